/*
 * A RelativeLayout that inflates a payment-summary layout into itself and offers setters for a
 * price label, two payment-method icons and a refund button. Every constructor ends in the
 * three-argument one, which inflates the layout and then binds the child fields. Each setter
 * therefore needs that binding to have run before it is called.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import net.selderix.mcxd.R;

public class AggregatePayView extends RelativeLayout {
    @BindView(R.id.layout_aggregate)
    RelativeLayout layoutAggregate;
    @BindView(R.id.tv_aggregate_price)
    TextView tvAggregatePrice;
    @BindView(R.id.alipay_image_view)
    ImageView alipayImageView;
    @BindView(R.id.wechat_image_view)
    ImageView wechatImageView;
    @BindView(R.id.btn_refund)
    StateButton btnRefund;

    public AggregatePayView(Context context) {
        this(context, null);
    }

    public AggregatePayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AggregatePayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs after super so that getContext() is ready; the layout must be inflated
        // before ButterKnife.bind, because the binding looks the children up by id among the
        // inflated views.
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_aggregate_pay_view, this);
        ButterKnife.bind(this);
    }

    public void setPayMoney(String money){
        tvAggregatePrice.setText(money);
    }

    /**
     * Expects a View visibility constant: View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRefundVisibility(int visibility){
        btnRefund.setVisibility(visibility);
    }

    /**
     * Replaces any listener already set on the refund button; passing null removes it.
     */
    public void setonRefundClickListener(OnClickListener listener){
        btnRefund.setOnClickListener(listener);
    }

    public void setAlipayVisibility(int visibility){
        alipayImageView.setVisibility(visibility);
    }

    public void setWechatVisibility(int visibility){
        wechatImageView.setVisibility(visibility);
    }
}
