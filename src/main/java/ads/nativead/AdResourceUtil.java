package ads.nativead;

import android.content.Context;

import us.evsavo.common.AppApplication;

/**
 * Looks the app's resources up by name; 0 means the app does not ship it.
 */
public class AdResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Only the Facebook view inflates layouts, the native units; the other networks need none.
     */
    public static boolean isEnabled(String network) {
        if (!"facebook".equals(network)) {
            return true;
        }
        Context context = AppApplication.getInstance();
        return getLayoutId(context, "evsavo_native_unit") != 0
                && getLayoutId(context, "evsavo_native_unit_long") != 0;
    }
}
