/*
 * Puts the four views of an expandable drawer row into a DrawerMenuAdapter.ExpandHolder and clears
 * them again on unbind. The constructor looks up each view by id in the inflated row. unbind lets
 * go of the holder and nulls its fields.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.pellavo.lib.ui.widget.WithoutScrollListView;

import net.selderix.mcxd.ui.widget.ExpandableLayoutItem;

public class DrawerMenuAdapter$ExpandHolder_ViewBinding implements Unbinder {
  private DrawerMenuAdapter.ExpandHolder holder;

  @UiThread
  public DrawerMenuAdapter$ExpandHolder_ViewBinding(DrawerMenuAdapter.ExpandHolder holder,
      View view) {
    this.holder = holder;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    holder.row = Utils.findRequiredViewAsType(view, R.id.row, "field 'row'", ExpandableLayoutItem.class);
    holder.ic = Utils.findRequiredViewAsType(view, R.id.ic, "field 'ic'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.listView = Utils.findRequiredViewAsType(view, R.id.sublist, "field 'listView'", WithoutScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerMenuAdapter.ExpandHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is cleared before the fields, so a second unbind call fails at the check
    // above.
    this.holder = null;

    holder.row = null;
    holder.ic = null;
    holder.title = null;
    holder.listView = null;
  }
}
