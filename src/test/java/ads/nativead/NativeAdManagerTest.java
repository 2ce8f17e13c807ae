/*
 * Exercises the native ad manager under Robolectric. The tests cover the order of init's guards,
 * the native_ctrl text it parses, the loads that network views report when the main looper runs,
 * the weighted pick that show makes among loaded networks, and the container that show places on
 * the activity's decor view. Each test starts from an app launched without native_ctrl and a
 * manager whose static fields are reset by reflection. Any AdConfig value a test changes is put
 * back afterwards. Most outcomes are read from the last NativeAD log line.
 */
package ads.nativead;

import static com.renbevik.jellyspuzzle.TestApp.lastLog;
import static com.renbevik.jellyspuzzle.TestApp.launch;
import static com.renbevik.jellyspuzzle.TestApp.logs;
import static com.renbevik.jellyspuzzle.TestApp.putOnlineParam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import us.evsavo.common.ads.NativeClass;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    /**
     * These are the lines that init ends with; tests compare them with the last NativeAD log line.
     */
    private static final String SUCCESS = "Init Success!!";
    private static final String NO_CONFIG = "Init Failed: Server lost information about native_ctrl !!";
    private static final String CLOSED = "Init Failed: Server have close the native AD !!";

    /**
     * These are captured when the test instance is built, before any test body changes them, so
     * restoreConfig can put them back.
     */
    private final NativeClass adType = AdConfig.adType;
    private final long initDelay = AdConfig.initDelay;
    private final String admobId = AdConfig.admobId;
    private final String facebookId = AdConfig.facebookId;
    private final String[] inmobiIds = AdConfig.inmobiIds;

    private Activity activity;

    @Before
    public void launchWithoutNativeAds() throws Exception {
        // No native_ctrl is held yet, so the app's own init stops at that guard.
        activity = launch().get();
        // Every static field of NativeAdManager is cleared: ints become -1, booleans become false,
        // and any other field becomes null. This way no state from the launch or an earlier test
        // survives.
        for (Field field : NativeAdManager.class.getDeclaredFields()) {
            field.setAccessible(true);
            field.set(null, field.getType() == int.class ? -1 : field.getType() == boolean.class ? false : null);
        }
    }

    @After
    public void restoreConfig() {
        AdConfig.adType = adType;
        AdConfig.initDelay = initDelay;
        AdConfig.admobId = admobId;
        AdConfig.facebookId = facebookId;
        AdConfig.inmobiIds = inmobiIds;
    }

    /** Inits with the given native_ctrl held online and answers init's last word; loads are not yet reported. */
    private String init(String nativeCtrl) {
        putOnlineParam("native_ctrl", nativeCtrl);
        // init is called directly instead of through a launch. The method answers at once, before
        // the main looper has delivered any load.
        NativeAdManager.init(activity);
        return lastLog("NativeAD");
    }

    private static void reportLoads() {
        // Running the main looper's pending messages is what delivers the networks' load
        // callbacks. Until that happens, isReady stays false.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup adContainer() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The manager's container is expected to be the decor view's last child.
        return (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
    }

    /** Shows, answers the class of the network view that show placed, and hides again. */
    private Class<?> picked() {
        // Passing -1 for all four values asks for the default size and placement. The chosen
        // network's view is the container's last child.
        NativeAdManager.show(-1, -1, -1, -1);
        ViewGroup container = adContainer();
        Class<?> view = container.getChildAt(container.getChildCount() - 1).getClass();
        NativeAdManager.hide();
        return view;
    }

    @Test
    public void nativeAdsShowAndHideOnTheDecorView() {
        // With exe on and weights of 1, 3 and 1 for admob, facebook and inmobi, every init guard
        // passes.
        assertEquals(SUCCESS, init("{exe=on}{admob=1}{facebook=3}{inmobi=1}"));
        reportLoads();
        assertTrue(NativeAdManager.isReady());

        NativeAdManager.show(200, 100, 10, 20);
        ViewGroup container = adContainer();
        assertEquals(View.VISIBLE, container.getVisibility());
        // show is expected to leave two children, and the first one takes the requested 200 by 100
        // size.
        assertEquals(2, container.getChildCount());
        ViewGroup.LayoutParams area = container.getChildAt(0).getLayoutParams();
        assertEquals(200, area.width);
        assertEquals(100, area.height);

        NativeAdManager.hide();
        // hide both hides the container and empties it.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        NativeAdManager.pause();
        NativeAdManager.resume();
        NativeAdManager.destroy(activity);
        // destroy detaches the container from the decor view.
        assertNull(container.getParent());
    }

    @Test
    public void loadsReportedByTheNetworksChangeWhatShowPicks() {
        init("{exe=on}{admob=1}{facebook=1}{inmobi=1}");

        // Right after init no network has reported a load, so show logs a failure instead of
        // placing a view.
        assertFalse(NativeAdManager.isReady());
        NativeAdManager.show(-1, -1, -1, -1);
        assertEquals("Show Failed: No ad available !!", lastLog("NativeAD"));
        NativeAdManager.hide();

        reportLoads();
        List<String> log = logs("NativeAD");
        assertTrue(log.contains("AM: Load Success"));
        assertTrue(log.contains("FB: Load Success"));
        assertTrue(log.contains("IM: Load Success"));
        assertTrue(NativeAdManager.isReady());
        NativeAdManager.show(-1, -1, -1, -1);
        assertTrue(lastLog("NativeAD").startsWith("Show: "));
    }

    @Test
    public void failedLoadsLeaveTheViewUnloaded() {
        // Empty IDs make both the AdMob load and the Facebook load fail.
        AdConfig.admobId = "";
        AdConfig.facebookId = "";
        AdMobNativeView admob = new AdMobNativeView(activity);
        FacebookNativeView facebook = new FacebookNativeView(activity);
        reportLoads();

        assertFalse(facebook.isLoaded());
        assertTrue(logs("NativeAD:").contains("FB: Load Failed!Code=1002 Mes=Placement ID is empty"));
        assertTrue(logs("NativeAD").contains("AM: Load Failed:Code=1"));
        // A failed AdMob load is tried again when isLoaded is next asked.
        assertFalse(admob.isLoaded());
        // isLoaded answers false at once and logs that a new load has started. That retry's
        // failure only arrives on the next reportLoads, which is why the failure then appears
        // twice.
        assertEquals("AM: Load in Ready...", lastLog("NativeAD"));
        reportLoads();
        assertEquals(2, logs("NativeAD").stream().filter("AM: Load Failed:Code=1"::equals).count());
    }

    @Test
    public void nativeCtrlParsing() {
        // Blank text, exe with no value and exe with an empty value all count as missing config.
        assertEquals(NO_CONFIG, init("   "));
        assertEquals(NO_CONFIG, init("{exe}{facebook=1}"));
        assertEquals(NO_CONFIG, init("{exe=}{facebook=1}"));
        // Text outside the braces and spaces around the equals sign are accepted. With facebook as
        // the only weight, show picks its view.
        assertEquals(SUCCESS, init("{exe=on} x {facebook = 2}"));
        reportLoads();
        assertSame(FacebookNativeView.class, picked());
    }

    @Test
    public void initGuardsInOrder() {
        // Each step clears one guard so that the next guard is the one that fails. The order is a
        // null type, then the launch delay, then a small screen, then missing or off native_ctrl,
        // then zero weights, then weights whose networks have no ID.
        AdConfig.adType = null;
        // A 60000 ms delay fails while first_launch_time is the launch just made. Moving that time
        // back by 120000 ms clears the delay.
        AdConfig.initDelay = 60000;
        // A 300 by 400 dp screen is too small, while 320 by 470 dp passes.
        RuntimeEnvironment.setQualifiers("w300dp-h400dp");
        AdConfig.admobId = "";
        assertEquals("Init Failed: native type is null !!!", init(""));

        AdConfig.adType = NativeClass.SQUARE;
        assertEquals("Init Failed: Ad should delay for :60000!!!", init(""));

        RuntimeEnvironment.getApplication().getSharedPreferences("app_configuration", Context.MODE_PRIVATE).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - 120000).commit();
        assertEquals("Init Failed: Small Screen !!", init(""));

        RuntimeEnvironment.setQualifiers("w320dp-h470dp");
        assertEquals(NO_CONFIG, init(""));
        assertEquals(CLOSED, init("{exe=off}{admob=1}"));
        // withNgs alone gives no network any weight.
        assertEquals("Init Failed: Weight is all close !!", init("{exe=on}{withNgs=1}"));
        // admob has a weight, but admobId is empty.
        assertEquals("Init Failed: Weight or ID is all close !!", init("{exe=on}{admob=1}"));

        AdConfig.admobId = admobId;
        assertEquals(SUCCESS, init("{exe=on}{admob=1}"));
    }

    @Test
    public void exeForms() {
        // Both 0 and 3.5 read as off. Upper-case ON and the integer 3 read as on.
        assertEquals(CLOSED, init("{exe=0}{admob=1}"));
        assertEquals(CLOSED, init("{exe=3.5}{admob=1}"));
        assertEquals(SUCCESS, init("{exe=ON}{admob=1}"));
        assertEquals(SUCCESS, init("{exe=3}{admob=1}"));
    }

    @Test
    public void weightedPickAmongLoadedNetworks() {
        // With one network at weight 0, only the other network can be picked, so the result does
        // not depend on chance.
        init("{exe=on}{facebook=5}{inmobi=0}");
        reportLoads();
        assertSame(FacebookNativeView.class, picked());

        init("{exe=on}{facebook=0}{inmobi=5}");
        reportLoads();
        assertSame(InmobiNativeView.class, picked());

        // A failed InMobi load leaves only Facebook to pick, whatever the weights.
        AdConfig.inmobiIds = new String[]{"", "", "", ""};
        init("{exe=on}{facebook=0}{inmobi=5}");
        reportLoads();
        assertSame(FacebookNativeView.class, picked());
    }

    @Test
    public void showBeforeInitAndShowTwice() throws Exception {
        // Before init, show logs "not Init yet" and isReady answers false.
        NativeAdManager.show(-1, -1, -1, -1);
        assertEquals("Show Failed: not Init yet", lastLog("NativeAD"));
        assertFalse(NativeAdManager.isReady());

        init("{exe=on}{admob=1}");
        reportLoads();
        NativeAdManager.show(-1, -1, -1, -1);
        NativeAdManager.show(-1, -1, -1, -1);
        // A second show while an ad is already shown is refused.
        assertEquals("Show Failed: It's already show now !!!", lastLog("NativeAD"));
        NativeAdManager.hide();
        // With only admob weighted, the pick is AdMob's view.
        assertSame(AdMobNativeView.class, picked());

        // An activity destroyed while its ad is shown leaves nothing shown for the next one.
        NativeAdManager.show(-1, -1, -1, -1);
        NativeAdManager.destroy(activity);
        // destroy puts the manager back into the not-initialized state. A new launch then inits it
        // again from the native_ctrl still held on the device.
        NativeAdManager.show(-1, -1, -1, -1);
        assertEquals("Show Failed: not Init yet", lastLog("NativeAD"));
        activity = launch().get();
        reportLoads();
        assertSame(AdMobNativeView.class, picked());
    }
}
