package net.selderix.mcxd.ui.module.feedback;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.bugtags.library.Bugtags;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.dart.DartExecutor;

import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job W3: feedback with a picture of the screen, from the More page. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    /** W3: feedback opens over the main screen with its picture; blank text can't be sent, the typed text is. */
    @Test
    public void feedbackWithScreenPictureIsSent() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestPosApplication.office.set("startup", row("id", 1, "shop_id", 1, "shop_name", "Shop A", "staff_id", 1,
                "staff_name", "Ann", "company_name", "Co", "warehouse_id", 1, "allow_shop", Arrays.asList("1"),
                "shop_list", Arrays.asList(row("id", 1, "name", "Shop A", "warehouse_id", 1)),
                "payment", Arrays.asList(row("id", 1, "name", "Cash", "enable", 1)),
                "staff_list", Arrays.asList(row("id", 1, "name", "Ann", "shop_id", 1)), "web_url", row(),
                "warehouse_list", Arrays.asList(row("id", 1))));
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        app.getSharedPreferences("login_session", 0).edit().putString("TOKEN", "tok-1").commit();
        Intent next = Shadows.shadowOf(Robolectric.buildActivity(LoginActivity.class).setup().get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> TestPosApplication.office.received().toString().contains("promotion/b"));
        List<String> dartReceived = new ArrayList<>();
        DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();
        dart.setDartMethodCallHandler("com.solriro.flutter/base", (call, result) -> dartReceived.add(call.method));

        dart.invokeFromDart("flutter_boost", "openPage", row("url", "native://feedback", "urlParams", row()), null);
        Intent empty = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TransparentEmptyActivity.class.getName(), empty.getComponent().getClassName());
        TransparentEmptyActivity shot = Robolectric.buildActivity(TransparentEmptyActivity.class, empty).setup().get();
        assertTrue(shot.isFinishing());
        Intent form = Shadows.shadowOf(shot).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, form).setup().get();
        assertTrue(dartReceived.contains("uploadLog"));

        feedback.content.setText("   ");
        assertFalse(feedback.send.isEnabled());
        feedback.content.setText("Printer stalls after two receipts");
        assertTrue(feedback.send.isEnabled());
        feedback.send.performClick();
        assertTrue(feedback.isFinishing());
        List<String> sent = Bugtags.getFeedback();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches("Printer stalls after two receipts \\[picture [1-9][0-9]* bytes]"));
    }
}
