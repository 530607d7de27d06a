// Stand-in for the Weibo SDK (the served one loads an Android-only native library): shareMessage starts the
// Weibo app for a result with the text and the image's bytes; doResultIntent reads the app's answer.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {
    /** The result extra of the Weibo app's answer: 0 ok, 1 cancel, anything else failed. */
    public static final String RESP_ERRCODE = "_weibo_resp_errcode";
    public static final int REQUEST_SHARE = 765;

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
                if (TextUtils.isEmpty(authInfo.appKey)) {
                    listener.onInitFailure(new IllegalArgumentException("empty app key"));
                    return;
                }
                listener.onInitSuccess();
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.sina.weibo");
                if (message.textObject != null) {
                    intent.putExtra(Intent.EXTRA_TEXT, message.textObject.text);
                }
                if (message.imageObject != null) {
                    intent.putExtra("imageData", message.imageObject.imageData);
                }
                try {
                    activity.startActivityForResult(intent, REQUEST_SHARE);
                } catch (ActivityNotFoundException e) {
                    Log.e("WBAPIFactory", "Weibo not installed", e);
                }
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                if (data == null || !data.hasExtra(RESP_ERRCODE)) {
                    return;
                }
                int errCode = data.getIntExtra(RESP_ERRCODE, -1);
                if (errCode == 0) {
                    callback.onComplete();
                } else if (errCode == 1) {
                    callback.onCancel();
                } else {
                    callback.onError(new UiError(errCode));
                }
            }
        };
    }
}
