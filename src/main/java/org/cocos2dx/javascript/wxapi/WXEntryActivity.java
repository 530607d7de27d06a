/*
 * WeChat returns a share's answer by launching this activity. It hands the answer to WXShare as
 * success, cancel or fail, and always finishes.
 */
package org.cocos2dx.javascript.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.AppShare.WXShare;
import org.cocos2dx.javascript.SDKUtils;

/**
 * WeChat starts this activity with its answer to a share; the answer goes on to WXShare.ShareCallback.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent is not a valid WeChat message; the activity
        // closes at once then. Otherwise onReq or onResp closes it.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat carry no work here; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any code other than OK or user-cancel, such as ERR_SENT_FAILED, counts as Fail.
        // ShareTest sees these as statuses 1, 2 and 0.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WXShare.ShareCallback(SDKUtils.ShareResult.Success);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            WXShare.ShareCallback(SDKUtils.ShareResult.Cancel);
        } else {
            WXShare.ShareCallback(SDKUtils.ShareResult.Fail);
        }
        finish();
    }
}
