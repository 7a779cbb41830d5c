/*
 * Runs a Robolectric end-to-end test of a roam purchase against the fake back office in
 * TestPosApplication. The office is seeded with a shared document, and the scan screen's
 * manual-code dialog loads it into the CartManager cart as a purchase, which sets roam status in
 * AppSettingsStore. Placing the order is first diverted to the goods conflict screen. After the
 * clashing item ref is renamed and the result is handed back to the main screen, the test waits
 * out the place-order button's repeat guard and places the order again. It then checks the stored
 * order row and the request sent to the office.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import net.selderix.mcxd.Jobs;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.await;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.mainWithCart;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.common.CaptureActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.edit.GoodsConflictActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.BackOffice;
import unnamed.AppSettingsStore;
import unnamed.CartManager;

/**
 * Job 6.5: a supplier's document, typed by its code on the scan screen, becomes a purchase that is placed as a roam
 * order; an item ref the shop already uses for other goods is renamed on the conflict screen first (6.2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoamPurchaseJobsTest {

    @Test
    public void roamPurchaseByDocumentCode() {
        // The purchase-order setting is switched on so the loaded document can become a purchase;
        // the main screen is kept for placing the order later.
        MainActivity main = mainWithCart(false, "add_purchase_order", "1");
        BackOffice office = TestPosApplication.office;
        // Seeds the office's "roams" table under code "0517" with one goods entry (id 200, ref A1)
        // and one SKU of 3 pieces at 25 that points back to it through goods_id 200.
        office.add("roams", row("code", "0517", "content", row(
                "goods_info", Arrays.asList(row("id", 200, "item_ref", "A1", "name", "Coat", "price", 30, "num_per_pack", 1)),
                "sku_info", Arrays.asList(row("goods_id", 200, "sku_id", 2001, "color_id", 2, "color_name", "Blue", "size_name", "L",
                        "quantity", 3, "price", 25, "unit_number", 1, "num_per_pack", 1)))));

        // The scan screen is started by its scan action intent and taken through setup before its
        // manual-code button is tapped.
        Activity scan = Jobs.build(CaptureActivity.class, new Intent("net.selderix.mcxd.scan")).setup().get();
        scan.findViewById(R.id.input_code).performClick();
        // The input dialog shows asynchronously, so the test waits for a showing AlertDialog
        // before casting it.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.devicetoken)).setText("0517");
        // Confirming submits the typed code; the screen finishes once the document is loaded, and
        // that is when the cart becomes a purchase in roam status.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(scan::isFinishing);
        assertTrue(scan.isFinishing());
        assertTrue(AppSettingsStore.isRoamStatus());
        assertTrue(CartManager.getInstance().getOrder().isPurchaseOrder());

        // A supplier with id 9 is set straight on the cart; its id comes back as client_id "9" in
        // the placed order.
        Customer supplier = new Customer();
        supplier.setId(9L);
        supplier.setType(Customer.TYPE_SUPPLIER);
        supplier.setName("Mill");
        supplier.setVip(1);
        CartManager.getInstance().setCustomer(supplier);
        // The shop's own "A1" is a shirt: the roam is refused until the coat gets another item ref.
        main.findViewById(R.id.btn_place_order).performClick();
        // If no conflict screen was started for result, next is null and the assertion message
        // shows every request the office received.
        ShadowActivity.IntentForResult next = PlaceOrderCheckJobsTest.started(main, GoodsConflictActivity.class);
        assertTrue(String.valueOf(office.received()), next != null);
        assertEquals(773, next.requestCode);
        // The conflict screen is built from the exact intent main sent, so it lists the clashing
        // goods that main passed in.
        Activity conflict = Jobs.build(GoodsConflictActivity.class, next.intent).setup().get();
        ListView list = conflict.findViewById(R.id.lv);
        // Only the coat clashes, so the list holds a single row to rename.
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) list.getChildAt(0).findViewById(R.id.edit_text)).setText("B7");
        android.view.View save = conflict.findViewById(R.id.btn_ok);
        Jobs.tap(save);
        // Robolectric does not route results between activities, so the conflict screen's OK is
        // delivered to main by hand; the rename alone still places no order.
        Shadows.shadowOf(main).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(office.rows("orders").isEmpty());

        long later = System.currentTimeMillis() + 600; // past the button's repeat guard (500 ms)
        await(() -> System.currentTimeMillis() > later);
        main.findViewById(R.id.btn_place_order).performClick();
        // The second tap places the order, which reaches the office asynchronously.
        await(() -> !office.rows("orders").isEmpty());
        Map<String, Object> order = office.rows("orders").get(0);
        assertEquals("0517", order.get("share_code"));
        assertEquals("2", order.get("type"));
        assertEquals("9", order.get("client_id"));
        // Numbers in the stored row print as doubles, so the SKU id shows as 2001.0 in its string
        // form.
        assertTrue(String.valueOf(order.get("sku_info")), String.valueOf(order.get("sku_info")).contains("sku_id=2001.0"));
        // The order request must carry both the share code and the renamed ref B7, which shows the
        // rename travelled with the order rather than only being saved.
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/w ") && r.contains("share_code=0517")
                && r.contains("\"item_ref\":\"B7\"")));
    }
}
