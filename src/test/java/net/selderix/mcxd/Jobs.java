package net.selderix.mcxd;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Helpers the jobs' tests share. */
public final class Jobs {
    private Jobs() { }

    private static final List<ActivityController<?>> activities = new ArrayList<>();
    private static final List<ServiceController<?>> services = new ArrayList<>();

    /** Builds the activity cls for intent (null: none); end() destroys it. Tests build every activity here. */
    public static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        activities.add(controller);
        return controller;
    }

    public static <T extends Activity> ActivityController<T> build(Class<T> cls) {
        return build(cls, null);
    }

    /** Builds the service cls for intent (null: none); end() destroys it. Tests build every service here. */
    public static <T extends Service> ServiceController<T> service(Class<T> cls, Intent intent) {
        ServiceController<T> controller = Robolectric.buildService(cls, intent);
        services.add(controller);
        return controller;
    }

    public static <T extends Service> ServiceController<T> service(Class<T> cls) {
        return service(cls, null);
    }

    /**
     * Ends what the test built, newest first, as the end of the app's process would: each activity
     * not destroyed yet goes through its own onPause/onStop/onDestroy (so its presenter cancels its
     * work), then each service through onDestroy.
     */
    static void end() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<?> c = activities.get(i);
            if (c.get() != null && !c.get().isDestroyed()) c.close();
        }
        activities.clear();
        for (int i = services.size() - 1; i >= 0; i--) services.get(i).destroy();
        services.clear();
    }

    /** A row (or any map) from key, value, ... in that order. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Idles the main looper until done holds, for at most 100 rounds of 50 ms. */
    public static void await(BooleanSupplier done) {
        await(100, 20, done);
    }

    /** Idles the main looper 50 ms a round, sleeping sleepMs for the app's threads, until done holds or the rounds end. */
    public static boolean await(int rounds, long sleepMs, BooleanSupplier done) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(sleepMs); } catch (InterruptedException ignored) { }
        }
        return done.getAsBoolean();
    }

    /** Grants the permissions LoginActivity asks for at start. */
    public static Application grant() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    /** The startup info of a one-shop company (Shop A, staff Ann, cash), with further fields (key, value, ...) added. */
    public static Map<String, Object> shop(Object... more) {
        Map<String, Object> info = row("id", 1, "shop_id", 1, "shop_name", "Shop A", "staff_id", 1,
                "staff_name", "Ann", "company_name", "Co", "warehouse_id", 1, "allow_shop", Arrays.asList("1"),
                "shop_list", Arrays.asList(row("id", 1, "name", "Shop A", "warehouse_id", 1)),
                "payment", Arrays.asList(row("id", 1, "name", "Cash", "enable", 1)),
                "staff_list", Arrays.asList(row("id", 1, "name", "Ann", "shop_id", 1)), "web_url", row(),
                "warehouse_list", Arrays.asList(row("id", 1)));
        info.putAll(row(more));
        return info;
    }

    /** The screen LoginActivity opens at once for the stored session (MainActivity for a device token). */
    public static Intent afterLogin() {
        return Shadows.shadowOf(build(LoginActivity.class).setup().get()).getNextStartedActivity();
    }

    /** A device token stored by an earlier login: LoginActivity opens MainActivity, returned once the stand-in got path. */
    public static MainActivity openMain(String path) {
        grant().getSharedPreferences("login_session", 0).edit().putString("TOKEN", "tok-1").commit();
        Intent next = afterLogin();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = build(MainActivity.class, next).setup().get();
        await(100, 50, () -> TestPosApplication.office.received().toString().contains(path));
        return main;
    }

    /** How many requests for path the stand-in received. */
    public static long count(String path) {
        return TestPosApplication.office.received().stream().filter(r -> r.startsWith(path + " ")).count();
    }

    /** The visible non-empty texts under v, depth first, added to out. */
    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Whether v is shown with a size. */
    public static boolean drawn(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** Taps a control the screen draws (shown and with a size), as a user can. */
    public static void tap(View view) {
        assertTrue(drawn(view));
        view.performClick();
    }

    /** The first view under v showing exactly text, or null. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first ListView under v (v itself included), or null. */
    public static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** The Dart side's answer handler for a call from Dart: records the result, "error CODE" or "notImplemented". */
    public static MethodChannel.Result recordIn(List<Object> replies) {
        return new MethodChannel.Result() {
            @Override public void success(Object result) { replies.add(result); }
            @Override public void error(String code, String message, Object details) { replies.add("error " + code); }
            @Override public void notImplemented() { replies.add("notImplemented"); }
        };
    }
}
