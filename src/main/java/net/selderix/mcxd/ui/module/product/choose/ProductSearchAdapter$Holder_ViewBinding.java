/*
 * Looks up the four views of a result Holder: the image, the auto-fitting reference text, the
 * divider line and the disabled label. All four lookups are required, so the product item layout
 * must provide every id. The line is bound as a plain View without a type check.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.facebook.drawee.view.SimpleDraweeView;

import net.selderix.mcxd.ui.widget.autofitTextView.AutofitTextView;

public class ProductSearchAdapter$Holder_ViewBinding implements Unbinder {
    private ProductSearchAdapter.Holder target;

    @UiThread
    public ProductSearchAdapter$Holder_ViewBinding(ProductSearchAdapter.Holder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
        target.tvItemRef = Utils.findRequiredViewAsType(source, R.id.tv_item_ref, "field 'tvItemRef'", AutofitTextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvDisable = Utils.findRequiredViewAsType(source, R.id.tv_disable, "field 'tvDisable'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSearchAdapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target is cleared before the fields, so a second unbind hits the null check and
            // throws rather than clearing the fields again.
            this.target = null;
            target.image = null;
            target.tvItemRef = null;
            target.line = null;
            target.tvDisable = null;
        }
    }
}
