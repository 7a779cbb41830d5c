/*
 * Looks up the four views of ProductBarCodeFragment's layout by id and stores them in its fields.
 * unbind clears those fields again.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ViewFinderView;
import net.selderix.mcxd.R;

public class ProductBarCodeFragment_ViewBinding implements Unbinder {
    private ProductBarCodeFragment target;

    @UiThread
    public ProductBarCodeFragment_ViewBinding(ProductBarCodeFragment target, View source) {
        this.target = target;

        // Fails with the given field description if the id is absent from the layout or the view
        // has another type.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.mSurfaceView, "field 'mSurfaceView'", SurfaceView.class);
        target.mFinderView = Utils.findRequiredViewAsType(source, R.id.mFinderView, "field 'mFinderView'", ViewFinderView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind call hits the null check and
        // throws instead of running twice.
        ProductBarCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.mSurfaceView = null;
        target.mFinderView = null;
        target.recyclerView = null;
    }
}
