package us.evsavo.common.a.v;

import ads.nativead.AdLog;
import ads.nativead.AdManager;
import ads.nativead.BannerAds;

import com.vungle.publisher.EventListener;

public class VListener implements EventListener{

    /**
     * Called when a video ad starts.
     */
    public void onAdStart() {
        AdLog.log("Vungle", " onAdStart ");
    }

    /**
     * Called when a video ad ends; grants a pending reward, if any, for a completed view, then
     * clears the pending flag.
     */
    public void onAdEnd(final boolean isCompletedView) {
        AdLog.log(" onAdEnd ", "Video Vungle");

        // The reward is granted only for a completed view when a listener exists and a reward is
        // pending; otherwise the ad ends without a grant.
        if( isCompletedView && AdManager.instance().rewardListener != null && BannerAds.rewardPending){
            AdLog.log(" onAdEnd ", "Vungle Start reward ... ");
            AdManager.instance().rewardListener.reward(AdManager.instance().rewardData);
        }
        // Cleared even when nothing was granted, so a later ad end cannot pay a stale pending
        // reward.
        BannerAds.rewardPending = false;
    }

    /**
     * Called when an ad is unavailable.
     */
    public void onAdUnavailable(String reason) {
        AdLog.log(" onAdEnd ", "Vungle onAdUnavailable");
    }

    /**
     * Called when the playability of ads changes.
     */
    public void onAdPlayableChanged(boolean isAdPlayable) {
        AdLog.log(" onAdEnd ", "Vungle onAdPlayableChanged");
    }

    /**
     * Called when a video has been viewed.
     */
    public void onVideoView(boolean isCompletedView, int watchedTime, int videoDuration) {
        AdLog.log("Vungle", " onVideoView ");
    }
}
