// Stand-in for the Unity Ads SDK: local videos, logged under "UnityAds".
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final String TAG         = "UnityAds";
    private static final String PLACEMENT   = "rewardedVideo";

    private static IUnityAdsListener _listener;
    private static boolean _ready = false;
    private static FinishState _nextFinish = FinishState.COMPLETED;

    // How the user ends the next videos; for tests only.
    public static void setNextFinishState(FinishState finishState) {
        _nextFinish = finishState;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        Log.i(TAG, "initialize " + gameId);
        _listener = listener;
        _ready = false;
        prepare();
    }

    private static void prepare() {
        new Handler(Looper.getMainLooper()).post(() -> { _ready = true; _listener.onUnityAdsReady(PLACEMENT); });
    }

    public static boolean isReady() {
        return _ready;
    }

    // Plays the ready video, used up until the next is ready.
    public static void show(Activity activity) {
        _ready = false;
        Log.i(TAG, "show " + PLACEMENT);
        _listener.onUnityAdsStart(PLACEMENT);
        _listener.onUnityAdsFinish(PLACEMENT, _nextFinish);
        prepare();
    }
}
