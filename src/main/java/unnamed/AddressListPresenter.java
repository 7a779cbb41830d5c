/*
 * Loads the address list for one client id and hands the whole response to a LoadingView2. The
 * request runs through RxUtils.applyIoSchedulers, and a LoadingSubscriber built on the view
 * receives it; only the success path is overridden here.
 */
package unnamed;

import net.selderix.mcxd.bean.CustomerAddress;
import net.selderix.mcxd.bean.response.TListResponse;
import io.reactivex.disposables.Disposable;

public class AddressListPresenter extends BasePresenter2<LoadingView2> {

    public void loadAddresses(String clientId) {
        ApiClient2.getCustomerService()
                .getAddressList(new ApiClient2.ApiParams()
                        .putString("client_id", clientId)
                        .getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new LoadingSubscriber<TListResponse<CustomerAddress>>(view) {
                    @Override
                    public void onSuccess(TListResponse<CustomerAddress> response) {
                        view.OnLoadingSuccess(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the disposable before the base handling keeps this request with
                        // the presenter's other subscriptions.
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

}
