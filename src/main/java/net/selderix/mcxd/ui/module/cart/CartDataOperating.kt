/*
 * Holds the cart's rows and shows them in one of two list widgets, picked by a mode flag read from
 * AppSettingsStore. In PDA mode, pdaItems feed a PDACartAdapter on the RecyclerView; otherwise,
 * items feed a ShopCartAdapter on the ListView. The five-argument setData must run first, because
 * it stores the lateinit views, header and fragment and then calls initMode, and every later
 * method relies on these. Loading runs off the main thread and then replaces the active list in
 * place. resort, notifyAdapter and notifyProducts then reorder rows or update single products,
 * using the header's current sort selection.
 */
package net.selderix.mcxd.ui.module.cart

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import java.util.concurrent.TimeUnit
import net.selderix.mcxd.bean.PdaCartItem
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.ui.module.main.CartFragment
import net.selderix.mcxd.ui.module.main.ShopCartAdapter
import net.selderix.mcxd.ui.widget.HiddenHeadListView
import net.selderix.mcxd.ui.widget.HiddenHeadRecyclerView
import net.selderix.mcxd.ui.widget.shopcart.CartHeadLayout
import unnamed.AppSettingsStore
import unnamed.CartDataViewCallBack
import unnamed.CartManager
import unnamed.DataManager
import unnamed.BigDecimalUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import unnamed.OrderSaleFormatter
import unnamed.PdaCartUtils
import unnamed.PermissionHelper2
import unnamed.ProductRepository
import unnamed.RxUtils
import unnamed.ShopCartUtils
import unnamed.CommonUtils

class CartDataOperating(context: Context) {

    // 业务数据
    val items: MutableList<ShopCartAdapter.CartEntry> = mutableListOf()
    /**
     * Handed to pdaCartAdapter through setList, and refilled in place on each load.
     */
    val pdaItems: MutableList<PdaCartItem> = mutableListOf()
    private lateinit var cartHeadLayout: CartHeadLayout
    // 界面控件
    lateinit var listView: HiddenHeadListView
    lateinit var recyclerView: HiddenHeadRecyclerView

    //适配器
    private val mContext: Context
    /**
     * Null while in PDA mode, because initMode drops it there.
     */
    var adapter: ShopCartAdapter? = null
        private set
    lateinit var permissionHelper: PermissionHelper2
    private var pdaCartAdapter: PDACartAdapter? = null
    /**
     * Written only by initMode, and every method branches on it.
     */
    var pdaMode: Boolean = false
        private set

    lateinit var cartFragment: CartFragment
    /**
     * Reassigned on the background thread by each load, as a reversed view of the repository's
     * cart products.
     */
    var products: MutableList<Product> = mutableListOf()

    init {
        mContext = context
    }

    /**
     * Returns whichever widget initMode made visible.
     */
    val layout: View
        get() = if (pdaMode) {
            recyclerView
        } else listView

    /**
     * The fields are assigned before initMode because initMode sets the visibility of both
     * widgets, and reading an unassigned lateinit view would throw. The header is attached to the
     * adapter in PDA mode and to the ListView otherwise.
     */
    fun setData(listView: HiddenHeadListView,
                recyclerView: HiddenHeadRecyclerView,
                permissionHelper: PermissionHelper2,
                cartHeadLayout: CartHeadLayout,
                cartFragment: CartFragment) {
        this.listView = listView
        this.recyclerView = recyclerView
        this.permissionHelper = permissionHelper
        this.cartHeadLayout = cartHeadLayout
        this.cartFragment = cartFragment
        initMode()
        if (pdaMode) {
            createPdaAdapter()
            recyclerView.adapter = pdaCartAdapter
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            recyclerView.setHiddenView(cartHeadLayout)
            pdaCartAdapter?.addHeaderView(cartHeadLayout as View)
        } else {
            listView.setShadowVisible(false)
            // The header is added before the adapter is set, which ListView requires on older
            // Android versions.
            listView.addHeaderView(cartHeadLayout as View)
            listView.setHiddenView(cartHeadLayout)
            createAdapter()
            listView.adapter = adapter
        }
    }

    /**
     * Builds the adapter once, but rebinds pdaItems on every call, so a cleared list is shown
     * right away.
     */
    private fun createPdaAdapter() {
        if (pdaCartAdapter == null) {
            pdaCartAdapter = PDACartAdapter(mContext)
        }
        pdaCartAdapter?.setList(pdaItems)
    }

