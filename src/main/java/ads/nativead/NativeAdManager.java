/*
 * Coordinates up to three native ad providers from static state. init checks launch delay, SDK
 * level, screen size and the online native_ctrl config, reads a weight per provider, builds a view
 * for each provider that has a weight and an id, and adds one full-screen container to the decor
 * view. show picks one loaded provider at random in proportion to its weight and hands the
 * container to it. hide empties the container; destroy removes it and drops all views so init can
 * run again.
 */
package ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import us.evsavo.common.AppApplication;
import us.evsavo.common.ads.AdSize;
import us.evsavo.common.ads.NativeClass;

public class NativeAdManager {

    /**
     * Full-screen layer in the decor view. While it is null, show logs and returns and hide does
     * nothing.
     */
    private static RelativeLayout adContainer = null;

    private static AdMobNativeView admobView = null;
    private static FacebookNativeView facebookView = null;
    private static InmobiNativeView inmobiView = null;

    /**
     * Selection weights taken from native_ctrl. A value of -1 means the provider is off, whether
     * the key is missing, not an int, or explicitly set to -1.
     */
    private static int admobWeight = -1;
    private static int facebookWeight = -1;
    private static int inmobiWeight = -1;

    /**
     * Refuses a second show while one is active; cleared by hide and destroy.
     */
    private static boolean showing = false;

    // Parses "{key=value}" pairs from the online config value.
    private static Map<String, String> parseConfigParams(Context context, String key) {
        // A null or blank config value yields an empty map, which init treats as missing
        // configuration.
        String remaining = UMGameAgent.getConfigParams(context, key);
        Map<String, String> params = new HashMap<String, String>();
        if (remaining == null || "".equals(remaining.trim())) {
            return params;
        }

        remaining = remaining.trim();
        int begin;
        int end;
        // Each {...} chunk is read in turn, and only the text after its '}' is kept for the next
        // pass. Chunks without an '=' after their first character are skipped, and later duplicate
        // keys overwrite earlier ones. Example: "{exe=on}{admob= 3 }{x}" gives exe=on and admob=3.
        while ((begin = remaining.indexOf('{')) >= 0 && (end = remaining.indexOf('}')) > 0) {
            String pair = remaining.substring(begin + 1, end);
            if (!TextUtils.isEmpty(pair) && pair.indexOf("=") > 0) {
                int split = pair.indexOf("=");
                String pairKey = pair.substring(0, split).trim();
                String value = pair.substring(split + 1).trim();
                params.put(pairKey, value);
            }
            remaining = remaining.substring(end + 1);
        }
        return params;
    }

    /**
     * Acts only after a successful init. After emptying the container, it stops the AdMob
     * measurement poll and lets the Facebook view clear its pending show.
     */
    public static void hide() {
        if (adContainer != null) {
            showing = false;
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
            if (admobView != null) {
                admobView.stopTimer();
            }
            if (facebookView != null) {
                facebookView.hide();
            }
            if (inmobiView != null) {
                inmobiView.hide();
            }
        }
    }

