package net.selderix.mcxd.ui.module.product.printStock;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

import unnamed.AppSettingsStore;
import unnamed.CartManager;
import unnamed.ProductRepository;

/** 4.1: a stock-take over every category stores its scope on the cart, and the scope counts the SKUs to take. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    /** 4.1: the cart bar's order type "stock take" opens the scope screen, whose "All" counts the synced SKUs of the enabled products that have stock. */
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
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // 3 SKUs of the enabled snacks; with printing off the count leaves out the one with no stock.
        assertEquals("2", ProductJobsTest.shown(scope.findViewById(R.id.printStockBottomView)).get(0));
    }

    @Test
    public void allCategoriesScopeIsStoredAndCountsItsSkus() {
        List<Category> categories = new Gson().fromJson("[{\"id\":5,\"name\":\"Tops\"}]", new TypeToken<List<Category>>() {
        }.getType());
        AppSettingsStore.INSTANCE.setCategories(categories);
        long skuId = 500;
        for (String[] p : new String[][]{{"300", "5", "2"}, {"301", "9", "1"}}) {
            Product product = new Product();
            product.setId(Long.valueOf(p[0]));
            product.setItem_ref("R" + p[0]);
            product.setCat_id(p[1]);
            product.setDtime(0L);
            product.setDisable(0);
            ProductRepository.INSTANCE.saveProduct(product);
            for (int i = 0; i < Integer.parseInt(p[2]); i++) {
                Sku sku = new Sku();
                sku.setId(skuId++);
                sku.setGoods_id(product.getId());
                ProductRepository.INSTANCE.saveSku(sku);
            }
        }

        PrintStockChooseTypeActivity activity = Jobs.build(PrintStockChooseTypeActivity.class).setup().get();
        activity.findViewById(R.id.item_all).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.print_stock_confirm).performClick();

        assertTrue(activity.isFinishing());
        Long orderId = CartManager.getInstance().getOrder().getId();
        assertEquals(Collections.singletonList(5L), CartManager.getInstance().getSpecialIds(orderId, "goods.category"));
        assertEquals(Long.valueOf(2), ProductRepository.INSTANCE.getSkuNum(true).blockingFirst()._1);
    }
}
