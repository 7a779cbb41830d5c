/*
 * Callbacks through which OrderPayPresenter reports results from placing an order, editing one,
 * changing cash payments and reloading the customer. Most recognised server error codes have their
 * own method, and onPlaceOrderSuccess receives a tag naming the flow that finished.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;

public interface PlaceOrderView3 extends BaseView {
    void syncCustomer(boolean needUpdate);

    void onCartGoodRepeat(List<String> ids);
    void placeOrderFailed(List<PlaceOrderControlSku> placeOrderControlList);

    void onErrorNotExist(PlaceOrderResponse data);

    void onErrorPriceChange(PlaceOrderResponse data);

    void onPriceCheckError(PlaceOrderResponse data);

    void placeOrderSalePriceBelowPriceIn(List<PlaceOrderControlSku> belowPriceInSkuList);

    void onPlaceOrderSuccess(String orderId, String orderNumber, String eventType);

    void onPromotionChange(ArrayList<PromotionSkuChange> changeDataList);
    void onPlaceOrderCustomerDebtLimit();

    void onPlaceOrderControl(PlaceOrderResponse data);

    void onPlaceOrderControlOverdraft(PlaceOrderResponse data);
}
