/*
 * Finds each view of a color-group row by id and stores it in the holder's matching field, then on
 * unbind nulls those same fields so the holder no longer points at the views. The constructor
 * fills every field before anything can read them. Unbind may run once: it clears the stored
 * target first, so a second call throws IllegalStateException.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.solriro.common.fresco.widget.FrescoImageView;

import net.selderix.mcxd.ui.widget.shopcart.AutoChangeIconTextView;
import net.selderix.mcxd.ui.widget.shopcart.FormView;
import net.selderix.mcxd.ui.widget.shopcart.SaleHistoryLayout;

import udesk.sdk.demo.R;

public class ColorGroupAdapter$ColorGroupHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set in the constructor and set to null by unbind, which is how
   * a repeated unbind is detected.
   */
  private ColorGroupAdapter.ColorGroupHolder target;

  @UiThread
  public ColorGroupAdapter$ColorGroupHolder_ViewBinding(ColorGroupAdapter.ColorGroupHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or if the view found is not of the given class,
    // so a layout that does not match fails here and not at first use.
    target.packetLayout = Utils.findRequiredViewAsType(source, R.id.packet_layout, "field 'packetLayout'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPacket = Utils.findRequiredViewAsType(source, R.id.tv_packet, "field 'tvPacket'", TextView.class);
    // This id is taken from a different R class than the other lookups, so the row layout must
    // contain a view with that id.
    target.image = Utils.findRequiredViewAsType(source, cn.udesk.R.id.image, "field 'image'", FrescoImageView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColorName'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tvAttribute'", TextView.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", TextView.class);
    target.btnPacket = Utils.findRequiredViewAsType(source, R.id.btn_packet, "field 'btnPacket'", TextView.class);
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pullLayout'", LinearLayout.class);
    // btnNum is bound as a plain View with no type check. remarkLine and mutableStockLine below
    // are bound the same way, so any view type with those ids is accepted.
    target.btnNum = Utils.findRequiredView(source, R.id.btn_num, "field 'btnNum'");
    target.btnSub = Utils.findRequiredViewAsType(source, R.id.btn_sub, "field 'btnSub'", AutoChangeIconTextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", AutoChangeIconTextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.form_size, "field 'sizeLayout'", FormView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remark'", TextView.class);
    target.remarkLine = Utils.findRequiredView(source, R.id.remark_line, "field 'remarkLine'");
    target.mutableStockContainer = Utils.findRequiredViewAsType(source, R.id.attribute_container, "field 'mutableStockContainer'", LinearLayout.class);
    target.mutableStockLine = Utils.findRequiredView(source, R.id.attribute_line, "field 'mutableStockLine'");
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.sale_history_layout, "field 'historyLayout'", SaleHistoryLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorGroupAdapter.ColorGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, which marks this binding as used up.
    this.target = null;

    target.packetLayout = null;
    target.tvNumber = null;
    target.tvUnit = null;
    target.tvPacket = null;
    target.image = null;
    target.tvColorName = null;
    target.tvStock = null;
    target.tvAttribute = null;
    target.btnClear = null;
    target.btnPacket = null;
    target.pullLayout = null;
    target.btnNum = null;
    target.btnSub = null;
    target.btnAdd = null;
    target.swipeLayout = null;
    target.sizeLayout = null;
    target.remark = null;
    target.remarkLine = null;
    target.mutableStockContainer = null;
    target.mutableStockLine = null;
    target.historyLayout = null;
  }
}
