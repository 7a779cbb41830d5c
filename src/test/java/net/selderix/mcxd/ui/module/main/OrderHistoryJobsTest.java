package net.selderix.mcxd.ui.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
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

import server.BackOffice;

/** Job 9.1: the HISTORY tab lists the back office's orders, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryJobsTest {

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        return row;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void historyTabListsTheOrders() throws Exception {
        BackOffice office = TestPosApplication.office;
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        office.set("startup", row("id", 1, "shop_id", 1, "shop_name", "Shop A", "staff_id", 1, "staff_name", "Ann",
                "company_name", "Co", "warehouse_id", 1, "allow_shop", Arrays.asList("1"),
                "shop_list", Arrays.asList(row("id", 1, "name", "Shop A", "warehouse_id", 1)),
                "payment", Arrays.asList(row("id", 1, "name", "Cash", "enable", 1)),
                "staff_list", Arrays.asList(row("id", 1, "name", "Ann", "shop_id", 1)), "web_url", row(),
                "warehouse_list", Arrays.asList(row("id", 1)), "add_sale_order", "1"));
        office.set("pop", row("activity_pop", row()));
        office.add("orders", row("id", 1, "number", "NO1", "type", 1, "customer_name", "Alice Wong", "pay_name", "cash", "ctime", 1765000000));
        office.add("orders", row("id", 2, "number", "NO2", "type", 1, "customer_name", "Bob Li", "pay_name", "cash", "ctime", 1765000100));
        app.getSharedPreferences("login_session", 0).edit().putString("TOKEN", "tok-1").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> office.received().toString().contains("promotion/b"));
        main.pagers.setCurrentItem(2, false);
        assertTrue(String.valueOf(office.received()), waitFor(() -> {
            OrdersFragment history = main.getMainPagerAdapter().getHistoryFragment();
            return history != null && history.rv != null && history.rv.getAdapter() != null
                    && history.rv.getAdapter().getItemCount() == 2;
        }));
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/get_order_list") && r.contains("page=1")));
    }
}
