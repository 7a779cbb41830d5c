/*
 * Butter Knife binding that attaches UserParentFragment's tab strip and pager views by id and
 * clears them on unbind. Lookups throw on a missing or mistyped view, so the pager in the layout
 * must be a NoScrollViewPager. A second unbind throws.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.NoScrollViewPager;

public class UserParentFragment_ViewBinding implements Unbinder {
  private UserParentFragment target;

  @UiThread
  public UserParentFragment_ViewBinding(UserParentFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
  }
}
