/*
 * Each constructor leads to the three-argument one, which inflates layout_order_common_item into
 * this LinearLayout and then binds the annotated fields. The setters can therefore be used only
 * after construction, and each writes straight to one child view. The icon view becomes visible
 * only through setIcon. The click listener goes on the inner container rather than on this layout.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellavo.lib.ui.widget.IconTextView;

import net.selderix.mcxd.R;

import unnamed.OnItemClickListener;

/**
 * One row of the cart and checkout forms: optional icon, title, subtitle, a value on the right
 * and a "more" arrow. The setters return the row so calls can be chained.
 */
public class OrderCommonItemLayout extends LinearLayout {
    /**
     * Filled by ButterKnife.bind in the constructor from ids in layout_order_common_item; an id
     * missing from that layout makes binding fail there.
     */
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.subTitleTextView)
    TextView subTitleTextView;
    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.moreIconTextView)
    IconTextView moreIconTextView;
    @BindView(R.id.leftImageView)
    ImageView leftImageView;

    public OrderCommonItemLayout(Context context) {
        this(context, null);
    }

    public OrderCommonItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCommonItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come first: bind looks the ids up among the children this call has just
        // added.
        inflate(context, R.layout.layout_order_common_item, this);
        ButterKnife.bind(this);
    }

    public OrderCommonItemLayout setIcon(@DrawableRes int resId) {
        leftImageView.setImageResource(resId);
        // Nothing in this class hides the icon again, so once set it stays visible on this row.
        leftImageView.setVisibility(VISIBLE);
        return this;
    }

    public OrderCommonItemLayout setTitle(String title) {
        titleTextView.setText(title);
        return this;
    }

    public OrderCommonItemLayout setSubTitle(String subTitle) {
        subTitleTextView.setText(subTitle);
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also frees the subtitle's space in the row.
     */
    public OrderCommonItemLayout setSubTitleVisibility(int visibility) {
        subTitleTextView.setVisibility(visibility);
        return this;
    }

    public OrderCommonItemLayout setSubTitleColor(@ColorRes int colorRes) {
        // colorRes is a resource id resolved against this view's context; a raw colour int passed
        // here would be read as an id.
        subTitleTextView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public OrderCommonItemLayout setValue(String value) {
        contentTextView.setText(value);
        return this;
    }

    public OrderCommonItemLayout setValueColor(@ColorRes int colorRes) {
        contentTextView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public OrderCommonItemLayout setArrowVisibility(int visibility) {
        moreIconTextView.setVisibility(visibility);
        return this;
    }

    /**
     * The whole row is the click target; a null listener clears it.
     */
    public OrderCommonItemLayout setOnOrderCommonItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            container.setOnClickListener(null);
            return this;
        }
        // Each call replaces the container's previous listener, so the row never fires more than
        // one.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick();
            }
        });
        return this;
    }
}
