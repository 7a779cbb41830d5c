/*
 * Sends an unbind request with no parameters and tells an UnbindView2 when it succeeds.
 */
package unnamed;

import net.selderix.mcxd.bean.response.Response;

public class UnbindPresenter2 extends BasePresenter2<UnbindView2> {


    public void unbind() {
        ApiClient2.getUserService()
                .unbind(new ApiClient2.ApiParams()
                .getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<Response>(view) {
                    @Override
                    public void onSuccess(Response response) {
                        // onFinally runs before the view callback; failures get only the
                        // ProgressSubscriber's own handling.
                        onFinally();
                        view.onUnBindSuccess();
                    }
                });
    }
}
