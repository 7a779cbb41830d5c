/*
 * Robolectric tests that drive the account screens after a login. Each test first calls login,
 * which seeds TestPosApplication.office with startup and pop-up data and saves a session, then
 * steps from LoginActivity into MainActivity. Screens reached from the Flutter More page are
 * opened through openFromFlutter, which sends a boost "openPage" call through the shared Flutter
 * engine and reads the intent the application starts. The tests then build that activity with
 * Jobs.build, act on its views, and check both the screen and the request paths the office
 * recorded in received(). AppSettingsStore and LoginSession keep the lock password and token that
 * carry state from one screen to the next.
 */
package net.selderix.mcxd.ui.module.account;

import static net.selderix.mcxd.Jobs.await;
import static net.selderix.mcxd.Jobs.row;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.account.info.UserInfoActivity;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.account.security.LockAppTimeActivity;
import net.selderix.mcxd.ui.module.account.security.SetLockAppPassWordActivity;
import net.selderix.mcxd.ui.module.account.security.ValidateActivity;
import net.selderix.mcxd.ui.module.common.CommonActivity;
import net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.widget.MyPasswordTextView;
import net.selderix.mcxd.ui.widget.NumericKeyboard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.flutter.plugin.common.MethodChannel;
import unnamed.AppLifecycleManager;
import unnamed.AppSettingsStore;
import unnamed.DisplayUtil;
import unnamed.FlutterBootstrap;
import unnamed.LoginSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account info, app lock, lock screen, staff performance and beans, after a login. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** A device token stored by an earlier login: LoginActivity opens MainActivity, whose sync loads the startup info. */
    public static ActivityController<MainActivity> login(Object... startup) {
        Jobs.grant();
        // The startup map starts from Jobs.shop with type 1, and the caller's pairs are added
        // afterwards with putAll, so on a shared key the caller's value wins.
        Map<String, Object> info = Jobs.shop("type", 1);
        info.putAll(row(startup));
        TestPosApplication.office.set("startup", info);
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        // A token saved before LoginActivity starts makes it take the stored-login path and start
        // MainActivity at once, which the next assertion checks.
        LoginSession.save("tok-1", 1L, 1L, false);
        ActivityController<LoginActivity> login = Jobs.build(LoginActivity.class).setup();
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is torn down before MainActivity is built, so only the main screen
        // stays alive for the test.
        login.pause().stop().destroy();
        ActivityController<MainActivity> main = Jobs.build(MainActivity.class, next).setup();
        // login returns only after a request path containing "promotion/b" has been recorded, so
        // callers see MainActivity after its sync has got that far.
        await(() -> TestPosApplication.office.received().toString().contains("promotion/b"));
        return main;
    }

    /** What the Flutter More page does for a native route: boost's "openPage"; returns the screen it starts. */
    public static Intent openFromFlutter(String url, Map<String, Object> params) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", url);
        args.put("urlParams", params);
        // invokeFromDart delivers the call as if Dart had sent it on the "flutter_boost" channel,
        // so the native handler routes the url to a screen; an error or notImplemented reply fails
        // the test with an AssertionError.
        FlutterBootstrap.getInstance().getEngine().getDartExecutor().invokeFromDart("flutter_boost", "openPage", args,
                new MethodChannel.Result() {
                    public void success(Object result) { }
                    public void error(String code, String message, Object details) { throw new AssertionError(code); }
                    public void notImplemented() { throw new AssertionError("notImplemented"); }
                });
        // The screen is read from the application's started-activity queue, not from an
        // activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent nextOpened(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // next start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The account screen shows the staff and company; unbinding, once confirmed, reaches the server and ends the session. */
    @Test
    public void accountInfoUnbindsTheDevice() {
        login();
        // The name and company checked next can only come from the shop data that login seeded.
        UserInfoActivity info = Jobs.build(UserInfoActivity.class).setup().get();
        assertEquals("Ann", text(info, R.id.seller));
        assertEquals("Co", text(info, R.id.company));
        // Staff login is off for this device: the switch-staff entry keeps its place but is hidden.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.switchStaff).getVisibility());
        // Bound by a device login (staff log in on it): the entry shows and opens the staff login page.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_session", 0).edit().putBoolean("STAFF_LOGIN", true).commit();
        // A fresh instance is built so that setup reads the changed preference; the earlier
        // instance is left as it was.
        info = Jobs.build(UserInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, info.findViewById(R.id.switchStaff).getVisibility());
        info.findViewById(R.id.switchStaff).performClick();
        nextOpened(info, FlutterContainerActivity.class);
        info.findViewById(R.id.unbind).performClick();
        // The latest dialog is the confirmation opened by the unbind click, and its positive
        // button sends the unbind request.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The token is cleared asynchronously, so the test polls for null before it checks the
        // recorded request and the login screen that was started.
        await(() -> LoginSession.getToken() == null);
        assertTrue(TestPosApplication.office.received().toString(), TestPosApplication.office.received().toString().contains("user/unbind"));
        assertNull(LoginSession.getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The More page's security entry; a new password typed twice turns the lock on, and the chosen delay shows after a restart. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void appLockPasswordAndDelayAreKept() {
        login();
        Intent open = openFromFlutter("native://security", new HashMap<>());
        assertEquals(SecurityActivity.class.getName(), open.getComponent().getClassName());
        SecurityActivity security = Jobs.build(SecurityActivity.class, open).setup().get();
        // With no password stored, the switch starts off and the auto-lock row takes no space.
        assertFalse(security.switchLock.isChecked());
        assertEquals(View.GONE, security.autoLockLayout.getVisibility());

        security.switchLock.performClick();
        Intent set = nextOpened(security, SetLockAppPassWordActivity.class);
        // The set-password screen is opened with type 1 when the switch is turned on.
        assertEquals(1, set.getIntExtra("type", 0));
        SetLockAppPassWordActivity setPassword = Jobs.build(SetLockAppPassWordActivity.class, set).setup().get();
        EditText digits = setPassword.findViewById(R.id.et_serialNo);
        // After the first four digits the tip asks for the code again; the same four digits a
        // second time finish the screen with RESULT_OK.
        digits.setText("2580");
        assertEquals(setPassword.getString(R.string.lock_password_input_again), text(setPassword, R.id.tv_tips));
        digits.setText("2580");
        assertTrue(setPassword.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setPassword).getResultCode());

        // Rebuilding from the same intent stands for coming back to the screen: the stored
        // password now checks the switch, and the delay reads "immediately".
        security = Jobs.build(SecurityActivity.class, open).setup().get();
        assertTrue(security.switchLock.isChecked());
        assertEquals(security.getString(R.string.immediately), security.tvLockType.getText().toString());
        security.autoLockLayout.performClick();
        LockAppTimeActivity times = Jobs.build(LockAppTimeActivity.class, nextOpened(security, LockAppTimeActivity.class)).setup().get();
        // Idling lets the RecyclerView lay out its seven rows before they are counted and clicked.
        ShadowLooper.idleMainLooper();
        assertEquals(7, times.recyclerView.getChildCount());
        // The row at index 5 is the choice that later shows as 5 minutes through the new_minute
        // format.
        times.recyclerView.getChildAt(5).performClick();

        security = Jobs.build(SecurityActivity.class, open).setup().get();
        assertEquals(String.format(security.getString(R.string.new_minute), "5"), security.tvLockType.getText().toString());
        // The typed code is the one the store now holds.
        assertTrue(AppSettingsStore.validateAppPassword("2580"));
    }

    private static void tap(NumericKeyboard keyboard, int digit) {
        // The keys are taken as a grid of cells a quarter of the screen width wide. Digits 1 to 9
        // fill three rows left to right, and 0 sits in the middle column of a fourth row. Example:
        // if the width is 1080, then cell is 270; digit 5 gives row (5-1)/3 = 1 and col (5-1)%3 =
        // 1, so x = 270 * 2 = 540.
        int cell = DisplayUtil.getScreenWidth(keyboard.getContext()) / 4;
        int row = digit == 0 ? 3 : (digit - 1) / 3;
        int col = digit == 0 ? 1 : (digit - 1) % 3;
        float x = cell * (col + 1);
        // Rows step down one cell from a fixed offset. Example: with height 1920 and cell 270,
        // digit 5 gives y = 40 + 640 - 15 + 270 = 935.
        float y = 40 + DisplayUtil.getScreenHeight(keyboard.getContext()) / 3 - 15 + cell * row;
        long now = SystemClock.uptimeMillis();
        // Down and up go straight to onTouchEvent at the same point and time, and the looper is
        // then idled so that work posted by the key runs before the next tap.
        keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        keyboard.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Leaving the app with a password set and coming back shows the lock screen; a wrong code is refused, the right one lets the user in. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void lockScreenRefusesAWrongPassword() throws Exception {
        // As in a new process, no screen is in the foreground (the singleton outlives the test's application).
        Field started = AppLifecycleManager.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        // With the count at zero, the start below counts as the app coming back to the foreground.
        started.setInt(AppLifecycleManager.INSTANCE, 0);
        // The password is stored before login, so coming back to the app has a lock to show.
        AppSettingsStore.INSTANCE.setAppPassword("2580");
        ActivityController<MainActivity> main = login();
        // pause and stop, then start again, stand for leaving the app and coming back, after which
        // MainActivity starts ValidateActivity.
        main.pause().stop();
        main.start();
        ValidateActivity lock = Jobs.build(ValidateActivity.class, nextOpened(main.get(), ValidateActivity.class)).setup().get();
        NumericKeyboard keyboard = lock.findViewById(R.id.numeric_kb);
        // 1234 is not the stored code, so the lock screen stays open.
        for (int d : new int[]{1, 2, 3, 4}) tap(keyboard, d);
        assertFalse(lock.isFinishing());
        // After 200 ms of looper time the first digit field is empty, so the wrong entry has been
        // cleared.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("", ((MyPasswordTextView) lock.findViewById(R.id.tv_pwd_1)).getTextContent());
        // Back does not close the lock screen.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        for (int d : new int[]{2, 5, 8, 0}) tap(keyboard, d);
        assertTrue(lock.isFinishing());
    }

    /** "Forgot password" on the lock screen, confirmed, unbinds the device and clears the password. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void forgottenLockPasswordUnbinds() {
        AppSettingsStore.INSTANCE.setAppPassword("2580");
        login();
        // The lock screen is built directly here, not reached through a restart.
        ValidateActivity lock = Jobs.build(ValidateActivity.class).setup().get();
        View forgot = lock.findViewById(R.id.tv_forget_pwd);
        Jobs.tap(forgot);
        ShadowLooper.idleMainLooper();
        // The confirmation uses its own layout with R.id.confirm, not an AlertDialog button.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.confirm);
        Jobs.tap(confirm);
        // The test polls until the password is gone, then checks that unbind reached the server
        // and that the token was cleared.
        await(() -> AppSettingsStore.isAppPasswordEmpty());
        assertTrue(TestPosApplication.office.received().toString().contains("user/unbind"));
        assertNull(LoginSession.getToken());
    }

    /** The performance entry lists the staff's commission per day; the chart's detail lists the turnover per day. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void staffPerformanceListsCommissionAndTurnover() {
        login();
        // A commission rate of 0.1 and three orders over two days; each list is expected to hold
        // one row per day, so the two orders of the first day share one row.
        TestPosApplication.office.set("commission", row("rate", "0.1"));
        TestPosApplication.office.add("orders", row("day", "2026-12-01", "total_price", "100"));
        TestPosApplication.office.add("orders", row("day", "2026-12-01", "total_price", "50"));
        TestPosApplication.office.add("orders", row("day", "2026-12-02", "total_price", "20"));

        Intent open = openFromFlutter("native://personal_performance", new HashMap<>());
        CommonActivity commission = Jobs.build(CommonActivity.class, open).setup().get();
        RecyclerView list = commission.findViewById(R.id.lv);
        await(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        assertTrue(TestPosApplication.office.received().toString().contains("user/get_commission"));

        Map<String, Object> chart = new HashMap<>();
        chart.put("title", "Sales");
        // The chart detail gets a title parameter, and its list is read the same way as the
        // commission list.
        CommonActivity turnover = Jobs.build(CommonActivity.class, openFromFlutter("native://chart_details", chart)).setup().get();
        RecyclerView days = turnover.findViewById(R.id.lv);
        await(() -> days.getChildCount() == 2);
        assertEquals(2, days.getChildCount());
        ViewGroup first = (ViewGroup) days.getChildAt(0);
        // The first child of the first row is its day, and the earlier day comes first.
        assertEquals("2026-12-01", ((TextView) first.getChildAt(0)).getText().toString());
    }

    /** The More page's beans entry lists the bean history the server holds, each row with its beans, reason and time. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void beanHistoryIsListed() {
        login();
        // One positive and one negative entry, so the rows show both signs.
        TestPosApplication.office.add("beans", row("num", 5, "remark", "shake", "create_time", "2026-12-01 10:00"));
        TestPosApplication.office.add("beans", row("num", -2, "remark", "mall", "create_time", "2026-12-02 11:00"));
        Intent open = openFromFlutter("native://bean_history", new HashMap<>());
        BeanHistoryActivity beans = Jobs.build(BeanHistoryActivity.class, open).setup().get();
        await(() -> beans.recyclerView.getChildCount() == 2);
        // Jobs.texts collects the texts in view order. Each row gives the signed number, two
        // spaces and the remark, then the time; the positive entry gains "+" and the negative one
        // keeps its "-".
        assertEquals(Arrays.asList("+5  shake", "2026-12-01 10:00", "-2  mall", "2026-12-02 11:00"),
                Jobs.texts(beans.recyclerView, new ArrayList<>()));
        assertTrue(TestPosApplication.office.received().toString().contains("shop/get_bean_history"));
    }
}
