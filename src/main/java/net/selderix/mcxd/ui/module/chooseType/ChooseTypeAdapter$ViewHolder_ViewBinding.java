/*
 * Fills the tvName, tvHint and image fields of a ChooseTypeAdapter.ViewHolder from its row view,
 * and nulls them in unbind. The holder's constructor triggers this binding through
 * ButterKnife.bind.
 */
package net.selderix.mcxd.ui.module.chooseType;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class ChooseTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseTypeAdapter.ViewHolder target;

  @UiThread
  public ChooseTypeAdapter$ViewHolder_ViewBinding(ChooseTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the row view lacks the id or holds a view of another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTypeAdapter.ViewHolder target = this.target;
    // Guards against a double unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvHint = null;
    target.image = null;
  }
}
