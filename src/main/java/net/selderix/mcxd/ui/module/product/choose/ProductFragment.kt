/*
 * Shows product categories as tabs over a ViewPager and tracks the products a user picks.
 * Categories come from DataManager and are trimmed by the current order and customer from
 * CartManager. They are then handed to a ProductPagerAdapter, which is created once and updated on
 * later rebuilds. The adapter is rebuilt on sticky events, or right away when the constructor flag
 * is set. In split mode, checkSelectable keeps a capped list of key/product picks and checkStock
 * looks it up; otherwise picks go to the listener.
 */
package net.selderix.mcxd.ui.module.product.choose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import net.selderix.mcxd.R
import net.selderix.mcxd.bean.KeyValue
import net.selderix.mcxd.bean.ProductCategory
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.ui.module.base.BaseFragment
import unnamed.LocalSettingHelper
import unnamed.DataManager
import unnamed.CodeDataHolder
import unnamed.ProductSelectListener
import unnamed.ProductValidator
import unnamed.CartManager
import unnamed.SplitScreenHelper
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * The split parameter only decides whether initViews builds the adapter at once; the isSplit field
 * that drives selection is set by event 10025.
 */
class ProductFragment(private val split: Boolean = false) : BaseFragment(), ProductValidator {
    @BindView(R.id.tabs)
    lateinit var tabs: TabLayout

    @BindView(R.id.pagers)
    lateinit var pagers: ViewPager

    @BindView(R.id.setting)
    lateinit var setting: TextView

    /**
     * Picks made in split mode, each stored as a key with its product; it is replaced by an empty
     * list when event 10025 arrives.
     */
    private var productList: MutableList<KeyValue<String, Product>> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_product
    }

    lateinit var activity:Activity
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before initViews so that checkSelectable can later test for ProductActivity.
        activity = context as Activity
        subscribeEvents()
        initViews()
    }

    lateinit var categoryList: MutableList<ProductCategory>

    private var adapter: ProductPagerAdapter? = null
    /**
     * Cap on picks, taken from event 10025; while it is 0, every checked pick is refused.
     */
    private var maxCount = 0
    private var isSplit = false
    private var listener: ProductSelectListener? = null

    @SuppressLint("CheckResult")
    private fun initViews() {
        setting.visibility = if (isSplit) View.GONE else View.VISIBLE
        pagers.offscreenPageLimit = 2
        tabs.setupWithViewPager(pagers)
        // Restores the saved tab, though initAdapter later moves the pager back to page 0.
        pagers.currentItem = LocalSettingHelper.getLocalKeySetting("PRODUCT_LIST_TYPE_POSITION")
        // throttleFirst drops taps within 500 ms of the first, so a burst of taps opens one
        // settings screen.
        RxView.clicks(setting).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            val openIntent = Intent(context, ProductListSettingActivity::class.java)
            SplitScreenHelper.INSTANCE.checkIntent(openIntent)
            startActivity(openIntent)
        }

        if (split) {
            initAdapter()
        }
    }

    private fun removeUnSaleCategory() {
        // Removes only the first category whose serverName matches; does nothing when none
        // matches.
        val category = categoryList.find { "not_sales" == it.serverName }
        if (category != null) {
            categoryList.remove(category)
        }
    }

    override fun onStickyEventReceived(id: Int, msg: CodeDataHolder<*>) {
        // 10005 only rebuilds; 10025 also enters split mode, casts its payload to Int as the cap
        // and clears earlier picks.
        if (id == 10005) {
            initAdapter()
        } else if (id == 10025) {
            isSplit = true
            maxCount = msg.getData() as Int
            productList = arrayListOf()
            initAdapter()
        }
    }
    fun initAdapter() {
        categoryList = DataManager.getInstance().productCategories
        val order = CartManager.getInstance().getOrder()
        // The bought category is kept only for type-1 orders with a non-default customer;
        // otherwise it is removed by the index in bought._1.
        if (order.type == 1 && !CartManager.getInstance().customer.isDefault) {
        } else {
            val bought = DataManager.getInstance().findBoughtCategory(categoryList)
            if (bought != null) {
                categoryList.removeAt(bought._1 as Int)
            }
        }
        // Default and advance orders keep not_sales unless the customer is a supplier.
        if (!CartManager.getInstance().getOrder().isDefaultOrder && !CartManager.getInstance().getOrder().isAdvanceOrder) {
            removeUnSaleCategory()
        } else if (CartManager.getInstance().customer.isSupplier) {
            // 选择供应商之后，只能购买采购品类的商品
            removeUnSaleCategory()
        }
        if(!isSplit){
            if(1 == CartManager.getInstance().getOrder().type){
                categoryList.remove(ProductCategory.getExpense())
            }
        }

        if(!isSplit){
            if(1 == CartManager.getInstance().getOrder().type){
                categoryList.remove(ProductCategory.getExpense())
            }
        }

        // Later calls reuse the adapter and update its categories, so the pager keeps one adapter.
        if (adapter == null) {
            adapter = ProductPagerAdapter(childFragmentManager, categoryList, isSplit, this)
            pagers.adapter = adapter
        } else {
            adapter!!.updateCategories(categoryList, isSplit)
        }

        // Pushes the saved grid settings to every page once the categories are in place.
        notifyConfigChange(LocalSettingHelper.getProductListShowCount(), LocalSettingHelper.getLocalKeySetting("PRODUCT_NUMBER_OR_PRICE"), isSplit)
        pagers.currentItem = 0
        tabs.scrollTo(0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun notifyConfigChange(showCount: Int, showModel: Int, isSplit: Boolean) {
        if (adapter == null) return
        for (position in 0 until adapter!!.count) {
            val fragment = adapter!!.createFragment(position)
            fragment.updateGrid(showCount, showModel, isSplit, adapter!!.getItemId(position))
        }
    }

    fun setListener(listener: ProductSelectListener) {
        this.listener = listener
    }

    override fun checkSelectable(product: Product, checked: Boolean, key: String): Boolean {
        // Outside split mode the product id is passed on, and false is returned so the item is not
        // marked.
        if (!isSplit) {
            listener?.onProductSelected(product.id)
            return false
        }

        if (!checked) {
            // Without a match the last entry is removed
            var removeItem:KeyValue<String, Product>? = null
            // A match needs both the key and the product id; with an empty list removeItem stays
            // null and nothing is removed.
            for (p in productList) {
                removeItem = p
                if (p.key == key && product.id == p.value.id) {
                    break
                }
            }

            productList.remove(removeItem)
        } else {
            // With maxCount 3 and three picks held, a fourth is refused.
            if (productList.size >= maxCount) return false
            productList.add(KeyValue(key, product))
        }

        // The label shows picks over cap, e.g. "（2/3)".
        if (activity is ProductActivity) {
            (activity as ProductActivity).confirm.text = getString(R.string.comfirm) + "（" + productList.size.toString() + "/" + maxCount.toString() +  ")"
        }

        return true
    }

    override fun checkStock(product: Product, minNum: Long): Boolean {
        if(productList.isEmpty()){
            return false
        }
        for (p in productList) {
            // Keys are compared with minNum in decimal, so a minNum of 5 matches the key "5".
            if (p.key == minNum.toString() && product.id == p.value.id) {
                return true
            }
        }
        return false
    }

    fun getCurrentItem(): Int {
        return pagers.currentItem
    }

    /**
     * Returns the field itself, so callers see later picks until event 10025 replaces the list.
     */
    fun  getProductList(): List<KeyValue<String, Product>>{
        return productList
    }
}
