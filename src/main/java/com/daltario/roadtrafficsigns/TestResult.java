/*
 * Result screen of a practice test. It reads the score, pass mark, question count, paper and the
 * recorded question numbers and papers from the intent that Test sends. It shows the score as
 * "correct of total" with a passed or failed verdict, and hides the retry button when nothing was
 * recorded. Retry finishes this screen and starts Test again in "retry" mode with only the
 * recorded questions and a pass mark scaled to their count. The up arrow acts like Back.
 */
package com.daltario.roadtrafficsigns;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.daltario.roadtrafficsigns.ads.AdManager;

import java.util.ArrayList;

/**
 * Shows the score of a finished test and whether it passed, and offers to retry the questions
 * that Test recorded as wrong, skipped or unreached.
 */
public class TestResult extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept from the intent so that onClick can build the retry intent from them.
     */
    private String paper = "";
    private int totalQuestions, correctAnswersRequired;
    /**
     * Passed on unchanged to the retry together with questionPapers; its size becomes the retry's
     * question count.
     */
    private ArrayList<Integer> incorrectQuestionNumbers;
    private ArrayList<String> questionPapers;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        paper = bundle.getString("paper");
        int correctAnswers = bundle.getInt("correctAnswers");
        totalQuestions = bundle.getInt("totalQuestions");
        correctAnswersRequired = bundle.getInt("correctAnswersRequired");
        incorrectQuestionNumbers = bundle.getIntegerArrayList("incorrectQuestionNumbers");
        questionPapers = bundle.getStringArrayList("questionPapers");

        TextView textScore = findViewById(R.id.textScore);
        TextView textVerdict = findViewById(R.id.textVerdict);
        Button btnRetryIncorrect = findViewById(R.id.btnRetryIncorrect);

        // R.string.of supplies the joining text, giving for example "1 of 30".
        textScore.setText(correctAnswers + getResources().getString(R.string.of) + totalQuestions);
        // The pass mark is inclusive: with 24 required, 24 correct passes and 23 fails.
        textVerdict.setText(correctAnswers >= correctAnswersRequired ? R.string.passed : R.string.failed);

        // nothing to retry when every question was answered right
        if (incorrectQuestionNumbers.isEmpty()) {
            btnRetryIncorrect.setVisibility(View.GONE);
        }
        btnRetryIncorrect.setOnClickListener(this);

        /*
         * ADMOB
         */
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        AdManager.loadBanner(this, adView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRetryIncorrect) {
            int retryQuestions = incorrectQuestionNumbers.size();
            // the same share of the questions to pass, rounded up
            int retryAnswersRequired = (correctAnswersRequired * retryQuestions + totalQuestions - 1) / totalQuestions;
            Intent intent = new Intent().setClass(getApplicationContext(), Test.class).putExtra("paper", paper)
                    .putExtra("title", getResources().getString(R.string.retry_incorrect)).putExtra("attemptType", "retry")
                    .putIntegerArrayListExtra("incorrectQuestionNumbers", incorrectQuestionNumbers)
                    .putStringArrayListExtra("questionPapers", questionPapers)
                    .putExtra("totalQuestions", retryQuestions).putExtra("correctAnswersRequired", retryAnswersRequired);
            // The result is finished before the retry starts, so it is no longer under the retry
            // screen when that is left.
            finish();
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the action bar shows no items besides the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes back exactly as the Back key does rather than opening a parent screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
