/*
 * Presenter base that holds the attached view and a disposable container; attachView must be
 * called before any request, and onCancel disposes pending work and drops the view.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter2<V> implements Presenter<V> {
    protected V view;
    protected CompositeDisposable subscriptions2;

    @Override
    public void attachView(V v) {
        subscriptions2 = new CompositeDisposable();
        view = v;
    }

    @Override
    public void onCancel() {
        if (subscriptions2 != null) {
            subscriptions2.clear();
            subscriptions2 = null;
        }
        view = null;
    }
}
