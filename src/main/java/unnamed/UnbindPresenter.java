/*
 * Sends an unbind request with empty parameters through a ProgressSubscriber. On success it calls
 * onFinally first and then tells the view that the unbind succeeded.
 */
package unnamed;

import net.selderix.mcxd.bean.response.Response;

public class UnbindPresenter extends BasePresenter2<UnbindView> {

  public void unbind() {
    ApiClient2.getUserService().unbind(new ApiClient2.ApiParams().build())
        .compose(RxUtils.applyIoSchedulers())
        .subscribe(new ProgressSubscriber<Response>(view) {
          @Override
          public void onSuccess(Response response) {
            onFinally();
            UnbindPresenter.this.view.onUnBindSuccess();
          }
        });
  }
}
