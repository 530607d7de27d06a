/*
 * Shows the app's start order in a runnable form: launch AppActivity, call InitSdk, then query the
 * version and platform through SDKApi.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Android launches AppActivity, then the script's first calls, and what they return.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // Launching first sets currentActivity, which every SDKApi call below depends on.
        Robolectric.buildActivity(AppActivity.class).setup();
        SDKApi.InitSdk();
        System.out.println("GetVersion: " + SDKApi.GetVersion());
        System.out.println("getPlatfromByJava: " + SDKApi.getPlatfromByJava());
    }
}
