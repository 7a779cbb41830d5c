/*
 * Puts the three views of an AttrAlisDetailAdapter row into its holder: the container, the name
 * text and the checkbox image. unbind sets them back to null, so the holder no longer refers to
 * the row's views.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class AttrAlisDetailAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the bindings are already gone, and a further unbind
   * throws.
   */
  private AttrAlisDetailAdapter.ItemHolder target;

  @UiThread
  public AttrAlisDetailAdapter$ItemHolder_ViewBinding(AttrAlisDetailAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", ViewGroup.class);
    target.alias = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'alias'", TextView.class);
    // The checkbox is an image view rather than a CheckBox. The adapter shows the state by
    // swapping its drawable.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttrAlisDetailAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a failure while clearing still
    // leaves this binding marked as used.
    this.target = null;

    target.itemLayout = null;
    target.alias = null;
    target.checkBox = null;
  }
}
