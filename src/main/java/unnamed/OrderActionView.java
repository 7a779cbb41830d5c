package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.bean.ReturnProductCheckInfo;

/**
 * Callbacks for PlaceOrderPresenter2 (the main screen places the cart order). Each failure code it
 * recognises maps to one method here.
 */
public interface OrderActionView extends BaseView {

    void placeOrderSuccess(boolean fromCartPage);

    void onCheckReturnProductSuccess(ArrayList<ReturnProductCheckInfo> checkInfoList);

    void placeOrderFailed(List<PlaceOrderControlSku> controlList);

    void placeOrderSalePriceBelowPriceIn(List<PlaceOrderControlSku> controlList);

    void showPlaceOrderProgress(String msg);

    void onCheckGoodsErr(List<Long> notExistIds, List<Long> disableIds);

    void onPromotionSkuChange(List<PromotionSkuChange> changeList);
}
