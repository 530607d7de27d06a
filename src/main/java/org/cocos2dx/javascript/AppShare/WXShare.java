/*
 * Sends text or image messages to a WeChat chat or to the timeline, and holds the copyFile helper
 * that the other share classes reuse. init creates the static api. Both share methods return early
 * when api is null, when WeChat is not installed, or when the timeline (flag 2) is asked for but
 * not supported. Images take one of two routes: with a new enough WeChat and Android N or later,
 * the file is copied to test.png and sent as a FileProvider content URI; otherwise the raw path is
 * sent. On either route a square thumbnail is PNG-encoded into thumbData, and buildTransaction
 * tags each request.
 */
package org.cocos2dx.javascript.AppShare;

import static com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.javascript.NativeApi;
import org.cocos2dx.javascript.SDKUtils;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

public class WXShare extends SDKClass {

    private static final String Tag = "WXShare";
    /**
     * These are the values written into req.scene: the timeline when the caller passes 2, and a
     * chat session for any other flag.
     */
    private static int mWXTimeLine = SendMessageToWX.Req.WXSceneTimeline;
    private static int mWXSession =  SendMessageToWX.Req.WXSceneSession;
    /**
     * Width and height of the thumbnail in pixels. Any image is stretched to a 150 by 150 square,
     * so its aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 150;
    private static IWXAPI api;

    public static void ShareCallback(int status) {

        NativeApi.ShareCallBack(SDKUtils.ShareType.Wx, status);
    }

    /**
     * The destination is deleted before the source is opened, so a missing source still leaves no
     * destination file. It then throws FileNotFoundException, which is an IOException, to the
     * caller. try-with-resources closes both streams even when a read or write throws.
     */
    public static void copyFile(String srcPath, String destPath) throws IOException{
        File srcFile = new File(srcPath); //获取输入文件
        File destFile = new File(destPath); //获取输出文件

        //删除原文件
        if (destFile.exists())
        {
            destFile.delete();
        }

        try (FileInputStream fis = new FileInputStream(srcFile);//读取原文件
             FileOutputStream fos = new FileOutputStream(destFile)) { //复制到此处
            byte datas[] = new byte[1024 * 1024 * 2];//缓冲字节数
            int len;
            // read returns -1 at end of file. Each pass writes only the len bytes actually read,
            // so a short last chunk is not padded out to the 2 MiB buffer.
            while ((len = fis.read(datas)) != -1) {
                fos.write(datas, 0, len);
            }
        }
    }

    // 构造一个唯一标识
    private static String buildTransaction(final String type) {
        // For example, type img at time 12345 gives img12345. A null type yields the bare
        // millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static boolean checkVersionValid(Context context) {
        // Returns true when the installed WeChat reports an API level at or above the fixed
        // threshold. api must already exist, since this dereferences it.
        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion < 654314752) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkAndroidNotBelowN()
    {

        // Android版本是否不低于N (24)
        int androidVersion = Build.VERSION.SDK_INT;

        return androidVersion >= Build.VERSION_CODES.N;
    }

