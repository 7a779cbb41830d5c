/*
 * Connects the create button of an adapter ButtonHolder to its item view, and releases it on
 * unbind. Binding fails at once if the view has no create_button id or that view is not a Button.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class ProductSearchAdapter$ButtonHolder_ViewBinding implements Unbinder {

    private ProductSearchAdapter.ButtonHolder target;

    @UiThread
    public ProductSearchAdapter$ButtonHolder_ViewBinding(ProductSearchAdapter.ButtonHolder target, View source) {
        this.target = target;

        target.createButton = Utils.findRequiredViewAsType(source, R.id.create_button, "field 'createButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSearchAdapter.ButtonHolder target = this.target;
        // Nulling target first makes unbind one-shot; a repeat call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.createButton = null;
        }
    }
}
