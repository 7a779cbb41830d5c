/*
 * Handles the cart bar's customer control. deal() looks at the current cart order's edit state and
 * type and at the sale-price config, then shows a notice dialog, opens the freight selector or
 * freight detail, or starts CustomerSearchActivity for a result. show() builds the customer-type
 * popup menu on the bar's customer button. Both read the order through CartManager on every call
 * and send results back through the ShopCartBar given to the constructor. Search results return to
 * its CartFragment under request code 19, and menu clicks go to the bar itself.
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
import net.selderix.mcxd.ui.widget.shopcart.ShopCartBar
import unnamed.DataManager
import unnamed.AppSettingsStore
import unnamed.MenuStringSetHelper
import unnamed.ShopCartBarController
import unnamed.CommonUtils

class OrderClientDialog {

    /**
     * Both lateinit fields are set only by the ShopCartBar constructor. An instance made with the
     * no-argument constructor throws on first access in deal() or show().
     */
    private lateinit var context: Context
    private lateinit var shopCartBar: ShopCartBar
    private var customerFlag = false

    constructor()

    constructor(shopCartBar: ShopCartBar) {
        context = shopCartBar.context
        this.shopCartBar = shopCartBar

        // Copied once here, so deal() does not see later changes to the bar's customerSearchMode.
        customerFlag = shopCartBar.customerSearchMode

    }



    fun deal() {
        // An order being edited never reaches the customer search; it only gets a dialog or the
        // freight selector.
        if (CartManager.getInstance().getOrder().inEdit()) {
            val customer = AppSettingsStore.getOrderDetail().customer
            // True only when the edited order's customer exists and is the default customer.
            var needRefresh: Boolean = customer != null && customer.isDefault
            // autoRefresh works as a one-shot signal. The computed value is pushed to the bar once
            // and the flag is then cleared, so later calls use whatever shopCartBar.needRefresh
            // already holds.
            if (CartFragment.autoRefresh) {
                shopCartBar.needRefresh = needRefresh
                CartFragment.autoRefresh = false
            }
            // When no refresh is pending, an information dialog is shown. The transfer message
            // takes precedence over the promotion message.
            if (!shopCartBar.needRefresh) {
                var message: String = if (CartManager.getInstance().getOrder().isTransferOrder) {
                    context.resources.getString(R.string.txt_order_transfer)
                }else{
                    context.resources.getString(R.string.txt_order_edit_has_promotion)
                }
                AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.txt_sure, null)
                    .show()
            } else {
                if (CartManager.getInstance().getOrder().isRetailOrder) {
                    // Both buttons have null listeners, so either one only dismisses the dialog.
                    AlertDialog.Builder(context)
                        .setTitle(R.string.txt_tip)
                        .setMessage(R.string.txt_orderretail_edit_has_promotion)
                        .setPositiveButton(R.string.txt_sure, null)
                        .setNegativeButton(R.string.action_cancel, null)
                        .show()
                } else {
                    shopCartBar.showFreightSelector()
                }
            }
        } else {
            // With sale-price viewing disabled, the order type is ignored and every order goes to
            // customer search with CUSTOMER_TYPE 2.
            if (!DataManager.getInstance().config.viewSalePriceEnable){
                val intent = Intent(context, CustomerSearchActivity::class.java)
                intent.putExtra("ORDER_TYPE", CartManager.getInstance().getOrder().type)
                intent.putExtra("CUSTOMER_TYPE", 2)
                shopCartBar.cartFragment.startActivityForResult(intent, 19)
            }
            else when (CartManager.getInstance().getOrder().type) {
                1 -> {
                    shopCartBar.showFreightSelector()
                }

                2 -> {
                    val intent = Intent(context, CustomerSearchActivity::class.java)
                    intent.putExtra("CUSTOMER_TYPE", 2)
                    intent.putExtra("ORDER_TYPE", CartManager.getInstance().getOrder().type)
                    shopCartBar.cartFragment.startActivityForResult(intent, 19)
                }

                // The only branch where CUSTOMER_TYPE depends on customerFlag: it is 1 when the
                // bar was in customer search mode at construction and 2 otherwise.
                6 -> {
                    val intent = Intent(context, CustomerSearchActivity::class.java)
                    intent.putExtra(
                        "CUSTOMER_TYPE",
                        if (!customerFlag) 2 else 1
                    )
                    intent.putExtra("ORDER_TYPE", CartManager.getInstance().getOrder().type)
                    shopCartBar.cartFragment.startActivityForResult(intent, 19)
                }

                7 -> {
                    shopCartBar.showFreightDetail()
                }


                // Shows the same tip as an edited retail order. Order types not listed in this
                // when do nothing.
                20 -> AlertDialog.Builder(context)
                    .setTitle(R.string.txt_tip)
                    .setMessage(R.string.txt_orderretail_edit_has_promotion)
                    .setPositiveButton(R.string.txt_sure, null)
                    .setNegativeButton(R.string.action_cancel, null)
                    .show()

            }
        }
    }


    fun show() {

        val popupMenu = PopupMenu(context,shopCartBar.btnCustomer,Gravity.TOP)
        popupMenu.inflate(R.menu.menu_change_customer_type)
        val reMenu=popupMenu.menu
        var strings=arrayListOf(
            context.getString(R.string.client_tempCustomer),
            context.getString(R.string.client_searchClient),
            context.getString(R.string.client_creatCilent)
        )
        // Set only on foreign builds, when the order settings' customerType is 2 and the cart
        // customer is not the default customer.
        var flag = false
        if (App.isForeign()){
            flag=CartManager.getInstance().orderSettings.customerType==2
                    && !CartManager.getInstance().customer.isDefault
        }
        // The strings gain the back-to-client entry only when the menu_customer_no item is kept.
        // Otherwise that item is removed from the menu.
        if(flag){
            strings.add(0,context.getString(R.string.back_client))
        }else{
            reMenu.removeItem(R.id.menu_customer_no)
        }

        (MenuStringSetHelper.Companion).setString(reMenu, strings.toTypedArray())
        // Each title is rebuilt as a SpannableString colored text_primary across its full length.
        for(i in 0 until reMenu.size()){
            val item=reMenu.getItem(i)
            // && binds tighter than ||, so the test reads (flag && i == 1) || (!flag && i == 0).
            // Index 1 gets the company name when the back entry is shown, and index 0 gets it
            // otherwise.
            var str=item.title.toString()
            // The default customer entry moves down one place when the back-to-client entry is shown first
            if(flag && i==1 || !flag && i==0){
                str=DataManager.getInstance().companyName
            }
            val text = SpannableString(str)
            val color = ContextCompat.getColor(context, R.color.text_primary)
            text.setSpan(ForegroundColorSpan(color), 0, text.length, 0)
            item.title=text
        }
        // Forces menu icons to show, and makes shopCartBar itself the click listener for the menu
        // items.
        CommonUtils.setMenuIconsVisible(reMenu,true)
        popupMenu.setOnMenuItemClickListener(shopCartBar)
        popupMenu.show()
    }



}
