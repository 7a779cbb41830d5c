/*
 * Connects each view field of a shopping-cart item row holder to the matching view in the row
 * layout, and later disconnects them. The constructor looks up every view by resource id inside
 * the row's root view, checks its type and stores it on the holder. unbind clears all of those
 * references and may run only once per binding. The field list in unbind mirrors the constructor,
 * so a view added to one must also be added to the other.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.solriro.common.fresco.widget.FrescoImageView;

import net.selderix.mcxd.ui.widget.shopcart.FormView;

import udesk.sdk.demo.R;

public class ShopCartAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a second unbind call is detected.
   */
  private ShopCartAdapter.ItemHolder target;

  /**
   * Must run on the UI thread because it touches views; source is the inflated row root that all
   * ids are searched under.
   */
  @UiThread
  public ShopCartAdapter$ItemHolder_ViewBinding(ShopCartAdapter.ItemHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException if the id is absent from source or
    // the view is not of the given class, and the quoted field name is used in that error message.
    target.pullDiscount = Utils.findRequiredViewAsType(source, R.id.pullDiscount, "field 'pullDiscount'", TextView.class);
    target.pullPrice = Utils.findRequiredViewAsType(source, R.id.pullPrice, "field 'pullPrice'", TextView.class);
    target.pullPacket = Utils.findRequiredViewAsType(source, R.id.pullPacket, "field 'pullPacket'", TextView.class);
    target.pullRemove = Utils.findRequiredViewAsType(source, R.id.pullRemove, "field 'pullRemove'", TextView.class);
    target.swipeWrapper = Utils.findRequiredViewAsType(source, R.id.swipeWrapper, "field 'swipeWrapper'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPacket = Utils.findRequiredViewAsType(source, R.id.tv_packet, "field 'tvPacket'", TextView.class);
    target.packetLayout = Utils.findRequiredViewAsType(source, R.id.ll_packet, "field 'packetLayout'", LinearLayout.class);
    // The image id comes from a different R class than its neighbours, so that resource must exist
    // in the inflated row layout too.
    target.image = Utils.findRequiredViewAsType(source, cn.udesk.R.id.image, "field 'image'", FrescoImageView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'tvColorName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvSubtotalPrePrice = Utils.findRequiredViewAsType(source, R.id.tvSubtotalPrePrice, "field 'tvSubtotalPrePrice'", TextView.class);
    target.tvSubtotalPrice = Utils.findRequiredViewAsType(source, R.id.tvSubtotalPrice, "field 'tvSubtotalPrice'", TextView.class);
    target.imgPromotion = Utils.findRequiredViewAsType(source, R.id.imgPromotion, "field 'imgPromotion'", ImageView.class);
    target.imgDiscount = Utils.findRequiredViewAsType(source, R.id.imgDiscount, "field 'imgDiscount'", ImageView.class);
    target.btnNum = Utils.findRequiredViewAsType(source, R.id.btn_num, "field 'btnNum'", RelativeLayout.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.sizeLayout, "field 'sizeLayout'", FormView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // remarkLine is kept as a plain View, so only its presence is required and no type is checked.
    target.remarkLine = Utils.findRequiredView(source, R.id.remark_line, "field 'remarkLine'");
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
  }

  /**
   * Releases the holder's view references so the holder no longer keeps the row's views alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopCartAdapter.ItemHolder target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding is marked as used even though the
    // holder is still reached through the local copy.
    this.target = null;

    target.pullDiscount = null;
    target.pullPrice = null;
    target.pullPacket = null;
    target.pullRemove = null;
    target.swipeWrapper = null;
    target.tvNumber = null;
    target.tvUnit = null;
    target.tvPacket = null;
    target.packetLayout = null;
    target.image = null;
    target.tvColorName = null;
    target.tvPrice = null;
    target.tvPriceTotal = null;
    target.tvSubtotalPrePrice = null;
    target.tvSubtotalPrice = null;
    target.imgPromotion = null;
    target.imgDiscount = null;
    target.btnNum = null;
    target.sizeLayout = null;
    target.remark = null;
    target.remarkLine = null;
    target.swipeLayout = null;
  }
}