    public static void show(int width, int height, int xMargin, int yMargin) {
        if (adContainer == null) {
            AdLog.log("Show Failed: not Init yet", "NativeAD");
            return;
        }
        if (showing) {
            AdLog.log("Show Failed: It's already show now !!!", "NativeAD");
            return;
        }
        showing = true;
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();

        // val becomes the sum of the weights of providers that are loaded right now. Asking
        // AdMob's isLoaded may start a reload as a side effect.
        int val = 0;
        if (admobWeight != -1 && admobView != null && admobView.isLoaded()) {
            val += admobWeight;
        }
        if (facebookWeight != -1 && facebookView != null && facebookView.isLoaded()) {
            val += facebookWeight;
        }
        if (inmobiWeight != -1 && inmobiView != null && inmobiView.isLoaded()) {
            val += inmobiWeight;
        }
        // rd falls in [0, val). The providers are then tried in the fixed order Facebook, AdMob,
        // InMobi, adding up weights until the running sum reaches rd. Example: Facebook 2 and
        // AdMob 3 both loaded give val 5; rd <= 2 picks Facebook, and otherwise AdMob's running
        // sum of 5 is always >= rd.
        double rd = val * new Random().nextDouble();
        AdConfig.bannerHidden = false;
        val = 0;
        if (facebookWeight != -1 && facebookView != null && facebookView.isLoaded()) {
            val += facebookWeight;
            if (val >= rd) {
                AdLog.log("Show: FB", "NativeAD");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (AdConfig.adType == NativeClass.SQUARE || AdConfig.adType == NativeClass.LONG) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // The provider places its background container first and the view itself is added
                // after it, so the ad draws above it; showAd then relies on the RelativeLayout
                // params added here.
                facebookView.addToLayout(width, height, xMargin, yMargin, adContainer);
                adContainer.addView(facebookView, lp);

                facebookView.showAd(width, height, xMargin, yMargin, adContainer);
                return;
            }
        }
        if (admobWeight != -1 && admobView != null && admobView.isLoaded()) {
            val += admobWeight;
            if (val >= rd) {
                AdLog.log("Show: AM,auto Hide Banner", "NativeAD");
                // Only the AdMob path hides the banner and records that in bannerHidden, which was
                // reset to false above.
                AdConfig.bannerHidden = true;
                BannerAds.hide();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (AdConfig.adType == NativeClass.SQUARE || AdConfig.adType == NativeClass.LONG) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                admobView.addToLayout(width, height, xMargin, yMargin, adContainer);
                adContainer.addView(admobView, lp);
                // Final layout waits until the container has been measured; hide stops this wait
                // through stopTimer.
                admobView.showWhenSized(width, height, xMargin, yMargin);
                return;
            }
        }

        if (inmobiWeight != -1 && inmobiView != null && inmobiView.isLoaded()) {
            val += inmobiWeight;
            if (val >= rd) {
                AdLog.log("Show: IM", "NativeAD");
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (AdConfig.adType == NativeClass.SQUARE || AdConfig.adType == NativeClass.LONG) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                inmobiView.addToLayout(width, height, xMargin, yMargin, adContainer);
                adContainer.addView(inmobiView, lp);
                inmobiView.showAd(width, height, xMargin, yMargin);
                return;
            }
        }

        // Also reached when nothing is loaded. showing stays true here, so further show calls are
        // refused until hide runs.
        AdLog.log("Show Failed: No ad available !!", "NativeAD");
    }

