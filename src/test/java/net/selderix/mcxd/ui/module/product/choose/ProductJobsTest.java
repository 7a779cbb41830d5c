package net.selderix.mcxd.ui.module.product.choose;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.dao.Product;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ProductRepository;

/** 3.2: products are searched in the local store and the picked one goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    @Test
    public void searchByItemRefAndPickReturnsTheProduct() throws Exception {
        for (String[] p : new String[][]{{"300", "A-100", "Shirt"}, {"301", "B-200", "Coat"}}) {
            Product product = new Product();
            product.setId(Long.valueOf(p[0]));
            product.setItem_ref(p[1]);
            product.setName(p[2]);
            product.setDisable(0);
            ProductRepository.INSTANCE.saveProduct(product);
        }
        ActivityController<ProductSearchActivity> controller = Jobs.build(ProductSearchActivity.class,
                new Intent()).setup();
        ProductSearchActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("A-1");
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertTrue(list.getAdapter().getItemCount() >= 1);
        list.getChildAt(0).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(300L, shadow.getResultIntent().getLongExtra("PRODUCT", 0));
        assertEquals("A-1", shadow.getResultIntent().getStringExtra("QUERY"));
    }
}
