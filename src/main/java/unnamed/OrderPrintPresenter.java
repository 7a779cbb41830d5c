/*
 * Presenter for the order print screen; it reports every outcome to OrderPrintView. Each call runs
 * its request through RxUtils.applyIoSchedulers, and every call except authorizeBlow adds its
 * Disposable to subscriptions2; loadOrderDetail clears that set before starting. All print paths
 * build their ApiParams in buildPrintRequest and send them through printDocument, whose response
 * decides the saved default printer serial number. Sharing takes two steps: the share info is
 * fetched, then its picture is downloaded and decoded before the view is told.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.io.IOException;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.response.OrderDetailResponse;
import net.selderix.mcxd.bean.response.PrintResponse;
import net.selderix.mcxd.bean.response.PrinterListResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.bean.response.ShakeResponse;
import net.selderix.mcxd.bean.response.ShareResponse;

import okhttp3.ResponseBody;

import unnamed.ApiClient2.ApiParams;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderPrintPresenter extends BasePresenter2<OrderPrintView> {

    /**
     * Fetches the order by id and stores it in AppSettingsStore, where the edit cash strategies
     * read it, then notifies the view.
     */
    public void loadOrderDetail(String id) {
        // subscriptions2 is emptied before this request's Disposable is added to it.
        subscriptions2.clear();
        ApiClient2.getOrderApi().getOrderDetail(new ApiParams().putString("id", id).getParams()).compose(RxUtils.applyIoSchedulers()).subscribe(new ProgressSubscriber<OrderDetailResponse>(view) {
            @Override
            public void onSuccess(OrderDetailResponse data) {
                OrderDetail order = data.getResult();
                // In foreign builds the stored total includes VAT; for example, a total of 100
                // with VAT of 13 is stored as 113.
                if (BuildFlavor.isForeign()) {
                    order.setTotalPrice(BigDecimalUtils.safeAdd(order.getTotalPrice(), order.getTotal_vat()));
                }
                AppSettingsStore.INSTANCE.setOrderDetail(order);
                view.onGetDetailSuccess();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is tracked in subscriptions2 before the base subscriber's own
                // onSubscribe runs.
                subscriptions2.add(d);
                super.onSubscribe(d);
            }
        });
    }

    /**
     * Resolves string resources through StringCache for the toasts in this presenter.
     */
    private String getString(@StringRes int resId) { return StringCache.getInstance().getString(resId); }

    /**
     * Sends up to three print jobs, each gated by its own local setting: create or edit variants
     * of the way bill, pick list and invoice keys, paired with document types 7, 5 and 3.
     */
    public void autoPrint(final boolean isCreate, final String id) {
        final long shopId = DataManager.getInstance().getConfig().getShopId();
        if (isCreate) {
            if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_AUTO_PRINT_CREATE_WAY_BILL")) {
                // The serial number passed is an empty string, so a successful job makes
                // printDocument save an empty default printer serial number.
                printDocument(buildPrintParams(id, "7"), id, "");
            }
            if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_AUTO_PRINT_CREATE_PICK_LIST")) {
                printDocument(buildPrintParams(id, "5"), id, "");
            }
            if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_AUTO_PRINT_CREATE_INVOICE")) {
                printDocument(buildPrintParams(id, "3"), id, "");
            }
        } else {
            if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_AUTO_PRINT_EDIT_WAY_BILL")) {
                printDocument(buildPrintParams(id, "7"), id, "");
            }
            if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_AUTO_PRINT_EDIT_PICK_LIST")) {
                printDocument(buildPrintParams(id, "5"), id, "");
            }
            if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_AUTO_PRINT_EDIT_INVOICE")) {
                printDocument(buildPrintParams(id, "3"), id, "");
            }
        }
    }

    /**
     * The request for an automatic print uses print style 1, an empty serial number and no print
     * count. It follows the new-order sync setting and uses the current shop as the print shop.
     */
    private ApiParams buildPrintParams(String id, String customizeDocumentType) {
        return buildPrintRequest(id, 1, "", 0, false, customizeDocumentType, DataManager.getInstance().getConfig().getShopId(), false);
    }

    /**
     * No custom document type is given and the print shop is 0, so print_shop_id is omitted and,
     * in print mode 1, print_type comes from getCodeByType.
     */
    public void printOrder(String id, int printStyle, String printSn, final int printCount, boolean isPrintHistoryOrder, boolean isFifoScrapOrder) {
        printDocument(buildPrintRequest(id, printStyle, printSn, printCount, isPrintHistoryOrder, "", 0, isFifoScrapOrder), id, printSn);
    }

    private ApiParams buildPrintRequest(String docId,
                                        int printStyle,
                                        String sn,
                                        int printCount,
                                        boolean isPrintHistoryOrder,
                                        String customizeDocumentType,
                                        long printShopId,
                                        boolean isFifoScrapOrder) {
        ApiParams params = new ApiParams();
        params.putString("id", docId)
                .putInt("type", printStyle);

        // History orders follow PLUGIN_SYNC_PRINT_HISTORY_ORDER and other orders follow
        // PLUGIN_SYNC_PRINT_NEW_ORDER; the result is sent as the string "1" or "0".
        boolean shouldSync = isPrintHistoryOrder ? LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_SYNC_PRINT_HISTORY_ORDER") :
                LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PLUGIN_SYNC_PRINT_NEW_ORDER");
        params.putString("sync", String.valueOf(shouldSync ? 1 : 0));

        // A count of 0 leaves out print_times; for example, printCount 2 sends print_times=2.
        if (printCount != 0) {
            params.putInt("print_times", printCount);
        }
        // Only null leaves out sn; an empty string is still sent.
        if (sn != null) {
            params.putString("sn", sn);
        }

        if (DataManager.getInstance().getConfig().isPrintMode_1()) {
            // A non-empty customizeDocumentType takes priority over the code derived from the
            // print style and the FIFO scrap flag.
            params.putString("print_type", TextUtils.isEmpty(customizeDocumentType) ? DataManager.getInstance().getCodeByType(printStyle, isFifoScrapOrder) : customizeDocumentType);
            // print_shop_id is sent only when the shop id is nonzero.
            if (printShopId != 0) params.putLong("print_shop_id", printShopId);
        } else {
            params.putInt("type", printStyle);
        }
        return params;
    }

    /**
     * Prints to a chosen shop with an optional custom document type; the FIFO scrap flag is always
     * false on this path.
     */
    public void printOrderToShop(String id, int printStyle, String sn, int printCount, boolean isPrintHistoryOrder, String customizeDocumentType, long printShopId) {
        printDocument(buildPrintRequest(id, printStyle, sn, printCount, isPrintHistoryOrder, customizeDocumentType, printShopId, false), id, sn);
    }

    private void printDocument(ApiParams params, final String id, final String sn) {
        ApiClient2.getOrderApi().print(params.getParams()).compose(RxUtils.applyIoSchedulers()).subscribe(new ProgressSubscriber<PrintResponse>(view) {
            @Override
            public void onSuccess(PrintResponse data) {
                // Code 6040 clears the saved default printer serial number and shows the server
                // message. Any other code saves sn as the default and passes the id, sn and result
                // to the view.
                if (data.getCode() == 6040) {
                    LocalSettingHelper.INSTANCE.setDefaultPrinterSN("");
                    view.showErrorMessage(data.getMsg());
                } else {
                    LocalSettingHelper.INSTANCE.setDefaultPrinterSN(sn);
                    view.onPrintSuccess(id, sn, data.getResult());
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
     * Loads the printers of the current shop and passes the flag to the view unchanged.
     */
    public void loadPrinters(final boolean shouldSavePrinterInfo) {
        long shopId = DataManager.getInstance().getConfig().getShopId();
        ApiClient2.getUserService().getPrinterList(new ApiParams().putLong("shop_id", shopId).getParams()).compose(RxUtils.applyIoSchedulers()).subscribe(new ProgressSubscriber<PrinterListResponse>(view) {
            @Override
            public void onSuccess(PrinterListResponse data) {
                view.onPrintersResult(data, shouldSavePrinterInfo);
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions2.add(d);
                super.onSubscribe(d);
            }
        });
    }

    public void updateSerialNumber(String deviceId, String sn) {
        ApiClient2.getOrderApi().updatePrinterSn(new ApiParams().putString("id", deviceId).putString("sn", sn).getParams()).compose(RxUtils.applyIoSchedulers()).subscribe(new ProgressSubscriber<Response>(view) {
            @Override
            public void onSuccess(Response data) {
                // Code 6040 shows the server message; any other code shows a success toast.
                if (data.getCode() == 6040) {
                    view.showErrorMessage(data.getMsg());
                } else {
                    ToastUtils3.showLongToast(getString(R.string.settings_printer_update_sn_success));
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                subscriptions2.add(d);
                super.onSubscribe(d);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void shake() {
        // No ProgressSubscriber is used here; success and error go to onShakeResponse and
        // onShakeFailure, and the Disposable is still tracked.
        Disposable d = ApiClient2.getUserService().shake(new ApiParams().getParams()).compose(RxUtils.applyIoSchedulers()).subscribe(this::onShakeResponse, this::onShakeFailure);
        subscriptions2.add(d);
    }

    private void onShakeResponse(ShakeResponse response) throws Exception {
        // An unsuccessful response reports only a shake error. A failed request also shows the
        // exception message.
        if (response.isSuccess()) {
            view.onShakeResult(response.getData());
        } else {
            view.onShakeError();
        }
    }

    private void onShakeFailure(Throwable e) throws Exception {
        view.onShakeError();
        view.showErrorMessage(e.getMessage());
    }

    public void share(final String id) {
        final String shareType;
        // The chosen share type is later copied onto the response, so the view knows which kind
        // was requested.
        if (DataManager.getInstance().getConfig().isMiniProgramShare()) {
            shareType = "mini_program";
        } else {
            shareType = "wechat";
        }
        ApiClient2.getOrderApi().getShareInfo(new ApiParams()
                .putString("doc_id", id)
                .putString("type", shareType)
                .getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<ShareResponse>(view) {
                    @Override
                    public void onSuccess(ShareResponse data) {
                        data.setType(shareType);
                        loadShareImage(data);
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        // Message errors and failures both show the same share-info error toast,
                        // so no server text reaches the user.
                        ToastUtils3.showShortToast(getString(R.string.order_print_get_share_info_error));
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils3.showShortToast(getString(R.string.order_print_get_share_info_error));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * The picture at the response's share URL is downloaded and decoded onto that same response,
     * and then the view receives it.
     */
    private void loadShareImage(final ShareResponse shareResponse) {
        ApiClient2.getGoodsApi().download(shareResponse.getShare_pic_url())
                .map(responseBody -> decodeShareBitmap(shareResponse, responseBody))
                .compose(RxUtils.applyIoSchedulers()).subscribe(new Observer<ShareResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions2.add(d);
            }

            // the result is delivered once the download completes or fails
            @Override
            public void onNext(ShareResponse shareResponse) {
            }

            // The view is told on error and on completion alike, so sharing goes on without a
            // bitmap if the download fails.
            @Override
            public void onError(Throwable errThe) {
                view.onGetShareUrlSuccess(shareResponse);
            }

            @Override
            public void onComplete() {
                view.onGetShareUrlSuccess(shareResponse);
            }
        });
    }

    /**
     * An IOException while reading the body is logged, and the response is returned without a
     * bitmap. Bytes that cannot be decoded make BitmapFactory return null, and that null is set.
     */
    private static ShareResponse decodeShareBitmap(ShareResponse response, ResponseBody data) throws Exception {
        try {
            byte[] bytes = data.bytes();
            response.setBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Authorizes a blow request by its uuid using a DefaultSubscriber; unlike the other calls, it
     * is not added to subscriptions2.
     */
    public void authorizeBlow(String uuid) {
        ApiClient2.getUserService().authorizeBlow(new ApiParams().putString("blowing_uuid", uuid).getParams()).compose(RxUtils.applyIoSchedulers()).subscribe(new DefaultSubscriber<Response>() {
            @Override
            public void onSuccess(Response data) {
                view.onBlowAuthSuccess();
            }
        });
    }
}
