/*
 * Robolectric tests for the Flutter tabs of the main screen and the native services they call. The
 * test plays Dart through each engine's DartExecutor: playDart installs Dart-side handlers that
 * record native calls, and callFromDart sends calls to native code and records the replies.
 * openMain seeds the back office's startup and pop-up data, then opens MainActivity. startedFrom
 * consumes the main screen's started intents to find a given screen. Back-office request counts
 * taken before and after an action show requests that the action caused.
 */
package net.selderix.mcxd.ui.module.flutter.fragment;

import static net.selderix.mcxd.Jobs.count;
import static net.selderix.mcxd.Jobs.row;
import static net.selderix.mcxd.Jobs.await;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.account.SecurityActivity;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity;
import net.selderix.mcxd.ui.module.flutter.base.MapParams;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettingsStore;
import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.FlutterBootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The Flutter tabs of the main screen and the native base services, the test playing
 * the Dart side through the engines' DartExecutor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlutterTabsJobsTest {
    /**
     * Lines are formatted as "channel method arguments". The list is synchronized, so adds from
     * handlers and reads in the await conditions go through one lock.
     */
    private final List<String> dartReceived = Collections.synchronizedList(new ArrayList<>());
    private final List<Object> replies = new ArrayList<>();

    /** As MainJobsTest: a stored device token takes LoginActivity straight to MainActivity. */
    private MainActivity openMain(int reportTab, Map<String, Object> activityPop) {
        // report_entrance_position comes from the reportTab argument; the report test passes 1 and
        // the others pass 0.
        TestPosApplication.office.set("startup", Jobs.shop("add_sale_order", "1", "report_entrance_position", reportTab));
        TestPosApplication.office.set("pop", row("activity_pop", activityPop));
        // Returns once the back office has received a user/s request.
        return Jobs.openMain("user/s");
    }

    /** The Dart side of a channel on the shared engine: records each call and answers it. */
    private void playDart(DartExecutor dart, String channel, Object answer) {
        // The handler is set per channel, so a later playDart on the same channel replaces the
        // earlier one.
        dart.setDartMethodCallHandler(channel, (call, result) -> {
            dartReceived.add(channel + " " + call.method + " " + call.arguments);
            result.success(answer);
        });
    }

    /**
     * Sends the call as Dart would and records the reply. It then idles the main looper so posted
     * work finishes before the checks.
     */
    private void callFromDart(DartExecutor dart, String channel, String method, Object arguments) {
        dart.invokeFromDart(channel, method, arguments, Jobs.recordIn(replies));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drains the started intents until one targets the given screen, discarding any earlier ones.
     * It returns null if the queue runs out first.
     */
    private static Intent startedFrom(MainActivity main, Class<?> screen) {
        for (Intent i = Shadows.shadowOf(main).getNextStartedActivity(); i != null; i = Shadows.shadowOf(main).getNextStartedActivity()) {
            if (screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** The MORE tab shows the Flutter More page; its entries open native screens through PageRouter. */
    @Test
    public void morePageOpensNativeScreensAndSync() {
        MainActivity main = openMain(0, row());
        DartExecutor dart = FlutterBootstrap.getInstance().getEngine().getDartExecutor();
        // The check channel answers true to whatever the More page asks.
        playDart(dart, "com.solriro.flutter/check", true);
        ((ViewPager) main.findViewById(R.id.pagers)).setCurrentItem(3);
        // The first Dart-side call shows the More page has started.
        await(() -> !dartReceived.isEmpty());
        Fragment more = main.getMainPagerAdapter().getMoreFragment().getChildFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(more), more instanceof FlutterMoreFragment);
        assertEquals("flutter://more", ((FlutterMoreFragment) more).getContainerUrl());
        assertEquals("[com.solriro.flutter/check  null]", dartReceived.toString());
        // The shared engine is attached to MainActivity while the tab is shown.
        assertSame(main, FlutterBootstrap.getInstance().getEngine().getActivity());

        callFromDart(dart, "flutter_boost", "openPage", row("url", "native://security", "urlParams", row()));
        // openPage answers true for a native route.
        assertEquals(true, replies.get(0));
        assertNotNull(startedFrom(main, SecurityActivity.class));

        callFromDart(dart, "flutter_boost", "openPage", row("url", "native://switch_user", "urlParams", row()));
        ShadowActivity.IntentForResult userInfo = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FlutterContainerActivity.class.getName(), userInfo.intent.getComponent().getClassName());
        assertEquals(1027, userInfo.requestCode);
        MapParams page = (MapParams) userInfo.intent.getSerializableExtra("flutter_data");
        assertEquals("flutter://user_info", page.getUrlAndParams().getFirst());
        assertEquals("Ann", page.getUrlAndParams().getSecond().get("staffName"));

        long startups = count("user/c");
        callFromDart(dart, "flutter_boost", "openPage", row("url", "native://sync", "urlParams", row()));
        await(() -> count("user/c") > startups);
        assertTrue(count("user/c") > startups);
    }

    /** With the report entrance on, the third tab hosts the report page on its own engine "report"; event 100601 drops the tab. */
    @Test
    public void reportTabRunsOnItsOwnEngineUntilTheEntranceIsTurnedOff() {
        MainActivity main = openMain(1, row());
        ((ViewPager) main.findViewById(R.id.pagers)).setCurrentItem(2);
        // The report engine is created and cached only once its tab is shown.
        await(() -> FlutterEngineCache.getInstance().get("report") != null);
        FlutterEngine report = FlutterEngineCache.getInstance().get("report");
        assertNotNull(report);
        assertEquals("report", report.getDartExecutor().getEntrypoint().dartEntrypointFunctionName);
        await(() -> report.getActivity() != null);
        assertSame(main, report.getActivity());
        callFromDart(report.getDartExecutor(), "com.solriro.flutter/report", "load", null);
        // Nothing native handles the report channel's load, so the recorded reply is
        // "notImplemented".
        assertEquals("notImplemented", replies.get(0));

        // Event 100601 removes the report tab and leaves 4 pages.
        EventBus.getInstance().post(new CodeDataHolder(100601));
        await(() -> main.getMainPagerAdapter().getCount() == 4);
        assertEquals(4, main.getMainPagerAdapter().getCount());
    }

    /** The base channel tells Flutter of the login and shows the back office's pop-up; its action runs natively. */
    @Test
    public void basePopupActionIsStoredAndOpensItsRoute() {
        // The handler is installed before the main screen opens so that the calls made at login
        // are recorded.
        DartExecutor dart = FlutterBootstrap.getInstance().getEngine().getDartExecutor();
        playDart(dart, "com.solriro.flutter/base", "go");
        MainActivity main = openMain(0, row("pop_with_button", Arrays.asList(row("activityId", "a1",
                "actions", Arrays.asList(row("actionName", "go", "actionType", "noRemind", "route", "native://security", "params", row()))))));
        await(() -> dartReceived.toString().contains("showWithAlert"));
        // Flutter is told of the login with {login=1} before the pop-up.
        assertTrue(dartReceived.toString(), dartReceived.contains("com.solriro.flutter/base userValidity {login=1}"));
        assertTrue(dartReceived.toString(), dartReceived.toString().contains("showWithAlert {activityId=a1"));
        // The noRemind action marks pop-up a1 as read.
        assertTrue(AppSettingsStore.isReadByTag("a1"));
        // Then the action's route opens the native screen.
        assertNotNull(startedFrom(main, SecurityActivity.class));
    }
}
