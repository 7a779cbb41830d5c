/*
 * Robolectric tests that drive the developer screen, the server switch and the secret-door token
 * login end to end against the test back office in TestPosApplication.office. Screens are reached
 * through Flutter routes with openFromFlutter, built from their intents with
 * Jobs.build(...).setup(), and followed through the intents they start with nextOpened.
 * PrefsStore, AppSettingsStore and LoginSession keep their values when an activity is built again,
 * and the first test depends on that. The server test also starts a second BackOffice to switch
 * to, and it stops that server whatever the outcome.
 */
package net.selderix.mcxd.ui.module.debug;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.secret.SecretDoorActivity;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.flutter.plugin.common.MethodChannel;
import server.BackOffice;
import unnamed.AccountNavigator;
import unnamed.AppSettingsStore;
import unnamed.FlutterBootstrap;
import unnamed.LoginSession;
import unnamed.PrefsStore;

import static net.selderix.mcxd.Jobs.await;
import static net.selderix.mcxd.ui.module.account.AccountJobsTest.login;
import static net.selderix.mcxd.ui.module.account.AccountJobsTest.openFromFlutter;
import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The developer screen, the server switch and the secret-door token login. */
@RunWith(RobolectricTestRunner.class)
public class DebugJobsTest {

    /**
     * Takes the next intent Robolectric recorded for the activity and checks which class it
     * targets. The intent is removed from the queue, so a second call sees the launch after it. If
     * nothing was started, the call fails on the null check before it reads the component.
     */
    private static Intent nextOpened(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The More page's developer entry; both switches are stored and shown again after a restart; a row opens the server switch. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void developerSwitchesAreKept() {
        // Logs in with the default account data before the developer route is opened.
        login();
        Intent open = openFromFlutter("native://developer", new HashMap<>());
        assertEquals(DebugActivity.class.getName(), open.getComponent().getClassName());
        // Builds DebugActivity from the route's intent and runs setup on it before get() returns
        // it, so its views are ready to click.
        DebugActivity debug = Jobs.build(DebugActivity.class, open).setup().get();
        // Despite its name, this variable holds the mSwitch toggle, whose state is stored under
        // DEBUG_DIALOG_ENABLE.
        SwitchCompat dialog = debug.findViewById(R.id.mSwitch);
        // The switch starts off, so one click turns it on.
        assertFalse(dialog.isChecked());
        dialog.performClick();
        ((SwitchCompat) debug.findViewById(R.id.hotBugylySwitch)).performClick();
        // The false default means this passes only when the click stored true.
        assertEquals(true, PrefsStore.get("DEBUG_DIALOG_ENABLE", false));
        assertTrue(AppSettingsStore.INSTANCE.isBuglyDevelopment());

        // A second activity built from the same intent has to read both switches back from
        // storage, which is how a restart is checked here.
        debug = Jobs.build(DebugActivity.class, open).setup().get();
        assertTrue(((SwitchCompat) debug.findViewById(R.id.mSwitch)).isChecked());
        assertTrue(((SwitchCompat) debug.findViewById(R.id.hotBugylySwitch)).isChecked());
        debug.findViewById(R.id.mChangeServer).performClick();
        nextOpened(debug, ChangeServerActivity.class);
    }

    /**
     * The developer screen's server switch lists the servers of plugin 114 with the current one checked; a
     * confirmed pick unbinds and is stored with its slash; the login screen and the web pages then use the new server.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void changeServerStoresTheChosenServer() throws Exception {
        // A second back office with its own base URL, used as the server to switch to.
        BackOffice other = BackOffice.start();
        try {
            String otherUrl = other.baseUrl();
            // Plugin 114's setting_string is a JSON array of the two servers. The second entry
            // carries an index.php suffix, yet the base URL checked after the switch is otherUrl
            // without it.
            login("plugins_info", Arrays.asList(row("id", 9, "plugins_id", 114, "status", 1, "commande_is_show", 0,
                    "name", "Servers", "setting_string", "[\"" + TestPosApplication.office.baseUrl() + "\",\"" + otherUrl + "index.php\"]")));
            DebugActivity debug = Jobs.build(DebugActivity.class, openFromFlutter("native://developer", new HashMap<>())).setup().get();
            debug.findViewById(R.id.mChangeServer).performClick();
            ChangeServerActivity change = Jobs.build(ChangeServerActivity.class, nextOpened(debug, ChangeServerActivity.class)).setup().get();
            ListView list = change.findViewById(R.id.lv);
            // The list fills after setup, so the test waits for both rows. Row 0, the current
            // server, is the only one with its checked mark shown.
            await(() -> list.getChildCount() == 2);
            assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_checked).getVisibility());
            assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item_checked).getVisibility());

            // Picks the second server. The dialog's positive button then confirms the switch.
            list.performItemClick(list.getChildAt(1), 1, 1);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The switch logs out: the token is cleared once the unbind call has been sent to the
            // old server.
            await(() -> LoginSession.getToken() == null);
            assertTrue(TestPosApplication.office.received().toString().contains("user/unbind"));
            assertEquals(otherUrl, AppSettingsStore.INSTANCE.getBaseUrl());
            // The login screen is started through the application, not ChangeServerActivity, so it
            // is read from the application's shadow.
            Intent loginScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());

            LoginActivity login = Jobs.build(LoginActivity.class, loginScreen).setup().get();
            login.findViewById(R.id.demoShop).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The demo-shop request has to reach the new server and, as the next checks show, not
            // the old one.
            await(() -> other.received().toString().contains("user/get_demo_shop"));
            assertTrue(other.received().toString(), other.received().toString().contains("user/get_demo_shop"));
            assertFalse(TestPosApplication.office.received().toString().contains("user/get_demo_shop"));
            // The version web page's URL is built from the new base URL.
            assertEquals(otherUrl + "web/version_list", openFromFlutter("native://version", new HashMap<>()).getStringExtra("WEB_URL"));
        } finally {
            // Stops the second server even when an assertion above fails.
            other.stop();
        }
    }

    /** The word "debugger" on the Flutter login page opens the secret door; a typed token logs in, the mask token is stored and main opens. */
    @Test
    public void secretDoorLogsInWithATypedToken() {
        Application app = RuntimeEnvironment.getApplication();
        // Opens the Flutter staff login page; its intent is read from the application's started
        // activities.
        AccountNavigator.openStaffLogin(app, 0);
        FlutterContainerActivity page = Jobs.build(FlutterContainerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Plays the Dart side calling the login channel with "debugger". Any error or
        // notImplemented reply fails the test through the AssertionError.
        FlutterBootstrap.getInstance().getEngine().getDartExecutor().invokeFromDart("com.solriro.flutter/login", "debugger", null,
                new MethodChannel.Result() {
                    public void success(Object result) { }
                    public void error(String code, String message, Object details) { throw new AssertionError(code); }
                    public void notImplemented() { throw new AssertionError("notImplemented"); }
                });
        SecretDoorActivity door = Jobs.build(SecretDoorActivity.class, nextOpened(page, SecretDoorActivity.class)).setup().get();
        door.tokenEditText.setText("raw-token-7");
        door.loginButton.performClick();
        // The door finishes once the typed token's login has run.
        await(() -> door.isFinishing());
        assertEquals("raw-token-7", LoginSession.getToken());
        // The stored mask token must equal the token in the back office's first mask_tokens row,
        // not the raw one typed.
        assertEquals(TestPosApplication.office.rows("mask_tokens").get(0).get("token"), AppSettingsStore.getMaskToken());
        nextOpened(door, MainActivity.class);
    }
}
