package com.daltario.roadtrafficsigns;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.daltario.roadtrafficsigns.ads.AdManager;
import com.daltario.roadtrafficsigns.database.ExternalDatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Quiz screen that shows one question at a time from the table named by paper. It gathers wrong,
 * skipped and unreached question numbers in incorrectQuestionNumbers and hands them to TestResult,
 * with each question number's paper, so a "retry" run can replay just those questions.
 */
public class Test extends AppCompatActivity implements View.OnClickListener {

    private boolean questionAttempted = false;
    private int currentQuestion = 1;
    private int correctAnswers = 0;
    /**
     * One free 50-50 per test. At 0 or below, the link switches to the rewarded-ad offer. A reward
     * sets this to 2, and use5050 then spends one, so one chance is left for a later question.
     */
    public int totalChances = 1;
    private int totalQuestions, correctAnswersRequired, totalOptions = 0;
    private String paper = "", title = "", attemptType = "", TABLE_NAME = "", clickedOption = "", answer = "";
    private TextView textQuestionNo;
    private TextView textQuestion;
    private ImageView imageQuestion;
    private TextView textOption1;
    private TextView textOption2;
    private TextView textOption3;
    private TextView textOption4;
    private TextView textUse5050;
    private Button btnNext;
    private Button btnFinishTest;
    private ArrayList<Integer> questionNumbers;
    // the paper (table) of question number n at index n - 1
    private ArrayList<String> questionPapers = new ArrayList<>();
    private ExternalDatabaseHelper externalDatabaseHelper;
    private SQLiteDatabase databaseOperations;
    private Intent intentPermitResult;
    private FrameLayout adContainerView;
    private AdView adView;
    // list variable to keeps track of the incorrect questions
    private ArrayList<Integer> incorrectQuestionNumbers = new ArrayList<>();
    private Random rand = new Random();
    private RandomPaperUtility randomPaperUtility;

    private RewardedVideoAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set layout screen ui for the requested screen
        setContentView(R.layout.activity_test);
        // enable back button in the app bar/action bar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get request parameter from the calling screen
        paper = getIntent().getExtras().getString("paper");
        title = getIntent().getExtras().getString("title");
        attemptType = getIntent().getExtras().getString("attemptType");
        totalQuestions = getIntent().getExtras().getInt("totalQuestions");
        correctAnswersRequired = getIntent().getExtras().getInt("correctAnswersRequired");

        // For a fixed paper, the table stays this name for the whole test. For "random",
        // fillAllFields takes each question's table from questionPapers.
        TABLE_NAME = paper;
        // set app bar/action bar title for the requested screen
        setTitle(title);

        // intent used to open the result screen
        intentPermitResult = new Intent();

        // initialize ui elements
        textQuestionNo = findViewById(R.id.textQuestionNo);
        textQuestion = findViewById(R.id.textQuestion);
        imageQuestion = findViewById(R.id.imageQuestion);
        textOption1 = findViewById(R.id.textOption1);
        textOption2 = findViewById(R.id.textOption2);
        textOption3 = findViewById(R.id.textOption3);
        textOption4 = findViewById(R.id.textOption4);
        textUse5050 = findViewById(R.id.textUse5050);
        btnNext = findViewById(R.id.btnNext);
        btnFinishTest = findViewById(R.id.btnFinishTest);

        // add click listener for the selected button, option and link
        textOption1.setOnClickListener(this);
        textOption2.setOnClickListener(this);
        textOption3.setOnClickListener(this);
        textOption4.setOnClickListener(this);
        textUse5050.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnFinishTest.setOnClickListener(this);

