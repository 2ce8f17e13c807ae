/*
 * Builds a fixed-size Facebook native ad layout, inflated by resource name and sized in pixels for
 * square or long ad types, and requests one ad through NativeAdsManager at construction.
 * FacebookAdsListener reports the result through the package-private loaded, canLoad and loadState
 * fields. NativeAdManager places the background with addToLayout, adds this view to the same root,
 * then calls showAd, which scales and translates the view so the ad fills the requested area, and
 * rotates it for the other types. hide clears the pending-show flag.
 */
package ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdsManager;

import us.evsavo.common.ads.AdSize;
import us.evsavo.common.ads.NativeClass;

public class FacebookNativeView extends RelativeLayout {

    private Activity activity = null;
    private RelativeLayout adContainer = null;
    private RelativeLayout adView = null;
    private NativeAdsManager adsManager = null;

    /**
     * Unscaled ad size in pixels: 320x217 for SQUARE and SQUARE_ROTATION, 320x100 otherwise.
     * showAd computes its scale from these.
     */
    private int adWidth = 0;
    private int adHeight = 0;

    boolean loaded = false;
    /**
     * Set by showAd and cleared by hide; when hide finds it set, onAdReady runs first.
     */
    private boolean pendingShow = false;
    boolean canLoad = true;
    /**
     * Starts at 5, so FacebookAdsListener.onAdsLoaded calls onAdReady when it sees that value.
     */
    int loadState = 5;

    public FacebookNativeView(Activity activity) {
        super(activity);
        this.activity = activity;

        adContainer = new RelativeLayout(this.activity);
        adContainer.setBackgroundColor(AdConfig.bannerBackground);

        if (AdConfig.adType == NativeClass.SQUARE || AdConfig.adType == NativeClass.SQUARE_ROTATION) {
            adWidth = 320;
            adHeight = 217;
        } else {
            adWidth = 320;
            adHeight = 100;
        }

        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Chooses the square or long layout by type. The casts of child params to
        // LinearLayout.LayoutParams below require each looked-up child to sit directly inside a
        // LinearLayout.
        int layoutId = AdResourceUtil.getLayoutId(this.activity, (AdConfig.adType == NativeClass.SQUARE || AdConfig.adType == NativeClass.SQUARE_ROTATION) ? "evsavo_native_unit" : "evsavo_native_unit_long");
        adView = (RelativeLayout) inflater.inflate(layoutId, null);
        // The inflated ad is centered in this view at its fixed pixel size; showAd later resizes
        // this view to the same size and scales it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adWidth, adHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(adView, lp);

        // Square: the text row and the square icon get adHeight/5 = 43 px (integer division of
        // 217), and the text column gets 320*3/5 = 192 px of width.
        if (AdConfig.adType == NativeClass.SQUARE || AdConfig.adType == NativeClass.SQUARE_ROTATION) {
            LinearLayout ll = adView.findViewById(AdResourceUtil.getId(this.activity, "nativeLyTx"));
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ll.getLayoutParams();
            llp.height = adHeight / 5;
            ll.setLayoutParams(llp);

            ImageView img = adView.findViewById(AdResourceUtil.getId(this.activity, "nativeAdIcon"));
            LinearLayout.LayoutParams ilp = (LinearLayout.LayoutParams) img.getLayoutParams();
            ilp.width = adHeight / 5;
            ilp.height = adHeight / 5;
            img.setLayoutParams(ilp);

            ll = adView.findViewById(AdResourceUtil.getId(this.activity, "lyTx"));
            llp = (LinearLayout.LayoutParams) ll.getLayoutParams();
            llp.width = adWidth * 3 / 5;
            ll.setLayoutParams(llp);
        } else {
            // Long: icon 77x77, media 148x77 and call-to-action 83x77, with widths summing to 308
            // of the 320 px and heights under the 100 px ad height.
            ImageView img = adView.findViewById(AdResourceUtil.getId(this.activity, "nativeAdIcon"));
            LinearLayout.LayoutParams ilp = (LinearLayout.LayoutParams) img.getLayoutParams();
            ilp.width = 77;
            ilp.height = 77;
            img.setLayoutParams(ilp);

            img = adView.findViewById(AdResourceUtil.getId(this.activity, "nativeAdMedia"));
            ilp = (LinearLayout.LayoutParams) img.getLayoutParams();
            ilp.width = 148;
            ilp.height = 77;
            img.setLayoutParams(ilp);

            Button btn = adView.findViewById(AdResourceUtil.getId(this.activity, "nativeAdCallToAction"));
            LinearLayout.LayoutParams blp = (LinearLayout.LayoutParams) btn.getLayoutParams();
            blp.width = 83;
            blp.height = 77;
            btn.setLayoutParams(blp);
        }

        // Asks for a single ad; the listener is attached before loadAds so it receives the
        // outcome.
        adsManager = new NativeAdsManager(this.activity, AdConfig.facebookId, 1);
        adsManager.setListener(new FacebookAdsListener(this));
        adsManager.loadAds();
    }

