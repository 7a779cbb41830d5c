package net.selderix.mcxd.ui.module.cart

import android.content.DialogInterface
import net.selderix.mcxd.ui.dialog.AttributeDialog
import unnamed.CartManager
import unnamed.ProductRepository

/**
 * Confirm of the attribute dialog opened from a PDA cart line's menu: the chosen attributes go on
 * the line, and the list's rows are reloaded.
 */
internal class SkuItemConfirmListener(
    private val menuListener: SkuItemMenuListener,
    private val dialog: AttributeDialog
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val orderItem = ProductRepository.getOrderItem(menuListener.cartItem.orderItemId) ?: return
        val group = ProductRepository.getColorGroupById(orderItem.groupId)
        CartManager.getInstance().applyItemAttributes(group, orderItem, dialog.selectedAttribute, false, false, true)
        menuListener.adapter.D()
    }
}
