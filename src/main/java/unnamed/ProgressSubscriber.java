package unnamed;

import io.reactivex.disposables.Disposable;
import net.selderix.mcxd.bean.response.Response;

/**
 * ApiSubscriber that shows the view's progress while the call runs.
 */
public abstract class ProgressSubscriber<T extends Response> extends ApiSubscriber<T> {

    public ProgressSubscriber(BaseView view) {
        super(view);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void onFinally() {
        if (view != null) {
            view.hideProgress();
        }
    }
}
