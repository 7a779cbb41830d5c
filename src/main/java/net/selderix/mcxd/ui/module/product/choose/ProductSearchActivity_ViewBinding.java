/*
 * Binds the container FrameLayout of a ProductSearchActivity from the source view, and clears it
 * again on unbind. The lookup is required, so a layout without that id fails while binding.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class ProductSearchActivity_ViewBinding implements Unbinder {
    private ProductSearchActivity target;

    @UiThread
    public ProductSearchActivity_ViewBinding(ProductSearchActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSearchActivity target = this.target;
        // Once target is cleared, a second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.container = null;
        }
    }
}
