package net.selderix.mcxd.ui.module.product.printStock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.NoScrollViewPager;
import net.selderix.mcxd.ui.widget.printStock.PrintStockBottomView;
import net.selderix.mcxd.R;

/**
 * Assigns the DesignationProductActivity's bottom print bar and non-swipeable pager from its
 * content view by id. unbind nulls both, and a second call throws.
 */
public class DesignationProductActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Nulling it in unbind marks this binding as spent.
   */
  private DesignationProductActivity target;

  @UiThread
  public DesignationProductActivity_ViewBinding(DesignationProductActivity target, View source) {
    this.target = target;

    // Both views are required, so onCreate can use pagers and printBottomView once they are bound.
    target.printBottomView = Utils.findRequiredViewAsType(source, R.id.printBottomView, "field 'printBottomView'", PrintStockBottomView.class);
    target.pagers = Utils.findRequiredViewAsType(source, R.id.viewPagers, "field 'pagers'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignationProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind is rejected even
    // if clearing did not finish.
    this.target = null;

    target.printBottomView = null;
    target.pagers = null;
  }
}
