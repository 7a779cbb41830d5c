/*
 * Submits a cash order for a client and refreshes the current cart customer from the server.
 * commitOrder serializes the nonzero tenders into pos_payment and adds the tag, the remark and an
 * optional seller id. When a response arrives it passes the tenders to the cart manager, and on
 * success it passes the new document id to the view. A failure with code 6050 goes to a dedicated
 * debt-limit callback instead of the generic error path. Both requests run through a progress
 * subscriber bound to the view and register with the presenter's disposables.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.response.CashOrderResponse;
import net.selderix.mcxd.bean.response.CustomerResponse;
import io.reactivex.disposables.Disposable;

public class PlaceOrderPresenter extends BasePresenter2<PlaceOrderView> {

    public void commitOrder(List<Pay> pays, long clientId, String tag, String remark, String sellerId) {
        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putString("client_id", String.valueOf(clientId));
        params.putString("pos_payment", buildPosPayment(pays));
        params.putString("tag", tag);
        params.putString("remark", remark);
        // The seller id is sent only when it is non-empty, so an empty or null value leaves the
        // field out.
        if (!TextUtils.isEmpty(sellerId)) {
            params.putString("payment_seller_id", sellerId);
        }
        Logger.json(JsonHelper.getGson().toJson(params));
        ApiClient2.getOrderApi().placeCashOrder(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<CashOrderResponse>(view) {
                    @Override
                    public void onSuccess(CashOrderResponse response) {
                        // The tenders are stored before the success check, so they reach the cart
                        // manager even when the response reports failure.
                        CartManager.getInstance().setPayments(pays);
                        if (response.isSuccess()) {
                            onFinally();
                            view.onSuccess(response.getDoc_id());
                        } else {
                            view.showErrorMessage(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorType, String message) {
                        // data报错类型为 debt_limit
                        if (data != null) {
                            // Any other error code falls back to the base subscriber's handling;
                            // when data is null, neither path runs.
                            if (data.getCode() != 6050) {
                                super.onFailure(errorType, message);
                            } else {
                                view.onPlaceOrderCustomerDebtLimit();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });

    }

    /**
     * Zero amounts are filtered out so only used tenders are sent, and an empty result still
     * serializes as an empty JSON array.
     */
    public String buildPosPayment(List<Pay> pays) {
        List<Pay> alist = new ArrayList<>();
        for (Pay pay : pays) {
            if (pay.price.compareTo(BigDecimal.ZERO) != 0) {
                alist.add(pay);
            }
        }
        return JsonHelper.getGson().toJson(alist);
    }

    public void syncCustomer() {
        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        // Needs a customer already set in the cart manager, with a non-null id.
        params.putString("id", String.valueOf(CartManager.getInstance().getCustomer().getId().longValue()));
        Logger.json(JsonHelper.getGson().toJson(params));
        ApiClient2.getCustomerService().getCustomer(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<CustomerResponse>(view) {
                    @Override
                    public void onSuccess(CustomerResponse response) {
                        if (response.isSuccess() && response.customer != null) {
                            CartManager.getInstance().setCustomer(response.customer);
                            view.onSyncCustomerSuccess();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }
}
