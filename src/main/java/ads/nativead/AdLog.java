/*
 * Writes a message to the Android debug log under the given tag.
 */
package ads.nativead;

import android.util.Log;

public class AdLog {

    public static void log(String message, String tag) {
        Log.d(tag, message);
    }
}
