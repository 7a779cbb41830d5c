/*
 * Holds a promotion coupon: an id, a type, a name, a value and a threshold condition.
 * getDeductionValue turns an order total into a deduction. Type 1 is a fixed amount capped at the
 * total. Type 2 is the product of the total and value. Any other type yields zero. When the coupon
 * cannot apply in full, it also clears the coupon stored in OrderSetHelper. The no-argument
 * constructor goes through the mask constructor to fill in defaults.
 */
package unnamed;

import java.math.BigDecimal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import net.selderix.mcxd.sp.OrderSetHelper;

public final class PromotionCoupon {
    private String id;
    /**
     * Only 1 and 2 change the deduction; the mask defaults give 1.
     */
    private int type;
    @NotNull
    private String name;
    @NotNull
    private BigDecimal value;
    /**
     * Threshold that totalPrice must satisfy through moreThanEquals before any deduction is given.
     */
    @NotNull
    private BigDecimal condition;
    /**
     * Holds no members; it exists only as a static instance.
     */
    public static final PromotionCoupon.Companion Companion = new PromotionCoupon.Companion((DefaultConstructorMarker)null);

    @NotNull
    public final String getId() {
        return this.id;
    }

    public final void setId(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final void setName(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    @NotNull
    public final BigDecimal getValue() {
        return this.value;
    }

    public final void setValue(@NotNull BigDecimal value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }

    @NotNull
    public final BigDecimal getCondition() {
        return this.condition;
    }

    public final void setCondition(@NotNull BigDecimal condition) {
        Intrinsics.checkNotNullParameter(condition, "<set-?>");
        this.condition = condition;
    }

    @NotNull
    public final BigDecimal getDeductionValue(@NotNull BigDecimal totalPrice) {
        Intrinsics.checkNotNullParameter(totalPrice, "totalPrice");
        BigDecimal result = BigDecimal.ZERO;
        // A zero total returns zero straight away and leaves the stored coupon untouched.
        if (BigDecimalUtils.isZero(totalPrice)) {
            Intrinsics.checkNotNullExpressionValue(result, "result");
            return result;
        } else {
            if (BigDecimalUtils.moreThanEquals(totalPrice, this.condition)) {
                // A type other than 1 or 2 falls through with result still ZERO even though the
                // condition was met.
                switch(this.type) {
                case 1:
                    // For example, a value of 10 against a total of 60 deducts 10, while a value
                    // of 10 against a total of 8 takes the else branch, clears the stored coupon
                    // and deducts 8.
                    if (BigDecimalUtils.moreThanEquals(totalPrice, this.value)) {
                        result = this.value;
                    } else {
                        // the deduction cannot exceed the total price
                        OrderSetHelper.INSTANCE.updatePromotionCoupon((PromotionCoupon) null);
                        result = totalPrice;
                    }
                    break;
                case 2:
                    // The value acts as a rate here: a total of 200 with a value of 0.1 yields 20,
                    // and the stored coupon is kept.
                    result = BigDecimalUtils.safeMultiply(totalPrice, this.value);
                }
            } else {
                // condition not met: the coupon no longer applies
                OrderSetHelper.INSTANCE.updatePromotionCoupon((PromotionCoupon) null);
            }

            Intrinsics.checkNotNullExpressionValue(result, "result");
            return result;
        }
    }

    public PromotionCoupon(@NotNull String id, int type, @NotNull String name, @NotNull BigDecimal value, @NotNull BigDecimal condition) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(condition, "condition");
        this.id = id;
        this.type = type;
        this.name = name;
        this.value = value;
        this.condition = condition;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public PromotionCoupon(String id, int type, String name, BigDecimal value, BigDecimal condition, int mask, DefaultConstructorMarker marker) {
        // Mask 31 sets all five bits, so every argument is replaced and the result is id "", type
        // 1, name "", value ZERO and condition ZERO.
        this((mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? 1 : type,
                (mask & 4) != 0 ? "" : name,
                (mask & 8) != 0 ? BigDecimal.ZERO : value,
                (mask & 16) != 0 ? BigDecimal.ZERO : condition);
    }

    public PromotionCoupon() {
        // 31 is 1|2|4|8|16, so the nulls and the 0 passed here are all discarded in favour of the
        // defaults.
        this((String)null, 0, (String)null, (BigDecimal)null, (BigDecimal)null, 31, (DefaultConstructorMarker)null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
