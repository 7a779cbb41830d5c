/*
 * Issues order-related requests and forwards their results to OrderPrintView2. These requests
 * fetch an order's detail, list a shop's printers, list shops, print a document, and print a
 * document with shipping details. Each method builds its own RequestParams, calls the API, applies
 * RxSchedulers.applyIoSchedulers() and subscribes with an ApiSubscriber bound to the view. Every
 * subscription adds its disposable to subscriptions2 before delegating to the default onSubscribe.
 * The view and subscriptions2 are the only state the methods share, and they can be called in any
 * order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.OrderDetailResponse;
import net.selderix.mcxd.bean.response.PrintResponse;
import net.selderix.mcxd.bean.response.PrinterListResponse;
import net.selderix.mcxd.bean.response.ShopListResponse;

import org.json.JSONObject;
import io.reactivex.disposables.Disposable;

public class OrderPrintPresenter2 extends BasePresenter2<OrderPrintView2> {

    /**
     * Fetches the detail for orderId and hands only its result part to onSyncSuccess; failures go
     * through ApiSubscriber's default handling.
     */
    public void syncOrder(String orderId) {
        ApiClient2.RequestParams params = new ApiClient2.RequestParams().putString("id", orderId);

        ApiClient2.getOrderApi().getOrderDetail(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<OrderDetailResponse>(view) {
                    @Override
                    public void onSuccess(OrderDetailResponse response) {
                        view.onSyncSuccess(response.getResult());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Loads the printers of shopId and passes the whole response, not just the list, to
     * onPrintersResult.
     */
    public void loadPrinters(long shopId) {
        ApiClient2.RequestParams params = new ApiClient2.RequestParams().putLong("shop_id", shopId);

        ApiClient2.getUserService().getPrinterList(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<PrinterListResponse>(view) {
                    @Override
                    public void onSuccess(PrinterListResponse response) {
                        view.onPrintersResult(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * The times field carries position, not printTimes. print_times is sent only when it is
     * non-zero, print_sn only when sn is non-null, and is_print comes from remarkInfo._2.
     */
    public void printDocument(final String docId,
                              String sn,
                              int printTimes,
                              final int position,
                              Tuple2<String, String> remarkInfo,
                              int positionOrder) {
        ApiClient2.RequestParams params = new ApiClient2.RequestParams();
        params.putString("doc_id", docId);
        params.putInt("times", position);
        params.putString("is_print", remarkInfo._2);
        if (printTimes != 0)
            params.putInt("print_times", printTimes);
        if (sn != null)
            params.putString("print_sn", sn);

        params.putInt("position_order", positionOrder);
        ApiClient2.getOrderApi().printDocument(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<PrintResponse>(view) {
                    @Override
                    public void onSuccess(PrintResponse response) {
                        // On code 6040 the message is shown, and onPrintSuccess still fires, but
                        // with an empty Result in place of the server's.
                        if (response.getCode() == 6040) {
                            view.showErrorMessage(response.getMsg());
                            view.onPrintSuccess(docId, sn, new PrintResponse.Result());
                        } else {
                            view.onPrintSuccess(docId, sn, response.getResult());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * shippingMap is serialized as a single JSON object; for example, {carrier=X} becomes
     * {"carrier":"X"}. remark is sent only when remarkInfo._1 is non-empty, and sn only when it is
     * non-null.
     */
    public void printWithShipping(final String docId,
                                  Map<String, String> shippingMap,
                                  String sn,
                                  Tuple2<String, String> remarkInfo,
                                  int printType,
                                  int positionOrder,
                                  final int times) {
        ApiClient2.RequestParams params = new ApiClient2.RequestParams();
        params.putString("doc_id", docId)
                .putString("shipping_info", new JSONObject(shippingMap).toString())
                .putString("is_print", remarkInfo._2);
        if (sn != null)
            params.putString("sn", sn);
        if (!TextUtils.isEmpty(remarkInfo._1))
            params.putString("remark", remarkInfo._1);

        params.putInt("times", times);
        // print_type is added only when config.isPrintMode_1() is true, with printType mapped to a
        // code through DataManager.getCodeByType.
        if (DataManager.getInstance().getConfig().isPrintMode_1())
            params.putString("print_type", DataManager.getInstance().getCodeByType(printType, false));

        params.putInt("position_order", positionOrder);
        ApiClient2.getOrderApi().printWithShipping(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<PrintResponse>(view) {
                    // Both branches follow the same rule. When
                    // ConfigChecker.shouldResetPrintTimes() is true, the view gets a fresh Result
                    // with next_print_times set to 0. Otherwise, code 6040 yields an empty Result
                    // and any other code yields the server's result. Code 6040 also shows the
                    // message before onPrintSuccess is called.
                    @Override
                    public void onSuccess(PrintResponse response) {
                        if (response.getCode() == 6040) {
                            view.showErrorMessage(response.getMsg());

                            if (ConfigChecker.shouldResetPrintTimes()) {
                                PrintResponse.Result result = new PrintResponse.Result();
                                result.setNext_print_times(0);
                                view.onPrintSuccess(docId, sn, result);
                            } else
                                view.onPrintSuccess(docId, sn, new PrintResponse.Result());
                        } else {
                            if (ConfigChecker.shouldResetPrintTimes()) {
                                PrintResponse.Result result = new PrintResponse.Result();
                                result.setNext_print_times(0);
                                view.onPrintSuccess(docId, sn, result);
                            } else
                                view.onPrintSuccess(docId, sn, response.getResult());
                        }
                    }

                    // Default failure handling always runs first; code 6041 then also calls
                    // onPrintFailed.
                    @Override
                    public void onFailure(int code, String errMsg) {
                        super.onFailure(code, errMsg);
                        if (code == 6041)
                            view.onPrintFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Requests the shop list with shop_with_sync set to 1 and passes only the list to getShopList.
     */
    public void loadShopList() {
        ApiClient2.RequestParams params = new ApiClient2.RequestParams();
        params.putInt("shop_with_sync", 1);
        ApiClient2.getUserService().getShopList(params.getParams())
                .compose(RxSchedulers.applyIoSchedulers())
                .subscribe(new ApiSubscriber<ShopListResponse>(view) {
                    @Override
                    public void onSuccess(ShopListResponse response) {
                        view.getShopList(response.getList());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }
}
