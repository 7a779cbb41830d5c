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
import kotlin.Metadata;
import unnamed.RefreshListener;

@Metadata(mv = {1, 1, 13}, d1 = "\0j\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010 \n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0012\u0010$\u001a\u00020%2\b\u0010&\u001a\u0004\u0018\u00010'H\u0016J\b\u0010(\u001a\u00020)H\u0016J\b\u0010*\u001a\u00020%H\u0016J\u0012\u0010+\u001a\u00020%2\b\u0010,\u001a\u0004\u0018\u00010-H\u0014J\u001e\u0010.\u001a\u00020%2\u0006\u0010/\u001a\u0002002\f\u00101\u001a\b\u0012\u0004\u0012\u00020\r02H\u0016J\b\u00103\u001a\u00020%H\u0016R\u001c\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR \u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\fX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001e\u0010\u0012\u001a\u00020\u00138\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u001e\u0010\u0018\u001a\u00020\u00198\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001dR\u001e\u0010\u001e\u001a\u00020\u001f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010!\"\u0004\b\"\u0010#\u00a8\u00064", d2 = {"Lnet/selderix/mcxd/ui/module/account/BeanHistoryActivity;", "Lnet/selderix/mcxd/ui/module/base/MvpBaseActivity;", "Lnet/selderix/mcxd/ui/module/account/BeanHistoryPresenter;", "Lnet/selderix/mcxd/ui/module/account/BeanHistoryView;", "()V", "beanHistoryAdapter", "Lnet/selderix/mcxd/ui/module/account/BeanHistoryAdapter;", "getBeanHistoryAdapter", "()Lnet/selderix/mcxd/ui/module/account/BeanHistoryAdapter;", "setBeanHistoryAdapter", "(Lnet/selderix/mcxd/ui/module/account/BeanHistoryAdapter;)V", "beanHistoryList", "", "Lnet/selderix/mcxd/bean/response/RetBean$BeanHistory;", "getBeanHistoryList", "()Ljava/util/List;", "setBeanHistoryList", "(Ljava/util/List;)V", "recyclerView", "Landroidx/recyclerview/widget/RecyclerView;", "getRecyclerView", "()Landroidx/recyclerview/widget/RecyclerView;", "setRecyclerView", "(Landroidx/recyclerview/widget/RecyclerView;)V", "refreshLayout", "Lnet/selderix/mcxd/ui/widget/refreshLayout/RefreshLayout;", "getRefreshLayout", "()Lnet/selderix/mcxd/ui/widget/refreshLayout/RefreshLayout;", "setRefreshLayout", "(Lnet/selderix/mcxd/ui/widget/refreshLayout/RefreshLayout;)V", "toolbarShadowCompat", "Lnet/selderix/mcxd/ui/widget/ToolbarShadowCompat;", "getToolbarShadowCompat", "()Lnet/selderix/mcxd/ui/widget/ToolbarShadowCompat;", "setToolbarShadowCompat", "(Lnet/selderix/mcxd/ui/widget/ToolbarShadowCompat;)V", "OnLoadingSuccess", "", "data", "", "getLayoutId", "", "hideLoading", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onSuccess", "isFirstPage", "", "list", "", "showLoading", "app_firstRelease"})
public final class BeanHistoryActivity extends MvpBaseActivity<BeanHistoryPresenter> implements BeanHistoryView {
    private BeanHistoryAdapter beanHistoryAdapter;
    private HashMap cachedViews;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.toolbarShadowCompat)
    public ToolbarShadowCompat toolbarShadowCompat;
    private List<RetBean.BeanHistory> beanHistoryList = new ArrayList();

    public final ToolbarShadowCompat getToolbarShadowCompat() {
        ToolbarShadowCompat toolbarShadowCompat = this.toolbarShadowCompat;
        if (toolbarShadowCompat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarShadowCompat");
        }
        return toolbarShadowCompat;
    }

    public final void setToolbarShadowCompat(ToolbarShadowCompat toolbarShadowCompat) {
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
        recyclerView.addItemDecoration(new DividerItemDecoration(1, 1, ContextCompat.getColor(this.context, R.color.line)));
        Context context = this.context;
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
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
    public void onSuccess(boolean z, List<RetBean.BeanHistory> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        if (z) {
            this.beanHistoryList.clear();
        }
        this.beanHistoryList.addAll(list);
        BeanHistoryAdapter beanHistoryAdapter = this.beanHistoryAdapter;
        if (beanHistoryAdapter != null) {
            beanHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnLoadingSuccess(Object obj) {
    }

    @Override
    public void showLoading() {
    }

    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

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
