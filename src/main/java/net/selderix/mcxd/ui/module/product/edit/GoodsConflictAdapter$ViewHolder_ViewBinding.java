/*
 * Binds a GoodsConflictAdapter row holder's image, edit box and linear layout from the row view,
 * and clears them again on unbind. A lookup fails at once when the row layout lacks the view or it
 * has another type.
 */
package net.selderix.mcxd.ui.module.product.edit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;

import net.selderix.mcxd.ui.widget.ClearEditText;

public class GoodsConflictAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsConflictAdapter.ViewHolder target;

  @UiThread
  public GoodsConflictAdapter$ViewHolder_ViewBinding(GoodsConflictAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", ClearEditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsConflictAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind on this binding throw.
    this.target = null;

    target.editText = null;
    target.image = null;
    target.linearLayout = null;
  }
}
