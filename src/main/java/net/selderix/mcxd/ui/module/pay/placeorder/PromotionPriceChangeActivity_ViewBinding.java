/*
 * Binds the promotion price screen's toolbar, tip text, price text, continue button and pinned
 * list from the source view, and releases them on unbind. Each lookup throws if its id is missing
 * or the view has another type, so every one of these activity fields is set once construction
 * returns.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;

public class PromotionPriceChangeActivity_ViewBinding implements Unbinder {
  private PromotionPriceChangeActivity target;

  @UiThread
  public PromotionPriceChangeActivity_ViewBinding(PromotionPriceChangeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarShadowCompat.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PinnedSectionListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionPriceChangeActivity target = this.target;
    // unbind may run only once. target is nulled right after this check, and the activity fields
    // are then cleared so the activity no longer holds these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tipText = null;
    target.tvPrice = null;
    target.tvContinue = null;
    target.listView = null;
  }
}
