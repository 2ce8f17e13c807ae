/*
 * Stand-in for the AdMob SDK (not the real one): a native ad view whose ad is a plain solid
 * colour, reported loaded to the listener on the main looper. An empty ad unit ID is refused.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    private String adUnitId = null;
    private AdListener adListener = null;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                setBackgroundColor(0xFF3A6FE0);
                adListener.onAdLoaded();
            }
        });
    }
}
