/*
 * Stores the Activity given at construction in a private field.
 */
package us.evsavo.common.a.v;

import android.app.Activity;

public class UListener{
    private Activity mActivity;

    public UListener(Activity activity) {
        mActivity = activity;
    }
}