        // create database if it does not exist
        externalDatabaseHelper = new ExternalDatabaseHelper(this);
        try {
            externalDatabaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // attemptType is expected to be "new" or "retry". For "retry", the incoming lists give the
        // question order and papers; incorrectQuestionNumbers starts empty for this run's misses.
        randomPaperUtility = new RandomPaperUtility();
        // method to create new random question sequence or add questions from previous test based on attemptType
        if (attemptType.equals("new")) {
            // get new random sequence of question numbers
            questionNumbers = randomPaperUtility.getSequenceOfQuestionNumbers(totalQuestions);
            // draw each question number's table now, so a retry asks it from the same one
            for (int i = 0; i < totalQuestions; i++) {
                questionPapers.add(paper.equals("random") ? randomPaperUtility.getPaper() : paper);
            }
        } else if (attemptType.equals("retry")) {
            // get question numbers from the parameter sent from result screen when test is retaken
            questionNumbers = getIntent().getExtras().getIntegerArrayList("incorrectQuestionNumbers");
            // get the paper of each question number, as the new test drew them
            questionPapers = getIntent().getExtras().getStringArrayList("questionPapers");
        }

        // method to fill ui elements on the screen
        fillAllFields();

        // get the container id composed on the layout ui file
        adContainerView = findViewById(R.id.ad_view_container);
        // create instance of banner ad
        adView = new AdView(this);
        // get the admob banner id from strings.xml
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        // put ad view in the frame layout
        adContainerView.addView(adView);
        // load the ad in ad manager
        AdManager.loadBanner(this, adView);

        // method to load rewarded video ad for the use 50-50 chance option
        createRewardedAd();

    }

