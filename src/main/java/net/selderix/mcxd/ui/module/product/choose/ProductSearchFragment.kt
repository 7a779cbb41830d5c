/*
 * Product search screen: every edit of the search box runs ProductRepository.search, and the two
 * result lists, selectable and disabled, are filtered, padded with spacer items to fill grid rows
 * and handed to ProductSearchAdapter with an expandable header and an optional create entry.
 * Picking a product passes its id to the ProductSelectListener given through setListener. When a
 * created product comes back in onActivityResult, the catalogue is resynced page by page through
 * PageRequestMapper and ResponseSaver, and the new id is then reported to the listener. Search and
 * resync share one Disposable field, so starting either one cancels the other.
 */
package net.selderix.mcxd.ui.module.product.choose

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.solriro.common.fresco.listener.FrescoRecyclerScrollListener
import net.selderix.mcxd.R
import net.selderix.mcxd.bean.Tuple2
import net.selderix.mcxd.bean.response.NewProductResponse
import net.selderix.mcxd.dao.Product
import unnamed.ProductValidator
import net.selderix.mcxd.ui.module.base.BaseFragment
import net.selderix.mcxd.ui.widget.ClearEditText
import net.selderix.mcxd.ui.widget.recyclerView.SpacingDecoration
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import unnamed.ApiClient2
import unnamed.ProductSelectListener
import unnamed.CartManager
import unnamed.LocalSettingHelper
import unnamed.DataManager
import unnamed.FlutterEvent
import unnamed.FlutterKey
import unnamed.JumpCheckHelper
import unnamed.ProductRepository
import unnamed.RxSchedulers
import unnamed.ScreenUtils2
import unnamed.CommonUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * With split true the cancel button is hidden and cancelling only hides the keyboard; with split
 * false it finishes the activity. The no-argument constructor passes false.
 */
