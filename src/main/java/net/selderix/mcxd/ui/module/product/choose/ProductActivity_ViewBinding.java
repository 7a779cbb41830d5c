/*
 * Looks up the activity's toolbar, confirm button and fragment container by id in the root view
 * and assigns them to its fields. Unbind nulls those fields and drops the activity reference. Each
 * lookup is required, so a layout lacking one of these ids makes construction fail.
 */
package net.selderix.mcxd.ui.module.product.choose;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.R;

import net.selderix.mcxd.ui.widget.StateButton;

public class ProductActivity_ViewBinding implements Unbinder {
  private ProductActivity target;

  @UiThread
  public ProductActivity_ViewBinding(ProductActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", StateButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductActivity target = this.target;
    // Unbind works once; target is nulled below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.confirm = null;
    target.container = null;
  }
}
