/*
 * Fetches turnover data with empty request parameters and passes the whole response to the view's
 * OnLoadingSuccess. LoadingSubscriber drives the loading indicators, and the subscription is
 * recorded in subscriptions2.
 */
package unnamed;

import net.selderix.mcxd.bean.response.TurnoverResponse;
import io.reactivex.disposables.Disposable;

public class TurnoverPresenter extends BasePresenter2<LoadingView2> {

  public void loadTurnover() {
    ApiClient2.getUserService().getTurnover(new ApiClient2.ApiParams().build())
        .compose(RxUtils.applyIoSchedulers())
        .subscribe(new LoadingSubscriber<TurnoverResponse>(view) {
          @Override
          public void onSuccess(TurnoverResponse response) {
            TurnoverPresenter.this.view.OnLoadingSuccess(response);
          }

          @Override
          public void onSubscribe(Disposable d) {
            TurnoverPresenter.this.subscriptions2.add(d);
            // Forwarded after being recorded, so the base subscriber's own subscribe handling
            // still runs.
            super.onSubscribe(d);
          }

        });
  }
}
