/*
 * Opens the partial-shipment screen for orders added to TestPosApplication.office. Each test first
 * waits until the ship button reads confirm_ship before acting. One test ships nothing and is
 * refused. Another raises quantities, ships with printing on, checks the print requests sent to
 * the shop's printer, and declines a further print. Two more check how lines are listed when the
 * order lacks goods_info or a size. find is a depth-first search that reaches rows and "+" buttons
 * that have no id of their own.
 */
package net.selderix.mcxd.ui.module.product.shipment;

import net.selderix.mcxd.Jobs;
import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;

/** Job 9.8: partial shipment of an order, run against the stand-in back office. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PartialShipmentJobsTest {

    /**
     * Order 3 has one line of 3. The ship tap happens without any quantity chosen, so the order
     * must be refused and nothing printed.
     */
    @Test
    public void shipmentListsTheOrdersLinesAndRefusesToShipNothing() throws Exception {
        BackOffice office = TestPosApplication.office;
        office.add("orders", row("id", 3, "number", "NO3", "type", 1, "pay_name", "cash", "remark", "",
                "goods_info", Arrays.asList(row("id", 10, "item_ref", "A-10")),
                "sku_info", Arrays.asList(row("goods_id", 10, "sku_id", 101, "color_name", "Red", "size_name", "M",
                        "quantity", 3, "num", 3, "price", 5))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartialShipmentActivity.class).putExtra("ORDER_ID", "3");
        PartialShipmentActivity activity = Jobs.build(PartialShipmentActivity.class, intent).setup().get();
        TextView ship = activity.findViewById(R.id.btn_ship);
        // This is at most 100 rounds, each moving the looper 50 ms and sleeping 50 ms of real
        // time. It stops as soon as the button text equals confirm_ship.
        for (int i = 0; i < 100 && !activity.getString(R.string.confirm_ship).contentEquals(ship.getText()); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The failure message is the list of received requests, so a failed load shows what was
        // called.
        assertEquals(String.valueOf(office.received()), activity.getString(R.string.confirm_ship), ship.getText().toString());
        // The screen must have fetched the order through order/view_one with id=3.
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/view_one") && r.contains("id=3")));

        ship.performClick();
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.quantity_for_all_items_are_zero), message.getText().toString());
        // An empty "prints" table shows that the refused ship sent nothing to print.
        assertTrue(office.rows("prints").isEmpty());
    }

    /** The first view under the given one with the given id, or showing the given text. */
    private static android.view.View find(android.view.View view, int id, String text) {
        // A view matches on its id or on its exact text, and a null text turns text matching off.
        // Callers that search by text pass id 0, which does not match views whose id is unset
        // (View.NO_ID, -1).
        if (view.getId() == id || (text != null && view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        // The search is pre-order and depth-first, so the first match in child order wins.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // The result is null when nothing matches, and callers use the result without checking.
        return null;
    }

    @Test
    public void chosenQuantitiesShipAndPrintOnTheShopsPrinter() throws Exception {
        BackOffice office = TestPosApplication.office;
        // Printer P1 belongs to shop 1, the same shop_id that order 19 carries.
        office.add("printers", row("shop_id", 1, "sn", "P1", "type", "thermal"));
        office.add("orders", row("id", 19, "number", "NO19", "type", 1, "pay_name", "cash", "remark", "", "shop_id", 1,
                "goods_info", Arrays.asList(row("id", 20, "item_ref", "A-20")),
                "sku_info", Arrays.asList(
                        row("goods_id", 20, "sku_id", 119, "color_name", "Red", "size_name", "M", "quantity", 3, "num", 3, "price", 5),
                        row("goods_id", 20, "sku_id", 219, "color_name", "Red", "size_name", "L", "quantity", 2, "num", 2, "price", 5))));
        // Printing after a partial shipment is switched on before the activity is built.
        unnamed.AppSettingsStore.INSTANCE.setPartialShipmentPrint(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartialShipmentActivity.class).putExtra("ORDER_ID", "19");
        PartialShipmentActivity activity = Jobs.build(PartialShipmentActivity.class, intent).setup().get();
        TextView ship = activity.findViewById(R.id.btn_ship);
        for (int i = 0; i < 100 && !activity.getString(R.string.confirm_ship).contentEquals(ship.getText()); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        android.widget.ListView list = activity.findViewById(R.id.list);
        // Red M and L share a row; a tap on it opens their sizes, where M's + is tapped past its 3 ordered.
        android.view.View row = find(list, R.id.root_view, null);
        Jobs.tap(row);
        ShadowLooper.idleMainLooper();
        android.app.Dialog sizes = ShadowDialog.getLatestDialog();
        android.view.View add = find(sizes.getWindow().getDecorView(), 0, "+");
        // Four taps on M's "+" with 3 ordered; shipping_info later expects "3" for sku 119, so the
        // count stops at the ordered quantity.
        for (int i = 0; i < 4; i++) add.performClick();
        sizes.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The ship bar's "+" is tapped once. The request below carries times "2", and the stored
        // shipment print count ends at 2.
        find(activity.findViewById(R.id.ship_bar), 0, "+").performClick();

        ship.performClick();
        // This waits until a PrintDialog is the latest dialog, which appears after the ship
        // request.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof net.selderix.mcxd.ui.dialog.PrintDialog); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Map<String, Object> shipped = office.rows("prints").get(0);
        assertEquals(String.valueOf(office.received()), "order/print_with_shipping", shipped.get("path"));
        Map<?, ?> params = (Map<?, ?>) shipped.get("params");
        assertEquals("P1", params.get("sn"));
        assertEquals("2", params.get("times"));
        // Both sides are parsed and printed again the same way, so the comparison does not depend
        // on how the sent string is spaced. L (sku 219) stays "0" because only M was raised.
        assertEquals(new org.json.JSONObject("{\"119\":\"3\",\"219\":\"0\"}").toString(),
                new org.json.JSONObject(String.valueOf(params.get("shipping_info"))).toString());

        net.selderix.mcxd.ui.dialog.PrintDialog again = (net.selderix.mcxd.ui.dialog.PrintDialog) ShadowDialog.getLatestDialog();
        // The dialog reports one print so far and offers another.
        assertEquals("Times printed so far: 1. Print again?", ((TextView) again.findViewById(android.R.id.message)).getText().toString());
        again.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting sends a second print, which shows up as a second "prints" row.
        for (int i = 0; i < 100 && office.rows("prints").size() < 2; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals("order/print_document", office.rows("prints").get(1).get("path"));
        assertEquals("P1", office.rows("prints").get(1).get("sn"));

        // The negative button is pressed only after a new dialog has replaced the one accepted
        // above.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == again; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ((net.selderix.mcxd.ui.dialog.PrintDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Declining finishes the activity, and the print count set through the ship bar stays
        // stored as 2.
        assertTrue(activity.isFinishing());
        assertEquals(2, unnamed.LocalSettingHelper.INSTANCE.getShipmentPrintNum());
    }

    /** 9.8: an order that holds only its lines lists each line under the product the back office knows it by. */
    @Test
    public void shipmentListsTheLinesUnderTheirProducts() throws Exception {
        // Order 4 has no goods_info, so its sku 130 line can only be placed under product 30
        // through the product added here.
        BackOffice office = TestPosApplication.office;
        office.add("products", row("id", 30, "item_ref", "A-30", "name", "Coat",
                "sku", Arrays.asList(row("id", 130, "color_name", "Blue", "size_name", "S"))));
        office.add("orders", row("id", 4, "number", "NO4", "type", 1, "pay_name", "cash", "remark", "",
                "sku_info", Arrays.asList(row("sku_id", 130, "color_name", "Blue", "size_name", "S", "quantity", 2, "num", 2, "price", 5))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartialShipmentActivity.class).putExtra("ORDER_ID", "4");
        PartialShipmentActivity activity = Jobs.build(PartialShipmentActivity.class, intent).setup().get();
        TextView ship = activity.findViewById(R.id.btn_ship);
        Jobs.await(() -> activity.getString(R.string.confirm_ship).contentEquals(ship.getText()));
        android.widget.ListView list = activity.findViewById(R.id.list);
        // The single order line gives two adapter entries, and the first of them shows the item
        // ref A-30.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Jobs.texts(list.getAdapter().getView(0, null, list), new java.util.ArrayList<>()).contains("A-30"));
    }

    /** 9.8: a line with a colour and no size is listed as its colour's row. */
    @Test
    public void aLineWithoutASizeIsListed() throws Exception {
        BackOffice office = TestPosApplication.office;
        // The sku_info row has a colour_name but no size_name.
        office.add("orders", row("id", 5, "number", "NO5", "type", 1, "pay_name", "cash", "remark", "",
                "goods_info", Arrays.asList(row("id", 50, "item_ref", "A-50")),
                "sku_info", Arrays.asList(row("goods_id", 50, "sku_id", 150, "color_name", "Red", "quantity", 3, "num", 3, "price", 5))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartialShipmentActivity.class).putExtra("ORDER_ID", "5");
        PartialShipmentActivity activity = Jobs.build(PartialShipmentActivity.class, intent).setup().get();
        TextView ship = activity.findViewById(R.id.btn_ship);
        Jobs.await(() -> activity.getString(R.string.confirm_ship).contentEquals(ship.getText()));
        ShadowLooper.idleMainLooper();
        // Jobs.texts gathers the texts of the list's view tree, and the colour must appear among
        // them.
        assertTrue(Jobs.texts(activity.findViewById(R.id.list), new java.util.ArrayList<>()).contains("Red"));
    }
}