    private void fillAllFields() {
        // Per-question state must be reset here. Otherwise the previous question's attempted flag,
        // option count, hidden options and colours would carry over.
        questionAttempted = false;
        totalOptions = 0;

        textOption1.setVisibility(View.VISIBLE);
        textOption2.setVisibility(View.VISIBLE);
        textOption3.setVisibility(View.VISIBLE);
        textOption4.setVisibility(View.VISIBLE);
        textUse5050.setVisibility(View.VISIBLE);

        textOption1.setTextColor(Color.WHITE);
        textOption2.setTextColor(Color.WHITE);
        textOption3.setTextColor(Color.WHITE);
        textOption4.setTextColor(Color.WHITE);

        textOption1.setEnabled(true);
        textOption2.setEnabled(true);
        textOption3.setEnabled(true);
        textOption4.setEnabled(true);

        Cursor cursor = null;
        // With the random paper, each question can come from a different table. The stored _id is
        // looked up in the table drawn for it in onCreate.
        if (paper.equals("random")) {
            // get table name (which is also the paper) drawn for this question
            TABLE_NAME = questionPapers.get(questionNumbers.get(currentQuestion - 1) - 1);
        }
        // try..finally block ensures that database connection on the below instantiated object is closed if any error occurs and code execution stops
        try {
            // open database connection
            databaseOperations = externalDatabaseHelper.openDataBase();
            // currentQuestion is 1-based and the list is 0-based, so question 3 reads
            // questionNumbers.get(2). Columns by position: 1 is the text, 2 is the image name, 3
            // to 6 are options a to d, and 7 is the answer letter.
            cursor = databaseOperations.rawQuery("select * from " + TABLE_NAME + " where _id =" + String.valueOf(questionNumbers.get(currentQuestion - 1)), null);

            cursor.moveToFirst();
            // read the record and assign the retrieved values to the objects created

            textQuestionNo.setText(getResources().getString(R.string.question) + currentQuestion + getResources().getString(R.string.of) + totalQuestions);
            textQuestion.setText(cursor.getString(1));
            // A null image column hides the image view, so text-only questions take no space for a
            // picture.
            if (cursor.getString(2) != null) {
                imageQuestion.setVisibility(View.VISIBLE);
                loadImage(cursor.getString(2).toLowerCase());
            } else {
                imageQuestion.setVisibility(View.GONE);
            }
            // A null option is hidden and not counted. totalOptions then decides whether 50-50 is
            // offered and how use5050 removes options.
            if (cursor.getString(3) != null) {
                textOption1.setText(cursor.getString(3));
                totalOptions = totalOptions + 1;
            } else {
                textOption1.setVisibility(View.GONE);
            }
            if (cursor.getString(4) != null) {
                textOption2.setText(cursor.getString(4));
                totalOptions = totalOptions + 1;
            } else {
                textOption2.setVisibility(View.GONE);
            }
            if (cursor.getString(5) != null) {
                textOption3.setText(cursor.getString(5));
                totalOptions = totalOptions + 1;
            } else {
                textOption3.setVisibility(View.GONE);
            }
            if (cursor.getString(6) != null) {
                textOption4.setText(cursor.getString(6));
                totalOptions = totalOptions + 1;
            } else {
                textOption4.setVisibility(View.GONE);
            }
            // The answer is an option letter "a" to "d". checkAnswer compares it with
            // clickedOption, and use5050 removes it by value.
            answer = cursor.getString(7);

            // The label has to reflect whether a free chance is left, because the same link either
            // spends a chance or opens the rewarded ad.
            if (totalChances <= 0) {
                textUse5050.setText(R.string.use5050_watch_ad);
            } else {
                textUse5050.setText(R.string.use5050);
            }

            // Ignore use 50-50 chance option if total number of options for the question is less than 3
            if (totalOptions <= 2) {
                textUse5050.setVisibility(View.GONE);
            }

        } finally {
            // close the cursor and database connection
            if (cursor != null)
                cursor.close();
            // The helper is closed after every question, so each fillAllFields call reopens the
            // database.
            if (externalDatabaseHelper != null)
                externalDatabaseHelper.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textOption1:
                clickedOption = "a";
                checkAnswer();
                break;
            case R.id.textOption2:
                clickedOption = "b";
                checkAnswer();
                break;
            case R.id.textOption3:
                clickedOption = "c";
                checkAnswer();
                break;
            case R.id.textOption4:
                clickedOption = "d";
                checkAnswer();
                break;
            case R.id.textUse5050:
                // use 50-50 chance only if the chances are left otherwise watch rewarded video ad
                if (totalChances <= 0) {
                    // watch rewarded ad for video reward logic
                    showRewardedAd();
                } else {
                    // eliminate options logic
                    use5050();
                }
                break;
            case R.id.btnNext:
                // the current question was skipped without an answer, so it is added to incorrectQuestionNumbers
                if (!questionAttempted) {
                    // Only unanswered questions are added here. A wrong answer was already
                    // recorded in checkAnswer, so adding it again would duplicate it.
                    incorrectQuestionNumbers.add(questionNumbers.get(currentQuestion - 1));
                }
                // if the current question is less than total questions then go to the next question
                if (currentQuestion < totalQuestions) {
                    currentQuestion = currentQuestion + 1;
                    fillAllFields();
                } else if (currentQuestion == totalQuestions) {  // if we are at the last question and next button is tapped then show result screen
                    // go to the result screen
                    intentPermitResult.setClass(getApplicationContext(), TestResult.class).putExtra("paper", paper).putExtra("correctAnswers", correctAnswers)
                            .putExtra("testType", "test").putExtra("attemptType", attemptType).putIntegerArrayListExtra("incorrectQuestionNumbers", incorrectQuestionNumbers)
                            .putStringArrayListExtra("questionPapers", questionPapers)
                            .putExtra("totalQuestions", totalQuestions).putExtra("correctAnswersRequired", correctAnswersRequired);
                    // finish() takes this screen off the back stack, so Back on the result screen
                    // does not return to a finished test.
                    finish();
                    startActivity(intentPermitResult);
                }
                break;
            case R.id.btnFinishTest:
                // save question number if it has not been attempted and result screen is going to be shown so the user can re-attempt it for learning
                if (!questionAttempted) {
                    // Example: with 30 questions, finishing on an unanswered question 10 records
                    // question 10 and then 11 to 30, which is 21 entries.
                    incorrectQuestionNumbers.add(questionNumbers.get(currentQuestion - 1));
                }
                // save all the unattempted questions except the current one
                for (int i = currentQuestion + 1; i <= totalQuestions; i++) {
                    incorrectQuestionNumbers.add(questionNumbers.get(i - 1));
                }
                // go to result screen
                intentPermitResult.setClass(getApplicationContext(), TestResult.class).putExtra("paper", paper).putExtra("correctAnswers", correctAnswers)
                        .putExtra("testType", "test").putExtra("attemptType", attemptType).putIntegerArrayListExtra("incorrectQuestionNumbers", incorrectQuestionNumbers)
                        .putStringArrayListExtra("questionPapers", questionPapers)
                        .putExtra("totalQuestions", totalQuestions).putExtra("correctAnswersRequired", correctAnswersRequired);
                finish();
                startActivity(intentPermitResult);
                break;

        }
    }

