/*
 * Binds an AttrAliasAdapter row's holder to the views in that row, and clears them again. The
 * constructor looks up the container and name text by id and stores them in the holder. unbind
 * sets both back to null.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.selderix.mcxd.R;

public class AttrAliasAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get the views. unbind nulls it, which is how a second unbind call is
   * detected and rejected.
   */
  private AttrAliasAdapter.ItemHolder target;

  @UiThread
  public AttrAliasAdapter$ItemHolder_ViewBinding(AttrAliasAdapter.ItemHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so a row layout without these ids fails here, not at bind time.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", ViewGroup.class);
    target.alias = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'alias'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttrAliasAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.alias = null;
  }
}
