package unnamed;

import android.view.View;

import java.util.ArrayDeque;

/**
 * Reuses the item views of a list built by hand: obtainView gives a recycled view, or a new one
 * from createView; recycleView takes a view back; the caller removes it from its parent.
 */
public abstract class ItemViewCreator {
    private final ArrayDeque<View> pool = new ArrayDeque<>();

    public abstract View createView();

    public View obtainView() {
        View view = pool.poll();
        return view != null ? view : createView();
    }

    public void recycleView(View view) {
        pool.push(view);
    }
}
