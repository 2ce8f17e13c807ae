/*
 * Drives the launcher activity through TestApp.launch and checks several things. These are what
 * its start sets up, its lifecycle and back press, and the static entry points the engine calls
 * for levels, analytics, ad switches and the rank value. Results are read from the lines logged
 * under the NativeAPI, NativeAD, UMGameAgent and MobclickAgent tags, and from the objects that
 * AGENT and AdManager hold.
 */
package com.renbevik.jellyspuzzle;

import static com.renbevik.jellyspuzzle.TestApp.launch;
import static com.renbevik.jellyspuzzle.TestApp.logs;
import static com.renbevik.jellyspuzzle.TestApp.putOnlineParam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.nativead.AdManager;

import com.vungle.publisher.VunglePub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import us.evsavo.common.AGENT;
import us.evsavo.common.AppApplication;
import us.evsavo.common.a.d.act.OnExit;
import us.evsavo.common.a.v.VListener;

@RunWith(RobolectricTestRunner.class)
public class LongMainActivityTest {

    /**
     * This turns native ads on with three weighted networks and sets withNgs, so can_NativeWithNgs
     * is expected to answer 1.
     */
    private static final String NATIVE_CTRL = "{exe=on}{admob=1}{facebook=3}{inmobi=1}{withNgs=1}";

