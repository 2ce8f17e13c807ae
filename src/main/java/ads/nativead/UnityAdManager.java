/*
 * Keeps static state set up by init. When AdConfig.unityId is non-empty, init constructs a
 * UListener with the activity, stores the activity and marks itself initialized; an empty id
 * leaves everything unchanged. setRewardListener stores a public callback.
 */
package ads.nativead;

import android.app.Activity;
import android.text.TextUtils;

import us.evsavo.common.RewardListener;
import us.evsavo.common.a.v.UListener;

public class UnityAdManager {

    private static boolean initialized = false;
    private static Activity activity = null;

    public static RewardListener rewardListener = null;

    public static void reset() {

    }

    public static void init(Activity activity){
        AdLog.log("Unity", "Unity.id"+AdConfig.unityId);
        if (TextUtils.isEmpty(AdConfig.unityId)) {
            return;
        }
        new UListener(activity);
        UnityAdManager.activity = activity;

        initialized = true;
    }
    public static void setRewardListener(RewardListener rewardListener) {
        UnityAdManager.rewardListener = rewardListener;
    }
    public static void prepare(Activity activity) {

    }
    /**
     * Returns true whether or not init has run.
     */
    public static boolean isAvailable() {
        return true;
    }

}
