package net.selderix.mcxd.ui.module.common;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.shipment.PartialShipmentActivity;
import net.selderix.mcxd.ui.module.share.ProductShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettingsStore;
import unnamed.DataManager;

/**
 * Job 1.6: the admin app opens GangplankActivity with an action and the extra "json"; after the data
 * context is reloaded for the key it opens the screen of the action. (Its finish() ends the process after
 * 500 ms, so the tests never let the clock run on. Its event subscription outlives it, so an earlier test's
 * screen hears the next reload too: the checks read only the screen each test opens and what that stored.)
 */
@RunWith(RobolectricTestRunner.class)
public class GangplankJobsTest {
    private static final String JSON = "{\"key\":\"k1-admin\",\"account\":\"admin\",\"goods_group_id\":3,\"order_id\":\"31\"}";

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void orderModifyLoadsTheOrderIntoTheCartAndOpensMain() throws Exception {
        Map<String, Object> order = new HashMap<>();
        order.put("id", 31);
        order.put("number", "SO-31");
        order.put("sale", "100%");
        order.put("sku_info", java.util.Arrays.asList(Jobs.row("goods_id", 900, "sku_id", 9001, "goods_sn", "6909", "color_id", 1, "color_name", "Navy",
                "size_name", "L", "num", 2, "quantity", 2, "price", 12, "pre_price", 12, "sale", 0, "num_per_pack", 1)));
        order.put("goods_info", java.util.Arrays.asList(Jobs.row("id", 900, "item_ref", "N9", "name", "Navy coat", "price", 12, "num_per_pack", 1)));
        Map<String, Object> customer = new HashMap<>();
        customer.put("id", 5);
        customer.put("name", "Lee");
        customer.put("vip", 0);
        customer.put("type", 1);
        order.put("customer", customer);
        order.put("attachments", new ArrayList<>());
        order.put("tag", "");
        TestPosApplication.office.add("orders", order);
        ShadowActivity.IntentForResult next = open("net.zennelia.new.action.order.modify");
        assertEquals(MainActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10001, next.requestCode);
        // The order detail the stand-in sent, as editOrder stores it.
        assertEquals("SO-31", AppSettingsStore.getOrderDetail().getNumber());
        assertTrue(DataManager.getInstance().isReloadMode());

        // The main screen it opens (the app was not running before) shows the order's number, customer and line subtotal.
        MainActivity main = Jobs.build(MainActivity.class, next.intent).setup().get();
        android.view.View cart = main.getMainPagerAdapter().getCartFragment().getView();
        Jobs.await(() -> Jobs.texts(cart, new ArrayList<>()).contains("N9"));
        String edit = ((android.widget.TextView) main.findViewById(net.selderix.mcxd.R.id.edit_mark)).getText().toString();
        assertTrue(edit, edit.endsWith("#SO-31"));
        assertEquals("Lee", ((android.widget.TextView) cart.findViewById(net.selderix.mcxd.R.id.btn_customer)).getText().toString());
        java.util.List<String> line = Jobs.texts(cart.findViewById(net.selderix.mcxd.R.id.hiddenHeadListView), new ArrayList<>());
        assertTrue(line.toString(), line.contains("24"));
        // Opened from the admin app, the main screen shows its way back, with its word.
        assertEquals(android.view.View.VISIBLE, main.findViewById(net.selderix.mcxd.R.id.back_to_admin).getVisibility());
        assertTrue(Jobs.texts(main.getWindow().getDecorView(), new ArrayList<>()).contains(main.getString(net.selderix.mcxd.R.string.label_back_to_admin)));
        main.findViewById(net.selderix.mcxd.R.id.back_to_admin).performClick();
        // ButterKnife's click debounce turns clicks back on from the looper.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void partShippingOpensPartialShipment() {
        Map<String, Object> order = new HashMap<>();
        order.put("id", 31);
        TestPosApplication.office.add("orders", order);
        ShadowActivity.IntentForResult next = open("net.zennelia.new.action.part.shipping");
        assertEquals(PartialShipmentActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10002, next.requestCode);
        assertEquals("31", next.intent.getStringExtra("ORDER_ID"));
    }

    @Test
    public void productShareOpensProductShare() {
        ShadowActivity.IntentForResult next = open("net.zennelia.new.action.product.share");
        assertEquals(ProductShareActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(300001, next.requestCode);
    }

    private static ShadowActivity.IntentForResult open(String action) {
        Intent intent = new Intent(action).putExtra("json", JSON);
        GangplankActivity activity = Jobs.build(GangplankActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return shadowOf(activity).getNextStartedActivityForResult();
    }
}
