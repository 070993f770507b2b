package com.daltario.roadtrafficsigns.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.daltario.roadtrafficsigns.R;

/**
 * Loads the screens' banners and keeps the app's one interstitial, which the start creates and
 * Sign and Test show when they are left.
 */
public class AdManager {

    private static InterstitialAd interstitialAd;

    public static void createInterstitialAd(Context context) {
        // one interstitial for the whole app, created once
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * @return the interstitial when one is ready to show, else null
     */
    public static InterstitialAd getInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return interstitialAd;
        }
        return null;
    }

    public static void loadBanner(Activity activity, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
