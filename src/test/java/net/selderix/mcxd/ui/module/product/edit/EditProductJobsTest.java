/*
 * Stores product 300 in the local repository and turns on plugin 149 through the start-up info. It
 * opens the edit screen for that id, checks that the stored ref is shown, and changes the ref and
 * the name. It then taps OK and checks the returned result and id, and re-reads the product from
 * the store to confirm the edits were written.
 */
package net.selderix.mcxd.ui.module.product.edit;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.StartupInfo;
import net.selderix.mcxd.dao.Product;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DataManager;
import unnamed.ProductRepository;

/** 3.5: a stored product's data is edited on the device and written back to the local store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProductJobsTest {

    @Test
    public void editedItemRefAndNameAreStored() {
        // The product must be saved under id 300 before the activity starts, because the activity
        // is handed only that id.
        Product product = new Product();
        product.setId(300L);
        product.setItem_ref("A-100");
        product.setName("Shirt");
        product.setDisable(0);
        ProductRepository.INSTANCE.saveProduct(product);
        // The shop's product-name plugin (149) shows the name field.
        DataManager.getInstance().applyStartupInfo(null, new Gson().fromJson("{\"shop_id\":1,\"shop_list\":[{\"id\":1}],"
                + "\"plugins_info\":[{\"plugins_id\":149,\"status\":1}]}", StartupInfo.class), false);

        // The PRODUCT_ID extra must match the saved id; any other id would leave et_item_ref
        // without "A-100".
        EditProductActivity activity = Jobs.build(EditProductActivity.class,
                new Intent().putExtra("PRODUCT_ID", 300L)).setup().get();
        // Idling 500 ms lets the product load reach the fields before they are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        EditText itemRef = activity.findViewById(R.id.et_item_ref);
        assertEquals("A-100", itemRef.getText().toString());
        itemRef.setText("A-101");
        EditText name = activity.findViewById(R.id.et_name);
        // The name field is only expected to be shown because plugin 149 is on with status 1.
        assertTrue(name.isShown());
        name.setText("Shirt long");
        android.view.View save = activity.findViewById(R.id.btn_ok);
        Jobs.tap(save);

        // Tapping OK must set RESULT_OK and hand back the same product id.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(300L, Shadows.shadowOf(activity).getResultIntent().getLongExtra("PRODUCT_ID", 0));
        // Clearing the DAO session drops its cached entities, so the read below comes from the
        // store and not from the object already in memory.
        ProductRepository.INSTANCE.getDaoSession().clear();
        Product stored = ProductRepository.INSTANCE.getProductById(300L);
        assertEquals("A-101", stored.getItem_ref());
        assertEquals("Shirt long", stored.getName());
    }
}
