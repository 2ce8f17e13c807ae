package com.renbevik.jellyspuzzle;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, not a test: the host starts the manifest's launcher activity and takes it
 * through its lifecycle, with the app's log on the console. The README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // The server's answer for native ads, as the device holds it.
        TestApp.putOnlineParam("native_ctrl", "{exe=on}{admob=1}{facebook=3}{inmobi=1}");

        System.out.println("host: onCreate, onStart, onResume");
        ActivityController<Activity> controller = TestApp.launch();
        System.out.println("host: onBackPressed");
        controller.get().onBackPressed();
        System.out.println("host: onPause, onStop, onDestroy");
        controller.pause().stop().destroy();
    }
}
