/*
 * Shows the main screen's alert dialogs and runs the checks that gate tab switches, going back,
 * editing and placing orders, all from static methods on a companion object. The activity they
 * draw on is held in a shared weak reference, so init must run before any other call and clear
 * drops it. Most methods read the current cart state from CartManager, DataManager or
 * ProductRepository, build an AlertDialog on that activity and hand follow-up work to listener
 * objects, passing along a MainHelperListener where one is given. The check methods return false
 * when they have shown a dialog or started another step and the caller should stop, and true when
 * it may go on.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import java.math.BigDecimal
import net.selderix.mcxd.bean.PromotionSkuChange
import net.selderix.mcxd.bean.ReturnProductCheckInfo
import net.selderix.mcxd.bean.Tuple2
import net.selderix.mcxd.bean.Version
import net.selderix.mcxd.dao.Customer
import net.selderix.mcxd.ui.module.pay.placeorder.ReturnProductTipsActivity
import net.selderix.mcxd.util.PrintHelper
import net.selderix.mcxd.bean.Plugin

class MainHelper {

    /**
     * Single callback passed through to the dialog button listeners, so the caller hears back once
     * a dialog's follow-up step has run.
     */
    interface MainHelperListener {
        fun callBack()
    }

    companion object {
        /**
         * Weak, so this shared holder does not keep a finished activity from being garbage
         * collected; being lateinit, reading it before init throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mActivity: WeakReference<Activity>

        @JvmStatic
        fun init(activity: Activity) {
            // Replaces any earlier reference, so the most recent activity to call init is the one
            // all later dialogs attach to.
            mActivity = WeakReference(activity)
        }

        @JvmStatic
        fun clear() {
            // Empties the reference but keeps the holder, so later getActivity calls find null
            // instead of an old activity.
            mActivity.clear()
        }

        private fun getActivity(): Activity {
            // Every dialog builder and string lookup in this object goes through here, so the
            // activity must still be held when any of them runs.
            return mActivity.get()!!
        }

        @JvmStatic
        fun versionUpdate(version: Version, code: Int, mainHelperListener: MainHelperListener) {
            // Only the two codes tested here show a dialog; any other code returns with nothing
            // shown and the listener never called. The ignore button gets both the version and the
            // listener, while the cancel button gets only the listener.
            if (code == 7002) {
                // optional update
                AlertDialog.Builder(getActivity())
                        .setTitle(R.string.version_update)
                        .setMessage(version.note)
                        .setPositiveButton(R.string.version_update, UpdatePositiveListener(version))
                        .setNegativeButton(R.string.version_update_cancel, UpdateNegativeListener(mainHelperListener))
                        .setNeutralButton(R.string.ignore, UpdateNeutralListener(version, mainHelperListener))
                        .show()
            } else if (code == 7001) {
                // forced update, the dialog cannot be dismissed
                AlertDialog.Builder(getActivity())
                        .setTitle(R.string.version_update)
                        .setCancelable(false)
                        .setMessage(version.note)
                        .setPositiveButton(R.string.version_update, ForceUpdateListener(version))
                        .show()
            }
        }

        @JvmStatic
        fun onProductNotExist(list: List<Long>) {
            // An empty list returns before any dialog is built, so no empty dialog appears.
            if (list.size <= 0) return
            val cart = ArrayList<String>(list.size)
            for (id in list) {
                val sku = ProductRepository.getSkuById(id)
                // Ids with no matching sku are left out of the dialog entirely, while a sku whose
                // product is missing still gets a line, showing the not-exist text in place of its
                // reference and colour.
                if (null != sku) {
                    val good = ProductRepository.getProductById(sku.goods_id!!)
                    // Each line is the item-reference label, a full-width colon, then either the
                    // product reference followed by four spaces, the colour label and the colour
                    // name, or the not-exist text.
                    cart.add(getActivity().getString(R.string.item_ref) + "： " +
                            (if (null != good)
                                good.getItem_ref() + "    " + getActivity().getString(R.string.sku_color) + ":" + sku.getColor_name()
                            else
                                getActivity().getString(R.string.not_exist)))
                }
            }
            // Lines are shown as a plain item list with no click listener attached.
            AlertDialog.Builder(getActivity())
                    .setTitle(R.string.goods_not_exist)
                    .setItems(cart.toTypedArray(), null)
                    .show()
        }

        @JvmStatic
        fun tabClickCheckStatus(tab1: View): Boolean {
            // Returns true when the tab switch must be blocked; the cart check runs first, so an
            // order in edit shows only its own message even when roaming is also on.
            val order = CartManager.getInstance().getOrder()
            if (order.inEdit()) {
                AlertDialog.Builder(getActivity())
                        .setMessage(R.string.cart_hosting)
                        .setPositiveButton(R.string.ok_tip, null)
                        .show()
                // Clears the background colour of the tapped tab on both blocking paths.
                tab1.setBackgroundColor(0)
                return true
            }
            if (AppSettingsStore.isRoamStatus()) {
                AlertDialog.Builder(getActivity())
                        .setMessage(R.string.cart_roam)
                        .setPositiveButton(R.string.ok_tip, null)
                        .show()
                tab1.setBackgroundColor(0)
                return true
            }
            return false
        }

        @JvmStatic
        fun onBackPressed(lastTime: Long, pagers: View): Boolean {
            // In reload mode the method returns false without touching the exit timing, so the
            // caller should not treat this press as a first tap.
            if (DataManager.getInstance().isReloadMode) {
                AlertDialog.Builder(getActivity())
                        .setMessage(R.string.back_when_reload)
                        .setPositiveButton(R.string.ok_tip, ConfirmNoOpListener)
                        .setNegativeButton(R.string.cancel_tip, null)
                        .show()
                return false
            }
            // Exit needs two presses within 2000 ms: with lastTime taken 2500 ms ago only the
            // snackbar shows, while 1500 ms ago finishes the activity.
            if (System.currentTimeMillis() - lastTime > 2000) {
                Snackbar.make(pagers, R.string.tap_again_to_exit, Snackbar.LENGTH_SHORT).show()
            } else {
                getActivity().finish()
                // A Handler built with no arguments uses the calling thread's looper, so
                // FinishRunnable runs there 300 ms after finish is requested.
                Handler().postDelayed(FinishRunnable, 300)
            }
            return true
        }

        @JvmStatic
        fun onCheckReturnProductSuccess(list: ArrayList<ReturnProductCheckInfo>) {
            // Fills in each entry's item reference and colour name from the repository before the
            // list is posted, so the receiving screen gets the display fields already set.
            for (info in list) {
                val sku = ProductRepository.getSkuById(info.sku_id)
                val product = ProductRepository.getProductById(sku?.goods_id!!)
                info.item_ref = (product?.item_ref)
                info.color_name = (sku?.color_name)
            }
            // The list is posted as sticky so that the activity started next can pick it up after
            // it is created; the post must come before the start for that to hold.
            EventBus.getInstance().postSticky(CodeDataHolder(100701, list))
            val back = Intent(getActivity(), ReturnProductTipsActivity::class.java)
            getActivity().startActivityForResult(back, 512)

        }

        @JvmStatic
        fun showPromotionDialog(promotionSkuChangeList: List<PromotionSkuChange>) {
            // An empty list shows nothing; otherwise the dialog cannot be cancelled, so one of its
            // two buttons must be chosen.
            if (promotionSkuChangeList.size < 1) return
            AlertDialog.Builder(getActivity())
                    .setMessage(R.string.promotion_unavailable)
                    .setPositiveButton(R.string.keep_origin, PromotionConfirmListener(promotionSkuChangeList))
                    .setNegativeButton(R.string.delete, PromotionCancelListener)
                    .setCancelable(false)
                    .show()
        }

        @JvmStatic
        fun initJPush() {
            // Both ids are turned into strings before being handed to ActivityTracker.
            val userId: String = DataManager.getInstance().config.getId().toString()
            val staffId: String = DataManager.getInstance().config.getStaffId().toString()
            ActivityTracker.setUserInfo(userId,staffId)
        }

        @JvmStatic
        fun onCartGoodRepeat(notExistItemRefs: List<String>) {
            // All repeated references are joined into one string and placed into the format
            // string's single slot.
            val itemRef = OrderListUtils.joinStrings(notExistItemRefs)
            AlertDialog.Builder(getActivity())
                    .setMessage(String.format(getActivity().getString(R.string.repeat_good_item_ref), itemRef))
                    .setPositiveButton(R.string.ok_tip, null)
                    .show()
        }

        @JvmStatic
        fun unrelatedSku(unrelatedOrder: List<String>) {
            // Each entry becomes "#" plus the value plus a comma, and the final comma is cut off
            // afterwards; for example, A1 and B2 give "#A1,#B2".
            val sb = StringBuilder();
            for (ur in unrelatedOrder) {
                sb.append(String.format("#%s%s", ur, ","))
            }
            val skuList = sb.substring(0, sb.length - 1);
            val customer = CartManager.getInstance().customer
            // Whether the party is a supplier picks both the title and the message template, so
            // supplier and customer cases never mix.
            val isSupplier = customer.isSupplier
            val errMsg = String.format(if (isSupplier) getActivity().getString(R.string.sku_related_err_to_supplier) else getActivity().getString(R.string.sku_related_err_to_customer), skuList)
            AlertDialog.Builder(getActivity())
                    .setTitle(if (isSupplier) R.string.sku_related_supplier_title else R.string.sku_related_customer_title)
                    .setMessage(errMsg)
                    .setPositiveButton(R.string.i_know_tip, null)
                    .setCancelable(false)
                    .show()
            // The advance order is reset with two empty strings straight after the dialog is
            // shown, without waiting for the button.
            CartManager.getInstance().setAdvanceOrder("", "")
        }

        @JvmStatic
        fun syncCartDataTips(uTime: Long, hasDelete: Boolean) {
            // The message is the formatted update time, then the cart update text, and a comma
            // plus the deleted text only when hasDelete is true.
            var syncTips = DateUtils2.formatSmartDateTime(uTime, BuildFlavor.isForeign(), true)
            syncTips += getActivity().getString(R.string.update_cart_tips)
            if (hasDelete) syncTips += "," + getActivity().getString(R.string.update_cart_tips_deleted_tips)
            AlertDialog.Builder(getActivity())
                    .setMessage(syncTips)
                    .setPositiveButton(R.string.ok_tip, null)
                    .show()
        }

        @JvmStatic
        fun checkEditOrder(listener: MainHelperListener) {
            // When document editing is off, both buttons only close the dialog; only the enabled
            // branch passes the listener on, through the neutral button.
            if (!DataManager.getInstance().getConfig().getEditDocEnable()) {
                AlertDialog.Builder(getActivity())
                        .setMessage(R.string.edit_doc_disable_title)
                        .setNegativeButton(R.string.cancel_tip, null)
                        .setPositiveButton(R.string.ok_tip, null)
                        .show()
            } else {
                AlertDialog.Builder(getActivity())
                        .setMessage(R.string.edit_doc_reload)
                        .setNeutralButton(R.string.n_edit, EditDocListener(listener))
                        .setNegativeButton(R.string.more_handle, EditDocCancelListener)
                        .setPositiveButton(R.string.cancel_tip, null)
                        .show()
            }
        }

        @JvmStatic
        fun checkPlaceOrder(mPrintHelper: PrintHelper, mPresenter: SyncPresenter, cartCount: BigDecimal, listener: MainHelperListener?): Boolean {
            // Runs its checks in a fixed order and stops at the first one that fails, showing that
            // check's dialog and returning false; true comes back only when every check passes.
            val order = CartManager.getInstance().getOrder()
            val customer = CartManager.getInstance().customer
            if (order.isDefaultOrder) {
                if (!customer.isCustomer) {
                    AlertDialog.Builder(getActivity())
                            .setTitle(R.string.unable_place_order)
                            .setMessage(R.string.require_assign_customer)
                            .show()
                    return false
                }
            }
            if (order.isPurchaseOrder) {
                if (!customer.isSupplier) {
                    AlertDialog.Builder(getActivity())
                            .setTitle(R.string.unable_place_order)
                            .setMessage(R.string.require_assign_supplier)
                            .show()
                    return false
                }
            }

            // Reads the customer again from CartManager, so a default party on a purchase order is
            // refused even when it is a supplier.
            if (CartManager.getInstance().customer.isDefault && order.isPurchaseOrder) {
                AlertDialog.Builder(getActivity())
                        .setTitle(R.string.unable_place_order)
                        .setMessage(R.string.default_supplier_cannot_purchase)
                        .show()
                return false
            }

            // Runs before the order's shop id is read below, so the shop comparison sees the shop
            // that ensureShop has settled on.
            CartManager.getInstance().ensureShop()
            // Applies only to non-transfer orders when there is more than one shop and ordering
            // for other shops is off; the order is refused only when its shop is null or differs
            // from the configured shop and its warehouse also differs. For example, shop 3 against
            // configured shop 5 still passes when both warehouses are 8.
            if (!order.isTransferOrder && DataManager.getInstance().shops.size > 1) {
                if (!DataManager.getInstance().getConfig().getOtherShopOrderEnable()) {
                    val shopId = order.shop_id
                    val shopIdConfig = DataManager.getInstance().getConfig().getShopId()
                    if (shopId == null || shopId != shopIdConfig) {
                        val warehouseId = order.warehouse_id
                        val warehouseIdConfig = DataManager.getInstance().getConfig().getWarehouseId()
                        if (warehouseId != warehouseIdConfig) {
                            AlertDialog.Builder(getActivity())
                                    .setTitle(R.string.unable_place_order)
                                    .setMessage(R.string.other_shop_disable_to_order)
                                    .setPositiveButton(R.string.ok_tip, null)
                                    .setNegativeButton(R.string.cancel_tip, null)
                                    .show()
                            return false
                        }

                    }
                }
            }

            // The tag-print branch always returns false; the switch to ordering is left to the
            // positive button's listener.
            if (order.isTagPrint) {
                AlertDialog.Builder(getActivity())
                        .setMessage(R.string.switching_to_order)
                        .setNegativeButton(R.string.cancel_tip, null)
                        .setPositiveButton(R.string.ok_tip, TagPrintListener(mPrintHelper))
                        .show()
                return false
            }

            // Same conditions as mustChooseSeller plus a non-zero cart count, so an empty cart
            // never asks for a seller; the call below then shows the staff picker and its result
            // is ignored.
            if (DataManager.getInstance().isMoreStaffEnabled &&
                    LocalSettingHelper.getLocalPluginSetting(Plugin.ID_CHOOSE_SELLER) && order.getSeller_id() == null && (order.isDefaultOrder || order.isRetailOrder) && !BigDecimalUtils.isZero(cartCount)) {
                // 开启多店员配置，店员必须选择
                mustChooseSeller(listener)
                return false
            }
            // Reads the current order again; an order carrying an advance id hands the price check
            // to the presenter and returns false for now.
            val order2 = CartManager.getInstance().getOrder()
            if (!TextUtils.isEmpty(order2.getAdvance_id())) {
                mPresenter.checkAdvanceOrderPrice()
                return false
            }
            return true
        }

        /**
         * A seller has to be picked when several staff work, flag 105 is on and a sale or retail
         * order has none: the staff list is shown, the pick goes to the listener, and the result
         * is false. Otherwise the order can go on and the result is true.
         */
        @JvmStatic
        fun mustChooseSeller(listener: MainHelperListener?): Boolean {
            val order = CartManager.getInstance().getOrder()
            // Any condition not met lets the order through without a dialog.
            if (!(DataManager.getInstance().isMoreStaffEnabled && LocalSettingHelper.getLocalPluginSetting(Plugin.ID_CHOOSE_SELLER)
                            && order.getSeller_id() == null && (order.isDefaultOrder || order.isRetailOrder))) {
                return true
            }
            val staffs = DataManager.getInstance().getStaffOfShop()
            // Names are copied in the same order as the staff list, so the position the listener
            // receives matches an index into that list.
            val staffsArray = arrayOfNulls<String>(staffs.size)
            for (i in 0 until staffs.size) {
                staffsArray[i] = staffs[i].name
            }
            // A checked index of -1 opens the list with nothing selected, so the seller must be
            // picked by hand.
            AlertDialog.Builder(getActivity())
                    .setSingleChoiceItems(staffsArray, -1, StaffChooseListener(staffs, listener))
                    .setNegativeButton(R.string.cancel_tip, null)
                    .show()
            return false
        }

        @JvmStatic
        fun onOrderExpanseCheck(listener: MainHelperListener?): Boolean {
            val order = CartManager.getInstance().getOrder()
            // A sales order whose cart is all special category is refused, and the positive button
            // hands the listener to ClearCartListener.
            if (order.isDefaultOrder) {
                if (CartManager.getInstance().isAllSpecialCategory) {
                    AlertDialog.Builder(getActivity())
                            .setTitle(R.string.hint_title)
                            .setMessage(R.string.sales_must_choose_seller)
                            .setCancelable(false)
                            .setNegativeButton(R.string.cancel_tip, null)
                            .setPositiveButton(R.string.ok_tip, ClearCartListener(listener))
                            .show()
                    return false
                }
            }
            val order2 = CartManager.getInstance().getOrder()
            // A purchase order holding any special category item is refused, and both buttons only
            // close the dialog.
            if (order2.isPurchaseOrder) {
                if (CartManager.getInstance().hasSpecialCategory()) {
                    AlertDialog.Builder(getActivity())
                            .setTitle(R.string.hint_title)
                            .setMessage(R.string.purchase_not_support_small_charge_sku)
                            .setCancelable(false)
                            .setNegativeButton(R.string.cancel_tip, null)
                            .setPositiveButton(R.string.ok_tip, null)
                            .show()
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun showZeroPriceDialog(tuple2: Tuple2<String, String>, listener: MainHelperListener?) {
            // Only the first element of the tuple is placed into the message; the second is not
            // used.
            val msg = String.format(getActivity().getString(R.string.order_zeroPriceMessage), tuple2._1)
            val dialog = AlertDialog.Builder(getActivity())
                    .setTitle(R.string.zero_price)
                    .setMessage(msg)
                    .setPositiveButton(R.string.submit_tip, ZeroPriceListener(listener))
                    .setNegativeButton(R.string.cancel_tip, null)
                    .show()
            // Runs after show, once the dialog has built its views, so the message and title views
            // can be reached here.
            reflectionDialog(dialog)
        }

        /**
         * Reaches the dialog's private alert controller through reflection and resizes its message
         * view to 12 and its title view to 14 scaled pixels.
         */
        fun reflectionDialog(alertDialog: AlertDialog) {
            try {
                val mAlert = AlertDialog::class.java.getDeclaredField("mAlert")
                mAlert.setAccessible(true)
                val o = mAlert[alertDialog]
                val mMessageView = o.javaClass.getDeclaredField("mMessageView")
                mMessageView.setAccessible(true)
                val view = mMessageView[o]
                val tv_message = view as TextView
                // A missing field or blocked access is printed as a stack trace and leaves the
                // dialog at its default sizes.
                tv_message.setTextSize(12f)
                val tv_title = o.javaClass.getDeclaredField("mTitleView")
                tv_title.setAccessible(true)
                val o_title = tv_title[o]
                val tv_title_text = o_title as TextView
                tv_title_text.setTextSize(14f)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun showLessThanPriceDialog(s: String, listener: MainHelperListener?) {
            // The given text comes first, followed directly by the coupons text, with no separator
            // between them.
            var msg = s + getActivity().getString(R.string.coupons_more)
            val dialog = AlertDialog.Builder(getActivity())
                    .setTitle(R.string.low_than_price)
                    .setMessage(msg)
                    .setPositiveButton(R.string.submit_tip, LessThanPriceListener(listener))
                    .setNegativeButton(R.string.cancel_tip, null)
                    .show()
            reflectionDialog(dialog)
        }

        @JvmStatic
        fun showCheckGoodsErr(goodsNotExist: List<Long>?, goodsDisable: List<Long>?, listener: MainHelperListener?) {
            // The dialog cannot be cancelled; the keep-origin button gets both id lists, while the
            // submit button gets only the listener.
            AlertDialog.Builder(getActivity())
                    .setTitle(R.string.failure_to_bill)
                    .setMessage(R.string.sure_continue)
                    .setNegativeButton(R.string.keep_origin, UnfilledListener(listener, goodsNotExist, goodsDisable))
                    .setPositiveButton(R.string.submit_tip, UnfilledCancelListener(listener))
                    .setCancelable(false)
                    .show()
        }

        @JvmStatic
        fun checkOrderType() {
            // Returns quietly when there is no order or the order's customer is not found in the
            // repository.
            val order = CartManager.getInstance().getOrder() ?: return
            val customer = ProductRepository.getCustomerById(order.customer_id) ?: return
            // A type 1 order whose party is not a customer, or a type 2 order whose party is not a
            // supplier, is moved to the default customer and set to type 1; orders of any other
            // type are left as they are.
            when (order.type) {
                1 ->
                    if (!customer.isCustomer) {
                        CartManager.getInstance().changeCustomerWithType(Customer.defaultCustomer(), false, true, 1)
                        CartManager.getInstance().setOrderType(1, false)
                    }
                2 ->
                    if (!customer.isSupplier) {
                        CartManager.getInstance().changeCustomerWithType(Customer.defaultCustomer(), false, true, 1)
                        CartManager.getInstance().setOrderType(1, false)
                    }
            }
        }
    }
}
