/*
 * Shows the view's loading indicator when the call is subscribed and hides it in onFinally; with a
 * null view both steps are skipped.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import net.selderix.mcxd.bean.response.Response;

/**
 * ApiSubscriber that shows the view's loading state while the call runs.
 */
public abstract class LoadingSubscriber<T extends Response> extends ApiSubscriber<T> {

    private final LoadingView2 loadingView;

    public LoadingSubscriber(LoadingView2 view) {
        super(view);
        this.loadingView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override
    public void onFinally() {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }
}
