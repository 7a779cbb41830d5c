/*
 * Builds a horizontal-capable LinearLayout row that shows a full-reduction discount: construction
 * inflates a layout into itself, binds four child views into the public fields, and sets the title
 * once to a resource string plus a colon. setFullReductionText splits a pair, sending its first
 * element to setPrice and its second to setSubTitle, and each of those hides its view when given
 * empty text. Every getter and setter on the bound views throws if the field is still null, for
 * example after the binding has cleared it.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellavo.lib.ui.widget.IconTextView;

import net.selderix.mcxd.bean.Tuple2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import net.selderix.mcxd.R;

public final class OrderFullReductionLayout extends LinearLayout
{

    /**
     * Reads the bound field and throws UninitializedPropertyAccessException instead of returning
     * null; the other three getters follow the same rule for their own field.
     */
    public final TextView getTvTitle()
    {
        TextView textview = tvTitle;
        if (textview == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }
        return textview;
    }

    /**
     * Rejects null, so a view field can only be cleared through the binding's unbind, not through
     * these setters.
     */
    public final void setTvTitle(TextView textview)
    {
        Intrinsics.checkParameterIsNotNull(textview, "<set-?>");
        tvTitle = textview;
    }

    public final TextView getSubTitleTextView()
    {
        TextView textview = subTitleTextView;
        if (textview == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("subTitleTextView");
        }
        return textview;
    }

    public final void setSubTitleTextView(TextView textview)
    {
        Intrinsics.checkParameterIsNotNull(textview, "<set-?>");
        subTitleTextView = textview;
    }

    public final TextView getPriceValueTextView()
    {
        TextView textview = priceValueTextView;
        if (textview == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("priceValueTextView");
        }
        return textview;
    }

    public final void setPriceValueTextView(TextView textview)
    {
        Intrinsics.checkParameterIsNotNull(textview, "<set-?>");
        priceValueTextView = textview;
    }

    public final IconTextView getMoreIconTextView()
    {
        IconTextView icontextview = moreIconTextView;
        if (icontextview == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("moreIconTextView");
        }
        return icontextview;
    }

    public final void setMoreIconTextView(IconTextView icontextview)
    {
        Intrinsics.checkParameterIsNotNull(icontextview, "<set-?>");
        moreIconTextView = icontextview;
    }

    @SuppressLint("CheckResult")
    private final void initView()
    {
        // Inflation must come before binding, because the binding looks each id up among the views
        // just attached to this layout; binding first would fail to find them.
        View.inflate(getContext(), R.layout.layout_order_full_reduction, this);
        ButterKnife.bind(this);
        TextView textview = tvTitle;
        if (textview == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }
        StringBuilder stringbuilder = new StringBuilder();
        // The title is fixed here at construction; with a resource string of "Full reduction" the
        // title becomes "Full reduction:".
        stringbuilder.append(getContext().getString(R.string.full_reduction));
        stringbuilder.append(":");
        textview.setText(stringbuilder.toString());
    }

    /**
     * The pair's first element is the price and the second is the subtitle; both must be non-null,
     * but either may be empty to hide its view.
     */
    public final void setFullReductionText(Tuple2<String, String> tuple2)
    {
        Intrinsics.checkParameterIsNotNull(tuple2, "tuple2");
        String price = tuple2._1;
        Intrinsics.checkExpressionValueIsNotNull(price, "tuple2._1");
        setPrice(price);
        String subTitle = tuple2._2;
        Intrinsics.checkExpressionValueIsNotNull(subTitle, "tuple2._2");
        setSubTitle(subTitle);
    }

    public final void setSubTitle(String subTitle)
    {
        Intrinsics.checkParameterIsNotNull(subTitle, "subTitle");
        // Empty text sets the view to GONE (8), so it takes no space in the row; non-empty text
        // sets it VISIBLE (0) before writing, so a row hidden by an earlier empty value shows
        // again.
        if (TextUtils.isEmpty(subTitle))
        {
            TextView textview = subTitleTextView;
            if (textview == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("subTitleTextView");
            }
            textview.setVisibility(8);
        } else
        {
            TextView textview = subTitleTextView;
            if (textview == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("subTitleTextView");
            }
            textview.setVisibility(0);
            textview = subTitleTextView;
            if (textview == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("subTitleTextView");
            }
            textview.setText(subTitle);
        }
    }

    public final void setPrice(String price)
    {
        Intrinsics.checkParameterIsNotNull(price, "price");
        // Same hide-on-empty rule as the subtitle, applied to the price view.
        if (TextUtils.isEmpty(price))
        {
            TextView textview = priceValueTextView;
            if (textview == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("priceValueTextView");
            }
            textview.setVisibility(8);
        } else
        {
            TextView textview = priceValueTextView;
            if (textview == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("priceValueTextView");
            }
            textview.setVisibility(0);
            textview = priceValueTextView;
            if (textview == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("priceValueTextView");
            }
            StringBuilder stringbuilder = new StringBuilder();
            // The price is shown as a deduction: "12" is displayed as "-12"; the string is
            // prepended as is, with no formatting or number check.
            stringbuilder.append("-");
            stringbuilder.append(price);
            textview.setText(stringbuilder.toString());
        }
    }

    public OrderFullReductionLayout(Context context)
    {
        // Mask 6 sets bits 2 and 4, so the delegate constructor replaces the attribute set with
        // null and the style with 0.
        this(context, null, 0, 6, null);
    }

    public OrderFullReductionLayout(Context context, AttributeSet attributeset)
    {
        // Mask 4 keeps the given attribute set and defaults only the style attribute to 0.
        this(context, attributeset, 0, 4, null);
    }

    public OrderFullReductionLayout(Context context, AttributeSet attributeset, int defStyleAttr)
    {
        super(context, attributeset, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Runs after the superclass constructor, so every constructor path ends with the child
        // views inflated, bound and titled.
        initView();
    }

    // Bits set in mask select the default value for the matching argument
    public OrderFullReductionLayout(Context context, AttributeSet attributeset, int defStyleAttr, int mask, DefaultConstructorMarker defaultconstructormarker)
    {
        this(context, (mask & 2) != 0 ? null : attributeset, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Filled by the generated binding class during initView and set back to null by its unbind.
     */
    @BindView(R.id.subTitleTextView)
    public TextView subTitleTextView;
    @BindView(R.id.priceValueTextView)
    public TextView priceValueTextView;
    @BindView(R.id.moreIconTextView)
    public IconTextView moreIconTextView;
    @BindView(R.id.titleTextView)
    public TextView tvTitle;
}
