/*
 * Renders each day of a commission list as a row showing the day's time and its formatted
 * commission. The overrides return the row layout, create a ViewHolder whose constructor binds its
 * two text views, and cast each item to a one-day commission record before bindDay fills the row.
 */
package net.selderix.mcxd.ui.module.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.udesk.R;

import java.util.List;

import net.selderix.mcxd.bean.response.CommissionResponse;
import net.selderix.mcxd.ui.module.base.baseRecyclerAdapter.MRecyclerBaseAdapter;

import unnamed.BigDecimalUtils;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;

public class EmployeeCommissionAdapter extends MRecyclerBaseAdapter {

    /**
     * The list is untyped, but every element must be a CommissionResponse.CommissionOneDay, or the
     * cast in bindViewHolder throws.
     */
    public EmployeeCommissionAdapter(Context context, List itemList) {
        super(context, itemList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_employee_commission;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindDay((ViewHolder) holder, (CommissionResponse.CommissionOneDay) item, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemTime)
        TextView itemTime;

        @BindView(R.id.itemCommission)
        TextView itemCommission;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindDay(ViewHolder holder, final CommissionResponse.CommissionOneDay day, int position) {
        holder.itemTime.setText(day.time);
        // The commission goes through BigDecimal and is then formatted with the precision from
        // getDiscountPrecision.
        holder.itemCommission.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(Double.valueOf(day.commission)), PrecisionAndStrategy.getDiscountPrecision(), true));
    }

    /**
     * createViewHolder delegates here, so a subclass can override this method to supply another
     * holder.
     */
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }
}
