/*
 * Checks the staff login page's native handlers. Setup puts a fake Dart handler on the base
 * channel, opens the staff login page through AccountNavigator and builds the
 * FlutterContainerActivity from the intent it started. Each test then calls a method on the login
 * channel as if from Dart. It checks the handler's reply, the calls made back to Dart, the session
 * and settings stores, and the activity started next. callFromDart waits until the page has
 * started another activity, so each tested handler must end by navigating.
 */
package net.selderix.mcxd.ui.module.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.dart.DartExecutor;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountNavigator;
import unnamed.AppSettingsStore;
import unnamed.LoginSession;

/**
 * Job 1.5: the Flutter login page calls LoginHelper's handlers on the login channel; the test plays the
 * Dart side through the engine's DartExecutor (answers on the base channel, calls on the login channel).
 */
@RunWith(RobolectricTestRunner.class)
public class StaffLoginJobsTest {
    private static final String LOGIN = "com.solriro.flutter/login";
    /**
     * Each entry is the method name, a space, then the arguments' string form, so a map argument
     * is recorded as "userValidity {login=0}".
     */
    private final List<String> dartReceived = new ArrayList<>();
    /**
     * Results the login handlers send back, in the order received; each test makes one call, so it
     * reads index 0.
     */
    private final List<Object> replies = new ArrayList<>();
    private DartExecutor dart;
    private FlutterContainerActivity page;

    @Before
    public void openStaffLoginPage() {
        dart = FlutterBoost.instance().engineProvider().getDartExecutor();
        // Registered before the page opens, so calls the page makes to Dart during setup already
        // get answers; any method not listed below is answered with null.
        dart.setDartMethodCallHandler("com.solriro.flutter/base", (call, result) -> {
            dartReceived.add(call.method + " " + call.arguments);
            if ("getUserData".equals(call.method)) {
                // These values come back in the checkToMainPage asserts: companyId 5 and staffId 6
                // become the port string "5_6", and masksToken becomes the mask token.
                result.success("{\"token\":\"staff-token\",\"companyId\":5,\"staffId\":6,\"isDemo\":0,\"masksToken\":\"mask-9\"}");
            } else if ("get".equals(call.method) && "accountToken".equals(call.arguments)) {
                // An empty account token is what loginOut sees in the logout test.
                result.success("");
            } else {
                result.success(null);
            }
        });
        // As LoginActivity does for a device bound for staff login.
        Application app = RuntimeEnvironment.getApplication();
        AccountNavigator.openStaffLogin(app, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The navigator must target the Flutter container; the same intent then builds the page
        // under test.
        assertEquals(FlutterContainerActivity.class.getName(), intent.getComponent().getClassName());
        page = Jobs.build(FlutterContainerActivity.class, intent).setup().get();
    }

    @Test
    public void checkToMainPageSwitchesToTheStaffPortAndOpensMain() {
        // A different token and port are saved first, so the asserts show the handler replaced
        // them with the values from getUserData.
        LoginSession.savePort("old-token", 1L, 2L);
        HashMap<String, String> args = new HashMap<>();
        args.put("refresh", "1");
        callFromDart("checkToMainPage", args);

        // The handler answers true to Dart, asks Dart for getUserData, starts MainActivity and
        // finishes the login page.
        assertEquals(true, replies.get(0));
        assertTrue(dartReceived.contains("getUserData "));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertEquals("staff-token", LoginSession.getToken());
        assertEquals("5_6", AppSettingsStore.getLocalPortStr());
        assertEquals("mask-9", AppSettingsStore.getMaskToken());
    }

    @Test
    public void loginOutWithoutAccountTokenClearsTheSessionAndOpensLogin() {
        // The logged-in state is saved first, so the null token asserted below shows that loginOut
        // cleared it.
        LoginSession.savePort("staff-token", 5L, 6L);
        callFromDart("loginOut", null);

        // With no account token from Dart, the handler answers false, sends userValidity with
        // login=0 and starts LoginActivity.
        assertEquals(false, replies.get(0));
        assertTrue(dartReceived.contains("get accountToken"));
        assertTrue(dartReceived.contains("userValidity {login=0}"));
        assertNull(LoginSession.getToken());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Runs one login-channel call and collects its result in replies. It peeks rather than takes
     * the started activity, so the test can still read it with getNextStartedActivity.
     */
    private void callFromDart(String method, Object arguments) {
        dart.invokeFromDart(LOGIN, method, arguments, Jobs.recordIn(replies));
        LoginJobsTest.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
    }
}