    @Test
    public void launchSetsUpTheApp() throws Exception {
        putOnlineParam("native_ctrl", NATIVE_CTRL);
        Activity activity = launch().get();

        assertTrue(activity instanceof LongMainActivity);
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.getInstance());
        // The first NativeAPI line is expected to start with showInterstitialAdOnLaunch.
        assertTrue(logs("NativeAPI").get(0).startsWith("showInterstitialAdOnLaunch"));
        assertTrue(logs("NativeAD").contains("Init Success!!"));
        assertTrue(VunglePub.getInstance().eventListeners[0] instanceof VListener);
        // The LongLongAdSDK that onCreate makes hands its reward listener to AGENT.
        assertNotNull(AdManager.instance().rewardListener);
        assertSame(activity, AdManager.instance().rewardData);
        assertSame(activity, LongMainActivity.GetActivity());
    }

    @Test
    public void lifecycleRemovesNativeAdsOnDestroy() throws Exception {
        putOnlineParam("native_ctrl", NATIVE_CTRL);
        ActivityController<Activity> controller = launch();
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        // After launch, the native ad container is the decor view's last child.
        View adContainer = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(adContainer instanceof RelativeLayout);

        // The test pauses and resumes, then pauses, stops and destroys, and destroy detaches the
        // container.
        controller.pause().resume().pause().stop().destroy();

        assertNull(adContainer.getParent());
    }

    @Test
    public void backPressGoesToTheExitListenerOrTheActivity() throws Exception {
        Activity activity = launch().get();

        // A first press with no exit listener set by this test is expected to leave the activity
        // running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        final int[] exits = {0};
        AGENT.setOnExit(new OnExit() {
            @Override
            public void onExitEvent() {
                exits[0]++;
            }
        });
        // With a listener set, the press is counted once and the activity keeps running.
        activity.onBackPressed();
        assertEquals(1, exits[0]);
        assertFalse(activity.isFinishing());

        AGENT.setOnExit(null);
        activity.onBackPressed();
        // After the listener is cleared, the press finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runGameStartNamesTheLevel() throws Exception {
        launch();
        // Levels up to 100 are padded to three digits and 1000 stays whole. Levels 1001 and 1005
        // are expected to log as Level_1 and Level_5, which is the level minus 1000.
        int[] levels = {5, 9, 10, 42, 99, 100, 1000, 1001, 1005};
        for (int level : levels) {
            LongMainActivity.RunGameStart(level);
        }

        assertEquals(List.of("startLevel Level_005", "startLevel Level_009", "startLevel Level_010",
                "startLevel Level_042", "startLevel Level_099", "startLevel Level_100", "startLevel Level_1000",
                "startLevel Level_1", "startLevel Level_5"), logs("UMGameAgent"));
    }

    @Test
    public void setUmengWinRecordsFailureWinOrChallenge() throws Exception {
        launch();

        // Set_UmengWin returns 0 here. Flag 0 records a failure, and both 1 and -1 record a win.
        // Levels above 1000 log no UMGameAgent line, only a tiaozhan event with the level minus
        // 1000.
        assertEquals(0, LongMainActivity.Set_UmengWin(5, 0));
        LongMainActivity.Set_UmengWin(42, 1);
        LongMainActivity.Set_UmengWin(100, -1);
        LongMainActivity.Set_UmengWin(1005, 0);
        LongMainActivity.Set_UmengWin(1001, 1);

        assertEquals(List.of("failLevel Level_005", "finishLevel Level_042", "finishLevel Level_100"),
                logs("UMGameAgent"));
        List<String> events = logs("MobclickAgent");
        assertEquals(5, events.size());
        String[] expected = {"failure Level_005", "win Level_042", "win Level_100", "tiaozhan Level_5",
                "tiaozhan Level_1"};
        for (int i = 0; i < expected.length; i++) {
            String[] idAndLevel = expected[i].split(" ");
            // Each MobclickAgent line is onEvent, then the event ID, then braces that hold Level
            // and Name.
            assertTrue(events.get(i), events.get(i).startsWith("onEvent " + idAndLevel[0] + " {"));
            assertTrue(events.get(i), events.get(i).contains("Level=" + idAndLevel[1]));
            assertTrue(events.get(i), events.get(i).contains("Name=Jelly Jam"));
        }
    }

    @Test
    public void engineQueriesAnswer() throws Exception {
        LongMainActivity activity = (LongMainActivity) launch().get();

        assertEquals(Environment.getExternalStorageDirectory().getPath(), LongMainActivity.GetSDPath());
        assertSame(activity, LongMainActivity.GetActivity());
        assertEquals("com.renbevik.jellyspuzzle", activity.GetPackageName());
    }

    @Test
    public void adSwitchesFollowTheOnlineConfig() throws Exception {
        putOnlineParam("native_ctrl", NATIVE_CTRL);
        putOnlineParam("dev_ad_switch", "ON");
        launch();

        // dev_ad_switch set to ON counts as on, and can_IconTui is expected to follow it.
        // can_ShowNativeAd answers 0 even with native ads on.
        assertEquals(1, LongLongAdSDK.can_NativeWithNgs());
        assertEquals(1, LongLongAdSDK.can_IconTui());
        assertEquals(1, LongLongAdSDK.can_PlayVideo());
        assertEquals(0, LongLongAdSDK.can_ShowNativeAd());

        // A non-numeric withNgs together with dev_ad_switch off turns both answers to 0.
        putOnlineParam("native_ctrl", "{exe=on}{admob=1}{withNgs=x}");
        putOnlineParam("dev_ad_switch", "off");
        launch();

        assertEquals(0, LongLongAdSDK.can_NativeWithNgs());
        assertEquals(0, LongLongAdSDK.can_IconTui());
    }

    @Test
    public void rankValueIsHandledOnTheMainLooper() throws Exception {
        launch();

        LongLongAdSDK.Set_RankValue(7);

        // Set_RankValue only posts a message. The head of the main queue is expected to be that
        // message, with what set to 8, the level stored under Level, and a Handler declared inside
        // LongLongAdSDK as its target.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        Message message = (Message) head.get(Looper.getMainLooper().getQueue());
        assertEquals(8, message.what);
        assertEquals(7, message.getData().getInt("Level"));
        Handler handler = message.getTarget();
        assertSame(LongLongAdSDK.class, handler.getClass().getEnclosingClass());
        // Running the looper handles the message and leaves none queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(handler.hasMessages(8));
    }
}
