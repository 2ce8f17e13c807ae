/*
 * Stand-in for the NativeMob ad SDK (not the real one): it shows no ad and logs the request.
 */
package com.nativemob.client;

import android.app.Activity;
import android.util.Log;

public class NativeAPI {

    public static void showInterstitialAdOnLaunch(Activity activity) {
        Log.i("NativeAPI", "showInterstitialAdOnLaunch " + activity.getClass().getName());
    }
}
