// Stand-in for the mobile ads SDK's reward item, which is not served here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
