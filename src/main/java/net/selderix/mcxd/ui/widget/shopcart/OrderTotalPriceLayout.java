package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import net.selderix.mcxd.R;

@Metadata(
        mv = {1, 1, 13},
        d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u0012\u001a\u00020\u0013H\u0003J\u000e\u0010\u0014\u001a\u00020\u00002\u0006\u0010\u0015\u001a\u00020\u0016R\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\f\"\u0004\b\u0011\u0010\u000e\u00a8\u0006\u0017",
        d2 = {"Lnet/selderix/mcxd/ui/widget/shopcart/OrderTotalPriceLayout;", "Landroid/widget/LinearLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "priceValueTextView", "Landroid/widget/TextView;", "getPriceValueTextView", "()Landroid/widget/TextView;", "setPriceValueTextView", "(Landroid/widget/TextView;)V", "titleTextView", "getTitleTextView", "setTitleTextView", "initView", "", "setPriceValue", "value", "", "app_firstRelease"}
)
public final class OrderTotalPriceLayout extends LinearLayout {
    @BindView(R.id.titleTextView)
    public TextView titleTextView;
    @BindView(R.id.priceValueTextView)
    public TextView priceValueTextView;

    public final TextView getTitleTextView() {
        TextView titleTextView = this.titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }

        return titleTextView;
    }

    public final void setTitleTextView(TextView titleTextView) {
        Intrinsics.checkParameterIsNotNull(titleTextView, "<set-?>");
        this.titleTextView = titleTextView;
    }

    public final TextView getPriceValueTextView() {
        TextView priceValueTextView = this.priceValueTextView;
        if (priceValueTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("priceValueTextView");
        }

        return priceValueTextView;
    }

    public final void setPriceValueTextView(TextView priceValueTextView) {
        Intrinsics.checkParameterIsNotNull(priceValueTextView, "<set-?>");
        this.priceValueTextView = priceValueTextView;
    }

    @SuppressLint({"CheckResult"})
    private final void initView() {
        inflate(this.getContext(), R.layout.layout_order_total_price, this);
        ButterKnife.bind(this);
        TextView titleTextView = this.titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }

        titleTextView.setText(this.getResources().getString(R.string.order_total_price) + ":");
    }

    public final OrderTotalPriceLayout setPriceValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        TextView textView = this.priceValueTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("priceValueTextView");
        }

        textView.setText(value);
        return this;
    }

    public OrderTotalPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initView();
    }

    // Default-argument constructor: bit 2 of mask defaults attrs, bit 4 defaults defStyleAttr.
    public OrderTotalPriceLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public OrderTotalPriceLayout(Context context) {
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public OrderTotalPriceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }
}
