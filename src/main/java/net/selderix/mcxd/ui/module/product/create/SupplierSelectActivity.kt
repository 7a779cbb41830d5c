/*
 * Lets the user pick a supplier from a searchable list and hands the choice back to the calling
 * activity through the result intent. initSearchConfig builds a PickerConfig and stores it in
 * SelectorCache, and createConfig reads that same instance back for the base SearchActivity.
 * loadPage fetches customers of the supplier type and passes them to onGetDataSuccess. The
 * formatter highlights the entry whose id matches the incoming CUSTOMER_ID extra and, on
 * selection, writes the chosen id and name into the activity's own intent.
 */
package net.selderix.mcxd.ui.module.product.create

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solriro.common.letterSearch.SearchActivity
import net.selderix.mcxd.R
import net.selderix.mcxd.bean.response.CustomerManagerResponse
import net.selderix.mcxd.dao.Customer
import unnamed.ApiClient2
import unnamed.DefaultSubscriber
import unnamed.ItemFormatter
import unnamed.PickerConfig
import unnamed.RxUtils
import unnamed.SelectorCache
import unnamed.StringCache

class SupplierSelectActivity : SearchActivity<Customer>() {


    /**
     * Id passed in by the caller, or EMPTY_ID when none was given; it drives both the highlight in
     * bindView and the result in onSelectionChanged.
     */
    private var selectId = EMPTY_ID
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the config is already in SelectorCache when the base
        // class's setup runs.
        initSearchConfig()
        super.onCreate(savedInstanceState)
        val customerIdStr = intent.getStringExtra("CUSTOMER_ID")
        selectId = if (TextUtils.isEmpty(customerIdStr)) {
            EMPTY_ID
        } else {
            // Long.valueOf throws NumberFormatException if the extra is not a decimal number.
            java.lang.Long.valueOf(customerIdStr!!)
        }
    }

    protected override fun onSearchClick() {}
    protected override fun loadPage(pageIndex: Int) {
        // Every call requests page 1 with up to 10000 entries and an empty keyword; pageIndex only
        // decides the second argument passed to onGetDataSuccess.
        val params = ApiClient2.RequestParams()
                .putString("type", "2")//表示供应商
                .putString("keyword", "")
                .putString("page", "1")
                .putString("page_num", "10000")
                .params
        ApiClient2.getCustomerService().getCustomerList(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(object : DefaultSubscriber<CustomerManagerResponse?>() {
                    public override fun onSuccess(data: CustomerManagerResponse?) {
                        onGetDataSuccess(data?.list, pageIndex == 1)
                    }

                    public override fun onFinally() {
                        setRefreshEnabled(false)
                    }
                })
    }

    @SuppressLint("ResourceType")
    private fun initSearchConfig() {
        val config: PickerConfig<*> = PickerConfig.Builder<Customer>()
                .setLayoutRes(com.solriro.common.R.layout.item_letter_search_1)
                .setScrollable(true)
                .setConfirmText(StringCache.getInstance().getString(R.string.button_next)
                )
                .setTitle(getString(R.string.customer_mgr))
                .setCancelable(true)
                .setFullWidth(true)
                .setWrapContent(true)
                .setLinkage(false)
                .setDismissOnTouch(false)
                .setShowTitle(true)
                .setFormatter(object : ItemFormatter<Customer> {
                    public override fun onSelectionChanged(customer: Customer, isSelected: Boolean, position: Int) {
                        // Example: with selectId 5, choosing id 7 puts 7 and its name into the
                        // returned intent, while choosing id 5 again sets RESULT_OK with no data,
                        // so the caller receives no new extras.
                        if (selectId == EMPTY_ID || customer.id == null || customer.id != selectId) {
                            getIntent().putExtra("CUSTOMER_ID", customer.id)
                            getIntent().putExtra("CUSTOMER", customer.name)
                            setResult(RESULT_OK, getIntent())
                        } else {
                            setResult(RESULT_OK)
                        }
                    }

                    public override fun getText(customer: Customer): String {
                        // Requires a non-null name; a null name throws NullPointerException here.
                        return customer.name!!
                    }

                    public override fun getSecondaryText(customer: Customer): String? {
                        // A null id yields the text null rather than an empty string.
                        return customer.id.toString()
                    }

                    public override fun bindView(view: View?, customer: Customer?, position: Int, mFilter: String, isSelected: Boolean) {
                        if (view == null || customer == null) {
                            return
                        }
                        val tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
                        val line = view.findViewById<View>(R.id.line) as ImageView
                        tvTitle.text = customer.name
                        var selected = false
                        // Without a preselected id no row is highlighted.
                        if (selectId != EMPTY_ID) {
                            selected = customer.id != null && customer.id == selectId
                        }
                        tvTitle.isSelected = selected
                        // INVISIBLE rather than GONE keeps the line's space reserved, so rows keep
                        // the same layout whether selected or not.
                        line.visibility = if (selected) View.VISIBLE else View.INVISIBLE
                    }
                })
                .build()
        SelectorCache.getInstance().config = config
    }

    protected override fun createConfig(): PickerConfig<*> {
        return SelectorCache.getInstance().config
    }

    companion object {
        /**
         * Sentinel for no preselected customer; compared against selectId only and never sent in
         * the request.
         */
        const val EMPTY_ID = -1314L
    }

}
