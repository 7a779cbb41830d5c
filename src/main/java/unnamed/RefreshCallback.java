/*
 * Base listener for refresh and load-more events whose methods all do nothing, so subclasses
 * override only the events they need. Each overload is independent and does not call the other.
 */
package unnamed;

import com.solriro.common.refreshLayout.RefreshLayout;

public class RefreshCallback {


    public void onRefreshStart() {
    }

    public void onRefreshStart(RefreshLayout refreshView) {

    }

    public void onLoadMoreStart() {

    }

    public void onLoadMoreStart(RefreshLayout layout) {

    }

    public void onRefreshEnd() {

    }

    public void onLoadMoreEnd() {

    }
}
