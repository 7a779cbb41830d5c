/*
 * A horizontal strip that shows a title, then up to two order tags and a count of the rest, and
 * passes taps on its container to a listener. Each constructor ends in initView. initView inflates
 * layout_order_tag into this view and has ButterKnife fill the @BindView fields, so the getters
 * and setTags depend on that binding having run. setTags first hides the tag views, then shows as
 * many as the list size calls for. Each view getter throws if its field is still null, which is
 * also the case after the binding's unbind.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellavo.lib.ui.widget.IconTextView;

import java.util.Arrays;
import java.util.List;

import net.selderix.mcxd.bean.Tag;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import net.selderix.mcxd.R;

public final class OrderTagLayout
        extends LinearLayout {
    /**
     * Read on every click, so a listener set after construction still gets taps; while it is null,
     * taps do nothing.
     */
    private OnOrderTagClickListener orderTagClickListener;
    /**
     * The bound view fields are public so the binding class can assign them directly during
     * initView.
     */
    @BindView(value=R.id.container)
    public LinearLayout container;
    @BindView(value=R.id.moreIconTextView)
    public IconTextView moreIconTextView;
    @BindView(value=R.id.soOnTextView)
    public TextView soOnTextView;
    @BindView(value=R.id.tag1TextView)
    public TextView tag1TextView;
    @BindView(value=R.id.tag2TextView)
    public TextView tag2TextView;
    @BindView(value=R.id.titleTextView)
    public TextView titleTextView;

    /**
     * Fills in default arguments from a bit mask: bit 2 replaces attributeSet with null and bit 4
     * replaces defStyleAttr with 0. For example, mask 6 from the one-argument constructor gives
     * (context, null, 0).
     */
    public OrderTagLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public OrderTagLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation and binding run here, so the bound fields are set as soon as any constructor
        // returns.
        this.initView();
    }

    /**
     * Like the other view getters, this throws an uninitialized-property exception rather than
     * return null if binding has not run or has been cleared.
     */
    public final LinearLayout getContainer() {
        LinearLayout linearLayout = this.container;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
        }
        return linearLayout;
    }

    public final IconTextView getMoreIconTextView() {
        IconTextView iconTextView = this.moreIconTextView;
        if (iconTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moreIconTextView");
        }
        return iconTextView;
    }

    public final OnOrderTagClickListener getOrderTagClickListener() {
        return this.orderTagClickListener;
    }

    public final TextView getSoOnTextView() {
        TextView textView = this.soOnTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soOnTextView");
        }
        return textView;
    }

    public final TextView getTag1TextView() {
        TextView textView = this.tag1TextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
        }
        return textView;
    }

    public final TextView getTag2TextView() {
        TextView textView = this.tag2TextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tag2TextView");
        }
        return textView;
    }

    public final TextView getTitleTextView() {
        TextView textView = this.titleTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        return textView;
    }

    @SuppressLint(value={"CheckResult"})
    private final void initView() {
        // Inflating with this view as the root attaches the layout's views as children, which lets
        // ButterKnife.bind(this) find them by id under this view.
        View.inflate(this.getContext(), R.layout.layout_order_tag, this);
        ButterKnife.bind(this);
        TextView textView = this.titleTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        // The title is the printer_tag string with a colon appended.
        textView.setText(this.getResources().getString(R.string.printer_tag) + ':');
        LinearLayout linearLayout = this.container;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
        }
        // A tap anywhere on the container goes to whatever listener is set at that moment.
        linearLayout.setOnClickListener((View.OnClickListener)new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                OnOrderTagClickListener listener = OrderTagLayout.this.getOrderTagClickListener();
                if (listener != null) {
                    listener.onOrderTagClick();
                }
            }
        });
    }

    public final void setContainer(LinearLayout linearLayout) {
        Intrinsics.checkParameterIsNotNull(linearLayout, "<set-?>");
        this.container = linearLayout;
    }

    public final void setMoreIconTextView(IconTextView iconTextView) {
        Intrinsics.checkParameterIsNotNull(iconTextView, "<set-?>");
        this.moreIconTextView = iconTextView;
    }

    public final void setOrderTagClickListener(OnOrderTagClickListener onOrderTagClickListener) {
        this.orderTagClickListener = onOrderTagClickListener;
    }

    public final void setSoOnTextView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.soOnTextView = textView;
    }

    public final void setTag1TextView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.tag1TextView = textView;
    }

    public final void setTag2TextView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.tag2TextView = textView;
    }

    /**
     * Chooses what to show by list size: 0 leaves everything hidden, 1 shows the first tag, 2
     * shows both, and any larger size shows the first two plus a label counting the rest. Each
     * shown tag gets its desc as text and its color loaded as a background drawable. A later call
     * fully replaces the earlier display, because all three views are hidden first.
     */
    public final void setTags(List<? extends Tag> tagList) {
        Intrinsics.checkParameterIsNotNull(tagList, "tagList");
        TextView textView = this.tag1TextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
        }
        // 8 is View.GONE. Hiding all three first means a list shorter than the last one leaves no
        // old tag visible.
        textView.setVisibility(8);
        textView = this.tag2TextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tag2TextView");
        }
        textView.setVisibility(8);
        textView = this.soOnTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("soOnTextView");
        }
        textView.setVisibility(8);
        // Any size of 3 or more takes the default branch, which reads only indices 0 and 1.
        switch (tagList.size()) {
            default: {
                Tag tag = (Tag)tagList.get(0);
                textView = this.tag1TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
                }
                // 0 is View.VISIBLE.
                textView.setVisibility(0);
                textView = this.tag1TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
                }
                textView.setText(tag.getDesc());
                textView = this.tag1TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
                }
                // tag.getColor() is passed to getDrawable, so it is used as a drawable resource
                // id, not as a color value.
                textView.setBackground(this.getResources().getDrawable(tag.getColor()));
                Tag tag1 = (Tag)tagList.get(1);
                textView = this.tag2TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag2TextView");
                }
                textView.setVisibility(0);
                textView = this.tag2TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag2TextView");
                }
                textView.setText(tag1.getDesc());
                textView = this.tag2TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag2TextView");
                }
                textView.setBackground(this.getResources().getDrawable(tag1.getColor()));
                textView = this.soOnTextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("soOnTextView");
                }
                textView.setVisibility(0);
                textView = this.soOnTextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("soOnTextView");
                }
                StringCompanionObject formatters = StringCompanionObject.INSTANCE;
                String string = this.getContext().getString(R.string.public_as_so_on);
                Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.public_as_so_on)");
                // The count is the list size minus the two tags shown; for example, 5 tags give
                // "3", which is formatted into the public_as_so_on string.
                Object[] args = new Object[]{String.valueOf(tagList.size() - 2)};
                String text = String.format(string, Arrays.copyOf(args, args.length));
                Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(format, *args)");
                textView.setText(text);
                break;
            }
            // Exactly two tags: both tag views are filled as in the default branch, but the count
            // label stays hidden.
            case 2: {
                Tag tag = (Tag)tagList.get(0);
                textView = this.tag1TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
                }
                textView.setVisibility(0);
                textView = this.tag1TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
                }
                textView.setText(tag.getDesc());
                textView = this.tag1TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
                }
                textView.setBackground(this.getResources().getDrawable(tag.getColor()));
                Tag tag1 = (Tag)tagList.get(1);
                textView = this.tag2TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag2TextView");
                }
                textView.setVisibility(0);
                textView = this.tag2TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag2TextView");
                }
                textView.setText(tag1.getDesc());
                textView = this.tag2TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag2TextView");
                }
                textView.setBackground(this.getResources().getDrawable(tag1.getColor()));
                break;
            }
            // One tag: only the first tag view is shown.
            case 1: {
                Tag tag = (Tag)tagList.get(0);
                textView = this.tag1TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
                }
                textView.setVisibility(0);
                textView = this.tag1TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
                }
                textView.setText(tag.getDesc());
                textView = this.tag1TextView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tag1TextView");
                }
                textView.setBackground(this.getResources().getDrawable(tag.getColor()));
                break;
            }
            // Empty list: there is nothing to show, and the reset above has already hidden every
            // tag view.
            case 0: {
                return;
            }
        }
    }

    public final void setTitleTextView(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.titleTextView = textView;
    }

    public OrderTagLayout(Context context) {
        // Mask 6 sets both default bits, giving a null attribute set and style 0.
        this(context, null, 0, 6, null);
    }

    public OrderTagLayout(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Callback for taps on the container; it gets no arguments.
     */
    public static interface OnOrderTagClickListener {
        public void onOrderTagClick();
    }

}
