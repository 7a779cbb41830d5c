package unnamed;

public abstract class BasePresenter2<V> implements Presenter<V> {
    protected V view;
    protected bqd subscriptions2;

    /**
     * Each attach starts a new subscriptions2.
     */
    @Override
    public void attachView(V v) {
        subscriptions2 = new bqd();
        view = v;
    }

    /**
     * After onCancel the view is null, so responses that arrive later must check it.
     */
    @Override
    public void onCancel() {
        if (subscriptions2 != null) {
            subscriptions2.c();
            subscriptions2 = null;
        }
        view = null;
    }
}
