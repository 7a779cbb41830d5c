/*
 * Supplies the rows of a pinned-section list in two types. Type 0 section rows show a goods
 * reference and stay pinned while scrolling. Type 1 sku rows show colour, size, ordered quantity,
 * reserve quantity and pack size. The clear and confirm buttons on a sku row rewrite that record's
 * doc_quantity in place, notify the registered OnSkuChangeListener, and redraw only that row
 * through refreshRow, which uses the list view given by setListView.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

import udesk.sdk.demo.R;

import unnamed.BigDecimalUtils;
import unnamed.DataManager;
import unnamed.MultiTypeListAdapter;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import com.jakewharton.rxbinding2.view.RxView;

public class AdvanceOrderControlAdapter extends MultiTypeListAdapter<PlaceOrderControlSku> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Set by setListView; while it is null, refreshRow falls back to a full notifyDataSetChanged.
     */
    private ListView listView;

    /**
     * Called after a button has already changed the record, so the listener receives the updated
     * object.
     */
    interface OnSkuChangeListener {
        void onSkuChanged(PlaceOrderControlSku sku);
    }

    private final boolean showPackUnit;
    private OnSkuChangeListener skuChangeListener;
    public AdvanceOrderControlAdapter(List<PlaceOrderControlSku> data, Context context) {
        super(data, context);
        // Read once per adapter; a later change of the setting shows only in a new adapter.
        showPackUnit = DataManager.getInstance().isGoodsUnitNotDefault();
    }

    public void setOnSkuChangeListener(OnSkuChangeListener skuChangeListener) {
        this.skuChangeListener = skuChangeListener;
    }

    @Override
    public unnamed.ViewHolder createViewHolder(View itemView, int viewType) {
        // Types match getViewType, which returns the record's own type field; any other value
        // yields no holder.
        switch (viewType) {
            case 0:
                return new TextHolder(itemView);
            case 1:
                return new ViewHolder(itemView);
            default:
                return null;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindView(unnamed.ViewHolder holder, final PlaceOrderControlSku sku) {
        if(holder.viewType == 0){
            TextHolder h = (TextHolder)holder;
            h.textView.setText(textOrEmpty(sku.getItem_ref()));
        }else {
            final ViewHolder h = (ViewHolder)holder;
            h.tvColorName.setText(textOrEmpty(sku.getColor_name()));
            h.tvSize.setText(textOrEmpty(sku.getSize_name()));
            // Quantities arrive as strings and are parsed to BigDecimal, then formatted with the
            // shared common precision.
            h.tvNumber.setText(PrecisionFormatter.formatDecimal(BigDecimalUtils.stringToBigDecimal(sku.getDoc_quantity()), PrecisionAndStrategy.getCommonPrecision(), true, false));
            // The pack label is blank only when pack units are hidden and the unit number is 1;
            // otherwise, e.g., unit_number "6" gives "x6".
            if (!showPackUnit && BigDecimalUtils.stringToInt(sku.getUnit_number()) == 1)
                h.tvPacket.setText("");
            else
                h.tvPacket.setText(String.format("x%d", BigDecimalUtils.stringToInt(sku.getUnit_number(), 1)));
            // The reserve figures and the confirm button appear only for a reserve above zero. The
            // two texts turn INVISIBLE to keep the row's layout, while the button is removed with
            // GONE.
            if(BigDecimalUtils.moreThanZero(BigDecimalUtils.stringToBigDecimal(sku.getReserve_quantity()))) {
                h.saleNum.setVisibility(View.VISIBLE);
                h.salePacket.setVisibility(View.VISIBLE);
                h.btnConfirm.setVisibility(View.VISIBLE);
            }else {
                h.saleNum.setVisibility(View.INVISIBLE);
                h.salePacket.setVisibility(View.INVISIBLE);
                h.btnConfirm.setVisibility(View.GONE);
            }
            // Example: doc_quantity "5" against reserve "3" paints the number in the over_stock
            // colour, while equal values stay black.
            boolean moreThanStock = BigDecimalUtils.moreThan(BigDecimalUtils.stringToBigDecimal(sku.getDoc_quantity()), BigDecimalUtils.stringToBigDecimal(sku.getReserve_quantity()));
            h.tvNumber.setTextColor(moreThanStock ? ContextCompat.getColor(context, R.color.over_stock) : Color.BLACK);
            h.saleNum.setText(PrecisionFormatter.formatDecimal(BigDecimalUtils.stringToBigDecimal(sku.getReserve_quantity()), PrecisionAndStrategy.getCommonPrecision(), true, false));
            //包装单位
            if (!showPackUnit && BigDecimalUtils.stringToInt(sku.getUnit_number()) == 1)
                h.salePacket.setText("");
            else
                h.salePacket.setText(String.format("x%d", BigDecimalUtils.stringToInt(sku.getUnit_number(), 1)));

            // Clicks within 500 ms of an accepted one are dropped, so a double tap acts once.
            RxView.clicks(h.btnClear)
                      .throttleFirst(500L, TimeUnit.MILLISECONDS)
                      .subscribe(o -> onClearClick(sku, h, o));
            RxView.clicks(h.btnConfirm)
                      .throttleFirst(500L, TimeUnit.MILLISECONDS)
                      .subscribe(o -> onConfirmClick(sku, h, o));
        }
    }

    private void onClearClick(PlaceOrderControlSku sku, ViewHolder h, Object o) throws Exception {
        // Clearing sets the ordered quantity to "0"; the activity's listener records the sku, so
        // saveSelection later writes this zero back.
        sku.setDoc_quantity(String.valueOf(0));
        if (skuChangeListener != null) {
            skuChangeListener.onSkuChanged(sku);
        }
        refreshRow(h.position);
    }

    private void onConfirmClick(PlaceOrderControlSku sku, ViewHolder h, Object o) throws Exception {
        // Confirm copies the reserve string unchanged, making ordered equal to reserve, so the
        // number is drawn black again.
        sku.setDoc_quantity(sku.getReserve_quantity());
        if (skuChangeListener != null) {
            skuChangeListener.onSkuChanged(sku);
        }
        refreshRow(h.position);
    }

    private String textOrEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public int getViewType(int position, PlaceOrderControlSku data) {
        return data.getType();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct types in use, 0 and 1, for ListView's row recycling.
        return 2;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_place_order_control_section;
            case 1:
                return R.layout.item_advance_order_control;
            default:
                // Unknown types fall back to the section layout.
                return R.layout.item_place_order_control_section;
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section rows stick to the top while the sku rows of their goods scroll beneath.
        return viewType == 0;
    }

    static class TextHolder extends unnamed.ViewHolder {
        @BindView(cn.udesk.R.id.text)
        TextView textView;

        public TextHolder(View itemView) {
            // Passes type 0 so that bindView can tell the holders apart by viewType.
            super(itemView, 0);
        }

    }

    static class ViewHolder extends unnamed.ViewHolder {
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_packet)
        TextView tvPacket;
        @BindView(R.id.tv_color_name)
        TextView tvColorName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.sale_num)
        TextView saleNum;
        @BindView(R.id.sale_packet)
        TextView salePacket;
        @BindView(R.id.btn_num)
        RelativeLayout btnNum;
        @BindView(R.id.btn_clear)
        ImageView btnClear;
        @BindView(R.id.btn_confirm)
        ImageView btnConfirm;
        public ViewHolder(View itemView) {
            // Passes type 1, the sku-row branch of bindView.
            super(itemView, 1);
        }

    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 刷新单条数据
     * @param position 要刷新的位置
     */
    private void refreshRow(int position) {
        // 判断 itemView 是否在屏幕可见区域内
        if(listView != null) {
            int first = listView.getFirstVisiblePosition();
            int last  = listView.getLastVisiblePosition();
            // Only on-screen rows are redrawn: getView reuses the current child as convertView and
            // rebinds it. The child index is position minus first, e.g. position 12 with first 10
            // gives child 2. Rows out of view pick up the change when they are next bound.
            if (position >= first && position <= last) {
                View itemView = listView.getChildAt(position - first);
                getView(position, itemView, listView);
            }
        }else{
            notifyDataSetChanged();
        }
    }
}
