/*
 * Fills the fragment's four view fields by id when it is constructed and sets them back to null in
 * unbind. Each lookup throws if the layout lacks that id or the view has another type. unbind can
 * succeed only once, because it clears target before clearing the fields.
 */
package net.selderix.mcxd.ui.module.product.printStock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ClearEditText;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

import udesk.sdk.demo.R;

public class DesignationSearchFragment_ViewBinding implements Unbinder {
  private DesignationSearchFragment target;

  @UiThread
  public DesignationSearchFragment_ViewBinding(DesignationSearchFragment target, View source) {
    this.target = target;

    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignationSearchFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoose = null;
    target.toolbar = null;
    target.etSearch = null;
    target.recyclerView = null;
  }
}
