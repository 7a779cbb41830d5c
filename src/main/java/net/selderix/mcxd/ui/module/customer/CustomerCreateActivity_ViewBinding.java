/*
 * Connects CustomerCreateActivity to its layout. The constructor looks up the create button,
 * title, tabs and pager by id and stores them in the activity's fields. It also wires the create
 * and cancel buttons to onCreateClick and onCancel through debouncing click listeners. Both
 * clicked views are kept so that unbind can detach their listeners.
 */
package net.selderix.mcxd.ui.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.udesk.R;

import com.google.android.material.tabs.TabLayout;

public class CustomerCreateActivity_ViewBinding implements Unbinder {
  private CustomerCreateActivity target;

  /**
   * Kept only so unbind can remove the click listener; viewCancel serves the same purpose for the
   * cancel button.
   */
  private View viewCreate;

  private View viewCancel;

  @UiThread
  public CustomerCreateActivity_ViewBinding(final CustomerCreateActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail, quoting the field or method name, if the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onCreateClick'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", ImageView.class);
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pagers = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pagers'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerCreateActivity target = this.target;
    // A second unbind throws, because the first call already cleared target; the fields are then
    // nulled and both listeners removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreate = null;
    target.title = null;
    target.tabs = null;
    target.pagers = null;

    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
