/*
 * Shows the confirmation screen after an order is placed, edited or assigned to cash. onCreate
 * reads the intent action and extras, and initViews calls loadOrderInfo to build the display
 * strings, either from the stored order detail (edit or cash) or from the cart, before rendering
 * them and clearing the cart. Printing goes through the presenter: blow mode, the saved default
 * printer serial, or a printer picker, with onPrintersResult and onPrintSuccess leading back into
 * printOrder. When the shake activity is open, the accelerometer is registered between onResume
 * and onPause, and each shake unregisters it until a result dialog closes or an error arrives. The
 * next, history and back actions finish with a MAIN_PAGE result.
 */
package net.selderix.mcxd.ui.module.pay.placeorder;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.R;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.ShakeResult;
import net.selderix.mcxd.bean.response.PrintResponse;
import net.selderix.mcxd.bean.response.PrinterListResponse;
import net.selderix.mcxd.bean.response.ShareResponse;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.dialog.PrintDialog;
import net.selderix.mcxd.ui.dialog.ShakeResultDialog;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.pay.cash.CashActivity;
import net.selderix.mcxd.util.PrintHelper;
import net.selderix.mcxd.util.PrintHelperListener;

import unnamed.AppLifecycleManager;
import unnamed.AppSettingsStore;
import unnamed.BuildFlavor;
import unnamed.BigDecimalUtils;
import unnamed.CartSyncManager;
import unnamed.CodeDataHolder;
import io.reactivex.functions.Consumer;
import unnamed.DataManager;
import unnamed.LocalSettingHelper;
import unnamed.CartManager;
import unnamed.OrderSaleFormatter;
import unnamed.OrderPrintPresenter;
import unnamed.OrderPrintView;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ShopSwitchDialog;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.WeChatShareHelper;
import net.selderix.mcxd.bean.Plugin;

