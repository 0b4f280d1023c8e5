/*
 * Robolectric tests of the app's start: the application built from the manifest, the main
 * activity's creation and permission answers, its vibrator and its asset reading. Each test checks
 * what the start left in shared places: the ADStrategy registry, SDKHelper, NEConfigure, the log
 * that ShadowLog keeps, and the shadow activity's recorded intents and permission requests.
 */
package com.ad.game;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;

import com.NEConfigure;
import com.ad.proxy.CSJAdProxy;
import com.ad.proxy.XiaoMiAdProxy;
import com.ad.sdk.ADStrategy;
import com.ne.sdk.SDKHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {
    private static boolean logged(String tag, String message) {
        // Matches whole messages only, so a leading space or any other difference fails the check.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    /** The data of the settings screen that the activity opened since the last call, or null. */
    private static String openedSettings(ShadowActivity shadow) {
        String opened = null;
        // Drains the queue of started intents, so the next call sees only later ones; when several
        // settings screens opened, the last one's data wins.
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
                opened = intent.getDataString();
            }
        }
        return opened;
    }

    @Test
    public void appStartRegistersAndRunsEveryProxy() {
        // Looks each proxy up under the name it registered with, so these strings must match the
        // proxies' channelName.
        assertTrue(ADStrategy.getProxy("CSJ") instanceof CSJAdProxy);
        assertTrue(ADStrategy.getProxy("XIAOMI") instanceof XiaoMiAdProxy);
        // The application Robolectric built must be the one SDKHelper kept in onApplicationCreate.
        assertSame(RuntimeEnvironment.getApplication(), SDKHelper.getInstance().getApplication());
        assertTrue(logged("TTAdSdk", "init appId 5000001"));
        // The expected message starts with a space, and the match is exact.
        assertTrue(logged("XiaoMi", " init completed."));
        assertTrue(logged("MimoSdk", "init appId 2882303761500000001"));
        assertEquals("1001", NEConfigure.getGameID());
        assertEquals("2001", NEConfigure.getAppID());
    }

    @Test
    public void appTerminateReachesTheXiaomiGameSdk() {
        RuntimeEnvironment.getApplication().onTerminate();
        // Expects terminate to reach an application proxy, seen only through its log line.
        assertTrue(logged("HyDJ", "onTerminate com.ad.game"));
    }

    @Test
    public void mainScreenStartRunsTheActivityProxiesAndAsksForStorage() {
        // setup runs the activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, SDKHelper.getInstance().getContext());
        assertTrue(logged("HyDJ", "onMainActivityCreate MainActivity"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The first storage request must use 1023; the later checks answer with that same code.
        assertEquals(1023, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void permissionAnswersAskAgainOrOpenTheSettingsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        String[] storage = {WRITE_EXTERNAL_STORAGE};
        String[] phone = {READ_PHONE_STATE};
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        // Discards intents started during setup, so the checks below begin from an empty queue.
        openedSettings(shadow);

        activity.onRequestPermissionsResult(1023, storage, new int[]{PERMISSION_GRANTED});
        // A grant must neither ask again nor open settings; the last request stays the object
        // recorded at start.
        assertSame(first, shadow.getLastRequestedPermission());
        assertNull(openedSettings(shadow));

        // "Never ask again": the activity shows no rationale, so the settings screen opens.
        activity.onRequestPermissionsResult(1023, storage, new int[]{PERMISSION_DENIED});
        // Robolectric's default answer to shouldShowRequestPermissionRationale is false, which is
        // why this denial counts as never ask again and the app's package URI is opened.
        assertEquals("package:com.ad.game", openedSettings(shadow));
        assertSame(first, shadow.getLastRequestedPermission());
        // The phone request with code 1025 takes the same path for its own permission.
        activity.onRequestPermissionsResult(1025, phone, new int[]{PERMISSION_DENIED});
        assertEquals("package:com.ad.game", openedSettings(shadow));

        // A plain denial asks again with the same code.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        // With the rationale now true, the same denial asks again instead of opening settings.
        activity.onRequestPermissionsResult(1023, storage, new int[]{PERMISSION_DENIED});
        assertEquals(1023, shadow.getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1025, phone, new int[]{PERMISSION_DENIED});
        assertEquals(1025, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(phone, shadow.getLastRequestedPermission().requestedPermissions);
        assertNull(openedSettings(shadow));
    }

    @Test
    public void vibratesAndReadsAssets() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.startVibrator(300);
        // The shadow vibrator records the duration of the last vibrate call.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(new JSONObject(new String(activity.readByteFromAssets("AppConfig.json"), StandardCharsets.UTF_8)).has("ADConfig"));
        // A missing asset gives null instead of an exception.
        assertNull(activity.readByteFromAssets("missing.json"));
    }
}
