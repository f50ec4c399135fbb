/*
 * Ties the activity's lifecycle to the SDKFrog singleton and owns the Play services client whose
 * connection the app reads as the player's sign-in. onCreate gives SDKFrog this activity before
 * starting analytics and the three ad networks. onStart connects the client and onStop disconnects
 * it, so isSignedIn is true only between them. SDKFrog hears about start and resume after the
 * framework, and about pause, stop and destroy before it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.syretro.sdkfrog.SDKFrog;

/**
 * Hands itself to SDKFrog and signs the player in; the cocos2d-x engine is not in this project.
 */
public class AppActivity extends Activity {

    private GoogleApiClient _apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKFrog.getInstance().init(this);
        SDKFrog.getInstance().initFirebaseAnalytics();
        SDKFrog.getInstance().initChartboost();
        SDKFrog.getInstance().initFacebookAds();
        SDKFrog.getInstance().initUnityAds();
        _apiClient = new GoogleApiClient();
    }

    @Override
    protected void onStart() {
        super.onStart();
        _apiClient.connect();
        SDKFrog.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKFrog.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        SDKFrog.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SDKFrog.getInstance().onStop();
        _apiClient.disconnect();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SDKFrog.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A Chartboost interstitial on screen takes the back press first.
        if (!SDKFrog.getInstance().onBackPressed())
            super.onBackPressed();
    }

    /**
     * Reads only the connection flag, so disconnecting through getApiClient also counts as signed
     * out here.
     */
    public boolean isSignedIn() {
        return _apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return _apiClient;
    }
}
