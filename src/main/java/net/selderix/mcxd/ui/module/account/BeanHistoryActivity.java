/*
 * Shows a paged list of bean history records under a toolbar. onCreate sets up the toolbar, a
 * linear list with dividers, an adapter over beanHistoryList and a refresh layout. That layout's
 * pull-to-refresh and load-more events call presenter.load(true) and presenter.load(false), and
 * onCreate starts a refresh at once. Results arrive through onSuccess, which replaces the list for
 * a first page and appends to it otherwise. hideLoading ends both the refresh and load-more
 * indicators. The adapter is built over the same list instance that onSuccess changes in place, so
 * new rows show after notifyDataSetChanged.
 */
package net.selderix.mcxd.ui.module.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.udesk.R;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selderix.mcxd.bean.response.RetBean;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.ToolbarShadowCompat;
import com.solriro.common.widget.DividerItemDecoration;
import net.selderix.mcxd.ui.widget.refreshLayout.LoadingMoreView;
import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

import unnamed.BeanHistoryPresenter;
import unnamed.BeanHistoryView;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RefreshListener;

public final class BeanHistoryActivity extends MvpBaseActivity<BeanHistoryPresenter> implements BeanHistoryView {
    private BeanHistoryAdapter beanHistoryAdapter;
    /**
     * Maps view id to View for _$_findCachedViewById. It is created lazily on the first lookup and
     * stays null until then.
     */
    private HashMap cachedViews;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.toolbarShadowCompat)
    public ToolbarShadowCompat toolbarShadowCompat;
    /**
     * Handed to the adapter in onCreate and then only mutated in place by onSuccess, so the
     * adapter and the activity keep working on one list.
     */
    private List<RetBean.BeanHistory> beanHistoryList = new ArrayList();

    /**
     * The getters throw UninitializedPropertyAccessException while the bound field is null, which
     * is the case before binding and after unbind clears it.
     */
    public final ToolbarShadowCompat getToolbarShadowCompat() {
        ToolbarShadowCompat toolbarShadowCompat = this.toolbarShadowCompat;
        if (toolbarShadowCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarShadowCompat");
        }
        return toolbarShadowCompat;
    }

    public final void setToolbarShadowCompat(ToolbarShadowCompat toolbarShadowCompat) {
        // The setters reject null through checkParameterIsNotNull, which throws, so these fields
        // can only be cleared by the binding's unbind.
        Intrinsics.checkParameterIsNotNull(toolbarShadowCompat, "<set-?>");
        this.toolbarShadowCompat = toolbarShadowCompat;
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        return recyclerView;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        this.recyclerView = recyclerView;
    }

    public final RefreshLayout getRefreshLayout() {
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        return refreshLayout;
    }

    public final void setRefreshLayout(RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "<set-?>");
        this.refreshLayout = refreshLayout;
    }

    /**
     * Stays null until onCreate builds the adapter. Callers, including onSuccess, must allow for
     * that.
     */
    public final BeanHistoryAdapter getBeanHistoryAdapter() {
        return this.beanHistoryAdapter;
    }

    public final void setBeanHistoryAdapter(BeanHistoryAdapter beanHistoryAdapter) {
        this.beanHistoryAdapter = beanHistoryAdapter;
    }

    public final List<RetBean.BeanHistory> getBeanHistoryList() {
        return this.beanHistoryList;
    }

    public final void setBeanHistoryList(List<RetBean.BeanHistory> beanHistoryList) {
        Intrinsics.checkParameterIsNotNull(beanHistoryList, "<set-?>");
        this.beanHistoryList = beanHistoryList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The bound view fields are read right after super.onCreate, so they must be filled by
        // then. If they are not, each null check below throws.
        super.onCreate(bundle);
        ToolbarShadowCompat toolbarShadowCompat = this.toolbarShadowCompat;
        if (toolbarShadowCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarShadowCompat");
        }
        setToolBar((Toolbar) toolbarShadowCompat, getString(R.string.title_bean_history));
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        // Adds a divider decoration drawn in the R.color.line colour between list rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(this.context, R.color.line)));
        Context context = this.context;
        // Throws if the inherited context is null. The adapter needs a non-null context.
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        // The adapter gets beanHistoryList itself, which is why onSuccess only clears and adds
        // instead of assigning a new list.
        this.beanHistoryAdapter = new BeanHistoryAdapter(context, this.beanHistoryList);
        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        recyclerView.setAdapter(this.beanHistoryAdapter);
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        // Load-more is enabled with auto-load, so reaching the bottom of the list fires onLoadMore
        // without a pull.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        refreshLayout.setHeaderView(new ProgressLayout(this.context));
        refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        refreshLayout.setBottomView(new LoadingMoreView(this.context));
        refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        refreshLayout.setAutoLoadMore(true);
        refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        // A refresh asks the presenter for the first page with load(true). Load-more asks for the
        // next page with load(false).
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                Intrinsics.checkParameterIsNotNull(layout, "refreshLayout");
                presenter.load(true);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                presenter.load(false);
            }
        });
        refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        // Starting a refresh here requests the first page as the screen opens, without the user
        // pulling.
        refreshLayout.startRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bean_history;
    }

    @Override
    public void hideLoading() {
        RefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        refreshLayout.finishRefreshing();
        refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onSuccess(boolean isFirstPage, List<RetBean.BeanHistory> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        if (isFirstPage) {
            this.beanHistoryList.clear();
        }
        this.beanHistoryList.addAll(list);
        BeanHistoryAdapter beanHistoryAdapter = this.beanHistoryAdapter;
        if (beanHistoryAdapter != null) {
            beanHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty: results come in through onSuccess instead.
     */
    @Override
    public void OnLoadingSuccess(Object obj) {
    }

    /**
     * Left empty because the refresh layout's own indicators show loading.
     */
    @Override
    public void showLoading() {
    }

    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    /**
     * On a cache miss the view comes from findViewById and is stored even when it is null. A
     * stored null counts as a miss, so the next call looks it up again.
     */
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
