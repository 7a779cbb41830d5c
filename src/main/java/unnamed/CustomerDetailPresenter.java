/*
 * Loads a customer's details one page at a time and passes each page to a CustomerDetailView. A
 * failed request is only printed, so the view gets no callback for it.
 */
package unnamed;

import java.util.Map;

import net.selderix.mcxd.bean.response.CustomerDetailResponse;
import io.reactivex.disposables.Disposable;

public class CustomerDetailPresenter extends BasePresenter2<CustomerDetailView> {

    // 分页载入客户详情
    public void loadDetails(final long customerId, final int page) {
        Map<String, String> params = new ApiClient2.ApiParams()
                .putInt("page", page)
                .putLong("id", customerId)
                .getParams();

        Disposable disposable = ApiClient2
                .getCustomerService()
                .getCustomerDetails(params)
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(response -> onDetailsLoaded(page, response), Throwable::printStackTrace);
        subscriptions2.add(disposable);
    }

    private void onDetailsLoaded(int page, CustomerDetailResponse response) throws Exception {
        // Page 1 is reported as the first load and any later page, such as 3, with isFirstTime
        // false; onMaxNum follows the data only when the response says it is the last page.
        view.onGetDetailSuccess(response, page == 1);

        if (response.isLast()) {
            view.onMaxNum();
        }
    }
}
