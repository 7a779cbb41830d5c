/*
 * Binds the four views of PrintStockBottomView's bottom bar to its fields from the given source
 * view, and clears them again on unbind. unbind works once: it nulls target first, so a second
 * call fails the check and throws.
 */
package net.selderix.mcxd.ui.widget.printStock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public final class PrintStockBottomView_ViewBinding implements Unbinder {
  private PrintStockBottomView target;

  @UiThread
  public PrintStockBottomView_ViewBinding(PrintStockBottomView target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class,
    // naming the field in the message.
    target.printSwitch = Utils.findRequiredViewAsType(source, R.id.print_stock_switch, "field 'printSwitch'", SwitchCompat.class);
    target.numView = Utils.findRequiredViewAsType(source, R.id.print_stock_num, "field 'numView'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.print_stock_confirm, "field 'confirmButton'", TextView.class);
    target.printButton = Utils.findRequiredViewAsType(source, R.id.print_stock_print, "field 'printButton'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintStockBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.printSwitch = null;
    target.numView = null;
    target.confirmButton = null;
    target.printButton = null;
  }
}
