package unnamed;

import net.selderix.mcxd.bean.response.Response;

public class UnbindPresenter extends BaseHttpPresenter<UnbindView> {

  public void unbind() {
    ApiClient2.getUserService().unbind(new ApiClient2.ApiParams().build())
        .a(RxUtils.applyIoSchedulers())
        .c(new ProgressSubscriber<Response>(view) {
          @Override
          public void onSuccess(Response response) {
            onFinally();
            UnbindPresenter.this.view.onUnBindSuccess();
          }
        });
  }
}
