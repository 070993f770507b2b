// Stand-in for the mobile ads SDK's banner view, which is not served here: a plain empty View
// that takes an ad unit id and a request, and never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // No ad network here: nothing loads.
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // no ad to show: no height
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
