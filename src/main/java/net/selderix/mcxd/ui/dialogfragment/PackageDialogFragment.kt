/*
 * Shows a dialog where the user picks a package from a grid and applies the pick to a product, a
 * color group item or an order item. newInstance packs the target and flags into the arguments
 * bundle. onViewCreated reads them through initData, builds the adapter with the preselected
 * package, and wires item clicks to the CartManager call chosen by type. An optional remember
 * checkbox mirrors the selection into AppSettingsStore.globalPackage, where -1 means nothing is
 * remembered, and dismiss writes it once more on close.
 */
package net.selderix.mcxd.ui.dialogfragment

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import net.selderix.mcxd.R
import net.selderix.mcxd.dao.ColorGroupItem
import net.selderix.mcxd.dao.OrderItem
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.ui.itemDecoration.SpaceItemDecoration
import net.selderix.mcxd.ui.module.base.BaseDialogFragment
import unnamed.AppSettingsStore
import unnamed.DataManager
import unnamed.OrderUtils
import unnamed.CartManager

class PackageDialogFragment : BaseDialogFragment() {
    /**
     * Chooses the apply target on click: 0 for the product, 1 for the color group item, 2 for the
     * order item. It is read from the arguments and is 0 when the key is absent.
     */
    private var type: Int = 0
    var colorGroupItem: ColorGroupItem? = null
    var orderItem: OrderItem? = null
    lateinit var currentProduct: Product
    /**
     * -1 means no package is preselected; initData replaces it with the first value of the
     * product's pack range when the product has a single pack.
     */
    var currentPackage = -1
    var isShowRemember = true
    lateinit var packetList: MutableList<Int>
    lateinit var packageAdapter: PackageAdapter

    @BindView(R.id.fragment_package_checkbox)
    lateinit var checkBox: CheckBox

    @BindView(R.id.fragment_package_recyclerview)
    lateinit var recyclerview: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.fragment_package
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()

        checkBox.visibility = if (isShowRemember) View.VISIBLE else View.GONE
        if (isShowRemember) {
            // This is set before the listener is attached, so restoring the initial state does not
            // write globalPackage.
            checkBox.isChecked = AppSettingsStore.globalPackage != -1
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked)
                    AppSettingsStore.globalPackage = packageAdapter.selectedPackage
                else
                    AppSettingsStore.globalPackage = -1
            }
        }
        // newInstance always puts a product, so packetList and currentProduct are set by initData
        // before this line reads them.
        packageAdapter = PackageAdapter(context, packetList)
        packageAdapter.selectedPackage = currentPackage
        // The clicked grid position is passed as the package; a type other than 0, 1 or 2 applies
        // nothing but still dismisses the dialog.
        packageAdapter.setOnItemClickListener { position ->
            when (type) {
                1 -> CartManager.getInstance().applyGroupPackage(colorGroupItem, position, 0, true)
                2 -> CartManager.getInstance().applyItemPackage(orderItem, position, 0, true)
                0 -> CartManager.getInstance().applyProductPackage(currentProduct, position)
            }
            dismiss()
        }
        recyclerview.layoutManager = GridLayoutManager(context, 5) //设置为一个5列的纵向网格布局
        recyclerview.addItemDecoration(SpaceItemDecoration(5)) //分割线,如果分割不均匀，可以考虑自定义ItemDecoration
        recyclerview.adapter = packageAdapter
    }

    private fun initData() {
        val args = arguments
        if (args != null) {
            type = args.getInt("type")
            // Packages are only loaded when a product is present; the package list comes from the
            // order types for the product's packet.
            args.getParcelable<Product>("product")?.let { product ->
                currentProduct = product
                packetList = DataManager.getInstance().getOrderTypes(OrderUtils.getPacket(null, null, currentProduct))
                if (CartManager.getInstance().hasSinglePack(product)) {
                    currentPackage = CartManager.getInstance().getPackRange(currentProduct)[0]
                }
            }
            args.getSerializable("color_group_item")?.let {
                colorGroupItem = it as ColorGroupItem
            }
            args.getSerializable("order_item")?.let {
                orderItem = it as OrderItem
            }
            // getBoolean yields false when the key is missing, which hides the checkbox.
            isShowRemember = args.getBoolean("show_remember")
        }
    }

    override fun dismiss() {
        // The checkbox listener only fires when the box is toggled. Writing again here stores the
        // adapter's selectedPackage as it stands at close time, so a selection made while the box
        // was already checked is still remembered, for example when an item click dismisses the
        // dialog.
        if (isShowRemember) {
            if (checkBox.isChecked) {
                AppSettingsStore.globalPackage = packageAdapter.selectedPackage
            }
        }
        super.dismiss()
    }

    companion object {
        /**
         * These keys must match the literal strings used in initData and newInstance.
         */
        const val TYPE = "type"
        const val PRODUCT = "product"
        const val SHOW_REMEMBER = "show_remember"
        const val COLOR_GROUP_ITEM = "color_group_item"
        const val ORDER_ITEM = "order_item"

        fun newInstance(type: Int, isShowRemember: Boolean, product: Product, colorGroupItem: ColorGroupItem?, orderItem: OrderItem?): PackageDialogFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putParcelable("product", product)
            bundle.putBoolean("show_remember", isShowRemember)
            // Null targets are left out of the bundle, so initData keeps the matching field null.
            if (colorGroupItem != null)
                bundle.putSerializable("color_group_item", colorGroupItem)
            if (orderItem != null)
                bundle.putSerializable("order_item", orderItem)
            return PackageDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
