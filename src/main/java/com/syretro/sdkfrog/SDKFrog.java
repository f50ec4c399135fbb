/*
 * Keeps a lazily created single instance that links one AppActivity to Chartboost, Facebook and
 * Unity ads, Firebase Analytics and Play Games leaderboards. init must run first, because every
 * init method and every static helper reaches the activity through getInstance. initFacebookAds
 * must run before showOtherInterstitialsAds, and initFirebaseAnalytics before
 * sendLogEventFirebaseSelectSomething; otherwise their getters return null. A finished rewarded
 * video from either Unity Ads or Chartboost is passed on to NativeUtils.onRewardedVideoSucess. The
 * activity forwards its lifecycle and back-press events to Chartboost through the onStart to
 * onBackPressed methods.
 */
package com.syretro.sdkfrog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.syretro.mergenumbers.R;

import org.cocos2dx.cpp.AppActivity;

public class SDKFrog {

    private static final String TAG                 = "SDKFrog";
    /**
     * Request code passed to startActivityForResult by both leaderboard screens.
     */
    private static final int REQUEST_LEADERBOARD    = 1002;

    private static SDKFrog _instance    = null;
    private AppActivity _appActivity    = null;

    private FirebaseAnalytics _firebaseAnalytics;
    private InterstitialAd _fbInterstitialAd;

