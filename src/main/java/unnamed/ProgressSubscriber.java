/*
 * Wraps an API call so the view's progress indicator appears when the call is subscribed and is
 * hidden again in onFinally; with a null view neither happens.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import net.selderix.mcxd.bean.response.Response;

/**
 * ApiSubscriber that shows the view's progress while the call runs.
 */
public abstract class ProgressSubscriber<T extends Response> extends ApiSubscriber<T> {

    private final BaseView progressView;

    public ProgressSubscriber(BaseView view) {
        super(view);
        this.progressView = view;
    }

    /**
     * Does not call super.onSubscribe, so starting the progress is all this step does.
     */
    @Override
    public void onSubscribe(Disposable d) {
        if (progressView != null) {
            progressView.showProgress();
        }
    }

    @Override
    public void onFinally() {
        if (progressView != null) {
            progressView.hideProgress();
        }
    }
}
