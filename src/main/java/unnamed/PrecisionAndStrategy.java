/*
 * Immutable pair of a rounding strategy and a precision type code, with shared instances for
 * price, quantity, discount and similar values. All the shared instances come from the masked
 * constructor, which fills in defaults: strategy 1, type 10. Their type codes 10 to 18 are the
 * same literals that PrecisionHelper.getCommonPrecision switches on. Several getters under
 * different names return the same objects.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrecisionAndStrategy {
    private final int strategy;
    private final int type;
    public static final Companion Companion = new Companion(null);
    /**
     * Mask 3 replaces both arguments, so PRICE ends up as strategy 1, type 10.
     */
    private static final PrecisionAndStrategy PRICE = new PrecisionAndStrategy(0, 0, 3, null);

    /**
     * Mask 1 replaces only the strategy, so QUANTITY is strategy 1, type 11. Every shared instance
     * therefore has strategy 1 and differs only in type.
     */
    private static final PrecisionAndStrategy QUANTITY = new PrecisionAndStrategy(0, 11, 1, null);

    private static final PrecisionAndStrategy COMMON = new PrecisionAndStrategy(0, 12, 1, null);

    private static final PrecisionAndStrategy DISCOUNT = new PrecisionAndStrategy(0, 13, 1, null);

    private static final PrecisionAndStrategy INTEGER = new PrecisionAndStrategy(0, 18, 1, null);

    private static final PrecisionAndStrategy PRICE_GOODS = new PrecisionAndStrategy(0, 14, 1, null);

    private static final PrecisionAndStrategy PRICE_SKU_SUB = new PrecisionAndStrategy(0, 15, 1, null);

    private static final PrecisionAndStrategy PRICE_AFTER_DISCOUNT = new PrecisionAndStrategy(0, 16, 1, null);

    private static final PrecisionAndStrategy UNIT_QUANTITY = new PrecisionAndStrategy(0, 17, 1, null);

    /**
     * Offers three of the static getters again as instance methods, returning the same shared
     * objects.
     */
    public final static class Companion {
        public final PrecisionAndStrategy getCommon() {
            return COMMON;
        }

        public final PrecisionAndStrategy getDiscount() {
            return DISCOUNT;
        }

        public final PrecisionAndStrategy getInteger() {
            return INTEGER;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public PrecisionAndStrategy(int strategy, int type) {
        this.strategy = strategy;
        this.type = type;
    }

    // mask bit 1 selects the default strategy, bit 2 the default type
    public PrecisionAndStrategy(int strategy, int type, int mask, DefaultConstructorMarker marker) {
        // Worked example: (0, 11, 1) has mask & 1 set, giving strategy 1, and mask & 2 clear,
        // keeping type 11. (0, 0, 3) gives (1, 10).
        this((mask & 1) != 0 ? 1 : strategy, (mask & 2) != 0 ? 10 : type);
    }

    /**
     * Has the same values as PRICE but is a new object. Since equals is not overridden, compare
     * through the getters rather than with equals or ==.
     */
    public PrecisionAndStrategy() {
        this(0, 0, 3, null);
    }

    public final int getStrategy() {
        return this.strategy;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // Prints the type before the strategy, the reverse of the constructor's argument order.
        return "PrecisionAndStrategy{type=" + this.type + ", strategy=" + this.strategy + "}";
    }

    public static final PrecisionAndStrategy getPrice() {
        return PRICE;
    }

    public static final PrecisionAndStrategy getQuantity() {
        return QUANTITY;
    }

    public static final PrecisionAndStrategy getCommon() {
        return COMMON;
    }

    public static final PrecisionAndStrategy getDiscount() {
        return DISCOUNT;
    }

    public static final PrecisionAndStrategy getInteger() {
        return INTEGER;
    }

    public static final PrecisionAndStrategy getPriceGoods() {
        return PRICE_GOODS;
    }

    public static final PrecisionAndStrategy getPriceSkuSub() {
        return PRICE_SKU_SUB;
    }

    public static final PrecisionAndStrategy getPriceAfterDiscount() {
        return PRICE_AFTER_DISCOUNT;
    }

    public static final PrecisionAndStrategy getUnitQuantity() {
        return UNIT_QUANTITY;
    }

    // The names the callers use for the shared instances above.

    public static final PrecisionAndStrategy getDiscountPrecision() {
        // Returns the same instance as getDiscount, so == holds whichever name a caller used.
        return DISCOUNT;
    }

    public static final PrecisionAndStrategy getCommonPrecision() {
        return COMMON;
    }

    public static final PrecisionAndStrategy getIntegerPrecision() {
        return INTEGER;
    }

    public static final PrecisionAndStrategy getQuantityPrecision() {
        return QUANTITY;
    }

    /**
     * Same instance as getPrice.
     */
    public static final PrecisionAndStrategy priceStrategy() {
        return PRICE;
    }
}
