/*
 * Home screen that creates the app's single interstitial through AdManager, puts a banner AdView
 * into the ad container and sends taps on its two buttons to SignChoice or TestChoice. The
 * activity itself is the click listener for both buttons, so onClick tells them apart by view id.
 */
package com.daltario.roadtrafficsigns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.daltario.roadtrafficsigns.ads.AdManager;

/**
 * Home screen: one button opens the sign categories, the other the practice tests.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnRoadSigns).setOnClickListener(this);
        findViewById(R.id.btnPracticeTests).setOnClickListener(this);

        /*
         * ADMOB
         */
        AdManager.createInterstitialAd(this);
        adContainerView = findViewById(R.id.ad_view_container);
        // The banner view is built here, given its unit id from a string resource, attached to the
        // container and only then loaded.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        AdManager.loadBanner(this, adView);
    }

    @Override
    public void onClick(View v) {
        // A view with any other id matches neither branch and starts nothing.
        if (v.getId() == R.id.btnRoadSigns) {
            startActivity(new Intent(this, SignChoice.class));
        } else if (v.getId() == R.id.btnPracticeTests) {
            startActivity(new Intent(this, TestChoice.class));
        }
    }
}
