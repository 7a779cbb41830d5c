package net.selderix.mcxd.ui.module.pay.placeorder;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;
import unnamed.CartManager;
import unnamed.ProductRepository;

/** Jobs 6.x: the place-order button of the main screen with a product in the cart. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderJobsTest {

    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * A device with a stored token opens the main screen, which syncs the shop (cash register on or off) and
     * one product (10.00 a piece); two of its sku are put in the cart as the sku row's add button does. Further
     * startup fields (key, value, ...) are added to the shop's.
     */
    public static MainActivity mainWithCart(boolean cashRegister, Object... startup) {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BackOffice office = TestPosApplication.office;
        Map<String, Object> info = row("id", 1, "type", 1, "shop_id", 1, "shop_name", "Shop A", "staff_id", 1, "staff_name", "Ann",
                "warehouse_id", 1, "allow_doc_cashier", cashRegister ? "1" : "0", "add_sale_order", "1",
                "shop_list", Arrays.asList(row("id", 1, "name", "Shop A", "warehouse_id", 1, "goods_group_id", 1, "client_group_id", 1)),
                "warehouse_list", Arrays.asList(row("id", 1)),
                "payment", Arrays.asList(row("id", 1, "name", "Cash", "enable", 1)),
                "staff_list", Arrays.asList(row("id", 1, "name", "Ann", "shop_id", 1)));
        info.putAll(row(startup));
        office.set("startup", info);
        office.set("pop", row("activity_pop", row("pop_with_button", new ArrayList<>(), "pop_without_button", new ArrayList<>()),
                "introduce_pop", new ArrayList<>()));
        office.add("products", row("id", 100, "item_ref", "A1", "name", "Shirt", "price", 10, "num_per_pack", 1, "sale", 1, "dtime", 0,
                "sku", Arrays.asList(row("id", 1001, "goods_id", 100, "order_by", 1, "color_id", 1, "color_name", "Red",
                        "size_name", "M", "num", 5, "num_1", 5, "one_num_1", 5, "sale", 1))));
        unnamed.LoginSession.save("K1", 1L, 1L, false);
        LoginActivity login = Jobs.build(LoginActivity.class).setup().get();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        MainActivity main = Jobs.build(MainActivity.class, next).setup().get();
        await(() -> office.received().stream().anyMatch(r -> r.startsWith("promotion/b")));
        Product product = ProductRepository.INSTANCE.getProduct(100L);
        CartManager.getInstance().loadGroupsForProducts(new ArrayList<>(Arrays.asList(product)), false, false);
        OrderItem item = CartManager.getInstance().getSkuItems(product, ProductRepository.INSTANCE.getSku(1001L)).get(0);
        item.setNum(2.0);
        CartManager.getInstance().updateItem(item);
        CartManager.getInstance().notifyCountChange(100L, -1);
        // The cart's lines and products are reloaded, as the cart page does when it shows.
        ProductRepository.INSTANCE.refreshItems();
        ProductRepository.INSTANCE.reloadProducts();
        await(() -> false);
        return main;
    }

    /** 6.3 and 6.4: without the cash register the cart is sent as an order and the result screen shows it. */
    @Test
    public void placeOrderWithoutCashRegisterShowsResult() {
        MainActivity main = mainWithCart(false);
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> !TestPosApplication.office.rows("orders").isEmpty());
        Map<String, Object> order = TestPosApplication.office.rows("orders").get(0);
        assertEquals("20.00", order.get("due_price"));
        assertEquals(1, ((List<?>) order.get("sku_info")).size());
        assertTrue(String.valueOf(order.get("sku_info")).contains("sku_id=1001.0, unit_number=1.0, pre_price=10.0, price=10.0000, sale=0, quantity=2.0"));

        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceOrderSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(order.get("id")), next.getStringExtra("ORDER_ID"));
        Activity result = Jobs.build(PlaceOrderSuccessActivity.class, next).setup().get();
        List<String> shown = texts(result.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("#" + order.get("number")) && shown.contains("20"));
    }

    /** The shop's full reduction (2 off from 10) is taken off the order's due price once. */
    @Test
    public void fullReductionIsTakenOffTheOrderOnce() {
        TestPosApplication.office.add("reductions", row("available", 1, "full_shops", Arrays.asList(1),
                "shop_rules", Arrays.asList(row("id", 1, "full_price", 10, "sub_price", 2))));
        MainActivity main = mainWithCart(false);
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> !TestPosApplication.office.rows("orders").isEmpty());
        assertEquals("18.00", TestPosApplication.office.rows("orders").get(0).get("due_price"));
    }

    /** 6.2: a price below the purchase price opens the control screen, whose list draws the header and the sku row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void belowCostRowsAreDrawnOnTheControlScreen() {
        MainActivity main = mainWithCart(false);
        TestPosApplication.office.rows("products").get(0).put("price_in", 12);
        Jobs.tap(main.findViewById(R.id.btn_place_order));
        ShadowActivity.IntentForResult next = PlaceOrderCheckJobsTest.started(main, PlaceOrderControlControlActivity.class);
        Activity control = Jobs.build(PlaceOrderControlControlActivity.class, next.intent).setup().get();
        ListView list = Jobs.findList(control.getWindow().getDecorView());
        await(() -> list.getChildCount() == list.getAdapter().getCount());
        assertEquals(2, list.getChildCount());
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertTrue(texts(list.getChildAt(0), new ArrayList<>()).contains("A1"));
        // The section row shows its item ref alone (no stack of empty rows), and Continue stands whole on the screen.
        float dp = control.getResources().getDisplayMetrics().density;
        assertTrue(list.getChildAt(0).getHeight() < 56 * dp);
        View go = control.findViewById(R.id.tv_continue);
        int[] at = new int[2];
        go.getLocationOnScreen(at);
        assertTrue(go.isShown() && go.getHeight() >= 48 * dp && at[1] + go.getHeight() <= control.getWindow().getDecorView().getHeight());
        // The sku row is one line with its clear button drawn at 48dp (this row has no confirm); clearing shows 0.
        View sku = list.getChildAt(1), clear = sku.findViewById(R.id.btn_clear);
        assertTrue(sku.getHeight() < 72 * dp && clear.getWidth() >= 48 * dp && clear.getHeight() >= 48 * dp);
        Jobs.tap(clear);
        assertEquals("0", ((TextView) sku.findViewById(R.id.tv_number)).getText().toString());
    }
}
