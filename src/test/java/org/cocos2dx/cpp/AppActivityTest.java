/*
 * Drives the activity under Robolectric against the SDK stubs and checks what SDKFrog's static
 * entry points do, through the stubs' log lines and state. The tests cover which ad network serves
 * each rewarded video and interstitial, when the native reward hook fires, what analytics
 * receives, that leaderboard calls need a connected client, how rating falls back from store to
 * web to a toast, and that lifecycle and back presses reach Chartboost. Each test builds a fresh
 * activity whose setup has already run onCreate through onResume and the stubs' posted callbacks.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.chartboost.sdk.Chartboost;
import com.syretro.mergenumbers.R;
import com.syretro.sdkfrog.NativeUtils;
import com.syretro.sdkfrog.SDKFrog;
import com.unity3d.ads.UnityAds;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppActivityTest.ShadowNativeUtils.class)
public class AppActivityTest {

    // The native game, counting rewards.
    @Implements(NativeUtils.class)
    public static class ShadowNativeUtils {
        /**
         * Reset to 0 in start before the activity is built, so each test counts only the rewards
         * it caused.
         */
        static int _rewards;

        @Implementation
        protected static void onRewardedVideoSucess() {
            // Counts calls instead of reaching native code, so tests can assert how many rewards
            // SDKFrog granted.
            _rewards++;
        }
    }

    private ActivityController<AppActivity> _controller;
    private AppActivity _activity;

    @Before
    public void start() {
        ShadowNativeUtils._rewards = 0;
        // The stub's finish state is static and one test sets SKIPPED, so it is put back to
        // COMPLETED before every test.
        UnityAds.setNextFinishState(UnityAds.FinishState.COMPLETED);
        // setup() also runs the main-looper tasks the stubs post, so the cached ads and Unity's
        // ready video are in place when a test starts.
        _controller = Robolectric.buildActivity(AppActivity.class).setup();
        _activity = _controller.get();
    }

    private static boolean logged(String tag, String msg) {
        // Matches any line under the tag exactly, whatever its position, so earlier lines with the
        // same text also count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    private String str(int id) {
        return _activity.getString(id);
    }

    @Test
    public void startInitsEverySdk() {
        assertTrue(logged("Chartboost", "startWithAppId " + str(R.string.chartboost_app_id) + " " + str(R.string.chartboost_app_signature)));
        assertTrue(logged("SDKFrog", "Chartboost-didCacheInterstitial"));
        assertTrue(Chartboost.hasRewardedVideo("Default"));
        assertTrue(logged("FacebookAds", "loadAd " + str(R.string.fb_interstitial_placement)));
        assertTrue(SDKFrog.getInstance().getFBInterstitialAd().isAdLoaded());
        assertTrue(logged("UnityAds", "initialize " + str(R.string.unity_app_id)));
        assertTrue(UnityAds.isReady());
        assertTrue(_activity.isSignedIn());
    }

    @Test
    public void rewardedVideoFallsFromUnityToChartboostToACacheRequest() {
        SDKFrog.showRewardedVideo();
        assertTrue(logged("UnityAds", "show rewardedVideo"));
        // Unity's show cleared its ready flag and only posted the next video, so this call falls
        // through to the Chartboost video cached during setup.
        SDKFrog.showRewardedVideo();
        assertTrue(logged("Chartboost", "showRewardedVideo Default"));
        assertEquals(2, ShadowNativeUtils._rewards);
        // Unity's next video is still pending and Chartboost's was used up, so this third call
        // grants nothing; idling then runs the posted cache, so a Default video is available
        // again.
        SDKFrog.showRewardedVideo();
        assertEquals(2, ShadowNativeUtils._rewards);
        idleMainLooper();
        assertTrue(Chartboost.hasRewardedVideo("Default"));
    }

    @Test
    public void skippedUnityVideoGrantsNothing() {
        // The count staying 0 shows that SDKFrog grants no reward for a SKIPPED finish.
        UnityAds.setNextFinishState(UnityAds.FinishState.SKIPPED);
        SDKFrog.showRewardedVideo();
        assertTrue(logged("UnityAds", "show rewardedVideo"));
        assertEquals(0, ShadowNativeUtils._rewards);
    }

    @Test
    public void interstitialShowsFacebookThenChartboostInItsPlace() {
        SDKFrog.showOtherInterstitialsAds();
        assertTrue(logged("FacebookAds", "show " + str(R.string.fb_interstitial_placement)));
        SDKFrog.showOtherInterstitialsAds();
        assertTrue(logged("Chartboost", "showInterstitial Default"));
        // The previous call used Chartboost's only cached interstitial, so this show reports
        // NO_AD_FOUND, and SDKFrog logs it.
        SDKFrog.showOtherInterstitialsAds();
        assertTrue(logged("SDKFrog", "Chartboost-didFailToLoadInterstitial: NO_AD_FOUND"));
        // Four loadAd lines, counting the one from setup; nothing idles the looper, so Facebook's
        // reloads never finish and the later calls fall past it.
        assertEquals(4, ShadowLog.getLogsForTag("FacebookAds").stream().filter(l -> l.msg.startsWith("loadAd")).count());
    }

    @Test
    public void analyticsLogsSelectContent() {
        SDKFrog.sendLogEventFirebaseSelectSomething("lvl");
        // Takes the first FirebaseAnalytics line, and the stub prints the Bundle after the event
        // name, hence the key=value checks.
        String msg = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(msg, msg.startsWith("select_content ") && msg.contains("content_type=game_activity") && msg.contains("item_id=lvl") && msg.contains("item_name=lvl"));
    }

    @Test
    public void leaderboardsOnlyWhenSignedIn() {
        SDKFrog.showLeaderboard("board");
        assertEquals("board", shadowOf(_activity).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
        SDKFrog.showAllLeaderboards();
        assertEquals(1002, shadowOf(_activity).getNextStartedActivityForResult().requestCode);
        SDKFrog.submitScoreToLeaderboard("board", 42);
        assertTrue(logged("PlayGames", "submitScore board 42"));

        // With the client disconnected, all three calls below must do nothing: no activity started
        // and still only one PlayGames line.
        _activity.getApiClient().disconnect();
        SDKFrog.showLeaderboard("board");
        SDKFrog.showAllLeaderboards();
        SDKFrog.submitScoreToLeaderboard("board", 43);
        assertNull(shadowOf(_activity).getNextStartedActivityForResult());
        assertEquals(1, ShadowLog.getLogsForTag("PlayGames").size());
    }

    @Test
    public void rateAppTriesStoreThenWebThenToasts() {
        // With this set, starting an intent that no activity resolves fails, so with no resolvers
        // registered rating falls through to the toast.
        shadowOf(_activity.getApplication()).checkActivities(true);
        SDKFrog.rateAppDirectToStore();
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
        // The web URI is registered first, then the market URI as well; the second round expects
        // the market intent, so the store link wins when both resolve.
        for (String uri : new String[] { "https://play.google.com/store/apps/details?id=", "market://details?id=" }) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri + "com.syretro.mergenumbers"));
            shadowOf(_activity.getPackageManager()).addResolveInfoForIntent(intent, new ResolveInfo());
            SDKFrog.rateAppDirectToStore();
            assertEquals(intent.getData(), shadowOf(_activity).getNextStartedActivity().getData());
        }
    }

    @Test
    public void lifecycleAndBackReachChartboost() {
        SDKFrog.showOtherInterstitialsAds();
        SDKFrog.showOtherInterstitialsAds();
        // The second call above left Chartboost's interstitial on screen, so this press only
        // closes it and the activity keeps running; the next press finishes it.
        _activity.onBackPressed();
        assertFalse(_activity.isFinishing());
        _activity.onBackPressed();
        assertTrue(_activity.isFinishing());
        // Setup logged the first three steps; pausing, stopping and destroying log the last three.
        _controller.pause().stop().destroy();
        for (String step : new String[] { "onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy" })
            assertTrue(step, logged("Chartboost", step));
    }
}
