/*
 * Decides what a tap on the cart header's customer area does, and builds the customer popup menu.
 * deal checks in order: an order being edited, then whether sale prices can be viewed, then the
 * order type. Depending on that it shows a warning, opens the header's customer menu, or starts
 * CustomerSearchActivity with request code 19 through the header's cart fragment. show builds a
 * PopupMenu anchored on the header's customer text, trims its entries by configuration and
 * foreign-customer mode, recolors every title and hands clicks back to the header view. Both
 * methods need the second constructor, because the no-argument one leaves the lateinit fields
 * unset.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import net.selderix.mcxd.App
import net.selderix.mcxd.R
import net.selderix.mcxd.ui.module.customer.search.CustomerSearchActivity
import net.selderix.mcxd.ui.module.main.CartFragment
import net.selderix.mcxd.ui.widget.shopcart.ShopCartHeaderView

class OrderClientHeaderDialog {

    private lateinit var shopCartHeaderView: ShopCartHeaderView
    private lateinit var context: Context
    /**
     * Copied once at construction, so later changes to the header's flag are not seen here; only
     * order type 6 reads it.
     */
    private var clickPerSale: Boolean = false


    /**
     * Leaves context and shopCartHeaderView uninitialized, so deal or show would throw
     * UninitializedPropertyAccessException on an instance built this way.
     */
    constructor() {

    }

    constructor(shopCartHeaderView: ShopCartHeaderView) : this() {
        this.context = shopCartHeaderView.context
        this.shopCartHeaderView = shopCartHeaderView
        this.clickPerSale = shopCartHeaderView.clickPerSale
    }

    /**
     * isManual only affects order type 1; every other path ignores it.
     */
    fun deal(isManual: Boolean) {
        if (CartManager.getInstance().order.inEdit()) {
            val isDefault = AppSettingsStore.getOrderDetail().getCustomer()?.isDefault == true
            // autoRefresh is a shared flag on CartFragment. Clearing it here means the
            // default-customer state is pushed to the header once per refresh, not on every tap.
            if (CartFragment.autoRefresh) {
                shopCartHeaderView.setModifyDefault(isDefault)
                CartFragment.autoRefresh = false
            }
            if (!shopCartHeaderView.canEditCustomer()) {
                val msg: String = if (CartManager.getInstance().order.isTransferOrder()) context.resources.getString(R.string.msg_no_editable_transfer_order) else context.resources.getString(R.string.msg_no_editable_order)
                AlertDialog.Builder(context).setMessage(msg).setPositiveButton(R.string.c_confirm, null).show()
            } else {
                if (CartManager.getInstance().order.isRetailOrder()) {
                    // Both buttons have null listeners, so an edited retail order only gets a
                    // warning and its customer stays unchanged.
                    AlertDialog.Builder(context).setTitle(R.string.msg_info).setMessage(R.string.msg_edit_retail_order_warn)
                            .setPositiveButton(R.string.c_confirm, null)
                            .setNegativeButton(R.string.c_cancel, null).show()
                } else {
                    shopCartHeaderView.showCustomerMenu()
                }
            }
            return
        }
        // With sale-price viewing disabled, every order that is not being edited goes straight to
        // search with CUSTOMER_TYPE 2, whatever its type.
        if (!DataManager.getInstance().config.viewSalePriceEnable) {
            val intent = Intent(context, CustomerSearchActivity::class.java)
            intent.putExtra("ORDER_TYPE", CartManager.getInstance().order.type)
            intent.putExtra("CUSTOMER_TYPE", 2)
            // If cartFragment is null, the safe call skips the launch and the tap has no effect.
            shopCartHeaderView.cartFragment?.startActivityForResult(intent, 19)
            return
        }
        // Order types without a branch (e.g. 5) do nothing here
        when (CartManager.getInstance().order.type) {
            // A manual tap opens the menu. An automatic call opens search only when
            // default-customer sales are disallowed; otherwise it does nothing.
            1 -> if (isManual) {
                shopCartHeaderView.showCustomerMenu()
            } else if (!DataManager.getInstance().config.isAllowDefaultCustomerSaleOrder) {
                shopCartHeaderView.startCustomerSearch()
            }

            2 -> {
                val intent = Intent(context, CustomerSearchActivity::class.java)
                intent.putExtra("CUSTOMER_TYPE", 2)
                intent.putExtra("ORDER_TYPE", CartManager.getInstance().order.type)
                shopCartHeaderView.cartFragment?.startActivityForResult(intent, 19)
            }

            6 -> {
                val intent = Intent(context, CustomerSearchActivity::class.java)
                // For example, clickPerSale true sends CUSTOMER_TYPE 1, and false sends 2, the
                // same value as type 2.
                intent.putExtra("CUSTOMER_TYPE", if (clickPerSale) 1 else 2)
                intent.putExtra("ORDER_TYPE", CartManager.getInstance().order.type)
                shopCartHeaderView.cartFragment?.startActivityForResult(intent, 19)
            }

            20 -> {
                AlertDialog.Builder(context).setTitle(R.string.msg_info).setMessage(R.string.msg_edit_retail_order_warn)
                        .setPositiveButton(R.string.c_confirm, null)
                        .setNegativeButton(R.string.c_cancel, null)
                        .show()
            }

            7 -> {
                ShopCartBarController(shopCartHeaderView.shopCartBar).show()
            }

            8 -> {
                shopCartHeaderView.selectOutApplyTarget()
            }

        }
    }

    fun show() {
        val dialog = PopupMenu(context, shopCartHeaderView.customerTextView, Gravity.TOP)
        dialog.inflate(R.menu.customer_store_sort)

        val menu = dialog.menu

        val menuStrings = arrayOf(context.getString(R.string.client_tempCustomer), context.getString(R.string.client_searchClient), context.getString(R.string.client_creatCilent))
        val menuStringList = menuStrings.toMutableList()
        // The first string and the store_name item are removed together, so the string list and
        // the menu items stay in step before setString applies the strings.
        if (!DataManager.getInstance().config.isAllowDefaultCustomerSaleOrder) {
            menuStringList.removeAt(0)
            menu.removeItem(R.id.store_name)
        }

        var isForeignCustomer = false
        if (App.isForeign()) {
            // True only in the foreign build, with customerMode 2 and a current customer that is
            // not the default. The retail-customer label is then put first and the customer_member
            // item is kept.
            isForeignCustomer = (CartManager.getInstance().orderSettings.customerMode == 2) && !CartManager.getInstance().customer.isDefault
        }

        if (isForeignCustomer) {
            menuStringList.add(0, context.getString(R.string.btn_select_retail_customer))
        } else {
            menu.removeItem(R.id.customer_member)
        }

        (MenuStringSetHelper.Companion).setString(menu, menuStringList.toTypedArray())

        for (index in 0 until menu.size()) {
            val menuItem = menu.getItem(index)
            // Titles are read back after setString, so the match below compares against the
            // strings just written.
            var title = menu.getItem(index).title.toString()
            // The temporary customer entry shows the configured default customer name
            if (context.getString(R.string.client_tempCustomer)
                            .equals(title)) {
                title = DataManager.getInstance().companyName
            }
            val builder = SpannableString(title)
            val color = ContextCompat.getColor(context, R.color.v340_c5)
            // The span covers the whole title, from 0 to its length, so each entry is drawn fully
            // in the v340_c5 color.
            builder.setSpan(ForegroundColorSpan(color), 0, builder.length, 0)
            menuItem.title = builder
        }

        CommonUtils.setMenuIconsVisible(menu, true)

        // The header view receives item clicks, so it handles what each entry does.
        dialog.setOnMenuItemClickListener(shopCartHeaderView)

        dialog.show()
    }
}
