/*
 * Holds an order placement result: id, number, err_status, and raw list and result JSON. list is
 * decoded on demand as control SKUs, SKU ids or item_ref strings, so the getter used must match
 * the shape of list. createPlaceOrderResponse builds an instance that carries only an error.
 */
package net.selderix.mcxd.bean.response;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.PlaceOrderControlSku;

import com.google.gson.JsonElement;
import unnamed.JsonHelper;
import com.google.gson.reflect.TypeToken;

public class PlaceOrderResponse extends Response {

    String id;
    String number;
    int err_status;
    JsonElement list;
    JsonElement result;


    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public int getErrStatus() {
        return err_status;
    }

    public JsonElement getList() {
        return list;
    }

    public List<PlaceOrderControlSku> getBelowPriceInSkuList() {
        final BelowPriceInList.ResultBean resultBean = JsonHelper.getGson().fromJson(result.toString(), BelowPriceInList.ResultBean.class);
        return resultBean.getList();
    }

    public List<PlaceOrderControlSku> getPlaceOrderControlList() {
        return JsonHelper.getInstance().listFromArray(list.toString(), PlaceOrderControlSku.class);
    }

    public List<Long> getNotExistSkuIds(){
        // Passes the JsonElement to Gson directly, with no round trip through text. An entry that
        // is not a number throws JsonSyntaxException.
        return JsonHelper.getGson().fromJson(list, new TypeToken<ArrayList<Long>>(){}.getType());
    }

    public List<String> getNotExistItemRefs(){
        return JsonHelper.getGson().fromJson(list, new TypeToken<ArrayList<String>>(){}.getType());
    }

    /**
     * Sets only err and msg. id, number, list and result stay null, so getList returns null and
     * the getters that call toString on list or result throw NullPointerException.
     */
    public static PlaceOrderResponse createPlaceOrderResponse(int errorCode, String msg) {
        PlaceOrderResponse placeOrderResponse = new PlaceOrderResponse();
        placeOrderResponse.setErr(errorCode);
        placeOrderResponse.setMsg(msg);
        return placeOrderResponse;
    }
}
