/*
 * Checks the two video ad paths. At launch, Unity initializes only when AdConfig.unityId is
 * non-empty. The Vungle listener that launch registers pays the reward listener only when a view
 * completes while a reward is pending. Every ad end clears the pending flag, so a second completed
 * end pays nothing. The Unity ID that a test changes is restored after it.
 */
package ads.nativead;

import static com.renbevik.jellyspuzzle.TestApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import us.evsavo.common.AGENT;
import us.evsavo.common.RewardListener;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {

    private final String unityId = AdConfig.unityId;

    @After
    public void restoreConfig() {
        AdConfig.unityId = unityId;
    }

    @Test
    public void unityInitializesOnlyWithAnId() throws Exception {
        // Static state outlives a test: start from a UnityAdManager that has not initialized.
        Field initialized = UnityAdManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        // With an empty ID, initialized is still false after launch.
        AdConfig.unityId = "";
        launch();
        assertFalse(initialized.getBoolean(null));

        AdConfig.unityId = unityId;
        // A second launch with the ID restored initializes Unity, and canPlayVideo then reports
        // that a video is available.
        launch();
        assertTrue(initialized.getBoolean(null));
        // The LongLongAdSDK that the app creates sets its reward listener for both ad managers.
        assertSame(AdManager.instance().rewardListener, UnityAdManager.rewardListener);
        assertTrue(AGENT.canPlayVideo());
    }

    @Test
    public void vungleAdEndPaysAPendingRewardOnce() throws Exception {
        Activity activity = launch().get();
        final List<Context> rewards = new ArrayList<Context>();
        AGENT.setRewardListener(new RewardListener() {
            @Override
            public void reward(Context context) {
                rewards.add(context);
            }
        });
        // This is the first listener registered, which is the VListener that AGENT.onCreate set.
        EventListener vungle = VunglePub.getInstance().eventListeners[0];

        BannerAds.rewardPending = true;
        // An ad that ends without completing pays nothing, but it still clears the pending flag.
        vungle.onAdEnd(false);
        assertEquals(List.of(), rewards);
        assertFalse(BannerAds.rewardPending);

        BannerAds.rewardPending = true;
        vungle.onAdStart();
        vungle.onVideoView(true, 30, 30);
        vungle.onAdEnd(true);
        // A completed view pays once, with the launched activity as the context.
        assertEquals(List.of(activity), rewards);
        assertFalse(BannerAds.rewardPending);

        // The flag was already cleared, so a further completed end pays nothing, and neither does
        // an unavailable ad.
        vungle.onAdPlayableChanged(true);
        vungle.onAdEnd(true);
        vungle.onAdUnavailable("no fill");
        assertEquals(1, rewards.size());
    }
}
