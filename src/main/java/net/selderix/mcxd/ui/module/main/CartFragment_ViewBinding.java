/*
 * Wires the cart fragment's view fields to views in its inflated layout by resource id, and clears
 * them on unbind. Binding happens once in the constructor, and unbind may follow at most once. The
 * stored fragment reference is the only state and shows whether unbind has already run.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.HiddenHeadListView;
import net.selderix.mcxd.ui.widget.HiddenHeadRecyclerView;
import net.selderix.mcxd.ui.widget.shopcart.ShopCartBar;
import net.selderix.mcxd.ui.widget.shopcart.ShopCartHeaderView;

import udesk.sdk.demo.R;

public class CartFragment_ViewBinding implements Unbinder {
    private CartFragment cartFragment;

    @UiThread
    public CartFragment_ViewBinding(CartFragment cartFragment, View source) {
        this.cartFragment = cartFragment;
        cartFragment.mRootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mRootView'", RelativeLayout.class);
        cartFragment.hiddenHeadListView = Utils.findRequiredViewAsType(source, R.id.hiddenHeadListView, "field 'hiddenHeadListView'", HiddenHeadListView.class);
        cartFragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HiddenHeadRecyclerView.class);
        cartFragment.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", ShopCartBar.class);
        cartFragment.scanEt = Utils.findRequiredViewAsType(source, R.id.scan_et, "field 'scanEt'", EditText.class);
        cartFragment.shopCartHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'shopCartHeaderView'", ShopCartHeaderView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CartFragment cartFragment = this.cartFragment;
        // Null here means unbind already ran, so a repeated call fails loudly instead of doing
        // nothing.
        if (cartFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.cartFragment = null;
        // Clearing these fields drops the fragment's references to its views, so the view tree can
        // be collected even while the fragment object lives on.
        cartFragment.mRootView = null;
        cartFragment.hiddenHeadListView = null;
        cartFragment.recyclerView = null;
        cartFragment.bottomBar = null;
        cartFragment.scanEt = null;
        cartFragment.shopCartHeaderView = null;
    }
}
