/*
 * Assigns a grid cell's item_image and item_cover views to a MultiRecyclerAdapter.ViewHolder,
 * requiring each to exist with the expected type. unbind clears both fields and the target, so a
 * second call throws IllegalStateException.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solriro.common.fresco.widget.FrescoImageView;

import net.selderix.mcxd.R;

public class MultiRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultiRecyclerAdapter.ViewHolder target;

  @UiThread
  public MultiRecyclerAdapter$ViewHolder_ViewBinding(MultiRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", FrescoImageView.class);
    target.itemCover = Utils.findRequiredViewAsType(source, R.id.item_cover, "field 'itemCover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind sees null and fails.
    this.target = null;

    target.itemImage = null;
    target.itemCover = null;
  }
}
