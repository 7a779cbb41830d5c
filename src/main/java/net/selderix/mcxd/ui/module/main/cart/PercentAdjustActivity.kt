/*
 * Lets the user set a whole-order percentage adjustment, either a discount (down) or a markup
 * (up), and writes it into the order held by CartManager. initView restores the current order's
 * adjustment into the radio group and text field, and the TextWatcher limits the digits typed and
 * enables or disables the two participation switches. Pressing back runs save, which turns the
 * text into a BigDecimal rate, with markups made negative, and passes it to applyOrderDiscount.
 * The clear button applies zero instead. Both paths close through notifyRefreshAndFinish.
 */
package net.selderix.mcxd.ui.module.main.cart

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import butterknife.BindView

import info.hoang8f.android.segmented.SegmentedGroup

import java.math.BigDecimal

import net.selderix.mcxd.App
import net.selderix.mcxd.R
import net.selderix.mcxd.dao.Order
import net.selderix.mcxd.ui.module.base.BaseActivity
import net.selderix.mcxd.ui.widget.StateButton

import unnamed.BigDecimalUtils
import unnamed.CommonUtils
import unnamed.BuildFlavor
import unnamed.FormatUtils
import unnamed.DecimalInputFilter2
import unnamed.ProductRepository
import unnamed.CartManager
import net.selderix.mcxd.sp.OrderSetHelper

class PercentAdjustActivity : BaseActivity() {

