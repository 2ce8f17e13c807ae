package us.evsavo.common;

import android.content.Context;

/**
 * Receives the reward of a watched video ad.
 */
public interface RewardListener {

    void reward(Context context);
}
