/*
 * Binds the add-color row's one view by id into the holder when built, and nulls it on unbind.
 * Unbind works once; a second call finds the target cleared and throws.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class ColorGroupAdapter$ButtonHolder_ViewBinding implements Unbinder {
  private ColorGroupAdapter.ButtonHolder target;

  @UiThread
  public ColorGroupAdapter$ButtonHolder_ViewBinding(ColorGroupAdapter.ButtonHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the inflated layout has no view with this id, so a layout without
    // it fails when the holder is created.
    target.addcolor = Utils.findRequiredView(source, R.id.addcolor, "field 'addcolor'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorGroupAdapter.ButtonHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addcolor = null;
  }
}
