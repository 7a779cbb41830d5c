/*
 * Assigns an OptionAdapter.ViewHolder's view fields from views looked up by id in the row view and
 * clears them again on unbind; ButterKnife.bind in the holder's constructor finds this class by
 * its name.
 */
package net.selderix.mcxd.ui.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class OptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionAdapter.ViewHolder target;

  @UiThread
  public OptionAdapter$ViewHolder_ViewBinding(OptionAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, so the layout and the holder's field
    // types must agree.
    target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", TextView.class);
    target.square = Utils.findRequiredView(source, R.id.square, "field 'square'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.square = null;
    target.imageView = null;
  }
}
