/*
 * Wires the six views of a price-row ViewHolder from its row layout and releases them again on
 * unbind. The constructor must be given the inflated row as source. After it returns, all six
 * holder fields are non-null until unbind, which may run only once.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;

public class PromotionPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotionPriceAdapter.ViewHolder target;

  @UiThread
  public PromotionPriceAdapter$ViewHolder_ViewBinding(PromotionPriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so either all six
    // fields are set or construction fails.
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
    target.tvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'tvColorName'", TextView.class);
    target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tvAttribute'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionPriceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above instead of
    // nulling the fields a second time.
    this.target = null;

    target.tvOld = null;
    target.tvColorName = null;
    target.tvAttribute = null;
    target.tvSize = null;
    target.tvNowPrice = null;
    target.img = null;
  }
}
