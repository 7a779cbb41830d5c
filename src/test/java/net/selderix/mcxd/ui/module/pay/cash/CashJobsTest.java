package net.selderix.mcxd.ui.module.pay.cash;

import net.selderix.mcxd.Jobs;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.await;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.mainWithCart;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.row;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solriro.common.virtualKeyboard.PopKeyBoardWindow;
import com.solriro.zennelia.pay.moudle.ui.CameraActivity;
import com.solriro.zennelia.pay.moudle.ui.QrCodeActivity;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderSuccessActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;
import unnamed.PayMethodDialog;

/** Jobs 7.x: the cash register, opened by the main screen's place-order button with a product in the cart. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CashJobsTest {

    /**
     * 7.1: with the cash register on, the place-order button opens the cash screen. Done with nothing paid is
     * refused for the default customer. With rounding allowed, 0.5 is rounded off in the rounding dialog; 19.5 entered as cash pays it in full, the
     * screen places the order and hands back the result screen, whose total names the amount rounded off.
     */
    @Test
    public void cashRegisterTakesCashForTheOrder() {
        MainActivity main = mainWithCart(true, "allow_doc_cashier_erasing", "1");
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CashActivity.class.getName(), next.getComponent().getClassName());
        CashActivity cash = Jobs.build(CashActivity.class, next).setup().get();
        assertEquals("20", ((TextView) cash.findViewById(R.id.tv_total_amount)).getText().toString());

        cash.findViewById(R.id.btn_done).performClick();
        await(() -> false);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).get(0).contains("cannot owe"));
        assertTrue(TestPosApplication.office.rows("orders").isEmpty());
        ShadowDialog.getLatestDialog().dismiss();
        // The drawn rounding row opens the rounding dialog; its pencil opens the money keyboard, where 0.5 is typed.
        Jobs.tap(cash.findViewById(R.id.layout_to_zero));
        await(() -> false);
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnEdit));
        await(() -> false);
        type("0.5");

        // The user taps the drawn Cash row (the list's header sits above it).
        ListView payments = cash.findViewById(R.id.cash_list_payment);
        android.view.View cashRow = net.selderix.mcxd.Jobs.findText(payments, "Cash");
        payments.performItemClick(cashRow, payments.getPositionForView(cashRow), 0);
        // Paid in full (20 less the 0.5 rounded off): the cash screen submits on its own.
        type("19.5");
        await(() -> !TestPosApplication.office.rows("orders").isEmpty());
        Map<String, Object> order = TestPosApplication.office.rows("orders").get(0);
        assertEquals("[{payment_name=Cash, price=19.5, payment_id=1.0}]", String.valueOf(order.get("pos_payment")));
        assertEquals("0.50", order.get("free"));
        assertEquals(1, order.get("pay_status"));
        await(cash::isFinishing);
        Intent result = Shadows.shadowOf(cash).getResultIntent();
        assertEquals(PlaceOrderSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, TestPosApplication.office.rows("orders").size());
        assertEquals(String.valueOf(order.get("id")), result.getStringExtra("ORDER_ID"));
        PlaceOrderSuccessActivity placed = Jobs.build(PlaceOrderSuccessActivity.class, result).setup().get();
        await(() -> false);
        assertEquals("20 (Rounded off: 0.5)", ((TextView) placed.findViewById(R.id.tv_total_price)).getText().toString());
    }

    /** Types amount on the drawn keys of the money keyboard that popped up last and taps its drawn confirm key. */
    public static void type(String amount) {
        PopKeyBoardWindow keyboard = (PopKeyBoardWindow) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ShadowLooper.idleMainLooper();
        // An amount already entered shows selected: the Delete key clears it.
        if (keyboard.getMoneyView().getEditText().length() > 0) keyboard.getKeyboardView().findViewById(unnamed.AppResources3.id.layoutDelete).performClick();
        GridView keys = keyboard.getKeyboardView().getGridView();
        // A keypad: 1 2 3 in one row, each a third of the pad wide and 48dp or more high, 4 under 1, all rows in the
        // pad; dark keys on white.
        View one = (View) Jobs.findText(keys, "1").getParent(), three = (View) Jobs.findText(keys, "3").getParent();
        View four = (View) Jobs.findText(keys, "4").getParent(), zero = (View) Jobs.findText(keys, "0").getParent();
        assertTrue(three.getTop() == one.getTop() && three.getRight() > keys.getWidth() - 4 && four.getLeft() == one.getLeft()
                && four.getTop() >= one.getBottom() && zero.getBottom() <= keys.getHeight());
        assertTrue(one.getWidth() * 3 >= keys.getWidth() - 8 && one.getHeight() >= 48 * keys.getResources().getDisplayMetrics().density);
        TextView digit = (TextView) Jobs.findText(keys, "1");
        assertTrue(Color.luminance(digit.getCurrentTextColor()) < 0.2f && Color.luminance(((ColorDrawable) digit.getBackground()).getColor()) > 0.8f);
        for (char c : amount.toCharArray()) {
            View key = Jobs.findText(keys, String.valueOf(c));
            keys.performItemClick(key, keys.getPositionForView(key), 0);
        }
        View confirm = keyboard.getContentView().findViewById(unnamed.AppResources3.id.btn_confirm);
        Jobs.tap(confirm);
    }

    /** The cash screen of the two-shirt order (20), with Alipay and WeChat Pay offered as aggregate pay. */
    static CashActivity cashWithAggregatePay() {
        TestPosApplication.office.add("aggregate_payments", row("id", -11, "name", "Alipay", "enable", 1));
        TestPosApplication.office.add("aggregate_payments", row("id", -12, "name", "WeChat Pay", "enable", 1));
        MainActivity main = mainWithCart(true);
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        return Jobs.build(CashActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the aggregate pay row, enters the amount in the pay dialog and taps one of its buttons. */
    static PayMethodDialog payDialog(CashActivity cash, String amount, int button) {
        if (!(ShadowDialog.getLatestDialog() instanceof PayMethodDialog) || !ShadowDialog.getLatestDialog().isShowing()) {
            Jobs.tap(cash.findViewById(R.id.cash_pay_view));
            await(() -> ShadowDialog.getLatestDialog() instanceof PayMethodDialog);
        }
        PayMethodDialog dialog = (PayMethodDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(unnamed.R.id.amount)).setText(amount);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    /** The customer's payment code read by a hardware scanner: its digits, then Enter. */
    public static void scan(CameraActivity camera, String code) {
        for (char c : code.toCharArray()) {
            camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Pays 12.50 of the order by scanning a code the customer has authorised; returns the cash screen. */
    static CashActivity paidByScan() {
        CashActivity cash = cashWithAggregatePay();
        BackOffice office = TestPosApplication.office;
        PayMethodDialog dialog = payDialog(cash, "0", unnamed.R.id.ll_scan);
        // A zero amount is refused: the dialog stays and no scanner opens.
        assertTrue(dialog.isShowing());
        assertTrue(Shadows.shadowOf(cash).peekNextStartedActivity() == null);
        payDialog(cash, "12.5", unnamed.R.id.ll_scan);
        Intent next = Shadows.shadowOf(cash).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        CameraActivity camera = Jobs.build(CameraActivity.class, next).setup().get();
        office.markPaid("28461937");
        scan(camera, "28461937");
        await(camera::isFinishing);
        return cash;
    }

    /**
     * 7.2: the aggregate pay row's dialog refuses a zero amount; 12.5 by scanning the customer's payment code is
     * charged at the pay service and becomes the order's Alipay payment; the rest paid in cash places the order.
     */
    @Test
    public void aggregatePayByScanningTheCustomersCode() {
        CashActivity cash = paidByScan();
        Map<String, Object> payment = TestPosApplication.office.rows("payments").get(0);
        assertEquals("28461937", payment.get("pay_code"));
        assertEquals("12.5", String.valueOf(payment.get("pay_money")));
        assertEquals("doc_pay", payment.get("mode"));
        await(() -> false);
        assertEquals("7.5", ((TextView) cash.findViewById(R.id.tv_unpaid)).getText().toString());

        ListView payments = cash.findViewById(R.id.cash_list_payment);
        payments.performItemClick(payments.getChildAt(1), 1, 0);
        type("7.5");
        await(() -> !TestPosApplication.office.rows("orders").isEmpty());
        String paid = String.valueOf(TestPosApplication.office.rows("orders").get(0).get("pos_payment"));
        assertTrue(paid, paid.contains("price=7.5") && paid.contains("price=12.5, payment_id=-11.0"));
    }

    /**
     * 7.3: WeChat Pay by a QR code shown to the customer. A zero amount is refused; for 12.5 the pay service
     * makes a code, the screen shows it and asks for the result, which comes once the customer has paid.
     */
    @Test
    public void aggregatePayByShowingAQrCode() throws Exception {
        CashActivity cash = cashWithAggregatePay();
        BackOffice office = TestPosApplication.office;
        assertTrue(payDialog(cash, "0", unnamed.R.id.rl_wechat).isShowing());
        payDialog(cash, "12.5", unnamed.R.id.rl_wechat);
        Intent next = Shadows.shadowOf(cash).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), next.getComponent().getClassName());
        QrCodeActivity qr = Jobs.build(QrCodeActivity.class, next).setup().get();
        // The screen asks for the result while the customer pays the code the pay service made.
        for (int i = 0; i < 100 && !office.received().stream().anyMatch(r -> r.startsWith("payment/get_pay_result")); i++) Thread.sleep(20);
        Map<String, Object> payment = office.rows("payments").get(0);
        assertEquals("12.5", String.valueOf(payment.get("pay_money")));
        assertEquals(3, payment.get("pay_type"));
        office.markPaid(String.valueOf(payment.get("id")));
        await(qr::isFinishing);
        assertTrue(office.received().stream().anyMatch(r -> r.startsWith("payment/get_pay_result")));
        assertTrue(((ImageView) qr.findViewById(unnamed.R.id.qrcode)).getDrawable() != null);
        await(() -> false);
        assertEquals("7.5", ((TextView) cash.findViewById(R.id.tv_unpaid)).getText().toString());
    }

    /** 7.4: the refund button of a scanned payment, confirmed, refunds it at the pay service and the order is unpaid again. */
    @Test
    public void refundAnAggregatePayment() {
        CashActivity cash = paidByScan();
        await(() -> false);
        Jobs.tap(cash.findViewById(R.id.cash_pay_view).findViewById(R.id.btn_refund));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(cash.getString(R.string.cash_refund_question), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> Boolean.TRUE.equals(TestPosApplication.office.rows("payments").get(0).get("refunded")));
        await(() -> false);
        assertEquals("20", ((TextView) cash.findViewById(R.id.tv_unpaid)).getText().toString());
        assertTrue(TestPosApplication.office.received().stream().anyMatch(r -> r.startsWith("payment/refund")));
    }
}
