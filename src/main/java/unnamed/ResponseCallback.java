package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a combined result (several replies in one item): the item goes to onResult, a failed
 * call to the view's error message.
 */
public abstract class ResponseCallback implements Observer<Object> {

    private final BaseView baseView;

    public ResponseCallback(BaseView view) {
        this.baseView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        onResult(o);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (baseView != null && e.getMessage() != null) {
            baseView.showErrorMessage(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Handles the item.
     */
    public abstract void onResult(Object obj);
}
