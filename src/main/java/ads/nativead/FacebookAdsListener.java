/*
 * Receives Facebook NativeAdsManager callbacks and writes them into its FacebookNativeView. An
 * error clears canLoad. A success sets loaded, clears canLoad, calls onAdReady when loadState
 * already equals 5, and then stores 5 into loadState.
 */
package ads.nativead;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

class FacebookAdsListener implements NativeAdsManager.Listener {

    final FacebookNativeView nativeView;

    FacebookAdsListener(FacebookNativeView nativeView) {
        this.nativeView = nativeView;
    }

    public void onAdError(AdError adError) {
        nativeView.canLoad = false;
        AdLog.log("FB: Load Failed!Code=" + adError.getErrorCode() + " Mes="
                + adError.getErrorMessage(), "NativeAD:");
    }

    public void onAdsLoaded() {
        AdLog.log("FB: Load Success", "NativeAD");
        nativeView.loaded = true;
        nativeView.canLoad = false;
        if (nativeView.loadState == 5) {
            nativeView.onAdReady();
        }
        nativeView.loadState = 5;
    }
}
