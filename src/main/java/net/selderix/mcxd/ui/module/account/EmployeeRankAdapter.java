/*
 * Shows a list of string pairs, one row per Tuple2. The first value goes into the row's item_time
 * text and the second into item_name. createViewHolder wraps each row view in a ViewHolder, and
 * bindView fills that holder for one pair.
 */
package net.selderix.mcxd.ui.module.account;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Tuple2;

import unnamed.BaseListAdapter;

public class EmployeeRankAdapter extends BaseListAdapter<Tuple2<String, String>, EmployeeRankAdapter.ViewHolder> {

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindView(ViewHolder holder, Tuple2<String, String> rank) {
        holder.itemTime.setText(rank._1);
        holder.itemName.setText(rank._2);
    }

    protected EmployeeRankAdapter() {
        super(null, null, 0);
    }

    static class ViewHolder extends unnamed.ViewHolder {
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_name)
        TextView itemName;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
