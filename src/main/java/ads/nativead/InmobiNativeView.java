/*
 * Wraps an InMobi native ad for placement in the game's layout. The constructor builds a coloured
 * container and starts an asynchronous load, whose listener sets the loaded flag that isLoaded
 * reports. addToLayout puts the container into the caller's root, filling any -1 argument from the
 * screen size. showAd then fills the container with the ad's primary view, which is null until a
 * load succeeds, so it belongs after isLoaded turns true.
 */
package ads.nativead;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiNative;

import us.evsavo.common.ads.AdSize;
import us.evsavo.common.ads.NativeClass;

/**
 * Holds the InMobi native ad. adContainer is the part placed into the manager's container, and
 * showAd puts the loaded ad's view into it.
 */
public class InmobiNativeView extends RelativeLayout {

    private RelativeLayout adContainer = null;
    private InMobiNative nativeAd = null;
    /**
     * Written only by the load listener, which reports on the main looper.
     */
    boolean loaded = false;

    public InmobiNativeView(Activity activity) {
        super(activity);

        adContainer = new RelativeLayout(activity);
        adContainer.setBackgroundColor(AdConfig.bannerBackground);

        // inmobiIds holds the account ID first, then one placement per NativeClass in its order.
        nativeAd = new InMobiNative(activity, AdConfig.inmobiIds[AdConfig.adType.ordinal() + 1],
                new InMobiNative.NativeAdListener() {
                    @Override
                    public void onAdLoadSucceeded(InMobiNative ad) {
                        loaded = true;
                        AdLog.log("IM: Load Success", "NativeAD");
                    }

                    @Override
                    public void onAdLoadFailed(InMobiNative ad, String error) {
                        loaded = false;
                        AdLog.log("IM: Load Failed:" + error, "NativeAD");
                    }
                });
        // Returns at once; the result comes later through the listener above.
        nativeAd.load();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void addToLayout(int width, int height, int xMargin, int yMargin,
                            RelativeLayout rootView) {
        // Only SQUARE_ROTATION is not upright, so it takes the turned branch below.
        boolean upright = AdConfig.adType == NativeClass.SQUARE
                || AdConfig.adType == NativeClass.LONG;
        // The turned types take their defaults along the screen's other axis.
        int screenLong = upright ? AdSize.getScreenWidth() : AdSize.getScreenHeight();
        int screenShort = upright ? AdSize.getScreenHeight() : AdSize.getScreenWidth();
        // For example, width 600 on an upright 1080x1920 screen keeps 600, and a -1 xMargin
        // becomes (1080 - 600) / 2 = 240, which centres the ad.
        if (width == -1) {
            width = screenLong;
        }
        if (height == -1) {
            height = screenShort;
        }
        if (xMargin == -1) {
            xMargin = (screenLong - width) / 2;
        }
        if (yMargin == -1) {
            yMargin = (screenShort - height) / 2;
        }
        if (upright) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.leftMargin = xMargin;
            lp.bottomMargin = yMargin;
            rootView.addView(adContainer, lp);
        } else {
            // The turned unit swaps width and height, and its margins become translations, with
            // yMargin moving it along X.
            rootView.addView(adContainer, new RelativeLayout.LayoutParams(height, width));
            adContainer.setTranslationX(yMargin);
            adContainer.setTranslationY(xMargin);
        }
    }

    public void showAd(int width, int height, int xMargin, int yMargin) {
        // Clearing first keeps repeated calls from stacking views.
        adContainer.removeAllViews();
        adContainer.addView(nativeAd.getPrimaryView(), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        // The container stays in the root, so showAd can refill it later.
        adContainer.removeAllViews();
    }

    // The placeholder ad plays nothing, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }
}
