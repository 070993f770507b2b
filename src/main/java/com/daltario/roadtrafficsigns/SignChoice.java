/*
 * Menu screen that lists the sign categories and opens Sign for the one tapped. Each of its nine
 * buttons maps to a database table name, a title string and the number of rows in that table.
 * These three values go to Sign as intent extras. A banner ad is loaded the same way as in Sign.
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

public class SignChoice extends AppCompatActivity implements View.OnClickListener {

    /**
     * TextViews used as tappable links, one per category, all handled by onClick below.
     */
    private TextView btnSignsWarning;
    private TextView btnSignsRegulatoryAndWarning;
    private TextView btnSignsGuide;
    private TextView btnSignsRailroadWarning;
    private TextView btnSignsConstructionAndMaintenance;
    private TextView btnMarkingsPavement;
    private TextView btnSignsMiscellaneous;
    private TextView btnShapesSign;
    private TextView btnColorsSign;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_choice);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //initializing the link buttons for the sign choice activity
        btnSignsWarning = findViewById(R.id.btnSignsWarning);
        btnSignsRegulatoryAndWarning = findViewById(R.id.btnSignsRegulatoryAndWarning);
        btnSignsGuide = findViewById(R.id.btnSignsGuide);
        btnSignsRailroadWarning = findViewById(R.id.btnSignsRailroadWarning);
        btnSignsConstructionAndMaintenance = findViewById(R.id.btnSignsConstructionAndMaintenance);
        btnMarkingsPavement = findViewById(R.id.btnMarkingsPavement);
        btnSignsMiscellaneous = findViewById(R.id.btnSignsMiscellaneous);
        btnShapesSign = findViewById(R.id.btnShapesSign);
        btnColorsSign = findViewById(R.id.btnColorsSign);

        //adding click listener to all above buttons
        btnSignsWarning.setOnClickListener(this);
        btnSignsRegulatoryAndWarning.setOnClickListener(this);
        btnSignsGuide.setOnClickListener(this);
        btnSignsRailroadWarning.setOnClickListener(this);
        btnSignsConstructionAndMaintenance.setOnClickListener(this);
        btnMarkingsPavement.setOnClickListener(this);
        btnSignsMiscellaneous.setOnClickListener(this);
        btnShapesSign.setOnClickListener(this);
        btnColorsSign.setOnClickListener(this);

        /*
         * ADMOB
         */
        adContainerView = findViewById(R.id.ad_view_container);
        // The banner is built in code and placed in ad_view_container, then loaded through
        // AdManager.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        AdManager.loadBanner(this, adView);
    }

    @Override
    public void onClick(View v) {
        // Chooses the table, title and row count for the tapped button and starts Sign with them.
        Intent intent = new Intent();
        // Empty strings and zero are only starting values; each case below overwrites all three.
        String paper = "", title = "";
        int totalQuestions = 0;
        switch (v.getId()) {
            // paper names the table Sign queries, and totalQuestions must equal its row count,
            // since Sign uses it as the top limit for Next and in its "of" label.
            case R.id.btnSignsWarning:
                paper = "warning_signs";
                title = getResources().getString(R.string.signs_warning);
                totalQuestions = 46;
                break;
            case R.id.btnSignsRegulatoryAndWarning:
                paper = "regulatory_and_warning_signs";
                title = getResources().getString(R.string.signs_regulatory_and_warning);
                totalQuestions = 37;
                break;
            case R.id.btnSignsGuide:
                paper = "guide_signs";
                title = getResources().getString(R.string.signs_guide);
                totalQuestions = 10;
                break;
            case R.id.btnSignsRailroadWarning:
                paper = "railroad_warning_signs";
                title = getResources().getString(R.string.signs_railroad_warning);
                totalQuestions = 3;
                break;
            case R.id.btnSignsConstructionAndMaintenance:
                paper = "construction_and_maintenance_signs";
                title = getResources().getString(R.string.signs_construction_and_maintenance);
                totalQuestions = 14;
                break;
            case R.id.btnMarkingsPavement:
                paper = "pavement_markings";
                title = getResources().getString(R.string.markings_pavement);
                totalQuestions = 11;
                break;
            case R.id.btnSignsMiscellaneous:
                // Title is set before paper here, but the result is the same as in the other
                // cases.
                title = getResources().getString(R.string.signs_miscellaneous);
                paper = "misc";
                totalQuestions = 16;
                break;
            case R.id.btnShapesSign:
                paper = "shapes";
                title = getResources().getString(R.string.shapes_sign);
                totalQuestions = 8;
                break;
            case R.id.btnColorsSign:
                paper = "colors";
                title = getResources().getString(R.string.colors_sign);
                totalQuestions = 9;
                break;
        }
        // The extra keys paper, title and totalQuestions are the ones Sign.onCreate reads back.
        intent = intent.setClass(getApplicationContext(), Sign.class).putExtra("paper", paper).putExtra("title", title).putExtra("totalQuestions", totalQuestions);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu has nothing in it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like the back key and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
