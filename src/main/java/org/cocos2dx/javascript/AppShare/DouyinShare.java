/*
 * Shares one image to Douyin. ShareImg copies the source file through getFileUri into the app's
 * external files directory and turns the copy into a FileProvider content URI. It then grants two
 * Douyin packages read access and passes a Share.Request to an API object built from
 * AppActivity.currentActivity. init must run first so that DouYinOpenApiFactory has its client
 * key. ShareCallback forwards a status code to NativeApi tagged as a Douyin share.
 */
package org.cocos2dx.javascript.AppShare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.NativeApi;
import org.cocos2dx.javascript.SDKUtils;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

public class DouyinShare extends SDKClass {

    public static void ShareCallback(int status) {
        NativeApi.ShareCallBack(SDKUtils.ShareType.Douyin, status);
    }


    public static void ShareImg(String path, String message)
    {
        Share.Request request = new Share.Request();
        ArrayList<String> imagePaths = new ArrayList<>();
        Context context = Cocos2dxActivity.getContext();
        String localImgPath = "";
        request.mState = "xxx";

        try {
            // The copy can throw. On failure the stack trace is printed and the share is dropped,
            // and no status reaches NativeApi.
            localImgPath = getFileUri(path).toString();
        } catch (IOException e) {
            e.printStackTrace();

            return;
        }

        // 授予抖音及抖音极速版读取图片的权限
        context.grantUriPermission("com.ss.android.ugc.aweme", Uri.parse(localImgPath), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.grantUriPermission("com.ss.android.ugc.aweme.lite", Uri.parse(localImgPath), Intent.FLAG_GRANT_READ_URI_PERMISSION);

        imagePaths.add(localImgPath);
        ImageObject imageObject = new ImageObject();
        imageObject.mImagePaths = imagePaths;
        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = imageObject;
        request.mMediaContent = mediaContent;
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(AppActivity.currentActivity);
        // When the installed app supports sharing straight to its publish page, the request asks
        // for that. Otherwise shareToPublish is left unset.
        boolean supportAPI = douYinOpenApi.isAppSupportShareToPublish();
        if (supportAPI) {
            request.shareToPublish = true;
        }
        douYinOpenApi.share(request);


    }

    public static Uri getFileUri(String path) throws IOException
    {
        // Every call writes to the same fixed name, test.png, which WXShare and QQImgShare also
        // use, so each share overwrites the previous copy.
        String destImgPath = Cocos2dxActivity.getContext().getExternalFilesDir(null) + "/test.png";
        File file = new File(destImgPath);

        WXShare.copyFile(path, destImgPath);

        Context context = Cocos2dxActivity.getContext();
        // The authority is the package name plus .fileprovider. It has to match a FileProvider
        // declared for this package whose paths cover the external files directory, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    @Override
    public void init(Context context)
    {
        super.init(context);
        // Registers the client key globally. ShareImg relies on this having run before
        // DouYinOpenApiFactory.create.
        DouYinOpenApiFactory.init(
                new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY")
        );

    }
}
