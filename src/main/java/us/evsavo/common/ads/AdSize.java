package us.evsavo.common.ads;

import us.evsavo.common.AppApplication;

/**
 * The screen size in pixels, from the application's display metrics.
 */
public class AdSize {

    public static int getScreenWidth() {
        return AppApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
