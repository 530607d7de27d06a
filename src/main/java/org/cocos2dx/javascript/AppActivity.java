/*
 * Hosts the engine and serves the script's native calls. onCreate stores the newest instance in
 * currentActivity, and the static methods here and in NativeApi use it as their context, so an
 * AppActivity must be created before any of them runs. InitSdk builds the four share handlers
 * once, and onActivityResult then passes every result to each of them in the order they were
 * added: WeChat, QQ, Weibo, Douyin. Login and AutoLogin report through NativeApi.SDKCallBack.
 * DownLoadApk copies the file on a worker thread, then goes back to the UI thread to show a toast
 * or start the installer.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapCallback;
import com.taptap.sdk.login.TapTapLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppShare.DouyinShare;
import org.cocos2dx.javascript.AppShare.QQImgShare;
import org.cocos2dx.javascript.AppShare.WBShare;
import org.cocos2dx.javascript.AppShare.WXShare;
import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. The static calls of SDKApi and TalkingData go through currentActivity.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Log tag for Login's failure and DownLoadApk's failure.
     */
    public static String TAG = "AppActivity";
    /**
     * Null until the first onCreate, so a static call made before it throws NullPointerException.
     * Each later onCreate replaces it, so it always points at the newest activity.
     */
    public static AppActivity currentActivity;
    /**
     * Empty until InitSdk runs, so results that arrive before then reach no share.
     */
    private final List<SDKClass> sdkClasses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the engine activity is fully created before any static call
        // can reach it.
        currentActivity = this;
    }

    /**
     * Creates the share SDKs and initialises each; from then on every activity result reaches them.
     */
    public void InitSdk() {
        sdkClasses.add(new WXShare());
        sdkClasses.add(new QQImgShare());
        sdkClasses.add(new WBShare());
        sdkClasses.add(new DouyinShare());
        for (SDKClass sdkClass : sdkClasses) {
            // Each share keeps this activity as the context that SDKClass.getContext returns
            // later.
            sdkClass.init(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every share sees every request code and decides for itself whether the result is its
        // own. In ShareTest a single result makes both QQ and Weibo report.
        super.onActivityResult(requestCode, resultCode, data);
        for (SDKClass sdkClass : sdkClasses) {
            sdkClass.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This app's ApplicationInfo with its meta-data, or null when the package manager can't find it.
     */
    public static ApplicationInfo GetAppInfo() {
        try {
            // GET_META_DATA fills the metaData bundle; without the flag that field would be null.
            return currentActivity.getPackageManager().getApplicationInfo(currentActivity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void Login() {
        // The login runs asynchronously, and exactly one of the three callbacks reports. Only
        // success carries data, the account's open id, which ShareTest sees as
        // NativeApi.SDKCallBack(2,1,"<open id>").
        TapTapLogin.login(currentActivity, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount account) {
                NativeApi.SDKCallBack(SDKUtils.SDKFunsType.LOGIN, SDKUtils.ResrultState.Success, account.getOpenId());
            }

            @Override
            public void onCancel() {
                NativeApi.SDKCallBack(SDKUtils.SDKFunsType.LOGIN, SDKUtils.ResrultState.Cancel, "");
            }

            @Override
            public void onFail(Exception exception) {
                // The exception goes only to the log; the script receives the Fail state with
                // empty data.
                Log.i(TAG, "taptap login fail: " + exception);
                NativeApi.SDKCallBack(SDKUtils.SDKFunsType.LOGIN, SDKUtils.ResrultState.Fail, "");
            }
        });
    }

    /**
     * True, with the same report as Login's success, when an account is signed in already.
     */
    public static boolean AutoLogin() {
        // Null when nobody is signed in. The false return lets the script fall back to Login.
        TapTapAccount account = TapTapLogin.getCurrentTapAccount(currentActivity);
        if (account == null) {
            return false;
        }
        NativeApi.SDKCallBack(SDKUtils.SDKFunsType.LOGIN, SDKUtils.ResrultState.Success, account.getOpenId());
        return true;
    }

    public static void CheckPermissions() {
        // Request code 1. The call returns at once and does not wait for the user's answer.
        ActivityCompat.requestPermissions(currentActivity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, 1);
    }

    /**
     * Downloads url off the UI thread into the external files dir, then starts the installer on it.
     * A failed download is logged and shown in a toast, and no installer starts.
     */
    public void DownLoadApk(final String url) {
        // The name is fixed, so each download overwrites the previous one.
        final File apk = new File(getExternalFilesDir(null), "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes both streams before the installer can open the file.
                // An HTTP error such as 404 makes openStream throw and lands in the catch.
                try (InputStream in = new URL(url).openStream();
                     FileOutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "DownLoadApk failed: " + url, e);
                    // Toasts must be made on the UI thread, not on this worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    // Returns so that no installer starts on a missing or partial file.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = FileProvider.getUriForFile(AppActivity.this, getPackageName() + ".fileprovider", apk);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The read grant lets the installer open the content URI; NEW_TASK is
                        // added to the launch flags.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }

    public void OpenAppAppraise() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
