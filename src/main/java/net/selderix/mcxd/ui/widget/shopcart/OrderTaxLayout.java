/*
 * A tax row for an order: the widget inflates its own layout, binds four child views by id, and
 * labels the title with a colon-suffixed string resource. Callers then drive it through chainable
 * setters for the check box text, checked state and price text. The check box listener is held in
 * a field and attached only while the box is enabled: setTaxEnable swaps it on or off with the
 * enabled flag, and setTaxtCheckListener stores it and enables the box. Every constructor ends in
 * initView, so the bound views are set before any setter runs.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import net.selderix.mcxd.R;

public final class OrderTaxLayout extends LinearLayout {
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.titleTextView)
    public TextView titleTextView;
    @BindView(R.id.taxCheckBox)
    public CheckBox taxCheckBox;
    @BindView(R.id.contentTextView)
    public TextView contentTextView;
    /**
     * Held here so setTaxEnable(true) can reattach it after a disable; while it is still null,
     * enabling attaches no listener at all.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * Throws instead of returning null when the field is unset, for example before binding or
     * after the binding's unbind cleared it.
     */
    public final LinearLayout getContainer() {
        LinearLayout container = this.container;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
        }

        return container;
    }

    public final void setContainer(LinearLayout container) {
        // Rejects null and only swaps the field; the view shown on screen is not replaced.
        Intrinsics.checkParameterIsNotNull(container, "<set-?>");
        this.container = container;
    }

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

    public final CheckBox getTaxCheckBox() {
        CheckBox taxCheckBox = this.taxCheckBox;
        if (taxCheckBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("taxCheckBox");
        }

        return taxCheckBox;
    }

    public final void setTaxCheckBox(CheckBox taxCheckBox) {
        Intrinsics.checkParameterIsNotNull(taxCheckBox, "<set-?>");
        this.taxCheckBox = taxCheckBox;
    }

    public final TextView getContentTextView() {
        TextView contentTextView = this.contentTextView;
        if (contentTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }

        return contentTextView;
    }

    public final void setContentTextView(TextView contentTextView) {
        Intrinsics.checkParameterIsNotNull(contentTextView, "<set-?>");
        this.contentTextView = contentTextView;
    }

    @SuppressLint({"CheckResult"})
    private final void initView() {
        // Passing this as the root attaches the inflated children under this LinearLayout, which
        // must happen before ButterKnife.bind so their ids can be found.
        inflate(this.getContext(), R.layout.layout_order_tax, this);
        ButterKnife.bind(this);
        TextView titleTextView = this.titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }

        // A resource text of "Tax" shows as "Tax:".
        titleTextView.setText(this.getResources().getString(R.string.order_tax) + ":");
    }

    /**
     * Returns this so calls chain, as in setTaxCheckText(a).setTaxPriceValue(b).setTaxCheck(true).
     */
    public final OrderTaxLayout setTaxCheckText(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        CheckBox checkBox = this.taxCheckBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("taxCheckBox");
        }

        checkBox.setText(text);
        return this;
    }

    public final OrderTaxLayout setTaxPriceValue(String taxPrice) {
        Intrinsics.checkParameterIsNotNull(taxPrice, "taxPrice");
        TextView textView = this.contentTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentTextView");
        }

        textView.setText(taxPrice);
        return this;
    }

    public final OrderTaxLayout setTaxCheck(boolean isCheck) {
        CheckBox checkBox = this.taxCheckBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("taxCheckBox");
        }

        // If a listener is attached, CompoundButton calls it when this changes the state, so a
        // programmatic change reaches it like a tap; after setTaxEnable(false) nothing is
        // notified.
        checkBox.setChecked(isCheck);
        return this;
    }

    /**
     * Storing the listener and enabling together leaves the box both clickable and observed.
     */
    public final void setTaxtCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.checkedListener = listener;
        this.setTaxEnable(true);
    }

    /**
     * Enabled state and listener move together: false disables the box and detaches the listener,
     * true re-enables it and reattaches whatever checkedListener holds.
     */
    public final void setTaxEnable(boolean enable) {
        CheckBox checkBox = this.taxCheckBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("taxCheckBox");
        }

        checkBox.setEnabled(enable);
        if (enable) {
            checkBox = this.taxCheckBox;
            if (checkBox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("taxCheckBox");
            }

            checkBox.setOnCheckedChangeListener(this.checkedListener);
        } else {
            checkBox = this.taxCheckBox;
            if (checkBox == null) {
                Intrinsics.throwUninitializedPropertyAccessException("taxCheckBox");
            }

            checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
        }

    }

    /**
     * The other constructors all chain here, so initView runs once per instance.
     */
    public OrderTaxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initView();
    }

    // Default-argument constructor: bit 2 of mask defaults attrs, bit 4 defaults defStyleAttr.
    public OrderTaxLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public OrderTaxLayout(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr 0.
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public OrderTaxLayout(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and sets only defStyleAttr to 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }
}
