/*
 * Covers checkout tests that start from the main screen with an empty cart. checkoutForBea seeds
 * the shared BackOffice in TestPosApplication with a shop, customer Bea and her unpaid order NO7.
 * It opens the main screen, picks Bea through the customer search and returns the CheckoutActivity
 * that the place-order button starts. Each test starts from that screen and uses enter to type
 * amounts on a payment row. Each one then checks the rows the back office holds afterwards and the
 * DOC_ID in the finishing screen's result. customerRow checks the colour and wording of Bea's debt
 * state.
 */
package net.selderix.mcxd.ui.module.checkout;

import static net.selderix.mcxd.Jobs.findList;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.await;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solriro.zennelia.pay.moudle.ui.CameraActivity;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.pay.cash.CashJobsTest;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackOffice;
import unnamed.PayMethodDialog;
import unnamed.VerifyMoneyDialog;

/** Jobs 7.5 and 7.6: a customer's payment without goods, from the main screen's place-order button with an empty cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckoutJobsTest {

    /**
     * The shop takes customers' payments (and lets staff settle bills by hand); customer Bea owes 30 on
     * order NO7. She is picked for the empty cart as the cart bar's customer search does, and the
     * place-order button opens the checkout screen.
     */
    static CheckoutActivity checkoutForBea(Object... startup) {
        // The application returned here is used later to read the popup window the customer button
        // opens.
        Application app = Jobs.grant();
        BackOffice office = TestPosApplication.office;
        Map<String, Object> info = row("id", 1, "type", 1, "shop_id", 1, "shop_name", "Shop A", "staff_id", 1, "staff_name", "Ann",
                "warehouse_id", 1, "company_account", "13900000000", "allow_client_cashier", "1", "allow_manual_pay_doc", 1, "add_sale_order", "1",
                "shop_list", Arrays.asList(row("id", 1, "name", "Shop A", "warehouse_id", 1, "goods_group_id", 1, "client_group_id", 1)),
                "warehouse_list", Arrays.asList(row("id", 1)),
                "payment", Arrays.asList(row("id", 1, "name", "Cash", "enable", 1)),
                "staff_list", Arrays.asList(row("id", 1, "name", "Ann", "shop_id", 1)));
        // Key-value pairs a test passes are merged over the default startup record;
        // customerPaysWithoutGoods uses this to add its order-tag plugin.
        info.putAll(row(startup));
        office.set("startup", info);
        office.set("pop", row("activity_pop", row("pop_with_button", Arrays.asList(), "pop_without_button", Arrays.asList()),
                "introduce_pop", Arrays.asList()));
        office.add("customers", row("id", 42, "name", "Bea", "type", 1, "debt", 30, "address_info", row()));
        // NO7 is the first "orders" row, so the tests read it back with get(0); an order created
        // by a test comes after it.
        office.add("orders", row("id", 7, "number", "NO7", "client_id", 42, "type", 1, "total_price", 30, "paid_price", 0,
                "debt", 30, "ctime", 1765800000));
        // The session is saved before MainActivity is built, so the main screen starts logged in.
        unnamed.LoginSession.save("K1", 1L, 1L, false);
        MainActivity main = Jobs.build(MainActivity.class, Jobs.afterLogin()).setup().get();
        // A request beginning with "promotion/b" reaching the back office is taken as the sign the
        // main screen has loaded.
        await(() -> office.received().stream().anyMatch(r -> r.startsWith("promotion/b")));

        main.findViewById(R.id.btn_customer).performClick();
        await(() -> false);
        ListView menu = findList(Shadows.shadowOf(app).getLatestPopupWindow().getContentView());
        // The menu is searched by item id rather than position, and the customer-search entry is
        // clicked wherever it sits.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.menu_customer_search) menu.performItemClick(null, i, i);
        }
        // The search activity the menu item started is passed on so that Bea can be picked in it.
        net.selderix.mcxd.ui.module.main.MainJobsTest.pickCustomer(main, Shadows.shadowOf(main).getNextStartedActivity(), "Bea");

        main.findViewById(R.id.btn_place_order).performClick();
        // The place-order button starts its activity through the main screen, so the test waits
        // until one is pending before taking it.
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        CheckoutActivity checkout = Jobs.build(CheckoutActivity.class, next).setup().get();
        await(() -> false);
        return checkout;
    }

    /** Taps the payment row of a list and enters the amount on the money keyboard. */
    static void enter(ListView payments, int row, String amount) {
        // Clicking the row's child view at that position selects the payment row that the typed
        // amount goes to.
        payments.performItemClick(payments.getChildAt(row), row, 0);
        net.selderix.mcxd.ui.module.pay.cash.CashJobsTest.type(amount);
        await(() -> false);
    }

    /** The customer row reads her name, then the debt's state in a colour of its own that reads on white. */
    static void customerRow(CheckoutActivity checkout, String state) {
        TextView name = checkout.findViewById(R.id.name);
        // The state text directly follows the name, as in " · debt to pay".
        assertEquals("Single customer:Bea" + state, name.getText().toString());
        Spanned text = (Spanned) name.getText();
        // Only the span on the last character is read, which is the colour of the state text.
        int color = text.getSpans(text.length() - 1, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
        // Red differing from green rules out grey; a luminance below 0.2 makes the colour dark
        // enough to read on white.
        assertTrue(Color.red(color) != Color.green(color) && Color.luminance(color) < 0.2f);
    }

    /**
     * 7.5: Bea pays 20 in cash without goods. With nothing entered the confirm button stays off; 20 asks to
     * confirm the payment, which the back office records as her cash order, and the screen returns its id.
     */
    @Test
    public void customerPaysWithoutGoods() {
        // The shop's order tags (plugin 182): tag 1 has no name, so the tag dialog lists VIP and Rush.
        CheckoutActivity checkout = checkoutForBea("plugins_info", Arrays.asList(row("plugins_id", 182, "status", 1,
                "setting_string", "{\"1\":\"\",\"2\":\"VIP\",\"3\":\"Rush\"}")));
        // With tag 1 unnamed, the tag dialog lists two entries: VIP at position 0 and Rush at
        // position 1.
        Jobs.tap(checkout.findViewById(R.id.order_tag));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView tags = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is Rush, tag 3, which comes back on the paid order as "#3#".
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        customerRow(checkout, " · debt to pay");
        View confirm = checkout.findViewById(R.id.btn_confirm);
        ListView payments = (ListView) checkout.findViewById(R.id.com_view_pager).findViewById(R.id.lv);
        // An amount of 0 leaves the confirm button off.
        enter(payments, 0, "0");
        assertFalse(confirm.isEnabled());
        // 30 equals Bea's whole debt, so the state reads "paid off". The 20 entered next brings
        // back "to pay", because it replaces the 30 rather than adding to it (10 is still owed).
        enter(payments, 0, "30");
        customerRow(checkout, " · debt paid off");
        enter(payments, 0, "20");
        customerRow(checkout, " · debt to pay");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Bea pays 20 and nothing is added to her debt, because 20 is within the 30 she owes.
        assertEquals("Amount to pay: 20, amount added to debt: 0, continue?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(checkout::isFinishing);
        // Row 1 is the cash order this payment created, after NO7 at row 0.
        Map<String, Object> paid = TestPosApplication.office.rows("orders").get(1);
        assertEquals("42", String.valueOf(paid.get("client_id")));
        // The payment id comes back from the back office as 1.0.
        assertEquals("[{payment_name=Cash, price=20.0, payment_id=1.0}]", String.valueOf(paid.get("pos_payment")));
        assertEquals("#3#", paid.get("tag"));
        Intent result = Shadows.shadowOf(checkout).getResultIntent();
        // The result intent carries the new order's id as a string.
        assertEquals(String.valueOf(paid.get("id")), result.getStringExtra("DOC_ID"));
    }

    /**
     * 7.6: Bea settles order NO7. The debt switch leads to "settle bills", which lists her unpaid orders; NO7
     * ticked, the bill's cash page refuses 10 (less than the 30 owed) and takes 30, and the back office marks NO7 paid.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void customerSettlesUnpaidBills() {
        CheckoutActivity checkout = checkoutForBea();
        // The debt switch makes the "settle bills" entry available; choose_bill then lists Bea's
        // unpaid orders.
        Jobs.tap(checkout.findViewById(R.id.employee_temporary_credit_switch));
        await(() -> false);
        checkout.findViewById(R.id.choose_bill).performClick();
        await(() -> false);
        ListView bills = (ListView) checkout.findViewById(R.id.list_view);
        // The text "#NO7" sits two levels below the row view that takes the tap.
        View bill = (View) Jobs.findText(bills, "#NO7").getParent().getParent();
        Jobs.tap(bill);
        await(() -> false);
        // Once NO7 is ticked, its row shows its whole 30 as the amount to settle.
        assertEquals("To settle: 30", ((TextView) ((View) Jobs.findText(bills, "#NO7").getParent().getParent()).findViewById(R.id.recharge)).getText().toString());
        checkout.findViewById(R.id.btn_confirm).performClick();
        Intent next = Shadows.shadowOf(checkout).getNextStartedActivity();
        assertEquals(ChooseBillCashActivity.class.getName(), next.getComponent().getClassName());
        // The bill cash page receives the debt as a two-decimal string.
        assertEquals("30.00", next.getStringExtra("TOTAL_DEBT"));
        ChooseBillCashActivity cash = Jobs.build(ChooseBillCashActivity.class, next).setup().get();
        // The drawn rounding row opens the rounding dialog on the 30 owed; cancelled, nothing is rounded off.
        Jobs.tap(cash.findViewById(R.id.toZeroLayout));
        await(() -> false);
        AlertDialog rounding = (AlertDialog) ShadowDialog.getLatestDialog();
        // The rounding dialog starts from the 30 owed; pressing its negative button leaves the
        // amount as it is.
        assertEquals("30", ((TextView) rounding.findViewById(R.id.toZeroResult)).getText().toString());
        rounding.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        View confirm = cash.findViewById(R.id.mConfirm);
        ListView payments = cash.findViewById(R.id.lv);
        // 10 is less than the 30 selected, so confirm stays off; entering 30 then turns it on.
        enter(payments, 0, "10");
        assertFalse(confirm.isEnabled());
        enter(payments, 0, "30");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Selected total: 30, remaining total: 0, bills selected: 1, settle all selected bills?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(cash::isFinishing);
        Map<String, Object> no7 = TestPosApplication.office.rows("orders").get(0);
        // NO7 is marked paid, and its id 7 comes back as the result DOC_ID.
        assertEquals(1, no7.get("pay_status"));
        assertEquals("7", Shadows.shadowOf(cash).getResultIntent().getStringExtra("DOC_ID"));
    }

    /**
     * 7.6, spreading a payment: with the debt switch on and "cash" chosen, Bea's 20 goes to the bill page, whose
     * confirm stays off until the match spreads the 20 over her bills; NO7 then owes 10 at the back office.
     */
    @Test
    public void customerPaymentIsSpreadOverBills() {
        CheckoutActivity checkout = checkoutForBea();
        Jobs.tap(checkout.findViewById(R.id.employee_temporary_credit_switch));
        await(() -> false);
        // Choosing cash with the debt switch on sends the payment to the bill page rather than
        // paying at once.
        checkout.findViewById(R.id.cash).performClick();
        await(() -> false);
        enter((ListView) checkout.findViewById(R.id.com_view_pager).findViewById(R.id.lv), 0, "20");
        checkout.findViewById(R.id.btn_confirm).performClick();
        Intent next = Shadows.shadowOf(checkout).getNextStartedActivity();
        assertEquals(ChooseBillActivity.class.getName(), next.getComponent().getClassName());
        ChooseBillActivity bills = Jobs.build(ChooseBillActivity.class, next).setup().get();
        await(() -> false);
        // Confirm stays off until tvMatch spreads the 20 over the listed bills.
        assertFalse(bills.findViewById(R.id.mConfirm).isEnabled());
        bills.findViewById(R.id.tvMatch).performClick();
        assertTrue(bills.findViewById(R.id.mConfirm).isEnabled());
        bills.findViewById(R.id.mConfirm).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // All 20 goes to NO7, the one bill selected, leaving nothing of the payment unspread.
        assertEquals("Selected total: 20, remaining total: 0, bills selected: 1, settle all selected bills?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(bills::isFinishing);
        Map<String, Object> no7 = TestPosApplication.office.rows("orders").get(0);
        // NO7's debt of 30 less the 20 paid leaves 10. The value is parsed from its string form
        // and compared with a tolerance, so it matches whether it is stored as an integer or a
        // double.
        assertEquals(10.0, Double.parseDouble(String.valueOf(no7.get("debt"))), 1e-9);
        assertEquals("7", Shadows.shadowOf(bills).getResultIntent().getStringExtra("DOC_ID"));
    }

    /**
     * 7.4 with the shop's refund check on: Bea's 20 paid by scanning her code is refunded from the checkout's
     * aggregate row. The pay service texts a code to the shop's phone; a three-digit code is refused, the texted one refunds.
     */
    @Test
    public void aggregateRefundAsksForTheTextedCode() {
        BackOffice office = TestPosApplication.office;
        // Two aggregate payment methods, with negative ids, give the checkout its aggregate row.
        office.add("aggregate_payments", row("id", -11, "name", "Alipay", "enable", 1));
        office.add("aggregate_payments", row("id", -12, "name", "WeChat Pay", "enable", 1));
        // With refund checking on, the back office texts a code for each refund, which the shop
        // must enter.
        office.set("refund_verify", true);
        CheckoutActivity checkout = checkoutForBea();
        View payView = checkout.findViewById(R.id.aggregate_pay_view);
        Jobs.tap(payView);
        await(() -> ShadowDialog.getLatestDialog() instanceof PayMethodDialog);
        PayMethodDialog dialog = (PayMethodDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(unnamed.R.id.amount)).setText("20");
        dialog.findViewById(unnamed.R.id.ll_scan).performClick();
        CameraActivity camera = Jobs.build(CameraActivity.class, Shadows.shadowOf(checkout).getNextStartedActivity()).setup().get();
        // The code is marked paid before it is scanned, so the payment made by scanning it goes
        // through.
        office.markPaid("28461937");
        CashJobsTest.scan(camera, "28461937");
        await(camera::isFinishing);
        await(() -> false);
        // The aggregate row shows the 20 taken, to two decimals.
        assertEquals("20.00", ((TextView) payView.findViewById(R.id.tv_aggregate_price)).getText().toString());

        payView.findViewById(R.id.btn_refund).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof VerifyMoneyDialog);
        VerifyMoneyDialog verify = (VerifyMoneyDialog) ShadowDialog.getLatestDialog();
        // The code is read from the first text the back office recorded.
        String code = String.valueOf(office.rows("sms").get(0).get("code"));
        EditText codeInput = verify.findViewById(unnamed.R.id.et_verify_num);
        // Only the first three characters are entered, so confirm stays off; the full code then
        // turns it on.
        codeInput.setText(code.substring(0, 3));
        assertFalse(verify.findViewById(unnamed.R.id.btn_confirm).isEnabled());
        codeInput.setText(code);
        verify.findViewById(unnamed.R.id.btn_confirm).performClick();
        await(() -> !verify.isShowing());
        // The payment is marked refunded and the row's amount drops back to 0.
        assertEquals(true, office.rows("payments").get(0).get("refunded"));
        assertEquals(0, Double.parseDouble(((TextView) payView.findViewById(R.id.tv_aggregate_price)).getText().toString()), 1e-9);
    }
}
