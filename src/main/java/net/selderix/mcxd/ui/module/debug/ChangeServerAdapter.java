/*
 * List adapter that shows one server string per row and a check icon only on the row whose holder
 * position equals selectedPosition. The BaseListAdapter overrides createViewHolder and bindView
 * cast to this class's ViewHolder and to String, so items must be strings.
 */
package net.selderix.mcxd.ui.module.debug;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.selderix.mcxd.R;

import unnamed.BaseListAdapter;

public class ChangeServerAdapter extends BaseListAdapter {
    static class ViewHolder extends unnamed.ViewHolder {
        @BindView(R.id.item_title)
        TextView itemTitle;
        @BindView(R.id.item_checked)
        ImageView itemChecked;

        public ViewHolder(View convertView) {
            super(convertView);
        }

    }
    /**
     * Row to tick; ChangeServerActivity sets -1 when no entry matches. It starts at 0, so the
     * first row counts as selected until a value is set.
     */
    private int selectedPosition;

    @Override
    public void bindView(unnamed.ViewHolder holder, Object item) {
        bindHolder((ViewHolder) holder, (String) item);
    }

    @Override
    public unnamed.ViewHolder createViewHolder(View itemView, int viewType) {
        return newViewHolder(itemView, viewType);
    }

    public ChangeServerAdapter(List<String> items, Context context) {
        super(items, context, R.layout.item_change_server);
    }

    public ViewHolder newViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    public void bindHolder(ViewHolder holder, String item) {
        holder.itemTitle.setText(item);
        // GONE rather than INVISIBLE, so unticked rows keep no space for the icon.
        holder.itemChecked.setVisibility(holder.position == selectedPosition? View.VISIBLE : View.GONE);
    }



    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws the rows so the tick moves at once.
        notifyDataSetChanged();
    }

}
