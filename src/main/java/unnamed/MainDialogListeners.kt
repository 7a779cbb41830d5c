package unnamed

import android.content.DialogInterface
import android.content.Intent
import net.selderix.mcxd.bean.PromotionSkuChange
import net.selderix.mcxd.bean.Staff
import net.selderix.mcxd.bean.Version
import net.selderix.mcxd.ui.module.pay.placeorder.CheckGoodsErrActivity
import net.selderix.mcxd.ui.module.pay.placeorder.PromotionPriceChangeActivity
import net.selderix.mcxd.util.PrintHelper

/*
 * The button and item listeners of MainHelper's dialogs. The activity they act on is the one
 * MainHelper.init stored.
 */

/** Optional update, "update": downloads the new version and installs it (cancelable). */
class UpdatePositiveListener(private val version: Version) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = MainHelper.mActivity.get() ?: return
        if (DeviceUtils.isUpdateSupported()) {
            ApkDownloadTask(activity, true).execute(version)
        }
    }
}

/** Optional update, "later": the start-up sync goes on. */
class UpdateNegativeListener(private val listener: MainHelper.MainHelperListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.callBack()
    }
}

/** Optional update, "ignore": this version is not offered again, and the sync goes on. */
class UpdateNeutralListener(private val version: Version, private val listener: MainHelper.MainHelperListener) :
        DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppSettingsStore.setVersionDialog(version.current)
        listener.callBack()
    }
}

/** Forced update: the download can't be cancelled. */
class ForceUpdateListener(private val version: Version) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = MainHelper.mActivity.get() ?: return
        ApkDownloadTask(activity, false).execute(version)
    }
}

/** Only closes the dialog. */
object ConfirmNoOpListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}

/** After the main screen closed on a double back press: the app's other screens close too. */
object FinishRunnable : Runnable {
    override fun run() {
        AppLifecycleManager.instance.finishAllActivity()
    }
}

/** Promotions no longer valid: the changed lines are shown to choose old or new prices. */
class PromotionConfirmListener(private val changes: List<PromotionSkuChange>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = MainHelper.mActivity.get() ?: return
        EventBus.getInstance().postSticky(CodeDataHolder(100310, changes))
        activity.startActivity(Intent(activity, PromotionPriceChangeActivity::class.java))
    }
}

/** Promotions no longer valid, "delete": the dialog only closes. */
object PromotionCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}

/** Editing a placed document: goes on with the edit. */
class EditDocListener(private val listener: MainHelper.MainHelperListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener.callBack()
    }
}

/** Editing a placed document, "more": the dialog only closes. */
object EditDocCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}

/** A tag-print cart is printed as tags instead of being placed. */
class TagPrintListener(private val printHelper: PrintHelper) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        printHelper.setTagMode(true)
        printHelper.loadPrinters(true)
    }
}

/** The chosen staff becomes the cart's seller, then placing the order goes on. */
class StaffChooseListener(private val staffs: List<Staff>, private val listener: MainHelper.MainHelperListener?) :
        DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        CartManager.getInstance().setSeller(staffs[which])
        dialog?.dismiss()
        listener?.callBack()
    }
}

/** The cart is emptied. */
class ClearCartListener(private val listener: MainHelper.MainHelperListener?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        CartManager.getInstance().clearOrder()
        listener?.callBack()
    }
}

/** Zero prices confirmed: placing the order goes on. */
class ZeroPriceListener(private val listener: MainHelper.MainHelperListener?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener?.callBack()
    }
}

/** Prices below the purchase price confirmed: placing the order goes on. */
class LessThanPriceListener(private val listener: MainHelper.MainHelperListener?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener?.callBack()
    }
}

/** Missing or disabled goods in the cart, "keep": they are listed to be taken out of the cart (request 513). */
class UnfilledListener(private val listener: MainHelper.MainHelperListener?, private val goodsNotExist: List<Long>?,
                       private val goodsDisable: List<Long>?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = MainHelper.mActivity.get()
        activity?.startActivityForResult(CheckGoodsErrActivity.newIntent(activity, goodsNotExist, goodsDisable), 513)
        listener?.callBack()
    }
}

/** Missing or disabled goods in the cart, "submit": the check ends. */
class UnfilledCancelListener(private val listener: MainHelper.MainHelperListener?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        listener?.callBack()
    }
}
