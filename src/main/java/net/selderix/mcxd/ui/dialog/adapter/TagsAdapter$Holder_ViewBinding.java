/*
 * Assigns a TagsAdapter.Holder's four view fields from views found by id in the row view and
 * clears them on unbind; ButterKnife.bind in the Holder constructor finds this class by its name.
 */
package net.selderix.mcxd.ui.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

public class TagsAdapter$Holder_ViewBinding implements Unbinder {
  private TagsAdapter.Holder target;

  @UiThread
  public TagsAdapter$Holder_ViewBinding(TagsAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the stated type; for example,
    // root_view must be a LinearLayout.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.select_image, "field 'selectImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsAdapter.Holder target = this.target;
    // A repeated unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.icon = null;
    target.tvTag = null;
    target.selectImage = null;
  }
}
