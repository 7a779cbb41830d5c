/*
 * Lists one row per TurnoverOneDay, built from the item_turnover layout. Each row shows the day's
 * time and either its turnover amount or its order count. The showAmount flag given to the
 * constructor fixes which one for the adapter's whole life, and bindViewHolder reads it for every
 * row.
 */
package net.selderix.mcxd.ui.module.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.TurnoverResponse;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.BigDecimalUtils;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;

public class EmployeeTurnoverAdapter extends MRecyclerBaseAdapter<TurnoverResponse.TurnoverOneDay, EmployeeTurnoverAdapter.ViewHolder> {

    private boolean showAmount;  //显示金额还是订单量

    public EmployeeTurnoverAdapter(Context context, List<TurnoverResponse.TurnoverOneDay> datas, boolean showAmount) {
        super(context, datas);
        this.showAmount = showAmount;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, TurnoverResponse.TurnoverOneDay day, int position) {
        holder.itemTime.setText(day.time);
        // In amount mode the double is converted to a BigDecimal and formatted with the discount
        // precision. Otherwise it is cast to int, which truncates toward zero, so both 12.9 and
        // 12.0 are shown as "12".
        String total = showAmount ?
                PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(day.turnover), PrecisionAndStrategy.getDiscountPrecision(), true) :
                String.valueOf((int) day.turnover);
        holder.itemTurnover.setText(total);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain both item_time and item_turnover, because ViewHolder binds both
        // ids in its constructor.
        return R.layout.item_turnover;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.item_turnover)
        TextView itemTurnover;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor makes itemTime and itemTurnover ready before bindViewHolder is
            // first called.
            ButterKnife.bind(this, itemView);
        }
    }
}
