/*
 * Works out a to-zero (rounding-off) amount for a checkout total from local settings, and shows
 * the alert dialogs for failed place-order responses. getToZeroPriceBySetting reads an enable
 * flag, a digit position and a mode through LocalSettingHelper, rounds the total, and returns an
 * Int with the difference between the original and rounded totals. getToZero does that
 * subtraction. Each dialog helper builds an AlertDialog from a PlaceOrderResponse or fixed
 * strings, and onPlaceOrderControlOverdraft can set a PaymentManager flag and call back into
 * CashActivity to place the order again.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import java.math.BigDecimal
import net.selderix.mcxd.R
import net.selderix.mcxd.bean.MutableTuple2
import net.selderix.mcxd.bean.response.PlaceOrderResponse
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.ui.module.pay.cash.CashActivity

object CashUtils {

    /**
     * Returns (number, toZeroPrice). The defaults (7, 0) come back when the feature is off, when
     * the position is Int.MAX_VALUE, when the total is below 1, or when the formatted total has
     * too few digits. When rounding happens, number becomes 7 minus priceAdd plus dotPosition,
     * e.g. an 8-digit total with position 1 gives 7 - 1 + 1 = 7.
     */
    @SuppressLint("SetTextI18n")
    @JvmStatic
    fun getToZeroPriceBySetting(totalPrice: BigDecimal, title: TextView?): MutableTuple2<Int, BigDecimal> {
        var number = 7
        var toZeroPrice = BigDecimal.ZERO
        if (!LocalSettingHelper.getLocalKeySettingEnable("TOZERO_SWIPE_AUTO_ENABLE")) {
            return MutableTuple2(number, toZeroPrice)
        }
        val dotStr = LocalSettingHelper.getLocalKeySetting("TOZERO_SWIPE_DOT_POSITION")

        val modeInt = LocalSettingHelper.getLocalKeySetting("TOZERO_SWIPE_MODE")

        var dotPosition = dotStr
        if (dotPosition == Int.MAX_VALUE) {
            return MutableTuple2(number, toZeroPrice)
        }

        // The title is relabelled once the feature is on and a position is set, even if the
        // rounding condition below then fails.
        title?.text = getKeyText(R.string.to_zero)

        val regex = Regex("\\.")
        val pricePlaceholder = PrecisionFormatter.formatDecimal(totalPrice, PrecisionAndStrategy(1, 13), false, true)
        // Counts the digits of the formatted total with dots removed; priceAdd shrinks as this
        // count grows.
        val priceLength = regex.replace(pricePlaceholder, "").length

        var priceAdd = when {
            priceLength <= 7 -> 2
            priceLength == 8 -> 1
            else -> 0
        }


        // For a position of 0 or more the right side is at most 0, so only a total of at least 1
        // and a digit count above 2 matter; for position -2 the count must exceed 4.
        if (totalPrice >= BigDecimal("1") && (priceLength - 2) > dotPosition * -1) {
            number = number - priceAdd + dotPosition

            if(modeInt != 1 && modeInt != 2){
                // Any mode other than 1 or 2 truncates. With position 1, 12.345 becomes 123.45,
                // then 123, then 12.3, leaving 0.045; with position -1 it becomes 1, then 10,
                // leaving 2.345.
                if (dotPosition >= 0) {
                    //10的n次方
                    val d1 = totalPrice.scaleByPowerOfTen(dotPosition).setScale(0, BigDecimal.ROUND_DOWN)//提取整数部分，不四舍五入
                    toZeroPrice = getToZero(totalPrice, d1.scaleByPowerOfTen(-dotPosition))
                } else {
                    val d1 = totalPrice.scaleByPowerOfTen(dotPosition).setScale(0, BigDecimal.ROUND_DOWN)//提取整数部分，不四舍五入
                    toZeroPrice = getToZero(totalPrice, d1.scaleByPowerOfTen(Math.abs(Math.abs(dotPosition))))
                }
            } else {
                // Mode 1 rounds away from zero and mode 2 rounds half up, so the difference can be
                // negative: 12.341 at position 2 under mode 1 gives 12.35 and -0.009, and 125 at
                // position -1 under mode 2 gives 130 and -5.
                val roundingMode = if(modeInt == 1) BigDecimal.ROUND_UP else BigDecimal.ROUND_HALF_UP

                if (dotPosition >= 0) {
                    if(dotPosition == 2 && roundingMode == BigDecimal.ROUND_UP){
                        toZeroPrice = BigDecimal.ZERO
                    }
                    val d1 = totalPrice.setScale(dotPosition, roundingMode)
                    toZeroPrice = getToZero(totalPrice, d1)
                } else {
                    val d1 = totalPrice.scaleByPowerOfTen(dotPosition).setScale(0, roundingMode)//按设置的舍入模式取整
                    toZeroPrice = getToZero(totalPrice, d1.scaleByPowerOfTen(Math.abs(dotPosition)))
                }
            }
        }

        return MutableTuple2(number, toZeroPrice)

    }

    @JvmStatic
    private fun getToZero(totalPrice: BigDecimal, targetPrice: BigDecimal): BigDecimal {
        val sub = totalPrice.subtract(targetPrice)
        return sub
    }

    /**
     * The message comes straight from the response, and pressing yes finishes the activity.
     */
    @JvmStatic
    fun onErrorNotExist(activity: Activity, response: PlaceOrderResponse) {
        val ab = AlertDialog.Builder(activity)
        ab.setTitle(R.string.warm_tip).setMessage(response.msg).setPositiveButton(R.string.yes) { _, _ -> activity.finish() }.show()
    }

    @JvmStatic
    fun onErrorPriceChange(activity: Activity, response: PlaceOrderResponse) {
        val ids: List<Long?>? = response.notExistSkuIds
        val strs: MutableList<CharSequence> = mutableListOf()
        var lp: WindowManager.LayoutParams? = null

        // Adds one line per id in notExistSkuIds. An id with no local SKU adds nothing, and a SKU
        // whose product is missing adds a placeholder line. A null id or goods_id throws through
        // !!.
        if (ids != null && ids.size > 0) {
            val item = activity.resources.getString(R.string.item)
            val color = activity.resources.getString(R.string.color)
            for (id in ids) {
                val sku = ProductRepository.getSku(id!!)
                if (sku != null) {
                    val product: Product? = ProductRepository.getProduct(sku.goods_id!!)
                    if (product != null) {
                        strs.add(item + "：" + product.item_ref + "      " + color + "：" + sku.color_name)
                    } else {
                        strs.add(item + "： 无")
                    }
                }
            }
        }

        val dialog = AlertDialog.Builder(activity).setTitle(response.msg).setItems(strs.toTypedArray(), null).create()

        // The window attributes are read after create() and set back before show(), which sets the
        // dialog height to half the display height; with no window, lp stays null.
        val wm = activity.windowManager
        val d = wm.defaultDisplay
        if (dialog.window != null) {
            lp = dialog.window!!.attributes
        }
        if (lp != null) {
            lp.height = ((d.height * 0.5).toInt())
        }
        dialog.window?.attributes = lp
        dialog.show()
    }

    /**
     * When isOrderForbiddenZero() is true, the positive button sets
     * PaymentManager.isIgnoreTotalDebt and then calls doPlaceOrder, so the order is resubmitted
     * with that flag on. Otherwise the response message is shown and both buttons only dismiss the
     * dialog.
     */
    @JvmStatic
    fun onPlaceOrderControlOverdraft(activity: CashActivity, response: PlaceOrderResponse) {
        //允许负库存才显示[强制开售]按钮
        val isCanZeroNegative = DataManager.getInstance().isOrderForbiddenZero()
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.warm_tip)
        builder.setMessage(if (isCanZeroNegative) activity.resources.getString(R.string.insufficient_stock) else response.msg)
        builder.setNegativeButton(R.string.cancel, null)
        if (isCanZeroNegative) {
            builder.setPositiveButton(R.string.forced_open_sale) { dialog, which ->
                val paymentManager = PaymentManager.getInstance()
                paymentManager.isIgnoreTotalDebt = true//标志位已忽略超库存判断
                activity.doPlaceOrder()
            }
        } else {
            builder.setPositiveButton(R.string.yes, null)
        }
        builder.show()


    }


    @JvmStatic
    fun onPlaceOrderCustomerDebtLimit(activity: Activity){
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.cannotsettlement_title)
        builder.setMessage(activity.resources.getString(R.string.cannotsettlement_content))
        builder.setPositiveButton(R.string.ok,null)
        builder.show()
    }

    /**
     * Both buttons only dismiss the dialog, and nothing is resubmitted.
     */
    @JvmStatic
    fun onPriceCheckError(activity: CashActivity, response: PlaceOrderResponse) {
        var dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(R.string.warm_tip)
        dialogBuilder.setMessage(response.msg)
        .setPositiveButton(R.string.yes, null)
        .setNegativeButton(R.string.cancel, null)
        .show()
    }

    fun getKeyText(@StringRes id: Int): String {
        return StringCache.getInstance().getString(id)
    }
}
