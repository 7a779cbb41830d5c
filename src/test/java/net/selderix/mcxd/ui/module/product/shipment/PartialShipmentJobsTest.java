package net.selderix.mcxd.ui.module.product.shipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;

/** Job 9.8: partial shipment of an order, run against the stand-in back office. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartialShipmentJobsTest {

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        return row;
    }

    @Test
    public void shipmentListsTheOrdersLinesAndRefusesToShipNothing() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 3, "number", "NO3", "type", 1, "pay_name", "cash", "remark", "",
                "goods_info", Arrays.asList(row("id", 10, "item_ref", "A-10")),
                "sku_info", Arrays.asList(row("goods_id", 10, "sku_id", 101, "color_name", "Red", "size_name", "M",
                        "quantity", 3, "num", 3, "price", 5))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartialShipmentActivity.class).putExtra("ORDER_ID", "3");
        PartialShipmentActivity activity = Robolectric.buildActivity(PartialShipmentActivity.class, intent).setup().get();
        TextView ship = activity.findViewById(R.id.btn_ship);
        for (int i = 0; i < 100 && !activity.getString(R.string.confirm_ship).contentEquals(ship.getText()); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(String.valueOf(office.received()), activity.getString(R.string.confirm_ship), ship.getText().toString());
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/view_one") && r.contains("id=3")));

        ship.performClick();
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.quantity_for_all_items_are_zero), message.getText().toString());
        assertTrue(office.rows("prints").isEmpty());
    }
}