    public static void init(Activity activity) {
        if (AdConfig.adType == null) {
            AdLog.log("Init Failed: native type is null !!!", "NativeAD");
            return;
        }

        // Init proceeds only once more than initDelay milliseconds have passed since the first
        // launch; a non-positive first-launch time also blocks it.
        long first = AppApplication.getInstance().getConfiguration().getFirstLaunchTime();
        long current = System.currentTimeMillis();
        long between = current - first;
        if (first <= 0 || between <= AdConfig.initDelay) {
            AdLog.log("Init Failed: Ad should delay for :" + AdConfig.initDelay + "!!!", "NativeAD");
            return;
        }

        // HONEYCOMB is API level 11; devices below it are refused.
        if (AppApplication.getInstance().getConfiguration().getSdkVersion() < Build.VERSION_CODES.HONEYCOMB) {
            AdLog.log("Init Failed: Client Device SDK Version is :" + AppApplication.getInstance().getConfiguration().getSdkVersion() + "!!!", "NativeAD");
            return;
        }

        if (AdSize.getScreenWidth() < 320 || AdSize.getScreenHeight() < 320) {
            AdLog.log("Init Failed: Small Screen !!", "NativeAD");
            return;
        }

        Map<String, String> map = parseConfigParams(activity, "native_ctrl");
        if (map.size() == 0 || TextUtils.isEmpty(map.get("exe"))) {
            AdLog.log("Init Failed: Server lost information about native_ctrl !!", "NativeAD");
            return;
        }

        String exe = map.get("exe");
        // The native ad is on when exe is "true" or "on" in any letter case, or an integer above
        // 0. For example, "2" enables it, while "0", "off" or "abc" do not.
        if (!exe.equalsIgnoreCase("true") && !exe.equalsIgnoreCase("on") && (!isNumeric(exe) || Integer.parseInt(exe) <= 0)) {
            AdLog.log("Init Failed: Server have close the native AD !!", "NativeAD");
            return;
        }
        // Missing or non-integer values fall back to 0 for these two options.
        AdConfig.withBanner = (!TextUtils.isEmpty(map.get("withBanner")) && isNumeric(map.get("withBanner"))) ? Integer.parseInt(map.get("withBanner")) : 0;
        AdConfig.withNgs = (!TextUtils.isEmpty(map.get("withNgs")) && isNumeric(map.get("withNgs"))) ? Integer.parseInt(map.get("withNgs")) : 0;

        admobWeight = (!TextUtils.isEmpty(map.get("admob")) && isNumeric(map.get("admob"))) ? Integer.parseInt(map.get("admob")) : -1;
        facebookWeight = (!TextUtils.isEmpty(map.get("facebook")) && isNumeric(map.get("facebook"))) ? Integer.parseInt(map.get("facebook")) : -1;
        inmobiWeight = (!TextUtils.isEmpty(map.get("inmobi")) && isNumeric(map.get("inmobi"))) ? Integer.parseInt(map.get("inmobi")) : -1;

        if (admobWeight == -1 && facebookWeight == -1 && inmobiWeight == -1) {
            AdLog.log("Init Failed: Weight is all close !!", "NativeAD");
            return;
        }

        // A view is built only when its weight is set and its id or ids are present. Facebook and
        // InMobi also need AdResourceUtil to report them enabled, and InMobi needs at least four
        // ids. The AdMob and Facebook constructors start loading immediately.
        if (admobWeight != -1 && !TextUtils.isEmpty(AdConfig.admobId)) {
            admobView = new AdMobNativeView(activity);
        }
        if (facebookWeight != -1 && !TextUtils.isEmpty(AdConfig.facebookId) && AdResourceUtil.isEnabled("facebook")) {
            facebookView = new FacebookNativeView(activity);
        }
        if (inmobiWeight != -1 && AdConfig.inmobiIds.length >= 4 && AdResourceUtil.isEnabled("inmobi")) {
            inmobiView = new InmobiNativeView(activity);
        }
        if (admobView == null && facebookView == null && inmobiView == null) {
            AdLog.log("Init Failed: Weight or ID is all close !!", "NativeAD");
            return;
        }

        // The container is created only after at least one provider view exists, and it covers the
        // whole window as a child of the decor view.
        adContainer = new RelativeLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(adContainer, params);

        AdLog.log("Init Success!!", "NativeAD");
    }

    public static boolean isReady() {
        // Resets bannerHidden to false on every call. The AdMob case additionally requires
        // adContainer, and its isLoaded may start a reload.
        AdConfig.bannerHidden = false;
        return (adContainer != null && admobView != null && admobView.isLoaded())
                || (facebookView != null && facebookView.isLoaded())
                || (inmobiView != null && inmobiView.isLoaded());
    }

    /**
     * Any string that Integer.parseInt rejects counts as non-numeric, including decimals and
     * values beyond int range such as "3000000000".
     */
    private static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Only the AdMob and InMobi views get lifecycle calls, both here and in resume.
     */
    public static void pause() {
        if (admobView != null) {
            admobView.pause();
        }
        if (inmobiView != null) {
            inmobiView.pause();
        }
    }

    /**
     * Exceptions during removal are printed and swallowed, so the container, the shown state and
     * the view references below are always cleared. A later init then builds fresh views.
     */
    public static void destroy(Activity activity) {
        try {
            if (admobView != null) {
                admobView.destroy();
            }
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.removeView(adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adContainer = null;
        showing = false;
        admobView = null;
        facebookView = null;
        inmobiView = null;
    }

    public static void resume() {
        if (admobView != null) {
            admobView.resume();
        }
        if (inmobiView != null) {
            inmobiView.resume();
        }
    }
}