    /**
     * Only a COMPLETED finish grants the reward; a skipped or failed video calls nothing native.
     */
    private IUnityAdsListener _unityAdsListener = new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String s) {
                    }

                    @Override
                    public void onUnityAdsStart(String s) {
                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                        if(finishState == UnityAds.FinishState.COMPLETED) {
                            NativeUtils.onRewardedVideoSucess();
                        }
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                    }
                };

    private InterstitialAdListener _fbAdsListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Log.d(TAG, "FBAds-onInterstitialDismissed");

            // Starts loading the next interstitial at once, so that a later
            // showOtherInterstitialsAds can find isAdLoaded true.
            _fbInterstitialAd.loadAd();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.d(TAG, "FBAds-onError: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(TAG, "FBAds-onAdLoaded");
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    /**
     * Once Chartboost starts up, it caches the "Default" interstitial and the "Default" rewarded
     * video ahead of any show call.
     */
    private ChartboostDelegate _cbDelegate  = new ChartboostDelegate () {

        @Override
        public void didInitialize() {
            Chartboost.cacheInterstitial("Default");
            Chartboost.cacheRewardedVideo("Default");
        }

        @Override
        public void didCacheInterstitial(String location) {
            Log.d(TAG, "Chartboost-didCacheInterstitial");
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            Log.d(TAG, "Chartboost-didFailToLoadInterstitial: " + error.name());
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            Log.d(TAG, "Chartboost-didCacheRewardedVideo");
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            Log.d(TAG, "Chartboost-didCompleteRewardedVideo: " + reward);
            // Only the event reaches native code; the reward amount appears in the log alone.
            NativeUtils.onRewardedVideoSucess();
        }

    };

    private SDKFrog(){

    }

    /**
     * Creates the instance on first use; every later call returns that same object.
     */
    public static SDKFrog getInstance(){
        if(SDKFrog._instance == null)
            SDKFrog._instance = new SDKFrog();
        return SDKFrog._instance;
    }

    /**
     * Must be called before any other method, since all of them read this activity.
     */
    public void init(AppActivity act){
        _appActivity = act;
    }

    public AppActivity getAppActivity(){
        return _appActivity;
    }

    public FirebaseAnalytics getFirebaseAnalytics(){
        return _firebaseAnalytics;
    }

    public InterstitialAd getFBInterstitialAd(){
        return _fbInterstitialAd;
    }

    public void initFirebaseAnalytics(){
        _firebaseAnalytics = FirebaseAnalytics.getInstance(_appActivity);
    }

    public void initChartboost(){
        // The app id and signature come from string resources.
        Chartboost.startWithAppId(_appActivity, _appActivity.getString(R.string.chartboost_app_id), _appActivity.getString(R.string.chartboost_app_signature));

        Chartboost.setDelegate(_cbDelegate);
        Chartboost.onCreate(_appActivity);
    }

    public void initFacebookAds(){
        // The placement id comes from a string resource, and the listener is attached before the
        // first load so that load callbacks are received.
        _fbInterstitialAd = new InterstitialAd(_appActivity, _appActivity.getString(R.string.fb_interstitial_placement));
        _fbInterstitialAd.setAdListener(_fbAdsListener);
        // Load a new interstitial.
        _fbInterstitialAd.loadAd();
    }

    /**
     * Launches the intent rather than only testing it, so a true result means the screen is
     * already open. It returns false only on ActivityNotFoundException; any other exception passes
     * to the caller.
     */
    public boolean checkActivityAvailable(Intent targetIntent){
        boolean bAvailable = false;
        try
        {
            _appActivity.startActivity(targetIntent);
            bAvailable = true;
        }
        catch (ActivityNotFoundException e)
        {
            bAvailable = false;
        }
        return bAvailable;
    }

    public void initUnityAds(){
        UnityAds.initialize(_appActivity, _appActivity.getString(R.string.unity_app_id), _unityAdsListener);
    }

    public static void rateAppDirectToStore() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("market://details?id=" + getInstance().getAppActivity().getPackageName()));

        boolean bAvailable;
        bAvailable = getInstance().checkActivityAvailable(goToMarket);
        if(!bAvailable)
        {
            // Reached when no installed app handles the market scheme; the same intent is reused
            // with a web URL.
            goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getInstance().getAppActivity().getPackageName()));
            bAvailable = getInstance().checkActivityAvailable(goToMarket);
            if(!bAvailable)
            {
                Toast.makeText(getInstance().getAppActivity(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Prefers Unity Ads when it is ready, then a cached Chartboost video. If neither is available,
     * it only starts caching, so nothing is shown and no reward callback fires on this call.
     */
    public static void showRewardedVideo(){
        if(UnityAds.isReady()) {
            UnityAds.show(getInstance().getAppActivity());
        }
        else if(Chartboost.hasRewardedVideo("Default")){
            Chartboost.showRewardedVideo("Default");
        }else{
            Chartboost.cacheRewardedVideo("Default");
        }
    }

    /**
     * Shows the Facebook interstitial if one is loaded. Otherwise it starts a Facebook reload and
     * tries Chartboost's "Default" interstitial in its place.
     */
    public static void showOtherInterstitialsAds(){
        if(SDKFrog.getInstance().getFBInterstitialAd().isAdLoaded()){
            getInstance().getFBInterstitialAd().show();
        }else{
            getInstance().getFBInterstitialAd().loadAd();
            Chartboost.showInterstitial("Default");
        }
    }

    /**
     * Logs a SELECT_CONTENT event with content type "game_activity", using id as both the item id
     * and the item name.
     */
    public static void sendLogEventFirebaseSelectSomething(String id){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "game_activity");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, id);
        getInstance().getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Does nothing, and reports nothing, when the player is not signed in.
     */
    public static void showLeaderboard(final String leaderboardID)
    {
        if (getInstance().getAppActivity().isSignedIn() == true)
        {
            Intent targetIntent = Games.Leaderboards.getLeaderboardIntent(getInstance().getAppActivity().getApiClient(), leaderboardID);
            SDKFrog.getInstance().getAppActivity().startActivityForResult(targetIntent, SDKFrog.REQUEST_LEADERBOARD);
        }
    }

    public static void showAllLeaderboards()
    {
        if (getInstance().getAppActivity().isSignedIn() == true)
        {
            Intent targetIntent = Games.Leaderboards.getAllLeaderboardsIntent(getInstance().getAppActivity().getApiClient());
            SDKFrog.getInstance().getAppActivity().startActivityForResult(targetIntent, SDKFrog.REQUEST_LEADERBOARD);
        }
    }

    /**
     * Submits the score without waiting for or checking the result; the call is skipped when the
     * player is not signed in.
     */
    public static void submitScoreToLeaderboard(final String idLeaderboard, final int score)
    {
        if (getInstance().getAppActivity().isSignedIn() == true)
        {
            Games.Leaderboards.submitScore(getInstance().getAppActivity().getApiClient(), idLeaderboard, score);
        }
    }

    /**
     * Each of these relays must be called from the matching callback of the activity.
     */
    public void onStart(){
        Chartboost.onStart(_appActivity);
    }

    public void onPause(){
        Chartboost.onPause(_appActivity);
    }

    public void onResume(){
        Chartboost.onResume(_appActivity);
    }

    public void onStop(){
        Chartboost.onStop(_appActivity);
    }

    public void onDestroy() {
        Chartboost.onDestroy(_appActivity);
    }

    /**
     * Returns true when Chartboost handled the back press, for example by closing an ad it is
     * showing.
     */
    public boolean onBackPressed() {
        // If an interstitial is on screen, close it.
        return Chartboost.onBackPressed();
    }
}
