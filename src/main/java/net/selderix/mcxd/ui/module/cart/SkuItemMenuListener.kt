/*
 * Reacts to a tap in a per-row cart action menu: the tapped entry is looked up in list by its
 * index and compared, in a fixed order, with the six label strings passed in. A match opens the
 * attribute dialog, a remark editor, one of two price dialogs or a package check, or resets the
 * order item and removes the row. The listener itself is handed to the confirm and package
 * callbacks, which can read its public provider, cartItem, adapter and position.
 */
package net.selderix.mcxd.ui.module.cart

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

import net.selderix.mcxd.R
import net.selderix.mcxd.bean.PdaCartItem
import net.selderix.mcxd.ui.dialog.AttributeDialog
import net.selderix.mcxd.ui.widget.shopcart.RemarkLayout

import unnamed.CheckHelper
import unnamed.CommonUtils
import unnamed.Logger
import unnamed.CartManager
import unnamed.OrderSaleFormatter
import unnamed.PdaCartUtils
import unnamed.PriceChoiceDialog
import unnamed.PriceOptionDialog
import unnamed.ProductRepository

internal class SkuItemMenuListener(
    val provider: SkuItemProvider,
    private val list: List<*>,
    private val attributeLabel: String,
    val cartItem: PdaCartItem,
    val adapter: PDACartAdapter,
    private val remarkLabel: String,
    val position: Int,
    private val optionLabel: String,
    private val choiceLabel: String,
    private val packLabel: String,
    private val resetLabel: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val s = list[which]
        // The cast throws if the entry is null or not a String, and later branches rely on the
        // smart cast it gives. If two labels are equal, only the first matching branch runs, and
        // an entry that matches no label does nothing.
        if (s as String == attributeLabel) {
            val context = provider.context
            val attributes = ProductRepository.getAttributes(cartItem.attributeId)
            val dialog = AttributeDialog(context, attributes)
            dialog.showWithConfirmListener(SkuItemConfirmListener(this, dialog))
            return
        }
        if (s == remarkLabel) {
            val remarkLayout = RemarkLayout(provider.context)
            remarkLayout.setHeadVisibility(View.GONE)
            remarkLayout.setContent(cartItem.remark)
            AlertDialog.Builder(provider.context).setView(remarkLayout)
                .setPositiveButton(R.string.app_ok, RemarkConfirmListener(this, remarkLayout))
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(RemarkDismissListener(remarkLayout)).show()
            CommonUtils.showKeyboardDelayed(remarkLayout.editText)
            return
        }
        if (s == optionLabel) {
            // The !! on productId and orderItemId throws here, outside any try, if either is null.
            PriceOptionDialog(
                provider.context,
                ProductRepository.getProduct(cartItem.productId!!),
                ProductRepository.getOrderItem(cartItem.orderItemId!!), true, position
            ).show2()
            return
        }
        if (s == choiceLabel) {
            PriceChoiceDialog(
                provider.context,
                ProductRepository.getProduct(cartItem.productId!!),
                ProductRepository.getOrderItem(cartItem.orderItemId!!), true, position
            ).show3()
            return
        }
        if (s == packLabel) {
            try {
                val product = ProductRepository.getProduct(cartItem.productId!!)
                if (product != null) {
                    CheckHelper().checkChangePackageEnable(
                        provider.context,
                        product.hasSizeRatio(),
                        SkuPackageCallback(product, this)
                    )
                }
                // Also returns when the product is not found, so nothing is shown in that case.
                return
            } catch (e: Exception) {
                // Any exception in this branch, including one from a null productId, is logged
                // with its message and not rethrown.
                Logger.error("包装数弹窗打开错误：" + e.message)
                return
            }

        }
        if (s == resetLabel) {
            OrderSaleFormatter.resetItem(
                adapter.isReturnMode(),
                ProductRepository.getOrderItem(cartItem.orderItemId!!)
            )
            // The cart manager is notified before the adapter removes the row at position.
            CartManager.getInstance().notifyPdaDelete()
            PdaCartUtils.updateDelete(adapter, cartItem, position)
            return
        }
    }
}
