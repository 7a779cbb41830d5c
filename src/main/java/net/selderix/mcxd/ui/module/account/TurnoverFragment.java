/*
 * Shows a per-day turnover list under a pull-to-refresh header. onViewCreated reads the title
 * argument, sets up the list and the refresh layout, and starts a refresh at once. Every refresh,
 * including that first one, calls presenter.loadTurnover(). OnLoadingSuccess fills the list from a
 * TurnoverResponse, and hideLoading closes the refresh header.
 */
package net.selderix.mcxd.ui.module.account;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.TurnoverResponse;
import net.selderix.mcxd.ui.module.base.MvpBaseFragment;
import com.solriro.common.widget.DividerItemDecoration;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

import unnamed.LoadingView2;
import unnamed.RefreshListener;
import unnamed.TurnoverPresenter;

public class TurnoverFragment extends MvpBaseFragment<TurnoverPresenter> implements LoadingView2 {

    @BindView(R.id.lv)
    RecyclerView lv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    List<TurnoverResponse.TurnoverOneDay> days;
    EmployeeTurnoverAdapter adapter;
    private String title;


    /**
     * The bundle is expected to carry the title under "COMMON_TITLE": onViewCreated reads it, and
     * OnLoadingSuccess compares it to choose the display mode.
     */
    public static TurnoverFragment newInstance(Bundle bundle) {
        TurnoverFragment turnoverFragment = new TurnoverFragment();
        turnoverFragment.setArguments(bundle);
        return turnoverFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_turnover;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("COMMON_TITLE");
        }
        lv.setLayoutManager(new LinearLayoutManager(context));
        lv.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(context, R.color.line)));
        // Only pull-down refresh is used; each successful load replaces the whole list rather than
        // appending a page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadTurnover();
            }
        });
        // Starts the first load without a user pull, through the listener set just above.
        refreshLayout.startRefresh();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends the refresh animation started by startRefresh or by a pull.
        refreshLayout.finishRefreshing();
    }

    @Override
    public void OnLoadingSuccess(Object obj) {
        TurnoverResponse response = (TurnoverResponse) obj;
        // The adapter and its display mode are fixed by the first successful response. Later
        // responses replace the contents of the adapter's list and notify.
        if (adapter == null) {
            days = response.getList();
            boolean showAmount = false;
            // A title equal to the turnover-detail string shows whole order counts. Any other
            // title makes the adapter show formatted amounts.
            if (!title.equals(getString(R.string.title_turnover_detal))) {
                showAmount = true;
            }
            adapter = new EmployeeTurnoverAdapter(context, days, showAmount);
            lv.setAdapter(adapter);
        } else {
            // days is the same list object that was handed to the adapter's constructor, so it is
            // emptied and refilled in place before notifying.
            days.clear();
            days.addAll(response.getList());
            adapter.notifyDataSetChanged();
        }
    }
}
