// Stand-in for Douyin's open SDK: who hears the Douyin app's answer.
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.share.Share;

public interface IApiEventHandler {
    void onResp(Share.Response resp);
}
