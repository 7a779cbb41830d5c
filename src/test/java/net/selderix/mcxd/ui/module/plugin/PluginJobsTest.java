package net.selderix.mcxd.ui.module.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import net.selderix.mcxd.Jobs;
import net.selderix.mcxd.R;
import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.Plugin;
import net.selderix.mcxd.ui.module.flutter.base.FlutterContainerActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;
import net.selderix.mcxd.ui.module.product.choose.ProductListSettingActivity;
import net.selderix.mcxd.ui.module.web.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppSettingsStore;
import unnamed.FlutterBootstrap;
import unnamed.LocalSettingHelper;

import static net.selderix.mcxd.Jobs.tap;
import static net.selderix.mcxd.Jobs.await;
import static net.selderix.mcxd.ui.module.account.AccountJobsTest.login;
import static net.selderix.mcxd.ui.module.account.AccountJobsTest.openFromFlutter;
import static net.selderix.mcxd.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plugin centre and the local settings its pages keep. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PluginJobsTest {
    private PluginActivity centre;
    private MainActivity main;

    /** Logged in with one web-set server plugin; the More page's "more sales" entry opens the plugin centre. */
    @Before
    public void openPluginCentre() {
        // The local setting is cached for the process; a new run reads it from the store.
        LocalSettingHelper.INSTANCE.setCachSetting(null);
        main = login("plugins_info", Arrays.asList(row("id", 9, "plugins_id", 300, "status", 1, "commande_is_show", 1,
                "commande_is_setting", 1, "name", "Coupons", "url", "http://127.0.0.1/coupons.html"))).get();
        Intent open = openFromFlutter("native://more_sales", new HashMap<>());
        assertEquals(PluginActivity.class.getName(), open.getComponent().getClassName());
        centre = Jobs.build(PluginActivity.class, open).setup().get();
    }

    /** Opens a plugin's page from the centre and starts that page. */
    private ActivityController<PluginDetailActivity> openPlugin(int pluginId) {
        ListView list = centre.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Plugin) list.getAdapter().getItem(i)).getPluginId() == pluginId) {
                // The user scrolls to the plugin's drawn row and taps it.
                list.setSelection(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                assertTrue(row.isShown() && row.getHeight() > 0);
                list.performItemClick(row, i, i);
                Intent next = shadowOf(centre).getNextStartedActivity();
                assertEquals(PluginDetailActivity.class.getName(), next.getComponent().getClassName());
                return Jobs.build(PluginDetailActivity.class, next).setup();
            }
        }
        throw new AssertionError("plugin " + pluginId + " not listed");
    }

    /** The same page after the process starts again: the setting is read back from the store. */
    private ActivityController<PluginDetailActivity> reopen(int pluginId) {
        LocalSettingHelper.INSTANCE.setCachSetting(null);
        return openPlugin(pluginId);
    }

    /** Taps the drawn row at position (headers counted). */
    private static void pick(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.item_layout);
        Jobs.tap(row);
    }

    private static boolean checked(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.item_checked).getVisibility() == View.VISIBLE;
    }

    /** Local plugins come first; a web-set plugin opens its page in the web view with script on and a save button. */
    @Test
    public void pluginCentreListsAndOpensPlugins() {
        ListView list = centre.findViewById(R.id.list);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(((Plugin) list.getAdapter().getItem(i)).getPluginId());
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList(-301, -302, -304, -309, 300)));
        assertEquals(ids.size() - 1, ids.indexOf(300));
        list.performItemClick(null, ids.indexOf(300), ids.indexOf(300));
        Intent web = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/coupons.html", web.getStringExtra("WEB_URL"));
        assertTrue(web.getBooleanExtra("WEB_SHOW_SAVE", false));
    }

    /** Auto print on create and the print mark are switched on and still on when the page opens again. */
    @Test
    public void printingSwitchesAreKept() {
        PluginDetailActivity page = openPlugin(-301).get();
        ((SwitchCompat) page.findViewById(R.id.auto_printer_create_order)).performClick();
        ((SwitchCompat) page.findViewById(R.id.print_Mark)).performClick();
        page = reopen(-301).get();
        assertTrue(((SwitchCompat) page.findViewById(R.id.auto_printer_create_order)).isChecked());
        assertTrue(((SwitchCompat) page.findViewById(R.id.print_Mark)).isChecked());
        assertFalse(((SwitchCompat) page.findViewById(R.id.auto_printer_edit_order)).isChecked());
    }

    /** Keeping the cart on place-order and a single plugin flag (-305) are stored and shown again. */
    @Test
    public void cartAndOrderSwitchesAreKept() {
        PluginDetailActivity cart = openPlugin(-309).get();
        ((SwitchCompat) cart.findViewById(R.id.place_Switch)).performClick();
        PluginDetailActivity flag = openPlugin(-305).get();
        ((SwitchCompat) flag.findViewById(R.id.plugin_switch)).performClick();
        flag.onBackPressed();
        assertTrue(flag.isFinishing());

        assertTrue(((SwitchCompat) reopen(-309).get().findViewById(R.id.place_Switch)).isChecked());
        assertFalse(((SwitchCompat) reopen(-309).get().findViewById(R.id.edit_switch)).isChecked());
        assertTrue(((SwitchCompat) reopen(-305).get().findViewById(R.id.plugin_switch)).isChecked());
    }

    /** A larger text size is stored; leaving the page hands the scale to Flutter and restarts the main screen. */
    @Test
    public void textSizeGoesToFlutterAndRestarts() {
        List<String> dart = new ArrayList<>();
        FlutterBootstrap.getInstance().getEngine().getDartExecutor().setDartMethodCallHandler("com.solriro.flutter/base",
                (call, result) -> dart.add(call.method + " " + call.arguments));
        PluginDetailActivity page = openPlugin(-302).get();
        ListView sizes = page.findViewById(R.id.lv);
        assertTrue(checked(sizes, 0));
        pick(sizes, 2);
        assertEquals(2, AppSettingsStore.INSTANCE.getTextFontSize());
        page.onBackPressed();
        assertTrue(dart.toString(), dart.contains("setFontScale {fontScale=1.25}"));
        Intent restart = shadowOf(page).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(checked(reopen(-302).get().findViewById(R.id.lv), 2));
    }

    /** The centre hands -306 to the Flutter language page; the native language page downloads the chosen language, keeps it and restarts on main. */
    @Test
    public void languageIsDownloadedAndKept() {
        ListView list = centre.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Plugin) list.getAdapter().getItem(i)).getPluginId() == -306) list.performItemClick(null, i, i);
        }
        assertEquals(FlutterContainerActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        TestPosApplication.office.add("texts", row("lang", "en", "key", "title_plugin", "text", "Plugins"));
        List<String> dart = new ArrayList<>();
        FlutterBootstrap.getInstance().getEngine().getDartExecutor().setDartMethodCallHandler("com.solriro.flutter/base",
                (call, result) -> dart.add(call.method + " " + call.arguments));
        Bundle bundle = new Bundle();
        bundle.putInt("PLUGIN_ID", -306);
        bundle.putStringArrayList("PLUGIN_DETAILS", new ArrayList<>(Arrays.asList("System", "Chinese (simplified)", "Chinese (traditional)", "English")));
        PluginDetailActivity page = Jobs.build(PluginDetailActivity.class, new Intent().putExtra("EXTRA_BUNDLE", bundle)).setup().get();
        pick(page.findViewById(R.id.lv), 3);
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(3, AppSettingsStore.INSTANCE.getLanguageMode());
        assertTrue(TestPosApplication.office.received().toString().contains("language/get {lang=en"));
        assertTrue(dart.toString(), dart.contains("updateLanguage null"));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Manual keyboard, picture search results and PDA mode are stored and shown again. */
    @Test
    public void inputAndScanModesAreKept() {
        pick(openPlugin(-304).get().findViewById(R.id.lv), 2);
        pick(openPlugin(-300).get().findViewById(R.id.lv2), 3);
        ((SwitchCompat) openPlugin(-311).get().findViewById(R.id.plugin_switch)).performClick();

        assertEquals(1, LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_KEYBOARD_MODE"));
        assertTrue(AppSettingsStore.INSTANCE.isPdaMode());
        assertTrue(checked(reopen(-304).get().findViewById(R.id.lv), 2));
        assertTrue(checked(reopen(-300).get().findViewById(R.id.lv2), 3));
        assertTrue(((SwitchCompat) reopen(-311).get().findViewById(R.id.plugin_switch)).isChecked());
    }

    /** The drawn Settings of the Products page's product list opens its settings. */
    private ActivityController<ProductListSettingActivity> openProductListSettings() {
        tap(main.getMainPagerAdapter().getProductFragment().getView().findViewById(R.id.btnProductList));
        net.selderix.mcxd.ui.module.product.choose.ProductActivity list = Jobs.build(net.selderix.mcxd.ui.module.product.choose.ProductActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tap(list.findViewById(R.id.setting));
        return Jobs.build(ProductListSettingActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** Two columns and price display, tapped on their drawn choices, are stored and shown again when the product-list settings reopen. */
    @Test
    public void productListDisplayIsKept() {
        ActivityController<ProductListSettingActivity> settings = openProductListSettings();
        tap(settings.get().findViewById(R.id.ll_span_count2));
        tap(settings.get().findViewById(R.id.ll_mode_price));
        settings.pause().stop().destroy();
        LocalSettingHelper.INSTANCE.setCachSetting(null);
        assertEquals(2, LocalSettingHelper.INSTANCE.getProductListShowCount());
        assertEquals(1, LocalSettingHelper.INSTANCE.getLocalKeySetting("PRODUCT_NUMBER_OR_PRICE"));
        // The screen writes back the column count it read when it opens, so a wrong read would show here.
        openProductListSettings();
        assertEquals(2, LocalSettingHelper.INSTANCE.getProductListShowCount());
    }

    /** In a purchase, the bought category kept last, behind the back office's not-for-sale box, is stored last again. */
    @Test
    public void boughtCategoryStaysLastInAPurchase() {
        main = login("plugins_info", new ArrayList<>(), "add_purchase_order", "1",
                "goods_box", Arrays.asList(row("id", 31, "name", "not_sales", "desc", row("show", 1, "name", "Not for sale")))).get();
        TestPosApplication.office.add("customers", row("name", "Yan Supplies", "phone", "13800000000", "type", 2, "debt", 0));
        List<net.selderix.mcxd.bean.ProductCategory> categories = unnamed.DataManager.getInstance().getProductCategories();
        categories.add(categories.remove(0));
        LocalSettingHelper.INSTANCE.setOrderCategories(categories);
        main.findViewById(R.id.btn_choice_order_type).performClick();
        org.robolectric.shadows.ShadowAlertDialog types = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        types.clickOnItem(Arrays.asList(types.getItems()).indexOf(net.selderix.mcxd.dao.Order.getTypeName(2)));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        net.selderix.mcxd.ui.module.main.MainJobsTest.pickCustomer(main, shadowOf(main).getNextStartedActivity(), "Yan Supplies");
        openProductListSettings().pause().stop().destroy();
        net.selderix.mcxd.bean.ProductCategory[] saved = new com.google.gson.Gson().fromJson(
                LocalSettingHelper.INSTANCE.getOrderCategories(), net.selderix.mcxd.bean.ProductCategory[].class);
        assertEquals(-9998, saved[saved.length - 1].id);
    }
}
