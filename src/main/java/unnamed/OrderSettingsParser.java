package unnamed;

import android.text.TextUtils;

/**
 * Reads an order's SET column into OrderSettings; empty or unreadable text gives the defaults.
 */
public final class OrderSettingsParser {
    public static final OrderSettingsParser parser = new OrderSettingsParser();

    private OrderSettingsParser() {
    }

    public OrderSettings parse(String set) {
        if (TextUtils.isEmpty(set)) {
            return new OrderSettings();
        }
        OrderSettings settings = JsonHelper.getInstance().fromJson(set, OrderSettings.class);
        return settings == null ? new OrderSettings() : settings;
    }
}
