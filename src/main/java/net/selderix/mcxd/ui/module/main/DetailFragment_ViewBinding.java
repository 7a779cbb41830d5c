/*
 * Binds a DetailFragment to its layout with Butterknife. The constructor finds each required view
 * under the given root, stores it in the matching fragment field and attaches click listeners that
 * forward to the fragment's handler methods. The five clickable views are also kept in this
 * object's own fields so unbind can later detach their listeners. unbind is meant to run once,
 * after construction: it nulls the fragment's view fields and the listeners, and a second call
 * throws.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.OverScrollLayout;
import net.selderix.mcxd.ui.widget.shopcart.ProductDetailLayout;

public class DetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here is how unbind tells that the
     * bindings are already cleared.
     */
    private DetailFragment fragment;
    /**
     * The clickable views are kept only so unbind can remove their listeners later.
     */
    private View globalPacketView;
    private View discountView;
    private View globalPriceView;
    private View productListView;
    private View searchView;

    @UiThread
    public DetailFragment_ViewBinding(final DetailFragment fragment, View source) {
        this.fragment = fragment;
        fragment.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayoutMain, "field 'drawerLayout'", DrawerLayout.class);
        fragment.productDetailLayout = Utils.findRequiredViewAsType(source, R.id.productDetailLayout, "field 'productDetailLayout'", ProductDetailLayout.class);
        fragment.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
        fragment.imgSearchMode = Utils.findRequiredViewAsType(source, R.id.imgSearchMode, "field 'imgSearchMode'", ImageView.class);
        fragment.tvItemRef = Utils.findRequiredViewAsType(source, R.id.tvItemRef, "field 'tvItemRef'", TextView.class);
        View view;
        // Finding and casting are separate steps here because one view serves both the fragment
        // field and the listener. The description names both uses so an error message points at
        // either.
        view = Utils.findRequiredView(source, R.id.btnGlobalPacket, "field 'btnGlobalPacket' and method 'onGlobalPacketClick'");
        fragment.btnGlobalPacket = Utils.castView(view, R.id.btnGlobalPacket, "field 'btnGlobalPacket'", TextView.class);
        globalPacketView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the captured constructor parameter, not this.fragment, so the call
                // does not depend on that field.
                fragment.onGlobalPacketClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDiscount, "field 'btnDiscount' and method 'onDiscountClick'");
        fragment.btnDiscount = Utils.castView(view, R.id.btnDiscount, "field 'btnDiscount'", TextView.class);
        discountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onDiscountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGlobalPrice, "field 'btnGlobalPrice' and method 'onGlobalPriceClick'");
        fragment.btnGlobalPrice = Utils.castView(view, R.id.btnGlobalPrice, "field 'btnGlobalPrice'", TextView.class);
        globalPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onGlobalPriceClick();
            }
        });
        fragment.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        fragment.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
        fragment.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
        fragment.ivPromotion = Utils.findRequiredViewAsType(source, R.id.ivPromotion, "field 'ivPromotion'", ImageView.class);
        fragment.overScrollLayout = Utils.findRequiredViewAsType(source, R.id.overScrollLayout, "field 'overScrollLayout'", OverScrollLayout.class);
        fragment.tvHistoryPrice = Utils.findRequiredViewAsType(source, R.id.tvHistoryPrice, "field 'tvHistoryPrice'", TextView.class);
        fragment.mutableStockLayout = Utils.findRequiredViewAsType(source, R.id.mutableStockLayout, "field 'mutableStockLayout'", RelativeLayout.class);
        fragment.stockMark = Utils.findRequiredViewAsType(source, R.id.stock_mark, "field 'stockMark'", ImageView.class);
        fragment.mutableStockContainer = Utils.findRequiredViewAsType(source, R.id.mutable_stock_container, "field 'mutableStockContainer'", LinearLayout.class);
        // Only a listener is bound here; the fragment has no field for this button, so
        // productListView is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.btnProductList, "method 'onProductListClick'");
        productListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onProductListClick();
            }
        });
        // Same as the product list button: this binds a listener only, and searchView is the only
        // reference kept.
        view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onSearchClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onSearchClick();
            }
        });
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        DetailFragment fragment = this.fragment;
        // A second unbind reaches this check with a null field and fails loudly instead of doing
        // nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the fragment's fields, so after this call the binding no
        // longer refers to the fragment.
        this.fragment = null;
        fragment.drawerLayout = null;
        fragment.productDetailLayout = null;
        fragment.topLayout = null;
        fragment.imgSearchMode = null;
        fragment.tvItemRef = null;
        fragment.btnGlobalPacket = null;
        fragment.btnDiscount = null;
        fragment.btnGlobalPrice = null;
        fragment.list = null;
        fragment.titleBar = null;
        fragment.containerLayout = null;
        fragment.ivPromotion = null;
        fragment.overScrollLayout = null;
        fragment.tvHistoryPrice = null;
        fragment.mutableStockLayout = null;
        fragment.stockMark = null;
        fragment.mutableStockContainer = null;
        // All five retained views were set in the constructor, so they are non-null on the first
        // unbind. Removing each listener drops that listener's reference to the fragment.
        globalPacketView.setOnClickListener(null);
        globalPacketView = null;
        discountView.setOnClickListener(null);
        discountView = null;
        globalPriceView.setOnClickListener(null);
        globalPriceView = null;
        productListView.setOnClickListener(null);
        productListView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
