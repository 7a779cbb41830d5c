/*
 * Drives the advance-order screen: each public method builds request parameters, calls an API
 * through ApiClient2 with RxUtils' IO scheduling, and reports the outcome to the AdvanceOrderView.
 * The cart customer held by CartManager is the shared state. It supplies the client id for the
 * order and customer requests, and onCustomerLoadFinished may replace it with the server copy.
 * Each subscription is added to subscriptions2 before the ProgressSubscriber's own onSubscribe
 * runs.
 */
package unnamed;

import net.selderix.mcxd.bean.MicroCompanyResponse;
import net.selderix.mcxd.bean.response.AdvanceOrderResponse;
import net.selderix.mcxd.bean.response.CustomerResponse;
import io.reactivex.disposables.Disposable;

public class AdvanceOrderPresenter extends BasePresenter2<AdvanceOrderView> {

    /**
     * Fetches the advance orders of the current cart customer and passes the returned list
     * unchanged to the view; no failure handler is overridden here.
     */
    public void onRetry() {
        long id = CartManager.getInstance().getCustomer().getId();
        ApiClient2.getOrderApi().getAdvanceOrders(new ApiClient2.ApiParams().putLong("client_id", id).getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<AdvanceOrderResponse>(view) {
                    @Override
                    public void onSuccess(AdvanceOrderResponse advanceOrderResponse) {
                        view.showAdvanceOrders(advanceOrderResponse.getList());
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the disposable keeps this request among the presenter's
                        // tracked subscriptions.
                        subscriptions2.add(disposable);
                        super.onSubscribe(disposable);
                    }
                });
    }

    /**
     * Searches micro-company records by country and search code, stores the result in
     * AppSettingsStore and maps it to a status code for the view. The code is 1 when the result
     * status is exactly "active", 2 for any other status (including null, since the literal is the
     * receiver of equals) and 0 when the request fails; for example, status "inactive" stores the
     * result and shows 2.
     */
    public void loadMicroCompany(String country, String searchCode){
        ApiClient2.ApiParams apiParams = new ApiClient2.ApiParams();
        apiParams.putString("country", country);
        apiParams.putString("search_code", searchCode);
        ApiClient2.getCustomerService().searchMicroCompany(apiParams.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<MicroCompanyResponse>(view) {
                    @Override
                    public void onSuccess(MicroCompanyResponse microCompanyResponse) {
                        AppSettingsStore.INSTANCE.setCustomerMicro(microCompanyResponse.getResult());
                        int type = "active".equals(microCompanyResponse.getResult().getStatus()) ? 1 : 2;
                        view.showCompanyStatus(type);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showCompanyStatus(0);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscriptions2.add(disposable);
                        super.onSubscribe(disposable);
                    }
                });
    }

    /**
     * Refreshes the cart customer from the server by its id. The local customer is replaced only
     * when the response reports success and carries a customer, but the view's
     * onCustomerLoadFinished runs on success and failure alike.
     */
    public void onCustomerLoadFinished(){
        ApiClient2.ApiParams apiParams = new ApiClient2.ApiParams();
        apiParams.putString("id", String.valueOf(CartManager.getInstance().getCustomer().getId().longValue()));
        ApiClient2.getCustomerService().getCustomer(apiParams.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<CustomerResponse>(view) {
                    @Override
                    public void onSuccess(CustomerResponse customerResponse) {
                        if (customerResponse.isSuccess() && customerResponse.customer != null) {
                            CartManager.getInstance().setCustomer(customerResponse.customer);
                        }
                        view.onCustomerLoadFinished();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onCustomerLoadFinished();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        subscriptions2.add(disposable);
                        super.onSubscribe(disposable);
                    }
                });
    }
}
