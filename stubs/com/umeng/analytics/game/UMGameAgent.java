/*
 * Stand-in for the Umeng game analytics SDK (not the real one): level events are recorded in
 * the log rather than sent, and the online parameters are those held on the device in the
 * preferences file ONLINE_PARAMS, where the server's answer is put.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    public static final String ONLINE_PARAMS = "umeng_online_params";

    public static void startLevel(String level) {
        Log.i("UMGameAgent", "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i("UMGameAgent", "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i("UMGameAgent", "failLevel " + level);
    }

    /**
     * The parameter's value, or "" when none is held.
     */
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(ONLINE_PARAMS, Context.MODE_PRIVATE).getString(key, "");
    }
}
