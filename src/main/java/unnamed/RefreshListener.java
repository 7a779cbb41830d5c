package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.selderix.mcxd.ui.widget.refreshLayout.RefreshLayout;

/**
 * Refresh and load-more listener for the app's RefreshLayout. Screens override
 * onRefresh(RefreshLayout) and onLoadMore(RefreshLayout); the library's events arrive here with
 * the layout as its RefreshLayout. The other hooks do nothing unless overridden.
 */
public class RefreshListener extends RefreshListenerAdapter {

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        onRefreshBegin();
        onRefresh((RefreshLayout) refreshLayout);
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        onLoadMoreBegin();
        onLoadMore((RefreshLayout) refreshLayout);
    }

    @Override
    public void onFinishRefresh() {
        onRefreshFinish();
    }

    @Override
    public void onFinishLoadMore() {
        onLoadMoreFinish();
    }

    public void onRefresh(RefreshLayout refreshLayout) {
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    public void onPullCancel(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onScroll(TwinklingRefreshLayout refreshLayout, float scrollY) {
    }

    public void onRefreshBegin() {
    }

    public void onLoadMoreBegin() {
    }

    public void onRefreshFinish() {
    }

    public void onLoadMoreFinish() {
    }
}
