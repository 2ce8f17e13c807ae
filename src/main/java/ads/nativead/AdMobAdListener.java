/*
 * Reports load outcomes of an AdMob native express view back to its owner by writing the owner's
 * package-private adLoaded and loading flags, which AdMobNativeView.isLoaded reads to decide
 * whether to reload.
 */
package ads.nativead;

import com.google.android.gms.ads.AdListener;

class AdMobAdListener extends AdListener {

    final AdMobNativeView nativeView;

    AdMobAdListener(AdMobNativeView nativeView) {
        this.nativeView = nativeView;
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int code) {
        nativeView.adLoaded = false;
        nativeView.loading = false;
        AdLog.log("AM: Load Failed:Code=" + code, "NativeAD");
    }

    public void onAdLoaded() {
        nativeView.adLoaded = true;
        nativeView.loading = false;
        AdLog.log("AM: Load Success", "NativeAD");
    }
}
