package net.selderix.mcxd.ui.module.cart

import androidx.fragment.app.FragmentActivity
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.ui.dialogfragment.PackageDialogFragment
import unnamed.ProductRepository

/**
 * Runs once the package check of a PDA cart line's menu passes: opens the package dialog for the
 * line's colour group and line.
 */
internal class SkuPackageCallback(
    private val product: Product,
    private val menuListener: SkuItemMenuListener
) : () -> Unit {

    override fun invoke() {
        val orderItem = ProductRepository.getOrderItem(menuListener.cartItem.orderItemId)
        val group = ProductRepository.getColorGroupById(orderItem?.groupId)
        val activity = menuListener.provider.context as FragmentActivity
        PackageDialogFragment.newInstance(1, false, product, group, orderItem)
            .show(activity.supportFragmentManager, "")
    }
}
