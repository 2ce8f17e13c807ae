/*
 * Wraps an AdMob NativeExpressAdView in a background-colored container and starts one load as soon
 * as it is constructed. AdMobAdListener updates the adLoaded and loading flags, and isLoaded uses
 * them to retry a load after a failure. NativeAdManager calls addToLayout to place the container
 * in its root layout, then showWhenSized to wait for measurement, and stopTimer when hiding.
 */
package ads.nativead;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Timer;
import java.util.TimerTask;

import us.evsavo.common.ads.AdSize;
import us.evsavo.common.ads.NativeClass;

public class AdMobNativeView extends RelativeLayout {

    private Activity activity = null;

    private RelativeLayout bannerContainer = null;
    private NativeExpressAdView adView = null;
    /**
     * Set by AdMobAdListener: adLoaded becomes true only after a successful load, and loading
     * stays true from the moment a request is sent until either callback arrives.
     */
    boolean adLoaded = false;
    boolean loading = false;
    private Timer sizeTimer = null;

    public AdMobNativeView(Activity activity) {
        super(activity);
        this.activity = activity;

        bannerContainer = new RelativeLayout(this.activity);
        bannerContainer.setBackgroundColor(AdConfig.bannerBackground);
        adView = new NativeExpressAdView(this.activity);
        adView.setAdUnitId(AdConfig.admobId);
        adView.setAdListener(new AdMobAdListener(this));
        bannerContainer.addView(adView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Marked before the request so that isLoaded does not send a second one while this one is
        // pending.
        loading = true;
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Cancels the measurement poll started by showWhenSized; once the field is null, further calls
     * do nothing.
     */
    public void stopTimer() {
        if (sizeTimer != null) {
            sizeTimer.cancel();
            sizeTimer = null;
        }
    }

    // Polls until the container has been measured, then lays out the ad on the UI thread.
    public void showWhenSized(final int width, final int height,
                              final int xMargin, final int yMargin) {
        if (false) {
            layoutAd(width, height, xMargin, yMargin);
        } else {
            if (sizeTimer != null) {
                sizeTimer.cancel();
                sizeTimer = null;
            }
            final Timer timer = sizeTimer = new Timer();
            // Runs every 1 ms on the timer's background thread. A width of 0 means the container
            // has not been measured yet, and layoutAd is posted to the UI thread because Android
            // views may only be changed there.
            sizeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (bannerContainer.getWidth() != 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutAd(width, height, xMargin, yMargin);
                            }
                        });
                        // Its own timer: the field may already be cleared or hold a newer one.
                        timer.cancel();
                    }
                }
            }, 0, 1);
        }
    }

    private void layoutAd(int width, int height, int xMargin, int yMargin) {
    }

    public void addToLayout(int width, int height, int xMargin, int yMargin,
                            RelativeLayout rootView) {
        // A value of -1 for any argument means "use the default": full screen size for the
        // dimensions and a centered margin. Example: screen width 720 and width 640 give xMargin
        // (720-640)/2 = 40, and the container is pinned bottom-left with that left and bottom
        // margin.
        if (AdConfig.adType == NativeClass.SQUARE
                || AdConfig.adType == NativeClass.LONG) {
            if (width == -1) {
                width = AdSize.getScreenWidth();
            }
            if (height == -1) {
                height = AdSize.getScreenHeight();
            }
            if (xMargin == -1) {
                xMargin = (AdSize.getScreenWidth() - width) / 2;
            }
            if (yMargin == -1) {
                yMargin = (AdSize.getScreenHeight() - height) / 2;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    width, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.leftMargin = xMargin;
            lp.bottomMargin = yMargin;
            rootView.addView(bannerContainer, lp);
        } else {
            // For any other type, screen width and height are swapped and the layout params take
            // (height, width). The margins are applied as translations, with yMargin moving along
            // x and xMargin along y.
            if (width == -1) {
                width = AdSize.getScreenHeight();
            }
            if (height == -1) {
                height = AdSize.getScreenWidth();
            }
            if (xMargin == -1) {
                xMargin = (AdSize.getScreenHeight() - width) / 2;
            }
            if (yMargin == -1) {
                yMargin = (AdSize.getScreenWidth() - height) / 2;
            }
            float dx = yMargin;
            float dy = xMargin;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    height, width);
            rootView.addView(bannerContainer, lp);
            bannerContainer.setTranslationX(dx);
            bannerContainer.setTranslationY(dy);
        }
    }

    /**
     * Besides reporting, it starts a new load when the last request ended without success, for
     * example after onAdFailedToLoad. A call made during a pending load only returns false.
     */
    public boolean isLoaded() {
        if (!adLoaded && !loading) {
            AdLog.log("AM: Load in Ready...", "NativeAD");
            loading = true;
            adView.loadAd(new AdRequest.Builder().build());
        }
        return adLoaded;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
