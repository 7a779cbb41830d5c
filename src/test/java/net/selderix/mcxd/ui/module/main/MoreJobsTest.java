/*
 * Drives the main screen under Robolectric to check the More tab's chat badge and the marketing
 * pop-ups the back office sends. start() puts a handler on the Flutter engine's base channel. The
 * handler logs every call into dartReceived and answers the staff-info query and both pop-up show
 * methods, so the native code always gets the same button choices. openMain() seeds the server's
 * startup and pop answers before opening MainActivity, so it must run after start(). moreBadge()
 * finds the badge that the assertions read.
 */
package net.selderix.mcxd.ui.module.main;

import static net.selderix.mcxd.Jobs.row;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.dart.DartExecutor;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.account.SecurityActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityTracker;
import unnamed.AppSettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The customer-service chat entry and the marketing pop-ups, hosted by the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    private Application app;
    /**
     * Each call is stored as "method arguments" in arrival order; the pop-up test reads the order
     * of the show calls from this list.
     */
    private final List<String> dartReceived = new ArrayList<>();
    private DartExecutor dart;

    /** The Flutter side of the base channel, played here: staff info, and the pop-ups' buttons the user taps. */
    @Before
    public void start() {
        app = Jobs.grant();
        dart = FlutterBoost.instance().engineProvider().getDartExecutor();
        // The answers line up with the pop-up test's action names: showWithAlert gets "never" and
        // showWithAdAlert gets "go". The staffInfo JSON carries the phone that the chat test
        // expects to be stored. Any other call gets notImplemented.
        dart.setDartMethodCallHandler("com.solriro.flutter/base", (call, result) -> {
            dartReceived.add(call.method + " " + call.arguments);
            if ("get".equals(call.method) && "staffInfo".equals(call.arguments)) {
                result.success("{\"account\":{\"phone\":\"555-0100\"}}");
            } else if ("showWithAlert".equals(call.method)) {
                result.success("never");
            } else if ("showWithAdAlert".equals(call.method)) {
                result.success("go");
            } else {
                result.notImplemented();
            }
        });
    }

    /**
     * Both answers are set before the activity opens because the main screen requests them while
     * it starts; pop is the whole pop-up payload.
     */
    private MainActivity openMain(Map<String, Object> pop) {
        TestPosApplication.office.set("startup", Jobs.shop());
        TestPosApplication.office.set("pop", pop);
        return Jobs.openMain("promotion/b");
    }

    private static View moreBadge(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        // The badge sits inside one tab's custom view, so each tab is scanned. If no tab has it,
        // null is returned, and the caller's getVisibility throws.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            if (custom != null && custom.findViewById(R.id.badge_more) != null) return custom.findViewById(R.id.badge_more);
        }
        return null;
    }

    /** The chat's unread count shows on More; opening customer service binds the staff's phone and clears it. */
    @Test
    public void customerServiceEntryBindsPhoneAndClearsBadge() {
        MainActivity main = openMain(row("activity_pop", row()));
        // The chat service reports two unread messages.
        ActivityTracker.INSTANCE.onNewChatMessages(2);
        // Idling the main looper runs the posted badge update before its visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, moreBadge(main).getVisibility());

        // Plays Flutter asking to open the native customer-service page, the route that makes the
        // app query staffInfo.
        dart.invokeFromDart("flutter_boost", "openPage", row("url", "native://custom_service", "urlParams", row()), null);
        ShadowLooper.idleMainLooper();
        assertTrue(dartReceived.toString(), dartReceived.contains("get staffInfo"));
        // This is the private app_settings preferences file (mode 0); the phone comes from the
        // handler's staffInfo answer.
        assertEquals("555-0100", app.getSharedPreferences("app_settings", 0).getString("BIND_PHONE", null));
        assertEquals(View.GONE, moreBadge(main).getVisibility());
        assertEquals(0, ActivityTracker.INSTANCE.getCount());
    }

    /** The back office's pop-ups show one after another; "never" is remembered and a button's route opens its page. */
    @Test
    public void popUpsShowInTurnAndActOnTheirButtons() {
        MainActivity main = openMain(row("activity_pop", row(
                "pop_with_button", Arrays.asList(row("activityId", "a1",
                        "actions", Arrays.asList(row("actionName", "never", "actionType", "noRemind")))),
                "pop_without_button", Arrays.asList(row("activityId", "a2",
                        "actions", Arrays.asList(row("actionName", "go", "route", "native://security", "params", row())))))));
        assertTrue(TestPosApplication.office.received().toString().contains("user/s"));
        List<String> shown = new ArrayList<>();
        // Keeps only the show calls, cut after the 13 characters that follow '{'. For example,
        // "showWithAlert {activityId=a1, ..." becomes "showWithAlert {activityId=a1", because
        // "activityId=a1" is exactly 13 characters.
        for (String call : dartReceived) if (call.startsWith("show")) shown.add(call.substring(0, call.indexOf('{') + 14));
        // The pop-up with a button must show before the one without; both come from a single pop
        // answer.
        assertEquals(dartReceived.toString(), "showWithAlert {activityId=a1", shown.get(0));
        assertEquals(dartReceived.toString(), "showWithAdAlert {activityId=a2", shown.get(1));
        // a1 was answered "never", whose actionType is noRemind, so it is marked read. a2 was
        // answered "go", so it stays unread and its route opens the security page.
        assertTrue(AppSettingsStore.isReadByTag("a1"));
        assertTrue(!AppSettingsStore.isReadByTag("a2"));
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityActivity.class.getName(), page.getComponent().getClassName());
    }
}
