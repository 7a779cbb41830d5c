/*
 * Binds a cart row that shows only the item's reference text with the image hidden. The owning
 * PDACartAdapter decides editability: when it is editable, clicks on the name or model view open
 * EditProductActivity for the item's product, started for a result through the hosting
 * MainActivity.
 */
package net.selderix.mcxd.ui.module.cart

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import cn.udesk.R
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.concurrent.TimeUnit
import net.selderix.mcxd.bean.PdaCartItem
import net.selderix.mcxd.ui.module.main.MainActivity
import net.selderix.mcxd.ui.module.product.edit.EditProductActivity
import com.jakewharton.rxbinding2.view.RxView

class RefItemProvider(context: Context) : BaseItemProvider<PdaCartItem>() {
    var mContext: Context = context;
    override val layoutId: Int = R.layout.prd_product_no_pic
    override val itemViewType: Int = 0

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: PdaCartItem) {
        // The cast assumes this provider is registered with a PDACartAdapter; any other adapter
        // throws ClassCastException.
        val adapter = getAdapter() as PDACartAdapter
        helper.setGone(R.id.image, true)
        helper.setText(R.id.prd_name, item.itemRef)
        helper.setVisible(R.id.model_name, adapter.isEditable())
        if (adapter.isEditable()) {
            // Every bind subscribes afresh, and throttleFirst passes only the first click in each
            // 500 ms, so a double tap opens the editor once.
            RxView.clicks(helper.getView(R.id.model_name))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        toEditProduct(item)
                    }
            RxView.clicks(helper.getView(R.id.prd_name))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {
                        toEditProduct(item)
                    }
        } else {
            // RxView.clicks installs the view's click listener, so these empty subscriptions
            // replace handlers left by an earlier editable bind of a recycled row.
            RxView.clicks(helper.getView(R.id.model_name))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe { }
            RxView.clicks(helper.getView(R.id.prd_name))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe { }
        }
    }

    private fun toEditProduct(item: PdaCartItem) {
        val intent = Intent(mContext, EditProductActivity::class.java)
        intent.putExtra("PRODUCT_ID", item.productId)
        (mContext as MainActivity).startActivityForResult(intent, 772)
    }
}