class ProductSearchFragment(split: Boolean) : BaseFragment(),
        TextView.OnEditorActionListener, ProductValidator, ProductSearchAdapter.CreateListener {
    @BindView(R.id.rl_root)
    lateinit var toolbar: RelativeLayout

    @BindView(R.id.list)
    lateinit var list: RecyclerView

    @BindView(R.id.et_search)
    lateinit var search: ClearEditText

    @BindView(R.id.search_cancel)
    lateinit var searchCancel: TextView

    @BindView(R.id.tv_search_view)
    lateinit var tvSearchView: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ContentLoadingProgressBar

    /**
     * Assigned in onViewCreated by casting the fragment's context, so the host must be an
     * Activity.
     */
    lateinit var activity: Activity

    private var isSplit: Boolean = split
    private var mListener: ProductSelectListener? = null
    private var adapter: ProductSearchAdapter? = null
    /**
     * Each new search or resync disposes the one held here before replacing it.
     */
    private var subscription: Disposable? = null
    /**
     * The adapter holds this same list, so assembleData rebuilds it in place; it is reassigned
     * only in initViews, before the adapter is created.
     */
    private var products: MutableList<Product> = ArrayList()
    /**
     * Last text searched; reused by chooseSearchType, isCompleteMatch and getSearchQuery.
     */
    private var query: String? = ""
    private var popupWindow: PopupWindow? = null

    /**
     * Display mode from LocalSettingHelper.searchShowMode: 2 selects a four-column grid, any other
     * value two columns.
     */
    private var imageSearchPluginType: Int = 0
    /**
     * Passed to ProductRepository.search; true when the cart's order is an expense order.
     */
    private var justExpenseProduct: Boolean = false
    /**
     * Computed in initViews; allows assembleData to append a create entry.
     */
    private var createEnable: Boolean = false

    constructor() : this(false)

    override fun getLayoutId() = R.layout.fragment_product_search

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = context as Activity
        // The QUERY extra pre-fills the search box in initViews.
        query = activity.intent.getStringExtra("QUERY")
        val order = CartManager.getInstance().order
        justExpenseProduct = order.isExpenseOrder
        initViews()
        initClick()
        searchCancel.visibility = if (isSplit) View.GONE else View.VISIBLE
    }

    fun setListener(listener: ProductSelectListener) {
        this.mListener = listener
    }

    private fun initClick() {
        searchCancel.setOnClickListener {
            if (isSplit) {
                CommonUtils.hideKeyboard(search)
            } else {
                activity.finish()
            }
        }
        tvSearchView.setOnClickListener { showSearchTypeWindow() }
    }

    private fun initViews() {
        val clearIcon = ContextCompat.getDrawable(context, R.mipmap.input_icon_delete)
        val size = ScreenUtils2.dpToPx(15f).toInt()
        search.setClearIcon(clearIcon, size, size)

        search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Mode 0 opens a numeric keyboard and any other mode uppercase text; both are skipped when
        // the Samsung input method is active.
        val inputMode = LocalSettingHelper.searchKeyBoardMode
        if (!CommonUtils.isSamsungInputMethod()) {
            if (inputMode == 0) {
                search.setRawInputType(InputType.TYPE_CLASS_NUMBER)
            } else {
                search.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            }
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Every edit, including the setText of the initial query below, starts a new search.
            override fun afterTextChanged(s: Editable) {
                search(s.toString())
            }
        })
        search.setOnEditorActionListener(this)

        val manager = GridLayoutManager(context, 2)
        products = ArrayList()
        imageSearchPluginType = LocalSettingHelper.searchShowMode
        val config = DataManager.getInstance().config
        // Creation needs the config flag and one of five order kinds: purchase, advance, default,
        // inventory or tag print.
        createEnable = (config.isAllowAddGoods
                && (CartManager.getInstance().order.isPurchaseOrder
                || CartManager.getInstance().order.isAdvanceOrder
                || CartManager.getInstance().order.isDefaultOrder
                || CartManager.getInstance().order.isInventoryOrder
                || CartManager.getInstance().order.isTagPrint))
        // Mode 2 widens the grid to four columns and adds a white SpacingDecoration.
        if (imageSearchPluginType == 2) {
            manager.spanCount = 4
            list.addItemDecoration(SpacingDecoration(3, 3, ContextCompat.getColor(context, R.color.white)))
        }
        list.layoutManager = manager
        list.addOnScrollListener(FrescoRecyclerScrollListener())
        // The adapter is attached to the list only when the first search result arrives, so the
        // list stays blank until then.
        adapter = ProductSearchAdapter(context, products, imageSearchPluginType, this, this)
        initSearchTextView()
        // Setting the text fires afterTextChanged, which runs the first search; select-all on
        // focus lets typing replace the pre-filled query.
        if (!TextUtils.isEmpty(query)) {
            search.setText(query)
            search.setSelectAllOnFocus(true)
        }
        CommonUtils.showKeyboard(search)
    }

    private fun initSearchTextView() {
        // PRODUCT_SEARCH_MODULE picks the labels: 0 and any unknown value use the globe strings, 1
        // the plain search strings, 2 the name strings.
        val searchModule = LocalSettingHelper.getLocalKeySetting("PRODUCT_SEARCH_MODULE")
        val hint: Int
        val title: Int
        when (searchModule) {
            0 -> {
                hint = R.string.product_search_globe_hint
                title = R.string.product_search_globe
            }
            1 -> {
                hint = R.string.product_search_hint
                title = R.string.product_search
            }
            2 -> {
                hint = R.string.product_search_name_hint
                title = R.string.product_search_name
            }
            else -> {
                hint = R.string.product_search_globe_hint
                title = R.string.product_search_globe
            }
        }

        tvSearchView.setText(title)
        search.setHint(hint)
    }

    @SuppressLint("CheckResult")
    private fun showSearchTypeWindow() {
        // The popup is built once and reused; each of its three entries stores a search type and
        // then dismisses the popup.
        if (null == popupWindow) {
            val view = View.inflate(context, R.layout.popup_search_window, null)
            popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.isTouchable = true

            // Dismissal restores full window alpha, undoing the 0.7 dim applied before showing.
            popupWindow!!.setOnDismissListener {
                var lparams: WindowManager.LayoutParams = activity.window.attributes
                lparams.alpha = 1f
                activity.window.attributes = lparams
            }
            RxView.clicks(view.findViewById<View>(R.id.tv_globle_search)!!).subscribe(Consumer<Any> { chooseSearchType(0);popupWindow!!.dismiss() })
            RxView.clicks(view.findViewById<View>(R.id.tv_single_search)!!).subscribe(Consumer<Any> { chooseSearchType(1);popupWindow!!.dismiss() })
            RxView.clicks(view.findViewById<View>(R.id.tv_name_search)!!).subscribe(Consumer<Any> { chooseSearchType(2);popupWindow!!.dismiss() })

        }
        val lparams: WindowManager.LayoutParams = activity.window.attributes
        lparams.alpha = 0.7f
        activity.window.attributes = lparams
        popupWindow!!.showAsDropDown(tvSearchView)
    }

    private fun chooseSearchType(searchProductType: Int) {
        val preSearchType = LocalSettingHelper.getLocalKeySetting("PRODUCT_SEARCH_MODULE")
        // Choosing the current type does nothing; otherwise the choice is saved, the labels
        // refreshed and the last query run again.
        if (searchProductType == preSearchType) {
            return
        }
        LocalSettingHelper.setLocalKeySetting("PRODUCT_SEARCH_MODULE", searchProductType)
        initSearchTextView()
        search(query)

    }

    /**
     * Hides the keyboard and forwards the product id to the listener; it returns false in every
     * case.
     */
    override fun checkSelectable(product: Product, checked: Boolean, title: String): Boolean {
        CommonUtils.hideKeyboard(search)
        if (mListener != null) {
            mListener!!.onProductSelected(product.id)
        }
        return false
    }

    override fun checkStock(product: Product, categoryId: Long): Boolean {
        return false
    }

    fun getSearchQuery(): String {
        return if (query == null) "" else query!!
    }

    private fun search(query: String?) {
        this.query = query
        if (!TextUtils.isEmpty(query)) {
            // Disposing the earlier request keeps a slower old search from overwriting newer
            // results.
            if (subscription != null) {
                subscription!!.dispose()
            }
            // In the result, _1 holds the selectable products and _2 the disabled ones, as
            // assembleData and setDisableCount treat them.
            subscription = ProductRepository.search(query!!, justExpenseProduct)
                    .delay(50, TimeUnit.MILLISECONDS)
                    .compose(RxSchedulers.applyIoSchedulers())
                    .doOnNext(Consumer<Tuple2<MutableList<Product>, MutableList<Product>>> { authKeyObjectTuple ->
                        if (list.adapter == null) {
                            list.adapter = adapter
                        }
                        // Cleared rather than replaced, because the adapter reads this same list.
                        products.clear()
                        filterResult(authKeyObjectTuple._1)
                        filterResult(authKeyObjectTuple._2)
                        assembleData(authKeyObjectTuple)
                        // The disabled count is taken after filtering and excludes spacer padding.
                        adapter?.setDisableCount(authKeyObjectTuple._2.size)
                        adapter?.setQuery(query)
                        adapter?.notifyDataSetChanged()
                    })
                    .doOnError(SearchErrorHandler)
                    .subscribe({ }, { })
        } else {
            // An empty query only resets the adapter's query and redraws, keeping the previous
            // products on screen.
            if (list.adapter != null) {
                adapter!!.setQuery("")
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun filterResult(products: MutableList<Product>) {
        // The parameter shadows the field, and the loop walks a copy so removals from the
        // parameter list are safe. For default orders, products whose cat_id parses to -11 are
        // dropped; a non-numeric cat_id throws NumberFormatException, which ends that search
        // through its error path.
        for (product in CopyOnWriteArrayList(products)) {
            val orderOrigin = CartManager.getInstance().order
            if (orderOrigin.isDefaultOrder) {
                if (!TextUtils.isEmpty(product.cat_id)) {
                    val catId = Integer.parseInt(product.cat_id)
                    if (-11 == catId) {
                        products.remove(product)
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops any running search or resync once the fragment is gone.
        if (subscription != null) {
            subscription!!.dispose()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 34 with RESULT_OK marks a returned product creation.
        if (Activity.RESULT_OK == resultCode && requestCode == 34) {
            createProductSuccess(data)
        }
    }

    fun createProductSuccess(intent: Intent?) {
        // Stays 0 when no intent is delivered, and 0 is then reported to the listener.
        var productId: Long? = 0
        if (intent != null) {
            // A map under _flutter_result_ whose key is CREATE_PRODUCT is read for its id; any
            // other intent reads the PRODUCT long extra.
            val result: HashMap<*, *>? = intent.extras!!.getSerializable("_flutter_result_") as HashMap<*, *>?
            if (result != null && FlutterKey.CREATE_PRODUCT.value == result["key"]) {
                // Any err other than "0", or an event other than CREATE, returns before the resync
                // starts.
                if (result["err"] != "0" || FlutterEvent.CREATE.value != result["event"]) {
                    return
                }
                val params = result["params"] as Map<*, *>
                productId = java.lang.Long.parseLong(Objects.requireNonNull(params["id"]).toString())
            } else {
                productId = intent.getLongExtra("PRODUCT", 0)
            }
        }
        progressBar.show()
        if (subscription != null) {
            subscription!!.dispose()
        }
        // Resync: fetch page 1, store it and derive the remaining pages, fetch those, store each
        // with ResponseSaver, then on completion hide the progress bar and report productId.
        subscription = ApiClient2.getGoodsApi()
                .productPages2(configSyncParams(1))
                .compose(RxSchedulers.applyIoSchedulers())
                .concatMap(PageRequestMapper)
                .concatMap(Function<List<Int>, Observable<NewProductResponse>> { pages ->
                    val requests = ArrayList<Observable<NewProductResponse>>()
                    // Each group of pages becomes requests merged into one stream, while concatMap
                    // handles the groups one after another.
                    for (page in pages) {
                        requests.add(ApiClient2.getGoodsApi().productPages2(configSyncParams(page)))
                    }
                    Observable.merge(requests)
                })
                .map(ResponseSaver)
                .doOnComplete(Action {
                    progressBar.hide()
                    if (mListener != null) {
                        mListener!!.onProductSelected(productId)
                    }
                })
                .doOnError(ProductLoadErrorHandler)
                .subscribe({ }, { progressBar.hide() })
    }

    /**
     * Every page request carries the stored utime and asks for 200 items per page.
     */
    private fun configSyncParams(page: Int): Map<String, String> {
        return ApiClient2.RequestParams()
                .putString("utime", DataManager.getInstance().currentId)
                .putInt("page", page)
                .putInt("page_num", 200)
                .params
    }

    override fun onCreateRequested() {
        // Starts product creation with the current search text.
        JumpCheckHelper().onProductCreateClick(context, search.text!!.toString())
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Search, done or an Enter key-down only hides the keyboard and consumes the event,
        // because searching already happens on each edit.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
            CommonUtils.hideKeyboard(search)
            return true
        }
        return false
    }

    /**
     * Layout: selectable products padded to a full row, a type-4 header, then the padded disabled
     * products only when the adapter is expanded, and lastly a type-0 create entry when allowed
     * and no item_ref equals the query. In two-column mode with 3 selectable and 2 disabled
     * products, this gives 3 items, 1 spacer and the header, so setHiddenItems receives 5 and the
     * 2 disabled items.
     */
    private fun assembleData(productsTuple: Tuple2<MutableList<Product>, MutableList<Product>>) {
        val enableProducts = productsTuple._1
        products.addAll(enableProducts)
        addSpace(products, enableProducts, true)

        val disableProducts = productsTuple._2
        val disableIds = ArrayList<Product>()
        if (disableProducts.isNotEmpty()) {
            val expandableHolder = Product()
            expandableHolder.item_type = 4
            products.add(expandableHolder)

            disableIds.addAll(disableProducts)
            addSpace(disableIds, disableProducts, false)

            adapter?.setHiddenItems(products.size, disableIds)
            if (adapter?.isExpanded!!) {
                products.addAll(disableIds)
            }
        }
        if (createEnable && !isCompleteMatch(products)) {
            val holder = Product()
            holder.item_type = 0
            products.add(holder)
        }
    }

    /**
     * Adds type-3 spacers until the size is a multiple of the column count. For example, size 6 in
     * four-column mode gets 2 spacers, and size 5 in two-column mode gets 1. Spacers on the
     * disabled side get the ids -now, -now-10 and so on.
     */
    private fun addSpace(target: MutableList<Product>, d: List<Product>, isEnableItem: Boolean) {
        val now = System.currentTimeMillis()
        val remain: Int
        if (imageSearchPluginType != 2) {
            remain = if (target.size % 2 != 0) 1 else 0
        } else {
            remain = if (target.size % 4 != 0) {
                4 - target.size % 4
            } else {
                0
            }
        }

        if (remain > 0) {
            for (index in 0 until remain) {
                val space = Product()
                space.item_type = 3
                space.disable = if (isEnableItem) 0 else 1
                if (!isEnableItem) {
                    space.id = -now - index * 10
                }
                target.add(space)
            }
        }
    }

    /**
     * False for an empty query; otherwise true when any item's item_ref exactly equals the query.
     */
    fun isCompleteMatch(products: List<Product>): Boolean {
        if (TextUtils.isEmpty(query)) {
            return false
        }
        return products.any { TextUtils.equals(query, it.item_ref) }
    }
}
