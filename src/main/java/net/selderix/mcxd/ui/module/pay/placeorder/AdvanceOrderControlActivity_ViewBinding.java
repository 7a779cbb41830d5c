/*
 * Connects AdvanceOrderControlActivity's view fields to the views in its inflated layout and later
 * releases them. The constructor looks up each id under source and assigns the view to the
 * matching field; unbind clears the same fields and can run only once.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.PinnedSectionListView;

import udesk.sdk.demo.R;

public class AdvanceOrderControlActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private AdvanceOrderControlActivity target;

  @UiThread
  public AdvanceOrderControlActivity_ViewBinding(AdvanceOrderControlActivity target, View
      source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from source or the
    // view has another class. The layout must therefore contain all eight ids with these view
    // classes.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_hint, "field 'tipTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedSectionListView.class);
    target.saveToCart = Utils.findRequiredViewAsType(source, R.id.save_to_cart, "field 'saveToCart'", TextView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvanceOrderControlActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on; any later
    // use of them in the activity finds null.
    target.toolbar = null;
    target.tipTv = null;
    target.listView = null;
    target.saveToCart = null;
    target.tvContinue = null;
    target.leftText = null;
    target.rightText = null;
    target.bottomLayout = null;
  }
}
