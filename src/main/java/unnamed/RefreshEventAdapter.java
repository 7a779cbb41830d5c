package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The library's listener with start and end hooks for refresh and load-more, as the common
 * RefreshLayout forwards them to its RefreshCallback.
 */
public class RefreshEventAdapter extends RefreshListenerAdapter {

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        onRefreshStart();
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        onLoadMoreStart();
    }

    @Override
    public void onFinishRefresh() {
        onRefreshEnd();
    }

    @Override
    public void onFinishLoadMore() {
        onLoadMoreEnd();
    }

    public void onRefreshStart() {
    }

    public void onLoadMoreStart() {
    }

    public void onRefreshEnd() {
    }

    public void onLoadMoreEnd() {
    }
}
