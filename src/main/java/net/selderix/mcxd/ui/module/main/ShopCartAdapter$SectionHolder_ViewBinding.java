/*
 * Connects the five view fields of a cart section header holder to views found by id in the header
 * layout, and clears them again in unbind. unbind may be called only once, and the fields it nulls
 * must match the ones the constructor assigns.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class ShopCartAdapter$SectionHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is what marks the binding as cleared.
   */
  private ShopCartAdapter.SectionHolder target;

  @UiThread
  public ShopCartAdapter$SectionHolder_ViewBinding(ShopCartAdapter.SectionHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the header layout lacks this id or the view has the wrong
    // class, naming the field in the message.
    target.productItemRefLayout = Utils.findRequiredViewAsType(source, R.id.productItemRefLayout, "field 'productItemRefLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.img_show, "field 'imgShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartAdapter.SectionHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise null fields on a holder that may
    // already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productItemRefLayout = null;
    target.textView = null;
    target.edit = null;
    target.subtotal = null;
    target.imgShow = null;
  }
}
