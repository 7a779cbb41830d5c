package net.selderix.mcxd;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pellavo.lib.ui.widget.IconTextView;

import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;

/** Helpers the jobs' tests share. */
public final class Jobs {
    private Jobs() { }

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
        return Shadows.shadowOf(Robolectric.buildActivity(LoginActivity.class).setup().get()).getNextStartedActivity();
    }

    /** A device token stored by an earlier login: LoginActivity opens MainActivity, returned once the stand-in got path. */
    public static MainActivity openMain(String path) {
        grant().getSharedPreferences("login_session", 0).edit().putString("TOKEN", "tok-1").commit();
        Intent next = afterLogin();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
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

    /** The icon font asset is not in the resource package: IconTextView finds a plain face in its cache. */
    @SuppressWarnings("unchecked")
    public static void iconFont() throws Exception {
        Field cache = IconTextView.class.getDeclaredField("typefaceCache");
        cache.setAccessible(true);
        ((LruCache<String, Typeface>) cache.get(null)).put("FONT_AWESOME", Typeface.DEFAULT);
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
