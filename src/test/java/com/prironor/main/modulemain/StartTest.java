/*
 * Starts the app from the splash screen under Robolectric and checks where each start leads.
 * Granted permissions and a matching version lead to login, a refused permission leads to an exit,
 * and a mandatory update on the stub server leads to an APK install. One test also counts the
 * service bindings still held after sign-in.
 */
package com.prironor.main.modulemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.prironor.main.AppTest;
import com.prironor.main.modulemain.ui.LoginActivity;
import com.prironor.main.modulemain.ui.SplashActivity;
import com.prironor.stub.phone.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class StartTest extends AppTest {

    @Test
    public void grantedPermissionsAndSameVersionOpenLogin() throws Exception {
        Host host = Host.start();
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void closedScreensLetGoOfThePrinterService() throws Exception {
        signIn("admin", "123456", false);
        // the splash and login screens are closed: only the menu stays bound
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void refusedPermissionSaysUnauthorizedAndExits() throws Exception {
        Host host = Host.start(false);
        Activity splash = host.current();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission is answered as granted except the first. The callback is
        // invoked directly, as the system would invoke it, and idle lets its result run.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        host.idle();
        assertEquals("未授权", host.latestToast());
        assertTrue(host.exited());
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsTheApk() throws Exception {
        // Raising the server's Android version row to 2 and marking it mandatory keeps the start
        // on the splash screen. The first intent sent outside the app is then a view intent for
        // the package archive.
        row("appVersion", "terminal", "Android").put("versionCode", "2");
        row("appVersion", "terminal", "Android").put("updateMust", "1");
        Host host = Host.start();
        assertTrue(host.current() instanceof SplashActivity);
        Intent install = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
