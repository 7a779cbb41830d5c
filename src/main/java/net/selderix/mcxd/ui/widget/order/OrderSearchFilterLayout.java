/*
 * Builds its two children in code, a one-line text and a close icon, and exposes only their text
 * and click hooks; the caller decides what clearing does.
 */
package net.selderix.mcxd.ui.widget.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bar above the order search results naming the filter the search was opened with, with a clear
 * button on the right.
 */
public class OrderSearchFilterLayout extends LinearLayout {
    private final TextView filterTextView;
    private final ImageView clearView;

    public OrderSearchFilterLayout(Context context) {
        this(context, null);
    }

    public OrderSearchFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderSearchFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp at the sides and 6 dp at top and bottom, e.g. 24 and 12 px at density 2.0; the
        // cast truncates.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);

        filterTextView = new TextView(context);
        filterTextView.setSingleLine(true);
        filterTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the text all the space left of the icon, and ellipsizing
        // at the end keeps a long filter from pushing the icon out.
        addView(filterTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Padding on the left only, half the outer gap, separates the icon from the text.
        clearView.setPadding(padding / 2, 0, 0, 0);
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFilterText(String text) {
        filterTextView.setText(text);
    }

    public void setOnClearClickListener(OnClickListener listener) {
        clearView.setOnClickListener(listener);
    }
}
