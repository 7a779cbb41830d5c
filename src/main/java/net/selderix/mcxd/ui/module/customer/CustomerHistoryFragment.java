/*
 * Shows a customer's order history and outstanding debt. onViewCreated builds the adapter and
 * attaches it with a page-one scroll listener. setOrderList and setDebt then push data in, so both
 * need the view to exist first.
 */
package net.selderix.mcxd.ui.module.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.ui.module.base.BaseFragment;

import unnamed.PageScrollListener;
import unnamed.PageState;

public class CustomerHistoryFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    @BindView(R.id.tv_history_debt)
    TextView mDebt;

    private CustomerHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_history;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CustomerHistoryAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PageScrollListener(PageState.STATE_PAGE_ONE));
    }

    /**
     * Exposes the list so other code can work on it directly.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The adapter exists only after onViewCreated, so calling this earlier throws a
     * NullPointerException.
     */
    public void setOrderList(ArrayList<OrderDetail> list) {
        adapter.setOrders(list);

    }

    /**
     * debt must be non-null since it is unboxed. BigDecimal.valueOf(double) uses the shortest
     * decimal form of the value before rounding to 2 places, so 2.5 shows "2.50" and 1.005 shows "1.01".
     */
    public void setDebt(Double debt) {
        BigDecimal debtValue = BigDecimal.valueOf(debt);
        // The output always has exactly two decimals and no exponent. For example, 3.0 becomes
        // 3.00.
        String result = debtValue.setScale(2, RoundingMode.HALF_UP).toPlainString();
        mDebt.setText(result);
    }
}
