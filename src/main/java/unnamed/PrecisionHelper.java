/*
 * Turns a precision type code into a count of decimal digits. Some codes map to fixed counts, and
 * others are read from the shop Config through DataManager on every call. It also reports whether
 * goods quantities allow decimals.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import net.selderix.mcxd.bean.Config;

public final class PrecisionHelper {
    public static final PrecisionHelper INSTANCE = new PrecisionHelper();

    private PrecisionHelper() {
    }


    /**
     * Kotlin default-argument bridge. Bit 1 of the mask substitutes type 10, which reaches the
     * default branch and yields 2.
     */
    public static /* synthetic */ int getCommonPrecision$default(int type, int mask, Object obj) {
        if ((mask & 1) != 0) {
            type = 10;
        }
        return getCommonPrecision(type);
    }

    public static final int getCommonPrecision(int type) {
        // Fixed results: 11 and 14 give 0, 15 gives 4, 19 gives 6, and any other code, such as 10
        // or 13, gives 2. Codes 12, 16, 17 and 18 return the current Config value.
        switch (type) {
            case 11:
            case 14:
                return 0;
            case 12:
                Config config = DataManager.getInstance().getConfig();
                Intrinsics.checkNotNullExpressionValue(config, "DataManager.getInstance().config");
                return config.getGoodsQuantityPrecision();
            case 18:
                Config config2 = DataManager.getInstance().getConfig();
                Intrinsics.checkNotNullExpressionValue(config2, "DataManager.getInstance().config");
                return config2.getGoodsPricePrecision();
            case 15:
                return 4;
            case 16:
                Config config3 = DataManager.getInstance().getConfig();
                Intrinsics.checkNotNullExpressionValue(config3, "DataManager.getInstance().config");
                return config3.getDiscountPricePrecision();
            case 17:
                Config config4 = DataManager.getInstance().getConfig();
                Intrinsics.checkNotNullExpressionValue(config4, "DataManager.getInstance().config");
                return config4.getSkuSubPricePrecision();
            case 19:
                return 6;
            default:
                return 2;
        }
    }


    public static final boolean isDecimalPrecision() {
        Config config = DataManager.getInstance().getConfig();
        Intrinsics.checkNotNullExpressionValue(config, "DataManager.getInstance().config");
        // Uses the same Config value that type 12 returns: a precision of 3 gives true, and 0
        // gives false.
        return config.getGoodsQuantityPrecision() != 0;
    }
}
