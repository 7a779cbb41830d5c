/*
 * Shows a per-day commission list that only supports pull-to-refresh. onViewCreated sets up the
 * list, turns off load-more, makes each refresh call presenter.loadCommission() and starts a
 * refresh at once. The response comes back through OnLoadingSuccess, which puts the returned list
 * behind an adapter. hideLoading ends the refresh indicator.
 */
package net.selderix.mcxd.ui.module.account;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.udesk.R;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

import net.selderix.mcxd.bean.response.CommissionResponse;
import net.selderix.mcxd.ui.module.base.MvpBaseFragment;
import com.solriro.common.widget.DividerItemDecoration;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

import unnamed.CommissionPresenter;
import unnamed.LoadingView2;
import unnamed.RefreshListener;

public class CommissionFragment extends MvpBaseFragment<CommissionPresenter> implements LoadingView2 {

    @BindView(R.id.lv)
    RecyclerView lv;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * Holds only the latest response's list. Each response replaces it rather than merging into
     * it.
     */
    List<CommissionResponse.CommissionOneDay> commissionDays;

    EmployeeCommissionAdapter employeeAdapter;

    /**
     * The bundle is stored through setArguments, so the arguments travel with the fragment.
     */
    public static CommissionFragment newInstance(Bundle bundle) {
        CommissionFragment commissionFragment = new CommissionFragment();
        commissionFragment.setArguments(bundle);
        return commissionFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commission;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lv.setLayoutManager(new LinearLayoutManager(context));
        lv.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(context, R.color.line)));

        // Load-more is off because every refresh reloads the whole commission list in one request.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadCommission();
            }

        });
        // Starts the first load as soon as the view exists, without waiting for a user pull.
        refreshLayout.startRefresh();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefreshing();
    }

    @Override
    public void OnLoadingSuccess(Object data) {
        // data must be a CommissionResponse, or this cast throws ClassCastException.
        commissionDays = ((CommissionResponse) data).getList();
        // The adapter is created and attached on the first response. Later responses attach a new
        // adapter over the new list, since the old adapter still holds the previous list.
        if (employeeAdapter == null) {
            employeeAdapter = new EmployeeCommissionAdapter(context, commissionDays);
            lv.setAdapter(employeeAdapter);
        } else {
            employeeAdapter = new EmployeeCommissionAdapter(context, commissionDays);
            // Passing false lets RecyclerView keep the current row views for reuse. Both adapters
            // are the same class with the same row layout.
            lv.swapAdapter(employeeAdapter, false);
        }
    }
}
