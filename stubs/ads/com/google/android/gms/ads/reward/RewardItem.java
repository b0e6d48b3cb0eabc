// Stand-in for Google Mobile Ads' RewardItem: the reward a watched video would give.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
