// Stand-in for the Chartboost SDK's delegate: the callbacks that SDKFrog takes.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {

    void didInitialize();
    void didCacheInterstitial(String location);
    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
    void didCacheRewardedVideo(String location);
    void didCompleteRewardedVideo(String location, int reward);
}
