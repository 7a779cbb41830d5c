/*
 * Keeps list and result as raw JSON and decodes them on demand into one of several shapes:
 * return-check entries, order-control SKUs, an id-to-price map, or a below-price list. The getter
 * used must match the shape actually held in list. Each call parses again and returns a new
 * collection.
 */
package net.selderix.mcxd.bean.response;

import java.util.LinkedHashMap;
import java.util.List;

import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.bean.PriceWrapper;
import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.bean.ReturnProductCheckInfo;

import com.google.gson.JsonElement;
import unnamed.JsonHelper;
import com.google.gson.reflect.TypeToken;

/**
 * 用于新的下单
 */
public class NewPlaceOrderControlResponse extends Response{
    private JsonElement list;
    private List<PromotionSkuChange> promotionSkuChangeList;
    private JsonElement result;
    private List<Long> goods_not_exist;
    private List<Long> goods_disable;

    public List<ReturnProductCheckInfo> getReturnSkuList(){
        return JsonHelper.getInstance().listFromArray(list.toString(),ReturnProductCheckInfo.class);
    }

    public List<PlaceOrderControlSku> getPlaceOrderControlList() {
        return JsonHelper.getInstance().listFromArray(list.toString(), PlaceOrderControlSku.class);
    }

    public LinkedHashMap<Long, PriceWrapper> getWrapperAttributeMap() {
        // Expects list to be a JSON object whose keys are numeric ids, which Gson parses to Long.
        // LinkedHashMap keeps the keys in the order they appear in the JSON.
        return JsonHelper.getGson().fromJson(list.toString(), new TypeToken<LinkedHashMap<Long, PriceWrapper>>() {
        }.getType());
    }

    public void setList(JsonElement list) {
        this.list = list;
    }

    public List<PromotionSkuChange> getPromotionSkuChangeList() {
        return promotionSkuChangeList;
    }

    public void setPromotionSkuChangeList(List<PromotionSkuChange> promotionSkuChangeList) {
        this.promotionSkuChangeList = promotionSkuChangeList;
    }

    /**
     * Returned as stored, so it is null rather than an empty list when the field was absent.
     */
    public List<Long> getGoodsNotExist() {
        return goods_not_exist;
    }

    public List<Long> getGoodsDisable() {
        return goods_disable;
    }

    public List<PlaceOrderControlSku> getBelowPriceInSkuList() {
        final BelowPriceInList.ResultBean resultBean = JsonHelper.getGson().fromJson(result.toString(), BelowPriceInList.ResultBean.class);
        return resultBean.getList();
    }
}
