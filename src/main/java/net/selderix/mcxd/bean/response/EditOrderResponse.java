/*
 * Decodes list either as SKU ids or as PlaceOrderControlSku entries, and result as a below-price
 * SKU list.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.bean.PlaceOrderControlSku;

import com.google.gson.JsonElement;
import unnamed.JsonHelper;

public class EditOrderResponse extends Response {
    private JsonElement list;
    JsonElement result;

    public List<PlaceOrderControlSku> getBelowPriceInSkuList() {
        // Converts result to JSON text, parses that into BelowPriceInList.ResultBean and returns
        // its list. A null result throws NullPointerException at toString.
        final BelowPriceInList.ResultBean resultBean = JsonHelper.getGson().fromJson(result.toString(), BelowPriceInList.ResultBean.class);
        return resultBean.getList();
    }

    public List<Long> getList() {
        return JsonHelper.getInstance().listFromArray(list.toString(), Long.class);
    }

    public List<PlaceOrderControlSku> getPlaceOrderControlList() {
        return JsonHelper.getInstance().listFromArray(list.toString(), PlaceOrderControlSku.class);
    }
}
