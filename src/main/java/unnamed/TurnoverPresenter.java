package unnamed;

import net.selderix.mcxd.bean.response.TurnoverResponse;

public class TurnoverPresenter extends BaseHttpPresenter<BaseLoadingView> {

  public void loadTurnover() {
    ApiClient2.getUserService().getTurnover(new ApiClient2.ApiParams().build())
        .a(RxUtils.applyIoSchedulers())
        .c(new LoadingSubscriber<TurnoverResponse>(view) {
          @Override
          public void onSuccess(TurnoverResponse response) {
            TurnoverPresenter.this.view.OnLoadingSuccess(response);
          }

          @Override
          public void a(bqe d) {
            TurnoverPresenter.this.subscriptions2.a(d);
            super.a(d);
          }

        });
  }
}
