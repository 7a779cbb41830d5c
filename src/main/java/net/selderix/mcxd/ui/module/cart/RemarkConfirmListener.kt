package net.selderix.mcxd.ui.module.cart

import android.content.DialogInterface
import net.selderix.mcxd.ui.widget.shopcart.RemarkLayout
import unnamed.CartManager
import unnamed.ProductRepository

/**
 * OK of the remark dialog opened from a PDA cart line's menu: the text becomes the line's remark,
 * and the list's rows are reloaded.
 */
internal class RemarkConfirmListener(
    private val menuListener: SkuItemMenuListener,
    private val remarkLayout: RemarkLayout
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val orderItem = ProductRepository.getOrderItem(menuListener.cartItem.orderItemId) ?: return
        CartManager.getInstance().applyItemRemark(orderItem, remarkLayout.content, menuListener.position, true)
        menuListener.adapter.D()
    }
}
