package net.selderix.mcxd.ui.module.product.printStock;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import net.selderix.mcxd.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;

import java.util.Arrays;

import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductJobsTest;

import static net.selderix.mcxd.Jobs.row;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CartManager;

/** 4.1: a stock-take over every category counts the SKUs to take and stores its scope on the cart. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    /**
     * 4.1: the cart bar's order type "stock take" opens the scope screen, whose "All" counts the synced SKUs of the
     * enabled products that have stock; confirming stores every category as the stock-take's scope.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void allScopeCountsTheSyncedSkus() {
        MainActivity main = ProductJobsTest.openSnackShop("category", Arrays.asList(row("id", 5, "name", "Snacks")), "inventory", "1");
        main.findViewById(R.id.btn_choice_order_type).performClick();
        ShadowAlertDialog types = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        types.clickOnItem(Arrays.asList(types.getItems()).indexOf(Order.getTypeName(Order.TYPE_INVENTORY)));
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PrintStockChooseTypeActivity.class.getName(), next.getComponent().getClassName());
        PrintStockChooseTypeActivity scope = Jobs.build(PrintStockChooseTypeActivity.class, next).setup().get();
        scope.findViewById(R.id.item_all).performClick();
        // 3 SKUs of the enabled snacks; with printing off the count leaves out the one with no stock.
        Jobs.await(() -> "2".equals(ProductJobsTest.shown(scope.findViewById(R.id.printStockBottomView)).get(0)));
        assertEquals("2", ProductJobsTest.shown(scope.findViewById(R.id.printStockBottomView)).get(0));
        scope.findViewById(R.id.print_stock_confirm).performClick();
        assertTrue(scope.isFinishing());
        assertEquals(Collections.singletonList(5L), CartManager.getInstance().getSpecialIds(CartManager.getInstance().getOrder().getId(), "goods.category"));
    }

    /**
     * 4.1 by category: the scope screen's drawn Category row opens the category list; the drawn Snacks row, ticked,
     * counts its SKUs with stock, and printing stores Snacks alone as the stock-take's scope.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void categoryScopeCountsTheChosenCategory() {
        MainActivity main = ProductJobsTest.openSnackShop("category", Arrays.asList(row("id", 5, "name", "Snacks"), row("id", 6, "name", "Drinks")), "inventory", "1");
        main.findViewById(R.id.btn_choice_order_type).performClick();
        ShadowAlertDialog types = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        types.clickOnItem(Arrays.asList(types.getItems()).indexOf(Order.getTypeName(Order.TYPE_INVENTORY)));
        ShadowLooper.idleMainLooper();
        PrintStockChooseTypeActivity scope = Jobs.build(PrintStockChooseTypeActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        android.widget.ListView aliases = scope.findViewById(R.id.listViewCompat);
        android.view.View category = Jobs.findText(aliases, "Category");
        assertTrue(Jobs.drawn(category));
        aliases.performItemClick(category, aliases.getPositionForView(category), 0);
        Intent next = Shadows.shadowOf(scope).getNextStartedActivity();
        assertEquals(PrintStockChooseActivity.class.getName(), next.getComponent().getClassName());
        PrintStockChooseActivity choose = Jobs.build(PrintStockChooseActivity.class, next).setup().get();
        android.widget.ListView categories = choose.findViewById(R.id.listViewCompat);
        ShadowLooper.idleMainLooper();
        Jobs.tap((android.view.View) Jobs.findText(categories, "Snacks").getParent());
        Jobs.await(() -> "2".equals(ProductJobsTest.shown(choose.findViewById(R.id.printStockBottomView)).get(0)));
        assertEquals("2", ProductJobsTest.shown(choose.findViewById(R.id.printStockBottomView)).get(0));
        Jobs.tap(choose.findViewById(R.id.print_stock_confirm));
        assertTrue(choose.isFinishing());
        assertEquals(Collections.singletonList(5L), CartManager.getInstance().getSpecialIds(CartManager.getInstance().getOrder().getId(), "goods.category"));
    }
}
