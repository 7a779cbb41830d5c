/*
 * Butter Knife binding for ScanProductFragment. The constructor looks up the surface, finder and
 * back views by id and stores them in the fragment's fields, and unbind nulls them again. Each
 * lookup throws if its view is missing or of another type, and unbinding twice throws at the
 * guard.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.ViewFinderView;

public class ScanProductFragment_ViewBinding implements Unbinder {
  private ScanProductFragment target;

  @UiThread
  public ScanProductFragment_ViewBinding(ScanProductFragment target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.finderView = Utils.findRequiredViewAsType(source, R.id.finderView, "field 'finderView'", ViewFinderView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the null check.
    this.target = null;

    target.surfaceView = null;
    target.finderView = null;
    target.back = null;
  }
}
