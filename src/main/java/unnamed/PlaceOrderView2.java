/*
 * Callbacks a place-order screen implements: progress display, order and version results, customer
 * and cart synchronisation, stock, price and product checks on the order's SKUs, and roaming-order
 * creation outcomes. It holds no state, so each method only defines what a caller can report and
 * with which data.
 */
package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.bean.Version;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;
import net.selderix.mcxd.bean.response.PopResponse;
import net.selderix.mcxd.bean.response.RoamCreateResponse;

public interface PlaceOrderView2 extends BaseView {

    void showProgressBar(String msg, int visibility);

    void showProgress(String msg);

    @Override
    void hideProgress();

    /**
     * 隐藏ProgressBar
     */
    void hideProgressBar();

    /**
     * 预售单走的方法
     */
    void isAdvanceOrderSkuPriceEqualCartSkuPrice(boolean isSkuPriceEqual,OrderDetail orderDetail);

    void onCartGoodRepeat(List<String> repeatGoods);

    void onEditSuccess();

    /**
     * The placed order is reported as three strings: a type, an id and the order number.
     */
    void onPlaceOrderSuccess(String type, String id, String order_no);

    void onVersionUpdate(Version version, int error_code);

    void onModifyShip(OrderDetail order);

    void getCartDataSuccess(Long clientId, boolean b);

    void onSyncSuccess(boolean showDialog);

    void onUserSyncSuccess();
    /**
     * 自动同步完成
     */
    void syncCustomerFinish();

    /**
     * 同步返回的数据，是否含有同步过滤信息
     */
    void syncOrderFilter(boolean hasSyncOrderFilter);

    void unrelatedSku(List<String> unrelatedSku);

    void getPopDataSuccess(PopResponse popResponse);

    /**
     * Both SKU-control callbacks receive the PlaceOrderControlSku list the result concerns, this
     * one for a general failure and the next for the case named placeOrderSalePriceBelowPriceIn.
     */
    void placeOrderFailed(List<PlaceOrderControlSku> reqSkuList);
    
    void placeOrderSalePriceBelowPriceIn(List<PlaceOrderControlSku> reqSkuList);
    /**
     * 促销商品价格改变
     */
    void onPromotionPriceChange(List<PromotionSkuChange> promotionSkusStockChange);

    /**
     * 数据校验结果 通过
     */
    void onOrderCheckSuccess();

    /**
     * 下单商品不存在
     */
    void onProductNotExist(List<Long> productIds);

    void onRoamCreateFailed(RoamCreateResponse roamCreateResponse);

    void onRoamCreateSuccess(RoamCreateResponse roamCreateResponse);

    /**
     * 同步客户失败
     */
    void showSyncFailDialog(String msg);

    void showErrMsg(String msg);

    void reserveAdvanceErr(PlaceOrderResponse placeOrderResponse);
}