    final void onAdReady() {
    }

    public void hide() {
        if (pendingShow) {
            onAdReady();
        }
        pendingShow = false;
    }

    /**
     * Uses the same placement as AdMobNativeView.addToLayout: -1 arguments default to screen size
     * and centered margins, and the other types swap the screen dimensions and apply the margins
     * as translations. This places the background container, while showAd positions the ad view
     * itself.
     */
    public void addToLayout(int width, int height, int xMargin, int yMargin,
                            RelativeLayout rootView) {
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
            rootView.addView(adContainer, lp);
        } else {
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
            rootView.addView(adContainer, lp);
            adContainer.setTranslationX(dx);
            adContainer.setTranslationY(dy);
        }
    }

    /**
     * Only reports the flag set by the listener; unlike the AdMob view, it never starts another
     * load.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Must run after this view has been added to a RelativeLayout, because it casts the current
     * layout params to RelativeLayout.LayoutParams; NativeAdManager.show adds the view first.
     */
    public void showAd(int width, int height, int xMargin, int yMargin, RelativeLayout rootView) {
        pendingShow = true;
        // Resolves the same -1 defaults as addToLayout again, because the scale and translation
        // below need concrete numbers.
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
        } else {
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
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.width = adWidth;
        lp.height = adHeight;
        setLayoutParams(lp);

        // Uniform scale that fits the ad into the requested area.
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        float imgL = adWidth * 1.0f;
        float imgS = adHeight * 1.0f;
        float layL = width * 1.0f;
        float layS = height * 1.0f;
        // Both branches give the same factor on each axis, min(width/adWidth, height/adHeight).
        // Example: square 320x217 into 480x480 has a ratio of 1.47, which is greater than 1, so
        // the else branch gives 480/320 = 1.5 on both axes. Long 320x100 into 640x100 has 3.2 <
        // 6.4, giving 100/100 = 1.
        if (imgL / imgS < layL / layS) {
            scaleX = imgL / imgS * layS / imgL;
            scaleY = layS / imgS;
        } else {
            scaleX = layL / imgL;
            scaleY = layL / (imgL / imgS) / imgS;
        }
        setScaleX(scaleX);
        setScaleY(scaleY);

        // Scaling pivots on the view's center by default, so these half-size differences are
        // subtracted below to line the scaled view up with the requested area. For example,
        // 320x217 into 480x480 gives fx = -80 and fy = -131.5.
        float fx = imgL / 2 - layL / 2;
        float fy = imgS / 2 - layS / 2;

        float dx = yMargin;
        float dy = xMargin;
        // The view is aligned bottom-left by NativeAdManager, so a positive yMargin has to move it
        // up; this is why the y translation is negated.
        if (AdConfig.adType == NativeClass.SQUARE
                || AdConfig.adType == NativeClass.LONG) {
            setTranslationX(xMargin - fx);
            setTranslationY(-(yMargin - fy));
        } else {
            // For the other types, offset = (width - height) / 2 is computed in integer arithmetic
            // before it becomes a float. It shifts the view to account for the 90 degree turn
            // about its center, and the margins are swapped as in addToLayout.
            float offset = (width - height) / 2;
            setTranslationX(dx - fx - offset);
            setTranslationY(dy - fy + offset);
            setRotation(90);
        }
        RelativeLayout nativeAdLayout = null;
        if (null != nativeAdLayout) {
            if (AdConfig.adType == NativeClass.SQUARE
                    || AdConfig.adType == NativeClass.LONG) {
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                        (int) layL, (int) layS);
                llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                llp.leftMargin = xMargin;
                llp.bottomMargin = yMargin;
                rootView.addView(nativeAdLayout, llp);
            } else {
                float offset = (width - height) / 2;
                rootView.addView(nativeAdLayout, new RelativeLayout.LayoutParams(
                        (int) layL, (int) layS));
                nativeAdLayout.setTranslationX(dx - offset);
                nativeAdLayout.setTranslationY(dy + offset);
                nativeAdLayout.setRotation(90);
            }
        }
    }
}
