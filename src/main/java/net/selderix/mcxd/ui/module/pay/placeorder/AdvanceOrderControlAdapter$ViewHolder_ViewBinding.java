/*
 * Fills the nine view fields of an AdvanceOrderControlAdapter.ViewHolder from one item row and
 * clears them again in unbind.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udesk.sdk.demo.R;

public class AdvanceOrderControlAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private AdvanceOrderControlAdapter.ViewHolder target;

  @UiThread
  public AdvanceOrderControlAdapter$ViewHolder_ViewBinding(AdvanceOrderControlAdapter.ViewHolder
      target, View source) {
    this.target = target;

    // Every lookup is required: each id must be present in the row layout with the listed class,
    // or construction throws. So each inflated row carries the sale and button views even when
    // bindView hides them.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPacket = Utils.findRequiredViewAsType(source, R.id.tv_packet, "field 'tvPacket'", TextView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'tvColorName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.saleNum = Utils.findRequiredViewAsType(source, R.id.sale_num, "field 'saleNum'", TextView.class);
    target.salePacket = Utils.findRequiredViewAsType(source, R.id.sale_packet, "field 'salePacket'", TextView.class);
    target.btnNum = Utils.findRequiredViewAsType(source, R.id.btn_num, "field 'btnNum'", RelativeLayout.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvanceOrderControlAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's fields are null, so binding this holder again would meet null views.
    target.tvNumber = null;
    target.tvPacket = null;
    target.tvColorName = null;
    target.tvSize = null;
    target.saleNum = null;
    target.salePacket = null;
    target.btnNum = null;
    target.btnClear = null;
    target.btnConfirm = null;
  }
}
