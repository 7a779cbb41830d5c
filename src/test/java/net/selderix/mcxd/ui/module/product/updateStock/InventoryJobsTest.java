/*
 * Runs one stock-take end to end against the shared TestPosApplication.office. The office is
 * seeded with a shop, a category and one product before the main screen opens. The order type is
 * switched on the cart bar, and a count is put straight onto the cart item. The review screen's
 * submit button and its confirm dialog then place the order, which is read back from the office's
 * "orders" rows, and the result screen prints it. The steps must run in this order: each screen is
 * built from the Intent the previous one started, and the print needs the placed order's id.
 */
package net.selderix.mcxd.ui.module.product.updateStock;

import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.printStock.PrintStockChooseTypeActivity;

import server.BackOffice;
import unnamed.CartManager;
import unnamed.ProductRepository;

/** 4.1 and 4.2: from the stored-token start, a stock-take is chosen on the cart bar, counted, reviewed, submitted by its drawn button, and its result screen prints it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InventoryJobsTest {

    /**
     * Polls done through Jobs.await; it is used wherever the app finishes its work off the test's
     * own steps.
     */
    private static void await(BooleanSupplier done) {
        Jobs.await(60, 50, done);
    }

    @Test
    public void countedStockTakeIsSubmittedAndPrinted() {
        BackOffice office = TestPosApplication.office;
        // A shop whose staff may take stock, with one category and one product of 5 in stock.
        office.set("startup", Jobs.shop("inventory", "1", "category", Arrays.asList(row("id", 5, "name", "Tops"))));
        office.set("pop", row("activity_pop", row()));
        office.add("products", row("id", 300, "item_ref", "A-100", "name", "Shirt", "cat_id", "5", "num_per_pack", 1, "sale", 1, "dtime", 0,
                "sku", Arrays.asList(row("id", 501, "goods_id", 300, "order_by", 1, "color_id", 1, "color_name", "Red",
                        "num", 5, "num_1", 5, "one_num_1", 5, "sale", 1))));
        // The main screen opens only after all seeding, so its startup and product requests see
        // the rows above. The await then holds until product 300 is stored locally, because the
        // cart work below reads it from ProductRepository.
        MainActivity main = Jobs.openMain("promotion/b");
        await(() -> ProductRepository.INSTANCE.getProduct(300L) != null);

        // The cart bar's order type: the stock-take opens its scope screen; every category is taken.
        main.findViewById(R.id.btn_choice_order_type).performClick();
        ShadowAlertDialog types = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The item is found by its label, Order.getTypeName(8), not by position, so a reordered
        // list still gets the right click.
        types.clickOnItem(Arrays.asList(types.getItems()).indexOf(Order.getTypeName(8)));
        // Idling the main looper lets the click's handler start the next activity before
        // getNextStartedActivity reads it.
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PrintStockChooseTypeActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records the started Intent, so the scope screen is built here from that
        // Intent to get its extras.
        PrintStockChooseTypeActivity scope = Jobs.build(PrintStockChooseTypeActivity.class, open).setup().get();
        scope.findViewById(R.id.item_all).performClick();
        // Idling 300 ms of main-looper time runs work posted by the selection before the confirm
        // click.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        scope.findViewById(R.id.print_stock_confirm).performClick();
        // Confirming finishes the scope screen and returns control to the main screen.
        assertTrue(scope.isFinishing());

        // As the sku row's add button puts it in the cart, with the count the stock-take took.
        Product product = ProductRepository.INSTANCE.getProduct(300L);
        // Loading the product's groups into CartManager gives the sku its cart item; get(0) takes
        // the first item for sku 501.
        CartManager.getInstance().loadGroupsForProducts(new ArrayList<>(Arrays.asList(product)), false, false);
        OrderItem item = CartManager.getInstance().getSkuItems(product, ProductRepository.INSTANCE.getSku(501L)).get(0);
        // The item is counted as 3 against 5 in stock. num and stockNumber carry the count, stock
        // carries the seeded 5, and confirmStock marks the count confirmed. The office later
        // expects quantity=3.0 in sku_info.
        item.setNum(3.0);
        item.setStockNumber(3.0);
        item.setStock(5.0);
        item.setConfirmStock(true);
        CartManager.getInstance().updateItem(item);
        // The repository's products and items are read again after the cart change, before
        // place-order is pressed.
        ProductRepository.INSTANCE.reloadProducts();
        ProductRepository.INSTANCE.refreshItems();

        // The place-order button of a stock-take opens its review; its drawn submit button sends it once confirmed.
        main.findViewById(R.id.btn_place_order).performClick();
        // Placing involves asynchronous work, so the test waits with peek, which leaves the Intent
        // queued, and then takes it with getNextStartedActivity.
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateStockShowActivity.class.getName(), started.getComponent().getClassName());
        UpdateStockShowActivity review = Jobs.build(UpdateStockShowActivity.class, started).setup().get();
        TextView submit = review.findViewById(R.id.button);
        // Submit is tapped only once it is enabled; the idle then runs pending main-thread work
        // before the text check.
        await(() -> submit.isEnabled());
        ShadowLooper.idleMainLooper();
        assertEquals(review.getString(R.string.update_stock_submit), submit.getText().toString());
        Jobs.tap(submit);
        ShadowLooper.idleMainLooper();
        // Of all shown dialogs, the loop keeps the last androidx AlertDialog, which is taken to be
        // the submit confirmation.
        androidx.appcompat.app.AlertDialog dialog = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog) dialog = (androidx.appcompat.app.AlertDialog) d;
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result screen starts only after the submission is done, so the order row is read
        // only after this wait.
        await(() -> Shadows.shadowOf(review).peekNextStartedActivity() != null);

        // The office stores the order's type and warehouse as strings. The text of sku_info must
        // name sku 501 with quantity 3.0, the count set above.
        Map<String, Object> placed = office.rows("orders").get(0);
        assertEquals("8", placed.get("type"));
        assertEquals("1", placed.get("warehouse_id"));
        assertTrue(String.valueOf(placed.get("sku_info")), String.valueOf(placed.get("sku_info")).contains("sku_id=501.0")
                && String.valueOf(placed.get("sku_info")).contains("quantity=3.0"));
        Intent next = Shadows.shadowOf(review).getNextStartedActivity();
        assertEquals(InventorySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The result screen receives the order id as the ORDER_ID string extra, compared with the
        // office's id turned into text.
        assertEquals(String.valueOf(placed.get("id")), next.getStringExtra("ORDER_ID"));

        // The result screen prints the stock-take on the shop's only printer.
        office.add("printers", row("id", 1, "sn", "P-1", "shop_id", 1, "name", "Front", "type", "thermal"));
        // The printer row is added after submitting but before the result screen is built, so it
        // is in the office when the screen asks for printers.
        InventorySuccessActivity result = Jobs.build(InventorySuccessActivity.class, next).setup().get();
        // The title shows the placed order's id prefixed with #.
        assertEquals("#" + placed.get("id"), ((TextView) result.findViewById(R.id.title)).getText().toString());
        result.findViewById(R.id.bt_print).performClick();
        // The print reaches the office asynchronously, so the test waits for a prints row; that
        // row must name printer P-1 and the placed order as doc_id.
        await(() -> !office.rows("prints").isEmpty());
        Map<String, Object> print = office.rows("prints").get(0);
        assertEquals("P-1", print.get("sn"));
        assertEquals(String.valueOf(placed.get("id")), print.get("doc_id"));
    }
}
