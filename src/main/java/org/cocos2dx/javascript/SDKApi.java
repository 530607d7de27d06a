/*
 * Static entry points that forward to the running AppActivity (through
 * AppActivity.currentActivity), to SupUtils helpers and to the TapTap Moment SDK, handing back
 * plain ints, strings and longs. Every method except the Tap* ones reads AppActivity state, so
 * AppActivity.currentActivity must be set before they are called. Results are reduced to simple
 * values: CheckPermissions gives 1 or 0, and getPlatfromByJava gives a ChannelType code.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.taptap.sdk.moment.TapTapMoment;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SDKApi {
    public static void DownLoadApk(String url){
        AppActivity.currentActivity.DownLoadApk(url);
    }

    public static String GetVersion(){
        return SupUtils.getVersionName(AppActivity.currentActivity);
    }

    public static void SetPermission(){
        // The manufacturer is only logged; the same settings page opens on every device.
        String manufacturer = Build.MANUFACTURER;
        Log.i(AppActivity.TAG,"jumpPermissionPage --- name : "+manufacturer);
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", Cocos2dxHelper.getPackageName(), null);//获取权限失败跳转应用信息页面
        intent.setData(uri);
        // A failure to start the settings screen is caught and printed, so the caller gets no
        // signal either way.
        try {
            AppActivity.currentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void OpenAppraise(){
        AppActivity.currentActivity.OpenAppAppraise();
    }

    public static long getMemoryInfo() {

        ActivityManager activityManager = (ActivityManager) AppActivity.currentActivity.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Only this process's pid is passed, so the array has one entry, which is read at index 0
        // below.
        Debug.MemoryInfo [] dm = activityManager.getProcessMemoryInfo(new int[]{ android.os.Process.myPid() });
        // PSS is reported in kilobytes, and 1024 converts it to bytes: 150000 kB gives
        // 153,600,000. The product is computed in long, so PSS above 2 GB doesn't overflow.
        return 1024L * dm[0].getTotalPss();
    }

    public static boolean sdk_autoLogin(){
        return AppActivity.AutoLogin();
    }
    public static void sdk_taptapLogin(){
        AppActivity.Login();
    }

    public static int getPlatfromByJava(){
        ApplicationInfo appInfo = AppActivity.GetAppInfo();
        // Without app info the result is EPlatfrom_None (0). With it, Bundle.getInt also gives 0
        // when the PLATFROM_CODE key is absent, so both cases end at the same value.
        if(appInfo != null){
            return appInfo.metaData.getInt("PLATFROM_CODE");
        }
        return SDKUtils.ChannelType.EPlatfrom_None;
    }

    public static void permissions_req(){

        AppActivity.CheckPermissions();
    }

    /**
     * 判断权限是否申请
     */
    public static int CheckPermissions() {
        Log.i(AppActivity.TAG,"====CheckPermissions====");
        //定义一个 int 变量来储存是否授权
        int per1 = ContextCompat.checkSelfPermission(AppActivity.currentActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int per2 = ContextCompat.checkSelfPermission(AppActivity.currentActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int per3 = ContextCompat.checkSelfPermission(AppActivity.currentActivity,
                        Manifest.permission.READ_PHONE_STATE);
        // Returns 1 only when all three permissions are granted. Any single denial, such as
        // READ_PHONE_STATE alone, gives 0.
        if(per1==PackageManager.PERMISSION_GRANTED
                && per2==PackageManager.PERMISSION_GRANTED
                && per3==PackageManager.PERMISSION_GRANTED) {
            return 1;
        }else{
            return 0;
        }
    }
    public static  String GetDeviceId(){
        return SupUtils.getDeviceId(AppActivity.currentActivity);
    }

    public static  String GetDeviceImei(){
        return SupUtils.getIMEI(AppActivity.currentActivity);
    }

    public static int getNetworkType(){
        return SupUtils.getNetworkType(AppActivity.currentActivity);
    }


    // 开启taptap动态
    public static void TapOpenMain(){
        TapTapMoment.open();
    }

    // 关闭taptap动态
    public static void TapCloseMain(){
        TapTapMoment.close();
    }

    // 直接打开taptap动态场景
    public static void TapOpenDirectlyOpen(String scene){
        TapTapMoment.openScene(scene);
    }

    /*
    **taptap 从服务器拉取数据
     */
    public static void TapFetchNotification(){
        TapTapMoment.fetchNotification();
    }
    public static void TapShare(String msg,String imgPath){
        // The single image path becomes a one-element list, and an empty list fills the middle
        // argument of PublishMetaData.
        List<String> images = new ArrayList<>();
        images.add(imgPath);
        TapTapMoment.publish(
                new PublishMetaData(
                        msg,
                        new ArrayList<String>(),
                        images
                )
        );
    }

    /*
    * 初始化
     */
    public static void InitSdk(){
        // Delegates to the activity instance, so currentActivity must already exist.
        AppActivity.currentActivity.InitSdk();
    }
}
