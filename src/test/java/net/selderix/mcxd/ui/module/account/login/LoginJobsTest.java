/*
 * Robolectric tests for the start-up paths of LoginActivity: no stored login, a stored token, a
 * pending device login, scan-to-bind through CaptureActivity with and without the camera
 * permission, and the demo shop. Before each test, grant reads this device's id, so that rows
 * seeded into TestPosApplication.office can carry it and login requests can be checked for it.
 * Each test seeds the office, drives the screen, and lets background answers arrive through
 * waitFor. It then checks, with assertMainOpened, that MainActivity was started and the login
 * screen is finishing, along with the order of requests in received() and the flags kept by
 * AppSettingsStore and LoginSession.
 */
package net.selderix.mcxd.ui.module.account.login;

import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.common.CaptureActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettingsStore;
import unnamed.CommonUtils;
import unnamed.LoginSession;

/** Jobs 1.2 to 1.4: auto login, scan to bind and the demo shop, from the launcher screen to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private String deviceSn;

    @Before
    public void grant() {
        Application app = Jobs.grant();
        deviceSn = CommonUtils.getDeviceUniqueId(app);
    }

    @Test
    public void autoLoginWithoutStoredLoginShowsScanAndDemo() {
        // With nothing stored, both entry buttons show, no screen is started and no request is
        // sent.
        LoginActivity activity = Jobs.build(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnScan).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.demoShop).getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(TestPosApplication.office.received().isEmpty());
    }

    @Test
    public void autoLoginWithStoredTokenOpensMain() {
        // A saved token alone is enough to open MainActivity; no request reaches the office.
        LoginSession.save("token-1", 7L, 8L, false);
        LoginActivity activity = Jobs.build(LoginActivity.class).setup().get();
        assertMainOpened(activity);
        assertTrue(TestPosApplication.office.received().isEmpty());
    }

    @Test
    public void autoLoginWithNeedDeviceLoginLogsTheDeviceIn() {
        AppSettingsStore.setNeedDeviceLogin(true);
        TestPosApplication.office.add("devices", row("device_sn", deviceSn, "password", "pw", "key", "device-key"));
        LoginActivity activity = Jobs.build(LoginActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so assertMainOpened can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertMainOpened(activity);
        // Index 0 is the first request the office received.
        assertTrue(TestPosApplication.office.received().get(0).startsWith("user/device_login"));
        assertTrue(TestPosApplication.office.received().get(0).contains(deviceSn));
        assertTrue(AppSettingsStore.isBindLogin());
        // After a successful device login the pending flag is cleared and the device counts as
        // bound.
        assertFalse(AppSettingsStore.isNeedDeviceLogin());
    }

    @Test
    public void scanToBindLogsInWithTheScannedKey() {
        TestPosApplication.office.add("devices", row("device_sn", deviceSn, "password", "shop-key", "key", "device-key"));
        LoginActivity activity = Jobs.build(LoginActivity.class).setup().get();
        // A long click, not a plain click, starts the scan.
        activity.findViewById(R.id.btnScan).performLongClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("net.selderix.mcxd.login", scan.intent.getAction());
        assertEquals(17, scan.requestCode);
        // The same intent also sits in the plain started-activity queue.
        assertEquals(scan.intent, shadowOf(activity).getNextStartedActivity());

        // What CaptureActivity returns for the login action: the decoded text under "login.data".
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra("login.data", "{\"type\":\"bind\",\"data\":{\"key\":\"shop-key\",\"company_name\":\"Acme Shop\"}}"));
        // The confirmation names the company from the scanned JSON, and its positive button sends
        // the login.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Acme Shop"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertMainOpened(activity);
        String login = TestPosApplication.office.received().get(0);
        // The login carries the scanned key and the device id, and the stored token is the device
        // row's key, not its password.
        assertTrue(login, login.startsWith("user/login") && login.contains("shop-key") && login.contains(deviceSn));
        assertTrue(AppSettingsStore.isBindLogin());
        assertFalse(AppSettingsStore.isLoginDemo());
        assertEquals("device-key", LoginSession.getToken());
    }

    /** 1.3: without the camera, the long press asks for it; once the user grants it the scanner opens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void scanToBindOpensTheScannerOnceTheCameraIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // With the camera denied, the long press must ask for the permission before anything else.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        LoginActivity activity = Jobs.build(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnScan).performLongClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The system's permission screen is what opens first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand after granting, and only then does the scanner start.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("net.selderix.mcxd.login", scan.getAction());
    }

    @Test
    public void demoShopStartsUpAndOpensMainInDemoMode() {
        TestPosApplication.office.add("devices", row("demo", "1", "key", "demo-key"));
        TestPosApplication.office.set("startup", row("company_name", "Demo Shop"));
        LoginActivity activity = Jobs.build(LoginActivity.class).setup().get();
        activity.findViewById(R.id.demoShop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertMainOpened(activity);
        // The demo shop is fetched first, and its startup info is requested second.
        assertTrue(TestPosApplication.office.received().get(0).startsWith("user/get_demo_shop"));
        assertTrue(TestPosApplication.office.received().get(1).startsWith("user/startup"));
        assertTrue(AppSettingsStore.isLoginDemo());
        assertEquals("demo-key", LoginSession.getToken());
    }

    /** 1.4 on a back office that holds only the demo shop (no pop-ups set up): the main screen opens and stays. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void demoShopLoginReachesTheMainScreen() {
        TestPosApplication.office.add("devices", row("demo", "1", "key", "demo-key"));
        TestPosApplication.office.set("startup", Jobs.shop());
        LoginActivity activity = Jobs.build(LoginActivity.class).setup().get();
        Jobs.tap(activity.findViewById(R.id.demoShop));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        MainActivity main = Jobs.build(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Jobs.await(100, 50, () -> Jobs.count("user/s") > 0);
        // A condition that is never true makes this wait run to its limit, giving later work time
        // to run before the test checks that MainActivity has not finished.
        Jobs.await(10, 50, () -> false);
        assertFalse(main.isFinishing());
        // The main screen shows the four tab labels.
        assertTrue(Jobs.texts(main.getWindow().getDecorView(), new java.util.ArrayList<>()).containsAll(
                java.util.Arrays.asList("Products", "Cart", "Orders", "More")));
    }

    private static void assertMainOpened(Activity activity) {
        // Taking the intent removes it from the queue, so this check can be made only once for a
        // given start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Lets the main looper run the answers of the stand-in until done, for at most 5 s. */
    static void waitFor(BooleanSupplier done) {
        // Up to 50 rounds of idling plus a 100 ms sleep make up the bound, and the sleep gives
        // background threads time to answer. A timeout does not fail here; the caller's assertions
        // do.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs whatever was posted after the final check, whether the condition was
        // met or the wait ran out.
        ShadowLooper.idleMainLooper();
    }
}
