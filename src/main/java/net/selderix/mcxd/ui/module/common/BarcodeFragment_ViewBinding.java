/*
 * Finds BarcodeFragment's surface, viewfinder and back views in its inflated layout and puts them
 * in its fields, then nulls them on unbind. ButterKnife.bind in BaseCameraFragment.onCreateView
 * creates this class and returns it as the Unbinder that onDestroyView calls.
 */
package net.selderix.mcxd.ui.module.common;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateImageView;
import net.selderix.mcxd.ui.widget.ViewFinderView;

/** Binds BarcodeFragment's three @BindView fields, as Butter Knife's processor does for the other classes. */
public class BarcodeFragment_ViewBinding implements Unbinder {
    private BarcodeFragment target;

    @UiThread
    public BarcodeFragment_ViewBinding(BarcodeFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the quoted field name goes into
        // that error.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
        target.mFinderView = Utils.findRequiredViewAsType(source, R.id.finder_view, "field 'mFinderView'", ViewFinderView.class);
        target.stateImageView = Utils.findRequiredViewAsType(source, R.id.back, "field 'stateImageView'", StateImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BarcodeFragment target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no reference to the destroyed views.
        target.mSurfaceView = null;
        target.mFinderView = null;
        target.stateImageView = null;
    }
}
