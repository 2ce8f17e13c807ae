/*
 * Forwards the game's activity lifecycle, level analytics and ad queries to the native ad manager,
 * the Unity ad manager, the reward holder and the analytics agent. onCreate has to run first. It
 * stores the activity that getDevAdSwitch later reads the online parameter with, and it makes that
 * activity the reward context. It also initializes the native and Unity managers and registers the
 * Vungle listener. Pause, resume and destroy reach only the native ad manager. Start, stop and the
 * back press leave the ad managers alone.
 */
package us.evsavo.common;

import android.app.Activity;

import ads.nativead.AdConfig;
import ads.nativead.AdManager;
import ads.nativead.NativeAdManager;
import ads.nativead.UnityAdManager;

import com.umeng.analytics.game.UMGameAgent;
import com.vungle.publisher.VunglePub;

import us.evsavo.common.a.d.act.OnExit;
import us.evsavo.common.a.v.VListener;

/**
 * Static facade that the game calls for its lifecycle, analytics and ad switches.
 */
public class AGENT {

    /**
     * Stays null until onCreate runs, and getDevAdSwitch passes this value to the config lookup.
     */
    private static Activity activity = null;
    private static OnExit onExit = null;

    public static void onCreate(Activity activity) {
        AGENT.activity = activity;
        // A watched video's reward is paid with this context, so VideoAdsTest expects the listener
        // to receive this same activity.
        AdManager.instance().rewardData = activity;
        NativeAdManager.init(activity);
        UnityAdManager.init(activity);
        // A new VListener replaces whatever listeners Vungle held before, so each created activity
        // registers a fresh one.
        VunglePub.getInstance().setEventListeners(new VListener());
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
        NativeAdManager.resume();
    }

    public static void onPause(Activity activity) {
        NativeAdManager.pause();
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        NativeAdManager.destroy(activity);
    }

    public static void setOnExit(OnExit onExit) {
        AGENT.onExit = onExit;
    }

    /**
     * Hands the back press to the exit listener and reports it consumed; false when none is set.
     */
    public static boolean onBackPressed() {
        if (onExit != null) {
            onExit.onExitEvent();
            return true;
        }
        return false;
    }

    public static void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    public static void finishLevel(String level) {
        UMGameAgent.finishLevel(level);
    }

    public static void failLevel(String level) {
        UMGameAgent.failLevel(level);
    }

    public static void setRewardListener(RewardListener rewardListener) {
        AdManager.instance().rewardListener = rewardListener;
        // The same listener is stored in both places, so a change made here reaches both ad
        // managers together.
        UnityAdManager.setRewardListener(rewardListener);
    }

    public static boolean getNativeWithNgs() {
        // Any positive withNgs counts as on. Zero and negative values count as off.
        return AdConfig.withNgs > 0;
    }

    /**
     * On when the online parameter dev_ad_switch says "on" or "true", in any case.
     */
    public static boolean getDevAdSwitch() {
        String value = UMGameAgent.getConfigParams(activity, "dev_ad_switch");
        // equalsIgnoreCase returns false for null, so a missing parameter reads as off.
        return "on".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }

    public static boolean canPlayVideo() {
        return UnityAdManager.isAvailable();
    }
}
