/*
 * Fills each bottom-sheet row with an Option's name and icon and turns taps on the row's square
 * into a selection report. bindOption attaches click and long-click handlers that both go through
 * chooseOption. chooseOption passes the long-click flag, the option's item id and the current
 * historyOrder to the listener, then dismisses the dialog. historyOrder is shared by every row and
 * stays null until setHistoryOrder is called.
 */
package net.selderix.mcxd.ui.dialog.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import java.util.List;

import net.selderix.mcxd.bean.HistoryOrder;
import net.selderix.mcxd.bean.Option;
import net.selderix.mcxd.ui.dialog.BottomSheet;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

public class OptionAdapter extends MRecyclerBaseAdapter {
    protected BottomSheet.OptionListener listener;
    protected Dialog dialog;
    private HistoryOrder historyOrder;

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int index) {
        bindOption((ViewHolder) viewHolder, (Option) item, index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_sheet_item;
    }

    public OptionAdapter(Context context, List<Option> itemList, BottomSheet.OptionListener listener, Dialog dialog) {
        super(context, itemList);
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * Both handlers are replaced on each bind, so a recycled holder reports the option it
     * currently shows rather than an earlier one.
     */
    public void bindOption(ViewHolder holder, final Option option, int index) {
        holder.name.setText(option.getName());
        holder.imageView.setImageResource(option.getRes());
        holder.square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOption(false, option);
            }
        });

        holder.square.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chooseOption(true, option);
                return true;
            }
        });
    }

    /**
     * The listener is told before the dialog is dismissed; each step is skipped when its reference
     * is null.
     */
    private void chooseOption(boolean isLongClick, Option option) {
        if (listener != null) {
            listener.onOptionSelected(isLongClick, option.getItemId(), historyOrder);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Read at click time rather than bind time, so a value set after the rows are bound still
     * reaches the listener.
     */
    public void setHistoryOrder(HistoryOrder historyOrder) {
        this.historyOrder = historyOrder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView name;
        @BindView(R.id.square)
        View square;
        @BindView(R.id.imageView)
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
