/*
 * Menu screen that turns a tap on one of seventeen buttons into a launch of Test. onCreate
 * registers this activity as the click listener for every button and loads a banner ad beneath
 * them. onClick maps the tapped view id to a title string and a paper name, which Test uses as the
 * table to query, and always starts a fresh attempt with the same question count and pass mark. A
 * tap depends only on that mapping, so the buttons can be used in any order.
 */
package com.daltario.roadtrafficsigns;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.daltario.roadtrafficsigns.ads.AdManager;

/**
 * Acts as the click listener for all seventeen buttons, so adding a button needs both a
 * setOnClickListener call in onCreate and a matching case in onClick.
 */
public class TestChoice extends AppCompatActivity implements View.OnClickListener {

    /**
     * The banner AdView is built in code; the layout only supplies this empty container for it.
     */
    private FrameLayout adContainerView;
    private AdView adView;

    // UI elements
    private TextView btnTest1;
    private TextView btnTest2;
    private TextView btnTest3;
    private TextView btnTest4;
    private TextView btnTest5;
    private TextView btnTest6;
    private TextView btnTest7;
    private TextView btnTest8;
    private TextView btnTest9;
    private TextView btnTest10;
    private TextView btnTest11;
    private TextView btnTest12;
    private TextView btnTest13;
    private TextView btnTest14;
    private TextView btnTest15;
    private TextView btnTest16;
    /**
     * Opens paper "random", for which Test draws a table for each question instead of reading a
     * single table.
     */
    private TextView btnTestRandom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_choice);
        //enable back button in the app bar
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //find view by id and bind user interface elements accordingly to the ui file designed using xml for this java file
        btnTestRandom = findViewById(R.id.btnTestRandom);
        // The binding order has no effect; the pairing of buttons with papers lives only in
        // onClick.
        btnTest1 = findViewById(R.id.btnTest1);
        btnTest2 = findViewById(R.id.btnTest2);
        btnTest3 = findViewById(R.id.btnTest3);
        btnTest4 = findViewById(R.id.btnTest4);
        btnTest5 = findViewById(R.id.btnTest5);
        btnTest6 = findViewById(R.id.btnTest6);
        btnTest7 = findViewById(R.id.btnTest7);
        btnTest8 = findViewById(R.id.btnTest8);
        btnTest9 = findViewById(R.id.btnTest9);
        btnTest10 = findViewById(R.id.btnTest10);
        btnTest11 = findViewById(R.id.btnTest11);
        btnTest12 = findViewById(R.id.btnTest12);
        btnTest13 = findViewById(R.id.btnTest13);
        btnTest14 = findViewById(R.id.btnTest14);
        btnTest15 = findViewById(R.id.btnTest15);
        btnTest16 = findViewById(R.id.btnTest16);

        //set onclick listener to the buttons at the time of page load
        btnTestRandom.setOnClickListener(this);
        // Each button must be registered here for onClick to receive its taps.
        btnTest1.setOnClickListener(this);
        btnTest2.setOnClickListener(this);
        btnTest3.setOnClickListener(this);
        btnTest4.setOnClickListener(this);
        btnTest5.setOnClickListener(this);
        btnTest6.setOnClickListener(this);
        btnTest7.setOnClickListener(this);
        btnTest8.setOnClickListener(this);
        btnTest9.setOnClickListener(this);
        btnTest10.setOnClickListener(this);
        btnTest11.setOnClickListener(this);
        btnTest12.setOnClickListener(this);
        btnTest13.setOnClickListener(this);
        btnTest14.setOnClickListener(this);
        btnTest15.setOnClickListener(this);
        btnTest16.setOnClickListener(this);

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

    }

    /**
     * Builds one Intent per tap; title becomes the action bar title in Test and paper chooses the
     * table or tables it reads.
     */
    @Override
    public void onClick(View v) {
        //instance of intent use to switch between the activities
        Intent intentTest;
        intentTest = new Intent();
        String title = "";
        // Test puts paper into its SQL query as a table name, so each value here must name an
        // existing table or be "random".
        String paper = "";

        //pick the title and paper for the tapped button and open the test screen with them
        switch (v.getId()) {
            case R.id.btnTestRandom:
                title = getResources().getString(R.string.test_random);
                paper = "random";
                break;
            // Button numbers and table numbers differ: btnTest1 shows the test_1 title string but
            // reads table test_6, btnTest2 reads test_13, and so on. Change the pairing here,
            // since the titles and the table names are independent of each other.
            case R.id.btnTest1:
                title = getResources().getString(R.string.test_1);
                paper = "test_6";
                break;
            case R.id.btnTest2:
                title = getResources().getString(R.string.test_2);
                paper = "test_13";
                break;
            case R.id.btnTest3:
                title = getResources().getString(R.string.test_3);
                paper = "test_10";
                break;
            case R.id.btnTest4:
                title = getResources().getString(R.string.test_4);
                paper = "test_15";
                break;
            case R.id.btnTest5:
                title = getResources().getString(R.string.test_5);
                paper = "test_3";
                break;
            case R.id.btnTest6:
                title = getResources().getString(R.string.test_6);
                paper = "test_1";
                break;
            case R.id.btnTest7:
                title = getResources().getString(R.string.test_7);
                paper = "test_11";
                break;
            case R.id.btnTest8:
                title = getResources().getString(R.string.test_8);
                paper = "test_8";
                break;
            case R.id.btnTest9:
                title = getResources().getString(R.string.test_9);
                paper = "test_16";
                break;
            case R.id.btnTest10:
                title = getResources().getString(R.string.test_10);
                paper = "test_9";
                break;
            case R.id.btnTest11:
                title = getResources().getString(R.string.test_11);
                paper = "test_5";
                break;
            case R.id.btnTest12:
                title = getResources().getString(R.string.test_12);
                paper = "test_7";
                break;
            case R.id.btnTest13:
                title = getResources().getString(R.string.test_13);
                paper = "test_4";
                break;
            case R.id.btnTest14:
                title = getResources().getString(R.string.test_14);
                paper = "test_14";
                break;
            case R.id.btnTest15:
                title = getResources().getString(R.string.test_15);
                paper = "test_12";
                break;
            case R.id.btnTest16:
                title = getResources().getString(R.string.test_16);
                paper = "test_2";
                break;
        }
        // attemptType "new" makes Test draw a fresh order of 30 question numbers. The pass mark of
        // 24 out of 30, which is 80 percent, is passed through Test to TestResult.
        intentTest.setClass(getApplicationContext(), Test.class).putExtra("paper", paper)
                .putExtra("title", title).putExtra("attemptType", "new")
                .putExtra("totalQuestions", 30).putExtra("correctAnswersRequired", 24);
        // This screen is not finished here, so leaving Test with the back button returns to this
        // list to pick again.
        startActivity(intentTest);
    }

    /**
     * Routes the app bar's up arrow to onBackPressed, so it behaves the same as the system back
     * key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // trigger back button from the app bar
        if (id == android.R.id.home) {
            // move back to the calling screen from where this screen has been opened
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true without inflating any menu, so no extra items appear in the app bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
