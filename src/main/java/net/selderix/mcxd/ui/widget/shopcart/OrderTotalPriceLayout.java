/*
 * A total-price row for an order: the widget inflates its own layout, binds a title and a value
 * text view by id, and gives the title a colon-suffixed string resource. Callers set the shown
 * amount through setPriceValue, which returns the widget for chaining. Every constructor ends in
 * initView, so both views are bound before setPriceValue can run; a field still null when read
 * throws an uninitialized-property exception.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import net.selderix.mcxd.R;

public final class OrderTotalPriceLayout extends LinearLayout {
    @BindView(R.id.titleTextView)
    public TextView titleTextView;
    @BindView(R.id.priceValueTextView)
    public TextView priceValueTextView;

    /**
     * Throws rather than returning null when binding has not set the field or unbind has cleared
     * it.
     */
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
        // Inflating into this must come before ButterKnife.bind, since the ids only exist once the
        // children are attached.
        inflate(this.getContext(), R.layout.layout_order_total_price, this);
        ButterKnife.bind(this);
        TextView titleTextView = this.titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }

        // A resource text of "Total" shows as "Total:".
        titleTextView.setText(this.getResources().getString(R.string.order_total_price) + ":");
    }

    /**
     * The text is shown exactly as given, so any currency formatting belongs to the caller.
     */
    public final OrderTotalPriceLayout setPriceValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        TextView textView = this.priceValueTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("priceValueTextView");
        }

        textView.setText(value);
        return this;
    }

    /**
     * All other constructors chain here, so initView runs once per instance.
     */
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
        // Mask 6 sets bits 2 and 4, giving null attrs and a defStyleAttr of 0.
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public OrderTotalPriceLayout(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets only defStyleAttr to 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }
}
