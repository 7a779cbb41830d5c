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
import kotlin.Metadata;
import net.selderix.mcxd.R;

@Metadata(mv = {1, 1, 13}, d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0006\u0010\u001b\u001a\u00020\u001cJ\b\u0010\u001d\u001a\u00020\u001cH\u0003J\u001a\u0010\u001e\u001a\u00020\u001c2\u0012\u0010\u001f\u001a\u000e\u0012\u0004\u0012\u00020!\u0012\u0004\u0012\u00020!0 J\u000e\u0010\"\u001a\u00020\u001c2\u0006\u0010#\u001a\u00020!J\u000e\u0010$\u001a\u00020\u001c2\u0006\u0010%\u001a\u00020!R\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001e\u0010\u0015\u001a\u00020\u00108\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0012\"\u0004\b\u0017\u0010\u0014R\u001e\u0010\u0018\u001a\u00020\u00108\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u0012\"\u0004\b\u001a\u0010\u0014\u00a8\u0006&", d2 = {"Lnet/selderix/mcxd/ui/widget/shopcart/OrderFullReductionLayout;", "Landroid/widget/LinearLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "moreIconTextView", "Lcom/pellavo/lib/ui/widget/IconTextView;", "getMoreIconTextView", "()Lcom/pellavo/lib/ui/widget/IconTextView;", "setMoreIconTextView", "(Lcom/pellavo/lib/ui/widget/IconTextView;)V", "priceValueTextView", "Landroid/widget/TextView;", "getPriceValueTextView", "()Landroid/widget/TextView;", "setPriceValueTextView", "(Landroid/widget/TextView;)V", "subTitleTextView", "getSubTitleTextView", "setSubTitleTextView", "tvTitle", "getTvTitle", "setTvTitle", "clear", "", "initView", "setFullReductionText", "tuple2", "Lnet/selderix/mcxd/bean/Tuple2;", "", "setPrice", "price", "setSubTitle", "subTitle", "app_firstRelease"})
public final class OrderFullReductionLayout extends LinearLayout
{

    public final TextView getTvTitle()
    {
        TextView textview = tvTitle;
        if (textview == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }
        return textview;
    }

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
        View.inflate(getContext(), R.layout.layout_order_full_reduction, this);
        ButterKnife.bind(this);
        TextView textview = tvTitle;
        if (textview == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
        }
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(getContext().getString(R.string.full_reduction));
        stringbuilder.append(":");
        textview.setText(stringbuilder.toString());
    }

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
            stringbuilder.append("-");
            stringbuilder.append(price);
            textview.setText(stringbuilder.toString());
        }
    }

    public OrderFullReductionLayout(Context context)
    {
        this(context, null, 0, 6, null);
    }

    public OrderFullReductionLayout(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0, 4, null);
    }

    public OrderFullReductionLayout(Context context, AttributeSet attributeset, int defStyleAttr)
    {
        super(context, attributeset, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView();
    }

    // Bits set in mask select the default value for the matching argument
    public OrderFullReductionLayout(Context context, AttributeSet attributeset, int defStyleAttr, int mask, DefaultConstructorMarker defaultconstructormarker)
    {
        this(context, (mask & 2) != 0 ? null : attributeset, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @BindView(R.id.subTitleTextView)
    public TextView subTitleTextView;
    @BindView(R.id.priceValueTextView)
    public TextView priceValueTextView;
    @BindView(R.id.moreIconTextView)
    public IconTextView moreIconTextView;
    @BindView(R.id.titleTextView)
    public TextView tvTitle;
}
