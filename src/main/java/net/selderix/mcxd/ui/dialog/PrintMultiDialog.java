/*
 * Lets the user send print jobs for the current cart order, a saved order record, a shipment
 * record or a logistics label, then offers follow-up reprints. Entry methods store the record id,
 * type id, actionType and callback in fields, and dispatchPrint or a direct call then routes by
 * actionType. When the config's print mode 1 is on, requests go out with no printer chosen;
 * otherwise loadPrinters fetches the shop's printers and showPrinterChoice picks an SN. Each
 * request's Disposable is added to the inherited disposables, and a success can open PrintDialog
 * through showNextPrintDialog, which reuses the stored fields for the next run.
 */
package net.selderix.mcxd.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.PrintResponse;
import net.selderix.mcxd.bean.response.PrinterListResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.dao.Order;

import unnamed.DataManager;
import io.reactivex.disposables.Disposable;
import unnamed.BuildFlavor;
import com.google.gson.Gson;
import unnamed.ApiClient2;
import unnamed.ProgressSubscriber;
import unnamed.LocalSettingHelper;
import unnamed.JsonHelper;
import unnamed.OrderSaleFormatter;
import unnamed.RxUtils;
import unnamed.ToastUtils3;
import unnamed.CommonUtils;
import unnamed.Logger;
import unnamed.CartManager;
import net.selderix.mcxd.bean.Plugin;

public class PrintMultiDialog extends BaseHttpDialog {
    private String recordId;
    /**
     * Shipment document id, set only by printShipping and sent as doc_id by printShippingRecord.
     */
    private String docId;

    /**
     * When true, the cart is cleared on the confirm dialog's cancel button and after each
     * successful history print.
     */
    private boolean resetAfterPrint = false;
    /**
     * Printer shop sent as print_shop_id in print mode 1; zero means the key is left out.
     */
    private long printShopId;

    /**
     * Record type; null falls back to 1 through getTypeId.
     */
    private Integer typeId;
    /**
     * Notified by history and logistics prints only; the other request paths never call it.
     */
    private PrintCallback callback;

    public interface PrintCallback {
        void onPrinted(String recordId);

        void onFailed(boolean needCreate, String msg);
    }

    /**
     * Routes dispatchPrint, showNextPrintDialog and showPrinterChoice; a value outside 1–3, such
     * as the initial 0, sends the current cart order through submitOrderPrint.
     */
    private int actionType; //1单据, 2出货单, 3物流面单
    /**
     * Set from printType in printOrderRecord; chooses shipping_record_id over id as the key in
     * printShippingLogistics.
     */
    private boolean shippingLogistics = false; //为true时按物流记录id打印物流面单
    /**
     * Overrides the print_type code in printHistoryOrder when non-empty.
     */
    private String printType;

    public PrintMultiDialog(Context context) {
        super(context);
    }

