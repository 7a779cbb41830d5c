/*
 * Loads stock-update items and no-stock items through ProductRepository, places the cart's order,
 * and reports each outcome to PlaceOrderView4. Each load wraps a repository call in
 * Observable.create so it runs at subscription time, then registers the disposable in
 * subscriptions2. Placing an order is a chain of two steps. First, buildOrderParams reads the
 * cart, order, customer, config and local settings into one RequestParams and emits it once. Then
 * concatMap turns it into the place-order API call. Each loadStockItems call creates a new
 * stockQuery, which is exposed through getStockQuery.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.UpdateStockItem;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;
import net.selderix.mcxd.dao.Order;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PlaceOrderPresenter3 extends BasePresenter2<PlaceOrderView4> {

    /**
     * Null until loadStockItems first runs; each call replaces it, so getStockQuery returns the
     * query used by the latest load.
     */
    private StockQuery stockQuery;

    public void loadStockItems()
    {
        // Progress shown here is hidden by handleStockError on failure; handleStockItems does not
        // hide it.
        view.showProgress();
        stockQuery = new StockQuery();
        Disposable disposable = Observable
                .create((ObservableOnSubscribe<List<UpdateStockItem>>) emitter -> fetchStockItems(emitter))
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(list -> handleStockItems(list),
                   e -> handleStockError(e));
        subscriptions2.add(disposable);
    }

    private void fetchStockItems(ObservableEmitter<List<UpdateStockItem>> emitter) throws Exception
    {
        // Observable.create routes an exception thrown by the repository call to the error
        // consumer, handleStockError.
        emitter.onNext(ProductRepository.INSTANCE.getStockItems(stockQuery));
        emitter.onComplete();
    }

    private void handleStockItems(List<UpdateStockItem> list) throws Exception
    {
        view.onStockItemsResult(list);
    }

    private void handleStockError(Throwable e) throws Exception
    {
        view.hideProgress();
        view.showErrorMessage(e.getMessage());
        e.printStackTrace();
    }

    public void loadNoStockItems(boolean barcode, boolean noCategory, int category, int page)
    {
        Disposable disposable = Observable
                .create((ObservableOnSubscribe<List<UpdateStockItem>>) emitter ->
                        fetchNoStockItems(barcode, noCategory, category, page, emitter))
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(list -> handleNoStockItems(page, list),
                   e -> handleNoStockError(e));
        subscriptions2.add(disposable);
    }

    private static void fetchNoStockItems(boolean barcode, boolean noCategory, int category, int page, ObservableEmitter<List<UpdateStockItem>> emitter) throws Exception
    {
        emitter.onNext(ProductRepository.INSTANCE.getNoStockItems(barcode, noCategory, category, page));
        emitter.onComplete();
    }

    /**
     * Page 0 marks the first page, so init is true there and false for later pages; for example,
     * page 2 gives false.
     */
    private void handleNoStockItems(int page, List<UpdateStockItem> list) throws Exception
    {
        view.onNoStockItemsResult(list, page == 0);
    }

    /**
     * No progress is hidden here, since loadNoStockItems never shows any.
     */
    private void handleNoStockError(Throwable e) throws Exception
    {
        view.showErrorMessage(e.getMessage());
        e.printStackTrace();
    }

    /**
     * hasInventoryData decides whether inventory designation fields are sent. Exceptions thrown
     * while building the parameters also reach this subscriber, because they occur inside
     * Observable.create.
     */
    public void placeOrder(boolean hasInventoryData)
    {
        Observable
                .create((ObservableOnSubscribe<ApiClient2.RequestParams>) emitter -> buildOrderParams(hasInventoryData, emitter))
                .concatMap((Function<ApiClient2.RequestParams, ObservableSource<PlaceOrderResponse>>) params -> requestPlaceOrder(params))
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<PlaceOrderResponse>(view) {
                    @Override
                    public void onSuccess(PlaceOrderResponse response) {
                        // Code 6040 shows the message but still reports success with the response
                        // id.
                        if (response.getCode() == 6040) {
                            view.showErrorMessage(response.getMsg());
                        }
                        view.onPlaceOrderSuccess(response.getId());
                    }

                    // When data is present, code 6022 goes to onErrorNotExist with the whole
                    // response, and code 3623 goes to onCartGoodRepeat with its item refs. Both of
                    // these skip the default failure handling.
                    @Override
                    public void onFailure(int code, String errMsg) {
                        if (data != null) {
                            if (data.getCode() == 6022) {
                                view.onErrorNotExist(data);
                                return;
                            }

                            if (data.getCode() == 3623) {
                                view.onCartGoodRepeat(data.getNotExistItemRefs());
                                return;
                            }
                        }
                        super.onFailure(code, errMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    private void buildOrderParams(boolean hasInventoryData,
                                  ObservableEmitter<ApiClient2.RequestParams> emitter) throws Exception
    {
        Order order = CartManager.getInstance().getOrder();
        ApiClient2.RequestParams params = new ApiClient2.RequestParams();
        // Uses the order's warehouse id, falling back to the configured warehouse id through
        // CommonUtils.valueOrDefault.
        params.putString("warehouse_id", String.valueOf(CommonUtils.valueOrDefault(order.getWarehouse_id(),  DataManager.getInstance().getConfig().getWarehouseId()).longValue()));
        int type = order.getType();
        // Retail orders always send type "1" plus retail_type "1", whatever order.getType()
        // returns.
        if (order.isRetailOrder()) {
            params.putString("retail_type", "1");
            params.putString("type", "1");
        } else
            params.putString("type", String.valueOf(type));
        // Requires a customer in the cart with a non-null id; the customer's address id is sent as
        // it is.
        params.putString("client_id", String.valueOf(CartManager.getInstance().getCustomer().getId().longValue()));
        params.putString("client_add_id", CartManager.getInstance().getCustomer().getAdd_id());
        params.putString("order_print", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_AUTO_PRINT_CREATE_ORDER")));

        if (hasInventoryData) {
            Tuple2<Boolean, List<Long>> desginationType = CartManager.getInstance().getInventoryDesignation();
            if (desginationType._1) {
                params.putString("specific_goods",
                        JsonUtils.getGson().toJson(desginationType._2, new TypeToken<ArrayList<Long>>() {}.getType()));
            } else {
                String catList = "";
                String catType = "";

                HashMap<String, List<Long>> map = CartManager.getInstance()
                        .getSpecialIdMap(CartManager.getInstance().getOrder().getId());
                if (map != null && map.size() > 0) {
                    // the last entry of the map decides the category type and list
                    for (Map.Entry<String, List<Long>> entry : map.entrySet()) {
                        String key = entry.getKey();
                        List<Long> idList = entry.getValue();
                        catType = JsonUtils.getGson().toJson(idList);
                        catList = key;
                    }
                }

                // The chosen map key becomes inventory_cat_type. An empty key or "category"
                // becomes "cat_id", and any other key gets "_id" appended; for example, "size"
                // becomes "size_id". The key's id list goes out as JSON in inventory_cat_list, or
                // as an empty string when the map is null or empty.
                if (TextUtils.isEmpty(catList) || TextUtils.equals("category", catList)) {
                    catList = "cat_id";
                } else
                    catList += "_id";

                params.putString("inventory_cat_type", catList);
                params.putString("inventory_cat_list", catType);
            }
        }

        String shippingFee = order.getShipping_name();
        Double price = order.getShipping_price();
        // Shipping fields are sent only with a non-empty shipping name. A null price is then sent
        // as "0.0", and a price of 12.5 as "12.5".
        if (!TextUtils.isEmpty(shippingFee)) {
            if (price == null)
                price = 0.0;
            params.putString("shipping_name", shippingFee);
            params.putString("shipping_price", String.valueOf(price));
        }

        String advanceId = order.getAdvance_id();
        if (!TextUtils.isEmpty(advanceId))
            params.putString("reserve_id", advanceId);
        params.putString("sale", OrderSaleFormatter.formatDiscount(order));
        params.putString("seller_id", String.valueOf(DataManager.getInstance().getConfig().getStaffId()));
        String remark = order.getRemark();
        if (!TextUtils.isEmpty(remark))
            params.putString("remark", remark);
        // The cart's order content is produced by buildPostMessage(false) and sent in the order
        // field.
        params.putString("order", CartManager.getInstance().buildPostMessage(false).getMessage());

        params.putLong("app_start_time", CartManager.getInstance().getStaffId2());
        params.putString("stock_is", DataManager.getInstance().isPartShipping() ? "store_stock" : "saleable_stock");

        // A tag is sent only when the order set has tags; it is first logged with a fixed label.
        if (!order.getOrderSet().getTags().isEmpty()) {
            String tag = order.getOrderSet().getTagString();
            Logger.log(new Object[]{"\u4e0b\u5355\u53d1\u9001\u7684\u6807\u7b7e\u503c" + tag});
            params.putString("tag", tag);
        }

        // The whole parameter set is logged as JSON, then emitted once and completed, so concatMap
        // makes exactly one place-order request.
        Logger.json(new Gson().toJson(params));
        emitter.onNext(params);
        emitter.onComplete();
    }

    private static ObservableSource requestPlaceOrder(ApiClient2.RequestParams params) throws Exception
    {
        return ApiClient2.getOrderApi().placeOrder(params.getParams());
    }

    public StockQuery getStockQuery() {
        return stockQuery;
    }
}
