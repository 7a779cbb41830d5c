/*
 * Fills the view fields of an OrderSearchActivity from a layout root, looking each one up by
 * resource id and checking its type, and clears them again on unbind. The constructor does all
 * lookups at once, so the view passed as source must already contain all seven ids. After unbind
 * the activity holds no reference to these views, and unbind may run only once.
 */
package net.selderix.mcxd.ui.module.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ClearEditText;
import net.selderix.mcxd.ui.widget.order.OrderSearchFilterLayout;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

import udesk.sdk.demo.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; the null left afterwards is what marks the binding as
     * spent.
     */
    private OrderSearchActivity target;

    @UiThread
    public OrderSearchActivity_ViewBinding(OrderSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from source or the view found is not the named
        // class; the quoted string only names the field in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvSearchView = Utils.findRequiredViewAsType(source, R.id.tv_search_submit, "field 'tvSearchView'", TextView.class);
        target.searchFilterLayout = Utils.findRequiredViewAsType(source, R.id.order_search_filter_layout, "field 'searchFilterLayout'", OrderSearchFilterLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields is what makes any later unbind call hit the
        // exception above.
        this.target = null;

        target.rv = null;
        target.refreshLayout = null;
        target.etSearch = null;
        target.emptyTextView = null;
        target.toolbar = null;
        target.tvSearchView = null;
        target.searchFilterLayout = null;
    }
}
