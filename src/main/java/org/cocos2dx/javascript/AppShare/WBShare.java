/*
 * Shares text with an optional image to Weibo. init builds an AuthInfo, creates the static mWBAPI
 * and registers it, logging whether registration succeeds. shareImageToWeibo returns early until
 * mWBAPI exists. The share outcome arrives later in onActivityResult, where doResultIntent maps it
 * to a toast and a ShareCallback status for NativeApi.
 */
package org.cocos2dx.javascript.AppShare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.NativeApi;
import org.cocos2dx.javascript.SDKUtils;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

public class WBShare extends SDKClass {

    public static final String TAG = "WBShare";
    public static IWBAPI mWBAPI;
    private static final String REDIRECT_URL = "http://www.sina.com";
    private static final String SCOPE = null;

    public static void ShareCallback(int status) {
        NativeApi.ShareCallBack(SDKUtils.ShareType.Wb, status);
    }

    /**
     * The text part is always attached; the image is added only when the file at path exists, and
     * it is decoded into a bitmap and sent as image data rather than as a file path.
     */
    public static void shareImageToWeibo(String desc, String path)
    {
        if(mWBAPI == null)
        {
            Log.i(TAG, "微博api初始化失败");
            return;
        }

        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        // 添加文本
        TextObject textObject = new TextObject();
        textObject.text = desc;
        multiMessage.textObject = textObject;
        ImageObject imageObject = null;
        // 添加图片
        File file = new File(path);
        // A missing file does not stop the share. A toast shows the path and the message is sent
        // with text only.
        if (file.exists()) {
            imageObject = new ImageObject();
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            imageObject.setImageData(bitmap);
            multiMessage.imageObject = imageObject;
        }else{
            Toast.makeText(Cocos2dxActivity.getContext(), " path = " + path,
                    Toast.LENGTH_LONG).show();
        }
        mWBAPI.shareMessage(AppActivity.currentActivity, multiMessage, true);
    }

    @Override
    public void init(Context context)
    {
        super.init(context);

        // 通过 AuthInfo 向 SDK 传入 appKey、redirectUrl、scope
        AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE);

        // 创建微博分享接口实例
        mWBAPI = WBAPIFactory.createWBAPI(context);
        // The registration result is only logged. A failure still leaves mWBAPI set, so later
        // calls to shareImageToWeibo go on to shareMessage.
        mWBAPI.registerApp(context, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                Log.i(TAG, "init onInitSuccess: ");
            }
            @Override
            public void onInitFailure(Exception e) {
                e.printStackTrace();
                Log.i(TAG, "init onInitFailure: ");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Every activity result goes to doResultIntent, with no filter on requestCode or on the
        // sender, unlike QQImgShare. The toasts use this instance's context from SDKClass rather
        // than Cocos2dxActivity.
        mWBAPI.doResultIntent(data, new WbShareCallback() {
            @Override
            public void onComplete() {
                 Toast.makeText(WBShare.this.getContext(), "分享成功", Toast.LENGTH_LONG).show();
                Log.i(TAG, "onComplete: ");
                ShareCallback(SDKUtils.ShareResult.Success);
            }
            @Override
            public void onError(UiError error) {
                Toast.makeText(WBShare.this.getContext(), "分享失败", Toast.LENGTH_LONG).show();
                Log.i(TAG, "onError: ");
                ShareCallback(SDKUtils.ShareResult.Fail);
            }
            @Override
            public void onCancel() {
                 Toast.makeText(WBShare.this.getContext(), "取消分享", Toast.LENGTH_LONG).show();
                 Log.i(TAG, "onCancel: ");
                 ShareCallback(SDKUtils.ShareResult.Cancel);
            }
        });
    }
    
}
