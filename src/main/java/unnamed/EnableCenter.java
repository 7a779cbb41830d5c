/*
 * Answers feature checks from DataManager's plugin state through a singleton. Size-ratio checks
 * need both the SIZE_RATIO plugin to be active and the product or caller to report a size ratio.
 */
package unnamed;

import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.bean.Plugin;

public final class EnableCenter {
    public static final EnableCenter instance = new EnableCenter();

    private EnableCenter() {
    }

    public static final boolean isProductSizeRatioEnable(Product product) {
        return instance.isPluginEnable(Plugin.SIZE_RATIO) && product.hasSizeRatio();
    }

    public static final boolean isSizeRatioEnable(boolean hasSizeRatio) {
        return instance.isPluginEnable(Plugin.SIZE_RATIO) && hasSizeRatio;
    }

    public final boolean isPluginEnable(int pluginId) {
        return DataManager.getInstance().isPluginActive(pluginId);
    }

    /**
     * True only when plugin 135 is active and the Config allows customer prices. The Config is
     * read only in that case, and it must then be non-null.
     */
    public static final boolean isCustomerPriceEnable() {
        DataManager dataManager = DataManager.getInstance();
        if (dataManager.isPlugin135Active()) {
            DataManager dataManager2 = DataManager.getInstance();
            Config config = dataManager2.getConfig();
            if (config.isUseCustomerPriceEnable()) return true;
        }
        return false;
    }
}
