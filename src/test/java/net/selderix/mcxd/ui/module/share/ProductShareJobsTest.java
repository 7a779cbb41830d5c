/*
 * Runs the product-share flow. Category 5 and product 300 are stored locally and in the office,
 * and the share screen starts the product list in share mode. One product is picked and confirmed
 * back, and tapping share sends goods/share_order to the office and starts an ACTION_SEND whose
 * stream is a file-provider URI. The test then opens that file from the share screen's external
 * cache and checks that its first bytes are the PNG signature.
 */
package net.selderix.mcxd.ui.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.product.choose.ProductActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductListFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.BackOffice;
import unnamed.AppSettingsStore;
import unnamed.EventBus;
import unnamed.ProductRepository;

/** 3.7: products picked in the share mode of the product list are merged by the server into one image, which is shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductShareJobsTest {

    private static void await(BooleanSupplier done) {
        Jobs.await(60, 50, done);
    }

    /** The grid of the page for a category, once it shows products. */
    private static RecyclerView items(ProductActivity activity) {
        // Walks the child fragments of the first top-level fragment, casting each to
        // ProductListFragment. It returns the page for category 5 only once that page's
        // RecyclerView has children, and null otherwise, so await can poll it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (((ProductListFragment) f).getCategoryId() == 5 && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                return list.getChildCount() > 0 ? list : null;
            }
        }
        return null;
    }

    /** The share screen's sticky pick limit would put the next product list in share mode. */
    @After
    public void clearStickyEvents() {
        EventBus.getInstance().clearStickyEvents();
    }

    @Test
    public void pickedProductsAreSharedAsOneImage() throws Exception {
        BackOffice office = TestPosApplication.office;
        Application app = RuntimeEnvironment.getApplication();
        // Categories are read from AppSettingsStore, so category 5 is set there; the same id is
        // the product's cat_id below.
        AppSettingsStore.INSTANCE.setCategories(new Gson().fromJson("[{\"id\":5,\"name\":\"Tops\"}]",
                new TypeToken<List<Category>>() { }.getType()));
        Product product = new Product();
        product.setId(300L);
        product.setItem_ref("A-100");
        product.setCat_id("5");
        product.setPic_url("a100.jpg");
        product.setDtime(0L);
        product.setDisable(0);
        // The product is saved locally so the list can show it, and the office gets a row with the
        // same id and item_ref for the share request.
        ProductRepository.INSTANCE.saveProduct(product);
        Map<String, Object> served = new LinkedHashMap<>();
        served.put("id", 300);
        served.put("item_ref", "A-100");
        office.add("products", served);

        // The share screen opens the product list in share mode at once.
        ProductShareActivity share = Jobs.build(ProductShareActivity.class).setup().get();
        // The share screen starts the list during its own setup, so the Intent is already queued
        // when it is read here.
        Intent pick = Shadows.shadowOf(share).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("SHARE", false));
        // The phone is turned once the list shows: the screen is made again with its fragment restored.
        ProductActivity list = Jobs.build(ProductActivity.class, pick).setup().recreate().get();
        await(() -> items(list) != null);
        // Clicking the first grid cell picks product 300. Confirm finishes the list and hands the
        // pick back, which is why the share screen's list then holds one item.
        items(list).getChildAt(0).performClick();
        list.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());
        assertEquals(1, ((RecyclerView) share.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        View send = share.findViewById(R.id.share);
        Jobs.tap(send);
        // Sharing waits on the office's merge, so the test polls for the next activity started on
        // the application. The office log must show goods/share_order with goods_ids ["300"].
        await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(office.received().toString(), office.received().stream()
                .anyMatch(r -> r.startsWith("goods/share_order") && r.contains("goods_ids=[\"300\"]")));
        Intent sent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the package name plus .fileprovider. Its last path segment is the
        // file's name under the share screen's external cache dir.
        assertEquals(app.getPackageName() + ".fileprovider", image.getAuthority());
        // The shared file holds the image the server merged.
        File saved = new File(share.getExternalCacheDir(), image.getLastPathSegment());
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(saved)) {
            assertEquals(4, in.read(head));
        }
        // A PNG file begins with one fixed non-letter byte followed by the letters PNG, so bytes 1
        // to 3, decoded as ISO-8859-1, read "PNG".
        assertEquals("PNG", new String(head, 1, 3, "ISO-8859-1"));
    }
}
