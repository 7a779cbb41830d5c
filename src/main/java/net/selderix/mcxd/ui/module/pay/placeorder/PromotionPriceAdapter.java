/*
 * Feeds a pinned-section list of promotion price changes. Each item is either a header (view type
 * 0) that shows an item reference, or a price row (type 1) that shows the old and new promotion
 * prices. The item's own getType picks the type, and the type picks both the layout and the holder
 * class. Tapping a row's icon flips that item's change flag, redraws the list and calls the
 * registered listener, so the host can recompute its total. Only header rows stay pinned.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.udesk.R;

import java.util.List;

import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;

import unnamed.BigDecimalUtils;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.MultiTypeListAdapter;

public class PromotionPriceAdapter extends MultiTypeListAdapter<PromotionSkuChange> implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Optional callback. When it is null, toggles still update the list but are not reported.
     */
    private PriceChangeListener listener;
    private ListView listView;

    /**
     * Called after a row's change flag has been flipped and the list has been redrawn.
     */
    interface PriceChangeListener {
        void onChanged();
    }

    public PromotionPriceAdapter(List<PromotionSkuChange> items, Context context) {
        super(items, context);
    }

    public void setListener(PriceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public unnamed.ViewHolder createViewHolder(View view, int viewType) {
        // View types other than 0 and 1 get no holder, so getViewType must only return those two
        // values.
        switch (viewType) {
            case 0:
                return new TextHolder(view);
            case 1:
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    @SuppressLint("CheckResult")
    public void bindView(unnamed.ViewHolder holder, final PromotionSkuChange skuChange) {
        // Header row: shows the reference, or an empty string when the reference is null or empty.
        if (holder.viewType == 0) {
            TextHolder textHolder = (TextHolder) holder;
            textHolder.textView.setText(nonEmpty(skuChange.getItem_ref()));
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvColorName.setText(nonEmpty(skuChange.getColor_name()));
            viewHolder.tvSize.setText(nonEmpty(skuChange.getSize_name()));
            // INVISIBLE rather than GONE keeps the attribute's space, so rows line up whether or
            // not a mark is present.
            if (TextUtils.isEmpty(skuChange.getSku_mark())) {
                viewHolder.tvAttribute.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tvAttribute.setText(skuChange.getSku_mark());
                viewHolder.tvAttribute.setVisibility(View.VISIBLE);
            }
            // Both prices go through the same discount precision, so the old and new values always
            // show the same number of decimals.
            viewHolder.tvOld.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(skuChange.getPromotionPrice()), PrecisionAndStrategy.getDiscountPrecision(),true));
            viewHolder.tvNowPrice.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(skuChange.getNewPromotionPrice()), PrecisionAndStrategy.getDiscountPrecision(),true));
            // The colours swap with the change flag. When the change is accepted, the old price
            // gets the changed colour and the new price the normal one; when it is not, the
            // reverse. The icon follows the same flag.
            viewHolder.tvOld.setTextColor(ContextCompat.getColor(context, skuChange.isChange() ? R.color.price_changed : R.color.text_normal));
            viewHolder.tvNowPrice.setTextColor(ContextCompat.getColor(context, skuChange.isChange() ? R.color.text_normal : R.color.price_changed));
            viewHolder.img.setImageDrawable(ContextCompat.getDrawable(context, skuChange.isChange() ? R.mipmap.ic_price_changed : R.mipmap.ic_price_unchanged));
            // The click listener is set again on every bind and captures this bind's item, so a
            // recycled view always toggles the item it currently shows.
            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skuChange.setChange(!skuChange.isChange());
                    // The list is redrawn before the listener runs, so the colours and icon
                    // already match the new flag when the host recalculates.
                    PromotionPriceAdapter.this.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            });
        }
    }

    /**
     * Maps null or empty text to an empty string, so setText never receives null.
     */
    private String nonEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public int getViewType(int pos, PromotionSkuChange item) {
        // Header items are expected to report 0 and price rows 1, which matches createViewHolder
        // and getLayoutId.
        return item.getType();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_place_order_control_section;
            case 1:
                return R.layout.item_promotion_price;
        }

        // Any unknown type falls back to the header layout.
        return R.layout.item_place_order_control_section;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows (type 0) stay pinned at the top while the list scrolls.
        return viewType == 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 and 1; getViewType has to stay within this range.
        return 2;
    }

    /**
     * Holder for a header row. It passes view type 0 to the base holder, and bindView reads that
     * value back to choose the branch.
     */
    static class TextHolder extends unnamed.ViewHolder {
        @BindView(R.id.text)
        TextView textView;

        public TextHolder(View view) {
            super(view, 0);
        }
    }

    /**
     * Holder for a price row with view type 1. Its fields are filled from the row layout by the
     * view binding.
     */
    static class ViewHolder extends unnamed.ViewHolder {
        @BindView(R.id.tvOld)
        TextView tvOld;
        @BindView(R.id.tvColorName)
        TextView tvColorName;
        @BindView(R.id.tvAttribute)
        TextView tvAttribute;
        @BindView(R.id.tvSize)
        TextView tvSize;
        @BindView(R.id.tvNowPrice)
        TextView tvNowPrice;
        @BindView(R.id.img)
        ImageView img;

        public ViewHolder(View view) {
            super(view, 1);
        }
    }
}
