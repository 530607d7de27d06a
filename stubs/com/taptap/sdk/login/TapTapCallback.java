// Stand-in for TapTap's sign-in SDK: how a sign-in ends.
package com.taptap.sdk.login;

public interface TapTapCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onFail(Exception exception);
}
