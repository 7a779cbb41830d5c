/*
 * Logs in, opens the Flutter container for a sale order, puts a recorder in place of the Dart side
 * of the "gm_menu_button" channel, and calls the channel as Dart would. The test checks the
 * version reply and that "show" with share and edit opens a two-entry popup. It then checks that
 * tapping share closes the popup and sends "action share" back to Dart.
 */
package com.solriro.gm_menu_button;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;


import static net.selderix.mcxd.ui.module.account.AccountJobsTest.login;
import static net.selderix.mcxd.ui.module.account.AccountJobsTest.openFromFlutter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The native popup menu that a Flutter order page asks for on the "gm_menu_button" channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GmMenuButtonJobsTest {

    @Test
    public void showListsTheAskedEntriesAndReportsTheChosenOne() {
        Application app = RuntimeEnvironment.getApplication();
        login();
        Intent intent = openFromFlutter("flutter://sale_order_detail", new HashMap<>());
        FlutterContainerActivity page = Jobs.build(FlutterContainerActivity.class, intent).setup().get();
        FlutterEngine engine = FlutterBoost.instance().engineProvider();
        List<String> dartReceived = new ArrayList<>();
        // Each native-to-Dart call is recorded as "method arguments" and answered with success, so
        // the native side is not left waiting.
        engine.getDartExecutor().setDartMethodCallHandler("gm_menu_button", (call, result) -> {
            dartReceived.add(call.method + " " + call.arguments);
            result.success(null);
        });
        List<Object> replies = new ArrayList<>();

        // Replies are delivered on the main looper, so the list fills only after the idle below.
        engine.getDartExecutor().invokeFromDart("gm_menu_button", "getPlatformVersion", null, Jobs.recordIn(replies));
        engine.getDartExecutor().invokeFromDart("gm_menu_button", "show", new ArrayList<>(Arrays.asList("share", "edit")), Jobs.recordIn(replies));
        ShadowLooper.idleMainLooper();
        // getPlatformVersion answers "Android " plus the release, and show answers null.
        assertEquals(Arrays.asList("Android " + android.os.Build.VERSION.RELEASE, null), replies);
        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        ViewGroup entries = (ViewGroup) popup.getContentView();
        assertEquals(2, entries.getChildCount());
        // The popup lists edit before share even though the call asked for share first, so the
        // entry order is the popup's own.
        assertEquals("编辑", ((TextView) entries.getChildAt(0)).getText().toString());
        assertEquals("分享", ((TextView) entries.getChildAt(1)).getText().toString());
        // Child 1 is the share entry.
        entries.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        // The list argument prints as its element text, so the call arrives as "action share".
        assertEquals(Arrays.asList("action share"), dartReceived);
    }
}
