// Stand-in for the mobile ads SDK's interstitial ad, which is not served here: no ad ever loads,
// so isLoaded() answers false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // No ad network here: nothing loads.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
