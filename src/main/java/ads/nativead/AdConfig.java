package ads.nativead;

import us.evsavo.common.ads.NativeClass;

/**
 * The game's ad settings, and the flags that the ad code writes at run time.
 */
public class AdConfig {

    public static NativeClass adType = NativeClass.SQUARE;
    // Milliseconds after the first launch before native ads may start.
    public static long initDelay = 0;

    public static String admobId = "admob-native-unit";
    public static String facebookId = "facebook-native-placement";
    // The account ID, then one placement per NativeClass in its order.
    public static String[] inmobiIds = {"inmobi-account", "inmobi-square", "inmobi-long", "inmobi-square-rotation"};
    public static String unityId = "unity-game";

    public static int bannerBackground = 0xFF202020;

    public static boolean bannerHidden = false;
    public static int withBanner = 0;
    public static int withNgs = 0;
}
