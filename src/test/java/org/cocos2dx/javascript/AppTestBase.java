/*
 * Base for the Robolectric tests. Before each test it clears FileProvider's cached roots and
 * launches a fresh AppActivity, whose onCreate makes it AppActivity.currentActivity, so SDKApi's
 * static calls reach it. Helpers read back the script calls and the log messages recorded under a
 * tag, and write a PNG picture for the share tests.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * Android launches AppActivity before each test, as it does when the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppActivity activity;
    /**
     * The application's shadow, used to grant and deny permissions, inspect started activities and
     * make startActivity check for a receiver.
     */
    protected ShadowApplication app;

    @Before
    public void launch() throws Exception {
        // FileProvider keeps the roots of the first test's external files dir; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection must open it before it can be cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // setup runs onCreate, onStart and onResume, as a real launch does.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        app = shadowOf(activity.getApplication());
    }

    /** What the script heard: the script calls handed to the engine's bridge. */
    protected static List<String> scripts() {
        // Reads the bridge's log entries under its tag, one per evaluated script, in call order.
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** A 300x200 PNG picture in the cache dir, as the game writes its screenshots. */
    protected String picture() throws IOException {
        // The name is fixed, so each call overwrites the previous picture.
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect; the bitmap is blank and 300
            // by 200 pixels.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
