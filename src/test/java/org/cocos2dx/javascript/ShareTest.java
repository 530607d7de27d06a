/*
 * Checks the four share handlers end to end: what each sends to the other app, and how that app's
 * answer reaches the script as NativeApi.ShareCallBack(type, status). The tests show types 1
 * WeChat, 2 Weibo, 3 QQ and 4 Douyin, and statuses 1 success, 2 cancel and 0 fail. InitSdk runs
 * before each test, so AppActivity passes every result to all shares. Helpers simulate the other
 * side: installing a package, answering the latest startActivityForResult, or launching an entry
 * activity with an answer intent.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.javascript.AppShare.DouyinShare;
import org.cocos2dx.javascript.AppShare.QQImgShare;
import org.cocos2dx.javascript.AppShare.WBShare;
import org.cocos2dx.javascript.AppShare.WXShare;
import org.cocos2dx.javascript.douyinapi.DouYinEntryActivity;
import org.cocos2dx.javascript.wxapi.WXEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {
    @Before
    public void initSdk() {
        // Runs after AppTestBase's launch, because InitSdk works on currentActivity.
        SDKApi.InitSdk();
    }

    /** WeChat's part: installed with its certificate, supporting the given open SDK version. */
    private void installWeChat(int openSdkVersion) throws Exception {
        // The SDK's own expected signature is read by reflection, so the installed package passes
        // the SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = install("com.tencent.mm");
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo.metaData = new Bundle();
        // The SDK reads this meta-data key to decide which features the installed WeChat supports.
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", openSdkVersion);
    }

    private PackageInfo install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
        // Returns the package manager's own copy, so later changes to its signatures and meta-data
        // show up in what the SDK reads.
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(packageName);
    }

    private ShadowActivity.IntentForResult answer(int resultCode, Intent data) {
        // Takes the share's most recent request and answers it with the same request code, so the
        // result goes through AppActivity.onActivityResult to every share.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        return request;
    }

    private static Intent qqAnswer() {
        // An answer intent whose component names QQ's activity.
        return new Intent().setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    }

    @Test
    public void initSdkHandsEveryResultToEachShare() {
        assertNotNull(QQImgShare.mTencent);
        // One result with QQ's component and a Weibo error code of 0 makes both QQ and Weibo
        // report success. QQ comes first because InitSdk adds QQ before Weibo.
        shadowOf(activity).callOnActivityResult(10103, Activity.RESULT_OK, qqAnswer().putExtra("_weibo_resp_errcode", 0));
        assertEquals(Arrays.asList("NativeApi.ShareCallBack(3,1)", "NativeApi.ShareCallBack(2,1)"), scripts());
    }

    @Test
    public void textGoesToWeChatSessionOrTimeline() throws Exception {
        installWeChat(654314752);
        // Scene argument 1 selects the chat session; 2 below selects the timeline.
        WXShare.shareStringToWx("come play", 1);
        Intent sent = app.getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        assertEquals("come play", sent.getStringExtra("_wxtextobject_text"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        WXShare.shareStringToWx("come play", 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, app.getNextStartedActivity().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void weChatMissingOrTooOldSendsNothing() throws Exception {
        // Nothing is installed yet, so only a toast appears.
        WXShare.shareStringToWx("come play", 1);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // This version is still below what timeline sharing needs, so the second share is also
        // refused with a toast.
        installWeChat(553779200);
        WXShare.shareStringToWx("come play", 2);
        assertEquals("该微信版本不支持朋友圈分享", ShadowToast.getTextOfLatestToast());
        // In both refusals nothing was sent.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageGoesToWeChatWithThumbnail() throws Exception {
        installWeChat(654314752);
        WXShare.shareImageToWx(picture(), 1);
        Bundle extras = app.getNextStartedActivity().getExtras();
        // The picture is shared as external_files/test.png through the FileProvider.
        assertEquals("content://org.cocos2dx.javascript.fileprovider/external_files/test.png", extras.getString("_wximageobject_imagePath"));
        // The 300-pixel-wide picture becomes a thumbnail 150 pixels wide.
        assertEquals(150, android.graphics.BitmapFactory.decodeByteArray(extras.getByteArray("_wxobject_thumbdata"), 0,
                extras.getByteArray("_wxobject_thumbdata").length).getWidth());
        WXShare.shareImageToWx(activity.getCacheDir() + "/none.png", 1);
        // A missing file sends nothing.
        assertNull(app.getNextStartedActivity());
    }

    /**
     * Builds the intent WeChat itself would send. The checksum is computed with the SDK's own
     * function over the content, SDK version and package, so handleIntent accepts the intent.
     * isFinishing confirms that onResp closed the activity.
     */
    private void weChatAnswers(int errCode) {
        Bundle resp = new Bundle();
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = errCode;
        answer.toBundle(resp);
        String content = "weixin://sendresp";
        Intent intent = new Intent(activity, WXEntryActivity.class).putExtras(resp)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a(content, 0x28000000, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 2);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void weChatAnswerReachesScript() {
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        weChatAnswers(BaseResp.ErrCode.ERR_SENT_FAILED);
        assertEquals(Arrays.asList("NativeApi.ShareCallBack(1,1)", "NativeApi.ShareCallBack(1,2)", "NativeApi.ShareCallBack(1,0)"), scripts());
    }

    @Test
    public void qqSharesAndItsAnswerReachesScript() throws Exception {
        QQImgShare.shareImageToQQ(picture());
        // RESULT_OK becomes status 1, RESULT_CANCELED below becomes 2, and RESULT_FIRST_USER
        // becomes 0.
        Intent image = answer(Activity.RESULT_OK, qqAnswer()).intent;
        assertEquals("com.tencent.mobileqq", image.getPackage());
        // The request type that the image share sets.
        assertEquals(5, image.getIntExtra("req_type", 0));
        assertTrue(image.getStringExtra("imageLocalUrl").endsWith("/test.png"));
        QQImgShare.shareStringImageToQQ(picture(), "Jianghu", "join me", "https://example.com/game");
        Intent link = answer(Activity.RESULT_CANCELED, qqAnswer()).intent;
        assertEquals("https://example.com/game", link.getStringExtra("targetUrl"));
        QQImgShare.shareToQzone(picture());
        Intent qzone = answer(Activity.RESULT_FIRST_USER, qqAnswer()).intent;
        // The Qzone share sends its picture as a one-element list.
        assertEquals(1, qzone.getStringArrayListExtra("imageUrl").size());
        assertEquals(Arrays.asList("NativeApi.ShareCallBack(3,1)", "NativeApi.ShareCallBack(3,2)", "NativeApi.ShareCallBack(3,0)"), scripts());
    }

    @Test
    public void qqBeforeInitFailsWithoutSending() throws Exception {
        // Clearing the instance makes the share fail at once: nothing starts, and the script still
        // hears a fail report.
        QQImgShare.mTencent = null;
        QQImgShare.shareImageToQQ(picture());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Collections.singletonList("NativeApi.ShareCallBack(3,0)"), scripts());
    }

    @Test
    public void weiboSharesTextAndImageAndHearsAnswer() throws Exception {
        WBShare.shareImageToWeibo("come play", picture());
        // Weibo error code 1 reaches the script as status 2.
        Intent sent = answer(Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 1)).intent;
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals("come play", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(sent.getByteArrayExtra("imageData"));
        assertEquals(Collections.singletonList("NativeApi.ShareCallBack(2,2)"), scripts());
    }

    @Test
    public void weiboWithoutImageSendsTextAndIgnoresQQAnswer() {
        // With the image missing, only the text is sent.
        WBShare.shareImageToWeibo("come play", "/sdcard/none.png");
        Intent sent = answer(Activity.RESULT_OK, qqAnswer()).intent;
        assertEquals("come play", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(sent.hasExtra("imageData"));
        // The QQ-style answer carries no Weibo error code and answers Weibo's request, so no share
        // reports anything.
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void douyinSharesContentUriAndHearsAnswer() throws Exception {
        // Douyin must appear installed before ShareImg sends anything.
        install("com.ss.android.ugc.aweme");
        DouyinShare.ShareImg(picture(), "come play");
        Intent sent = app.getNextStartedActivity();
        assertEquals("com.ss.android.ugc.aweme", sent.getPackage());
        assertEquals(Collections.singletonList("content://org.cocos2dx.javascript.fileprovider/external_files/test.png"),
                sent.getStringArrayListExtra("imagePaths"));
        assertTrue(sent.getBooleanExtra("shareToPublish", false));
        for (int errorCode : new int[]{0, -2, -1}) {
            // Each answer launches the entry activity, which reports and finishes.
            Robolectric.buildActivity(DouYinEntryActivity.class, new Intent().putExtra("douyin_error_code", errorCode)).setup();
        }
        assertEquals(Arrays.asList("NativeApi.ShareCallBack(4,1)", "NativeApi.ShareCallBack(4,2)", "NativeApi.ShareCallBack(4,0)"), scripts());
    }
}