    /**
     * Passes items by reference, so later in-place changes appear after notifyDataSetChanged.
     */
    private fun createAdapter() {
        if (adapter == null) {
            adapter = ShopCartAdapter(mContext, items, cartFragment, permissionHelper)
        }
    }

    /**
     * Rereads the mode from AppSettingsStore. It drops the other mode's adapter and clears its rows
     * so stale data does not survive a mode switch.
     */
    fun initMode() {
        pdaMode = AppSettingsStore.isPdaMode()
        if (pdaMode) {
            adapter = null
            items.clear()
            createPdaAdapter()
        } else {
            pdaCartAdapter = null
            pdaItems.clear()
            createAdapter()
        }

        recyclerView.visibility = if (pdaMode) View.VISIBLE else View.GONE
        listView.visibility = if (pdaMode) View.GONE else View.VISIBLE
    }

    @SuppressLint("CheckResult")
    fun setData(listener: CartDataViewCallBack?): Disposable {
        val sortLayout = cartHeadLayout.sortLayout
        return if (pdaMode) {
            Observable.create<List<PdaCartItem>> { emitter ->
                products = (ProductRepository.getCartProducts() as MutableList<Product>).asReversed()
                emitter.onNext(
                    ProductRepository.getPdaCartItems(
                        sortType = sortLayout.selected
                    )
                )
            }
                .compose(RxUtils.applyIoSchedulers())
                .subscribe{
                    pdaItems.clear()
                    pdaItems.addAll(it)
                    pdaCartAdapter?.setList(pdaItems)
                    listener?.onBackSuccess()
                    if(it.isEmpty() && AppSettingsStore.isRoamStatus()){
                        CartManager.getInstance().exitRoam(true)
                    }
                }
        }else{
            Observable.create<List<ShopCartAdapter.CartEntry>> { emitter ->
                products = (ProductRepository.getCartProducts() as MutableList<Product>).asReversed()
                // With no sort layout, the rows keep the reversed repository order.
                if (sortLayout != null) {
                    ShopCartUtils.sortProducts(
                        sortLayout.selected,
                        products
                    )
                }
                emitter.onNext(CartManager.getInstance().buildCartRows(products))
            }
                .compose(RxUtils.applyIoSchedulers())
                .subscribe{
                    items.clear()
                    items.addAll(it)
                    adapter?.notifyDataSetChanged()
                    listener?.onBackSuccess()
                    if(it.isEmpty() && AppSettingsStore.isRoamStatus()){
                        CartManager.getInstance().exitRoam(true)
                    }
                }
        }
    }

