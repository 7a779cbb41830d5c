/*
 * Fetches commission data with empty request parameters and passes the whole response to the
 * view's OnLoadingSuccess. LoadingSubscriber drives the loading indicators, and the subscription
 * is recorded in subscriptions2.
 */
package unnamed;

import net.selderix.mcxd.bean.response.CommissionResponse;
import io.reactivex.disposables.Disposable;

public class CommissionPresenter extends BasePresenter2<LoadingView2> {

  public void loadCommission() {
    ApiClient2.getUserService().getCommission(new ApiClient2.ApiParams().build())
        .compose(RxUtils.applyIoSchedulers())
        .subscribe(new LoadingSubscriber<CommissionResponse>(view) {
          @Override
          public void onSuccess(CommissionResponse response) {
            CommissionPresenter.this.view.OnLoadingSuccess(response);
          }

          @Override
          public void onSubscribe(Disposable d) {
            CommissionPresenter.this.subscriptions2.add(d);
            // Forwarded after being recorded, so the base subscriber's own subscribe handling
            // still runs.
            super.onSubscribe(d);
          }
        });
  }
}
