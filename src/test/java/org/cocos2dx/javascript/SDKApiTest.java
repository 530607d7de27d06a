/*
 * Checks SDKApi's device, package, permission, download, login and moment calls against
 * Robolectric's simulated Android. Each test works on the activity from AppTestBase and reads the
 * result as a return value, a started intent, a toast, or the script calls recorded by the bridge.
 * downloadFrom runs a local HTTP server and polls the main looper until DownLoadApk either starts
 * the installer or shows its failure toast.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class SDKApiTest extends AppTestBase {
    /**
     * The same three permissions, in the same order, that AppActivity.CheckPermissions requests;
     * assertArrayEquals depends on that order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** The device's part: this process uses pss kB of PSS. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        /**
         * Static because Robolectric creates the shadow instance itself; each test sets the value
         * before calling.
         */
        static int pss;

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only dalvikPss is set, so a total over the PSS fields equals pss.
            info.dalvikPss = pss;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Test
    public void launcherActivityBecomesCurrent() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // The manifest's launcher intent must resolve to AppActivity, and launching it must make
        // that activity both currentActivity and the engine's context.
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(activity, AppActivity.currentActivity);
        assertSame(activity, Cocos2dxActivity.getContext());
    }

    @Test
    public void versionAndPlatformComeFromManifest() {
        assertEquals("1.0.0", SDKApi.GetVersion());
        assertEquals(SDKUtils.ChannelType.EPlatfrom_Andorid_taptap, SDKApi.getPlatfromByJava());
    }

    @Test
    public void deviceIdIsAndroidId() {
        // Writes the secure setting that getDeviceId reads.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", SDKApi.GetDeviceId());
    }

    @Test
    public void imeiOnlyWithPhoneStatePermission() {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530912345678");
        // Denying first exercises the "" path; granting afterwards shows that the stored id is
        // returned.
        app.denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("", SDKApi.GetDeviceImei());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("867530912345678", SDKApi.GetDeviceImei());
    }

    @Test
    public void networkTypeOfActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is the active network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(ConnectivityManager.TYPE_WIFI, SDKApi.getNetworkType());
        // With no active network the result falls to -1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, SDKApi.getNetworkType());
    }

    @Test
    @Config(shadows = ShadowProcessMemory.class)
    public void memoryIsTotalPssInBytes() {
        // 150000 kB × 1024 = 153,600,000 bytes.
        ShadowProcessMemory.pss = 150000;
        assertEquals(153_600_000L, SDKApi.getMemoryInfo());
        // 3,000,000 × 1024 = 3,072,000,000 exceeds the int maximum of 2,147,483,647, so the
        // product must be computed as a long.
        ShadowProcessMemory.pss = 3_000_000;
        assertEquals(3_072_000_000L, SDKApi.getMemoryInfo());
    }

    @Test
    public void checkPermissionsNeedsAllThree() {
        app.grantPermissions(PERMISSIONS);
        assertEquals(1, SDKApi.CheckPermissions());
        // Denying any one of the three turns the result from 1 into 0.
        app.denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(0, SDKApi.CheckPermissions());
    }

    @Test
    public void permissionsRequestAsksForTheThree() {
        SDKApi.permissions_req();
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void setPermissionOpensAppDetails() {
        SDKApi.SetPermission();
        Intent started = app.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The URI names this app's own package, so the settings screen opens on its details.
        assertEquals(Uri.parse("package:org.cocos2dx.javascript"), started.getData());
    }

    @Test
    public void openAppraiseOpensStoreAndSurvivesNoStore() {
        SDKApi.OpenAppraise();
        assertEquals(Uri.parse("market://details?id=org.cocos2dx.javascript"), app.getNextStartedActivity().getData());
        // From now on, startActivity throws when nothing resolves the intent. No store exists
        // here, so the market intent fails, and OpenAppAppraise must swallow the exception.
        app.checkActivities(true);
        SDKApi.OpenAppraise();
        assertNull(app.getNextStartedActivity());
    }

    private Intent downloadFrom(String path) throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /game.apk is served; any other path gets a 404, which makes the download throw.
        server.createContext("/game.apk", exchange -> {
            byte[] body = "APK-BYTES".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            SDKApi.DownLoadApk("http://127.0.0.1:" + server.getAddress().getPort() + path);
            // Polls for up to 100 × 50 ms = 5 s. Idling the main looper runs the worker's
            // runOnUiThread tasks, and the loop stops once an activity has started or a toast is
            // shown.
            for (int i = 0; i < 100 && app.peekNextStartedActivity() == null && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(activity.getMainLooper()).idle();
            }
            // Null when the failure toast ended the loop or time ran out.
            return app.getNextStartedActivity();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadApkStartsInstaller() throws Exception {
        Intent install = downloadFrom("/game.apk");
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a FileProvider content URI, not a file path.
        assertEquals("content://org.cocos2dx.javascript.fileprovider/external_files/update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("APK-BYTES", new String(Files.readAllBytes(new File(activity.getExternalFilesDir(null), "update.apk").toPath())));
    }

    @Test
    public void failedDownloadStartsNoInstaller() throws Exception {
        assertNull(downloadFrom("/missing.apk"));
        // On a failed download, the toast is the only sign the user gets.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginReportsAccountAndAutoLoginFindsItAfterRestart() {
        // No account is signed in yet, so AutoLogin reports nothing and returns false.
        assertFalse(SDKApi.sdk_autoLogin());
        SDKApi.sdk_taptapLogin();
        String report = scripts().get(0);
        // 2 is the login function and 1 is success; the open id is 36 characters of hex digits and
        // dashes.
        assertTrue(report, report.matches("NativeApi\\.SDKCallBack\\(2,1,\"[0-9a-f-]{36}\"\\)"));
        // A second launch replaces currentActivity, which shows that the signed-in account
        // outlives the first activity.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(SDKApi.sdk_autoLogin());
        // AutoLogin repeats exactly the report that Login made.
        assertEquals(Arrays.asList(report, report), scripts());
    }

    @Test
    public void momentCallsReachTapTap() {
        SDKApi.TapOpenMain();
        SDKApi.TapCloseMain();
        SDKApi.TapOpenDirectlyOpen("guild");
        SDKApi.TapFetchNotification();
        SDKApi.TapShare("hello", "/sdcard/shot.png");
        // Each moment call leaves one message under the TapTapMoment tag, in call order;
        // TapShare's entry shows no videos and the one image path.
        assertEquals(Arrays.asList("open", "close", "openScene guild", "fetchNotification",
                "publish hello videos [] images [/sdcard/shot.png]"), logs("TapTapMoment"));
    }
}
