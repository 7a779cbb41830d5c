/*
 * Wires the search fragment's views: the clearable search box, the toolbar layout, the result
 * list, the loading progress bar, the cancel text and the search label. Every lookup is required
 * and type-checked, so a layout missing any id or holding a different widget type fails while
 * binding, not at first use. unbind releases all six references. It carries no CallSuper because
 * the class is final and cannot be extended.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ClearEditText;

import udesk.sdk.demo.R;

public final class ProductSearchFragment_ViewBinding implements Unbinder {
    private ProductSearchFragment target;

    @UiThread
    public ProductSearchFragment_ViewBinding(ProductSearchFragment target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", ClearEditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'toolbar'", RelativeLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ContentLoadingProgressBar.class);
        target.searchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'searchCancel'", TextView.class);
        target.tvSearchView = Utils.findRequiredViewAsType(source, R.id.tv_search_view, "field 'tvSearchView'", TextView.class);
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag; after the first unbind it is null and a second call
        // throws.
        ProductSearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.search = null;
            target.toolbar = null;
            target.list = null;
            target.progressBar = null;
            target.searchCancel = null;
            target.tvSearchView = null;
        }
    }
}
