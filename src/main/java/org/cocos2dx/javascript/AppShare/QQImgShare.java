/*
 * Shares images and link cards to QQ through the Tencent SDK. init creates the shared static
 * mTencent. Each share method returns early while mTencent is still null; otherwise it copies the
 * chosen image to a fixed file with getShareImgPath, fills a Bundle of share parameters and passes
 * it to shareMsgToQQ, which calls shareToQQ on the UI thread. The single static qqShareListener
 * turns SDK results into a toast plus a ShareCallback status for NativeApi. Results that come back
 * through onActivityResult are routed to that same listener.
 */
package org.cocos2dx.javascript.AppShare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.NativeApi;
import org.cocos2dx.javascript.SDKUtils;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

public class QQImgShare extends SDKClass {
    public static Tencent mTencent;
    public static final String TAG = "BaseQQUiListener";

    /**
     * Looks up setIsPermissionGranted by reflection and invokes it statically, so this compiles
     * and runs against an SDK without that method. In that case NoSuchMethodException is only
     * printed, and so are the other reflection failures.
     */
    public static void CheckPermission(boolean isVIVOChannel, String key) {
        try {
            Tencent.class.getMethod("setIsPermissionGranted", boolean.class, String.class)
                    .invoke(null, isVIVOChannel, key);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void ShareCallback(int status) {
        NativeApi.ShareCallBack(SDKUtils.ShareType.QQ, status);
    }

    /**
     * One listener serves every share request and onActivityResult. Each outcome shows a toast on
     * currentActivity and reports Cancel, Success or Fail, while onWarning reports nothing.
     */
    private static IUiListener qqShareListener = new IUiListener() {

        @Override
        public void onCancel() {
            Log.i(TAG, "onCancel");
            Toast.makeText(AppActivity.currentActivity, "分享取消", Toast.LENGTH_LONG).show();
            ShareCallback(SDKUtils.ShareResult.Cancel);
        }

        @Override
        public void onComplete(Object response) {
            Log.i(TAG, "onComplete" + response.toString());
            Toast.makeText(AppActivity.currentActivity, "分享成功", Toast.LENGTH_LONG).show();
            ShareCallback(SDKUtils.ShareResult.Success);
        }

        @Override
        public void onError(UiError e) {
            Log.i(TAG, "onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
            Toast.makeText(AppActivity.currentActivity, "分享失败", Toast.LENGTH_LONG).show();
            ShareCallback(SDKUtils.ShareResult.Fail);
        }

        @Override
        public void onWarning(int i) {

        }
    };


    /**
     * Returns null for a null or missing file. Otherwise it builds the FileProvider URI, grants
     * read access to the QQ package only, and returns the URI as a string.
     */
    public static String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {

            String authority = Cocos2dxActivity.getContext().getPackageName() + ".fileprovider";

            Uri uri = FileProvider.getUriForFile(context, authority, file);
            context.grantUriPermission("com.tencent.mobileqq", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return null;
    }

    public static String getShareImgPath(String filePath)
    {

        // Returns the fixed copy path test.png under the external files directory, the same path
        // the other share classes use. An empty string signals a failed copy, and the share
        // methods test for it.
        String destImgPath = Cocos2dxActivity.getContext().getExternalFilesDir(null) + "/test.png";
        try {
            WXShare.copyFile(filePath, destImgPath);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return destImgPath;
    }

    public static void  shareImageToQQ(String path)
    {
        // This is the only share entry that reports Fail to NativeApi when mTencent is missing.
        // The other two only log.
        if(mTencent == null)
        {
            Log.i(TAG, "QQapi初始化失败");
            ShareCallback(SDKUtils.ShareResult.Fail);
            return;
        }

        final Bundle params = new Bundle();
        // The methods differ in req_type. Here 5 is sent with only imageLocalUrl and appName,
        // while shareStringImageToQQ sends 1 together with title, summary and targetUrl.
        params.putInt("req_type", 5);
        String shareImgPath = getShareImgPath(path);
        // A copy failure shows a toast and returns without calling ShareCallback.
        if(shareImgPath == "")
        {
            Toast.makeText(AppActivity.currentActivity, "分享失败", Toast.LENGTH_LONG).show();
            return;
        }
        params.putString("imageLocalUrl", shareImgPath);
        params.putString("appName", "返回千古江湖梦");

        shareMsgToQQ(AppActivity.currentActivity, params);
    }

    public static void  shareStringImageToQQ(String path, String title, String desc, String url)
    {
        if(mTencent == null)
        {
            Log.i(TAG, "QQapi初始化失败");
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);

        String shareImgPath = getShareImgPath(path);
        if(shareImgPath == "")
        {
            Toast.makeText(AppActivity.currentActivity, "分享失败", Toast.LENGTH_LONG).show();
            return;
        }

        params.putString("imageLocalUrl", shareImgPath);
        params.putString("appName", "返回千古江湖梦");

        shareMsgToQQ(AppActivity.currentActivity, params);
    }



    //分享图片到QQ空间
    public static void shareToQzone(String path) {

        // The title, summary and targetUrl below are fixed values, not parameters; only the image
        // comes from the caller.
        if(mTencent == null)
        {
            Log.i(TAG, "QQapi初始化失败");
            return;
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title",
                "标题");

        params.putString("summary", "摘要");
        params.putString("targetUrl",
                "http://www.qq.com/news/1.html");

        // An empty path sends the card without an imageUrl entry. Otherwise the single copied
        // image is wrapped in a one-element list.
        if (!path.isEmpty()) {

            ArrayList<String> imgUrllist = new ArrayList<String>();
            String shareImgPath = getShareImgPath(path);
            if(shareImgPath == "")
            {
                Toast.makeText(AppActivity.currentActivity, "分享失败", Toast.LENGTH_LONG).show();
                return;
            }

            imgUrllist.add(shareImgPath);
            params.putStringArrayList("imageUrl", imgUrllist);
        }

        shareMsgToQQ(AppActivity.currentActivity, params);
    }

    /**
     * Posts the SDK call to the UI thread of AppActivity.currentActivity, and the Runnable
     * captures the final params. The outcome arrives later through qqShareListener, either
     * directly or via onActivityResult.
     */
    public static void shareMsgToQQ(final Activity activity, final Bundle params) {

        AppActivity.currentActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mTencent.shareToQQ(activity,
                        params, qqShareListener);
            }
        });
    }
    
    
    public void createTencent(Context context)
    {
        // The third argument is the FileProvider authority, the same
        // package-name-plus-.fileprovider string that getFileUri uses.
        mTencent = Tencent.createInstance(
                "YOUR_QQ_APP_ID", context,
                Cocos2dxActivity.getContext().getPackageName() + ".fileprovider"
        );

        // 传入设备型号
        CheckPermission(true, Build.MODEL);
    }

    @Override
    public void init(Context context)
    {
        super.init(context);
        createTencent(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an explicit component class are ignored. Only those whose class name
        // contains com.tencent reach the SDK, so activity results meant for other SDK classes are
        // left alone.
        if(data == null || data.getComponent() == null || data.getComponent().getClassName() == null)
        {
            return;
        }

        String name = data.getComponent().getClassName();
        if(!name.contains("com.tencent"))
            return;

        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }
}
