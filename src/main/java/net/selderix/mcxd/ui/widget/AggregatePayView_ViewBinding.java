/*
 * Binding object used by ButterKnife.bind for AggregatePayView. The constructor finds each child
 * by id in the source view and writes it into the target's package-private fields, and unbind sets
 * those fields back to null. Bind once, then unbind once; a second unbind throws.
 */
package net.selderix.mcxd.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.selderix.mcxd.R;

public class AggregatePayView_ViewBinding implements Unbinder {
  private AggregatePayView target;

  @UiThread
  public AggregatePayView_ViewBinding(AggregatePayView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted string names the field in that error message.
    target.layoutAggregate = Utils.findRequiredViewAsType(source, R.id.layout_aggregate, "field 'layoutAggregate'", RelativeLayout.class);
    target.tvAggregatePrice = Utils.findRequiredViewAsType(source, R.id.tv_aggregate_price, "field 'tvAggregatePrice'", TextView.class);
    target.alipayImageView = Utils.findRequiredViewAsType(source, R.id.alipay_image_view, "field 'alipayImageView'", ImageView.class);
    target.wechatImageView = Utils.findRequiredViewAsType(source, R.id.wechat_image_view, "field 'wechatImageView'", ImageView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AggregatePayView target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at once instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAggregate = null;
    target.tvAggregatePrice = null;
    target.alipayImageView = null;
    target.wechatImageView = null;
    target.btnRefund = null;
  }
}