    /**
     * Record fields change only when recordId is non-empty, so a null id keeps the earlier
     * actionType and record; the dialog is built on the first call and reused, so later calls show
     * the first call's message and buttons again.
     */
    public void showPrintConfirm(String content, String recordId, Integer typeId, int actionType) {
        if (!TextUtils.isEmpty(recordId)) {
            this.actionType = actionType;
            this.recordId = recordId;
            this.typeId = typeId;
        }

        if (null == dialog) {
            dialog = new AlertDialog.Builder(context)
                    .setMessage(content)
                    .setPositiveButton(R.string.dissmiss, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Positive button starts printing with whatever fields are stored at
                            // click time.
                            dispatchPrint();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (resetAfterPrint) {
                                CartManager.getInstance().clearCartAndNotify();
                            }
                        }
                    }).setCancelable(false).create();
        }

        dialog.show();
    }

    private Integer getTypeId() {
        // Example: printBySn never sets typeId, so history reprints go out with type 1.
        return typeId == null ? 1 : typeId;
    }

    /**
     * Logistics label copy count sent as times; the other print paths take their counts elsewhere.
     */
    private int printTimes = 1;

    public PrintMultiDialog setPrintTimes(int printTimes) {
        this.printTimes = printTimes;
        return this;
    }

    public void printBySn(String content, int actionType) {
        // Passes a null record id, so only the cart order path or a previously stored record gets
        // printed on confirm.
        showPrintConfirm(content, null, null, actionType);
    }

    /**
     * Sets the flag before showing the dialog so both the cancel button and the print success
     * handler see it.
     */
    public void printWithReset(String content, String recordId, Integer typeId, int actionType, boolean resetAfterPrint) {
        this.resetAfterPrint = resetAfterPrint;
        showPrintConfirm(content, recordId, typeId, actionType);
    }

    /**
     * Like showPrintConfirm, fields are stored only for a non-empty recordId; printing starts at
     * once with no confirm dialog.
     */
    public void printOrderRecord(String recordId, Integer typeId, PrintCallback callback, String printType, int actionType) {
        if (!TextUtils.isEmpty(recordId)) {
            this.actionType = actionType;
            this.printType = printType;
            // The shipping-logistics marker is turned into the flag and cleared from printType so
            // it is never sent as a print_type code.
            shippingLogistics = "print_shipping_logistics".equals(printType);
            if (shippingLogistics) {
                this.printType = null;
            }
            this.callback = callback;
            this.recordId = recordId;
            this.typeId = typeId;
        }
        dispatchPrint();
    }

    /**
     * Always uses the shipment path (actionType 2); docId and recordId are both stored even if
     * empty, and printShippingRecord decides which ids to send.
     */
    public void printShipping(String recordId, String docId) {
        this.actionType = 2; //出货单 打印
        this.recordId = recordId;
        this.docId = docId;
        dispatchPrint();
    }

    /**
     * Print mode 1 sends straight away with no SN and zero times, leaving printer choice to the
     * server; otherwise the printer list is loaded first and the chosen SN comes back through
     * showPrinterChoice.
     */
    private void dispatchPrint() {
        if (DataManager.getInstance().getConfig().isPrintMode_1()) {
            if (actionType == 1) {
                printHistoryOrder(recordId, getTypeId(), "", 0);
            } else if (actionType == 2) {
                printShippingRecord(docId, recordId, "", 0);
            } else if (actionType == 3) {
                printShippingLogistics(recordId, "");
            } else {
                submitOrderPrint("", 0);
            }
        } else {
            loadPrinters();
        }
    }

    // 提交当前订单并打印
    public void submitOrderPrint(final String sn, final int times) {
        // Every value below is read from the cart singleton when the request is built, so the cart
        // must hold the order being submitted.
        final Order order = CartManager.getInstance().getOrder();
        ApiClient2.ApiParams a1 = new ApiClient2.ApiParams();
        // Order warehouse and shop win over the configured ones; shop_id is always the configured
        // shop.
        long warehouseId = CommonUtils.firstNonNull(order.getWarehouse_id(), DataManager.getInstance().getConfig().getWarehouseId());
        long shopId = DataManager.getInstance().getConfig().getShopId();
        long realShopId = CommonUtils.firstNonNull(order.getShop_id(), shopId);

        // A zero times leaves print_times unset so the server uses its own count.
        if (sn != null) {
            a1.putString("sn", sn);  //打印机编号
        }
        if (times != 0) {
            a1.putInt("print_times", times); //打印次数
        }
        a1.putString("warehouse_id", String.valueOf(warehouseId)); //仓库id
        a1.putString("real_shop_id", String.valueOf(realShopId)); //门店
        a1.putString("shop_id", String.valueOf(shopId)); //店铺id
        final int type = order.getType();
        a1.putString("client_id", String.valueOf(CartManager.getInstance().getCustomer().getId().longValue()));
        a1.putString("client_add_id", CartManager.getInstance().getCustomer().getAdd_id()); //收件人 id
        a1.putString("order_print", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_AUTO_PRINT_CREATE_ORDER"))); //立即打印
        a1.putString("sync", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_SYNC_PRINT_NEW_ORDER"))); //是否同步打印

        String courierCompany = order.getShipping_name();
        Double shippingPrice = order.getShipping_price();
        if (!TextUtils.isEmpty(courierCompany)) {
            // Shipping price defaults to 0 only when a courier is named; with no courier neither
            // key is sent.
            if (shippingPrice == null) {
                shippingPrice = 0d;
            }
            a1.putString("shipping_name", courierCompany); //物流公司
            a1.putString("shipping_price", String.valueOf(shippingPrice)); //运费
        }
        String feAdvanceId = order.getAdvance_id(); //预付单id
        if (!TextUtils.isEmpty(feAdvanceId)) {
            a1.putString("reserve_id", feAdvanceId);
        }
        a1.putString("sale", OrderSaleFormatter.formatDiscount(order)); //打折活动详情
        Long sellerId = order.getSeller_id();
        if (sellerId != null) {
            a1.putString("seller_id", String.valueOf(sellerId)); //关联店员
        }
        String remark = order.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            a1.putString("remark", remark); //客服提醒(备注)
        }

        a1.putString("order", CartManager.getInstance().buildPostMessage(false).getMessage());

        // Points are sent only when the integral plugin is active, the customer is not the default
        // one, and the point count is non-zero.
        boolean hasPoint = DataManager.getInstance().isPluginActive(Plugin.INTEGRAL_SYSTEM) &&
                !CartManager.getInstance().getCustomer().isDefault();
        if (hasPoint && CartManager.getInstance().getPointCount() != 0) {
            a1.putInt("point", CartManager.getInstance().getPointCount());//使用积分
            a1.putString("point_sale", CartManager.getInstance().getPointCharge2().toPlainString());//积分对应的总金额
        }

        if (DataManager.getInstance().getConfig().isPrintMode_1()) {
            // print_type is derived from the order type, and useOrderType picks the rule
            // getCodeByType applies.
            a1.putString("print_type", DataManager.getInstance().getCodeByType(type, useOrderType)); //打印类型
            if (printShopId != 0) {
                a1.putLong("print_shop_id", printShopId); //打印机所属门店
            }
        }
        // Only default or retail orders with a promotion send promotion_ids, as a one-element JSON
        // list.
        if (order.isDefaultOrRetailOrder() && order.getOrderSet().getPromotion() != null) {
            ArrayList<Long> promotionIds = new ArrayList<>();
            promotionIds.add(order.getOrderSet().getPromotion().getId());
            a1.putString("promotion_ids", JsonHelper.getInstance().toJson(promotionIds));
        }
        a1.putString("type", String.valueOf(type));
        a1.putLong("app_start_time", CartManager.getInstance().getStaffId2()); //app启动时间
        Logger.debug(new Gson().toJson(a1));
        ApiClient2.getOrderApi().printOrder(a1.getParams())
                .compose(RxUtils.<PrintResponse>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<PrintResponse>(this) {
                    @Override
                    public void onSuccess(PrintResponse response) {
                        // Code 6040 reaches onSuccess, so it is checked here and shown as an error
                        // instead of opening the reprint dialog.
                        if (response.getCode() == 6040) {
                            showErrorMessage(response.getMsg());
                        } else {
                            showNextPrintDialog(sn, response.getResult());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Fixed to actionType 1, a history record print.
     */
    public void printWithCallback(String recordId, int typeId, String sn, int times, PrintCallback callback, String printType) {
        printWithCallbackMode(recordId, typeId, sn, times, callback, printType, 1);
    }

    /**
     * Unlike printOrderRecord, it sends directly with the given SN and times, skipping the printer
     * choice; actionType 2 or any other value besides 1 and 3 sends nothing.
     */
    public void printWithCallbackMode(String recordId, int typeId, String sn, int times, PrintCallback callback, String printType, int actionType) {
        if (!TextUtils.isEmpty(recordId)) {
            this.actionType = actionType;
            this.printType = printType;

            this.callback = callback;
            this.recordId = recordId;
            this.typeId = typeId;
        }
        if (actionType == 1) {
            printHistoryOrder(recordId, typeId, sn, times);
        } else if (actionType == 3) {
            printShippingLogistics(recordId, sn);
        }
    }

    /**
     * Passed to getCodeByType on every path that derives print_type.
     */
    private boolean useOrderType = false; //使用单据打印机规则

    /**
     * useOrderType is always overwritten, but printShopId only when recordId is non-empty, so an
     * empty id keeps the earlier shop.
     */
    public void printWithShop(String recordId, Integer typeId, PrintCallback callback, String printType, long printShopId, boolean useOrderType) {
        this.useOrderType = useOrderType;
        if (!TextUtils.isEmpty(recordId)) {
            this.printShopId = printShopId;
        }
        printOrderRecord(recordId, typeId, callback, printType, 1);
    }

    /**
     * Both fields are set before delegating so printHistoryOrder reads them when it builds
     * print_type.
     */
    public void printWithShopAndMode(String recordId, int typeId, String sn, int times, PrintCallback callback, String printType, long printShopId, boolean useOrderType) {
        this.printShopId = printShopId;
        this.useOrderType = useOrderType;
        printWithCallback(recordId, typeId, sn, times, callback, printType);
    }

    // 单据id, 单据类型, 打印机编号, 打印次数
    public void printHistoryOrder(final String recordId, final int typeId, final String sn, final int times) {
        // Drops the Disposables collected from earlier requests before subscribing this one.
        disposables.clear();

        ApiClient2.ApiParams a1 = new ApiClient2.ApiParams();
        a1.putString("id", recordId);
        a1.putString("sync", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_SYNC_PRINT_HISTORY_ORDER")));
        if (times != 0) {
            a1.putInt("print_times", times);
        }
        if (sn != null) {
            a1.putString("sn", sn);
        }
        // Print mode 1 identifies the layout by the print_type code; otherwise the raw type id is
        // sent as type.
        if (DataManager.getInstance().getConfig().isPrintMode_1()) {
            a1.putString("print_type", TextUtils.isEmpty(printType) ? DataManager.getInstance().getCodeByType(typeId, useOrderType) : printType);
            if (printShopId != 0) {
                a1.putLong("print_shop_id", printShopId); //打印机所属门店
            }
        } else {
            a1.putInt("type", typeId);
        }

        ApiClient2.getOrderApi().printHistory(a1.getParams())
                .compose(RxUtils.<PrintResponse>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<PrintResponse>(this) {
                    @Override
                    public void onSuccess(PrintResponse response) {
                        // The callback and the cart reset run before the response code is checked,
                        // so they also run when 6040 comes back.
                        if (callback != null) {
                            callback.onPrinted(recordId);
                        }
                        if (resetAfterPrint) {
                            CartManager.getInstance().clearCartAndNotify();
                        }

                        if (response.getCode() == 6040) {
                            // A 6040 reply clears the saved default printer; any other reply saves
                            // this SN as the default.
                            LocalSettingHelper.INSTANCE.setDefaultPrinterSN("");
                            showErrorMessage(response.getMsg());
                        } else {
                            LocalSettingHelper.INSTANCE.setDefaultPrinterSN(sn);
                            showNextPrintDialog(sn, response.getResult());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    //物流打印
    public void printShippingRecord(final String docId, final String shippingId, final String sn, final int times) {
        disposables.clear();

        ApiClient2.ApiParams a1 = new ApiClient2.ApiParams();
        // times is always the configured shipment count; print_times is sent on top only when a
        // non-zero count is given.
        a1.putInt("times", LocalSettingHelper.INSTANCE.getShipmentPrintNum()); //打印次数
        // If both ids are given, is_print is put twice, 2 and then 1 for the document.
        if (!TextUtils.isEmpty(shippingId)) {
            a1.putString("shipping_id", shippingId); //物流id
            a1.putInt("is_print", 2);
        }
        if (!TextUtils.isEmpty(docId)) {
            a1.putString("doc_id", docId); //单据id
            a1.putInt("is_print", 1);
        }
        a1.putString("sync", String.valueOf(LocalSettingHelper.INSTANCE.getLocalKeySetting("PLUGIN_SYNC_PRINT_HISTORY_ORDER"))); //是否同步打印
        if (times != 0) {
            a1.putInt("print_times", times); //打印次数
        }
        if (sn != null) {
            a1.putString("sn", sn); //打印机编号
        }
        if (DataManager.getInstance().getConfig().isPrintMode_1()) {
            // Unlike printHistoryOrder, printType is ignored here and the code always comes from
            // getTypeId.
            a1.putString("print_type", DataManager.getInstance().getCodeByType(getTypeId(), useOrderType)); //打印类型
            if (printShopId != 0) {
                a1.putLong("print_shop_id", printShopId); //打印机所属门店
            }
        }

        ApiClient2.getOrderApi().printShipment(a1.getParams())
                .compose(RxUtils.<PrintResponse>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<PrintResponse>(this) {
                    @Override
                    public void onSuccess(PrintResponse response) {
                        if (response.getCode() == 6040) {
                            showErrorMessage(response.getMsg());
                        } else {
                            showNextPrintDialog(sn, response.getResult());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    private void printShippingLogistics(final String recordId, final String sn) {
        disposables.clear();

        ApiClient2.ApiParams a1 = new ApiClient2.ApiParams();
        if (shippingLogistics) {
            a1.putString("shipping_record_id", recordId); //物流记录id
        } else {
            a1.putString("id", recordId); //单据id
        }

        // The foreign flavor sends no SN and a fixed print_type instead.
        if (sn != null && !BuildFlavor.isForeign()) {
            a1.putString("sn", sn); //打印机编号
        }

        if (BuildFlavor.isForeign()) {
            a1.putString("print_type", "17");
        }

        a1.putInt("times", printTimes); //打印次数

        ApiClient2.getOrderApi().printLogistics(a1.getParams())
                .compose(RxUtils.<Response>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<Response>(this) {
                    @Override
                    public void onSuccess(Response response) {
                        // On success the SN is kept as the logistics printer, which may be null
                        // when none was chosen.
                        LocalSettingHelper.INSTANCE.setLogisticsPrinterSN(sn);
                        if (callback != null) {
                            callback.onPrinted(recordId);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Code 1005 clears the stored logistics printer and reports onFailed with
                        // needCreate true instead of the default failure handling.
                        if (code == 1005) {
                            LocalSettingHelper.INSTANCE.setLogisticsPrinterSN("");
                            if (callback != null) {
                                callback.onFailed(true, message);
                            }
                        } else {
                            super.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Opens PrintDialog only when the server returns a non-zero next print count; the chosen count
     * then reruns the path picked by actionType with the same SN. A null result or a zero count
     * just shows a success toast.
     */
    public void showNextPrintDialog(final String sn, PrintResponse.Result result) {
        if (result != null && result.getNextPrintTimes() != 0) {
            PrintDialog printDialog = new PrintDialog(context, result.getNextPrintTimes(), result.getTime(), new PrintDialog.OnPrintListener() {
                @Override
                public void onPrint(int times) {
                    // actionType 3 has no branch here, so a follow-up print for it goes through
                    // submitOrderPrint.
                    if (actionType == 1) {
                        printHistoryOrder(recordId, getTypeId(), sn, times);
                    } else if (actionType == 2) {
                        printShippingRecord(docId, recordId, sn, times);
                    } else {
                        submitOrderPrint(sn, times);
                    }
                }
            });
            printDialog.show();
        } else {
            ToastUtils3.showShortToast(context.getResources().getString(R.string.notice_success) + "!");
        }
    }

    // 获取打印机列表
    public void loadPrinters() {
        // Printers are always listed for the configured shop, not the order's shop.
        long shopId = DataManager.getInstance().getConfig().getShopId();
        ApiClient2.getUserService().getPrinters(new ApiClient2.ApiParams().putLong("shop_id", shopId).getParams())
                .compose(RxUtils.<PrinterListResponse>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<PrinterListResponse>(this) {
                    @Override
                    public void onSuccess(PrinterListResponse response) {
                        // Printer choice continues in showPrinterChoice once the list arrives on
                        // the subscriber.
                        showPrinterChoice(response);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    public void showPrinterChoice(final PrinterListResponse response) {
        // Content names and SNs are read at the same index, so the two lists must line up.
        int size = response.getContentList().size();
        if (size == 0) {
            // With no printers, only a hint dialog appears and nothing is printed.
            new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.cloud_printer_empty)).setMessage(R.string.cloud_printer_add_hint).setPositiveButton(R.string.dissmiss, null).show();
        } else if (size == 1) {
            // 只有1台打印机则默认选择他
            String sn = response.getSnList().get(0);
            if (actionType == 1) {
                printHistoryOrder(recordId, getTypeId(), sn, 0);
            } else if (actionType == 2) {
                printShippingRecord(docId, recordId, sn, 0);
            } else if (actionType == 3) {
                printShippingLogistics(recordId, sn);
            } else {
                submitOrderPrint(sn, 0);
            }
        } else {
            // 列出打印机择一打印
            new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.printer_list)).setSingleChoiceItems(response.getContentList().toArray(new String[response.getContentList().size()]), -1, new DialogInterface.OnClickListener() {
                        // The tapped index selects the SN, so item i of the name list prints on
                        // printer i; times is 0 so the server default count applies.
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                    String sn = response.getSnList().get(i);
                    if (actionType == 1) {
                        printHistoryOrder(recordId, getTypeId(), sn, 0);
                    } else if (actionType == 2) {
                        printShippingRecord(docId, recordId, sn, 0);
                    } else if (actionType == 3) {
                        printShippingLogistics(recordId, sn);
                    } else {
                        submitOrderPrint(sn, 0);
                    }
                    // Dismissed after the request is started, so tapping an item also closes the
                    // list.
                    dialogInterface.dismiss();
                }
            }).setCancelable(true).show();
        }
    }
}
