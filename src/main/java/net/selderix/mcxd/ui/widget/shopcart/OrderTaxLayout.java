package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
        d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\t\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u001f\u001a\u00020 H\u0003J\u000e\u0010!\u001a\u00020\u00002\u0006\u0010\"\u001a\u00020#J\u000e\u0010$\u001a\u00020\u00002\u0006\u0010%\u001a\u00020&J\u000e\u0010'\u001a\u00020 2\u0006\u0010(\u001a\u00020#J\u000e\u0010)\u001a\u00020\u00002\u0006\u0010*\u001a\u00020&J\u000e\u0010+\u001a\u00020 2\u0006\u0010,\u001a\u00020\u0015J\u000e\u0010-\u001a\u00020\u00002\u0006\u0010.\u001a\u00020&R\u001e\u0010\t\u001a\u00020\u00018\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u001e\u0010\u000e\u001a\u00020\u000f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u0010\u0010\u0014\u001a\u0004\u0018\u00010\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0016\u001a\u00020\u00178\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001bR\u001e\u0010\u001c\u001a\u00020\u000f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u0011\"\u0004\b\u001e\u0010\u0013\u00a8\u0006/",
        d2 = {"Lnet/selderix/mcxd/ui/widget/shopcart/OrderTaxLayout;", "Landroid/widget/LinearLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "container", "getContainer", "()Landroid/widget/LinearLayout;", "setContainer", "(Landroid/widget/LinearLayout;)V", "contentTextView", "Landroid/widget/TextView;", "getContentTextView", "()Landroid/widget/TextView;", "setContentTextView", "(Landroid/widget/TextView;)V", "mListener", "Landroid/widget/CompoundButton$OnCheckedChangeListener;", "taxCheckBox", "Landroid/widget/CheckBox;", "getTaxCheckBox", "()Landroid/widget/CheckBox;", "setTaxCheckBox", "(Landroid/widget/CheckBox;)V", "titleTextView", "getTitleTextView", "setTitleTextView", "initView", "", "setTaxCheck", "isCheck", "", "setTaxCheckText", "text", "", "setTaxEnable", "enable", "setTaxPriceValue", "taxPrice", "setTaxtCheckListener", "listener", "setTitle", "title", "app_firstRelease"}
)
public final class OrderTaxLayout extends LinearLayout {
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.titleTextView)
    public TextView titleTextView;
    @BindView(R.id.taxCheckBox)
    public CheckBox taxCheckBox;
    @BindView(R.id.contentTextView)
    public TextView contentTextView;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public final LinearLayout getContainer() {
        LinearLayout container = this.container;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
        }

        return container;
    }

    public final void setContainer(LinearLayout container) {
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
        inflate(this.getContext(), R.layout.layout_order_tax, this);
        ButterKnife.bind(this);
        TextView titleTextView = this.titleTextView;
        if (titleTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }

        titleTextView.setText(this.getResources().getString(R.string.order_tax) + ":");
    }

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

        checkBox.setChecked(isCheck);
        return this;
    }

    public final void setTaxtCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.checkedListener = listener;
        this.setTaxEnable(true);
    }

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
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public OrderTaxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }
}