    @BindView(R.id.next_button)
    lateinit var clearButton: StateButton
    @BindView(R.id.label_text_view)
    lateinit var labelTextView: TextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.percent_edit_text)
    lateinit var percentEditText: EditText
    @BindView(R.id.up_segmented_button)
    lateinit var upRadioButton: RadioButton
    @BindView(R.id.down_segmented_button)
    lateinit var downRadioButton: RadioButton
    @BindView(R.id.segmented)
    lateinit var segmentedGroup: SegmentedGroup
    @BindView(R.id.science_switch)
    lateinit var scienceSwitch: Switch
    @BindView(R.id.discount_switch)
    lateinit var discountSwitch: Switch
    @BindView(R.id.discount_layout)
    lateinit var discountLayout: RelativeLayout
    @BindView(R.id.science_layout)
    lateinit var scienceLayout: RelativeLayout
    /**
     * Both flags are read once, when the activity object is built and before onCreate, so
     * CartManager must already hold the order by then. The science row is shown only when the cart
     * has gift items and the order is a retail customer order.
     */
    private val hasPromotionGood = CartManager.getInstance().hasGiftItems() &&
            CartManager.getInstance().isRetailCustomerOrder
    private val hasDiscountGood = CartManager.getInstance().hasNormalItems()
    /**
     * Captured at construction. initView reads its discountType and discount to prefill the
     * screen.
     */
    val current: Order = CartManager.getInstance().getOrder()

    override fun getLayoutId(): Int {
        return R.layout.activity_percent_adjust
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBar(toolbar, resources.getString(R.string.discount_adjust) + "(%)")
        initView()
    }

    private fun initView() {
        clearButton.setOnClickListener { clear() }
        // Both switches write their setting as soon as they change, not only on save. Unchecking
        // one from code in afterTextChanged writes false the same way.
        scienceSwitch.setOnCheckedChangeListener { _, isChecked -> OrderSetHelper.setPromotionParticipation(isChecked) }
        discountSwitch.setOnCheckedChangeListener { _, isChecked -> OrderSetHelper.setSaleParticipation(isChecked) }
        // The text is cleared on a direction change because the two modes read digits differently:
        // save reads down text as digits after "0." and up text as a percent number.
        segmentedGroup.setOnCheckedChangeListener { _, _ ->
            percentEditText.setText("")
            setDiscountAndScienceVisibility()
            setLabelText()
        }

        // Only discountType 0 is restored. Any other type leaves the field empty.
        if (current.discountType == 0) {
            val preDiscount = BigDecimalUtils.doubleToBigDecimal(current.discount)
            // A non-negative stored discount is shown as a discount. A negative one is shown as a
            // markup, matching save, which negates markups.
            if (BigDecimalUtils.moreEqualZero(preDiscount)) {
                downRadioButton.isChecked = true
                scienceSwitch.isChecked = CartManager.getInstance().orderSettings.isScienceOn()
                discountSwitch.isChecked = CartManager.getInstance().orderSettings.isDiscountOn()
            } else {
                upRadioButton.isChecked = true
            }
            percentEditText.setText(FormatUtils.getDiscountTitleHasDesc(preDiscount, false, false))
            percentEditText.setSelection(percentEditText.text.length) //move cursor to end
        }
        setDiscountAndScienceVisibility()
        setLabelText()
        setPercentEditTextFilterAndListener()

        // Runs 100 ms later, after onCreate has returned.
        percentEditText.postDelayed({ CommonUtils.showKeyboard(percentEditText, 0) }, 100)
    }

    private fun setPercentEditTextFilterAndListener() {
        // The filter must stay at index 0, because the watcher casts filters[0] to
        // DecimalInputFilter2 to change its decimal limit.
        percentEditText.filters = arrayOf<InputFilter>(DecimalInputFilter2().resetMaxDecimals())
        percentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    val value = s.toString()
                    // targetLength is the number of digits before the dot, or all digits if there
                    // is no dot.
                    val targetLength = if (value.contains(".")) {
                        value.indexOf(".")
                    } else {
                        value.length
                    }
                    if (downRadioButton.isChecked) {
                        // In down mode more than two whole digits are refused by removing the
                        // character at start. For example, typing "3" after "12" gives start 2 and
                        // "123", which becomes "12" with the cursor at 2. setText fires this
                        // watcher again, but "12" has targetLength 2, so it stops there.
                        if (targetLength > 2) {
                            val value2: String
                            when {
                                start == 0 -> value2 = value.substring(1) //delete first char
                                start == value.length - 1 -> value2 = value.substring(0, start) //delete last char
                                else -> value2 = value.substring(0, start) + value.substring(start + 1) //delete char at start
                            }
                            percentEditText.setText(value2)
                            percentEditText.setSelection(start)
                        } else {
                            // Outside the foreign build, two whole digits allow 2 decimals and
                            // fewer allow 3.
                            if (!BuildFlavor.isForeign() && percentEditText.filters[0] != null) {
                                (percentEditText.filters[0] as DecimalInputFilter2).setMaxDecimals(if (targetLength == 2) 2 else 3)
                            }
                        }
                    } else {
                        // In up mode the limit is always 2 decimals outside the foreign build.
                        if (!BuildFlavor.isForeign() && percentEditText.filters[0] != null) {
                            (percentEditText.filters[0] as DecimalInputFilter2).setMaxDecimals(2)
                        }
                    }

                }
            }

            override fun afterTextChanged(s: Editable) {
                val value = percentEditText.text.toString()
                if (!TextUtils.isEmpty(value)) {
                    // The dots are removed and the digits are read as a fraction. "85" and "8.5"
                    // both give 0.85. In the foreign build a single digit such as "5" is padded to
                    // "05", giving 0.05, and then 1 - 0.05 = 0.95. The science switch is enabled
                    // only when the result is above zero, so "0" disables it.
                    val rate = value.replace(".", "")
                    val percent = if ((App.isForeign() && rate.length == 1)) "0$rate" else rate
                    var decimal = BigDecimal("0.$percent").toDouble()
                    if (App.isForeign()) {
                        decimal = 1 - decimal
                    }
                    scienceSwitch.isEnabled = decimal > 0.toDouble()
                    discountSwitch.isEnabled = !App.isForeign() || decimal > 0.toDouble()
                } else {
                    // With no text the science switch is unchecked and disabled. The foreign build
                    // also unchecks and disables the discount switch.
                    scienceSwitch.isChecked = false
                    scienceSwitch.isEnabled = false
                    if (App.isForeign()) {
                        discountSwitch.isChecked = false
                    }
                    discountSwitch.isEnabled = !App.isForeign()
                }
            }
        })
    }

    private fun setLabelText() {
        var labelText = "%"
        if (!App.isForeign()) {
            // The discount label replaces "%" only in down mode outside the foreign build.
            labelText = if (downRadioButton.isChecked) getStringById(R.string.discount) else labelText
        }
        labelTextView.text = labelText
    }

    private fun setDiscountAndScienceVisibility() {
        if (downRadioButton.isChecked) {
            // Each row shows only in down mode, and only when the cart holds the matching kind of
            // item.
            scienceLayout.visibility = if (hasPromotionGood) View.VISIBLE else View.GONE
            discountLayout.visibility = if (hasDiscountGood) View.VISIBLE else View.GONE
        } else {
            scienceLayout.visibility = View.GONE
            discountLayout.visibility = View.GONE
        }
    }

    /**
     * super.onBackPressed is not called. The screen closes through save instead, either directly
     * or from a dialog button.
     */
    override fun onBackPressed() {
        save()
    }

    private fun save() {
        var percentStr = percentEditText.text.toString()
        if (TextUtils.isEmpty(percentStr)) {
            // Empty text resets the order adjustment to zero, the same as clear.
            CartManager.getInstance().applyOrderDiscount(BigDecimal.ZERO, 0, true)
            notifyRefreshAndFinish()
        } else {
            var bigDecimal: BigDecimal
            if (downRadioButton.isChecked) {
                percentStr = percentStr.replace(".", "")
                val str = if (percentStr.length == 1 && App.isForeign()) "0$percentStr" else percentStr
                // Same reading as in afterTextChanged: "15" gives 0.15, or in the foreign build 1
                // - 0.15 = 0.85.
                bigDecimal = BigDecimal("0.$str")
                if (App.isForeign())
                    bigDecimal = BigDecimalUtils.safeSubtract(BigDecimal.ONE, bigDecimal)
            } else {
                // A markup is stored as a negative fraction. For example, "15" gives 15.0 / 100 =
                // 0.15, which is negated to -0.15. Dividing by 100 always terminates, so divide
                // without a scale does not throw.
                bigDecimal = BigDecimal.valueOf(percentStr.toDouble())
                        .divide(BigDecimal.valueOf(100)).negate()
            }
            CartManager.getInstance().applyOrderDiscount(bigDecimal, 0, true)
            if (downRadioButton.isChecked) {
                if (hasPromotionGood) {
                    val isScienceOn = CartManager.getInstance().orderSettings.isScienceOn()
                    // When gift items exist, science is off and discount items exist, the user is
                    // asked to turn science on. The early return means the screen closes only from
                    // a dialog button.
                    if (!isScienceOn && hasDiscountGood) {
                        AlertDialog.Builder(context)
                                .setMessage(R.string.enable_science_hint)
                                .setPositiveButton(R.string.confirm) { _, _ ->
                                    OrderSetHelper.setPromotionParticipation(true)
                                    CartManager.getInstance().notifySelectPromotion()
                                    notifyRefreshAndFinish()
                                }
                                .setNegativeButton(R.string.cancel) { _, _ -> notifyRefreshAndFinish() }
                                .show()
                        return
                    }
                }
                notifyRefreshAndFinish()
            } else {
                // A markup turns both participation settings on, whatever the switches show.
                OrderSetHelper.setPromotionParticipation(true)
                OrderSetHelper.setSaleParticipation(true)
                notifyRefreshAndFinish()
            }
        }
    }

    private fun clear() {
        // Clears the adjustment without reading the field.
        CartManager.getInstance().applyOrderDiscount(BigDecimal.ZERO, 0, true)
        notifyRefreshAndFinish()
    }

    private fun notifyRefreshAndFinish() {
        // The cart is told to refresh before the activity finishes.
        CartManager.getInstance().notifyCartRefresh()
        finish()
    }
}
