/*
 * Builds the row in code: a fixed title, a weighted subtitle, two way buttons and an amount on one
 * horizontal line. discountWay drives it: setHasChooseDiscountWay stores the way and calls
 * resetViewsByPlugin, and the row's own click handler reads it to pick the callback. The listener
 * field is read at click time, so it may be set before or after the row is built; while it is null
 * every tap does nothing.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.selderix.mcxd.R;

/**
 * The price-adjust row of the cart bar: the whole-order adjustment (percent discount or a price
 * off), its description and the amount saved. While no way is chosen, the two ways are offered as
 * buttons; once one is chosen, a tap on the row edits it.
 */
public class OrderPriceAdjustLayout extends LinearLayout {

    /**
     * Fired by the two buttons while no way is chosen, and by a tap on the row once one is.
     */
    public interface OnOrderPriceAdjustClickListener {
        void onPercentDiscountClick();

        void onPriceDiscountClick();
    }

    private final TextView subTitleTextView;
    private final TextView discountValueTextView;
    private final Button percentButton;
    private final Button priceButton;
    private OnOrderPriceAdjustClickListener listener;
    /** 0 no adjustment, 1 percent discount, 2 price discount. */
    private int discountWay;

    public OrderPriceAdjustLayout(Context context) {
        this(context, null);
    }

    public OrderPriceAdjustLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels for the screen's density; at density 2.0 this is 24 px, and the subtitle
        // below gets half, 12 px, on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);

        TextView titleTextView = new TextView(context);
        titleTextView.setText(context.getString(R.string.order_adjust) + ":");
        addView(titleTextView);

        subTitleTextView = new TextView(context);
        subTitleTextView.setPadding(padding / 2, 0, padding / 2, 0);
        // Width 0 with weight 1 lets the subtitle take all width the other children leave, pushing
        // the buttons and the amount to the right end.
        addView(subTitleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        percentButton = new Button(context);
        percentButton.setText(R.string.discount_adjust);
        percentButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPercentDiscountClick();
            }
        });
        addView(percentButton);

        priceButton = new Button(context);
        priceButton.setText(R.string.order_adjust_price);
        priceButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPriceDiscountClick();
            }
        });
        addView(priceButton);

        discountValueTextView = new TextView(context);
        addView(discountValueTextView);

        // With discountWay 0 a tap on the row does nothing, since the buttons are shown then; 1
        // and 2 reopen the way already chosen.
        setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (discountWay == 1) {
                listener.onPercentDiscountClick();
            } else if (discountWay == 2) {
                listener.onPriceDiscountClick();
            }
        });
        // Runs while discountWay is still 0, so a new row starts with both buttons shown and the
        // amount hidden.
        resetViewsByPlugin();
    }

    public void setOnOrderPriceAdjustClickListener(OnOrderPriceAdjustClickListener listener) {
        this.listener = listener;
    }

    /**
     * For example, setHasChooseDiscountWay(2) hides both buttons, shows the amount and makes a row
     * tap call onPriceDiscountClick.
     */
    public OrderPriceAdjustLayout setHasChooseDiscountWay(int discountWay) {
        this.discountWay = discountWay;
        resetViewsByPlugin();
        return this;
    }

    public OrderPriceAdjustLayout setSubTitle(String subTitle) {
        subTitleTextView.setText(subTitle);
        return this;
    }

    public OrderPriceAdjustLayout setDiscountValue(String discountValue) {
        discountValueTextView.setText(discountValue);
        return this;
    }

    /**
     * Shows the way buttons while no way is chosen, otherwise the amount.
     */
    public void resetViewsByPlugin() {
        boolean chosen = discountWay != 0;
        // GONE rather than INVISIBLE, so hidden views take no room and the subtitle's weight takes
        // up the freed width.
        percentButton.setVisibility(chosen ? View.GONE : View.VISIBLE);
        priceButton.setVisibility(chosen ? View.GONE : View.VISIBLE);
        discountValueTextView.setVisibility(chosen ? View.VISIBLE : View.GONE);
    }
}
