package net.selderix.mcxd.ui.module.product.updateStock;

import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.bean.StartupInfo;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.dao.SkuStock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import net.selderix.mcxd.ui.module.product.printStock.PrintStockChooseTypeActivity;

import server.BackOffice;
import unnamed.AppSettingsStore;
import unnamed.CartManager;
import unnamed.DataManager;
import unnamed.ProductRepository;

/** 4.2: a counted stock-take is reviewed, submitted, and its result screen prints it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InventoryJobsTest {

    private static void await(BooleanSupplier done) {
        Jobs.await(60, 50, done);
    }

    @Test
    public void countedStockTakeIsSubmittedAndPrinted() {
        BackOffice office = TestPosApplication.office;
        DataManager.getInstance().applyStartupInfo(null, new Gson().fromJson("{\"shop_id\":1,\"warehouse_id\":7,\"shop_list\":[{\"id\":1,"
                + "\"name\":\"Main\",\"warehouse_id\":7,\"goods_group_id\":3}],\"payment\":[{\"id\":1}],"
                + "\"staff_list\":[{\"id\":1}],\"warehouse_list\":[{\"id\":7}]}", StartupInfo.class), false);
        Product product = new Product();
        product.setId(300L);
        product.setItem_ref("A-100");
        product.setNum_per_pack(1);
        product.setDisable(0);
        product.setDtime(0L);
        product.setCat_id("5");
        ProductRepository.INSTANCE.saveProduct(product);
        Sku sku = new Sku();
        sku.setId(501L);
        sku.setGoods_id(300L);
        sku.setColor_id(1L);
        sku.setColor_name("Red");
        sku.setOrder_by(1);
        ProductRepository.INSTANCE.saveSku(sku);
        SkuStock stock = new SkuStock();
        stock.setSku_id(501L);
        stock.setWarehouse_id(7L);
        stock.setOne_num(5.0);
        ProductRepository.INSTANCE.saveSkuStock(stock);
        // The stock-take (type 8) over every category, as its scope screen stores it (4.1).
        AppSettingsStore.INSTANCE.setCategories(new Gson().fromJson("[{\"id\":5,\"name\":\"Tops\"}]",
                new TypeToken<List<Category>>() { }.getType()));
        CartManager.getInstance().setOrderType(8, false);
        PrintStockChooseTypeActivity scope = Jobs.build(PrintStockChooseTypeActivity.class).setup().get();
        scope.findViewById(R.id.item_all).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        scope.findViewById(R.id.print_stock_confirm).performClick();
        Order order = CartManager.getInstance().getOrder();
        order.setWarehouse_id(7L);
        order.update();
        // As the sku row's add button puts it in the cart, with the count the stock-take took.
        CartManager.getInstance().loadGroupsForProducts(new ArrayList<>(Arrays.asList(product)), false, false);
        OrderItem item = CartManager.getInstance().getSkuItems(product, ProductRepository.INSTANCE.getSku(501L)).get(0);
        item.setNum(3.0);
        item.setStockNumber(3.0);
        item.setStock(5.0);
        item.setConfirmStock(true);
        CartManager.getInstance().updateItem(item);
        ProductRepository.INSTANCE.reloadProducts();
        ProductRepository.INSTANCE.refreshItems();

        UpdateStockShowActivity review = Jobs.build(UpdateStockShowActivity.class, new Intent()).setup().get();
        await(() -> review.findViewById(R.id.button).isEnabled());
        ShadowLooper.idleMainLooper();
        review.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog) dialog = (androidx.appcompat.app.AlertDialog) d;
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> Shadows.shadowOf(review).peekNextStartedActivity() != null);

        Map<String, Object> placed = office.rows("orders").get(0);
        assertEquals("8", placed.get("type"));
        assertEquals("7", placed.get("warehouse_id"));
        assertTrue(String.valueOf(placed.get("sku_info")), String.valueOf(placed.get("sku_info")).contains("sku_id=501.0")
                && String.valueOf(placed.get("sku_info")).contains("quantity=3.0"));
        Intent next = Shadows.shadowOf(review).getNextStartedActivity();
        assertEquals(InventorySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(placed.get("id")), next.getStringExtra("ORDER_ID"));

        // The result screen prints the stock-take on the shop's only printer.
        office.add("printers", row("id", 1, "sn", "P-1", "shop_id", 1, "name", "Front", "type", "thermal"));
        InventorySuccessActivity result = Jobs.build(InventorySuccessActivity.class, next).setup().get();
        assertEquals("#" + placed.get("id"), ((TextView) result.findViewById(R.id.title)).getText().toString());
        result.findViewById(R.id.bt_print).performClick();
        await(() -> !office.rows("prints").isEmpty());
        Map<String, Object> print = office.rows("prints").get(0);
        assertEquals("P-1", print.get("sn"));
        assertEquals(String.valueOf(placed.get("id")), print.get("doc_id"));
    }
}
