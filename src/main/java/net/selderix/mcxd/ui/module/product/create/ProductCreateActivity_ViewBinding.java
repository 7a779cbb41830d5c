/*
 * Butter Knife binding that looks up the toolbar, tabs, pager and create button by id, and
 * requires each one to be present. The button's clicks reach onCreateClick through a
 * DebouncingOnClickListener, which drops extra clicks that arrive in quick succession. unbind
 * nulls the fields, detaches the click listener and throws IllegalStateException if it is called a
 * second time.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.selderix.mcxd.R;

public class ProductCreateActivity_ViewBinding implements Unbinder {
  private ProductCreateActivity target;

  private View btnCreateView;

  @UiThread
  public ProductCreateActivity_ViewBinding(final ProductCreateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pagers = Utils.findRequiredViewAsType(source, R.id.pagers, "field 'pagers'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'btnCreate' and method 'onCreateClick'");
    target.btnCreate = Utils.castView(view, R.id.btnCreate, "field 'btnCreate'", Button.class);
    // Kept so that unbind can remove the click listener from the button.
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabs = null;
    target.pagers = null;
    target.btnCreate = null;

    // Removing the listener drops its reference to the activity once the bindings are cleared.
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
