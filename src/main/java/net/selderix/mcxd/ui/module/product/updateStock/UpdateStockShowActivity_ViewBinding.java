/*
 * Binds the stock-update screen's views to the fields of UpdateStockShowActivity and wires the one
 * click handler, then undoes both in unbind. The constructor looks up each view by id in source
 * and casts it to the field's type. ButterKnife's Utils fails with an exception if a view is
 * missing or has the wrong type. The button view is also kept here so that unbind can still detach
 * its listener after the activity's fields are cleared. An instance can be unbound only once.
 */
package net.selderix.mcxd.ui.module.product.updateStock;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import net.selderix.mcxd.R;

public class UpdateStockShowActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value means the bindings are already
     * cleared.
     */
    private UpdateStockShowActivity target;

    /**
     * Needed because unbind nulls target.btnInventory before it detaches the listener, so the
     * activity field can't be used for that step.
     */
    private View inventoryView;

    @UiThread
    public UpdateStockShowActivity_ViewBinding(final UpdateStockShowActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a failure message points to
        // everything that depends on this view.
        view = Utils.findRequiredView(source, R.id.button, "field 'btnInventory' and method 'onClickInventoryButton'");
        target.btnInventory = Utils.castView(view, R.id.button, "field 'btnInventory'", Button.class);
        inventoryView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // doesn't run onClickInventoryButton twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickInventoryButton();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.showPrintSkuUnStocked = Utils.findRequiredViewAsType(source, R.id.showPrintSkuUnStocked, "field 'showPrintSkuUnStocked'", SwitchCompat.class);
        target.unInventoryLayout = Utils.findRequiredViewAsType(source, R.id.inventoryLayout, "field 'unInventoryLayout'", RelativeLayout.class);
        target.showPrintZeroSkuUnStocked = Utils.findRequiredViewAsType(source, R.id.showPrintZeroSkuUnStocked, "field 'showPrintZeroSkuUnStocked'", SwitchCompat.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
        target.unStockedSkuSetZero = Utils.findRequiredViewAsType(source, R.id.unStockedSkuSetZero, "field 'unStockedSkuSetZero'", SwitchCompat.class);
        target.webkit = Utils.findRequiredViewAsType(source, R.id.webkit, "field 'webkit'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateStockShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind call hits the guard above instead of
        // touching the activity again.
        this.target = null;

        target.btnInventory = null;
        target.toolbar = null;
        target.showPrintSkuUnStocked = null;
        target.unInventoryLayout = null;
        target.showPrintZeroSkuUnStocked = null;
        target.bottomLayout = null;
        target.unStockedSkuSetZero = null;
        target.webkit = null;

        // Removing the listener drops its reference to target, which the anonymous class captured
        // in the constructor.
        inventoryView.setOnClickListener(null);
        inventoryView = null;

    }
}
