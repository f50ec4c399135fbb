// Stand-in for Facebook Audience Network's interstitial: a local ad, logged under "FacebookAds".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final String _placementId;
    private InterstitialAdListener _listener;
    private boolean _loaded = false;

    public InterstitialAd(Context context, String placementId) {
        _placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        Log.i("FacebookAds", "loadAd " + _placementId);
        new Handler(Looper.getMainLooper()).post(() -> { _loaded = true; _listener.onAdLoaded(this); });
    }

    public boolean isAdLoaded() {
        return _loaded;
    }

    // Shows the loaded ad, which the user closes; it is used up until loaded again.
    public void show() {
        _loaded = false;
        Log.i("FacebookAds", "show " + _placementId);
        _listener.onInterstitialDisplayed(this);
        _listener.onInterstitialDismissed(this);
    }
}
