/*
 * Shows one customer's profile on two pages, order history and details, switched by a segmented
 * control that is kept in step with the pager. onCreate reads the customer id and builds the pager
 * before the refresh layout, because the refresh setup targets the history fragment's list; it
 * then starts a refresh. Each refresh or load-more asks the presenter for one page of details, and
 * onGetDetailSuccess either replaces or extends the order list. Event-bus messages update the
 * shown customer after an edit and set which pull gestures each page allows. Closing the screen
 * posts the last loaded customer.
 */
package net.selderix.mcxd.ui.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.udesk.R;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.response.CustomerDetailResponse;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import net.selderix.mcxd.ui.widget.refreshLayout.LoadingMoreView;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

import unnamed.CustomerDetailPresenter;
import unnamed.CustomerDetailView;
import unnamed.EventBus;
import unnamed.CodeDataHolder;
import unnamed.FlutterEvent;
import unnamed.FlutterKey;
import unnamed.JumpCheckHelper;
import unnamed.PageState;
import unnamed.RefreshListener;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * Customer detail activity
 * View: {@link CustomerDetailView}
 * Presenter: {@link CustomerDetailPresenter}
 */
public class CustomerDetailActivity extends MvpBaseActivity<CustomerDetailPresenter> implements CustomerDetailView {
    @BindView(R.id.change) TextView change;
    @BindView(R.id.toolbar) ToolbarShadowCompat toolbar;
    @BindView(R.id.refreshLayout) RefreshLayout refreshLayout;
    @BindView(R.id.vip) TextView vip;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.rb_history) RadioButton rbHistory;
    @BindView(R.id.rb_detail) RadioButton rbDetail;
    @BindView(R.id.segment) SegmentedGroup segment;
    @BindView(R.id.viewpager) ViewPager viewpager;

    /**
     * Read from CUSTOMER_ID; stays 0 if the extra is absent, and is sent unchanged with every
     * details request.
     */
    private long customerId;
    /**
     * One list handed to the history fragment on every update: emptied on a first-page result and
     * extended on load-more.
     */
    private ArrayList<OrderDetail> orderDetails;
    private CustomerHistoryFragment historyFragment;
    private CustomerDetailFragment detailFragment;
    private Customer customer;

    /**
     * Latest refresh mode for each page, keyed by the pair's first element, so switching tabs can
     * restore that page's pull-down and load-more settings.
     */
    private Map<PageState, Pair<PageState, PageState>> pageStates = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_detail;
    }

    /**
     * Page of details last requested; refresh resets it to 1 and each load-more adds 1 before
     * requesting, so loads go 1, 2, 3 and so on.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderDetails = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("CUSTOMER_ID")) {
                customerId = intent.getLongExtra("CUSTOMER_ID", 0);
            }
        }
        subscribeEvents();
        setToolBar(toolbar, R.string.profile);
        setupPager();
        bindChangeClick();
        setupSegment();
        setupRefresh();
        // Fires onRefresh, which loads page 1 and fills the header on success.
        refreshLayout.startRefresh();
    }

    @Override
    public void onEventReceived(int what, CodeDataHolder message) {
        super.onEventReceived(what, message);
        // Event 10020 carries an edited customer; the header and the detail page are redrawn from
        // it without reloading the order list.
        if (what == 10020) {
            customer = (Customer) message.getData();
            detailFragment.showCustomer(customer);
            name.setText(customer.getName());
            vip.setText(customer.getVipString());
        } else if (what == 100101) {
            // Event 100101 carries a (page, mode) pair. The pair is stored, but only the mode of
            // the currently checked page is applied, so a message for the hidden page waits until
            // that tab is chosen.
            Pair<PageState, PageState> pair = ((Pair<PageState, PageState>) message.getData());
            pageStates.put(pair.first, pair);
            setRefreshState();
        }
    }

    /**
     * Applies the stored mode of whichever page the segment shows: history maps to STATE_PAGE_ONE
     * and details to STATE_PAGE_TWO. Nothing changes if no mode has been stored yet for that page.
     */
    public void setRefreshState() {
        int checkId = segment.getCheckedRadioButtonId();
        if (checkId == R.id.rb_history) {
            applyRefreshState(PageState.STATE_PAGE_ONE);
        } else if (checkId == R.id.rb_detail) {
            applyRefreshState(PageState.STATE_PAGE_TWO);
        }
    }

    private void applyRefreshState(PageState pageState) {
        Pair<PageState, PageState> pair = pageStates.get(pageState);
        if (pair == null) return;

        // Down allows only pull-to-refresh, up allows only load-more, down-up allows both, and any
        // other mode disables both gestures.
        if (pair.second == PageState.STATE_PAGE_REFRESH_DOWN) {//下拉刷新
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
        } else if (pair.second == PageState.STATE_PAGE_REFRESH_UP) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
        } else if (pair.second == PageState.STATE_PAGE_REFRESH_DOWN_UP) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onGetDetailSuccess(CustomerDetailResponse detailResponse, boolean clear) {
        // clear marks a first-page result: the list is emptied, and the header and detail page are
        // taken from the returned client before the page's orders are added. Otherwise the orders
        // are appended and only the load-more indicator is closed.
        if (clear) {
            orderDetails.clear();
            customer = detailResponse.getClient();
            detailFragment.showCustomer(customer);
            historyFragment.setDebt(customer.getDebt());
            name.setText(customer.getName());
            vip.setText(customer.getVipString());
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        orderDetails.addAll(detailResponse.getInfo());
        historyFragment.setOrderList(orderDetails);
    }


    private void setupPager() {
        List fragmentList = new ArrayList<>();
        historyFragment = new CustomerHistoryFragment();
        detailFragment = new CustomerDetailFragment();
        fragmentList.add(historyFragment);
        fragmentList.add(detailFragment);
        // setup view pagers
        BaseFragmentPagerAdapter mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, null);
        viewpager.setAdapter(mAdapter);
    }


    private void setupRefresh() {
        refreshLayout.setHeaderView(new ProgressLayout(context));
        refreshLayout.setBottomView(new LoadingMoreView(context));
        // The history list is the view that the refresh gestures act on.
        if (historyFragment != null)
            refreshLayout.setTargetView(historyFragment.getRecyclerView());
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                presenter.loadDetails(customerId, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadDetails(customerId, page);
            }
        });
        //禁止嵌套滑动
        refreshLayout.setNestedScrollingEnabled(false);

        // Until a page mode arrives, only pull-to-refresh is allowed, so load-more cannot start
        // before the first load.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScroll(false);

    }

    private void setupSegment() {
        NavAndPagerListener listener = new NavAndPagerListener(this, segment, viewpager);
        segment.setOnCheckedChangeListener(listener);
        viewpager.addOnPageChangeListener(listener);
        // Checking history first also selects page 0 through the shared listener.
        segment.check(R.id.rb_history);
    }

    private void bindChangeClick() {
        // throttleFirst passes the first tap and drops any further taps within 500 ms, so a quick
        // double tap opens the editor only once.
        getSubscriptions().add(RxView.clicks(change)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onChangeClick)
        );
    }

    private void onChangeClick(Object v) throws Exception {
        new JumpCheckHelper().onCustomerEditClick(context, String.valueOf(customerId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The customer posted is whatever was last loaded or received, or null if nothing was
        // loaded.
        EventBus.getInstance().post(new CodeDataHolder(10019, customer));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 1537 whose map holds the client update key, err "0" and the
        // edit event triggers a reload; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1537) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                HashMap result = (HashMap) bundle.getSerializable("_flutter_result_");
                if (result != null) {
                    if (FlutterKey.CLIENT_AIR_UPDATE.getValue().equals(result.get("key")) &&
                            "0".equals(result.get("err")) &&
                            FlutterEvent.EDIT.getValue().equals(result.get("event"))) {
                        refreshLayout.startRefresh();
                    }

                }
            }

        }
    }

    @Override
    public void onMaxNum() {

    }
}
