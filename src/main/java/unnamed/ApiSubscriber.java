package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import net.selderix.mcxd.bean.response.Response;

/**
 * Observer of one back-office reply. A successful reply (or code 6040, a warning that comes with
 * the result) goes to onSuccess; any other code to onFailure, a failed call to onErrorMessage.
 * The view, when given, shows the error messages. onFinally runs when the call ends either way.
 */
public abstract class ApiSubscriber<T extends Response> implements Observer<T> {

    private final BaseView baseView;
    /**
     * The last reply, also when it failed.
     */
    protected T data;

    public ApiSubscriber(BaseView view) {
        this.baseView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        data = t;
        if (t.isSuccess() || t.getCode() == 6040) {
            onSuccess(t);
        } else {
            onFailure(t.getCode(), t.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        onErrorMessage(e.getMessage());
        onFinally();
    }

    @Override
    public void onComplete() {
        onFinally();
    }

    public abstract void onSuccess(T t);

    public void onFailure(int code, String msg) {
        onErrorMessage(msg);
    }

    public void onErrorMessage(String message) {
        if (baseView != null && message != null) {
            baseView.showErrorMessage(message);
        }
    }

    public void onFinally() {
    }
}
