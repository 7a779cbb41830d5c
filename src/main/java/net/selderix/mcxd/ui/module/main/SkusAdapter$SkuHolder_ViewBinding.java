/*
 * Fills each view field of a SkusAdapter.SkuHolder from an inflated row, and later drops those
 * references. The constructor looks up every view id under the given root and casts it to the
 * field's declared type. A missing or mistyped view in the row layout therefore fails when the row
 * is bound, not when the field is first used. unbind clears the holder's fields and this object's
 * own target reference. It may run only after the constructor, and only once per binding.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import net.selderix.mcxd.ui.widget.shopcart.AutoChangeIconTextView;
import net.selderix.mcxd.ui.widget.shopcart.SaleHistoryLayout;

import udesk.sdk.demo.R;

/**
 * One instance serves one holder. Its only state is the target reference, which stays non-null
 * from construction until unbind.
 */
public class SkusAdapter$SkuHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. unbind sets this to null, which marks the binding as
   * spent and makes a repeat unbind throw.
   */
  private SkusAdapter.SkuHolder target;

  /**
   * Runs on the UI thread. Each findRequiredViewAsType call searches source for the id and throws,
   * naming the quoted field, if the view is absent or of another type. The order of the lookups
   * does not matter, but every id must exist in the row layout.
   */
  @UiThread
  public SkusAdapter$SkuHolder_ViewBinding(SkusAdapter.SkuHolder target, View source) {
    this.target = target;

    target.swipeClear = Utils.findRequiredViewAsType(source, R.id.swipe_clear, "field 'swipeClear'", TextView.class);
    target.swipeDiscount = Utils.findRequiredViewAsType(source, R.id.swipe_discount, "field 'swipeDiscount'", TextView.class);
    target.swipePrice = Utils.findRequiredViewAsType(source, R.id.swipe_price, "field 'swipePrice'", TextView.class);
    target.swipeWrapper = Utils.findRequiredViewAsType(source, R.id.swipe_wrapper, "field 'swipeWrapper'", LinearLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPacket = Utils.findRequiredViewAsType(source, R.id.tv_packet, "field 'tvPacket'", TextView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_colorName, "field 'tvColorName'", TextView.class);
    target.sizeRatioTextView = Utils.findRequiredViewAsType(source, R.id.tv_sizeRatio, "field 'sizeRatioTextView'", AppCompatTextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_color_attribute, "field 'tvAttribute'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPrePrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_price, "field 'tvPrePrice'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.btnNum = Utils.findRequiredViewAsType(source, R.id.btn_addNum, "field 'btnNum'", RelativeLayout.class);
    target.btnSub = Utils.findRequiredViewAsType(source, R.id.btn_sub, "field 'btnSub'", AutoChangeIconTextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", AutoChangeIconTextView.class);
    target.imgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'imgPromotion'", ImageView.class);
    target.imgDiscount = Utils.findRequiredViewAsType(source, R.id.img_discount, "field 'imgDiscount'", ImageView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remark'", TextView.class);
    // remarkLine is fetched as a plain View, so only its presence is checked, not its type;
    // mutableStockLine below is handled the same way.
    target.remarkLine = Utils.findRequiredView(source, R.id.view_remark, "field 'remarkLine'");
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'historyLayout'", SaleHistoryLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.mutableStockContainer = Utils.findRequiredViewAsType(source, R.id.color_code_wrapper, "field 'mutableStockContainer'", LinearLayout.class);
    target.mutableStockLine = Utils.findRequiredView(source, R.id.view_color_code, "field 'mutableStockLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SkusAdapter.SkuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list mirrors the constructor field for field. A view bound there needs a matching null
    // here, or unbind leaves it attached to the holder.
    target.swipeClear = null;
    target.swipeDiscount = null;
    target.swipePrice = null;
    target.swipeWrapper = null;
    target.tvNumber = null;
    target.tvUnit = null;
    target.tvPacket = null;
    target.tvColorName = null;
    target.sizeRatioTextView = null;
    target.tvStock = null;
    target.tvAttribute = null;
    target.tvTotalPrice = null;
    target.tvPrePrice = null;
    target.tvSalePrice = null;
    target.btnNum = null;
    target.btnSub = null;
    target.btnAdd = null;
    target.imgPromotion = null;
    target.imgDiscount = null;
    target.remark = null;
    target.remarkLine = null;
    target.historyLayout = null;
    target.swipeLayout = null;
    target.mutableStockContainer = null;
    target.mutableStockLine = null;
  }
}
