package net.selderix.mcxd.ui.module.cart

import android.content.DialogInterface
import net.selderix.mcxd.ui.widget.shopcart.RemarkLayout
import unnamed.CommonUtils

/**
 * Closing the remark dialog of a PDA cart line hides the keyboard it opened.
 */
internal class RemarkDismissListener(private val remarkLayout: RemarkLayout) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        CommonUtils.hideKeyboard(remarkLayout.editText)
    }
}
