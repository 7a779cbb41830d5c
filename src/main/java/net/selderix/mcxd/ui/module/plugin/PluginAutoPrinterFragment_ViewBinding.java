/*
 * Binds nine views of PluginAutoPrinterFragment by id, eight switches and the sync container, and
 * unbind sets all nine fields back to null.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class PluginAutoPrinterFragment_ViewBinding implements Unbinder {
  private PluginAutoPrinterFragment target;

  @UiThread
  public PluginAutoPrinterFragment_ViewBinding(PluginAutoPrinterFragment target, View source) {
    this.target = target;

    // Every lookup is required, including the sync group hidden in foreign builds, so the layout
    // must keep those views even when they are not shown.
    target.autoPrinterCreateOrder = Utils.findRequiredViewAsType(source, R.id.auto_printer_create_order, "field 'autoPrinterCreateOrder'", SwitchCompat.class);
    target.autoPrinterEditOrder = Utils.findRequiredViewAsType(source, R.id.auto_printer_edit_order, "field 'autoPrinterEditOrder'", SwitchCompat.class);
    target.syncPrinterNewOrder = Utils.findRequiredViewAsType(source, R.id.sync_printer_new_order, "field 'syncPrinterNewOrder'", SwitchCompat.class);
    target.syncPrinterHistoryOrder = Utils.findRequiredViewAsType(source, R.id.sync_printer_history_order, "field 'syncPrinterHistoryOrder'", SwitchCompat.class);
    target.printMark = Utils.findRequiredViewAsType(source, R.id.print_Mark, "field 'printMark'", SwitchCompat.class);
    target.printRemind = Utils.findRequiredViewAsType(source, R.id.print_Remind, "field 'printRemind'", SwitchCompat.class);
    target.syncPrinterEditOrder = Utils.findRequiredViewAsType(source, R.id.sync_printer_edit_order, "field 'syncPrinterEditOrder'", SwitchCompat.class);
    // The sync container is fetched as a LinearLayout to match the field's type; another view type
    // here would throw.
    target.mLLSyncFunc = Utils.findRequiredViewAsType(source, R.id.ll_sync_func, "field 'mLLSyncFunc'", LinearLayout.class);
    // The logistic switch is fetched last, but each lookup is independent of the others, so their
    // order has no effect.
    target.logisticOrderSwitch = Utils.findRequiredViewAsType(source, R.id.logistic_order_switch, "field 'logisticOrderSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginAutoPrinterFragment target = this.target;
    // Unbinding twice throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's switch fields are null, so no code may use them once unbind has
    // run.
    target.autoPrinterCreateOrder = null;
    target.autoPrinterEditOrder = null;
    target.syncPrinterNewOrder = null;
    target.syncPrinterHistoryOrder = null;
    target.printMark = null;
    target.printRemind = null;
    target.syncPrinterEditOrder = null;
    target.mLLSyncFunc = null;
    target.logisticOrderSwitch = null;
  }
}