    /**
     * Sort keys by selected index: 0 puts the newest first, 1 the oldest first, 2 and 3 order item
     * refs ascending or descending without regard to case, 4 puts the highest stock first, 5 and 6
     * order position names ascending or descending, and any other index acts like 0. Example for
     * 0: with times 5 and 9, a=5 gives 1, so 9 comes first. Adapters are not notified here, so
     * call refreshCartAdapter afterwards. Any exception is printed and not rethrown.
     */
    fun resort() {
        try {
            if (pdaMode) {
                pdaCartAdapter?.data?.sortWith { a, b ->
                    when (cartHeadLayout.sortLayout.selected) {
                        0 -> if (a.time < b.time) 1 else if (a.time == b.time) 0 else -1
                        1 -> if (a.time < b.time) -1 else if (a.time == b.time) 0 else 1
                        // Both item refs are upper-cased first, so "ab" and "AB" compare as equal.
                        2 -> CommonUtils.compareNullSafe(a.itemRef!!.toUpperCase(), b.itemRef!!.toUpperCase())
                        3 -> CommonUtils.compareNullSafe(b.itemRef!!.toUpperCase(), a.itemRef!!.toUpperCase())
                        4 -> {
                            OrderSaleFormatter.sumProductStock(ProductRepository.getProduct(b.productId!!)).compareTo(
                                OrderSaleFormatter.sumProductStock(ProductRepository.getProduct(a.productId!!))
                            )
                        }
                        5 -> {
                            val positonName = ProductRepository.getProduct(a.productId!!)?.positon_name
                            // When a has no position name, the pair counts as equal.
                            if (positonName != null) {
                                positonName.compareTo("${ProductRepository.getProduct(b.productId!!)?.positon_name}")
                            } else {
                                0
                            }
                        }
                        6 -> {
                            val positonName = ProductRepository.getProduct(b.productId!!)?.positon_name
                            if (positonName != null) {
                                positonName.compareTo("${ProductRepository.getProduct(a.productId!!)?.positon_name}")
                            } else {
                                0
                            }
                        }
                        else -> if (a.time < b.time) 1 else if (a.time == b.time) 0 else -1
                    }
                }
            } else {
                items.sortWith { a, b -> when (cartHeadLayout.sortLayout.selected) {
                    0 -> if (a.timestamp < b.timestamp) 1 else if (a.timestamp == b.timestamp) 0 else -1
                    1 -> if (a.timestamp < b.timestamp) -1 else if (a.timestamp == b.timestamp) 0 else 1
                    2 -> CommonUtils.compareNullSafe(a.product.item_ref!!.toUpperCase(), b.product.item_ref!!.toUpperCase())
                    3 -> CommonUtils.compareNullSafe(b.product.item_ref!!.toUpperCase(), a.product.item_ref!!.toUpperCase())
                    // In list mode, stock sums are turned into doubles before comparing. The PDA
                    // branch compares the sums directly.
                    4 -> BigDecimalUtils.bigDecimalToDouble(OrderSaleFormatter.sumProductStock(b.product)).compareTo(
                        BigDecimalUtils.bigDecimalToDouble(OrderSaleFormatter.sumProductStock(a.product)))
                    5 -> a.product.positon_name.compareTo(b.product.positon_name)
                    6 -> b.product.positon_name.compareTo(a.product.positon_name)
                    else -> if (a.timestamp < b.timestamp) 1 else if (a.timestamp == b.timestamp) 0 else -1

                }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * In PDA mode, reload runs on the adapter before notifying. The list adapter is only notified.
     */
    fun refreshCartAdapter() {
        if (pdaMode) {
            reload()
            pdaCartAdapter?.notifyDataSetChanged()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Both widgets get the same flag from DataManager.
     */
    fun showScanEt(barcodeEnable: Boolean) {
        if (pdaMode) {
            recyclerView.showScanEt(
                DataManager.getInstance().isPlugin129Active
            )
        } else {
            listView.showScanEt(
                DataManager.getInstance().isPlugin129Active
            )
        }
    }

    /**
     * Emits one tick, waits 500 ms, and then updates the single product in whichever list is
     * active. isCurrent is used only on the PDA path. The caller should dispose the result if the
     * view goes away first.
     */
    fun notifyAdapter(productId: Long, isCurrent: Boolean, listener: CartDataViewCallBack?): Disposable {
        return Observable.create(SingleEmitter)
            .delay(500, TimeUnit.MILLISECONDS)
            .compose(RxUtils.applyIoSchedulers())
            .subscribe { aLong ->
                if (pdaMode) {
                    PdaCartUtils.reloadList(isCurrent, productId, pdaCartAdapter,cartHeadLayout.sortLayout.selected)
                    //刷新成功，回调
                    listener?.onBackSuccess()
                } else {
                    ShopCartUtils.toggleCartItem(productId, items,cartHeadLayout.sortLayout.selected)
                    //刷新成功，回调
                    listener?.onBackSuccess()
                }
            }
    }

    /**
     * A null or empty set does nothing. Otherwise, each id gets the same update as notifyAdapter,
     * but at once and with isCurrent set to false.
     */
    fun  notifyProducts(productIds: Set<Long>?) {
            if (productIds != null) {
                val size = productIds.size
                val flag = size > 0
                if (size != 0) {
                    if (flag) {
                        for (productId in productIds) {
                            if (pdaMode) {
                                PdaCartUtils.reloadList(false, productId, pdaCartAdapter,cartHeadLayout.sortLayout.selected)
                            } else {
                                ShopCartUtils.toggleCartItem(productId, items,cartHeadLayout.sortLayout.selected)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Does nothing outside PDA mode or before the PDA adapter exists.
     */
    fun reload() {
        if (pdaCartAdapter != null && pdaMode) {
            pdaCartAdapter!!.D()
        }
    }


    /**
     * A stateless single instance that emits 1 and never completes. notifyAdapter ignores the
     * value.
     */
    private object SingleEmitter : ObservableOnSubscribe<Int> {
        override fun subscribe(emitter: ObservableEmitter<Int>) {
            emitter.onNext(1)
        }
    }

}
