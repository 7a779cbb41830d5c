/*
 * Loads a client's unpaid orders and pays a chosen set of them in one request, reporting each
 * outcome to the attached view. buildPosPayment turns the tender list into the JSON string that
 * commitUnPaidOrders expects as posPayment, so callers build that string first. Both requests go
 * through a progress subscriber tied to the view and are registered with the presenter's
 * disposables so that onCancel stops them.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.UnPaidOrder;
import net.selderix.mcxd.bean.response.CashOrderResponse;
import net.selderix.mcxd.bean.response.TListResponse;
import io.reactivex.disposables.Disposable;

public class UnPaidOrderPresenter extends BasePresenter2<UnPaidOrderView> {

    public void loadUnPaidOrders(long clientId) {
        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putLong("client_id", clientId);
        params.putString("order_type", "all_order");
        ApiClient2.getOrderApi().getUnPaidOrders(params.getParams()).compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<TListResponse<UnPaidOrder>>(view) {
                    @Override
                    public void onSuccess(TListResponse<UnPaidOrder> response) {
                        view.onGetUnPaidOrdersSuccess(response.getList());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    public void commitUnPaidOrders(long clientId, String posPayment, String doIds, String tag, String remark) {
        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putString("client_id", String.valueOf(clientId));
        params.putString("pos_payment", posPayment);
        // doIds is sent unchanged as doc_ids, so the caller formats the order id list.
        params.putString("doc_ids", doIds);
        params.putString("tag", tag);
        params.putString("remark", remark);
        ApiClient2.getOrderApi().payUnPaidOrders(params.getParams()).compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<CashOrderResponse>(view) {
                    @Override
                    public void onSuccess(CashOrderResponse response) {
                        view.onCommitSuccess(response.getDoc_id());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Only tenders with a nonzero amount are serialized. For example, tenders of 50, 0 and 20 give
     * a two-element JSON array without the zero one.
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
}
