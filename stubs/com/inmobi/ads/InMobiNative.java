/*
 * Stand-in for the InMobi SDK (not the real one): a native ad whose view is a plain solid
 * colour, reported loaded to the listener on the main looper. An empty placement ID is refused.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class InMobiNative {

    public interface NativeAdListener {

        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, String error);
    }

    private final Context context;
    private final String placementId;
    private final NativeAdListener listener;
    private View primaryView = null;

    public InMobiNative(Context context, String placementId, NativeAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onAdLoadFailed(InMobiNative.this, "Placement ID is empty");
                    return;
                }
                primaryView = new View(context);
                primaryView.setBackgroundColor(0xFF8A4FD0);
                listener.onAdLoadSucceeded(InMobiNative.this);
            }
        });
    }

    /**
     * The loaded ad's view; null before a load succeeds.
     */
    public View getPrimaryView() {
        return primaryView;
    }
}
