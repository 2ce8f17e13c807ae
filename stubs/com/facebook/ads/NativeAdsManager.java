/*
 * Stand-in for the Facebook Audience Network SDK (not the real one): loads native ads for a
 * placement and reports to its listener on the main looper. The app's own native unit layout
 * is the placeholder that shows; an empty placement ID is refused.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NativeAdsManager {

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final String placementId;
    private Listener listener = null;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onAdError(new AdError(1002, "Placement ID is empty"));
                    return;
                }
                listener.onAdsLoaded();
            }
        });
    }
}
