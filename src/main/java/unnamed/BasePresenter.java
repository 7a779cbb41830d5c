/*
 * Base presenter that holds the view weakly and collects subscriptions in a disposable set.
 * attachView creates the set only if it is absent. detachView clears the set and drops both, so
 * getView and getSubscription return null until the next attach.
 */
package unnamed;

import java.lang.ref.WeakReference;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Mvp Presenter基类
 */
public class BasePresenter<V> {

    private WeakReference<V> viewRef;
    private CompositeDisposable subscription;

    public void attachView(V view) {

        if (subscription == null) {
            subscription = new CompositeDisposable();
        }
        this.viewRef = new WeakReference<>(view);
    }

    public CompositeDisposable getSubscription() {
        return subscription;
    }

    public void detachView() {
        viewRef = null;
        if (subscription != null) {
            subscription.clear();
            subscription = null;
        }
    }

    public V getView() {

        return viewRef == null ? null : viewRef.get();
    }
}
