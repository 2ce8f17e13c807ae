package ads.nativead;

/**
 * Banner state. The game shows no banner, so hide has nothing to hide.
 */
public class BannerAds {

    // Set while a watched video is owed its reward.
    public static boolean rewardPending = false;

    public static void hide() {
    }
}
