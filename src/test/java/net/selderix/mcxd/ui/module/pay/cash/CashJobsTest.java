package net.selderix.mcxd.ui.module.pay.cash;

import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.await;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.mainWithCart;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solriro.common.virtualKeyboard.PopKeyBoardWindow;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest;
import net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderSuccessActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7.x: the cash register, opened by the main screen's place-order button with a product in the cart. */
@RunWith(RobolectricTestRunner.class)
public class CashJobsTest {

    @Before
    public void before() throws Exception {
        PlaceOrderJobsTest.iconFont();
    }

    /**
     * 7.1: with the cash register on, the place-order button opens the cash screen. Done with nothing paid is
     * refused for the default customer; 20 entered as cash pays it in full, the screen places the order and hands the result screen back.
     */
    @Test
    public void cashRegisterTakesCashForTheOrder() {
        MainActivity main = mainWithCart(true);
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CashActivity.class.getName(), next.getComponent().getClassName());
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, next).setup().get();
        assertEquals("20", ((TextView) cash.findViewById(R.id.tv_total_amount)).getText().toString());

        cash.findViewById(R.id.btn_done).performClick();
        await(() -> false);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).get(0).contains("cannot owe"));
        assertTrue(TestPosApplication.office.rows("orders").isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        ListView payments = cash.findViewById(R.id.lv);
        payments.performItemClick(payments.getChildAt(1), 1, 0);
        PopKeyBoardWindow keyboard = (PopKeyBoardWindow) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        keyboard.getMoneyView().getEditText().setText("20");
        // Paid in full: the cash screen submits on its own.
        keyboard.getContentView().findViewById(unnamed.AppResources3.id.btn_confirm).performClick();
        await(() -> !TestPosApplication.office.rows("orders").isEmpty());
        Map<String, Object> order = TestPosApplication.office.rows("orders").get(0);
        assertEquals("[{payment_name=Cash, price=20.0, payment_id=1.0}]", String.valueOf(order.get("pos_payment")));
        assertEquals(1, order.get("pay_status"));
        await(cash::isFinishing);
        Intent result = Shadows.shadowOf(cash).getResultIntent();
        assertEquals(PlaceOrderSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, TestPosApplication.office.rows("orders").size());
        assertEquals(String.valueOf(order.get("id")), result.getStringExtra("ORDER_ID"));
    }
}
