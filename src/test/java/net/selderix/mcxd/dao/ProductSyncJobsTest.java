package net.selderix.mcxd.dao;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.service.backgroundSync.UpdateBaseDataService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.TextView;

import java.util.Arrays;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.main.DetailFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductJobsTest;

import static net.selderix.mcxd.Jobs.await;
import static net.selderix.mcxd.Jobs.row;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ProductRepository;

/** 3.8: the background sync pulls the back office's product feed into the local database. */
@RunWith(RobolectricTestRunner.class)
public class ProductSyncJobsTest {

    /** After the back office renamed and repriced a product, the periodic sync's data is what the store gives and the product page names. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void periodicSyncShowsTheRenamedProduct() {
        MainActivity main = ProductJobsTest.openSnackShop();
        DetailFragment detail = main.getMainPagerAdapter().getProductFragment();
        TextView name = detail.getView().findViewById(R.id.product_detail_name);
        ProductJobsTest.pick(main, detail, "B-1");
        await(() -> "Biscuits".contentEquals(name.getText()));

        // The shop's staff rename and reprice it in the back office; the 20-minute alarm starts the sync.
        TestPosApplication.office.add("products", row("id", 102, "item_ref", "B-1", "name", "Oat biscuits", "price", 1.8, "cat_id", "5",
                "num_per_pack", 1, "dtime", 0, "disable", 0, "sku", Arrays.asList(
                        row("id", 1021, "order_by", 1, "color_id", 3, "color_name", "Brown", "size_name", "S", "num_1", 7, "one_num_1", 7))));
        long before = Jobs.count("goods/get_new_products");
        Jobs.service(UpdateBaseDataService.class).create().startCommand(0, 1);
        await(() -> Jobs.count("goods/get_new_products") > before);
        await(() -> false);

        // What the screens read from the store is the synced product, not the one the session had loaded before.
        assertEquals("Oat biscuits", ProductRepository.INSTANCE.getProduct(102L).getName());
        assertEquals(1.8, ProductRepository.INSTANCE.getProduct(102L).getPrice(), 1e-9);
        ProductJobsTest.pick(main, detail, "B-1");
        await(() -> "Oat biscuits".contentEquals(name.getText()));
        // The item ref opens the side drawer that names the product.
        detail.getView().findViewById(R.id.tvItemRef).performClick();
        // The drawer slides in as the screen draws its frames.
        await(() -> { ProductJobsTest.png(main, "drawer"); return name.isShown(); });
        assertTrue(ProductJobsTest.shown(detail.getView()).toString(), ProductJobsTest.shown(detail.getView()).contains("Oat biscuits"));
    }

    @Test
    public void backgroundSyncStoresServedProductsSkusAndStock() throws Exception {
        Map<String, Object> startup = new LinkedHashMap<>();
        startup.put("shop_id", 1);
        startup.put("shop_list", Collections.singletonList(Collections.singletonMap("id", 1)));
        startup.put("payment", Collections.singletonList(Collections.singletonMap("id", 1)));
        startup.put("staff_list", Collections.singletonList(Collections.singletonMap("id", 1)));
        startup.put("warehouse_list", Collections.singletonList(Collections.singletonMap("id", 7)));
        TestPosApplication.office.set("startup", startup);
        // The SKU's "id" is not the feed's first SKU column: its stock row still finds it.
        Map<String, Object> sku = new LinkedHashMap<>();
        sku.put("order_by", 1);
        sku.put("id", 501);
        sku.put("color_name", "Red");
        sku.put("size_name", "M");
        sku.put("num_7", 4);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", 300);
        product.put("item_ref", "A-100");
        product.put("name", "Shirt");
        product.put("price", 12.5);
        product.put("sku", Collections.singletonList(sku));
        TestPosApplication.office.add("products", product);

        // The app's 20-minute alarm starts this service.
        Jobs.service(UpdateBaseDataService.class).create().startCommand(0, 1);
        Product stored = null;
        for (int i = 0; i < 50 && (stored == null || ProductRepository.INSTANCE.getSkuStock(501L, 7L) == null); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            stored = ProductRepository.INSTANCE.getProductById(300L);
        }

        assertNotNull(stored);
        assertEquals("A-100", stored.getItem_ref());
        assertEquals("Shirt", stored.getName());
        assertEquals(Long.valueOf(300), ProductRepository.INSTANCE.getSkuById(501L).getGoods_id());
        assertEquals(4.0, ProductRepository.INSTANCE.getSkuStock(501L, 7L).getNum(), 0.0);
        assertTrue(TestPosApplication.office.received().stream().anyMatch(r -> r.startsWith("goods/get_new_products")));
    }

    /** A product handed to another screen in a Parcel keeps each of its price levels. */
    @Test
    public void productKeepsItsPriceLevelsThroughAParcel() {
        Product product = new Product();
        product.setSale_last(1.0);
        product.setSale_1(2.0);
        product.setSale_2(3.0);
        product.setSale_3(4.0);
        product.setSale_4(5.0);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeParcelable(product, 0);
        parcel.setDataPosition(0);
        Product copy = parcel.readParcelable(Product.class.getClassLoader());
        parcel.recycle();
        assertEquals(Arrays.asList(1.0, 2.0, 3.0, 4.0, 5.0),
                Arrays.asList(copy.getSale_last(), copy.getSale_1(), copy.getSale_2(), copy.getSale_3(), copy.getSale_4()));
    }
}
