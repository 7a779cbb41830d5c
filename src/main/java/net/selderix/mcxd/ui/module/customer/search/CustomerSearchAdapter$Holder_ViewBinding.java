/*
 * Connects the thirteen view fields of Holder to their views in the row passed to the constructor,
 * and nulls them again in unbind. The constructor stores the holder first and then looks up each
 * field by id. unbind drops the holder reference and every field, so the holder no longer points
 * at the row's views.
 */
package net.selderix.mcxd.ui.module.customer.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.SlantedTextView;

import udesk.sdk.demo.R;

public class CustomerSearchAdapter$Holder_ViewBinding implements Unbinder {
  private CustomerSearchAdapter.Holder target;

  @UiThread
  public CustomerSearchAdapter$Holder_ViewBinding(CustomerSearchAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or the view is not of the requested class,
    // and its message uses the quoted field description. Views for both the normal and the address
    // layout must exist in the same row.
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvSubscript = Utils.findRequiredViewAsType(source, R.id.tv_subscript, "field 'tvSubscript'", SlantedTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvDebt = Utils.findRequiredViewAsType(source, R.id.tv_debt, "field 'tvDebt'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tvExpire'", TextView.class);
    // The adapter shows only one of these two containers at a time, depending on its mode.
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'normalLayout'", RelativeLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchAdapter.Holder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVip = null;
    target.tvSubscript = null;
    target.tvName = null;
    target.tvPoint = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvRemark = null;
    target.tvDebt = null;
    target.tvExpire = null;
    target.normalLayout = null;
    target.addressLayout = null;
    target.tvMiddle = null;
    target.tvCompanyAddress = null;
  }
}