    /**
     * optionsToHide ends up holding the options to hide. remove(3) and rand.nextInt(...) call
     * remove(int) and drop by position; remove(answer) calls remove(Object) and drops the letter.
     * With 3 options the absent one is taken to be d. Example with answer "b": [a,b,c] becomes
     * [a,c], then a random entry goes, say a, so [c] is hidden and a and b stay. With 4 options,
     * two wrong options are hidden.
     */
    private void use5050() {
        // list variable to hold all the options a containing a, b, c or d
        List<String> optionsToHide = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        // the options left in the list at the end are hidden
        if (totalOptions == 3) {
            optionsToHide.remove(3); // remove option d
            optionsToHide.remove(answer); // remove the correct option
            optionsToHide.remove(rand.nextInt(2));  // remove one of the two remaining options
        }
        if (totalOptions == 4) {
            // keep the correct and one incorrect option visible
            optionsToHide.remove(answer); // remove the correct option
            optionsToHide.remove(rand.nextInt(3));  // remove one of the three remaining options
        }

        // hide the options left in the list
        if (optionsToHide.contains("a")) {
            textOption1.setVisibility(View.GONE);
        }
        if (optionsToHide.contains("b")) {
            textOption2.setVisibility(View.GONE);
        }
        if (optionsToHide.contains("c")) {
            textOption3.setVisibility(View.GONE);
        }
        if (optionsToHide.contains("d")) {
            textOption4.setVisibility(View.GONE);
        }

        // reduce the total chance for the use 50-50 by 1
        totalChances = totalChances - 1;
        // make the use 50-50 chance option hidden when the chance is already used once
        textUse5050.setVisibility(View.GONE);
    }

    /**
     * Disabling the options allows one answer per question. Setting questionAttempted stops Next
     * or Finish from recording the question a second time.
     */
    private void checkAnswer() {
        // setting questionAttempted variable to true on user option select to avoid adding index to incorrectQuestionNumbers
        questionAttempted = true;

        // code logic, if the selected answer is correct then green color is applied to the selected answer only
        // otherwise red color is applied to the selected answer and green color is applied to the correct answer
        if (clickedOption.equals(answer)) {
            correctAnswers = correctAnswers + 1;
            if (answer.equals("a")) {
                textOption1.setTextColor(Color.GREEN);
            } else if (answer.equals("b")) {
                textOption2.setTextColor(Color.GREEN);
            } else if (answer.equals("c")) {
                textOption3.setTextColor(Color.GREEN);
            } else if (answer.equals("d")) {
                textOption4.setTextColor(Color.GREEN);
            }
        } else {
            // add the currentQuestion index to the incorrectQuestionNumbers
            incorrectQuestionNumbers.add(questionNumbers.get(currentQuestion - 1));

            if (answer.equals("a")) {
                textOption1.setTextColor(Color.GREEN);
            } else if (answer.equals("b")) {
                textOption2.setTextColor(Color.GREEN);
            } else if (answer.equals("c")) {
                textOption3.setTextColor(Color.GREEN);
            } else if (answer.equals("d")) {
                textOption4.setTextColor(Color.GREEN);
            }

            if (clickedOption.equals("a")) {
                textOption1.setTextColor(Color.RED);
            } else if (clickedOption.equals("b")) {
                textOption2.setTextColor(Color.RED);
            } else if (clickedOption.equals("c")) {
                textOption3.setTextColor(Color.RED);
            } else if (clickedOption.equals("d")) {
                textOption4.setTextColor(Color.RED);
            }
        }

        // hide the use 50-50 chance text link once the answer is selected
        textUse5050.setVisibility(View.GONE);
        // disable all the ui elements for selected answer
        textOption1.setEnabled(false);
        textOption2.setEnabled(false);
        textOption3.setEnabled(false);
        textOption4.setEnabled(false);

    }

