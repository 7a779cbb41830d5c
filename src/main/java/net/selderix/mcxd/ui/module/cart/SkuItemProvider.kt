/*
 * Shows each PDA cart line as one TextView built in code, and on a long press opens a menu of the
 * actions allowed for that line. The menu entries depend on the order type, the active plugins and
 * the goods unit setting. The entry list and each label string are passed to SkuItemMenuListener,
 * which hears the menu's clicks together with the line, its position and the adapter cast to
 * PDACartAdapter. Quantities and prices are printed through plain, which strips trailing zeros.
 */
package net.selderix.mcxd.ui.module.cart

import android.util.TypedValue
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.math.BigDecimal
import net.selderix.mcxd.R
import net.selderix.mcxd.bean.PdaCartItem
import unnamed.DataManager
import unnamed.LocalSettingHelper
import unnamed.OrderSaleFormatter
import net.selderix.mcxd.bean.Plugin

/**
 * A cart line of the PDA list (PDACartAdapter): quantity, price and remark of the line. A long
 * press opens the line's menu (SkuItemMenuListener): attributes, remark, discount, price, pack
 * and reset, each offered as the colour group rows of the detail page offer them.
 */
class SkuItemProvider : BaseItemProvider<PdaCartItem>() {
    /**
     * The adapter hands this provider only the lines whose item type is 1.
     */
    override val itemViewType: Int = 1

    // The row is built in onCreateViewHolder, not inflated.
    override val layoutId: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val textView = TextView(parent.context)
        // 12dp converted to pixels for the screen density, e.g. 36 px at density 3; the left
        // padding is doubled (72 px) so the line is indented.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
        textView.setPadding(padding * 2, padding, padding, padding)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BaseViewHolder(textView)
    }

    override fun convert(helper: BaseViewHolder, item: PdaCartItem) {
        val text = StringBuilder()
        // A null quantity prints "× 0", and 2.50 prints "× 2.5".
        text.append("× ").append(plain(item.num))
        // The pack count is shown only when it is above 1; a null or 1 adds nothing. For example,
        // num 6 and packet 12 give "× 6 (12)".
        if (item.packet != null && item.packet!! > 1) {
            text.append(" (").append(item.packet).append(')')
        }
        text.append("    ").append(plain(item.price))
        // A remark goes on its own line; a null or empty remark adds none.
        if (!item.remark.isNullOrEmpty()) {
            text.append('\n').append(item.remark)
        }
        (helper.itemView as TextView).text = text
    }

    override fun onLongClick(helper: BaseViewHolder, view: View, data: PdaCartItem, position: Int): Boolean {
        val attributeLabel = context.getString(R.string.key_spec)
        val remarkLabel = context.getString(R.string.key_remark)
        val optionLabel = context.getString(R.string.discount)
        val choiceLabel = context.getString(R.string.item_menu_change_price)
        val packLabel = context.getString(R.string.key_packet)
        val resetLabel = context.getString(R.string.clear)
        val labels = ArrayList<String>()
        // Attributes are offered only for default or purchase orders with the attribute plugin on
        // and automatic attribute setting off.
        if (OrderSaleFormatter.isDefaultOrPurchaseOrder() && DataManager.getInstance().isPluginActive(Plugin.ID_ATTRIBUTE)
            && !LocalSettingHelper.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE)) {
            labels.add(attributeLabel)
        }
        if (OrderSaleFormatter.isDefaultPurchaseOrAdvance()) {
            labels.add(remarkLabel)
        }
        // Discount, price change and reset are always offered; pack only when the goods unit is
        // not the default.
        labels.add(optionLabel)
        labels.add(choiceLabel)
        if (DataManager.getInstance().isGoodsUnitNotDefault) {
            labels.add(packLabel)
        }
        labels.add(resetLabel)
        // The dialog's item index matches the index in labels, since the array is built from that
        // list in the same order.
        AlertDialog.Builder(context)
            .setItems(labels.toTypedArray(), SkuItemMenuListener(
                this, labels, attributeLabel, data, getAdapter() as PDACartAdapter, remarkLabel, position,
                optionLabel, choiceLabel, packLabel, resetLabel
            ))
            .show()
        // Returning true consumes the long press, so no click follows it.
        return true
    }

    /**
     * BigDecimal.valueOf uses the double's string form, and toPlainString avoids exponent
     * notation: 3.0 gives "3" and 10.0 gives "10", not "1E+1".
     */
    private fun plain(value: Double?): String =
        if (value == null) "0" else BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()
}
