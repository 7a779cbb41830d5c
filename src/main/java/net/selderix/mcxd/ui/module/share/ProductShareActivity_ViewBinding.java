/*
 * Looks up the share screen's toolbar, list and add and share buttons by id and stores them in
 * ProductShareActivity's fields. unbind clears them again. No listeners are set here, because the
 * activity wires its own clicks through RxView.
 */
package net.selderix.mcxd.ui.module.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

public class ProductShareActivity_ViewBinding implements Unbinder {
    private ProductShareActivity target;

    @UiThread
    public ProductShareActivity_ViewBinding(ProductShareActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", AppCompatImageView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductShareActivity target = this.target;
        // A second unbind call fails here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call is caught by the guard.
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.add = null;
        target.share = null;
    }
}
