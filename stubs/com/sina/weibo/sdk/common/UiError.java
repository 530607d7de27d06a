// Stand-in for the Weibo SDK: a failed share.
package com.sina.weibo.sdk.common;

public class UiError {
    public final int errorCode;

    public UiError(int errorCode) {
        this.errorCode = errorCode;
    }
}
