/*
 * Sends a print request for an inventory document, built from the call's arguments, the shop id in
 * the config, the cart's inventory designation and a flag read from the view. The designation
 * tuple decides between two sources: an explicit goods-id list, or category data drawn from the
 * supplied map. The result goes back to InventorySuccessView, where response code 6040 is shown as
 * an error message instead of being reported as a print success. The subscription's disposable is
 * added to subscriptions2.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.PrintResponse;
import io.reactivex.disposables.Disposable;
import com.google.gson.reflect.TypeToken;

public final class InventorySuccessPresenter extends BasePresenter2<InventorySuccessView> {
    public final void init() {
    }

    /**
     * map is read only when the designation flag is false, and in that case it must not be null.
     * sn is optional and is added only when it is non-null.
     */
    public final void printOrder(String id, int type, String sn, boolean storeZeroPrint, HashMap<String, List<Long>> map) {
        ApiClient2.RequestParams params = new ApiClient2.RequestParams();
        params.putString("doc_id", id).putInt("type", type);
        if (sn != null) {
            params.putString("sn", sn);
        }

        Config config = DataManager.getInstance().getConfig();
        params.putLong("shop_id", config.getShopId());
        // _1 is cast to Boolean. True means an explicit goods list held in _2; false means
        // category-based data taken from map.
        Tuple2 designationType = CartManager.getInstance().getInventoryDesignation();
        boolean printNotInventoryProduct = this.view.isPrintNotInventoryProduct();
        String catType = "";
        // When the view's flag is false, cat_list is "[]" and no specific_goods is sent, even if
        // the designation names goods.
        if (printNotInventoryProduct) {
            if ((Boolean) designationType._1) {
                params.putString("specific_goods",
                        JsonUtils.getGson().toJson(designationType._2, new TypeToken<ArrayList<Long>>() {}.getType()));
                params.putString("cat_list", "[]");
            } else {
                String catList;
                if (map.size() > 0) {
                    catList = "";
                    // the last entry of the map decides the category list
                    for (Map.Entry<String, List<Long>> entry : map.entrySet()) {
                        List<Long> value = entry.getValue();
                        catList = JsonUtils.getGson().toJson(value);
                    }
                } else {
                    // With an empty map, cat_list is sent as an empty string rather than as "[]".
                    catList = "";
                }

                params.putString("cat_list", catList);
            }
        } else {
            params.putString("cat_list", "[]");
        }

        // cat_type does not depend on the view flag. It is sent whenever the designation is
        // category-based and the chosen map key is non-empty.
        if (!(Boolean) designationType._1) {
            if (map.size() > 0) {
                // the last entry of the map decides the category type
                for (Map.Entry<String, List<Long>> entry : map.entrySet()) {
                    catType = entry.getKey();
                }
            }

            if (!TextUtils.isEmpty(catType)) {
                params.putString("cat_type", catType);
            }
        }

        params.putInt("store_zero_print", storeZeroPrint ? 1 : 0);
        ApiClient2.getOrderApi().printInventoryOrder(params.getParams()).compose(RxSchedulers.applyIoSchedulers()).subscribe(new ApiSubscriber<PrintResponse>(this.view) {
            @Override
            public void onSuccess(PrintResponse response) {
                if (response.getCode() == 6040) {
                    InventorySuccessPresenter.this.view.showErrorMessage(response.getMsg());
                } else {
                    InventorySuccessPresenter.this.view.onPrintSuccess();
                }

            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }

            @Override
            public void onErrorMessage(String message) {
                super.onErrorMessage(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                InventorySuccessPresenter.this.subscriptions2.add(d);
                super.onSubscribe(d);
            }
        });
    }
}
