/*
 * On every scroll callback, reports whether the RecyclerView's list is fully shown, at its top, at
 * its bottom or in between, posting that state paired with the stored PageState on EventBus under
 * code 100101. Nothing is posted when the PageState is null, and the layout manager must be a
 * LinearLayoutManager because of the cast.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageScrollListener extends RecyclerView.OnScrollListener {
    private final PageState pageState;

    public PageScrollListener(PageState pageState) {
        this.pageState = pageState;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        if (pageState != null) {
            // Only completely visible items count. Example: 8 items with positions 0 to 7 all
            // fully shown give DOWN_UP; an empty list reports -1 for both ends, fails the first
            // two checks and matches this third one, giving UP.
            if (firstVisibleItem == 0 && lastVisibleItem == layoutManager.getItemCount() - 1) {
                EventBus.getInstance().post(new CodeDataHolder(100101, new Pair<>(pageState, PageState.STATE_PAGE_REFRESH_DOWN_UP)));
            } else if (firstVisibleItem == 0) {
                EventBus.getInstance().post(new CodeDataHolder(100101, new Pair<>(pageState, PageState.STATE_PAGE_REFRESH_DOWN)));
            } else if (lastVisibleItem == layoutManager.getItemCount() - 1) {
                EventBus.getInstance().post(new CodeDataHolder(100101, new Pair<>(pageState, PageState.STATE_PAGE_REFRESH_UP)));
            } else {
                EventBus.getInstance().post(new CodeDataHolder(100101, new Pair<>(pageState, PageState.STATE_PAGE_REFRESH_IDLE)));
            }
        }
    }

}
