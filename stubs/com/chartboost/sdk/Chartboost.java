// Stand-in for the Chartboost SDK: local ads, logged under "Chartboost".
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.*;

public class Chartboost {

    private static final String TAG = "Chartboost";

    private static ChartboostDelegate _delegate;
    private static final Set<String> _interstitials = new HashSet<>();
    private static final Set<String> _videos = new HashSet<>();
    private static String _onScreen = null;

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i(TAG, "startWithAppId " + appId + " " + appSignature);
        later(() -> _delegate.didInitialize());
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        _delegate = delegate;
    }

    public static void cacheInterstitial(String location) {
        later(() -> { _interstitials.add(location); _delegate.didCacheInterstitial(location); });
    }

    public static void cacheRewardedVideo(String location) {
        later(() -> { _videos.add(location); _delegate.didCacheRewardedVideo(location); });
    }

    public static boolean hasRewardedVideo(String location) {
        return _videos.contains(location);
    }

    /**
     * Calls didCompleteRewardedVideo at once with reward 1 and displays nothing, whereas the real
     * SDK plays the video first; with no cached video this stub does nothing and calls no
     * delegate.
     */
    public static void showRewardedVideo(String location) {
        if (_videos.remove(location)) {
            Log.i(TAG, "showRewardedVideo " + location);
            _delegate.didCompleteRewardedVideo(location, 1);
        }
    }

    public static void showInterstitial(String location) {
        if (_interstitials.remove(location)) {
            Log.i(TAG, "showInterstitial " + location);
            _onScreen = location;
        } else {
            _delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
        }
    }

    public static boolean onBackPressed() {
        if (_onScreen == null)
            return false;
        Log.i(TAG, "closeInterstitial " + _onScreen);
        _onScreen = null;
        return true;
    }

    public static void onCreate(Activity activity) { Log.i(TAG, "onCreate"); }
    public static void onStart(Activity activity) { Log.i(TAG, "onStart"); }
    public static void onResume(Activity activity) { Log.i(TAG, "onResume"); }
    public static void onPause(Activity activity) { Log.i(TAG, "onPause"); }
    public static void onStop(Activity activity) { Log.i(TAG, "onStop"); }
    public static void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }
}
