/*
 * Copies the views with ids barcode, size and linearLayout from an inflated row into a
 * BarCodeAdapter.ViewHolder, failing if a view is missing or has the wrong type. unbind nulls
 * those fields and the stored target, so a second unbind throws IllegalStateException.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.TextWatcherEditText;

public class BarCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BarCodeAdapter.ViewHolder target;

  @UiThread
  public BarCodeAdapter$ViewHolder_ViewBinding(BarCodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", TextWatcherEditText.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarCodeAdapter.ViewHolder target = this.target;
    // Because this.target is cleared before the fields, a repeated unbind finds null here and
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcode = null;
    target.size = null;
    target.linearLayout = null;
  }
}
