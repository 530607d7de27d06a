// Stand-in for Douyin's open SDK: share starts the Douyin app with the request; handleIntent reads the app's
// answer from the intent that it starts in the project's douyinapi.DouYinEntryActivity.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;

public class DouYinOpenApi {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean isAppSupportShareToPublish() {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike the SDK, which checks the request's arguments first and returns false on a bad one,
     * this stub checks nothing, so a request without media content or without an image object
     * throws NullPointerException.
     */
    public boolean share(Share.Request request) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(DOUYIN_PACKAGE)
                .putStringArrayListExtra("imagePaths", request.mMediaContent.mMediaObject.mImagePaths)
                .putExtra("state", request.mState)
                .putExtra("shareToPublish", request.shareToPublish)
                .putExtra("clientKey", clientKey)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(Share.Response.EXTRA_ERROR_CODE)) {
            return false;
        }
        Share.Response resp = new Share.Response();
        resp.errorCode = intent.getIntExtra(Share.Response.EXTRA_ERROR_CODE, Share.Response.ERR_OK);
        resp.state = intent.getStringExtra(Share.Response.EXTRA_STATE);
        handler.onResp(resp);
        return true;
    }
}
