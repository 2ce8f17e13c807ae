/*
 * Stand-in for the Vungle SDK (not the real one): the events that a video ad sends.
 */
package com.vungle.publisher;

public interface EventListener {

    void onAdStart();

    void onAdEnd(boolean isCompletedView);

    void onAdUnavailable(String reason);

    void onAdPlayableChanged(boolean isAdPlayable);

    void onVideoView(boolean isCompletedView, int watchedTime, int videoDuration);
}
