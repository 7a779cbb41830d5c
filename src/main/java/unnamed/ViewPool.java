package unnamed;

import android.view.View;

import java.util.ArrayDeque;

/**
 * Reuses views of one kind: obtain gives a recycled view, or a new one from create; recycle takes
 * a view back for the next obtain; the caller removes it from its parent.
 */
public abstract class ViewPool {
    private final ArrayDeque<View> pool = new ArrayDeque<>();

    public abstract View create();

    public View obtain() {
        View view = pool.poll();
        return view != null ? view : create();
    }

    public void recycle(View view) {
        pool.push(view);
    }
}
