/*
 * Connects OrdersFragment's fields to views in the inflated layout and wires three click views to
 * the fragment's handlers. Building it fills every field at once and fails early if a required
 * view is missing. unbind reverses all of it and may run only once per binding, since it clears
 * the target first.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.ExpandableLayoutListView;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;
import net.selderix.mcxd.ui.widget.shopcart.SortLayout;

/**
 * Binds OrdersFragment's views and its start-day, end-day and open-menu click handlers.
 */
public class OrdersFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind uses this to fail.
     */
    private OrdersFragment target;

    /**
     * The three click views are kept only so unbind can remove their listeners.
     */
    private View sdayView;
    private View edayView;
    private View openMenuView;

    @UiThread
    public OrdersFragment_ViewBinding(final OrdersFragment target, View source) {
        this.target = target;

        // A single local reused for each click view in turn.
        View view;
        // Each lookup throws if the id is missing or has another view type; the quoted text names
        // the field in that error.
        target.todayTotalNumber = Utils.findRequiredViewAsType(source, R.id.total_number, "field 'todayTotalNumber'", TextView.class);
        target.todayTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'todayTotalMoney'", TextView.class);
        target.todayTax = Utils.findRequiredViewAsType(source, R.id.total_tax, "field 'todayTax'", TextView.class);
        target.layoutTimePicker = Utils.findRequiredViewAsType(source, R.id.layoutTimePicker, "field 'layoutTimePicker'", LinearLayout.class);
        target.lyToday = Utils.findRequiredViewAsType(source, R.id.ly_today, "field 'lyToday'", LinearLayout.class);
        target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
        target.clientVipTotalLayout = Utils.findRequiredViewAsType(source, R.id.vip_total_layout, "field 'clientVipTotalLayout'", LinearLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sortLayout'", SortLayout.class);
        target.menuView = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menuView'", ExpandableLayoutListView.class);
        target.tvMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_title, "field 'tvMenuTitle'", TextView.class);
        target.tvSday = Utils.findRequiredViewAsType(source, R.id.tv_sday, "field 'tvSday'", TextView.class);
        target.tvEday = Utils.findRequiredViewAsType(source, R.id.tv_eday, "field 'tvEday'", TextView.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchView.class);
        // Click targets are looked up as plain Views because only their listener is needed.
        view = Utils.findRequiredView(source, R.id.sday, "method 'onSdayClick'");
        sdayView = view;
        // The debouncing listener stops a quick double tap from running the handler twice, so it
        // won't open two day pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSdayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.eday, "method 'onEdayClick'");
        edayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEdayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_open_menu, "method 'onClickMenu'");
        openMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenu();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersFragment target = this.target;
        // Fails fast on a second call rather than clearing bindings that no longer exist.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views, so the binding no longer holds the fragment.
        this.target = null;

        target.todayTotalNumber = null;
        target.todayTotalMoney = null;
        target.todayTax = null;
        target.layoutTimePicker = null;
        target.lyToday = null;
        target.days = null;
        target.clientVipTotalLayout = null;
        target.drawerLayout = null;
        target.rv = null;
        target.refreshLayout = null;
        target.sortLayout = null;
        target.menuView = null;
        target.tvMenuTitle = null;
        target.tvSday = null;
        target.tvEday = null;
        target.searchBar = null;

        // Dropping each listener releases the anonymous classes that hold the fragment; the view
        // fields are then cleared too.
        sdayView.setOnClickListener(null);
        sdayView = null;
        edayView.setOnClickListener(null);
        edayView = null;
        openMenuView.setOnClickListener(null);
        openMenuView = null;
    }
}
