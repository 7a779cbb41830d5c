/*
 * Keeps an in-memory map from string resource ids to their text, so frequently used labels can be
 * fetched without going to Resources each time. preload fills the map from a given Context.
 * getString serves from the map and falls back to the application context's resources for any id
 * not preloaded, so it returns text before or without preloading, just read directly. getInstance
 * creates one shared instance lazily.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.HashMap;
import java.util.Map;

import net.selderix.mcxd.App;

public class StringCache {

    /**
     * Created on the first getInstance call and kept for the life of the process, so cached texts
     * stay in place until preload runs again.
     */
    private static StringCache instance;
    /**
     * Keys are R.string ids; values are texts resolved for the configuration of the Context passed
     * to the latest preload. A configuration change shows up only after preload is called again.
     */
    private Map<Integer, String> strings = new HashMap<>();

    public static StringCache getInstance() {
        if (instance == null) {
            instance = new StringCache();
        }
        return instance;
    }

    /**
     * Clearing first makes each call replace the whole cache rather than merge into it, so no
     * entry from an earlier context survives. Every id is resolved at once. If one fails with
     * Resources.NotFoundException, the exception stops the remaining puts and leaves the map
     * partly filled.
     */
    public void preload(Context context) {
        strings.clear();
        strings.put(R.string.order_status_all, loadString(context, R.string.order_status_all));
        strings.put(R.string.order_type_expense, loadString(context, R.string.order_type_expense));
        strings.put(R.string.shipping_some, loadString(context, R.string.shipping_some));
        strings.put(R.string.shipping_none_full, loadString(context, R.string.shipping_none_full));
        strings.put(R.string.category_all, loadString(context, R.string.category_all));
        // Date labels are stored as separate short and _full keys, such as date_month_full here
        // and date_month further down, and each is looked up on its own.
        strings.put(R.string.date_month_full, loadString(context, R.string.date_month_full));
        strings.put(R.string.preloaded_text_237, loadString(context, R.string.preloaded_text_237));
        strings.put(R.string.payment_all, loadString(context, R.string.payment_all));
        strings.put(R.string.date_custom_full, loadString(context, R.string.date_custom_full));
        strings.put(R.string.shipping_some_full, loadString(context, R.string.shipping_some_full));
        strings.put(R.string.payment_status_all, loadString(context, R.string.payment_status_all));
        strings.put(R.string.advance_mark_advance, loadString(context, R.string.advance_mark_advance));
        strings.put(R.string.shipping_all, loadString(context, R.string.shipping_all));
        strings.put(R.string.order_status_edited, loadString(context, R.string.order_status_edited));
        strings.put(R.string.preloaded_text_281, loadString(context, R.string.preloaded_text_281));
        strings.put(R.string.preloaded_text_17c, loadString(context, R.string.preloaded_text_17c));
        strings.put(R.string.preloaded_text_38a, loadString(context, R.string.preloaded_text_38a));
        strings.put(R.string.date_yesterday, loadString(context, R.string.date_yesterday));
        strings.put(R.string.order_type_inventory, loadString(context, R.string.order_type_inventory));
        strings.put(R.string.tag_unlimited, loadString(context, R.string.tag_unlimited));
        strings.put(R.string.printer_tag, loadString(context, R.string.printer_tag));
        strings.put(R.string.date_week, loadString(context, R.string.date_week));
        strings.put(R.string.preloaded_text_34f, loadString(context, R.string.preloaded_text_34f));
        strings.put(R.string.preloaded_text_1c3, loadString(context, R.string.preloaded_text_1c3));
        strings.put(R.string.preloaded_text_16e, loadString(context, R.string.preloaded_text_16e));
        strings.put(R.string.order_status_edited_full, loadString(context, R.string.order_status_edited_full));
        strings.put(R.string.order_type_advance, loadString(context, R.string.order_type_advance));
        strings.put(R.string.date_three_months, loadString(context, R.string.date_three_months));
        strings.put(R.string.date_today, loadString(context, R.string.date_today));
        strings.put(R.string.date_week_full, loadString(context, R.string.date_week_full));
        strings.put(R.string.preloaded_text_110, loadString(context, R.string.preloaded_text_110));
        strings.put(R.string.shipping_none, loadString(context, R.string.shipping_none));
        strings.put(R.string.date_month, loadString(context, R.string.date_month));
        strings.put(R.string.date_yesterday_full, loadString(context, R.string.date_yesterday_full));
        strings.put(R.string.order_type_transfer, loadString(context, R.string.order_type_transfer));
        strings.put(R.string.payment_all_full, loadString(context, R.string.payment_all_full));
        strings.put(R.string.payment_some, loadString(context, R.string.payment_some));
        strings.put(R.string.printer_thermal, loadString(context, R.string.printer_thermal));
        strings.put(R.string.preloaded_text_238, loadString(context, R.string.preloaded_text_238));
        strings.put(R.string.refund_unpaid, loadString(context, R.string.refund_unpaid));
        strings.put(R.string.payment_none_full, loadString(context, R.string.payment_none_full));
        strings.put(R.string.payment_some_full, loadString(context, R.string.payment_some_full));
        strings.put(R.string.preloaded_text_176, loadString(context, R.string.preloaded_text_176));
        strings.put(R.string.default_supplier_name, loadString(context, R.string.default_supplier_name));
        strings.put(R.string.order_type_purchase, loadString(context, R.string.order_type_purchase));
        strings.put(R.string.date_today_full, loadString(context, R.string.date_today_full));
        strings.put(R.string.preloaded_text_290, loadString(context, R.string.preloaded_text_290));
        strings.put(R.string.order_type_factory, loadString(context, R.string.order_type_factory));
        strings.put(R.string.preloaded_text_3f4, loadString(context, R.string.preloaded_text_3f4));
        strings.put(R.string.preloaded_text_28d, loadString(context, R.string.preloaded_text_28d));
        strings.put(R.string.preloaded_text_3fa, loadString(context, R.string.preloaded_text_3fa));
        strings.put(R.string.default_purchase_customer, loadString(context, R.string.default_purchase_customer));
        strings.put(R.string.preloaded_text_310, loadString(context, R.string.preloaded_text_310));
        strings.put(R.string.category_bought, loadString(context, R.string.category_bought));
        strings.put(R.string.preloaded_text_28c, loadString(context, R.string.preloaded_text_28c));
        strings.put(R.string.preloaded_text_255, loadString(context, R.string.preloaded_text_255));
        strings.put(R.string.order_type_supply_foreign, loadString(context, R.string.order_type_supply_foreign));
        strings.put(R.string.preloaded_text_493, loadString(context, R.string.preloaded_text_493));
        strings.put(R.string.preloaded_text_495, loadString(context, R.string.preloaded_text_495));
        strings.put(R.string.preloaded_text_494, loadString(context, R.string.preloaded_text_494));
        strings.put(R.string.preloaded_text_492, loadString(context, R.string.preloaded_text_492));
        strings.put(R.string.order_type_pre_sale_short, loadString(context, R.string.order_type_pre_sale_short));
        strings.put(R.string.advance_mark_normal, loadString(context, R.string.advance_mark_normal));
        strings.put(R.string.order_type_advance_full, loadString(context, R.string.order_type_advance_full));
        strings.put(R.string.order_type_pre_sale, loadString(context, R.string.order_type_pre_sale));
        strings.put(R.string.preloaded_text_26c, loadString(context, R.string.preloaded_text_26c));
        strings.put(R.string.preloaded_text_1ef, loadString(context, R.string.preloaded_text_1ef));
        strings.put(R.string.preloaded_text_461, loadString(context, R.string.preloaded_text_461));
        strings.put(R.string.preloaded_text_325, loadString(context, R.string.preloaded_text_325));
        // The plugin_* labels are cached in the same map; getString treats them no differently
        // from the order and date labels.
        strings.put(R.string.plugin_keyboard_mode, loadString(context, R.string.plugin_keyboard_mode));
        strings.put(R.string.plugin_search_mode, loadString(context, R.string.plugin_search_mode));
        strings.put(R.string.plugin_language, loadString(context, R.string.plugin_language));
        strings.put(R.string.plugin_auto_print, loadString(context, R.string.plugin_auto_print));
        strings.put(R.string.plugin_307_name, loadString(context, R.string.plugin_307_name));
        strings.put(R.string.plugin_text_size, loadString(context, R.string.plugin_text_size));
        strings.put(R.string.plugin_my_orders, loadString(context, R.string.plugin_my_orders));
        strings.put(R.string.plugin_price_tags, loadString(context, R.string.plugin_price_tags));
        // preloaded_text_dc is put here and again below. HashMap.put replaces the value, so the
        // map keeps one entry for it, loaded twice from the same context.
        strings.put(R.string.preloaded_text_dc, loadString(context, R.string.preloaded_text_dc));
        strings.put(R.string.please_wait, loadString(context, R.string.please_wait));
        strings.put(R.string.preloaded_text_3e8, loadString(context, R.string.preloaded_text_3e8));
        strings.put(R.string.preloaded_text_3eb, loadString(context, R.string.preloaded_text_3eb));
        strings.put(R.string.print_success, loadString(context, R.string.print_success));
        strings.put(R.string.preloaded_text_41f, loadString(context, R.string.preloaded_text_41f));
        strings.put(R.string.shipping_all_full, loadString(context, R.string.shipping_all_full));
        strings.put(R.string.preloaded_text_453, loadString(context, R.string.preloaded_text_453));
        strings.put(R.string.image_picker_failed, loadString(context, R.string.image_picker_failed));
        strings.put(R.string.update_title, loadString(context, R.string.update_title));
        strings.put(R.string.update_downloading_text, loadString(context, R.string.update_downloading_text));
        strings.put(R.string.update_ticker, loadString(context, R.string.update_ticker));
        strings.put(R.string.update_install_failed, loadString(context, R.string.update_install_failed));
        strings.put(R.string.place_order_failed, loadString(context, R.string.place_order_failed));
        strings.put(R.string.not_filled, loadString(context, R.string.not_filled));
        strings.put(R.string.preloaded_text_34e, loadString(context, R.string.preloaded_text_34e));
        strings.put(R.string.category_expense, loadString(context, R.string.category_expense));
        strings.put(R.string.prepaid_amount, loadString(context, R.string.prepaid_amount));
        strings.put(R.string.unpaid, loadString(context, R.string.unpaid));
        strings.put(R.string.shipping_status_all, loadString(context, R.string.shipping_status_all));
        strings.put(R.string.date_custom, loadString(context, R.string.date_custom));
        strings.put(R.string.order_type_unknown, loadString(context, R.string.order_type_unknown));
        strings.put(R.string.preloaded_text_460, loadString(context, R.string.preloaded_text_460));
        strings.put(R.string.order_type_supply, loadString(context, R.string.order_type_supply));
        strings.put(R.string.order_type_retail, loadString(context, R.string.order_type_retail));
        strings.put(R.string.order_type_return, loadString(context, R.string.order_type_return));
        strings.put(R.string.order_type_sale, loadString(context, R.string.order_type_sale));
        strings.put(R.string.preloaded_text_383, loadString(context, R.string.preloaded_text_383));
        strings.put(R.string.preloaded_text_4bc, loadString(context, R.string.preloaded_text_4bc));
        strings.put(R.string.preloaded_text_4bb, loadString(context, R.string.preloaded_text_4bb));
        strings.put(R.string.preloaded_text_4b9, loadString(context, R.string.preloaded_text_4b9));
        strings.put(R.string.preloaded_text_4ba, loadString(context, R.string.preloaded_text_4ba));
        strings.put(R.string.preloaded_text_dc, loadString(context, R.string.preloaded_text_dc));
        strings.put(R.string.preloaded_text_452, loadString(context, R.string.preloaded_text_452));
        strings.put(R.string.preloaded_text_44f, loadString(context, R.string.preloaded_text_44f));
        strings.put(R.string.preloaded_text_3d7, loadString(context, R.string.preloaded_text_3d7));
        strings.put(R.string.order_type_sale_default, loadString(context, R.string.order_type_sale_default));
        strings.put(R.string.item_menu_change_price, loadString(context, R.string.item_menu_change_price));
        strings.put(R.string.date_three_months_full, loadString(context, R.string.date_three_months_full));
        strings.put(R.string.preloaded_text_2ab, loadString(context, R.string.preloaded_text_2ab));
        strings.put(R.string.preloaded_text_40a, loadString(context, R.string.preloaded_text_40a));
        strings.put(R.string.preloaded_text_339, loadString(context, R.string.preloaded_text_339));
        strings.put(R.string.preloaded_text_16d, loadString(context, R.string.preloaded_text_16d));
        // The common OK and cancel texts are cached too, so callers using getString for them read
        // from the map once preload has run.
        strings.put(R.string.public_OK, loadString(context, R.string.public_OK));
        strings.put(R.string.public_cancel, loadString(context, R.string.public_cancel));
        strings.put(R.string.preloaded_text_1ba, loadString(context, R.string.preloaded_text_1ba));
        strings.put(R.string.preloaded_text_1b9, loadString(context, R.string.preloaded_text_1b9));
        strings.put(R.string.function_customers, loadString(context, R.string.function_customers));
        strings.put(R.string.preloaded_text_109, loadString(context, R.string.preloaded_text_109));
        strings.put(R.string.plugin_scan_setting, loadString(context, R.string.plugin_scan_setting));
        strings.put(R.string.preloaded_text_4e, loadString(context, R.string.preloaded_text_4e));
        // After this last put, the map holds one entry per distinct id in the list.
        strings.put(R.string.preloaded_text_31, loadString(context, R.string.preloaded_text_31));
    }

    /**
     * Resolves through the passed context's Resources, so the text follows that context's
     * configuration rather than the application context used as the fallback.
     */
    private String loadString(Context context, @StringRes int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Returns the cached text when the id was preloaded. Otherwise it reads from App.getContext()
     * resources on every call without storing the result, so uncached ids never enter the map.
     * Example: after preload, getString(R.string.please_wait) comes from the map; an id not in the
     * list always goes to resources.
     */
    public String getString(@StringRes int resId) {
        if (strings == null || !strings.containsKey(resId)) {
            return App.getContext().getResources().getString(resId);
        }
        // containsKey was checked just above, so this returns the text stored at preload time,
        // even if resources have changed since.
        return strings.get(resId);
    }
}
