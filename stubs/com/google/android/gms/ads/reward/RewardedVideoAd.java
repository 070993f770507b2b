// Stand-in for the mobile ads SDK's rewarded video ad, which is not served here: no ad ever
// loads, so isLoaded() answers false, show() shows nothing and the listener is never called.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void loadAd(String adUnitId, AdRequest adRequest) {
        // No ad network here: nothing loads.
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy(Context context) {
    }
}
