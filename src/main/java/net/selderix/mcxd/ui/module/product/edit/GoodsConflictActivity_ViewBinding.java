/*
 * Binds GoodsConflictActivity's six annotated view fields from the source view, and nulls them on
 * unbind. Each lookup throws if its view is missing. Every lookup except the one for layout also
 * throws if the view has the wrong type.
 */
package net.selderix.mcxd.ui.module.product.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class GoodsConflictActivity_ViewBinding implements Unbinder {
  private GoodsConflictActivity target;

  @UiThread
  public GoodsConflictActivity_ViewBinding(GoodsConflictActivity target, View source) {
    this.target = target;

    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", ImageView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The layout field is declared as a plain View, so it is looked up without a type check.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.conflictHint = Utils.findRequiredViewAsType(source, R.id.conflict_hint, "field 'conflictHint'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsConflictActivity target = this.target;
    // Guards against unbinding twice, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnOk = null;
    target.title = null;
    target.layout = null;
    target.conflictHint = null;
    target.lv = null;
  }
}
