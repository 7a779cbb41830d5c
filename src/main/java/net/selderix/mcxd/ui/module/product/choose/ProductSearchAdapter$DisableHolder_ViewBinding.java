/*
 * Fills a DisableHolder's label and arrow image fields from its item view. unbind clears both
 * fields so the holder no longer references those views.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class ProductSearchAdapter$DisableHolder_ViewBinding implements Unbinder {
    private ProductSearchAdapter.DisableHolder target;

    @UiThread
    public ProductSearchAdapter$DisableHolder_ViewBinding(ProductSearchAdapter.DisableHolder target, View source) {
        this.target = target;

        target.tvDisable = Utils.findRequiredViewAsType(source, R.id.tv_disable, "field 'tvDisable'", TextView.class);
        // Both lookups are required and type-checked, so the disabled layout must hold a TextView
        // and an ImageView under these ids.
        target.imageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'imageArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSearchAdapter.DisableHolder target = this.target;
        // The target reference guards against a double unbind; once it is cleared, further calls
        // throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvDisable = null;
            target.imageArrow = null;
        }
    }
}
