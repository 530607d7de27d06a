/*
 * Gives each share handler the Context passed to init and a result hook that ignores results
 * unless a subclass overrides it.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;

/**
 * Base of the AppShare classes. AppActivity calls init once in InitSdk and hands each activity result
 * on to onActivityResult.
 */
public class SDKClass {
    /**
     * Null until init runs.
     */
    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
