/*
 * Turns a search keyword and the selected filter sections into request parameters for the history
 * order API, and hands each page of results to HistoryOrderView. searchOrders builds an ApiParams
 * map from the keyword, page and page size. It adds filter keys only when bySearchType is set,
 * then runs the request on IO schedulers through a LoadingSubscriber bound to the view. Each new
 * search first clears subscriptions2, and onSubscribe adds the new request back, so only the
 * latest request stays tracked there.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import net.selderix.mcxd.bean.Section;
import net.selderix.mcxd.bean.response.HistoryOrderResponse;
import io.reactivex.disposables.Disposable;

public class HistoryOrderPresenter extends BasePresenter2<HistoryOrderView> {

    public void searchOrders(String q, int page, int pageSize, boolean bySearchType, List<Section> mSectionList,
                             int mSearchType) {
        // An empty or null keyword sends no request and only hides the loading indicator, so no
        // result callback follows.
        if (TextUtils.isEmpty(q)) {
            view.hideLoading();
            return;
        }

        ApiClient2.ApiParams params = new ApiClient2.ApiParams()
                .putInt("page", page)
                .putInt("page_num", pageSize);

        //search_type :  order_number : 订单号搜索  goods_item_ref:商品货号搜索
        String searchType = mSearchType == 0 ? "order_number" : "goods_item_ref";
        // mSearchType 0 searches by order number, and any other value, for example 1, searches by
        // item reference.
        params.putString("search_type", searchType);
        params.putString("keyword", q);

        // Without bySearchType the request carries only the keyword, paging and search type, and
        // the section list is never read, so it may then be null.
        if (bySearchType) {
            for (Section section : mSectionList) {
                if (section.getSectionType() == 1) {
                    // selectDate 0 to 5 map onto type names, and any other value adds no type key.
                    // Only the custom case 5 adds sday and eday, sent as the section already holds
                    // them.
                    switch (section.getSelectDate()) {
                        case 0:
                            params.putString("type", "today");
                            break;
                        case 1:
                            params.putString("type", "yesterday");
                            break;
                        case 2:
                            params.putString("type", "this_week");
                            break;
                        case 3:
                            params.putString("type", "this_month");
                            break;
                        case 4:
                            params.putString("type", "three_month");
                            break;
                        case 5:
                            params.putString("type", "custom");
                            params.putString("sday", section.getSday());
                            params.putString("eday", section.getEday());
                            break;
                    }
                }
                //<!--- 选项 按订单 -->
                int orderTypeFilter = Section.ConvertToReal(section.getSelectOrderType());
                // from is set to "0" before the switch so that case 23 can override it with "4"
                // and cases 24 and 25 can remove it. Every other case keeps "0".
                if (section.getSectionType() == 2) {
                    params.putString("from", "0");

                    // The switch runs on the converted value, while case 6 also checks the raw
                    // selection.
                    switch (orderTypeFilter) {
                        case 23:
                            params.putString("order_type", "1");
                            params.putString("from", "4");
                            break;
                        case 24:
                            params.putString("order_type", "1").removeParam("from");
                            break;
                        case 25:
                            params.putString("order_type", "6").removeParam("from");
                            break;
                        case 21:
                            params.putString("order_type", "1");
                            params.putString("retail_type", "0");
                            break;
                        case 20:
                            params.putString("order_type", "1");
                            params.putString("retail_type", "1");
                            break;
                        // A raw selection of 12 gives client_type 1. Any other raw value that
                        // converts to 6 gives client_type 2.
                        case 6:
                            params.putInt("client_type",
                                    section.getSelectOrderType() == 12 ? 1 : 2);
                            params.putInt("order_type", orderTypeFilter);
                            break;
                        // Any converted value without its own case is sent unchanged as
                        // order_type.
                        default:
                            params.putInt("order_type", orderTypeFilter);
                    }
                }
                // 发货状态 0 所有
                if (section.getSectionType() == 3) {
                    if (section.getSelectShippingType() != 0) {
                        params.putInt("shipping_status", section.getSelectShippingType());
                    }
                }
                // 付款状态 0 所有
                if (section.getSectionType() == 4) {
                    if (section.getSelectPaymentType() != 0) {
                        params.putInt("pay_status", section.getSelectPaymentType());
                    }
                }
                if (section.getSectionType() == 5) {
                    // getSelectTag is dereferenced, so a type-5 section must hold a tag. A tag id
                    // of 0 leaves the tag key out.
                    if (!(section.getSelectTag().getId() == 0)) {
                        params.putInt("tag", section.getSelectTag().getId());
                    }
                }
                // 订单状态 0 所有
                if (section.getSectionType() == 6) {
                    if (!(section.getSelectOrderStatusType() == 0)) {
                        params.putInt("edit_status", section.getSelectOrderStatusType());
                    }
                }
            }
        }
        // Clears what earlier calls added in onSubscribe before the new request is made.
        subscriptions2.clear();
        ApiClient2.getOrderApi().getHistoryOrders(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new LoadingSubscriber<HistoryOrderResponse>(view) {
                    @Override
                    public void onSuccess(HistoryOrderResponse response) {
                        // Page 1 is reported as a refresh and any later page is not; for example,
                        // page 3 gives isRefresh false.
                        HistoryOrderPresenter.this.view.onHistoryOrderResult(response.getList(), page == 1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the disposable before the superclass handling so that the next
                        // searchOrders call can clear it.
                        HistoryOrderPresenter.this.subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }


}
