/*
 * ButterKnife binding for the stock screen: on construction it looks up the toolbar and list view
 * inside the given root view and writes them into the activity's fields, and unbind sets them back
 * to null.
 */
package net.selderix.mcxd.ui.module.product.stock;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

public final class ProductStockActivity_ViewBinding implements Unbinder {
    private ProductStockActivity activity;

    @UiThread
    public ProductStockActivity_ViewBinding(ProductStockActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar_custom, "field 'toolbar'",
                ToolbarShadowCompat.class);
        activity.listView = Utils.findRequiredViewAsType(view, R.id.listView, "field 'listView'", PinnedSectionListView.class);
    }

    @Override
    public void unbind() {
        ProductStockActivity activity = this.activity;
        // The activity reference is cleared on the first unbind, so a second call fails here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.toolbar = null;
            activity.listView = null;
        }
    }
}
