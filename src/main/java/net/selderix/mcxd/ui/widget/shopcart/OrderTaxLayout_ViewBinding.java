/*
 * Fills the four public view fields of an OrderTaxLayout by looking up ids under a source view,
 * and clears them again on unbind. After unbind the layout's getters throw, because each field is
 * null again.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public final class OrderTaxLayout_ViewBinding implements Unbinder {
  private OrderTaxLayout target;

  @UiThread
  public OrderTaxLayout_ViewBinding(OrderTaxLayout target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing id or a wrong view type is reported against that
    // field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.taxCheckBox = Utils.findRequiredViewAsType(source, R.id.taxCheckBox, "field 'taxCheckBox'", CheckBox.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTaxLayout target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleTextView = null;
    target.taxCheckBox = null;
    target.contentTextView = null;
  }
}
