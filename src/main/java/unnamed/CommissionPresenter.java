package unnamed;

import net.selderix.mcxd.bean.response.CommissionResponse;

public class CommissionPresenter extends BaseHttpPresenter<BaseLoadingView> {

  public void loadCommission() {
    ApiClient2.getUserService().getCommission(new ApiClient2.ApiParams().build())
        .a(RxUtils.applyIoSchedulers())
        .c(new LoadingSubscriber<CommissionResponse>(view) {
          @Override
          public void onSuccess(CommissionResponse response) {
            CommissionPresenter.this.view.OnLoadingSuccess(response);
          }

          @Override
          public void a(bqe d) {
            CommissionPresenter.this.subscriptions2.a(d);
            super.a(d);
          }
        });
  }
}
