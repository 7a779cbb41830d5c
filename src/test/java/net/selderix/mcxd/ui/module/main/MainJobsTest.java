/*
 * Robolectric tests that drive the main screen after a login, against a fake back office
 * (TestPosApplication.office). The back office is seeded with startup, pop-up and customer rows
 * before MainActivity is opened through Jobs.openMain. Each test clicks real views and catches the
 * intent that a click starts. It then builds that child activity from the intent, drives it, and
 * hands its result back to main by hand. Finally it checks the CartManager and DataManager
 * singletons, which persist across calls, and the views that show their state.
 */
package net.selderix.mcxd.ui.module.main;

import static net.selderix.mcxd.Jobs.findList;
import static net.selderix.mcxd.Jobs.findText;
import static net.selderix.mcxd.Jobs.row;
import static net.selderix.mcxd.Jobs.texts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.module.common.TextActivity;
import net.selderix.mcxd.ui.module.main.cart.PercentAdjustActivity;
import net.selderix.mcxd.ui.module.customer.search.CustomerSearchActivity;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CartManager;
import unnamed.DataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 2.x: the main screen and its cart, reached as the app reaches them after a login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainJobsTest {

    /** A device token stored by an earlier login: LoginActivity goes straight to MainActivity. */
    private MainActivity openMain(int reportTab) {
        // Seeds must be set before Jobs.openMain, because opening main reads them. reportTab
        // becomes report_entrance_position: the first test passes 1 and the others pass 0.
        TestPosApplication.office.set("startup", Jobs.shop("add_sale_order", "1", "add_expenditure_order", "1", "add_purchase_order", "1",
                "report_entrance_position", reportTab, "edit_doc_sale", 1));
        // An empty activity_pop row, seeded alongside startup before main opens.
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        return Jobs.openMain("promotion/b");
    }

    /**
     * Lists the request path of each call the back office received, in arrival order and with
     * duplicates kept.
     */
    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        // Keeps the text before the first space, so a record "user/t ..." gives "user/t". A record
        // with no space would make indexOf return -1 and substring throw.
        for (String r : TestPosApplication.office.received()) paths.add(r.substring(0, r.indexOf(' ')));
        return paths;
    }

    /** 2.1: after login the main shell shows its tabs (REPORT when the startup allows it) and runs the sync chain. */
    @Test
    public void mainOpensWithTabsAndSyncChain() {
        MainActivity main = openMain(1);
        List<String> shown = new ArrayList<>();
        // Collects every text shown under the window's decor view into shown.
        texts(main.getWindow().getDecorView(), shown);
        // containsAll ignores order and extra entries; the message prints the collected texts on
        // failure.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Products", "Cart", "Orders", "More")));
        // Calls paths() twice, once for the failure message and once for the check.
        assertTrue(paths().toString(), paths().containsAll(Arrays.asList("user/t", "user/c", "report/a", "goods/a",
                "user/i", "user/j", "promotion/b", "user/s")));
        // Reads the shop id from the DataManager config after main has opened.
        assertEquals(1, DataManager.getInstance().getConfig().getShopId());
        // The pager holds five pages with reportTab set to 1.
        assertEquals(5, main.getMainPagerAdapter().getCount());
    }

    /**
     * 2.7: the cart bar's order-type button lists the allowed types; picking expense makes the cart an expense order;
     * purchase asks for the supplier first, and the button then names the purchase.
     */
    @Test
    public void orderTypeSwitchesToExpenseThenPurchase() {
        // The customer is seeded as type 2, where the search checked in the next test is asked for
        // type 1.
        TestPosApplication.office.add("customers", row("id", 43, "name", "Mill", "phone", "556", "type", 2, "debt", 0, "address_info", row()));
        MainActivity main = openMain(0);
        // Opens the second tab; idling the main looper lets it lay out so the width check below
        // can pass.
        main.slidingTab.getTabAt(1).view.performClick();
        ShadowLooper.idleMainLooper();
        View type = main.findViewById(R.id.btn_choice_order_type);
        assertTrue(type.isShown() && type.getWidth() > 0);
        type.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = Shadows.shadowOf(dialog);
        // Finds the expense entry by its display name, not a fixed position. The list holds only
        // the allowed types, and indexOf gives -1 when it is absent.
        int expense = Arrays.asList(shadow.getItems()).indexOf(Order.getTypeName(5));
        assertTrue(expense >= 0);
        shadow.clickOnItem(expense);
        ShadowLooper.idleMainLooper();
        // 5 is the type code whose name was picked above.
        assertEquals(5, CartManager.getInstance().getOrder().getType());
        type.performClick();
        // A new dialog is shown on the second click, so shadow is taken again from the latest one.
        shadow = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Picking type 2 starts the customer search instead of changing the type at once. The type
        // is checked only after pickCustomer completes it.
        shadow.clickOnItem(Arrays.asList(shadow.getItems()).indexOf(Order.getTypeName(2)));
        ShadowLooper.idleMainLooper();
        pickCustomer(main, Shadows.shadowOf(main).getNextStartedActivity(), "Mill");
        assertEquals(2, CartManager.getInstance().getOrder().getType());
        // The button now shows the name of type 2.
        assertEquals(Order.getTypeName(2), ((TextView) type).getText().toString());
    }

    /** 2.6: the customer name opens the cart bar's menu; "search customer" opens the search, and its pick becomes the cart's customer. */
    @Test
    public void customerPickedFromSearchBecomesCartCustomer() {
        TestPosApplication.office.add("customers", row("id", 42, "name", "Bea", "phone", "555", "type", 1, "debt", 0, "address_info", row()));
        MainActivity main = openMain(0);
        main.findViewById(R.id.btn_customer).performClick();
        ShadowLooper.idleMainLooper();
        // The menu is a PopupWindow, found through the application's shadow rather than the
        // activity.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView items = findList(popup.getContentView());
        int search = -1;
        // Scans the adapter for the item whose id is menu_customer_search. If none matches, search
        // stays -1 and the click below targets position -1.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == R.id.menu_customer_search) search = i;
        }
        items.performItemClick(null, search, search);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CustomerSearchActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so 1 proves the extra was sent.
        assertEquals(1, next.getIntExtra("CUSTOMER_TYPE", 0));
        pickCustomer(main, next, "Bea");
        // Both the cart's customer and the order's customer_id must be 42. They are compared as
        // Long because the getters return Long.
        assertEquals(Long.valueOf(42L), CartManager.getInstance().getCustomer().getId());
        assertEquals(Long.valueOf(42L), CartManager.getInstance().getOrder().getCustomer_id());
        assertEquals("Bea", ((TextView) main.findViewById(R.id.btn_customer)).getText().toString());
    }

    /** On the customer search opened by next, types name and taps the drawn row; its result goes back to main. */
    public static void pickCustomer(MainActivity main, Intent next, String name) {
        // setup() runs the search activity's lifecycle up to resumed before the test types into
        // it.
        CustomerSearchActivity search = Jobs.build(CustomerSearchActivity.class, next).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText(name);
        androidx.recyclerview.widget.RecyclerView list = search.findViewById(R.id.list);
        // Waits until the list has drawn more than one child, then taps the first.
        Jobs.await(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        Jobs.await(search::isFinishing);
        // Hands main the search's result code and intent, as finishing would deliver them to the
        // caller.
        Shadows.shadowOf(main).receiveResult(next, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        Jobs.await(() -> false);
    }

    /** 2.9: the cart bar's remark opens the text page; the text typed there, confirmed by its back arrow, becomes the order's remark and shows on the bar. */
    @Test
    public void remarkFromTextPageIsStoredOnOrder() {
        MainActivity main = openMain(0);
        main.findViewById(R.id.remark_layout).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), next.getComponent().getClassName());
        // Builds the text page from the captured intent so it gets the same extras main sent.
        TextActivity page = Jobs.build(TextActivity.class, next).setup().get();
        ((TextView) page.findViewById(R.id.content)).setText("Deliver Friday");
        androidx.appcompat.widget.Toolbar bar = page.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which includes the back arrow that confirms the
        // text.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(page.isFinishing());
        // Main receives the page's result by hand; idling then lets it update the order and the
        // remark view.
        Shadows.shadowOf(main).receiveResult(next, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("Deliver Friday", CartManager.getInstance().getOrder().getRemark());
        assertEquals("Deliver Friday", ((TextView) main.findViewById(R.id.tv_remark)).getText().toString());
    }

    /** 2.8: for staff who may change a document's prices, the opened cart bar's percent discount opens its page; 85 entered and confirmed by back sets an 85% order discount. */
    @Test
    public void percentDiscountIsAppliedToOrder() {
        MainActivity main = openMain(0);
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).view.performClick();
        // Opens the cart bar so its price-adjust row is shown.
        main.findViewById(R.id.btn_show).performClick();
        // Finds the percent row by its string resource's text, inside price_adjust_layout.
        View percent = findText(main.findViewById(R.id.price_adjust_layout), main.getString(R.string.discount_adjust));
        assertTrue(percent.isShown());
        percent.performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PercentAdjustActivity.class.getName(), next.getComponent().getClassName());
        PercentAdjustActivity page = Jobs.build(PercentAdjustActivity.class, next).setup().get();
        ((TextView) page.findViewById(R.id.percent_edit_text)).setText("85");
        // Back confirms the entry, and the order is checked right after without handing any result
        // to main.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // 85 typed gives a discount of 0.85, compared within 1e-9.
        assertEquals(0.85, CartManager.getInstance().getOrder().getDiscount().doubleValue(), 1e-9);
        // The order's discount type is expected to be 0 after a percent entry.
        assertEquals(0, CartManager.getInstance().getOrder().getDiscountType());
    }


    /** 2.9: with transport ways set (plugin 101), the opened cart bar's freight row lists them; the way tapped and the fee typed go on the order. */
    @Test
    public void freightWayAndFeeGoOnTheOrder() {
        // Seeds startup directly instead of through openMain. Only add_sale_order and plugin 101
        // are set; plugin 101 is active, with a JSON list of two way names.
        TestPosApplication.office.set("startup", Jobs.shop("add_sale_order", "1", "plugins_info",
                Arrays.asList(row("plugins_id", 101, "status", 1, "setting_string", "[\"Express\",\"Pickup\"]"))));
        TestPosApplication.office.set("pop", row("activity_pop", row()));
        MainActivity main = Jobs.openMain("promotion/b");
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).view.performClick();
        main.findViewById(R.id.btn_show).performClick();
        // The clickable part is the container view inside the freight item.
        View freight = main.findViewById(R.id.freight_item).findViewById(R.id.container);
        assertTrue(freight.isShown());
        freight.performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        net.selderix.mcxd.ui.module.main.cart.TransferWayActivity ways =
                Jobs.build(net.selderix.mcxd.ui.module.main.cart.TransferWayActivity.class, next).setup().get();
        // Looks for the row showing "Express" in the list built from the plugin's setting.
        View express = findText(ways.findViewById(R.id.recyclerView), "Express");
        assertTrue(express.isShown());
        express.performClick();
        // The fee dialog is an appcompat AlertDialog, so it is fetched with
        // ShadowDialog.getLatestDialog rather than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog fee = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) fee.findViewById(R.id.etOfferMoney)).setText("12");
        ShadowLooper.idleMainLooper();
        fee.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the fee finishes the ways page on its own, with no result handed to main
        // here.
        assertTrue(ways.isFinishing());
        assertEquals("Express", CartManager.getInstance().getOrder().getShipping_name());
        // The typed "12" is stored as the double 12.0.
        assertEquals(12.0, CartManager.getInstance().getOrder().getShipping_price(), 1e-9);
    }

}
