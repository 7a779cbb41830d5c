package net.selderix.mcxd.ui.module.product.choose;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.bean.CustomCategory;
import net.selderix.mcxd.dao.Product;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettingsStore;
import unnamed.CodeDataHolder;
import unnamed.EventBus;
import unnamed.ProductRepository;

/** 3.1: products are browsed by category (local ones from the store, custom ones from the server) and the pick goes back. */
@RunWith(RobolectricTestRunner.class)
public class ProductBrowseJobsTest {

    @Test
    public void categoryPagesListTheirProductsAndPickReturnsOne() throws Exception {
        Gson gson = new Gson();
        AppSettingsStore.INSTANCE.setCategories(gson.fromJson("[{\"id\":5,\"name\":\"Tops\"}]",
                new TypeToken<List<Category>>() { }.getType()));
        AppSettingsStore.INSTANCE.setCustomCategories(gson.fromJson("[{\"id\":7,\"name\":\"new_goods\","
                + "\"desc\":{\"show\":1,\"name\":\"New\",\"days\":\"30\"}}]", new TypeToken<List<CustomCategory>>() { }.getType()));
        for (String[] p : new String[][]{{"300", "5"}, {"301", "9"}}) {
            Product product = new Product();
            product.setId(Long.valueOf(p[0]));
            product.setItem_ref("R" + p[0]);
            product.setCat_id(p[1]);
            product.setDtime(0L);
            product.setDisable(0);
            ProductRepository.INSTANCE.saveProduct(product);
        }
        Map<String, Object> served = new LinkedHashMap<>();
        served.put("id", 400);
        served.put("item_ref", "N-400");
        TestPosApplication.office.add("products", served);

        // As the main screen's product button does: the sticky 10005 builds the pages, then the screen opens.
        EventBus.getInstance().clearStickyEvents();
        EventBus.getInstance().postSticky(new CodeDataHolder(10005, null));
        ProductActivity activity = Jobs.build(ProductActivity.class, new Intent()).setup().get();
        ViewPager pager = activity.findViewById(R.id.pagers);
        for (int i = 0; i < 40 && items(activity, 5) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertEquals("All New Tops", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1)
                + " " + pager.getAdapter().getPageTitle(2));
        assertEquals(1, items(activity, 7).getAdapter().getItemCount());
        assertTrue(TestPosApplication.office.received().toString(), TestPosApplication.office.received().stream()
                .anyMatch(r -> r.startsWith("goods/list_goods_products") && r.contains("goods_box=new_goods") && r.contains("days=30")));
        RecyclerView tops = items(activity, 5);
        assertEquals(1, tops.getAdapter().getItemCount());
        tops.getChildAt(0).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(300L, shadow.getResultIntent().getLongExtra("PRODUCT", 0));
    }

    /** The grid of the page for a category, once it shows products. */
    private static RecyclerView items(ProductActivity activity, long categoryId) {
        for (Fragment f : activity.productFragment.getChildFragmentManager().getFragments()) {
            ProductListFragment page = (ProductListFragment) f;
            if (page.getCategoryId() == categoryId && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.recycler_view);
                return list.getChildCount() > 0 ? list : null;
            }
        }
        return null;
    }
}
