/*
 * Robolectric tests of app start. The first test checks the manifest's Application class, the
 * splash leading to HomeActivity with its three tabs, and a first-run device record reaching the
 * server. The second checks the runtime permission flow when every asked permission is denied: a
 * settings dialog appears and no device record is sent. That test answers the RxPermissions
 * fragment directly, then rebuilds the dialog from a Parcel to check it still opens the app's
 * settings.
 */
package com.evrovan.shouyougamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evrovan.shouyougamecenter.dialog.AppSettingsDialog;
import com.evrovan.shouyougamecenter.dialog.PermissionDialog;
import com.evrovan.shouyougamecenter.modules.main.HomeActivity;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() {
        AppHost.server();
    }

    @Test
    public void manifestApplicationStartsAndSplashOpensHomeWithThreeTabs() throws Exception {
        // The application object must be the proxy class the manifest names, while
        // GameCenterApplication's static context is still set.
        assertEquals(GameCenterApplicationProxy.class, RuntimeEnvironment.getApplication().getClass());
        assertTrue(GameCenterApplication.getContext() != null);
        Activity home = AppHost.launch();
        assertEquals(HomeActivity.class, home.getClass());
        String text = AppHost.text(home);
        assertTrue(text, text.contains("首页") && text.contains("分类") && text.contains("我的"));
        // The first-run device record reaches the stand-in server.
        AppHost.waitFor(() -> !AppHost.server().deviceRecords().isEmpty());
    }

    @Test
    public void deniedPermissionsLeadToTheSettingsDialogAndNoDeviceRecord() throws Exception {
        int records = AppHost.server().deviceRecords().size();
        Activity home = AppHost.launchAsked();
        // The start must ask for permissions, which Robolectric records as a started
        // permission-request Intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        String[] asked = {android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] answers = new int[asked.length];
        Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
        // Hands the three denials straight to the RxPermissions fragment, as the system would
        // after the request.
        home.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, asked, answers);
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-slot array lets the wait's lambda keep the Intent it polled.
        Intent[] settings = new Intent[1];
        AppHost.waitFor(() -> (settings[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings[0].getAction());
        // No device record was sent while the permissions were denied.
        assertEquals(records, AppHost.server().deviceRecords().size());
        // A pause asks nothing again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        assertNull(shadowOf(home).getNextStartedActivity());
        // The dialog restored from a Parcel shows on the screen in front and opens the settings too.
        Parcel parcel = Parcel.obtain();
        // The result of PermissionDialog's create() is written to a Parcel, rewound to position 0
        // and read back through the CREATOR.
        new PermissionDialog(home).create().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AppSettingsDialog.CREATOR.createFromParcel(parcel).show();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> (settings[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings[0].getAction());
    }
}
