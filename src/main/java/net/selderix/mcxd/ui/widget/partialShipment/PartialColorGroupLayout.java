/*
 * Rebuilds its rows from one PartialShipmentItem on each bind: a colour title, then one row per
 * SKU with the size name, before/ordered, and a quantity between - and + buttons. The buttons
 * write into the SkuInfo objects directly and refresh only their own label. No listener is called,
 * so other views showing these SKUs must re-read them.
 */
package net.selderix.mcxd.ui.widget.partialShipment;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import net.selderix.mcxd.bean.PartialShipmentItem;
import net.selderix.mcxd.bean.SkuInfo;

import unnamed.BigDecimalUtils;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ScreenUtils2;

/**
 * The sizes of one colour row of a partial shipment: for each size, what was shipped before and
 * ordered, and this shipment's quantity with - and + steps under the same limits as the list row
 * (old + shipped stays between 0 and |quantity|).
 */
public class PartialColorGroupLayout extends LinearLayout {

    public PartialColorGroupLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 16 dp on all sides, truncated to whole pixels.
        int padding = (int) ScreenUtils2.dpToPx(16.0f);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * With markShown the colour title carries the group's mark, otherwise each size shows its own.
     */
    public void bindItem(PartialShipmentItem item, boolean markShown) {
        // Dropping the old rows lets the same layout be bound again.
        removeAllViews();
        // The list must be non-empty; its first SKU supplies the colour name and the mark for the
        // title.
        SkuInfo first = item.getSkuInfoList().get(0);
        TextView title = new TextView(getContext());
        String colorName = first.getColor_name_not_size();
        if (markShown && !TextUtils.isEmpty(first.getSku_mark())) {
            colorName = colorName + " " + first.getSku_mark();
        }
        title.setText(colorName);
        addView(title);
        for (SkuInfo sku : item.getSkuInfoList()) {
            addView(createRow(sku, markShown));
        }
    }

    private LinearLayout createRow(final SkuInfo sku, boolean markShown) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        TextView sizeName = new TextView(getContext());
        String name = sku.getSize_name();
        if (!markShown && !TextUtils.isEmpty(sku.getSku_mark())) {
            name = name + " " + sku.getSku_mark();
        }
        sizeName.setText(name);
        row.addView(sizeName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView ordered = new TextView(getContext());
        // Shows before / ordered with the common precision; ordered keeps its sign, though the
        // limits use its absolute value.
        ordered.setText(String.format("%s / %s",
                PrecisionFormatter.formatWithPrecision(sku.getOld_num_per_pack(), PrecisionAndStrategy.getCommonPrecision(), true),
                PrecisionFormatter.formatWithPrecision(sku.getQuantity(), PrecisionAndStrategy.getCommonPrecision(), true)));
        row.addView(ordered, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        final TextView shipped = new TextView(getContext());
        shipped.setGravity(Gravity.CENTER);
        Button sub = new Button(getContext());
        sub.setText("-");
        Button add = new Button(getContext());
        add.setText("+");
        showShipped(shipped, sku);
        sub.setOnClickListener(v -> {
            // Allowed while old + shipped is at least 1, so shipped itself can go below zero when
            // earlier shipments exist: old 3 with shipped 0 steps to -1, a total of 2.
            if (BigDecimalUtils.moreThanEquals(
                    BigDecimalUtils.safeAdd(sku.getShippedQuantity(), sku.getOld_num_per_pack()), BigDecimal.ONE)) {
                sku.setShipped_quantity(BigDecimalUtils.safeSubtract(sku.getShippedQuantity(), BigDecimal.ONE));
                showShipped(shipped, sku);
            }
        });
        add.setOnClickListener(v -> {
            // Allowed while old + shipped is at most |quantity| - 1: quantity -5, old 2 and
            // shipped 2 give 4 <= 4, so shipped becomes 3 and the total reaches 5; the next press
            // fails.
            if (BigDecimalUtils.lessThanEquals(
                    BigDecimalUtils.safeAdd(sku.getOld_num_per_pack(), sku.getShippedQuantity()),
                    BigDecimalUtils.safeSubtract(sku.getQuantity().abs(), BigDecimal.ONE))) {
                sku.setShipped_quantity(BigDecimalUtils.safeAdd(sku.getShippedQuantity(), BigDecimal.ONE));
                showShipped(shipped, sku);
            }
        });
        row.addView(sub);
        // With weight 1 the quantity label shares the leftover width equally with the name and
        // before/ordered columns.
        row.addView(shipped, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(add);
        return row;
    }

    private void showShipped(TextView view, SkuInfo sku) {
        view.setText(PrecisionFormatter.formatWithPrecision(sku.getShippedQuantity(), PrecisionAndStrategy.getCommonPrecision(), true));
    }
}
