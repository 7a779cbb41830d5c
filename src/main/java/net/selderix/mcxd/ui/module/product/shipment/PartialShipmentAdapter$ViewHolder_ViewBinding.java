/*
 * Fills the thirteen view fields of a quantity row holder from its inflated layout and clears them
 * again on unbind. findRequiredViewAsType throws when an id is missing from the layout or its view
 * has another type, so the row layout and these fields have to change together. The binder holds
 * its target only between construction and unbind. Unbind drops the target before clearing the
 * fields, so a second call throws IllegalStateException.
 */
package net.selderix.mcxd.ui.module.product.shipment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.pellavo.lib.ui.widget.IconTextView;

import net.selderix.mcxd.ui.widget.FormSizeView;
import net.selderix.mcxd.ui.widget.SmoothCheckBox;

public class PartialShipmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartialShipmentAdapter.ViewHolder target;

  @UiThread
  public PartialShipmentAdapter$ViewHolder_ViewBinding(PartialShipmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.layoutCheckBox = Utils.findRequiredViewAsType(source, R.id.layout_check_box, "field 'layoutCheckBox'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", SmoothCheckBox.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'tvColorName'", TextView.class);
    target.tvShipping = Utils.findRequiredViewAsType(source, R.id.tv_shipping, "field 'tvShipping'", TextView.class);
    // This id comes from a separate R class than the other lookups, but the view still has to
    // exist in this row's layout.
    target.tvNumber = Utils.findRequiredViewAsType(source, udesk.sdk.demo.R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPacket = Utils.findRequiredViewAsType(source, R.id.tv_packet, "field 'tvPacket'", TextView.class);
    target.unused1 = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'unused1'", LinearLayout.class);
    target.btnSub = Utils.findRequiredViewAsType(source, R.id.btn_sub, "field 'btnSub'", IconTextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", IconTextView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.layout_size, "field 'sizeLayout'", FormSizeView.class);
    // sizeLine is kept as a plain View, so only its presence is checked, not its type.
    target.sizeLine = Utils.findRequiredView(source, R.id.size_line, "field 'sizeLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PartialShipmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binder no longer refers to the holder, and any further unbind is rejected by
    // the check above.
    this.target = null;

    target.rootView = null;
    target.layoutCheckBox = null;
    target.checkBox = null;
    target.image = null;
    target.tvColorName = null;
    target.tvShipping = null;
    target.tvNumber = null;
    target.tvPacket = null;
    target.unused1 = null;
    target.btnSub = null;
    target.btnAdd = null;
    target.sizeLayout = null;
    target.sizeLine = null;
  }
}
