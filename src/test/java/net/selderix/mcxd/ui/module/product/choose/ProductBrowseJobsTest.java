/*
 * Tests browsing products by category from the Products page. The main screen's "Product list"
 * button starts ProductActivity, whose pager has three pages titled All, New and Snacks, from the
 * goods box and category seeded at login. Tapping the Snacks tab loads its grid, which the items
 * helper finds by category id. The test then checks which products are listed and that a goods
 * list request carried the box's name and days. Tapping a product finishes the screen, and its
 * result is handed back by hand so the main screen's detail page shows the pick.
 */
package net.selderix.mcxd.ui.module.product.choose;

import net.selderix.mcxd.Jobs;
import static net.selderix.mcxd.Jobs.await;
import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.main.DetailFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 3.1: products are browsed by category (local ones from the store, custom ones from the server) and the pick goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductBrowseJobsTest {

    /** The Products page's "Product list" opens the category pages; a category's page lists its enabled products, and the pick is shown. */
    @Test
    public void categoryPagesListTheirProductsAndPickReturnsOne() {
        // Seeds category 5 "Snacks" and a goods box named new_goods with days "30"; these give the
        // second and third page titles after "All".
        MainActivity main = ProductJobsTest.openSnackShop("category", Arrays.asList(row("id", 5, "name", "Snacks")),
                "goods_box", Arrays.asList(row("id", 7, "name", "new_goods", "desc", row("show", 1, "name", "New", "days", "30"))));
        DetailFragment detail = main.getMainPagerAdapter().getProductFragment();
        detail.getView().findViewById(R.id.btnProductList).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        ProductActivity activity = Jobs.build(ProductActivity.class, next).setup().get();
        ViewPager pager = activity.findViewById(R.id.pagers);
        // The pager's adapter is filled asynchronously, so the test waits for all three pages
        // before reading titles.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("All New Snacks", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1)
                + " " + pager.getAdapter().getPageTitle(2));

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).view.performClick();
        // items returns null until the grid has drawn rows, so the wait covers both the page's
        // creation and B-1 being shown.
        await(() -> items(activity, 5) != null && ProductJobsTest.rowShowing(items(activity, 5), "B-1") != null);
        List<String> snacks = ProductJobsTest.shown(items(activity, 5));
        // C-2 must not be listed on the Snacks page, while C-1 and B-1 are.
        assertTrue(snacks.toString(), snacks.contains("C-1") && snacks.contains("B-1") && !snacks.contains("C-2"));
        assertTrue(TestPosApplication.office.received().toString(), TestPosApplication.office.received().stream()
                .anyMatch(r -> r.startsWith("goods/list_goods_products") && r.contains("goods_box=new_goods") && r.contains("days=30")));

        ProductJobsTest.rowShowing(items(activity, 5), "B-1").performClick();
        assertTrue(activity.isFinishing());
        // Robolectric does not route results back, so the picked product's result code and intent
        // are passed to main by hand.
        Shadows.shadowOf(main).receiveResult(next, Shadows.shadowOf(activity).getResultCode(), Shadows.shadowOf(activity).getResultIntent());
        await(() -> ProductJobsTest.shown(detail.getView()).contains("B-1"));
        assertTrue(ProductJobsTest.shown(detail.getView()).contains("B-1"));
    }

    /** The grid of the page for a category, once it shows products. */
    private static RecyclerView items(ProductActivity activity, long categoryId) {
        // Every child fragment of the product fragment is cast to ProductListFragment, so only
        // pages may live in that manager.
        for (Fragment f : activity.productFragment.getChildFragmentManager().getFragments()) {
            ProductListFragment page = (ProductListFragment) f;
            if (page.getCategoryId() == categoryId && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.recycler_view);
                // An empty grid yields null so callers can poll until rows are drawn.
                return list.getChildCount() > 0 ? list : null;
            }
        }
        // Also null when no page has that category id or its view is not created yet.
        return null;
    }
}
