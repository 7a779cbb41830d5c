/*
 * Robolectric tests for the Flutter page host, FlutterContainerActivity, and for Flutter forms
 * whose closing result goes back to MainActivity. The test plays the Dart side by invoking methods
 * on the shared engine's DartExecutor through callFromDart, and the replies collect in the replies
 * list. Each test builds the container from the intent the native side started. For the forms, the
 * test delivers the page's result code and intent back to MainActivity itself. It then checks what
 * the main screen does next by counting back-office requests before and after.
 */
package net.selderix.mcxd.ui.module.flutter.base;

import static net.selderix.mcxd.Jobs.count;
import static net.selderix.mcxd.Jobs.row;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.common.CaptureActivity;
import net.selderix.mcxd.ui.module.main.ColorGroupAdapter;
import net.selderix.mcxd.ui.module.main.DetailFragment;
import net.selderix.mcxd.ui.module.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ProductRepository;
import unnamed.CartManager;
import unnamed.JumpCheckHelper;
import unnamed.PageRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The generic Flutter page host and the Flutter forms that return their result to native screens. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlutterContainerJobsTest {
    /**
     * Holds the answers the native side sends to Dart calls, in arrival order. JUnit creates a new
     * instance of the class for each test, so this list starts empty in every test.
     */
    private final List<Object> replies = new ArrayList<>();

    /**
     * Passes fixed arguments to Jobs.await, so the tests here pass only the condition.
     */
    private static void await(BooleanSupplier done) {
        Jobs.await(300, 20, done);
    }

    /**
     * After the call, the main looper is idled so that anything the handler posted runs before the
     * test asserts.
     */
    private void callFromDart(String channel, String method, Object arguments) {
        DartExecutor dart = FlutterBoost.instance().engineProvider().getDartExecutor();
        dart.invokeFromDart(channel, method, arguments, Jobs.recordIn(replies));
        ShadowLooper.idleMainLooper();
    }

    /** A Flutter route PageRouter does not know natively opens in the container; its scan call opens the scanner. */
    @Test
    public void containerShowsTheRouteAndAnswersTheScanCall() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, Object> params = new HashMap<>();
        params.put("present", true);
        params.put("docId", 7);
        PageRouter.INSTANCE.openPageByUrl(app, "flutter://doc_list", 0, params, null);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(FlutterContainerActivity.class.getName(), intent.getComponent().getClassName());
        FlutterContainerActivity page = Jobs.build(FlutterContainerActivity.class, intent).setup().get();
        BaseBoostFlutterActivity.PageFragment shown = (BaseBoostFlutterActivity.PageFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("flutter://doc_list", shown.getContainerUrl());
        // Only docId reaches the page's params; the "present" flag does not show among them.
        assertEquals("{docId=7}", shown.getContainerUrlParams().toString());

        // The scan call opens the scanner for result 1025. Dart gets no reply until that result
        // comes back.
        callFromDart("com.solriro.flutter/switch", "scan", null);
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1025, scan.requestCode);
        assertTrue(replies.isEmpty());
        // The scanner's result carries the code in the login.data extra, and Dart's pending reply
        // is answered with that code.
        Shadows.shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("login.data", "code-7"));
        assertEquals(Arrays.asList("code-7"), replies);
    }

    /** As MainJobsTest: a stored device token takes LoginActivity straight to MainActivity; the back office holds one product. */
    private static MainActivity openMain() {
        // Startup data for one shop, staff member, payment and warehouse, with sale and purchase
        // orders allowed. The back office also holds product 100 with one sku.
        TestPosApplication.office.set("startup", row("id", 1, "shop_id", 1, "shop_name", "Shop A", "staff_id", 1,
                "staff_name", "Ann", "company_name", "Co", "warehouse_id", 1, "allow_shop", Arrays.asList("1"),
                "shop_list", Arrays.asList(row("id", 1, "name", "Shop A", "warehouse_id", 1, "goods_group_id", 1)),
                "payment", Arrays.asList(row("id", 1, "name", "Cash", "enable", 1)),
                "staff_list", Arrays.asList(row("id", 1, "name", "Ann", "shop_id", 1)), "web_url", row(),
                "warehouse_list", Arrays.asList(row("id", 1)), "add_sale_order", "1", "add_purchase_order", "1"));
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        TestPosApplication.office.add("products", row("id", 100, "item_ref", "A1", "name", "Shirt", "price", 10, "num_per_pack", 1,
                "sale", 1, "dtime", 0, "sku", Arrays.asList(row("id", 1001, "goods_id", 100, "order_by", 1, "color_id", 1,
                        "color_name", "Red", "size_name", "M", "num", 5, "num_1", 5, "one_num_1", 5, "sale", 1))));
        // Opened once the start-up sync has ended (the promotions are asked for after it), as a user would.
        MainActivity main = Jobs.openMain("promotion/b");
        // Waits until product 100 has been synced into the local repository.
        await(() -> ProductRepository.INSTANCE.getProduct(100L) != null);
        return main;
    }

    /** The Flutter product form (request 34) closes with its result; MainActivity syncs products and, for CREATE_PRODUCT, opens the form again. */
    @Test
    public void productFormResultSyncsProductsAndReopensTheForm() {
        MainActivity main = openMain();
        // As the product search does when nothing matches: with batch attributes on (the default) the Flutter form opens.
        new JumpCheckHelper().onProductCreateClick(main, "Shirt");
        ShadowActivity.IntentForResult form = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(34, form.requestCode);
        MapParams formPage = (MapParams) form.intent.getSerializableExtra("flutter_data");
        // The form's page travels as a MapParams in the flutter_data extra, and its first element
        // is the route.
        assertEquals("flutter://product_create", formPage.getUrlAndParams().getFirst());
        assertEquals("Shirt", formPage.getUrlAndParams().getSecond().get("name"));

        FlutterContainerActivity page = Jobs.build(FlutterContainerActivity.class, form.intent).setup().get();
        // Dart closes the page with err "0" and key create_product. The key is what makes
        // MainActivity open the form again.
        callFromDart("flutter_boost", "closePage", row("uniqueId", "1", "result", row("err", "0", "key", "create_product")));
        assertTrue(page.isFinishing());
        // The sync count is taken before the result is delivered, so any increase comes from
        // handling the result.
        long syncs = count("goods/a");
        // The test hands the page's result code and intent to MainActivity itself.
        Shadows.shadowOf(main).receiveResult(form.intent, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
        await(() -> count("goods/a") > syncs);
        assertTrue(count("goods/a") > syncs);
        // A second request-34 launch shows the form reopened for the next product.
        ShadowActivity.IntentForResult again = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(34, again.requestCode);
        assertEquals("flutter://product_create", ((MapParams) again.intent.getSerializableExtra("flutter_data")).getUrlAndParams().getFirst());
        assertFalse(main.isFinishing());
    }

    /** The product detail's add-colour button opens the batch-attribute form (request 1024); its closing reloads the product. */
    @Test
    public void batchAttributeFormResultReloadsTheShownProduct() {
        MainActivity main = openMain();
        // The add-colour row shows in purchase mode for a supplier (as the cart bar's customer pick sets it).
        Customer supplier = new Customer();
        supplier.setId(7L);
        supplier.setName("Mill");
        supplier.setType(Customer.TYPE_SUPPLIER);
        supplier.setVip(1);
        CartManager.getInstance().setCustomer(supplier);
        // Opens the detail of product 100, which sends a goods/get_product_detail request.
        main.showDetailFragment(100L);
        await(() -> count("goods/get_product_detail") > 0);
        DetailFragment detail = main.getMainPagerAdapter().getProductFragment();
        // The colour list is a RecyclerView found by its adapter, and it appears only after the
        // detail view is built.
        await(() -> detail.getView() != null && findColours(detail.getView()) != null);
        RecyclerView colours = findColours(detail.getView());
        await(() -> colours.findViewById(R.id.addcolor) != null);
        colours.findViewById(R.id.addcolor).performClick();
        ShadowActivity.IntentForResult form = Shadows.shadowOf(main).getNextStartedActivityForResult();
        MapParams formPage = (MapParams) form.intent.getSerializableExtra("flutter_data");
        assertEquals("flutter://customized_batch_attribute", formPage.getUrlAndParams().getFirst());
        // The product id is passed to the form as the string "100".
        assertEquals("100", formPage.getUrlAndParams().getSecond().get("id"));

        FlutterContainerActivity page = Jobs.build(FlutterContainerActivity.class, form.intent).setup().get();
        // This result has no key, so only the reload is expected.
        callFromDart("flutter_boost", "closePage", row("uniqueId", "1", "result", row("err", "0")));
        assertTrue(page.isFinishing());
        // Counted before the result, so the reload shows as an increase.
        long loads = count("goods/get_product_detail");
        Shadows.shadowOf(main).receiveResult(form.intent, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
        await(() -> count("goods/get_product_detail") > loads);
        // The new detail request is checked to be for id 100.
        assertTrue(TestPosApplication.office.received().stream().anyMatch(r -> r.startsWith("goods/get_product_detail") && r.contains("id=100")));
        assertTrue(count("goods/get_product_detail") > loads);
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first
     * RecyclerView whose adapter is a ColorGroupAdapter. It returns null when the tree holds none.
     */
    private static RecyclerView findColours(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ColorGroupAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = findColours(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
