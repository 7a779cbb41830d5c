package net.selderix.mcxd.ui.module.product.printStock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fills a DesignationProductAdapter holder with its picture view, item-reference text and checkbox
 * image, looked up by id. unbind nulls all three, and a second call throws.
 */
public class DesignationProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. Null after unbind, which makes a repeat call fail.
   */
  private DesignationProductAdapter.ViewHolder target;

  @UiThread
  public DesignationProductAdapter$ViewHolder_ViewBinding(DesignationProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The image field has the image library's view type, so the row layout must declare that type
    // under this id or the lookup throws.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tvItemRef = Utils.findRequiredViewAsType(source, R.id.tv_item_ref, "field 'tvItemRef'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignationProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first ensures the holder's fields are released only once.
    this.target = null;

    target.image = null;
    target.tvItemRef = null;
    target.checkbox = null;
  }
}
