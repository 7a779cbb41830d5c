/*
 * ButterKnife view binder for the activity: it looks up the seven annotated view fields in the
 * inflated layout and nulls them again on unbind.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

public class PlaceOrderControlControlActivity_ViewBinding implements Unbinder {
    /**
     * Held only from construction until unbind clears it.
     */
    private PlaceOrderControlControlActivity activity;

    @UiThread
    public PlaceOrderControlControlActivity_ViewBinding(PlaceOrderControlControlActivity activity, View view) {
        this.activity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        activity.tipTv = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tipTv'", TextView.class);
        activity.listView = Utils.findRequiredViewAsType(view, R.id.listView, "field 'listView'", PinnedSectionListView.class);
        activity.saveToCart = Utils.findRequiredViewAsType(view, R.id.save_to_cart, "field 'saveToCart'", TextView.class);
        activity.tvContinue = Utils.findRequiredViewAsType(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        activity.tvTotalPrice = Utils.findRequiredViewAsType(view, R.id.tv_totla_price, "field 'tvTotalPrice'", TextView.class);
        activity.subTitleTextView = Utils.findRequiredViewAsType(view, R.id.subTitleTextView, "field 'subTitleTextView'", TextView.class);
    }

    /**
     * Clears the activity reference first, so a second unbind throws, then drops every view
     * reference so the activity no longer holds them.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlaceOrderControlControlActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.toolbar = null;
        activity.tipTv = null;
        activity.listView = null;
        activity.saveToCart = null;
        activity.tvContinue = null;
        activity.tvTotalPrice = null;
        activity.subTitleTextView = null;
    }
}
