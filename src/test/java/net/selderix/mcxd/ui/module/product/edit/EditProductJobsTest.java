package net.selderix.mcxd.ui.module.product.edit;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import net.selderix.mcxd.R;
import net.selderix.mcxd.dao.Product;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ProductRepository;

/** 3.5: a stored product's data is edited on the device and written back to the local store. */
@RunWith(RobolectricTestRunner.class)
public class EditProductJobsTest {

    @Test
    public void editedItemRefAndNameAreStored() {
        Product product = new Product();
        product.setId(300L);
        product.setItem_ref("A-100");
        product.setName("Shirt");
        product.setDisable(0);
        ProductRepository.INSTANCE.saveProduct(product);

        EditProductActivity activity = Jobs.build(EditProductActivity.class,
                new Intent().putExtra("PRODUCT_ID", 300L)).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        EditText itemRef = activity.findViewById(R.id.et_item_ref);
        assertEquals("A-100", itemRef.getText().toString());
        itemRef.setText("A-101");
        ((EditText) activity.findViewById(R.id.et_name)).setText("Shirt long");
        activity.findViewById(R.id.btn_ok).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(300L, Shadows.shadowOf(activity).getResultIntent().getLongExtra("PRODUCT_ID", 0));
        ProductRepository.INSTANCE.getDaoSession().clear();
        Product stored = ProductRepository.INSTANCE.getProductById(300L);
        assertEquals("A-101", stored.getItem_ref());
        assertEquals("Shirt long", stored.getName());
    }
}
