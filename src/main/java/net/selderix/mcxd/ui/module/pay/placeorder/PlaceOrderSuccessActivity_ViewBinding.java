/*
 * Connects PlaceOrderSuccessActivity's view fields to the inflated layout by id and wires the
 * history and next buttons to their click handlers. The constructor does all binding and unbind
 * undoes it.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.udesk.R;

public class PlaceOrderSuccessActivity_ViewBinding implements Unbinder {
    private PlaceOrderSuccessActivity target;

    /**
     * Kept so unbind can detach the click listeners after the activity fields are nulled.
     */
    private View viewBtnHistory;
    private View viewBtnNext;

    @UiThread
    public PlaceOrderSuccessActivity_ViewBinding(final PlaceOrderSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in the message, if the id is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onHistoryClick'");
        target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
        viewBtnHistory = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onHistoryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextClick();
            }
        });
        // The remaining views are bound as fields only. Print, share and cash clicks are wired in
        // the activity itself.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.shareOrder = Utils.findRequiredViewAsType(source, R.id.share_order, "field 'shareOrder'", ImageView.class);
        target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
        target.normalHead = Utils.findRequiredViewAsType(source, R.id.normal_head, "field 'normalHead'", LinearLayout.class);
        target.activityHead = Utils.findRequiredViewAsType(source, R.id.activity_head, "field 'activityHead'", ImageView.class);
        target.tvCustomerTitle = Utils.findRequiredViewAsType(source, R.id.tv_customer_title, "field 'tvCustomerTitle'", TextView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
        target.tvTransport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tvTransport'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.btnPrint = Utils.findRequiredViewAsType(source, R.id.btn_print, "field 'btnPrint'", Button.class);
    }

    /**
     * Nulls every bound field and listener so the activity no longer holds its views. A second
     * call throws IllegalStateException because target is already cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlaceOrderSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnHistory = null;
        target.btnNext = null;
        target.title = null;
        target.shareOrder = null;
        target.tvCash = null;
        target.normalHead = null;
        target.activityHead = null;
        target.tvCustomerTitle = null;
        target.tvCustomerName = null;
        target.tvTotalPrice = null;
        target.tvPayment = null;
        target.tvTransport = null;
        target.tvRemark = null;
        target.btnPrint = null;

        viewBtnHistory.setOnClickListener(null);
        viewBtnHistory = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
