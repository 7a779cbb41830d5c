/*
 * Drives the partial-shipment list. Section rows (type 0) show a goods name and a position name
 * and stay pinned. Quantity rows (type 1) let the user set how much of one sku, or of every sku of
 * a multi-color item, ships now. The amount changes through the plus and minus buttons, the check
 * box, a quantity dialog, a color group dialog or a long-press reset. Each path that changes it
 * then calls refreshRow, which rebinds only that row, and activity.checkReset. setMode should run
 * before rows are bound, and setListView lets refreshRow target a single row.
 */
package net.selderix.mcxd.ui.module.product.shipment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.udesk.R;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.pellavo.lib.ui.widget.IconTextView;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.PartialShipmentItem;
import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.ui.widget.FormSizeView;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.SmoothCheckBox;
import net.selderix.mcxd.ui.widget.partialShipment.PartialColorGroupLayout;

import unnamed.BadgeBuilder;
import unnamed.BigDecimalUtils;
import unnamed.CommonUtils;
import unnamed.InputUtils;
import unnamed.MultiTypeListAdapter;
import unnamed.CartManager;
import unnamed.OrderSaleFormatter;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.PrecisionHelper;
import unnamed.ScreenUtils2;
import com.jakewharton.rxbinding2.view.RxView;

public class PartialShipmentAdapter extends MultiTypeListAdapter<PartialShipmentItem> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * When true, rows show the sku's size name and hide the picture.
     */
    private boolean sizeMode;
    private PartialShipmentActivity activity;
    /**
     * Read by single-sku rows and handed to the color group dialog; single-sku rows draw the mark
     * badge only while this is false.
     */
    private boolean markShown = false;
    /**
     * Null until setListView is called; while null, refreshRow rebuilds the whole list with
     * notifyDataSetChanged.
     */
    private ListView listView;
    private List<PartialShipmentItem> items2;
    private InputMethodManager inputMethodManager;

    public PartialShipmentAdapter(List<PartialShipmentItem> items, PartialShipmentActivity activity) {
        super(items, activity);
        this.activity = activity;
        this.items2 = items;
        // Used by the quantity dialog to show the keyboard after it opens and hide it on dismiss.
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Call before binding rows. Size mode shows size names and hides pictures. Multi-color rows
     * judge their mark on their own skus and leave markShown as set here.
     */
    public void setMode(boolean sizeMode, boolean markShow) {
        this.sizeMode = sizeMode;
        this.markShown = markShow;
    }

    @Override
    public unnamed.ViewHolder createViewHolder(View convertView, int viewType) {
        // viewType is the item's own type from getViewType. Only 0 and 1 get holders, matching
        // getViewTypeCount and getLayoutId.
        switch (viewType) {
            case 0:
                return new TextHolder(convertView);
            case 1:
                return new ViewHolder(convertView);
        }
        return null;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindView(unnamed.ViewHolder viewHolder, PartialShipmentItem item) {
        boolean multiSkuColor = false;
        // Section rows only need their two labels, and none of the listeners below.
        if (viewHolder.viewType == 0) {
            TextHolder holder = (TextHolder) viewHolder;
            holder.textView.setText(item.getGoodsName());
            holder.tvPosition.setText(item.getPositionName());
            return;
        }
        final ViewHolder holder = (ViewHolder) viewHolder;
        // With exactly one sku, that sku becomes item.sku. With several, the size layout gets the
        // whole list and the first sku stands for the row's picture, name and mark. A null or
        // empty list leaves item.sku as it was.
        if (item.getSkuInfoList() != null && !item.getSkuInfoList().isEmpty()) {
            multiSkuColor = item.getSkuInfoList().size() != 1;
            if (!multiSkuColor) {
                item.setSku(item.getSkuInfoList().get(0));
            }
        }

        if (multiSkuColor) {
            holder.sizeLayout.setSizeItemList(item.getSkuInfoList());
            item.setSku(item.getSkuInfoList().get(0));
        }

        // Check box styling is set again on every bind because rows are recycled and
        // applyCheckBoxState changes the checked color per row.
        holder.checkBox.setEnableStroke(true);
        holder.checkBox.setBackgroundUnCheckedColor(activity.getResources().getColor(R.color.checkbox_unchecked));
        holder.checkBox.setMinScale(1.0f);

        final boolean finalMultiSkuColor = multiSkuColor;
        updateCheckBoxState(holder.checkBox, item, finalMultiSkuColor);

        updateRowLayout(holder, finalMultiSkuColor);
        // In size mode the picture is hidden and not loaded at all.
        holder.image.setVisibility(sizeMode ? View.GONE : View.VISIBLE);
        if (!sizeMode) {
            android.net.Uri img = CommonUtils.getPicUri(item.sku.getPic_url(), true);
            holder.image.loadUriWithSize(img, R.mipmap.ic_image_placeholder);
        }
        // Size mode shows the size name. Otherwise multi-color rows use the color name without
        // size, and single-sku rows the full color name.
        holder.tvColorName.setText(sizeMode ? item.sku.getSize_name() : (finalMultiSkuColor ? item.sku.getColor_name_not_size() : item.sku.getColor_name()));

        updateColorMark(item, multiSkuColor, holder);

        // tvPacket shows "x" plus num_per_pack at the goods price precision. tvShipping shows
        // old_num_per_pack over the signed quantity, e.g. old 3 and quantity 10 give "3 / 10".
        holder.tvPacket.setText(String.format("x%s", PrecisionFormatter.formatWithPrecision(item.sku.getNum_per_pack(), PrecisionAndStrategy.getPriceGoods(), true)));
        holder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(item.sku.getShippedQuantity(), PrecisionAndStrategy.getCommonPrecision(), true));
        holder.tvShipping.setText(String.format("%s / %s", PrecisionFormatter.formatWithPrecision(item.sku.getOld_num_per_pack(), PrecisionAndStrategy.getCommonPrecision(), true), PrecisionFormatter.formatWithPrecision(item.sku.getQuantity(), PrecisionAndStrategy.getCommonPrecision(), true)));

        // Adds one only if old plus shipped stays at most |quantity| after it. With quantity 10
        // and old 3, shipped 6 passes (9 <= 9) and becomes 7. At 7 the check is 10 <= 9, so
        // nothing changes.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BigDecimalUtils.lessThanEquals(
                        BigDecimalUtils.safeAdd(item.sku.getOld_num_per_pack(), item.sku.getShippedQuantity()),
                        BigDecimalUtils.safeSubtract(item.sku.getQuantity().abs(), BigDecimal.ONE))
                        ) {
                    item.sku.setShipped_quantity(BigDecimalUtils.safeAdd(item.sku.getShippedQuantity(), BigDecimal.ONE));
                    // holder.position is read when the click happens, so a recycled holder
                    // refreshes the row it shows now.
                    refreshRow(holder.position);
                    activity.checkReset();
                }
            }
        });
        // Subtracts one only if old plus shipped stays at least 0 after it, so shipped never goes
        // below -old. With old 3, shipped -2 passes (1 >= 1) and becomes -3. At -3 the check is 0
        // >= 1 and fails.
        holder.btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BigDecimalUtils.moreThanEquals(
                        BigDecimalUtils.safeAdd(item.sku.getShippedQuantity(), item.sku.getOld_num_per_pack()),
                        BigDecimal.ONE)
                        ) {
                    item.sku.setShipped_quantity(BigDecimalUtils.safeSubtract(item.sku.getShippedQuantity(), BigDecimal.ONE));
                    refreshRow(holder.position);
                    activity.checkReset();
                }
            }
        });

        // Only the first tap in each 300 ms window passes, so a quick double tap opens one dialog,
        // not two.
        RxView.clicks(holder.rootView).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(o -> onCheckRequested(finalMultiSkuColor, item, holder, o));
        // The long-press reset only exists for single-sku rows, since confirmReset touches
        // item.sku alone.
        if (!finalMultiSkuColor) {
            RxView.longClicks(holder.rootView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> onRootClickDelayed(item, holder, o));
        } else {
            // Clears a long-press listener left by an earlier single-sku bind of this recycled
            // view.
            holder.rootView.setOnLongClickListener(null);
        }

        holder.layoutCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled box means applyCheckBoxState found everything shipped before, so taps
                // around it do nothing.
                if (holder.checkBox.isEnabled()) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            }
        });

        holder.checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // For a multi-color row the check applies to every sku of the item, not just the
                // first one held in item.sku.
                if (finalMultiSkuColor) {
                    for (SkuInfo sku : item.getSkuInfoList()) {
                        applyCheckedToSku(sku, isChecked);
                    }
                } else {
                    applyCheckedToSku(item.sku, isChecked);
                }
                refreshRow(holder.position);
                activity.checkReset();
            }
        });
    }

    /**
     * A tap on a multi-color row opens the color group dialog; any other quantity row opens the
     * quantity dialog.
     */
    private void onCheckRequested(boolean finalMultiSkuColor, PartialShipmentItem item, ViewHolder holder, Object o) throws Exception {
        if (finalMultiSkuColor) {
            showColorGroupDialog(item, holder.position);
        } else {
            showQuantityInputDialog(item, holder.position);
        }
    }

    private void onRootClickDelayed(PartialShipmentItem item, ViewHolder holder, Object o) throws Exception {
        confirmReset(item, holder.position);
    }

    /**
     * An empty mark clears the badge. Multi-color rows show the badge only when all their skus
     * share one mark. Single-sku rows show it only while markShown is false.
     */
    private void updateColorMark(PartialShipmentItem item, boolean multiSkuColor, ViewHolder holder) {
        if (!TextUtils.isEmpty(item.sku.getSku_mark())) {
            if (multiSkuColor) {
                // Judged on this row's skus only, so other rows and the color group dialog keep
                // the adapter-wide value.
                boolean uniformMark = OrderSaleFormatter.hasUniformSkuMark(item.getSkuInfoList());
                if (uniformMark) {
                    setColorMarkDrawable(item.sku.getSku_mark(), holder.tvColorName);
                } else {
                    holder.tvColorName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                if (!markShown) {
                    setColorMarkDrawable(item.sku.getSku_mark(), holder.tvColorName);
                } else {
                    holder.tvColorName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        } else {
            holder.tvColorName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * The badge uses the first character of the mark, which the caller has already checked is not
     * empty, and sits as the right drawable of the name.
     */
    private void setColorMarkDrawable(String serial, TextView textView) {
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        // The badge edge is 70% of the text height. With ascent -30 and descent 8 it is (8 + 30) *
        // 0.7 = 26.6, truncated to 26 px.
        int size = (int) ((fm.descent - fm.ascent) * 0.7f);
        Drawable badgeDrawable = BadgeBuilder.builder().beginConfig().
                textColor(Color.WHITE).
                width(size).
                height(size)
                .bold().
                endConfig().roundRect((int) ScreenUtils2.dpToPx(2.0f)).
                build(serial.substring(0, 1), ContextCompat.getColor(activity, R.color.serial_badge));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, badgeDrawable, null);
    }


    /**
     * Asks first, then sets item.sku's shipped quantity to zero; cancelling leaves it unchanged.
     */
    private void confirmReset(PartialShipmentItem item, int position) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.shipment_reset_confirm)
                .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        item.sku.setShipped_quantity(BigDecimal.ZERO);
                        refreshRow(position);
                        activity.checkReset();
                    }
                })
                .setNegativeButton(R.string.public_cancel, null)
                .show();
    }

    /**
     * Rebinds one visible row in place. With first visible 5 and position 7, child 2 is rebound.
     * Rows off screen are skipped and get bound when scrolled into view.
     */
    private void refreshRow(int position) {
        if (listView != null) {
            int mFirstVisibleItem = listView.getFirstVisiblePosition();
            int mLastVisibleItem = listView.getLastVisiblePosition();
            if (position < mFirstVisibleItem || position > mLastVisibleItem) {
                return;
            }
            View convertView = listView.getChildAt(position - mFirstVisibleItem);
            // getView rebinds the existing child view, so only that row's contents and listeners
            // are updated.
            getView(position, convertView, listView);
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Checking ships the rest. With quantity -10 (used as 10) and old 3, shipped becomes 7.
     * Unchecking sets shipped to zero.
     */
    private void applyCheckedToSku(SkuInfo sku, boolean isChecked) {
        if (isChecked) {
            sku.setShipped_quantity(BigDecimalUtils.safeSubtract((sku.getQuantity()).abs(), sku.getOld_num_per_pack()));
        } else {
            sku.setShipped_quantity(BigDecimal.ZERO);
        }
    }

    /**
     * 根据item更新当前的选中的状态
     */
    private void updateCheckBoxState(SmoothCheckBox checkBox, PartialShipmentItem item, boolean multiSkuColor) {

        // A multi-color row is judged on totals. Skus with quantity 5 and 5, old 2 and 0 and
        // shipped 3 and 5 sum to old 2, shipped 8 and quantity 10, so the box shows checked.
        if (multiSkuColor) {
            BigDecimal old = BigDecimal.ZERO;
            BigDecimal shipped = BigDecimal.ZERO;
            BigDecimal q = BigDecimal.ZERO;
            for (SkuInfo sku : item.getSkuInfoList()) {
                old = BigDecimalUtils.safeAdd(old, sku.getOld_num_per_pack());
                shipped = BigDecimalUtils.safeAdd(shipped, sku.getShippedQuantity());
                q = BigDecimalUtils.safeAdd(q, sku.getQuantity().abs());
            }
            applyCheckBoxState(checkBox, old, shipped, q);
        } else {
            applyCheckBoxState(checkBox, item.sku.getOld_num_per_pack(), item.sku.getShippedQuantity(), item.sku.getQuantity().abs());
        }
    }

    /**
     * Checked when old plus shipped equals the absolute quantity. If shipped is zero there, the
     * box is checked but greyed and disabled, since nothing is left to ship. Any other total
     * leaves it unchecked and enabled.
     */
    private void applyCheckBoxState(SmoothCheckBox checkBox, BigDecimal oldNum, BigDecimal shippedNum, BigDecimal q) {
        if (BigDecimalUtils.bigDecimalEquals(BigDecimalUtils.safeAdd(oldNum, shippedNum), q)) {
            // 已经全部发货了
            if (BigDecimalUtils.isZero(shippedNum)) {
                // 之前已经全部发货了，这单不发
                checkBox.setBackgroundCheckedColor(activity.getResources().getColor(R.color.checkbox_unchecked));
                checkBox.updateChecked(true, false);
                checkBox.setEnabled(false);
            } else {
                // 普通正向发货
                checkBox.setBackgroundCheckedColor(activity.getResources().getColor(R.color.checkbox_checked));
                checkBox.updateChecked(true, false);
                checkBox.setEnabled(true);
            }
        } else {
            // A negative shipped amount uses the unchecked color for the checked state as well.
            if (BigDecimalUtils.lessThanZero(shippedNum)) {
                checkBox.setBackgroundCheckedColor(activity.getResources().getColor(R.color.checkbox_unchecked));
            } else {
                checkBox.setBackgroundCheckedColor(activity.getResources().getColor(R.color.checkbox_checked));
            }
            checkBox.updateChecked(false, false);
            checkBox.setEnabled(true);
        }
    }


    /**
     * The item and markShown are handed to the layout. The row is refreshed and checkReset runs on
     * dismiss, so whatever changed in the dialog shows up only then.
     */
    private void showColorGroupDialog(final PartialShipmentItem item, final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        PartialColorGroupLayout colorGroupLayout = new PartialColorGroupLayout(activity);
        // Receives markShown as set by setMode.
        colorGroupLayout.bindItem(item, markShown);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshRow(position);
                activity.checkReset();

            }
        });
        alertDialog.setView(colorGroupLayout);
        alertDialog.show();
    }

    private void showQuantityInputDialog(final PartialShipmentItem item, final int position) {
        View itemView = View.inflate(activity, R.layout.dialog_quantity_input, null);
        final EditText input = itemView.findViewById(R.id.et_number);
        // Advance orders allow no minus sign, so only non-negative amounts can be typed; other
        // orders may enter negatives.
        if (CartManager.getInstance().getOrder().isAdvanceOrder()) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        InputUtils.bindDecimalInput(true, PrecisionHelper.isDecimalPrecision(), input, PrecisionHelper.getCommonPrecision(12));
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.shipment_quantity_title))
                .setMessage(R.string.shipment_quantity_message)
                .setView(itemView)
                .setPositiveButton(R.string.public_OK,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                String result = input.getText().toString();
                                // Empty input changes nothing and skips the refresh.
                                if (!result.isEmpty()) {
                                    // Text that fails to parse becomes zero and so resets the
                                    // shipped amount.
                                    BigDecimal quantity = PrecisionFormatter.parseOrDefault(result, BigDecimal.ZERO);
                                    // Zero is taken as entered before any range check.
                                    if (BigDecimalUtils.isZero(quantity)) {
                                        item.sku.setShipped_quantity(quantity);
                                    } else if (BigDecimalUtils.moreThan(quantity,
                                            BigDecimalUtils.safeSubtract(item.sku.getQuantity().abs(),
                                                    item.sku.getOld_num_per_pack()))) {
                                        // Values are clamped to the range from -old to quantity -
                                        // old. Here quantity is used as its absolute value. With quantity
                                        // 10 and old 3, an input of 12 becomes 7, -5 becomes -3,
                                        // and 4 stays 4.
                                        item.sku.setShipped_quantity(BigDecimalUtils.safeSubtract(item.sku.getQuantity().abs(), item.sku.getOld_num_per_pack()));
                                    } else if (BigDecimalUtils.lessThan(quantity, item.sku.getOld_num_per_pack().negate())) {
                                        item.sku.setShipped_quantity(item.sku.getOld_num_per_pack().negate());
                                    } else if (BigDecimalUtils.lessThanEquals(quantity,
                                            BigDecimalUtils.safeSubtract(item.sku.getQuantity().abs(),
                                                    item.sku.getOld_num_per_pack())) && BigDecimalUtils.moreThanEquals(quantity, item.sku.getOld_num_per_pack().negate())) {
                                        // 正常输入数值
                                        item.sku.setShipped_quantity(quantity);
                                    }
                                    refreshRow(position);
                                    activity.checkReset();
                                }
                            }
                        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Hides the keyboard that the delayed task below opened.
                        if (inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                        }
                    }
                })
                .setNegativeButton(R.string.public_cancel, null)
                .show();
        // The keyboard request runs 100 ms after show() has been called rather than straight away.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(input, 0);
            }
        }, 100);
    }


    /**
     * INVISIBLE keeps the space of the single-sku controls in multi-color rows, while GONE removes
     * the size layout and line from single-sku rows.
     */
    private void updateRowLayout(ViewHolder holder, boolean isColor) {
        holder.sizeLayout.setVisibility(isColor ? View.VISIBLE : View.GONE);
        holder.sizeLine.setVisibility(isColor ? View.VISIBLE : View.GONE);
        holder.tvShipping.setVisibility(isColor ? View.INVISIBLE : View.VISIBLE);
        holder.unused1.setVisibility(isColor ? View.INVISIBLE : View.VISIBLE);
        holder.btnSub.setVisibility(isColor ? View.INVISIBLE : View.VISIBLE);
        holder.btnAdd.setVisibility(isColor ? View.INVISIBLE : View.VISIBLE);
    }


    @Override
    public int getViewType(int position, PartialShipmentItem partialShipmentItem) {
        // The item's type decides its row layout. It must be 0 or 1, since createViewHolder
        // returns null and getLayoutId returns 0 for anything else.
        return partialShipmentItem.getType();
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Once set, refreshRow rebinds only the affected visible row instead of the whole list.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_partial_shipment_section;
            case 1:
                return R.layout.item_partial_shipment;
            default:
        }
        return 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Section rows are the pinned ones.
        return viewType == 0;
    }


    /**
     * Holds a section row's labels; its view type of 0 is what bindView checks before casting.
     */
    static class TextHolder extends unnamed.ViewHolder {
        @BindView(R.id.text)
        TextView textView;
        @BindView(R.id.tv_position_name)
        TextView tvPosition;

        public TextHolder(View itemView) {
            // The view type passed here is what bindView checks before casting.
            super(itemView, 0);
        }
    }

    /**
     * Holds a quantity row's views; bindView sets their contents, visibility and listeners on each
     * bind.
     */
    static class ViewHolder extends unnamed.ViewHolder {

        @BindView(R.id.root_view)
        LinearLayout rootView;
        @BindView(R.id.layout_check_box)
        LinearLayout layoutCheckBox;
        @BindView(R.id.checkbox)
        SmoothCheckBox checkBox;
        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.tv_color_name)
        TextView tvColorName;
        @BindView(R.id.tv_shipping)
        TextView tvShipping;
        @BindView(udesk.sdk.demo.R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_packet)
        TextView tvPacket;
        @BindView(R.id.ll_unit)
        LinearLayout unused1;
        @BindView(R.id.btn_sub)
        IconTextView btnSub;
        @BindView(R.id.btn_add)
        IconTextView btnAdd;
        @BindView(R.id.layout_size)
        FormSizeView sizeLayout;
        @BindView(R.id.size_line)
        View sizeLine;

        public ViewHolder(View itemView) {
            // Type 1 marks this holder as a quantity row for bindView.
            super(itemView, 1);
        }

    }

}
