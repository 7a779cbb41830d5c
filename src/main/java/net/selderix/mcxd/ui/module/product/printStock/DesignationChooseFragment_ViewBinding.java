/*
 * Assigns the DesignationChooseFragment's toolbar and RecyclerView from its root view by id.
 * unbind nulls both and throws if called a second time.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

public class DesignationChooseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. Nulled by unbind so a repeat call is detected.
   */
  private DesignationChooseFragment target;

  @UiThread
  public DesignationChooseFragment_ViewBinding(DesignationChooseFragment target, View source) {
    this.target = target;

    // Both views are required. A layout without either id throws here, before the fragment's
    // onViewCreated uses them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignationChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
