/*
 * Fills a pinned-section ListView for placing an order, with three row kinds picked by each
 * PlaceOrderControlSku's type: 0 for a header showing the item reference, 1 for a sku row with
 * packet counts and clear, confirm and edit controls, and 2 for a price row that can only be
 * cleared. Each control changes the sku's buy quantity, or its unit, in place, tells the optional
 * QuantityChangeListener, and then redraws that one row through refreshItem. Calling setListView
 * lets that redraw touch only the visible row; without it the whole list is redrawn.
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

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.dao.Attributes;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

import udesk.sdk.demo.R;

import unnamed.BigDecimalUtils;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.DataManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductRepository;
import unnamed.QuantityDialog;
import unnamed.MultiTypeListAdapter;

public class PlaceOrderControlAdapter extends MultiTypeListAdapter<PlaceOrderControlSku> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Told after each quantity change; unitChanged is true only when confirm has reset the buy
     * unit to 1.
     */
    interface QuantityChangeListener {
        void onQuantityChanged(PlaceOrderControlSku sku, boolean unitChanged);
    }

    //大于1的单位或者在设置页面不隐藏单位就一直显示
    private final boolean alwaysShowPacket = DataManager.getInstance().isGoodsUnitNotDefault();
    /**
     * Optional; every caller checks for null before use.
     */
    private QuantityChangeListener listener;
    /**
     * Optional; when set, refreshItem rebinds a single visible row instead of the whole list.
     */
    private ListView listView;

    public void setListener(QuantityChangeListener listener) {
        this.listener = listener;
    }

    public PlaceOrderControlAdapter(List<PlaceOrderControlSku> items, Context context) {
        super(items, context);
    }

    @Override
    public unnamed.ViewHolder createViewHolder(View view, int type) {
        switch (type) {
            case 0:
                return new TextHolder(view);
            case 1:
                return new ViewHolder(view);
            case 2:
                return new PriceInViewHolder(view);
        }
        return null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindView(unnamed.ViewHolder holder, final PlaceOrderControlSku sku) {
        switch (sku.getType()) {
            case 0:
                final TextHolder dateViewHolder = (TextHolder) holder;
                // Header rows show only the item reference.
                dateViewHolder.textView.setText(emptyToBlank(sku.getItem_ref()));
                break;
            case 1:
                final ViewHolder viewHolder = (ViewHolder) holder;
                //获取颜色名称
                viewHolder.tvColorName.setText(emptyToBlank(sku.getColor_name()));
                //获取尺码
                viewHolder.tvSize.setText(emptyToBlank(sku.getSize_name()));

                //获取属性
                if (TextUtils.isEmpty(sku.getSkuMarkCode())) {
                    // INVISIBLE rather than GONE, so the row keeps its space whether or not an
                    // attribute shows.
                    viewHolder.tvAttribute.setVisibility(View.INVISIBLE);
                } else {
                    Attributes attributes = ProductRepository.INSTANCE.getAttributeByCode(sku.getSkuMarkCode());
                    if (attributes != null) {
                        viewHolder.tvAttribute.setText(attributes.getName_abbr());
                        viewHolder.tvAttribute.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvAttribute.setVisibility(View.INVISIBLE);
                    }
                }

                BigDecimal packet;
                BigDecimal saleNum;
                BigDecimal salePacket;

                // Buy unit, i.e. pieces per packet, with ONE passed as the default.
                BigDecimal buyUnit = BigDecimalUtils.stringToBigDecimal(sku.getBuy_unit_number(), BigDecimal.ONE);

                salePacket = BigDecimal.ZERO;
                saleNum = BigDecimal.ZERO;
                // All three stay zero when the unit is zero, so such a row shows a count of 0.
                packet = BigDecimal.ZERO;

                if (!BigDecimalUtils.isZero(BigDecimalUtils.stringToBigDecimal(sku.getBuy_unit_number(), BigDecimal.ONE))) {
                    // Packet count is stored pieces divided by the unit, e.g. quantity 18 with
                    // unit 6 gives 3.
                    packet = BigDecimalUtils.safeDivide(BigDecimalUtils.stringToBigDecimal(sku.getBuy_quantity()), BigDecimalUtils.stringToBigDecimal(sku.getBuy_unit_number()));

                    // Saleable stock is shown in packets only if it divides evenly: 30 with unit 6
                    // shows 5 x6, while 32 shows 32 x1 in pieces.
                    if (BigDecimalUtils.isZero(BigDecimalUtils.safeRem(BigDecimalUtils.stringToBigDecimal(sku.getSaleable_one_num()), BigDecimalUtils.stringToBigDecimal(sku.getBuy_unit_number())))) {
                        saleNum = BigDecimalUtils.safeDivide(BigDecimalUtils.stringToBigDecimal(sku.getSaleable_one_num()), BigDecimalUtils.stringToBigDecimal(sku.getBuy_unit_number()));
                        salePacket = buyUnit;
                    } else {
                        saleNum = BigDecimalUtils.stringToBigDecimal(sku.getSaleable_one_num());
                        salePacket = BigDecimal.ONE;
                    }
                }

                // Over stock when packets times unit exceed saleable pieces, e.g. 3 x 6 = 18
                // against 16 saleable turns the count red.
                boolean overSaleable = BigDecimalUtils.moreThan(BigDecimalUtils.safeMultiply(packet, buyUnit), BigDecimalUtils.stringToBigDecimal(sku.getSaleable_one_num()));

                viewHolder.tvNumber.setTextColor(overSaleable ? ContextCompat.getColor(context, R.color.over_stock) : Color.BLACK);
                viewHolder.tvNumber.setText(String.valueOf(packet));

                if ((alwaysShowPacket || !BigDecimalUtils.bigDecimalEquals(buyUnit, BigDecimal.ONE))) {
                    viewHolder.tvPacket.setText(String.format("x%s", PrecisionFormatter.formatDecimal(buyUnit, PrecisionAndStrategy.getPriceGoods(), true, false)));
                } else {
                    // Set explicitly so a reused row view does not keep an earlier label.
                    viewHolder.tvPacket.setText("");
                }

                viewHolder.saleNum.setText(PrecisionFormatter.formatDecimal(saleNum, PrecisionAndStrategy.getCommonPrecision(), true, false));

                if (alwaysShowPacket || !BigDecimalUtils.bigDecimalEquals(salePacket, BigDecimal.ONE)) {
                    viewHolder.salePacket.setText(String.format("x%s", PrecisionFormatter.formatDecimal(salePacket, PrecisionAndStrategy.getPriceGoods(), true, false)));
                } else {
                    viewHolder.salePacket.setText("");
                }

                // throttleFirst drops taps within 500 ms of the first, so a double tap changes the
                // quantity once.
                RxView.clicks(viewHolder.btnClear)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe((click) -> {
                            clearQuantity(sku, viewHolder, click);
                        });

                RxView.clicks(viewHolder.btnConfirm)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe((click) -> {
                            confirmQuantity(sku, viewHolder, click);
                        });

                RxView.clicks(viewHolder.btnNum)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe((click) -> {
                            editQuantity(sku, viewHolder, click);
                        });
                // Made visible again because price rows hide this view in the same layout.
                viewHolder.subLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                final PriceInViewHolder priceViewHolder = (PriceInViewHolder) holder;

                // Price rows show no sale info and no confirm button; only clear is wired, and
                // btnNum gets no handler here.
                priceViewHolder.subLayout.setVisibility(View.INVISIBLE);
                priceViewHolder.btnConfirm.setVisibility(View.GONE);
                priceViewHolder.tvColorName.setText(emptyToBlank(sku.getColor_name()));
                priceViewHolder.tvSize.setText(emptyToBlank(sku.getSize_name()));

                RxView.clicks(priceViewHolder.btnClear)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe((click) -> {
                            clearPriceQuantity(sku, priceViewHolder, click);
                        });

                BigDecimal priceBuyUnit = BigDecimalUtils.stringToBigDecimal(sku.getBuy_unit_number(), BigDecimal.ONE);
                if ((alwaysShowPacket || !BigDecimalUtils.bigDecimalEquals(priceBuyUnit, BigDecimal.ONE))) {
                    priceViewHolder.tvPacket.setText(String.format("x%s", PrecisionFormatter.formatDecimal(priceBuyUnit, PrecisionAndStrategy.getPriceGoods(), true, false)));
                } else {
                    priceViewHolder.tvPacket.setText("");
                }
                // Quantity defaults to ONE; the count is red whenever its integer value is above
                // zero and black at zero.
                BigDecimal priceBuyQuantity = BigDecimalUtils.stringToBigDecimal(sku.getBuy_quantity(), BigDecimal.ONE);
                priceViewHolder.tvNumber.setTextColor(BigDecimalUtils.bigDecimalToInt(priceBuyQuantity) > 0 ? ContextCompat.getColor(context, R.color.over_stock) : Color.BLACK);
                priceViewHolder.tvNumber.setText(String.valueOf(priceBuyQuantity));
                break;
        }
    }


    /**
     * Sets the quantity to zero before notifying and redrawing, so the redraw reads the new value.
     */
    private void clearPriceQuantity(PlaceOrderControlSku sku, PriceInViewHolder holder, Object obj) throws Exception {
        sku.setBuy_quantity(String.valueOf(0));
        if (listener != null) {
            listener.onQuantityChanged(sku, false);
        }
        refreshItem(holder.position);
    }

    private void clearQuantity(PlaceOrderControlSku sku, final ViewHolder holder, Object obj) throws Exception {
        sku.setBuy_quantity(String.valueOf(0));
        if (listener != null) {
            listener.onQuantityChanged(sku, false);
        }
        refreshItem(holder.position);
    }

    /**
     * Fills the quantity with all saleable pieces. When they don't divide by the unit, e.g. 32
     * with unit 6 leaving 2, the unit is reset to 1 so the row reads 32 packets of 1 and the
     * listener is told the unit changed; 30 with unit 6 keeps the unit and shows 5.
     */
    private void confirmQuantity(PlaceOrderControlSku sku, final ViewHolder holder, Object obj) throws Exception {

        boolean unitChanged = !BigDecimalUtils.isZero(BigDecimalUtils.safeRem(BigDecimalUtils.stringToBigDecimal(sku.getSaleable_one_num()), BigDecimalUtils.stringToBigDecimal(sku.getBuy_unit_number())));

        sku.setBuy_quantity(sku.getSaleable_one_num());

        if (unitChanged) {
            sku.setBuy_quantity(sku.getSaleable_one_num());
            sku.setBuy_unit_number(String.valueOf(1));

        }
        if (listener != null) {
            listener.onQuantityChanged(sku, unitChanged);
        }
        refreshItem(holder.position);
    }


    /**
     * The dialog value is stored in pieces with common precision. For example, 12 entered with
     * unit 6 stores "12", which the row shows as 2 packets.
     */
    private void editQuantity(final PlaceOrderControlSku sku, final ViewHolder holder, Object obj) throws Exception {

        // The dialog gets the sku itself; only the callback below writes the result back.
        new QuantityDialog(context, sku, new QuantityDialog.DecimalCallback() {

            @Override
            public void onValueEntered(BigDecimal value) {
                sku.setBuy_quantity(PrecisionFormatter.formatDecimal(value, PrecisionAndStrategy.getCommonPrecision(), true, false));
                if (listener != null) {
                    // Entering a value never changes the unit, hence false.
                    listener.onQuantityChanged(sku, false);
                }
                refreshItem(holder.position);
            }
        }).show();

    }

    /**
     * Turns null into an empty string so setText always gets text.
     */
    private String emptyToBlank(String v) {
        return TextUtils.isEmpty(v) ? "" : v;
    }

    @Override
    public int getViewType(int position, PlaceOrderControlSku sku) {
        // Must be 0, 1 or 2 to fit getViewTypeCount and createViewHolder.
        return sku.getType();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Rows off screen are skipped, since they are bound again when scrolled in. With first visible
     * 4 and index 6, child 2 is passed to getView, which rebinds that view in place.
     */
    private void refreshItem(int index) {
        if (listView != null) {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            if (index < first || index > last) {
                return;
            }
            View view = listView.getChildAt(index - first);
            getView(index, view, listView);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // types 1 and 2 share the sku row layout; everything else uses the text header layout
        switch (viewType) {
            case 0:
                return R.layout.item_place_order_control_section;
            case 1:
            case 2:
                return R.layout.item_place_order_control;
            default:
                return R.layout.item_place_order_control_section;
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows stick to the top while scrolling.
        return viewType == 0;
    }

    @Override
    public int getViewTypeCount() {
        // Covers types 0 to 2; a sku type outside this range has no holder.
        return 3;
    }

    static class TextHolder extends unnamed.ViewHolder {

        @BindView(cn.udesk.R.id.text)
        TextView textView;

        public TextHolder(View view) {
            // Type 0 here matches createViewHolder and getLayoutId.
            super(view, 0);
        }
    }

    /**
     * Sku row holder; its fields are filled and cleared by
     * PlaceOrderControlAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends unnamed.ViewHolder {

        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_packet)
        TextView tvPacket;
        @BindView(R.id.tv_color_name)
        TextView tvColorName;
        @BindView(R.id.tv_attribute)
        TextView tvAttribute;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_sale_num)
        TextView saleNum;
        @BindView(R.id.tv_sale_unit)
        TextView salePacket;

        @BindView(R.id.btn_clear)
        ImageView btnClear;
        @BindView(R.id.btn_confirm)
        ImageView btnConfirm;
        @BindView(R.id.btn_num)
        RelativeLayout btnNum;
        @BindView(R.id.sub_layout)
        RelativeLayout subLayout;

        public ViewHolder(View view) {
            super(view, 1);
        }
    }

    /**
     * Same fields as ViewHolder because both use the same row layout; price rows leave some of
     * them hidden or unset.
     */
    static class PriceInViewHolder extends unnamed.ViewHolder {
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_packet)
        TextView tvPacket;
        @BindView(R.id.tv_color_name)
        TextView tvColorName;
        @BindView(R.id.tv_attribute)
        TextView tvAttribute;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_sale_num)
        TextView saleNum;
        @BindView(R.id.tv_sale_unit)
        TextView salePacket;

        @BindView(R.id.btn_clear)
        ImageView btnClear;
        @BindView(R.id.btn_confirm)
        ImageView btnConfirm;
        @BindView(R.id.btn_num)
        RelativeLayout btnNum;
        @BindView(R.id.sub_layout)
        RelativeLayout subLayout;

        public PriceInViewHolder(View view) {
            super(view, 2);
        }
    }
}
