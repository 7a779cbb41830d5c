/*
 * Shows a list of strings as single-choice rows and marks one row with a check image. The
 * constructor takes the index to mark. A tap on a row stores that row's position, reports it to
 * the OnSelectListener if one is set, and redraws every row so the check moves.
 */
package net.selderix.mcxd.ui.module.plugin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;

import unnamed.BaseListAdapter;
import com.jakewharton.rxbinding2.view.RxView;

public class PluginDetailAdapter extends BaseListAdapter<String, PluginDetailAdapter.ViewHolder> {
    private OnSelectListener listener;
    /**
     * Index of the row that shows the check image; it starts from the caller's stored setting and
     * follows each tap.
     */
    private int selectedPosition;

    public PluginDetailAdapter(List<String> dataSource, Context context, int layoutId, int selectedPosition) {
        super(dataSource, context, layoutId);
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(ViewHolder holder, String item) {
        holder.itemTitle.setText(item);

        // Only the row whose holder position equals selectedPosition shows the check, and GONE
        // keeps the hidden image from taking space in the other rows.
        holder.itemChecked.setVisibility(holder.position == selectedPosition ? View.VISIBLE : View.GONE);

        // ignore repeated taps within 500 ms
        RxView.clicks(holder.itemLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> onItemClick(holder, o));
    }

    private void onItemClick(ViewHolder holder, Object o) throws Exception {
        selectedPosition = holder.position;

        if (listener != null) {
            listener.onSelect(selectedPosition);
        }
        // Rebinding all rows hides the old check and shows the new one.
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int pos);
    }

    static class ViewHolder extends unnamed.ViewHolder {

        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_checked)
        ImageView itemChecked;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
