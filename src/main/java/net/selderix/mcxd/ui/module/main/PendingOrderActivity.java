/*
 * Shows the pending orders in a searchable list: every change to the search text is passed to the
 * adapter's filter, and the adapter reports row taps and deletes back through the listener. A tap
 * switches the cart to that order and customer, and a delete removes the order from the cart
 * manager and redraws the list. The search field gets a leading search icon and a clear icon, both
 * sized in dp.
 */
package net.selderix.mcxd.ui.module.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.ClearEditText;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import com.solriro.common.widget.DividerItemDecoration;

import udesk.sdk.demo.R;

import unnamed.CartManager;
import unnamed.ScreenUtils2;

public final class PendingOrderActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public ToolbarShadowCompat toolbar;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.et_search)
    public ClearEditText search;
    @BindView(R.id.cancel)
    public TextView cancel;
    public PendingOrderAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbar, R.string.title_pending_order);

        // setCompoundDrawables uses the bounds set here rather than the drawable's own size: left
        // 5dp, right 25dp and bottom 20dp give a 20dp square icon shifted 5dp to the right.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_search);
        drawable.setBounds((int) ScreenUtils2.dpToPx(5), 0, (int) ScreenUtils2.dpToPx(25), (int) ScreenUtils2.dpToPx(20));
        search.setCompoundDrawables(drawable, null, null, null);

        // The clear icon is a 15dp square, converted to pixels once and used for both width and
        // height.
        int clearSize = (int) ScreenUtils2.dpToPx(15);
        search.setClearIcon(ContextCompat.getDrawable(context, R.mipmap.ic_clear), clearSize, clearSize);

        // The listener field is set by its initializer during construction, so it is already
        // non-null here even though it is declared further down.
        adapter = new PendingOrderAdapter(this, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(context, cn.udesk.R.color.line)));

        // Clearing the text fires afterTextChanged, so the filter runs again with an empty query.
        cancel.setOnClickListener(v -> search.setText(""));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(String.valueOf(s));
            }
        });

        // The text watcher fires only on changes, so the first filter call is made directly to
        // fill the list.
        adapter.filter("");
    }

    public ToolbarShadowCompat getToolbar() {
        return toolbar;
    }

    public void setToolbar(ToolbarShadowCompat toolbar) {
        this.toolbar = toolbar;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ClearEditText getSearch() {
        return search;
    }

    public void setSearch(ClearEditText search) {
        this.search = search;
    }

    public TextView getCancel() {
        return cancel;
    }

    public void setCancel(TextView cancel) {
        this.cancel = cancel;
    }

    public PendingOrderAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PendingOrderAdapter adapter) {
        this.adapter = adapter;
    }

    public OnPendingClickListener getListener() {
        return listener;
    }

    public void setListener(OnPendingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pending_order;
    }

    public interface OnPendingClickListener {
        void onPendingOrderClick(Order order, Customer customer);

        void onDeleteClick(Order order, int position);
    }

    /**
     * Both callbacks act on the shared cart manager; the position passed to onDeleteClick is not
     * used.
     */
    private OnPendingClickListener listener = new OnPendingClickListener() {
        @Override
        public void onPendingOrderClick(Order order, Customer customer) {
            CartManager.getInstance().switchOrder(context, order, customer);
        }

        @Override
        public void onDeleteClick(Order order, int position) {
            CartManager.getInstance().removeOrder(order);
            // A full redraw is requested rather than a single-row removal, since the position is
            // ignored.
            adapter.notifyDataSetChanged();
        }
    };
}
