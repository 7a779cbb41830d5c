/*
 * Binds the activity's seven view fields to their layout ids under a given root view, and clears
 * them again on unbind. Each lookup requires the view to exist with the stated type, and the field
 * name in the message identifies which lookup failed.
 */
package net.selderix.mcxd.ui.module.product.shipment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.partialShipment.PartialBarLayout;

public class PartialShipmentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private PartialShipmentActivity target;

  @UiThread
  public PartialShipmentActivity_ViewBinding(PartialShipmentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.unused1 = Utils.findRequiredViewAsType(source, R.id.ll_titleBar, "field 'unused1'", LinearLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.ship_bar, "field 'barLayout'", PartialBarLayout.class);
    target.btnShip = Utils.findRequiredViewAsType(source, R.id.btn_ship, "field 'btnShip'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", PinnedSectionListView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label_1, "field 'label1'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label_2, "field 'label2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartialShipmentActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the view references, so the activity no longer holds them after
    // unbinding.
    target.toolbar = null;
    target.unused1 = null;
    target.barLayout = null;
    target.btnShip = null;
    target.listView = null;
    target.label1 = null;
    target.label2 = null;
  }
}