    /**
     * Returns null for a null or missing file. Otherwise it grants the WeChat package read access
     * to the content URI and returns that URI as a string.
     */
    public static String getFileUri(Context context, File file)
    {
        if(file != null && file.exists()){

            String authority = Cocos2dxActivity.getContext().getPackageName() + ".fileprovider";

            Uri uri = FileProvider.getUriForFile(context, authority, file);
            context.grantUriPermission("com.tencent.mm",uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return null;
    }



    public static void shareImageToWx(String path, int wxSceneFlag)
    {
        if(api == null)
        {
            Log.i(Tag, "微信api初始化失败");
            return;
        }

        // 判断是否安装微信
        if( !api.isWXAppInstalled()) {
            Toast.makeText(Cocos2dxActivity.getContext(), "未安装微信",
                    Toast.LENGTH_LONG).show();
            return;
        }

        //判断微信支持的api是否支持朋友圈分享（2 表示朋友圈）
        if (wxSceneFlag == 2) {
            int supportWxVersion = api.getWXAppSupportAPI();
            if (supportWxVersion < TIMELINE_SUPPORTED_SDK_INT) {
                Toast.makeText(Cocos2dxActivity.getContext(), "该微信版本不支持朋友圈分享",
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        // 微信版本与系统版本都满足时，通过 FileProvider 分享图片
        if(checkVersionValid(Cocos2dxActivity.getContext()) && checkAndroidNotBelowN())
        {
            String destImgPath = Cocos2dxActivity.getContext().getExternalFilesDir(null) + "/test.png";

            try {
                copyFile(path, destImgPath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            File file = new File(destImgPath);
            // getFileUri already returns null for a missing file. The check below then shows the
            // source path in a toast and stops before anything is sent.
            String shareImgPath = getFileUri(Cocos2dxActivity.getContext(), file);
            if (!file.exists())// 判断图片是否存在
            {
                // 此句可打印文件的绝对路径，方便找到文件
                Toast.makeText(Cocos2dxActivity.getContext(), " path = " + path,
                        Toast.LENGTH_LONG).show();
                return;
            }

            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(shareImgPath);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The thumbnail is read from the copy. The decoded original is recycled right after
            // scaling, and the scaled bitmap is recycled inside bmpToByteArray.
            Bitmap thumBmp = BitmapFactory.decodeFile(destImgPath);

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumBmp, THUMB_SIZE, THUMB_SIZE, true);
            thumBmp.recycle();
            msg.thumbData = bmpToByteArray(scaledBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;

            req.scene = (wxSceneFlag == 2) ? mWXTimeLine : mWXSession;
            api.sendReq(req);
        }else
        {
            // This fallback serves an older WeChat or Android below N. The caller's path is sent
            // as is, with no copy and no URI grant.
            File file = new File(path);

            if (!file.exists())// 判断图片是否存在
            {
                // 此句可打印文件的绝对路径，方便找到文件
                Toast.makeText(Cocos2dxActivity.getContext(), " path = " + path,
                        Toast.LENGTH_LONG).show();
                return;
            }

            WXImageObject imgObj = new WXImageObject();
            imgObj.setImagePath(path);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            Bitmap thumBmp = BitmapFactory.decodeFile(path);

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumBmp, THUMB_SIZE, THUMB_SIZE, true);
            thumBmp.recycle();
            msg.thumbData = bmpToByteArray(scaledBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;

            req.scene = (wxSceneFlag == 2) ? mWXTimeLine : mWXSession;
            api.sendReq(req);
        }

    }

    public static void shareStringToWx(String txt, int wxSceneFlag)
    {
        if(api == null)
        {
            Log.i(Tag, "微信api初始化失败");
            return;
        }

        // 判断是否安装微信
        if( !api.isWXAppInstalled()) {
            Toast.makeText(Cocos2dxActivity.getContext(), "未安装微信",
                    Toast.LENGTH_LONG).show();
            return;
        }

        //判断微信支持的api是否支持朋友圈分享（2 表示朋友圈）
        if (wxSceneFlag == 2) {
            int supportWxVersion = api.getWXAppSupportAPI();
            if (supportWxVersion < TIMELINE_SUPPORTED_SDK_INT) {
                Toast.makeText(Cocos2dxActivity.getContext(), "该微信版本不支持朋友圈分享",
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        WXTextObject textObj = new WXTextObject();
        textObj.text = txt;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text serves as both the message body and its description.
        msg.description = txt;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;

        req.scene = (wxSceneFlag == 2) ? mWXTimeLine : mWXSession;
        api.sendReq(req);

    }
    /**
     * PNG ignores the quality value 100, so the encoding is lossless. With needRecycle true the
     * bitmap is recycled after compressing and must not be drawn again. Closing a
     * ByteArrayOutputStream has no effect, so the catch is not expected to run.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, boolean needRecycle)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle)
        {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try
        {
            output.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void init(Context context)
    {
        super.init(context);
        // Until this runs, api stays null and both share methods log and return.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    }
}
