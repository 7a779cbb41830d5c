package net.selderix.mcxd.ui.module.main;

import static net.selderix.mcxd.Jobs.findText;
import static net.selderix.mcxd.Jobs.row;
import static net.selderix.mcxd.Jobs.await;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.common.CommonActivity;
import net.selderix.mcxd.ui.module.pay.cash.CashActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductJobsTest;
import net.selderix.mcxd.ui.module.split.SplitScreenProductActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettingsStore;
import unnamed.CartManager;
import unnamed.ProductRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs 2.3, 2.4, 2.5, 2.10 and 2.11: products into the cart, its lines, and held carts, reached after a login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CartJobsTest {

    /** The cart rows' delayed refreshes (500 ms) finish in the test that started them, not in the next one. */
    @After
    public void after() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    /** A bound device opens the main screen; the shop has (or not) the barcode plugin, and one product (barcode 6901, 10.00). */
    private MainActivity openMain(boolean barcodes, Object... startup) {
        Jobs.grant();
        java.util.Map<String, Object> info = row("id", 1, "type", 1, "shop_id", 1, "shop_name", "Shop A", "staff_id", 1,
                "staff_name", "Ann", "warehouse_id", 1, "add_sale_order", "1",
                "shop_list", Arrays.asList(row("id", 1, "name", "Shop A", "warehouse_id", 1, "goods_group_id", 1, "client_group_id", 1)),
                "warehouse_list", Arrays.asList(row("id", 1)),
                "payment", Arrays.asList(row("id", 1, "name", "Cash", "enable", 1)),
                "staff_list", Arrays.asList(row("id", 1, "name", "Ann", "shop_id", 1)),
                "plugins_info", Arrays.asList(row("plugins_id", 129, "status", barcodes ? 1 : 0)));
        info.putAll(row(startup));
        TestPosApplication.office.set("startup", info);
        TestPosApplication.office.set("pop", row("activity_pop", row("pop_with_button", new ArrayList<>(), "pop_without_button", new ArrayList<>()),
                "introduce_pop", new ArrayList<>()));
        if (TestPosApplication.office.rows("products").isEmpty()) {
            TestPosApplication.office.add("products", row("id", 100, "item_ref", "A1", "name", "Shirt", "price", 10, "num_per_pack", 1, "sale", 1, "dtime", 0, "disable", 0,
                    "sku", Arrays.asList(row("id", 1001, "goods_id", 100, "goods_sn", "6901", "order_by", 1, "color_id", 1, "color_name", "Red",
                            "size_name", "M", "num", 5, "num_1", 5, "one_num_1", 5, "sale", 1))));
        }
        unnamed.LoginSession.save("K1", 1L, 1L, false);
        MainActivity main = Jobs.build(MainActivity.class, Jobs.afterLogin()).setup().get();
        await(() -> TestPosApplication.office.received().stream().anyMatch(r -> r.startsWith("promotion/b")));
        await(() -> false);
        return main;
    }

    /** Presses a tab view for the given time, as the tab's touch listener sees it. */
    private static void press(View v, long millis) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    private static double cartCount(long skuId) {
        double n = 0;
        for (OrderItem item : ProductRepository.INSTANCE.getSkuItems(ProductRepository.INSTANCE.getSku(skuId), CartManager.getInstance().getOrder().getId())) {
            n += item.getNum();
        }
        return n;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> texts(View v) {
        return Jobs.texts(v, new ArrayList<>());
    }

    /**
     * 2.3: a long press on the search tab turns it to the scanner; a typed member card code is looked up at the
     * back office and its member becomes the cart's customer. (The code's product-barcode branch sits behind the
     * card-code prefix check, whose prefix the first commit hides.)
     */
    @Test
    public void scannedCardCodeSetsCartCustomer() throws Exception {
        TestPosApplication.office.add("customers", row("id", 42, "name", "Bea", "phone", "6901", "type", 1, "current_point", "0", "debt", 0));
        TestPosApplication.office.add("addresses", row("client_id", 42, "company_name", "Bea Ltd", "phone", "555", "address", "1 Main St", "default", 1));
        MainActivity main = openMain(true, "show_customer", 1);
        press(((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(0).getCustomView(), 900);
        await(() -> main.getMainPagerAdapter().getSearchFragment().getScanFragment() != null
                && main.getMainPagerAdapter().getSearchFragment().getScanFragment().getView() != null);
        ScanFragment scan = main.getMainPagerAdapter().getSearchFragment().getScanFragment();
        EditText input = scan.getView().findViewById(R.id.input_code);
        Jobs.tap(input);
        input.setText("6901");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> Long.valueOf(42L).equals(CartManager.getInstance().getCustomer().getId()));
        assertTrue(TestPosApplication.office.received().toString(), TestPosApplication.office.received().stream()
                .anyMatch(r -> r.startsWith("customer/get_customers") && r.contains("6901") && r.contains("dkvip")));
        assertEquals("Bea", CartManager.getInstance().getCustomer().getName());
        // Bea is the order's customer, and the cart bar names her.
        assertEquals(Long.valueOf(42L), CartManager.getInstance().getOrder().getCustomer_id());
        View cart = main.getMainPagerAdapter().getCartFragment().getView();
        assertEquals("Bea", ((TextView) cart.findViewById(R.id.btn_customer)).getText().toString());

        // 8.4: where the shop shows customers' addresses, the bar's address row opens her address list; the address picked shows on the bar.
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).view.performClick();
        await(() -> false);
        assertTrue(cart.findViewById(R.id.btn_default_address).isShown());
        cart.findViewById(R.id.btn_default_address).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        CommonActivity addresses = Jobs.build(CommonActivity.class, next).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() > 0);
        shot(addresses, "addresses");
        assertTrue(texts(addresses.getWindow().getDecorView()).contains("Choose an address"));
        Jobs.tap(list.getChildAt(0));
        assertEquals("1 Main St", ((TextView) cart.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(((TextView) cart.findViewById(R.id.tv_name_phone)).getText().toString().contains("555"));
    }

    /** 2.3: without the barcode plugin the long press leaves the search tab on the product detail. */
    @Test
    public void scannerNeedsBarcodePlugin() {
        MainActivity main = openMain(false);
        press(((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(0).getCustomView(), 900);
        await(() -> false);
        assertTrue(main.getMainPagerAdapter().getSearchFragment().isDetailShown());
    }

    /** 2.4: the detail page's product list pick shows the product from the back office; its sku row's add puts a piece in the cart. */
    @Test
    public void productDetailAddsToCart() {
        MainActivity main = ProductJobsTest.openSnackShop();
        DetailFragment detail = main.getMainPagerAdapter().getProductFragment();
        ProductJobsTest.pick(main, detail, "C-1");
        await(() -> TestPosApplication.office.received().stream().anyMatch(r -> r.startsWith("goods/get_product_detail")));
        await(() -> detail.getView().findViewById(R.id.btn_add) != null);
        assertTrue(texts(detail.getView()).toString(), texts(detail.getView()).contains("C-1"));
        View add = detail.getView().findViewById(R.id.btn_add);
        Jobs.tap(add);
        await(() -> cartCount(1001L) > 0);
        assertEquals(1.0, cartCount(1001L), 1e-9);
    }

    /** Puts two of the product's sku in the cart as the detail page's rows do. */
    private static void twoInCart() {
        inCart(100L, 1001L, 2);
    }

    /** Puts n of a product's sku in the cart as the detail page's rows do. */
    static void inCart(long productId, long skuId, double n) {
        Product product = ProductRepository.INSTANCE.getProduct(productId);
        CartManager.getInstance().loadGroupsForProducts(new ArrayList<>(Arrays.asList(product)), false, false);
        OrderItem item = CartManager.getInstance().getSkuItems(product, ProductRepository.INSTANCE.getSku(skuId)).get(0);
        item.setNum(n);
        CartManager.getInstance().updateItemCount(item, productId);
        ShadowLooper.idleMainLooper();
    }

    /** 2.5: the cart tab lists the product's line; a tap on its quantity sets it; swiped open, its remove action empties the cart. */
    @Test
    public void cartListsLineAndRemovesIt() {
        MainActivity main = openMain(true);
        twoInCart();
        press(main.findViewById(R.id.left_now), 100);
        View cart = main.getMainPagerAdapter().getCartFragment().getView();
        await(() -> texts(cart).contains("A1"));
        assertTrue(texts(cart).toString(), texts(cart).contains("A1"));
        View quantity = cart.findViewById(R.id.btn_num);
        Jobs.tap(quantity);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.colorInput)).setText("3");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "3".equals(((TextView) cart.findViewById(R.id.tv_number)).getText().toString()));
        assertEquals(3.0, cartCount(1001L), 1e-9);

        // A swipe to the left pulls the line's actions out from under it.
        View line = cart.findViewById(R.id.swipe_layout), remove = cart.findViewById(R.id.pullRemove);
        assertTrue(!Jobs.drawn(remove));
        long down = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 700, 40, 0));
        for (int x = 680; x >= 0; x -= 20) line.dispatchTouchEvent(MotionEvent.obtain(down, down + 700 - x, MotionEvent.ACTION_MOVE, x, 40, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(down, down + 720, MotionEvent.ACTION_UP, 0, 40, 0));
        await(() -> Jobs.drawn(remove));
        Jobs.tap(remove);
        await(() -> cartCount(1001L) == 0);
        assertEquals(0.0, cartCount(1001L), 1e-9);
    }

    /** 2.5: a tap on the sizes of a cart line with two sizes of one colour opens its sizes; a size's + adds a piece to that line. */
    @Test
    public void cartSizesDialogChangesLine() throws Exception {
        TestPosApplication.office.add("products", row("id", 400, "item_ref", "J4", "name", "Jeans", "price", 20, "num_per_pack", 1, "sale", 1, "dtime", 0, "disable", 0,
                "sku", Arrays.asList(row("id", 4001, "goods_id", 400, "order_by", 1, "color_id", 1, "color_name", "Blue", "size_name", "S", "num", 5, "sale", 1),
                        row("id", 4002, "goods_id", 400, "order_by", 2, "color_id", 1, "color_name", "Blue", "size_name", "L", "num", 5, "sale", 1))));
        MainActivity main = openMain(true);
        inCart(400L, 4001L, 1);
        inCart(400L, 4002L, 1);
        press(main.findViewById(R.id.left_now), 100);
        ListView rows = main.getMainPagerAdapter().getCartFragment().getView().findViewById(R.id.hiddenHeadListView);
        await(() -> rows.findViewById(R.id.sizeLayout) != null && rows.findViewById(R.id.sizeLayout).isShown());
        rows.findViewById(R.id.sizeLayout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView sizes = dialog.findViewById(R.id.recycler_view);
        await(() -> ProductJobsTest.rowShowing(sizes, "L") != null && ProductJobsTest.rowShowing(sizes, "S") != null);
        shot(dialog.getWindow().getDecorView(), "cart_sizes");
        View plus = ProductJobsTest.rowShowing(sizes, "L").findViewById(R.id.btn_add);
        Jobs.tap(plus);
        await(() -> cartCount(4002L) == 2);
        assertEquals(2.0, cartCount(4002L), 1e-9);
        assertEquals(1.0, cartCount(4001L), 1e-9);
        dialog.onBackPressed();
        await(() -> "3".equals(((TextView) rows.findViewById(R.id.tv_number)).getText().toString()));
        assertEquals("3", ((TextView) rows.findViewById(R.id.tv_number)).getText().toString());

        // The line's product title opens the product's detail page.
        View title = rows.findViewById(R.id.productItemRefLayout);
        Jobs.tap(title);
        DetailFragment detail = main.getMainPagerAdapter().getProductFragment();
        await(() -> detail.getView() != null && texts(detail.getView()).contains("Blue"));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pagers)).getCurrentItem());
        assertTrue(texts(detail.getView()).toString(), texts(detail.getView()).containsAll(Arrays.asList("J4", "Blue")));
    }

    /** 2.10: the held-carts popup parks the cart as held and starts a new one; picking the held cart brings its lines back; not while editing an order. */
    @Test
    public void heldCartIsParkedAndResumed() {
        MainActivity main = openMain(true);
        twoInCart();
        long heldId = CartManager.getInstance().getOrder().getId();
        press(main.findViewById(R.id.left_now), 600);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        findText(popup.getContentView(), main.getString(R.string.a_new_order_title)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(heldId != CartManager.getInstance().getOrder().getId());
        assertEquals(0.0, cartCount(1001L), 1e-9);
        assertEquals(1, ProductRepository.INSTANCE.getPendingOrders().size());
        assertEquals(main.getString(R.string.cache_order), ((TextView) main.findViewById(R.id.cart_text)).getText().toString());

        press(main.findViewById(R.id.left_now), 600);
        popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = find(popup.getContentView(), RecyclerView.class);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Long.valueOf(heldId), CartManager.getInstance().getOrder().getId());
        assertEquals(2.0, cartCount(1001L), 1e-9);

        // While the cart edits a placed order, the popup is refused.
        CartManager.getInstance().getOrder().setEdit_id("77");
        press(main.findViewById(R.id.left_now), 600);
        CartManager.getInstance().getOrder().setEdit_id("");
        assertSame(popup, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * 2.11: on a tablet with a second screen and split mode on, the main screen opens on the cart and the search
     * tab opens the product pane beside it; a product searched and added there goes into the shared cart.
     * (Its own sandbox: whether the device can split is read once per class loader.)
     */
    @Test
    @Config(qualifiers = "large", instrumentedPackages = "net.selderix.mcxd.ui.module.split")
    public void splitPaneAddsToSharedCart() {
        ShadowDisplayManager.addDisplay("w400dp-h300dp");
        AppSettingsStore.INSTANCE.setSplitMode(1);
        MainActivity main = openMain(true);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pagers)).getCurrentItem());
        press(((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(0).getCustomView(), 100);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SplitScreenProductActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT) != 0);
        SplitScreenProductActivity pane = Jobs.build(SplitScreenProductActivity.class, next).setup().get();
        ((EditText) pane.findViewById(R.id.et_search)).setText("A1");
        RecyclerView list = pane.findViewById(R.id.list);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        View root = pane.getWindow().getDecorView();
        await(() -> root.findViewById(R.id.btn_add) != null);
        root.findViewById(R.id.btn_add).performClick();
        await(() -> cartCount(1001L) > 0);
        assertEquals(1.0, cartCount(1001L), 1e-9);
        TextView amount = main.findViewById(R.id.amount_text);
        await(() -> "10".equals(amount.getText().toString()));
        assertEquals("10", amount.getText().toString());
    }


    /**
     * 2.5, 6.x: Olive x2 and Sand x1 of a coat at 18.50 (below its minimum of 20) and a tie at 12.00 add up to 67.50;
     * the cart bar, the cash screen and the order sent carry 67.50, not a total rounded to whole units.
     */
    @Test
    public void cartTotalIsExactToTheCent() throws Exception {
        TestPosApplication.office.add("products", row("id", 200, "item_ref", "C2", "name", "Coat", "price", 18.5, "price_in", 20, "num_per_pack", 1, "sale", 1, "dtime", 0, "disable", 0,
                "sku", Arrays.asList(row("id", 2001, "goods_id", 200, "order_by", 1, "color_id", 1, "color_name", "Olive", "size_name", "M", "num", 5, "sale", 1),
                        row("id", 2002, "goods_id", 200, "order_by", 2, "color_id", 2, "color_name", "Sand", "size_name", "M", "num", 5, "sale", 1))));
        TestPosApplication.office.add("products", row("id", 300, "item_ref", "T3", "name", "Tie", "price", 12, "num_per_pack", 1, "sale", 1, "dtime", 0, "disable", 0,
                "sku", Arrays.asList(row("id", 3001, "goods_id", 300, "order_by", 1, "color_id", 1, "color_name", "Red", "size_name", "M", "num", 5, "sale", 1))));
        MainActivity main = openMain(true, "allow_doc_cashier", "1");
        inCart(200L, 2001L, 2);
        inCart(200L, 2002L, 1);
        inCart(300L, 3001L, 1);
        press(main.findViewById(R.id.left_now), 100);
        View cart = main.getMainPagerAdapter().getCartFragment().getView();
        TextView total = cart.findViewById(R.id.tv_total_price);
        await(() -> total.getText().toString().endsWith("67.5"));
        shot(main, "cart");
        ListView rows = cart.findViewById(R.id.hiddenHeadListView);
        assertTrue(texts(rows).toString(), texts(rows).containsAll(Arrays.asList("C2", "T3")));
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("67.5"));
        // The bar's figures: 4 pieces in 4 packs going out, none coming back; tapped, they open the amounts in and out.
        assertEquals("4\n4", ((TextView) cart.findViewById(R.id.number_positive)).getText().toString());
        assertEquals("0\n0", ((TextView) cart.findViewById(R.id.number_negative)).getText().toString());
        Jobs.tap(cart.findViewById(R.id.number_container));
        PopupWindow summary = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(summary.isShowing());
        assertEquals(Arrays.asList("67.5", "0"), texts(summary.getContentView()));
        summary.dismiss();
        // A section title's show mark turns the subtotals on: the coat's reads its amount, then its pieces.
        Jobs.tap(rows.findViewById(R.id.img_show));
        await(() -> texts(rows).contains("Subtotal:  55.5 · Items: 3(x1)"));
        assertTrue(texts(rows).toString(), texts(rows).contains("Subtotal:  55.5 · Items: 3(x1)"));

        // The coat is priced below its minimum (20): going on from the order check's screen asks first, naming it.
        main.findViewById(R.id.btn_place_order).performClick();
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent check = Shadows.shadowOf(main).getNextStartedActivity();
        Activity control = Jobs.build(net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderControlControlActivity.class, check).setup().get();
        Jobs.tap(control.findViewById(R.id.tv_continue));
        Shadows.shadowOf(main).receiveResult(check, Shadows.shadowOf(control).getResultCode(), null);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog below = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("C2: price below the minimum. Submit anyway?", ((TextView) below.findViewById(android.R.id.message)).getText().toString());
        Jobs.tap(below.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CashActivity.class.getName(), next.getComponent().getClassName());
        CashActivity cash = Jobs.build(CashActivity.class, next).setup().get();
        assertEquals("67.5", ((TextView) cash.findViewById(R.id.tv_total_amount)).getText().toString());
        ListView payments = cash.findViewById(R.id.cash_list_payment);
        payments.performItemClick(payments.getChildAt(1), 1, 0);
        net.selderix.mcxd.ui.module.pay.cash.CashJobsTest.type("67.5");
        await(() -> !TestPosApplication.office.rows("orders").isEmpty());
        assertEquals("67.50", TestPosApplication.office.rows("orders").get(0).get("due_price"));
    }

    static void shot(Activity a, String name) throws Exception {
        shot(a.getWindow().getDecorView(), name);
    }

    static void shot(View root, String name) throws Exception {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }


}
