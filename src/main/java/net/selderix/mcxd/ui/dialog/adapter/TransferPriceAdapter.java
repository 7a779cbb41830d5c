/*
 * Lists TransferPrice entries as single-choice rows and keeps the check in step with the transfer
 * price choice held by AppSettingsStore, which is the only selection state; the adapter keeps none
 * of its own. Each bind reads the stored choice again, so a change made elsewhere shows on the
 * next redraw.
 */
package net.selderix.mcxd.ui.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.selderix.mcxd.bean.TransferPrice;

import unnamed.AppSettingsStore;

/**
 * The prices a transfer order can be priced at, the chosen one checked. Picking another stores it
 * as the transfer price choice (index 4, the purchase price, also turns purchase pricing on) and
 * tells the listener it was confirmed; picking the checked one changes nothing.
 */
public class TransferPriceAdapter extends RecyclerView.Adapter<TransferPriceAdapter.Holder> {

    /**
     * Called after every row tap, with true only when that tap changed the stored choice.
     */
    public interface OnPriceSelectListener {
        void onSelect(boolean confirmed);
    }

    private final Context context;
    private final List<TransferPrice> prices;
    private OnPriceSelectListener listener;

    public TransferPriceAdapter(Context context, List<TransferPrice> prices) {
        this.context = context;
        this.prices = prices;
    }

    public void setOnPriceSelectListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform single-choice row is itself a CheckedTextView, which Holder relies on when
        // it casts the row view.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TransferPrice price = prices.get(position);
        holder.text.setText(price.getName());
        holder.text.setChecked(price.getIndex() == AppSettingsStore.getTransferSalePriceChoice());
        holder.itemView.setOnClickListener(v -> {
            // Compared before anything is stored: with choice 2 stored, tapping index 4 turns
            // purchase pricing on, stores 4 and reports true; tapping index 4 again stores nothing
            // and reports false.
            boolean changed = price.getIndex() != AppSettingsStore.getTransferSalePriceChoice();
            if (changed) {
                AppSettingsStore.setTransferPurchaseEnable(price.getIndex() == 4);
                AppSettingsStore.setTransferSalePriceChoice(price.getIndex());
                // Redraws every row so the old check is cleared and the new one set.
                notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onSelect(changed);
            }
        });
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(View itemView) {
            super(itemView);
            text = (CheckedTextView) itemView;
        }
    }
}