    /**
     * The name is lowercased by the caller because drawable resource names are lowercase. If no
     * drawable matches, getIdentifier returns 0, and getDrawable(0) throws
     * Resources.NotFoundException.
     */
    void loadImage(String imageName) {
        // example @drawable/img_1
        String fileName = "@drawable/" + imageName;

        // get identifier number for passed image name
        int imageResID = getResources().getIdentifier(fileName, null, getPackageName());
        // used to bind ui elements to widgets
        imageQuestion = findViewById(R.id.imageQuestion);
        // get the image to be shown
        Drawable drawable = getResources().getDrawable(imageResID);
        // show the image for the passed imageName
        imageQuestion.setImageDrawable(drawable);
    }

    // ask for confirmation before leaving the test
    @Override
    public void onBackPressed() {
        // super is not called here, so Back always asks first. Leaving happens only through the
        // dialog's Yes.
        exitApp();
        return;
    }

    // show alert dialog window asking for exit from test
    private void exitApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.exit_test));
        builder.setMessage(getResources().getString(R.string.want_to_exit_test));

        //handle yes action when the user clicks the alert dialog's yes button
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // show ad
                // get ad from the ad manager
                InterstitialAd mInterstitialAd = AdManager.getInterstitialAd();
                // The interstitial can be null when none is ready. The test then closes without an
                // ad.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show();
                }
                // Test.super skips this class's onBackPressed. Calling onBackPressed() here would
                // open the dialog again instead of leaving.
                Test.super.onBackPressed();
            }
        });

        //handle no action when the user clicks the alert dialog's no button
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        //display alert dialog on the screen
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // actionbar-back
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // move back to the calling screen from where this screen has been opened
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    // release the ads, whose listener would otherwise keep this screen alive
    @Override
    protected void onDestroy() {
        rewardedAd.destroy(this);
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Initialize rewarded ad object
     */
    private void createRewardedAd() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        // load rewarded ad with Use 50/50 chance id
        rewardedAd.loadAd(getResources().getString(R.string.rewarded_ad_unit_id_use_50_50),
                new AdRequest.Builder().build());
        // listener for various results in the rewarded ad system
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            // A rewarded ad plays only once, so a new one is requested on close to be ready for a
            // later tap.
            @Override
            public void onRewardedVideoAdClosed() {
                // logic to load new ad once the rewarded ad is closed
                rewardedAd.loadAd(getResources().getString(R.string.rewarded_ad_unit_id_use_50_50),
                        new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // user reward logic for using 50/50 chance, the total chance count is set to 2
                totalChances = 2;
                // Grants the 50-50 only after the reward callback, not when the ad is merely
                // opened or closed.
                use5050();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    /**
     * show rewarded ad
     */
    private void showRewardedAd() {
        // check if the rewarded ad object is not null and ad is loaded
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            // show rewarded ad
            rewardedAd.show();
        } else {
            // do not show the ad, enable 50/50 chance anyway with the two chance count
            totalChances = 2;
            // When no ad is loaded, the 50-50 is still granted. As with a reward, totalChances
            // ends at 1 after use5050.
            use5050();
        }
    }

}
