/*
 * Shows one road sign at a time from a chosen table in the bundled SQLite database, with its
 * image, short text and long text, and Previous/Next buttons to step through the rows. onCreate
 * reads the table name, title and row count handed over by SignChoice, prepares the database and
 * fills the screen for row 1. Each button press changes currentQuestion and calls fillAllFields
 * again, which opens the database, reads one row and closes it. A banner ad sits at the bottom,
 * and an interstitial ad may show on leaving.
 */
package com.daltario.roadtrafficsigns;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.daltario.roadtrafficsigns.ads.AdManager;
import com.daltario.roadtrafficsigns.database.ExternalDatabaseHelper;

import java.io.IOException;

public class Sign extends AppCompatActivity implements View.OnClickListener {
    /**
     * Also serves as the _id of the row on screen; onClick keeps it between 1 and totalQuestions.
     */
    private int currentQuestion = 1;
    private int totalQuestions;
    private TextView textSignNo;
    private ImageView imageSign;
    private TextView textDescriptionShort;
    private TextView textDescriptionLong;
    private Button btnPrevious;
    private Button btnNext;
    /**
     * paper is the table name sent by SignChoice; TABLE_NAME takes the same value in onCreate and
     * is the one the query uses.
     */
    private String paper = "", title = "", TABLE_NAME = "";
    private String imageFileName = "";
    private SQLiteDatabase databaseOperations;
    private ExternalDatabaseHelper externalDatabaseHelper;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        // These keys must match the ones SignChoice.onClick puts on the intent.
        paper = bundle.getString("paper");
        title = bundle.getString("title");
        totalQuestions = bundle.getInt("totalQuestions");
        TABLE_NAME = paper;

        setTitle(title);

        textSignNo = findViewById(R.id.textSignNo);
        imageSign = findViewById(R.id.imageSign);
        textDescriptionShort = findViewById(R.id.textDescriptionShort);
        textDescriptionLong = findViewById(R.id.textDescriptionLong);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);

        //button's related listeners
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        //preparing the external database
        externalDatabaseHelper = new ExternalDatabaseHelper(this);
        // The database is prepared before the first query; an IOException is only printed, and
        // fillAllFields still runs.
        try {
            externalDatabaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //setting all field for the first question
        fillAllFields();

        /*
         * ADMOB
         */
        adContainerView = findViewById(R.id.ad_view_container);
        // The banner is built in code, added to the layout container, then loaded through
        // AdManager.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        AdManager.loadBanner(this, adView);
    }

    /**
     * Reads the row for currentQuestion and sets each view, hiding any view whose column is null
     * so the layout closes up.
     */
    private void fillAllFields() {

        Cursor c = null;
        try {
            databaseOperations = externalDatabaseHelper.openDataBase();
            // Rows are looked up by _id, so question 5 of warning_signs reads the row whose _id is
            // 5.
            c = databaseOperations.rawQuery("select * from " + TABLE_NAME + " where _id =" + currentQuestion, null);
            c.moveToFirst();

            // The pieces are joined with no spaces added, so any spacing must come from the sign
            // and of strings.
            textSignNo.setText(getResources().getString(R.string.sign) + currentQuestion + getResources().getString(R.string.of) + totalQuestions);

            // Column 1 holds the image name, which is lower-cased before it is resolved to a
            // drawable.
            imageFileName = c.getString(1);
            if (imageFileName != null) {
                imageSign.setVisibility(View.VISIBLE);
                loadImage(imageFileName.toLowerCase());
            } else
                imageSign.setVisibility(View.GONE);

            String description = c.getString(2);
            if (description != null) {
                textDescriptionShort.setVisibility(View.VISIBLE);
                textDescriptionShort.setText(c.getString(2));
            } else {
                textDescriptionShort.setVisibility(View.GONE);
            }

            // Column 3 is the long text, handled like the short text in column 2.
            description = c.getString(3);
            if (description != null) {
                textDescriptionLong.setVisibility(View.VISIBLE);
                textDescriptionLong.setText(c.getString(3));
            } else {
                textDescriptionLong.setVisibility(View.GONE);
            }
        } finally {
            // Cursor and helper are closed even if a step above throws, and the next call reopens
            // the database, so each page shown opens and closes it once.
            if (c != null) {
                c.close();
            }
            if (externalDatabaseHelper != null) {
                externalDatabaseHelper.close();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrevious:
                // Previous does nothing on row 1 and Next does nothing on the last row, e.g. at 3
                // of 3 the press is ignored and the screen is not reloaded.
                if (currentQuestion > 1) {
                    currentQuestion--;
                    fillAllFields();
                }
                break;
            case R.id.btnNext:
                if (currentQuestion < totalQuestions) {
                    currentQuestion++;
                    fillAllFields();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu has nothing in it.
        return true;
    }

    void loadImage(String imageFileName) {
        String resourceName = "@drawable/" + imageFileName;
        int resourceId = getResources().getIdentifier(resourceName, null, getPackageName());
        imageSign = findViewById(R.id.imageSign);
        Drawable drawable = getResources().getDrawable(resourceId);
        imageSign.setImageDrawable(drawable);
    }

    @Override
    public void onBackPressed() {
        // The interstitial shows only when AdManager has one ready; the normal back handling runs
        // either way, so the activity still closes.
        InterstitialAd interstitialAd = AdManager.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow is routed through onBackPressed so it takes the same ad path as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
