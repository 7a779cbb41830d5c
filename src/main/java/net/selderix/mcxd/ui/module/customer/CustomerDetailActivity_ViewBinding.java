/*
 * Connects CustomerDetailActivity to its layout by looking up nine views by id and storing each
 * one in the matching activity field; unbind sets them all back to null. No listeners are attached
 * here, because the activity handles clicks on the change view through RxView.
 */
package net.selderix.mcxd.ui.module.customer;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.udesk.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  private CustomerDetailActivity target;

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails at bind time with
    // the quoted field name in the message.
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.rbHistory = Utils.findRequiredViewAsType(source, R.id.rb_history, "field 'rbHistory'", RadioButton.class);
    target.rbDetail = Utils.findRequiredViewAsType(source, R.id.rb_detail, "field 'rbDetail'", RadioButton.class);
    target.segment = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segment'", SegmentedGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // A second unbind throws, because the first call already cleared target; after that, every
    // view field of the activity is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.vip = null;
    target.name = null;
    target.rbHistory = null;
    target.rbDetail = null;
    target.segment = null;
    target.viewpager = null;
  }
}
