/*
 * Turns native results into script source text and queues it for evaluation on the engine's GL
 * thread through AppActivity.currentActivity, so an activity must exist first.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands results to the script: on the engine's thread it evaluates the script call of the same name.
 */
public class NativeApi {
    public static void ShareCallBack(int type, int status) {
        evalString("NativeApi.ShareCallBack(" + type + "," + status + ")");
    }

    public static void SDKCallBack(int funsType, int state, String data) {
        // data is wrapped in double quotes; for example, (2, 1, "abc") becomes
        // NativeApi.SDKCallBack(2,1,"abc").
        evalString("NativeApi.SDKCallBack(" + funsType + "," + state + ",\"" + data + "\")");
    }

    private static void evalString(final String script) {
        AppActivity.currentActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
