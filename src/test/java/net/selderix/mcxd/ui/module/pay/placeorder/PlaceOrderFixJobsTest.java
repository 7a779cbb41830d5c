/*
 * Robolectric tests of two ways to fix a cart after the order check refuses it, using the same
 * BackOffice stub and cart helpers as the other place-order tests. In the first test, a promotion
 * ends after the cart was priced; the refusal dialog leads to the price-change screen, and a
 * second press of the button stores the order. In the second test, goods are disabled; the refusal
 * dialog leads to the goods-error screen, whose delete takes the lines out of the cart. The press
 * helper clicks a button of the latest dialog, and the two tests share no state beyond the static
 * test application.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import net.selderix.mcxd.Jobs;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderCheckJobsTest.dialogShows;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderCheckJobsTest.started;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.await;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.mainWithCart;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.row;
import static net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.BackOffice;
import unnamed.CartManager;
import unnamed.ProductRepository;

/** Job 6.2: fixing a cart whose promotion ended, and one whose goods were disabled, before ordering. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderFixJobsTest {

    /**
     * The latest dialog is cast to the androidx AlertDialog, so a dialog of another type would
     * throw ClassCastException here.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /**
     * A cap sold at its promotion price (8.00, plugin 135) whose promotion then ended: placing is refused with
     * 6045; keeping the original opens the price-change screen, going on keeps 8.00 without the promotion, and
     * placing again stores the order.
     */
    @Test
    public void endedPromotionOpensPriceChangeAndContinuePlaces() {
        BackOffice office = TestPosApplication.office;
        // The cap has a normal price of 10 and a price_5 of 8, and its sku has five in stock. It
        // is added before mainWithCart adds the shirt.
        office.add("products", row("id", 200, "item_ref", "P1", "name", "Cap", "price", 10, "price_5", 8, "num_per_pack", 1,
                "sale", 1, "dtime", 0, "sku", Arrays.asList(row("id", 2001, "goods_id", 200, "order_by", 1, "color_id", 2,
                        "color_name", "Blue", "size_name", "M", "num", 5, "num_1", 5, "one_num_1", 5, "sale", 1))));
        // The extra startup fields turn on plugin 135 with status 1, which lets the cart price the
        // cap at 8.00 under the promotion.
        MainActivity main = mainWithCart(false, "plugins_info", Arrays.asList(row("id", 9, "plugins_id", 135, "status", 1,
                "commande_is_show", 0, "name", "Promotions")));
        Product cap = ProductRepository.INSTANCE.getProduct(200L);
        // Loading the cap's groups gives the cart a line for sku 2001, which getSkuItems then
        // returns.
        CartManager.getInstance().loadGroupsForProducts(new ArrayList<>(Arrays.asList(cap)), false, false);
        OrderItem item = CartManager.getInstance().getSkuItems(cap, ProductRepository.INSTANCE.getSku(2001L)).get(0);
        item.setNum(1.0);
        CartManager.getInstance().updateItem(item);
        ProductRepository.INSTANCE.refreshItems();
        // is_promotion of 1 confirms the line was priced under the promotion before it is ended.
        assertEquals(Integer.valueOf(1), item.getIs_promotion());
        // Index 0 is taken as the cap, since it was added before the shirt. A price_5 of 0 ends
        // the promotion in the back office while the cart still holds 8.00.
        office.rows("products").get(0).put("price_5", 0);

        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> dialogShows(main.getString(R.string.promotion_unavailable)));
        assertTrue(String.valueOf(office.received()), dialogShows(main.getString(R.string.promotion_unavailable)));
        assertTrue(office.rows("orders").isEmpty());
        // The positive button keeps the original line and leads to the price-change screen.
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult next = started(main, PromotionPriceChangeActivity.class);
        assertTrue(next != null);

        Activity change = Jobs.build(PromotionPriceChangeActivity.class, next.intent).setup().get();
        List<String> shown = texts(change.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("P1"));
        change.findViewById(R.id.tv_continue).performClick();
        assertTrue(change.isFinishing());
        assertEquals(Integer.valueOf(0), ProductRepository.INSTANCE.getOrderItem(item.getId()).getIs_promotion());

        // The same button is pressed again, so the wait lets the repeat guard pass.
        long later = System.currentTimeMillis() + 600; // past the button's repeat guard (500 ms)
        await(() -> System.currentTimeMillis() > later);
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> !office.rows("orders").isEmpty());
        String lines = String.valueOf(office.rows("orders").get(0).get("sku_info"));
        // The order keeps the price of 8.0 but marks the line as not promoted.
        assertTrue(lines, lines.contains("sku_id=2001.0, unit_number=1.0, pre_price=8.0"));
        assertTrue(lines, lines.contains("is_promotion=0"));
    }

    /**
     * Goods disabled in the back office: the check refuses the order; keeping the cart lists the goods, and
     * deleting them there takes their lines out of the cart.
     */
    @Test
    public void disabledGoodsAreListedAndDeleted() {
        MainActivity main = mainWithCart(false);
        BackOffice office = TestPosApplication.office;
        // A non-zero dtime disables the shirt, so the check refuses the order.
        office.rows("products").get(0).put("dtime", 1);
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> dialogShows(main.getString(R.string.failure_to_bill)));
        // The negative button keeps the cart and opens the goods-error screen with request code
        // 513.
        press(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult next = started(main, CheckGoodsErrActivity.class);
        assertTrue(String.valueOf(office.received()), next != null);
        assertEquals(513, next.requestCode);

        Activity err = Jobs.build(CheckGoodsErrActivity.class, next.intent).setup().get();
        List<String> shown = texts(err.getWindow().getDecorView(), new ArrayList<>());
        // One shown line must name the item ref, the colour and the product_has_disable text
        // together.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("A1") && t.contains("Red")
                && t.contains(main.getString(R.string.product_has_disable))));
        err.findViewById(R.id.tv_delete).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(err).getResultCode());
        // Delivering RESULT_OK to the main screen removes sku 1001's lines from the current cart
        // order, and no order is stored.
        Shadows.shadowOf(main).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(ProductRepository.INSTANCE.querySkuItems(1001L, CartManager.getInstance().getOrder().getId()).isEmpty());
        assertTrue(office.rows("orders").isEmpty());
    }
}
