/*
 * Horizontal layout that builds one column per SkuInfo. Each column has the size name over "to
 * ship / quantity", and the columns share the width equally. setSizeItemList rebuilds every column
 * on each call.
 */
package net.selderix.mcxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.bean.SkuInfo;

/**
 * Size table of a multi-size shipment row: one column per SKU, its size name over "to ship /
 * quantity".
 */
public class FormSizeView extends LinearLayout {

    public FormSizeView(Context context) {
        this(context, null);
    }

    public FormSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setSizeItemList(List<SkuInfo> skuInfoList) {
        // Existing columns are cleared first, so each call replaces the table, and a null list
        // leaves it empty.
        removeAllViews();
        if (skuInfoList == null) {
            return;
        }
        for (SkuInfo sku : skuInfoList) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.addView(cell(sku.getSize_name()));
            // For example, an old_num_per_pack of 2.50 and a quantity of 10 show as "2.5 / 10".
            column.addView(cell(format(sku.getOld_num_per_pack()) + " / " + format(sku.getQuantity())));
            // A width of 0 with a weight of 1 gives every column the same share of the width,
            // whatever its text length.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setText(text);
        return view;
    }

    private static String format(BigDecimal value) {
        // stripTrailingZeros alone would turn 10 into 1E+1; toPlainString writes it back as 10. A
        // null value shows as 0.
        return value == null ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
