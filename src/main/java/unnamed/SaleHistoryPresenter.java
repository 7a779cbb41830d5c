/*
 * Loads one page of a SKU's sale history for the cart's current customer and passes it to a
 * SaleHistoryView. Each load clears subscriptions2 before subscribing, so only the latest page
 * request can answer. Pages hold 20 records; page 1 is reported with isRefreshCall true and every
 * other page with false.
 */
package unnamed;

import net.selderix.mcxd.bean.response.SaleHistoryResponse;
import io.reactivex.disposables.Disposable;

public class SaleHistoryPresenter extends BasePresenter2<SaleHistoryView> {

    public void loadSaleHistory(long skuId, long page) {
        subscriptions2.clear();

        ApiClient2.RequestParams params = new ApiClient2.RequestParams();
        params.putLong("sku_id", skuId);
        // The customer id is unboxed, so a customer with an id must be set in CartManager before
        // loading.
        params.putLong("client_id", CartManager.getInstance().getCustomer().getId().longValue());
        params.putLong("page", page);
        params.putInt("page_num", 20);

        ApiClient2.getGoodsApi().getSaleHistory(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<SaleHistoryResponse>(view) {
                    @Override
                    public void onSuccess(SaleHistoryResponse response) {
                        view.onHistoryResult(response, page == 1L);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }
}