public class PlaceOrderSuccessActivity extends MvpBaseActivity<OrderPrintPresenter> implements SensorEventListener, OrderPrintView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_order)
    ImageView shareOrder;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.normal_head)
    LinearLayout normalHead;
    @BindView(R.id.activity_head)
    ImageView activityHead;
    @BindView(R.id.tv_customer_title)
    TextView tvCustomerTitle;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_transport)
    TextView tvTransport;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_history)
    Button btnHistory;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_print)
    Button btnPrint;
    /**
     * Filled from the intent in onCreate or by loadOrderInfo, and read by the print, share and
     * cash calls.
     */
    String orderId;
    String orderNumber;
    String customerName;
    String totalPriceText;
    String paymentText;
    String transportText;
    String remark;
    /**
     * Set by loadOrderInfo. 7 selects the return-address label and skips the cash offer, 2 asks
     * which sheet to print, and 1 triggers the foreign refresh and the shop switch in blow mode.
     */
    int orderType;
    boolean isEditOrder;
    boolean isCashOrder;
    /**
     * Stays false unless the intent carries EXTRA_TYPE_BACK. It is passed to getPaymentSummary.
     */
    boolean isBack;
    private SensorManager sensorManager;
    private SoundPool soundPool;
    private PrintHelper printHelper;
    private PrintDialog printDialog;

    /**
     * Comes from the intent with a default of 0. For edit and cash orders, loadOrderInfo replaces
     * it with the stored detail's free amount. It is shown as an absolute value.
     */
    private Double toZeroPrice;
    private boolean isSupplier;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeEvents();

        Intent intent = getIntent();
        orderId = intent.getStringExtra("ORDER_ID");
        orderNumber = intent.getStringExtra("ORDER_NUMBER");
        // Only these two actions change the data source. Any other action, or none, is treated as
        // a freshly placed order.
        isEditOrder = (intent.getAction() != null && intent.getAction().equals("net.selderix.mcxd.order.editOrder"));
        isCashOrder = (intent.getAction() != null && intent.getAction().equals("net.selderix.mcxd.order.cash"));
        if (intent.hasExtra("EXTRA_TYPE_BACK")) {
            isBack = intent.getBooleanExtra("EXTRA_TYPE_BACK", false);
        }

        toZeroPrice = intent.getDoubleExtra("TO_ZERO_PRICE", 0D);
        // Read before initViews clears the cart, and passed to every printOrder call.
        isSupplier = CartManager.getInstance().getCustomer().isSupplier();

        // initViews must run before the orderType check below, because loadOrderInfo inside it is
        // what sets orderType.
        initViews();
        initShaking();

        if (App.isForeign() && 1 == orderType) {
            refreshOrderState();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_success_place_order;
    }


    @SuppressLint("CheckResult")
    private void initViews() {
        // In reload mode the next button returns to the order cycle and history is hidden.
        if (DataManager.getInstance().isReloadMode()) {
            btnNext.setText(getString(R.string.return_order_cycle));
            btnHistory.setVisibility(View.GONE);
        }

        // Must run before the setText calls, which read the fields it fills.
        loadOrderInfo();

        title.setText(String.format("#%s", orderNumber));
        tvCustomerName.setText(customerName);
        tvCustomerTitle.setText(getString(orderType == 7 ? R.string.return_addr : R.string.customer_addr));
        // A nonzero toZeroPrice appends its absolute value at discount precision. For example, a
        // total text of "100" with toZeroPrice -0.5 becomes "100 (" plus the hit_zero string, the
        // formatted 0.5 and ")".
        tvTotalPrice.setText(
                totalPriceText + (
                        toZeroPrice != 0
                                ? " (" + getString(R.string.hit_zero) + PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(toZeroPrice).abs(), PrecisionAndStrategy.getDiscountPrecision(), true) + ")"
                                : ""
                )
        );

        tvPayment.setText(paymentText);
        tvTransport.setText(transportText);
        tvRemark.setText(remark);
        // throttleFirst drops repeat taps within 500 ms. A short tap uses the default printer, and
        // a long press forces printer selection.
        RxView.clicks(btnPrint).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onPrintClick);
        RxView.longClicks(btnPrint).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onPrintAltClick);
        // INVISIBLE keeps the icon's layout space. Sharing is offered only in the domestic flavor
        // and for editable document types.
        if (BuildFlavor.isForeign() || !OrderSaleFormatter.isEditableDocType(orderType)) {
            shareOrder.setVisibility(View.INVISIBLE);
        } else {
            shareOrder.setVisibility(View.VISIBLE);
            RxView.clicks(shareOrder).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::onShareClick);
        }

        // Loads the order detail. onGetDetailSuccess then hands off to CashActivity.
        RxView.clicks(tvCash).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                presenter.loadOrderDetail(orderId);
            }
        });

        // Edited orders other than type 7 get the cash link and a non-cancelable offer to assign
        // to cash, when the config allows it. For type 7 the stored detail is dropped instead.
        if (isEditOrder) {
            if (orderType != 7) {
                if (DataManager.getInstance().getConfig().isAllowOrderCash()) {
                    tvCash.setVisibility(View.VISIBLE);
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.assign_to_cash))
                            .setCancelable(false)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.loadOrderDetail(orderId);
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            } else {
                AppSettingsStore.INSTANCE.clearOrderDetail();
            }
        }
        // Done last, after loadOrderInfo has read everything it needs from the cart.
        CartManager.getInstance().clearCart(false);
        CartSyncManager.getInstance().syncCart(true);
    }


    private void onPrintClick(Object v) throws Exception {
        printReceipt(false);
    }

    private void onPrintAltClick(Object v) throws Exception {
        printReceipt(true);
    }

    private void onShareClick(Object v) throws Exception {
        presenter.share(orderId);
    }

    /**
     * Only newly placed orders ask for auto print. Cash and edit flows pass false.
     */
    private void refreshOrderState() {
        boolean autoPrint = !isCashOrder && !isEditOrder;
        presenter.autoPrint(autoPrint, orderId);
    }


    /**
     * Edit and cash orders read the detail kept in AppSettingsStore. New orders read the live cart
     * and discard any stored detail.
     */
    private void loadOrderInfo() {
        if (isCashOrder || isEditOrder) {
            //分配
            OrderDetail orderDetail = AppSettingsStore.INSTANCE.getOrderDetail();
            toZeroPrice = BigDecimalUtils.bigDecimalToDouble(AppSettingsStore.INSTANCE.getOrderDetail().getFree());

            customerName = orderDetail.getCustomer() == null ? "" : orderDetail.getCustomer().getName();
            totalPriceText = orderDetail.getTotalPrice() == null ? "" : PrecisionFormatter.formatWithPrecision(orderDetail.getTotalPrice(), PrecisionAndStrategy.getDiscountPrecision(), true);
            // If the summary throws NullPointerException, paymentText stays null and the payment
            // line shows empty.
            try {
                paymentText = CartManager.getInstance().getPaymentSummary(BigDecimalUtils.doubleToBigDecimal(toZeroPrice), isBack);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // With shipping name "Express", a nonzero price of 5 gives "Express(" plus the
            // formatted 5 plus ")". A zero price gives just "Express".
            transportText = String.format("%s%s",
                    orderDetail.getShipping_name() == null ? "" : orderDetail.getShipping_name(),
                    BigDecimalUtils.isZero(orderDetail.getShipping_price()) ? "" : String.format("(%s)", PrecisionFormatter.formatWithPrecision(orderDetail.getShipping_price(), PrecisionAndStrategy.getDiscountPrecision(), true)));
            remark = orderDetail.getRemark();
            orderType = orderDetail.getType();

            // Edit orders keep the stored detail here. initViews clears it only for type 7.
            if (isCashOrder) {
                AppSettingsStore.INSTANCE.clearOrderDetail();
            }
        } else {
            AppSettingsStore.INSTANCE.clearOrderDetail();
            Order orderDetail = CartManager.getInstance().getOrder();
            customerName = CartManager.getInstance().getCustomer().getName();
            totalPriceText = PrecisionFormatter.formatWithPrecision(CartManager.getInstance().getPayableTotal(), PrecisionAndStrategy.getDiscountPrecision(), true);
            try {
                paymentText = CartManager.getInstance().getPaymentSummary(BigDecimal.valueOf(toZeroPrice), isBack);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The cart's shipping price is a Double. Only a value equal to 0.0 omits the bracketed
            // price.
            transportText = String.format("%s%s", orderDetail.getShipping_name() == null ? "" : orderDetail.getShipping_name(),
                    Double.valueOf(0).equals(orderDetail.getShipping_price()) ? "" :
                            String.format("(%s)", PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(orderDetail.getShipping_price()), PrecisionAndStrategy.getDiscountPrecision(), true)));
            remark = orderDetail.getRemark();    //获取商家备注
            orderType = orderDetail.getType();
        }
    }


    /**
     * @param alternate 是否切换默认打印机选择进行打印
     */
    private void printReceipt(boolean alternate) {
        // Blow mode bypasses printer selection. Otherwise only type 2 orders show the choice
        // dialog.
        if (DataManager.getInstance().getConfig().isPrintMode_1()) {
            //吹一吹
            printByBlowing(alternate);
        } else {
            // 类型为 2 时弹出提示框，选择打印退货单还是退换单
            if (orderType != 2) {
                doPrintOrder(alternate);
                return;
            }

            // The exchange entry appears only with the tag printer plugin active. Index 0 always
            // prints the order.
            final String[] items;
            if (DataManager.getInstance().isPluginActive(Plugin.ID_TAG_PRINTER)) {
                items = new String[]{getString(R.string.print_order_return), getString(R.string.print_order_exchange)};
            } else {
                items = new String[]{getString(R.string.print_order_return)};
            }

            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.print_which))
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                doPrintOrder(alternate);
                            } else {
                                // The tag-mode PrintHelper is created once and reused. A printer
                                // picked there is saved through updateSerialNumber instead of
                                // printing the order.
                                if (printHelper == null) {
                                    printHelper = new PrintHelper(context);
                                    printHelper.setTagMode(true);
                                    printHelper.setListener(new PrintHelperListener(context) {
                                        @Override
                                        public void onPrinterSelected(String printerSn, int resultCode) {
                                            presenter.updateSerialNumber(orderId, printerSn);
                                        }
                                    });
                                }
                                printHelper.reload();
                            }
                        }
                    }).show();
        }
    }

    /**
     * In reload mode CashActivity is started directly. Otherwise the intent is returned as this
     * screen's result. Both paths finish.
     */
    @Override
    public void onGetDetailSuccess() {
        Intent intent = new Intent(getApplicationContext(), CashActivity.class);
        intent.setAction("net.selderix.mcxd.order.cash");
        if (DataManager.getInstance().isReloadMode()) {
            startActivity(intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBlowAuthSuccess() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.open_blowing_success)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * With no saved default serial, or when alternate is set, the printer list is loaded and
     * onPrintersResult decides. Otherwise the order prints straight to the default printer with
     * copy count 0.
     */
    public void doPrintOrder(boolean alternate) {
        String printerSn = LocalSettingHelper.INSTANCE.getDefaultPrinterSN();
        if (TextUtils.isEmpty(printerSn) || alternate) {
            presenter.loadPrinters(alternate);
        } else {
            // sn 代表 printer sn
            presenter.printOrder(orderId, 1, printerSn, 0, isEditOrder, isSupplier);
        }
    }


    /**
     * When the shake activity is closed, or for cash and edit orders, sensorManager stays null, so
     * registerSensor and unregisterSensor do nothing.
     */
    public void initShaking() {
        if (!DataManager.getInstance().getActivity().isActivityOpen() || isCashOrder || isEditOrder) {
            activityHead.setVisibility(View.GONE);
            normalHead.setVisibility(View.VISIBLE);
            return;
        }

        // The app-wide shake handler is turned off while this screen uses the accelerometer.
        // onDestroy turns it back on.
        AppLifecycleManager.shakeUtils.setEnabled(false);

        if (!BuildFlavor.isForeign()) {
            activityHead.setVisibility(View.VISIBLE);
        }
        normalHead.setVisibility(View.GONE);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        //临界值
        if (sensor != null) {
            // The threshold is 60% of the sensor's maximum range, capped at 25. A range of 19.6
            // gives 11, and a range of 78.4 gives 47, which is capped to 25.
            shakeThreshold = (int) (sensor.getMaximumRange() * 0.6);
        } else {
            shakeThreshold = 25;
        }
        // 阈值最大为25
        if (shakeThreshold > 25) {
            shakeThreshold = 25;
        }

        // The play calls use sound IDs 1 and 2, matching the order of these two loads.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(this, R.raw.shaking, 10000);
        soundPool.load(this, R.raw.shaking_result, 10000);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensor();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensor();
    }

    private void registerSensor() {
        if (sensorManager != null) {
            sensorManager.registerListener(PlaceOrderSuccessActivity.this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(PlaceOrderSuccessActivity.this);
        }
    }

    /**
     * Any single axis above the threshold counts as a shake. The listener is removed first, so one
     * shake is handled only once.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float value_x = sensorEvent.values[0];   // 获取当前X轴重力加速度
        float value_y = sensorEvent.values[1];   // 获取当前Y轴重力加速度
        float value_z = sensorEvent.values[2];   // 获取当前Z轴重力加速度
        // 检测是否晃动
        if (Math.abs(value_x) > shakeThreshold || Math.abs(value_y) > shakeThreshold || Math.abs(value_z) > shakeThreshold) {
            unregisterSensor();
            // Only one shake request is allowed. shakeEnabled comes back only through
            // onShakeError, so later shakes show the retry tip.
            if (shakeEnabled) {
                shakeEnabled = false;
                soundPool.play(1, 10, 10, 10000, 0, 1.0f);
                presenter.shake();
            } else {
                showShakeRetryDialog();
            }
        }
    }

    /**
     * Re-registers the sensor when the tip is dismissed, whatever way it closes.
     */
    private void showShakeRetryDialog() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.shake_retry_tip)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        registerSensor();
                    }
                })
                .show();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * Keeps its default of 20 unless initShaking replaces it.
     */
    private int shakeThreshold = 20; // 晃动阈值
    boolean shakeEnabled = true;

    private ShakeResult shakeResult;


    /**
     * The result is kept for shareBlowingResult. Closing the result dialog re-registers the sensor
     * without resetting shakeEnabled.
     */
    @Override
    public void onShakeResult(ShakeResult shakeResult) {
        this.shakeResult = shakeResult;
        if (shakeResult.isGetDotSuccess()) {
            soundPool.play(2, 10, 10, 10000, 0, 1.0f);
        }

        ShakeResultDialog shakeResultDialog = new ShakeResultDialog(this, shakeResult);
        shakeResultDialog.setOnDismissListener(dialogInterface -> onShakeDialogDismiss(dialogInterface));
        shakeResultDialog.show();
    }

    private void onShakeDialogDismiss(DialogInterface dialogInterface) {
        registerSensor();
    }

    @Override
    public void onShakeError() {
        shakeEnabled = true;
        registerSensor();
    }

    /**
     * The foreign flavor uses the system chooser. Otherwise sharing goes through the WeChat
     * helper.
     */
    @Override
    public void onGetShareUrlSuccess(ShareResponse shareResponse) {
        if (BuildFlavor.isForeign()) {
            WeChatShareHelper.shareViaChooser(context, shareResponse);
        } else {
            WeChatShareHelper.shareResponse(shareResponse);
        }
    }


    /**
     * MAIN_PAGE 1 is the same result as back. History sends 2.
     */
    @OnClick(R.id.btn_next)
    public void onNextClick() {
        Intent intent = new Intent();
        intent.putExtra("MAIN_PAGE", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_history)
    public void onHistoryClick() {
        Intent intent = new Intent();
        intent.putExtra("MAIN_PAGE", 2);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * A null result, or zero remaining print times, means an error toast. Otherwise the dialog
     * re-sends printOrder with the copy count the user picks.
     */
    @Override
    public void onPrintSuccess(String orderId, String printerSn, PrintResponse.Result printResult) {
        if (printResult == null || printResult.getNextPrintTimes() == 0) {
            Toast.makeText(this, getString(R.string.printer_error), Toast.LENGTH_SHORT).show();
        } else {
            printDialog = new PrintDialog(this, printResult.getNextPrintTimes(), printResult.getTime(), new PrintDialog.OnPrintListener() {
                @Override
                public void onPrint(int copyCnt) {
                    if (presenter != null) {
                        presenter.printOrder(orderId, 1, printerSn, copyCnt, isEditOrder, isSupplier);
                    }
                }

            });
            printDialog.show();
        }
    }

    /**
     * With exactly one printer and no sync flag, printing starts at once. Otherwise the list index
     * is used to read getSnList, which assumes both lists share the same order.
     */
    @Override
    public void onPrintersResult(final PrinterListResponse printers, boolean sync) {
        if (printers.getContentList().size() == 1 && !sync) {
            presenter.printOrder(orderId, 1, printers.getSnList().get(0), 0, isEditOrder, isSupplier);
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(context.getResources().getString(R.string.select_printer))
                .setSingleChoiceItems(printers.getContentList().toArray(new String[printers.getContentList().size()]), -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String printerSn = printers.getSnList().get(which);
                        presenter.printOrder(orderId, 1, printerSn, 0, isEditOrder, isSupplier);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Type 1 orders ask for a shop order type and print with an empty serial. Other types pass
     * orderType in place of 1.
     */
    private void printByBlowing(boolean alternate) {
        if (orderType == 1) {
            new ShopSwitchDialog(this, new ShopSwitchDialog.OnOrderTypeSelectedListener() {
                @Override
                public void onOrderTypeSelected(String orderType, long typeId) {
                    presenter.printOrderToShop(orderId, 1, "", 0, isEditOrder, orderType, typeId);
                }
            }).show5();
        } else {
            presenter.printOrder(orderId, orderType, "", 0, isEditOrder, isSupplier);
        }
    }

    /**
     * Finishes with the same result as the next button rather than the default back behavior.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("MAIN_PAGE", 1);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * The global shake handler is restored only if its plugin is active. The sound pool, print
     * helper and any open print dialog are released.
     */
    @Override
    public void onDestroy() {
        AppLifecycleManager.shakeUtils.setEnabled(DataManager.getInstance().isPluginActive(Plugin.ID_INSTABUG_PLUGIN));
        if (printHelper != null) printHelper.release();
        if (soundPool != null) soundPool.release();
        if (printDialog != null && printDialog.isShowing()) {
            printDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 25 returns an updated payment summary in PAYMENTS. data is read without a
        // null check.
        if (resultCode == RESULT_OK && requestCode == 25) {
            paymentText = data.getStringExtra("PAYMENTS");
            tvPayment.setText(paymentText);
        }
    }

    @Override
    public void onEventReceived(int code, CodeDataHolder codeDataHolder) {
        super.onEventReceived(code, codeDataHolder);
        // Event 200000 triggers the blowing share authorization.
        if (code == 200000) {
            shareBlowingResult();
        }
    }

    /**
     * Authorizes only when a shake result is stored, is a blowing result, allows sharing and has a
     * non-empty uuid.
     */
    private void shareBlowingResult() {
        if (shakeResult != null
                && shakeResult.getIs_blowing()
                && shakeResult.isShare_for_blowing()
                && !TextUtils.isEmpty(shakeResult.getBlowing_uuid())) {
            presenter.authorizeBlow(shakeResult.getBlowing_uuid());
        }
    }

}
