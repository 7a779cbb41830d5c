package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import net.selderix.mcxd.bean.response.Response;

/**
 * Observer of a background reply with no view: success goes to onSuccess, any other code to
 * onFailure; failed calls are only logged.
 */
public abstract class ApiObserver<T extends Response> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t.isSuccess()) {
            onSuccess(t);
        } else {
            onFailure(t.getCode(), t.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }

    /**
     * Handles a successful reply.
     */
    public void onSuccess(T t) {
    }

    public void onFailure(int code, String msg) {
    }
}
