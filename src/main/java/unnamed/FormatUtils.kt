/*
 * Turns a discount rate into display text. Foreign builds get a percentage off, and other builds
 * get a tenths-style rate with the zhe suffix; trimZero strips trailing zeros from the formatted
 * numbers.
 */
package unnamed

import java.math.BigDecimal
import net.selderix.mcxd.App
import net.selderix.mcxd.R

object FormatUtils {

    /**
     * A null rate or a rate of 1 means no discount, and 0 means free. These cases return their
     * label only when isNeedUnit is true, and an empty string otherwise.
     */
    @JvmStatic
    fun getDiscountTitleHasDesc(discount: BigDecimal?, isNeedUnit: Boolean, isMcDiscountDesNegate: Boolean): String {
        var discountTitle = ""
        if (discount == null) {
            if (isNeedUnit) {
                discountTitle = App.getContext().getString(R.string.order_noDiscount)
            }
            return discountTitle
        }

        if (discount.compareTo(BigDecimal.ONE) == 0) {
            //无折扣
            if (isNeedUnit) {
                discountTitle = App.getContext().getString(R.string.order_noDiscount)
            }
            return discountTitle
        } else if (discount.compareTo(BigDecimal.ZERO) == 0) {
            //免单
            if (isNeedUnit) {
                discountTitle = App.getContext().getString(R.string.zero_discount)
            }
            return discountTitle
        } else {
            // Foreign builds show the share taken off, so 0.85 gives (1 - 0.85) * 100 = 15, or -15
            // when isMcDiscountDesNegate is set. With the unit this becomes 15%, and any commas
            // from the formatter are removed.
            if (App.isForeign()) {
                var discountStr: String

                if (discount > BigDecimal.ZERO) {
                    val discountValue: BigDecimal
                    if (isMcDiscountDesNegate) {
                        discountValue = BigDecimal.ONE.subtract(discount).negate() * BigDecimal.valueOf(100)
                    } else {
                        discountValue = BigDecimal.ONE.subtract(discount) * BigDecimal.valueOf(100)
                    }
                    discountStr = trimZero(NumberFormatter.INSTANCE.format(discountValue))
                } else {
                    // A negative rate is shown as its negated percentage, so -0.1 gives 10.
                    discountStr =
                            trimZero(NumberFormatter.INSTANCE.format(discount.negate() * BigDecimal.valueOf(100)))
                }
                if (isNeedUnit) {

                    discountStr += "%"
                }
                return discountStr.replace(Regex(","), "")
            } else {
                var discountStr: String

                // Other builds multiply a positive rate by ten, so 0.85 becomes 8.5 followed by
                // the zhe string. Negative rates use the percentage form, without comma removal.
                if (discount > BigDecimal.ZERO) {
                    discountStr = PrecisionFormatter.formatDecimal(
                        BigDecimalUtils.mul(discount, BigDecimal.TEN),
                        PrecisionAndStrategy(
                            1,
                            15
                        ), true, true)
                    discountStr = trimZero(discountStr)
                    if (isNeedUnit) {
                        discountStr += App.getContext().getString(R.string.zhe)
                    }

                } else {
                    discountStr = trimZero(NumberFormatter.INSTANCE.format(discount.negate() * BigDecimal.valueOf(100)))
                    if (isNeedUnit) {
                        discountStr += "%"
                    }
                }
                return discountStr

            }
        }
    }

    /**
     * Removes trailing zeros and then a dangling dot, so 8.50 becomes 8.5 and 15.00 becomes 15.
     */
    fun trimZero(numStr: String): String {
        var numStr = numStr
        numStr = Regex("0+$").replace(numStr, "")
        if (numStr.endsWith(".")) {
            numStr = numStr.substring(0, numStr.length - 1)
        }
        return numStr
    }
}
