package us.evsavo.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * The application object named in the manifest. It records the first launch time once and serves
 * the configuration that the ad code checks.
 */
public class AppApplication extends Application {

    private static AppApplication instance = null;

    private Configuration configuration = null;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        configuration = new Configuration(this);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public static class Configuration {

        private static final String FIRST_LAUNCH_TIME = "first_launch_time";

        private final SharedPreferences preferences;

        Configuration(Context context) {
            preferences = context.getSharedPreferences("app_configuration", Context.MODE_PRIVATE);
            // Only the first launch writes the time; later launches keep it.
            if (!preferences.contains(FIRST_LAUNCH_TIME)) {
                preferences.edit().putLong(FIRST_LAUNCH_TIME, System.currentTimeMillis()).apply();
            }
        }

        /**
         * Milliseconds since the epoch at the first launch, read from the preferences on each call.
         */
        public long getFirstLaunchTime() {
            return preferences.getLong(FIRST_LAUNCH_TIME, 0);
        }

        public int getSdkVersion() {
            return Build.VERSION.SDK_INT;
        }
    }
}
