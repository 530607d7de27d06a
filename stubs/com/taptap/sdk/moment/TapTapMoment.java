// Stand-in for TapTap's moments SDK: no TapTap app or server here, so each call logs what it was asked.
package com.taptap.sdk.moment;

import android.util.Log;

import com.taptap.sdk.moment.model.PublishMetaData;

public class TapTapMoment {
    public static final String TAG = "TapTapMoment";

    public static void open() {
        Log.i(TAG, "open");
    }

    public static void close() {
        Log.i(TAG, "close");
    }

    public static void openScene(String scene) {
        Log.i(TAG, "openScene " + scene);
    }

    public static void fetchNotification() {
        Log.i(TAG, "fetchNotification");
    }

    public static void publish(PublishMetaData metaData) {
        Log.i(TAG, "publish " + metaData.content + " videos " + metaData.videos + " images " + metaData.images);
    }
}
