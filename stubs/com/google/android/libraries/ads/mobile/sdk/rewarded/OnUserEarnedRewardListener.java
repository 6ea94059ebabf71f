// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): OnUserEarnedRewardListener.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
