/*
 * Robolectric tests that drive the product pages the way a user does, clicking drawn views and
 * never calling page methods directly. openSnackShop seeds the shared TestPosApplication.office
 * with a startup answer and three products, opens the main screen, and waits until the start-up
 * sync has stored them. pick and rowShowing find and click a drawn list row. Robolectric only
 * records the activity a click starts, so each helper builds that activity itself and forwards its
 * result to the starter with receiveResult. Other test classes reuse openSnackShop and pick, so
 * openSnackShop must run before pick.
 */
package net.selderix.mcxd.ui.module.product.choose;

import net.selderix.mcxd.Jobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.selderix.mcxd.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ProductRepository;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.ui.module.main.DetailFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;

import static net.selderix.mcxd.Jobs.await;
import static net.selderix.mcxd.Jobs.row;

/** 3.2: products are searched in the local store and the picked one goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductJobsTest {

    /**
     * A stored device token opens the main screen of a shop whose back office holds 3 snacks (4 SKUs, warehouse 1,
     * category 5); the paprika crisps are disabled. The start-up sync stores them. more: further startup fields.
     */
    public static MainActivity openSnackShop(Object... more) {
        // The startup answer has to be in place before Jobs.openMain, because the main screen asks
        // for it while it opens.
        TestPosApplication.office.set("startup", Jobs.shop(more));
        // The "pop" request is answered with an activity_pop row that has no fields.
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        // Product 100 has two SKUs of one colour. S has 5 in stock and L has 0, so its stock is
        // not the same across sizes.
        TestPosApplication.office.add("products", row("id", 100, "item_ref", "C-1", "name", "Salted crisps", "price", 2, "cat_id", "5",
                "num_per_pack", 1, "dtime", 0, "disable", 0, "sku", Arrays.asList(
                        row("id", 1001, "order_by", 1, "color_id", 1, "color_name", "Plain", "size_name", "S", "num_1", 5, "one_num_1", 5),
                        row("id", 1002, "order_by", 2, "color_id", 1, "color_name", "Plain", "size_name", "L", "num_1", 0, "one_num_1", 0))));
        // This is the only product with disable 1. The search test expects it to be hidden among
        // the hits and listed only under the "disabled" row.
        TestPosApplication.office.add("products", row("id", 101, "item_ref", "C-2", "name", "Paprika crisps", "price", 2.5, "cat_id", "5",
                "num_per_pack", 1, "dtime", 0, "disable", 1, "sku", Arrays.asList(
                        row("id", 1011, "order_by", 1, "color_id", 2, "color_name", "Red", "size_name", "S", "num_1", 3, "one_num_1", 3))));
        // Biscuits share category 5 but not the word "crisps", so a name search for "crisps" must
        // leave B-1 out.
        TestPosApplication.office.add("products", row("id", 102, "item_ref", "B-1", "name", "Biscuits", "price", 1.5, "cat_id", "5",
                "num_per_pack", 1, "dtime", 0, "disable", 0, "sku", Arrays.asList(
                        row("id", 1021, "order_by", 1, "color_id", 3, "color_name", "Brown", "size_name", "S", "num_1", 7, "one_num_1", 7))));
        MainActivity main = Jobs.openMain("promotion/b");
        // 102 is the last product added. The helper returns only once the local repository holds
        // it, so callers do not act on a page built from an empty store.
        await(() -> ProductRepository.INSTANCE.getProduct(102L) != null);
        return main;
    }

    /**
     * Picks a product as a user does on the Products page: the drawn "Product list" button opens ProductActivity,
     * whose drawn grid row showing itemRef is clicked; its answer goes back to the main screen.
     */
    public static ProductActivity pick(MainActivity main, DetailFragment detail, String itemRef) {
        // Clicking records the started intent on the main activity's shadow instead of opening
        // anything. The next line takes it off that queue.
        detail.getView().findViewById(R.id.btnProductList).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        // The picker is built and set up from the recorded intent, so its extras are the ones the
        // product page sent.
        ProductActivity products = Jobs.build(ProductActivity.class, next).setup().get();
        // The lambda can capture only effectively final locals, so the found row is passed out
        // through this one-slot array.
        View[] row = new View[1];
        // The grid loads asynchronously. await polls until a drawn row shows itemRef and keeps
        // that row.
        await(() -> (row[0] = rowShowing(products.getWindow().getDecorView(), itemRef)) != null);
        row[0].performClick();
        ShadowActivity shadow = Shadows.shadowOf(products);
        // A click on a row must finish ProductActivity. Otherwise its result code and intent would
        // not be final yet.
        assertTrue(products.isFinishing());
        // The original intent is passed back so the main screen matches the result to the request
        // it made.
        Shadows.shadowOf(main).receiveResult(next, shadow.getResultCode(), shadow.getResultIntent());
        return products;
    }

    /** The drawn row of a list under v that shows text, or null. */
    public static View rowShowing(View v, String text) {
        // Only a RecyclerView's own children count as rows, and only those with a height above
        // zero. Rows still being laid out or already recycled are skipped.
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).getHeight() > 0 && Jobs.findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
            }
        }
        // Any ViewGroup, including a RecyclerView whose rows did not match, is searched
        // depth-first. The first match in child order wins, and a list nested inside a row can be
        // found too.
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = rowShowing(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts the view shows. */
    public static List<String> shown(View v) {
        // Jobs.texts fills the fresh list passed to it and returns it, so each call gives a new
        // snapshot.
        return Jobs.texts(v, new ArrayList<>());
    }

    /** Draws the activity's window to target/name.png. */
    public static void png(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so this must run after layout.
        // Bitmap.createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist. A missing one shows up as an IOException and is
        // rethrown unchecked, which fails the calling test.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 3.2: from the Products page's drawn "Search" button, a name search lists the enabled matches as hits and the
     * disabled one only under its "disabled" row; the picked hit is shown on the page.
     */
    @Test
    public void nameSearchListsHitsAndOnlyDisabledUnderDisabled() throws Exception {
        MainActivity main = openSnackShop();
        DetailFragment detail = main.getMainPagerAdapter().getProductFragment();
        detail.getView().findViewById(R.id.btnSearch).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), next.getComponent().getClassName());
        ProductSearchActivity search = Jobs.build(ProductSearchActivity.class, next).setup().get();
        // The search-type popup's drawn Name row switches the search to names.
        search.findViewById(R.id.tv_search_view).performClick();
        // The search-type popup is posted to the main looper. Idling it makes the popup the latest
        // one the application shadow knows.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View byName = Jobs.findText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), search.getString(R.string.product_search_name));
        Jobs.tap(byName);
        // The field's label must now read the name type, proving the tap reached the popup's row.
        assertEquals(search.getString(R.string.product_search_name), ((TextView) search.findViewById(R.id.tv_search_view)).getText().toString());
        ((EditText) search.findViewById(R.id.et_search)).setText("crisps");
        RecyclerView list = search.findViewById(R.id.list);
        // The disabled row's text is formatted with a count of 1, since paprika crisps is the only
        // disabled product whose name contains "crisps".
        String disabled = String.format(search.getString(R.string.product_search_disabled), 1);
        // Typing starts the search asynchronously. The disabled row is the last to appear, so
        // waiting for it means the hits are in too.
        await(() -> rowShowing(list, disabled) != null);

        assertTrue(shown(list).toString(), shown(list).stream().anyMatch(t -> t.startsWith("C-1")));
        // C-2 is disabled and B-1 does not match, so neither may be among the hits before the
        // disabled row is opened.
        assertTrue(shown(list).toString(), shown(list).stream().noneMatch(t -> t.startsWith("C-2") || t.startsWith("B-1")));
        // Clicking the disabled row expands it to show the disabled products.
        rowShowing(list, disabled).performClick();
        await(() -> shown(list).stream().anyMatch(t -> t.startsWith("C-2")));
        assertTrue(shown(list).toString(), shown(list).stream().anyMatch(t -> t.startsWith("C-2")));
        View hit = null;
        // The loop keeps the last row showing C-1. If none shows it, hit stays null and the click
        // below fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).stream().anyMatch(t -> t.startsWith("C-1"))) hit = list.getChildAt(i);
        }
        hit.performClick();
        assertTrue(search.isFinishing());
        // The search result goes back to the main screen under the Search button's intent, and the
        // Products page then shows C-1.
        Shadows.shadowOf(main).receiveResult(next, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        await(() -> shown(detail.getView()).contains("C-1"));
        assertTrue(shown(detail.getView()).toString(), shown(detail.getView()).contains("C-1"));
    }

    /** The product page's drawn package button opens the package dialog, whose drawn list offers the product's packs. */
    @Test
    public void packageButtonListsThePacks() {
        MainActivity main = openSnackShop();
        DetailFragment detail = main.getMainPagerAdapter().getProductFragment();
        pick(main, detail, "C-1");
        await(() -> shown(detail.getView()).contains("C-1"));
        Jobs.tap(detail.getView().findViewById(R.id.btnGlobalPacket));
        // Showing the dialog fragment commits through a posted transaction. Idling the looper adds
        // it to the child fragment manager.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // get() throws if no PackageDialogFragment was added, which fails the test.
        androidx.fragment.app.Fragment packages = detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof net.selderix.mcxd.ui.dialogfragment.PackageDialogFragment).findFirst().get();
        RecyclerView packs = packages.getView().findViewById(R.id.fragment_package_recyclerview);
        await(() -> packs.getChildCount() > 0);
        // The list must be visible with a drawn first row, not just filled by its adapter.
        assertTrue(packs.isShown() && packs.getChildAt(0).getHeight() > 0);
    }
}
