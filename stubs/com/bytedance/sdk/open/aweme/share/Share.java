// Stand-in for Douyin's open SDK: a share request, and the Douyin app's answer to it.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

public class Share {
    public static class Request {
        public String mState;
        public MediaContent mMediaContent;
        public boolean shareToPublish;
    }

    public static class Response {
        public static final String EXTRA_ERROR_CODE = "douyin_error_code";
        public static final String EXTRA_STATE = "douyin_state";
        public static final int ERR_OK = 0;
        public static final int ERR_CANCEL = -2;
        public int errorCode;
        public String state;

        public boolean isSuccess() {
            return errorCode == ERR_OK;
        }

        public boolean isCancel() {
            return errorCode == ERR_CANCEL;
        }
    }
}
