/*
 * Douyin returns a share's answer by launching this activity. The activity has no UI: it parses
 * the intent, reports the outcome and closes.
 */
package org.cocos2dx.javascript.douyinapi;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;

import org.cocos2dx.javascript.AppShare.DouyinShare;
import org.cocos2dx.javascript.SDKUtils;

/**
 * Douyin starts this activity with its answer to a share; the answer goes on to DouyinShare.ShareCallback.
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the answer and delivers it to onResp. The activity finishes right
        // away.
        DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(Share.Response resp) {
        // In ShareTest, Douyin error codes 0, -2 and -1 reach the script as statuses 1, 2 and 0.
        if (resp.isSuccess()) {
            DouyinShare.ShareCallback(SDKUtils.ShareResult.Success);
        } else if (resp.isCancel()) {
            DouyinShare.ShareCallback(SDKUtils.ShareResult.Cancel);
        } else {
            DouyinShare.ShareCallback(SDKUtils.ShareResult.Fail);
        }
    }
}
