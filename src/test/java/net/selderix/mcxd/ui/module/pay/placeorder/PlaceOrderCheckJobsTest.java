/*
 * Robolectric tests of the checks run when the main screen's place-order button is pressed, each
 * against the in-process BackOffice stub. Each test gets a main screen with two pieces of sku 1001
 * in the cart from mainWithCart, then changes a back-office row or the cart. It clicks the button
 * and checks what follows: which screen opens and with what request code, which dialog or toast
 * shows, and whether an order row was stored. The helpers started, dialogShows and checked poll
 * Robolectric's shadows, and await keeps running the main looper until a condition holds or its
 * tries run out. Where a test goes on from a control screen, it feeds the result back to the main
 * screen by hand, and the order is then placed.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import net.selderix.mcxd.Jobs;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.await;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.mainWithCart;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.row;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackOffice;
import unnamed.CartManager;
import unnamed.PaymentManager;
import unnamed.ProductRepository;

/** Jobs 6.1 and 6.2: the checks of the place-order button, and what the back office's order check reports. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderCheckJobsTest {

    /**
     * Runs before each test and resets the three PaymentManager ignore flags to false, so every
     * test starts with all checks active.
     */
    @Before
    public void before() throws Exception {
        // A continue path can set these flags, as the stock test's second check request shows with
        // ignore_goods_warehouse_num=1, and without this reset they would carry into the next
        // test.
        PaymentManager.getInstance().setIgnoreGoodsWarehouseNum(false);
        PaymentManager.getInstance().setIgnoreBelowPriceIn(false);
        PaymentManager.getInstance().setIgnoreOverdraft(false);
    }

    /**
     * The unchecked cast is needed because rows returns untyped maps and the "sku" value is an
     * untyped list. The tests put values into the returned map to change what the back office
     * reports for the first sku of the first product.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> sku(BackOffice office) {
        return ((List<Map<String, Object>>) office.rows("products").get(0).get("sku")).get(0);
    }

    /** The next screen of the given class that the activity started (others it started are passed over). */
    static ShadowActivity.IntentForResult started(Activity activity, Class<?> screen) {
        // A one-element array holds the match because the lambda passed to await can only capture
        // effectively final locals.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        await(() -> {
            // The loop takes started-for-result intents one at a time until one names the wanted
            // class. Intents that don't match are consumed and dropped, which is how other screens
            // are passed over.
            for (ShadowActivity.IntentForResult next; found[0] == null
                    && (next = Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                found[0] = screen.getName().equals(next.intent.getComponent().getClassName()) ? next : null;
            }
            // Once a match is found, the loop condition found[0] == null stops further draining
            // and await ends; if nothing matches before await's tries run out, null is returned.
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether a dialog that shows the text is open. */
    static boolean dialogShows(String text) {
        // Only dialogs still showing count, and the text must equal a whole visible TextView text
        // collected from the dialog's decor view.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && texts(d.getWindow().getDecorView(), new ArrayList<>()).contains(text));
    }

    private static boolean checked(BackOffice office) {
        // True once any request the back office received starts with the check_order path, meaning
        // the check was sent.
        return office.received().stream().anyMatch(r -> r.startsWith("order/check_order "));
    }

    /** 6.1: a purchase needs a supplier; with the default customer the button shows why and sends nothing. */
    @Test
    public void purchaseWithoutSupplierIsRefused() {
        // Order type 2 is the purchase type here; the finally block restores type 1 so later tests
        // see the default type again.
        MainActivity main = mainWithCart(false);
        CartManager.getInstance().setOrderType(2, false);
        try {
            main.findViewById(R.id.btn_place_order).performClick();
            await(() -> dialogShows(main.getString(R.string.require_assign_supplier)));
            assertTrue(dialogShows(main.getString(R.string.require_assign_supplier)));
            // The refusal happens before the order check is sent, so the back office records
            // neither a check request nor an order.
            assertTrue(!checked(TestPosApplication.office) && TestPosApplication.office.rows("orders").isEmpty());
        } finally {
            CartManager.getInstance().setOrderType(1, false);
        }
    }

    /**
     * 6.2: one piece in stock for two in the cart: the check opens the control screen listing the sku; going on
     * from there checks again without the stock check and places the order.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void stockBelowZeroOpensControlScreenAndContinuePlaces() {
        MainActivity main = mainWithCart(false);
        BackOffice office = TestPosApplication.office;
        // With num_1 at 1 and two pieces in the cart, the check finds the stock would go below
        // zero.
        sku(office).put("num_1", 1);
        Jobs.tap(main.findViewById(R.id.btn_place_order));
        ShadowActivity.IntentForResult next = started(main, PlaceOrderControlControlActivity.class);
        assertTrue(String.valueOf(office.received()), next != null);
        // Request code 785 is what the main screen uses to start the control screen, and its
        // result comes back under that code.
        assertEquals(785, next.requestCode);
        assertTrue(office.rows("orders").isEmpty());

        // The control screen is built from the intent the main screen started, so it gets the same
        // extras the check put there.
        Activity control = Jobs.build(PlaceOrderControlControlActivity.class, next.intent).setup().get();
        List<String> shown = texts(control.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("A1"));
        // The sku row is one line; its confirm button, drawn at 48dp, takes the one saleable piece.
        float dp = control.getResources().getDisplayMetrics().density;
        ListView list = Jobs.findList(control.getWindow().getDecorView());
        View sku = list.getChildAt(1), confirm = sku.findViewById(R.id.btn_confirm);
        // The row must stay under 72dp tall, and its confirm button must be at least 48dp in both
        // directions.
        assertTrue(sku.getHeight() < 72 * dp && confirm.getWidth() >= 48 * dp && confirm.getHeight() >= 48 * dp);
        Jobs.tap(confirm);
        // Confirming sets the row's number to the one piece in stock, shown with two decimals.
        assertEquals("1.00", ((TextView) sku.findViewById(R.id.tv_number)).getText().toString());
        Jobs.tap(control.findViewById(R.id.tv_continue));
        // 786 is the result code the control screen sets when Continue is pressed; 126 then
        // delivers it to the main screen as if the screen had closed.
        assertEquals(786, Shadows.shadowOf(control).getResultCode());
        Shadows.shadowOf(main).receiveResult(next.intent, 786, null);
        await(() -> !office.rows("orders").isEmpty());
        assertEquals(1, office.rows("orders").size());
        // The second check request carries ignore_goods_warehouse_num=1, so the stock check is
        // skipped and the order is stored.
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("order/check_order ") && r.contains("ignore_goods_warehouse_num=1")));
    }

    /** 6.2: a price below the product's purchase price opens the same screen; deleted goods are shown in a dialog. */
    @Test
    public void belowCostAndDeletedGoodsAreReported() {
        MainActivity main = mainWithCart(false);
        BackOffice office = TestPosApplication.office;
        // A purchase price of 12 is above the sale price of 10, so the check reports the sku as
        // below cost.
        office.rows("products").get(0).put("price_in", 12);
        main.findViewById(R.id.btn_place_order).performClick();
        ShadowActivity.IntentForResult next = started(main, PlaceOrderControlControlActivity.class);
        assertTrue(String.valueOf(office.received()), next != null);
        Activity control = Jobs.build(PlaceOrderControlControlActivity.class, next.intent).setup().get();
        assertTrue(texts(control.getWindow().getDecorView(), new ArrayList<>()).contains("A1"));

        // A non-zero dtime marks the product deleted, so the next check fails with the
        // failure_to_bill dialog instead of the control screen.
        office.rows("products").get(0).put("dtime", 1);
        // The main screen has not been finished here, so the same button is pressed a second time
        // after the wait.
        long later = System.currentTimeMillis() + 600; // past the button's repeat guard (500 ms)
        await(() -> System.currentTimeMillis() > later);
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> dialogShows(main.getString(R.string.failure_to_bill)));
        assertTrue(dialogShows(main.getString(R.string.failure_to_bill)));
        assertTrue(office.rows("orders").isEmpty());
    }

    /**
     * 6.2: returning two pieces the customer never bought opens the returned-goods screen; going on from there
     * places the order.
     */
    @Test
    public void returnBeyondSalesOpensTipsAndContinuePlaces() {
        MainActivity main = mainWithCart(false);
        BackOffice office = TestPosApplication.office;
        Product product = ProductRepository.INSTANCE.getProduct(100L);
        OrderItem item = CartManager.getInstance().getSkuItems(product, ProductRepository.INSTANCE.getSku(1001L)).get(0);
        // A negative quantity of -2 makes the line a return of two pieces the customer never
        // bought.
        item.setNum(-2.0);
        CartManager.getInstance().updateItem(item);
        // The items are refreshed so the cart sees the changed line before the button reads it.
        ProductRepository.INSTANCE.refreshItems();
        main.findViewById(R.id.btn_place_order).performClick();
        ShadowActivity.IntentForResult next = started(main, ReturnProductTipsActivity.class);
        assertTrue(String.valueOf(office.received()), next != null);
        // 512 is the request code of the returned-goods screen.
        assertEquals(512, next.requestCode);
        assertTrue(office.rows("orders").isEmpty());

        Activity tips = Jobs.build(ReturnProductTipsActivity.class, next.intent).setup().get();
        await(() -> texts(tips.getWindow().getDecorView(), new ArrayList<>()).contains("returned more than sold"));
        List<String> shown = texts(tips.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("A1") && shown.contains("Red"));
        tips.findViewById(R.id.btn_continue).performClick();
        // The tips screen's own result intent is passed back with RESULT_OK, so the main screen
        // gets whatever the screen put there when Continue was pressed.
        Shadows.shadowOf(main).receiveResult(next.intent, Activity.RESULT_OK, Shadows.shadowOf(tips).getResultIntent());
        await(() -> !office.rows("orders").isEmpty());
        assertTrue(String.valueOf(office.rows("orders").get(0).get("sku_info")).contains("quantity=-2.0"));
    }

    /** 6.2: a customer whose debt with this order would pass the limit is refused by the check, with its message. */
    @Test
    public void debtOverLimitIsRefused() {
        MainActivity main = mainWithCart(false);
        BackOffice office = TestPosApplication.office;
        // The customer owes 100 with a limit of 105, and the cart's 20.00 (two pieces at 10.00)
        // would raise the debt to 120, which is over the limit.
        office.add("customers", row("id", 8, "name", "Bo", "type", 1, "debt", 100, "debt_limit", 105));
        Customer customer = new Customer();
        customer.setId(8L);
        customer.setType(Customer.TYPE_CUSTOMER);
        customer.setName("Bo");
        CartManager.getInstance().setCustomer(customer);
        main.findViewById(R.id.btn_place_order).performClick();
        // The refusal appears as a toast, not a dialog, so the test waits on the latest toast
        // text.
        await(() -> "customer over the debt limit".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("customer over the debt limit", ShadowToast.getTextOfLatestToast());
        assertTrue(office.rows("orders").isEmpty());
    }

    /**
     * 6.2: a cart bound to an advance order of one piece holds two: the check opens the advance-order screen; going
     * on from there places the order against the advance order.
     */
    @Test
    public void moreThanAdvanceOrderOpensControlAndContinuePlaces() {
        MainActivity main = mainWithCart(false);
        BackOffice office = TestPosApplication.office;
        // An advance order, type 6, is stored for one piece of sku 1001; add returns its id, which
        // the cart is then bound to.
        long advance = office.add("orders", row("type", 6, "number", "AD1", "client_id", 0, "sku_info", Arrays.asList(
                row("sku_id", 1001, "goods_id", 100, "quantity", 1, "unit_number", 1, "price", 10))));
        CartManager.getInstance().setAdvanceOrder(String.valueOf(advance), "AD1");
        main.findViewById(R.id.btn_place_order).performClick();
        ShadowActivity.IntentForResult next = started(main, AdvanceOrderControlActivity.class);
        assertTrue(String.valueOf(office.received()), next != null);
        assertEquals(788, next.requestCode);
        // The one stored row is the advance order itself; no new order was placed.
        assertEquals(1, office.rows("orders").size());

        Activity control = Jobs.build(AdvanceOrderControlActivity.class, next.intent).setup().get();
        List<String> shown = texts(control.getWindow().getDecorView(), new ArrayList<>());
        // The advance_tip_customer_more text, with its "%" replaced by "1", must begin one of the
        // lines shown.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith(main.getString(R.string.advance_tip_customer_more).replace("%", "1"))));
        control.findViewById(R.id.tv_continue).performClick();
        // The same 786 result as the stock control screen tells the main screen to go on and place
        // the order.
        Shadows.shadowOf(main).receiveResult(next.intent, 786, null);
        await(() -> office.rows("orders").size() > 1);
        // The new order is the second row, and its reserve_id holds the advance order's id as a
        // string.
        assertEquals(String.valueOf(advance), office.rows("orders").get(1).get("reserve_id"));
    }
}
