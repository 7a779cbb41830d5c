/*
 * Butter Knife binding for ScanFragment. The constructor resolves nineteen required views from the
 * given root by id and writes each one into the fragment's package-visible field. unbind later
 * sets every one of those fields back to null. The binding is single-use: it is constructed once
 * with the inflated view and unbound at most once, since a second unbind throws.
 */
package net.selderix.mcxd.ui.module.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solriro.common.fresco.widget.FrescoImageView;

import net.selderix.mcxd.R;

public class ScanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already released.
   */
  private ScanFragment target;

  @UiThread
  public ScanFragment_ViewBinding(ScanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted field name is only used in that error message, so a broken layout
    // fails here rather than as a later null.
    target.scanTab = Utils.findRequiredViewAsType(source, R.id.scanTab, "field 'scanTab'", TabLayout.class);
    target.scanViewpager = Utils.findRequiredViewAsType(source, R.id.scanViewpager, "field 'scanViewpager'", ViewPager.class);
    target.scanImage = Utils.findRequiredViewAsType(source, R.id.scanImage, "field 'scanImage'", FrescoImageView.class);
    target.scanNumber = Utils.findRequiredViewAsType(source, R.id.scanNumber, "field 'scanNumber'", TextView.class);
    target.scanNumberAnimation = Utils.findRequiredViewAsType(source, R.id.scanNumberAnimation, "field 'scanNumberAnimation'", TextView.class);
    target.scanProductId = Utils.findRequiredViewAsType(source, R.id.scanProductId, "field 'scanProductId'", TextView.class);
    target.scanProductName = Utils.findRequiredViewAsType(source, R.id.scanProductName, "field 'scanProductName'", TextView.class);
    target.scanProductDescription = Utils.findRequiredViewAsType(source, R.id.scanProductDescription, "field 'scanProductDescription'", TextView.class);
    target.scanProductPrice = Utils.findRequiredViewAsType(source, R.id.scanProductPrice, "field 'scanProductPrice'", TextView.class);
    target.scanProductRemark = Utils.findRequiredViewAsType(source, R.id.scanProductRemark, "field 'scanProductRemark'", TextView.class);
    target.scanProductReturn = Utils.findRequiredViewAsType(source, R.id.scanProductReturn, "field 'scanProductReturn'", TextView.class);
    // Bound as SwitchCompat, so the layout view with this id must be that class or a subclass for
    // the type check to pass.
    target.scanSwitch = Utils.findRequiredViewAsType(source, R.id.scanSwitch, "field 'scanSwitch'", SwitchCompat.class);
    target.stockLayout = Utils.findRequiredViewAsType(source, R.id.stockLayout, "field 'stockLayout'", LinearLayout.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tvStock, "field 'tvStock'", TextView.class);
    target.tvStockNum = Utils.findRequiredViewAsType(source, R.id.tvStockNum, "field 'tvStockNum'", TextView.class);
    target.stockTvContainer = Utils.findRequiredViewAsType(source, R.id.stockTvContainer, "field 'stockTvContainer'", LinearLayout.class);
    target.stockNumContainer = Utils.findRequiredViewAsType(source, R.id.stockNumContainer, "field 'stockNumContainer'", LinearLayout.class);
    target.scanTipLayout = Utils.findRequiredViewAsType(source, R.id.scanTipLayout, "field 'scanTipLayout'", RelativeLayout.class);
    target.tvKnow = Utils.findRequiredViewAsType(source, R.id.tvKnow, "field 'tvKnow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFragment target = this.target;
    // A second call to unbind hits this guard instead of nulling fields on a stale fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the destroyed view tree be collected while the fragment
    // instance lives on; fragment code that reads these fields after unbind sees null.
    target.scanTab = null;
    target.scanViewpager = null;
    target.scanImage = null;
    target.scanNumber = null;
    target.scanNumberAnimation = null;
    target.scanProductId = null;
    target.scanProductName = null;
    target.scanProductDescription = null;
    target.scanProductPrice = null;
    target.scanProductRemark = null;
    target.scanProductReturn = null;
    target.scanSwitch = null;
    target.stockLayout = null;
    target.tvStock = null;
    target.tvStockNum = null;
    target.stockTvContainer = null;
    target.stockNumContainer = null;
    target.scanTipLayout = null;
    target.tvKnow = null;
  }
}
