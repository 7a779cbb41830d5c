/*
 * Shows a product's stock in two ways. The first test opens the main screen with plugin 117 and
 * view_stock on, waits for the cart order to take warehouse 1, picks product C-1, and checks the
 * row's texts and its stock label after a tap. The second test stores a shop with warehouse 7, a
 * product, one Red SKU and its stock in that warehouse, then opens the product's stock screen. It
 * collects every text the list adapter renders and looks for "Red" and "4".
 */
package net.selderix.mcxd.ui.module.product.stock;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;

import net.selderix.mcxd.bean.StartupInfo;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.dao.SkuStock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.main.DetailFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductJobsTest;

import static net.selderix.mcxd.Jobs.await;
import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;

import unnamed.DataManager;
import unnamed.ProductRepository;

/** 4.3: a product's stock per colour is read from the local store and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductStockJobsTest {

    /** 4.3: with the stock plugin on, a product picked from the product list shows its SKU row with its stock status. */
    @Test
    public void pickedProductShowsItsSkusWithStock() {
        MainActivity main = ProductJobsTest.openSnackShop("category", Arrays.asList(row("id", 5, "name", "Snacks")),
                "view_stock", "1", "plugins_info", Arrays.asList(row("plugins_id", 117, "status", 1)),
                "shop_list", Arrays.asList(row("id", 1, "name", "Shop A", "warehouse_id", 1, "goods_group_id", 3)),
                "goodsGroupId_shopIds_map", row("3", Arrays.asList(1)));
        // The pick waits until the cart order carries warehouse 1, the warehouse_id that shop_list
        // gives shop 1.
        await(() -> Long.valueOf(1L).equals(unnamed.CartManager.getInstance().getOrder().getWarehouse_id()));
        DetailFragment detail = main.getMainPagerAdapter().getProductFragment();
        ProductJobsTest.pick(main, detail, "C-1");
        // The list is read only after pick returns, and its rows fill later, so the wait below
        // polls for a first child.
        RecyclerView rows = detail.getView().findViewById(R.id.list);
        await(() -> rows.getChildCount() > 0);
        ProductJobsTest.png(main, "detail");

        // The failure message is the shown texts, so a miss lists what the rows actually show.
        assertTrue(ProductJobsTest.shown(rows).toString(), ProductJobsTest.shown(rows).containsAll(Arrays.asList("Plain", "x1")));
        // With the stock plugin the row shows a stock label; a tap shows the colour's stock (S 5, L 0).
        TextView stock = rows.getChildAt(0).findViewById(R.id.tv_stock);
        // After the tap on the first row's stock label, the label must read "5".
        stock.performClick();
        assertEquals("5", stock.getText().toString());
    }

    @Test
    public void colourRowShowsTheStoredStock() {
        // The shop and its warehouse, as the start-up sync stores them.
        DataManager.getInstance().applyStartupInfo(null, new Gson().fromJson("{\"shop_id\":1,\"shop_list\":[{\"id\":1,"
                + "\"name\":\"Main\",\"warehouse_id\":7,\"goods_group_id\":3}],\"payment\":[{\"id\":1}],"
                + "\"staff_list\":[{\"id\":1}],\"warehouse_list\":[{\"id\":7}],\"goodsGroupId_shopIds_map\":{\"3\":[1]}}", StartupInfo.class), false);
        // Product, SKU and stock are saved before the activity is built, because the screen reads
        // them by the PRODUCT_ID extra.
        Product product = new Product();
        product.setId(300L);
        product.setItem_ref("A-100");
        product.setNum_per_pack(1);
        product.setDisable(0);
        ProductRepository.INSTANCE.saveProduct(product);
        Sku sku = new Sku();
        sku.setId(501L);
        sku.setGoods_id(300L);
        sku.setColor_id(1L);
        sku.setColor_name("Red");
        ProductRepository.INSTANCE.saveSku(sku);
        SkuStock stock = new SkuStock();
        stock.setSku_id(501L);
        // Warehouse 7 matches the shop's warehouse_id in the start-up info above.
        stock.setWarehouse_id(7L);
        // The stored 4.0 must be rendered as "4", as the assertion below expects.
        stock.setOne_num(4.0);
        ProductRepository.INSTANCE.saveSkuStock(stock);

        ProductStockActivity activity = Jobs.build(ProductStockActivity.class,
                new Intent().putExtra("PRODUCT_ID", 300L)).setup().get();
        // Calling getView with a null convertView builds each row fresh, including rows that would
        // not be on screen.
        ListAdapter adapter = activity.getListView().getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, activity.getListView()), texts);
        }

        assertTrue(texts.toString(), texts.contains("Red"));
        assertTrue(texts.toString(), texts.contains("4"));
    }

    /**
     * Walks the tree depth-first and adds each TextView's text in tree order. Views that are
     * neither a TextView nor a ViewGroup add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
