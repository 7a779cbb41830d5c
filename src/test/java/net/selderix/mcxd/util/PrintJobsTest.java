/*
 * Covers three cloud-print paths using helpers from PlaceOrderJobsTest: mainWithCart opens the
 * main screen with a cart, and printers are added as office rows. Each test clicks through the
 * app's dialogs to a print. Print jobs are read from the office's "prints" rows, where a job
 * carries its path, printer sn, doc_id and params. dialogShowing and printJob both poll, because
 * dialogs and print requests appear only after asynchronous work.
 */
package net.selderix.mcxd.util;

import net.selderix.mcxd.Jobs;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.await;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.mainWithCart;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.row;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderSuccessActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.BackOffice;
import unnamed.CartManager;
import unnamed.LocalSettingHelper;

/** Jobs 5.1 to 5.3: printing orders, tags and the cart on the shop's cloud printers. */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    /** The open dialog that shows the text. */
    private static Dialog dialogShowing(String text) {
        // The one-element array lets the lambda store its match. A dialog counts only while it is
        // showing and when some text under its decor view equals the given text exactly.
        Dialog[] found = new Dialog[1];
        await(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView(), new ArrayList<>()).contains(text)).findFirst().orElse(null)) != null);
        return found[0];
    }

    private static Map<String, Object> printJob(BackOffice office) {
        // Waits for the first job, then asserts there is exactly one, so a second print request
        // fails the test.
        await(() -> !office.rows("prints").isEmpty());
        assertEquals(1, office.rows("prints").size());
        return office.rows("prints").get(0);
    }

    /** 5.3: the cart bar's print button, confirmed, sends the cart to the shop's one printer without placing it, and offers another copy. */
    @Test
    public void printCartWithoutPlacingIt() {
        MainActivity main = mainWithCart(false);
        BackOffice office = TestPosApplication.office;
        office.add("printers", row("shop_id", 1, "sn", "P1", "type", "thermal"));
        main.findViewById(R.id.btn_order_printer).performClick();
        // The dialog's text is the print_order_confirm string followed by a full-width question
        // mark, and the match must be exact.
        AlertDialog confirm = (AlertDialog) dialogShowing(main.getString(R.string.print_order_confirm) + "？");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, Object> job = printJob(office);
        assertEquals("order/print_order", job.get("path"));
        assertEquals("P1", job.get("sn"));
        // The cart's sku 1001 appears in the params text. No orders row is created and the cart
        // still holds items, since printing the cart doesn't place it.
        assertTrue(String.valueOf(job.get("params")).contains("\"sku_id\":1001"));
        assertTrue(office.rows("orders").isEmpty());
        assertTrue(!CartManager.getInstance().isCartEmpty());
        // The printer offers another copy, counting the print just made.
        assertTrue(dialogShowing("Times printed so far: 1. Print again?") != null);
    }

    /** 5.2: a tag-print cart is printed on the chosen tag printer instead of being placed, and the cart is emptied. */
    @Test
    public void tagPrintCartGoesToTagPrinter() {
        MainActivity main = mainWithCart(false);
        BackOffice office = TestPosApplication.office;
        office.add("printers", row("shop_id", 1, "sn", "P1", "type", "thermal"));
        office.add("printers", row("shop_id", 1, "sn", "T1", "type", "tag"));
        // The cart is set to order type 22. The finally block restores type 1 even when an
        // assertion fails, so CartManager's instance doesn't keep 22.
        CartManager.getInstance().setOrderType(22, false);
        try {
            main.findViewById(R.id.btn_place_order).performClick();
            ((AlertDialog) dialogShowing(main.getString(R.string.switching_to_order))).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog printers = (AlertDialog) dialogShowing(main.getString(R.string.str_choose_printer));
            // The chooser's row at position 0 is clicked, and the job must land on T1, the tag
            // printer, with path order/e.
            printers.getListView().performItemClick(printers.getListView().getChildAt(0), 0, 0);
            Map<String, Object> job = printJob(office);
            assertEquals("order/e", job.get("path"));
            assertEquals("T1", job.get("sn"));
            // The cart empties only after the print, so the test waits for that before asserting.
            await(() -> CartManager.getInstance().isCartEmpty());
            assertTrue(CartManager.getInstance().isCartEmpty());
            assertTrue(office.rows("orders").isEmpty());
        } finally {
            CartManager.getInstance().setOrderType(1, false);
        }
    }

    /**
     * 5.1: the result screen's print button prints the placed order on the shop's printer, which then becomes the
     * default printer; the screen offers more copies.
     */
    @Test
    public void printPlacedOrderOnCloudPrinter() {
        MainActivity main = mainWithCart(false);
        BackOffice office = TestPosApplication.office;
        office.add("printers", row("shop_id", 1, "sn", "P1", "type", "thermal"));
        main.findViewById(R.id.btn_place_order).performClick();
        // Placing is asynchronous; the first order row gives the id the print job must carry as
        // doc_id.
        await(() -> !office.rows("orders").isEmpty());
        Object orderId = office.rows("orders").get(0).get("id");
        Intent next = null;
        // Main may start several activities after placing. Up to 100 rounds each take the next
        // started Intent and keep only the one for PlaceOrderSuccessActivity.
        for (int i = 0; i < 100 && next == null; i++) {
            await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
            Intent started = Shadows.shadowOf(main).getNextStartedActivity();
            next = started != null && PlaceOrderSuccessActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        }
        Activity result = Jobs.build(PlaceOrderSuccessActivity.class, next).setup().get();
        result.findViewById(R.id.btn_print).performClick();
        // The default printer SN becomes P1 once printing succeeds, so the test waits on it and
        // then picks the P1 job among the prints rows.
        await(() -> "P1".equals(LocalSettingHelper.INSTANCE.getDefaultPrinterSN()));
        Map<String, Object> job = office.rows("prints").stream().filter(j -> "P1".equals(j.get("sn"))).findFirst().get();
        assertEquals("order/print", job.get("path"));
        assertEquals(String.valueOf(orderId), job.get("doc_id"));
        assertEquals("P1", LocalSettingHelper.INSTANCE.getDefaultPrinterSN());
        assertTrue(dialogShowing(result.getString(R.string.print_order_success)) != null);
    }
}
