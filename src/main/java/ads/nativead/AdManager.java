package ads.nativead;

import android.content.Context;

import us.evsavo.common.RewardListener;

/**
 * Holds the reward listener that a video ad pays, and the context it is paid with.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public RewardListener rewardListener = null;
    public Context rewardData = null;

    public static AdManager instance() {
        return INSTANCE;
    }
}
