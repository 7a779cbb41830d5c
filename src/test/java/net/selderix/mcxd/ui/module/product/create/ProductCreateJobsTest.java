package net.selderix.mcxd.ui.module.product.create;

import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.bean.StartupInfo;
import net.selderix.mcxd.ui.module.colorSelector.ColorSelectorActivity;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;
import unnamed.AppSettingsStore;
import unnamed.DataManager;

/** 3.3: a product is created with the full form: item data, a category and a supplier picked, then a colour. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductCreateJobsTest {

    private static void await(BooleanSupplier done) {
        Jobs.await(60, 50, done);
    }

    /** Opens the picker the form started, picks its first row and returns the picker. */
    private static <T extends Activity> ActivityController<T> pick(Activity from, Class<T> picker) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(picker.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Jobs.build(picker, next).setup();
        T activity = controller.get();
        ListView list = activity.findViewById(R.id.lv);
        int first = list.getHeaderViewsCount();
        await(() -> list.getChildCount() > first && list.getChildAt(first).getHeight() > 0);
        list.getChildAt(first).performClick();
        return controller;
    }

    @Test
    public void fullFormCreatesProductWithCategorySupplierAndColour() {
        BackOffice office = TestPosApplication.office;
        DataManager.getInstance().applyStartupInfo(null, new Gson().fromJson("{\"shop_id\":1,\"shop_list\":[{\"id\":1,"
                + "\"name\":\"Main\",\"warehouse_id\":7,\"goods_group_id\":3}],\"payment\":[{\"id\":1}],"
                + "\"staff_list\":[{\"id\":1}],\"warehouse_list\":[{\"id\":7}],"
                + "\"plugins_info\":[{\"plugins_id\":210,\"status\":1}]}", StartupInfo.class), false);
        AppSettingsStore.INSTANCE.setCategories(new Gson().fromJson("[{\"id\":5,\"name\":\"Tops\"}]",
                new TypeToken<List<Category>>() { }.getType()));
        office.add("colors", row("id", 11, "name", "Red"));
        office.add("customers", row("id", 21, "name", "Acme", "type", 2));

        ActivityController<ProductCreateActivity> controller = Jobs.build(ProductCreateActivity.class,
                new Intent("net.selderix.mcxd.product.create.one")).setup();
        ProductCreateActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_item_ref)).setText("N-1");
        ((EditText) activity.findViewById(R.id.et_price)).setText("120");
        await(() -> office.received().toString().contains("goods/check_item_ref"));

        activity.findViewById(R.id.et_category).performClick();
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(pick(activity, ChooseDataActivity.class).get().isFinishing());
        assertEquals("Tops", ((EditText) activity.findViewById(R.id.et_category)).getText().toString());

        activity.findViewById(R.id.et_supplier).performClick();
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent supplierIntent = Shadows.shadowOf(activity).peekNextStartedActivity();
        SupplierSelectActivity supplier = pick(activity, SupplierSelectActivity.class).get();
        assertTrue(supplier.isFinishing());
        Shadows.shadowOf(activity).receiveResult(supplierIntent, Activity.RESULT_OK, Shadows.shadowOf(supplier).getResultIntent());
        assertEquals("Acme", ((EditText) activity.findViewById(R.id.et_supplier)).getText().toString());

        // No colour yet: the button leads to the colour page, whose add button opens the colour picker.
        activity.findViewById(R.id.btnCreate).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnAddColor).performClick();
        // The picked colour goes back to the form when the picker closes.
        pick(activity, ColorSelectorActivity.class).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnCreate).performClick();
        await(() -> activity.isFinishing());

        Map<String, Object> created = office.rows("products").get(0);
        assertEquals("N-1", created.get("item_ref"));
        assertEquals("120.00", created.get("price"));
        assertEquals("5", created.get("cat_id"));
        assertEquals("21", created.get("supplier_id"));
        assertEquals(11.0, ((Map<?, ?>) ((List<?>) created.get("sku")).get(0)).get("color_id"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(((Number) created.get("id")).longValue(), Shadows.shadowOf(activity).getResultIntent().getLongExtra("PRODUCT", 0));
    }
}
