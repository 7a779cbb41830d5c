package unnamed;

import net.selderix.mcxd.bean.response.SaleHistoryResponse;

public class SaleHistoryPresenter extends BasePresenter<SaleHistoryView> {

    /**
     * Pages hold 20 entries for the current cart customer. Page 1 is flagged as a refresh.
     */
    public void loadSaleHistory(long skuId, long page) {
        subscriptions2.c();

        ApiClient2.RequestParams params = new ApiClient2.RequestParams();
        params.putLong("sku_id", skuId);
        params.putLong("client_id", CartManager.getInstance().getCustomer().getId().longValue());
        params.putLong("page", page);
        params.putInt("page_num", 20);

        ApiClient2.getOrderService().getSaleHistory(params.getParams())
                .a(RxSchedulers.applyIoSchedulers())
                .c(new ApiSubscriber<SaleHistoryResponse>(view) {
                    @Override
                    public void onSuccess(SaleHistoryResponse response) {
                        view.onHistoryResult(response, page == 1L);
                    }

                    @Override
                    public void a(bqe d) {
                        subscriptions2.a(d);
                        super.a(d);
                    }
                });
    }
}
