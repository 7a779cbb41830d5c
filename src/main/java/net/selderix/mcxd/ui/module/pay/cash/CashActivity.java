/*
 * Runs the payment screen for an order, choosing a CashStrategy from the intent action and taking
 * the order data, customer and payment rows from that strategy and the shared PaymentManager. The
 * amount still owed is never stored: getUnpaid rebuilds it from the order data, the money entered,
 * the balance deduction and the rounding value. Payment rows, the balance panel, aggregate QR
 * payment, the rounding dialogs and the merge switch each update a field or PaymentManager, then
 * call refreshUnpaid or refreshDebtInfo, which also decide whether the done button is enabled.
 * checkOrder may first ask for a handling staff member or a debt confirmation before doPlaceOrder
 * calls the presenter method that matches the cash type. Presenter callbacks either finish with a
 * result or open control screens whose results can submit the order again.
 */
package net.selderix.mcxd.ui.module.pay.cash;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.virtualKeyboard.PopKeyBoardWindow;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.FlowBelongStaff;
import net.selderix.mcxd.bean.MutableTuple2;
import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.PlaceOrderControlSku;
import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.checkout.CheckoutActivity;
import net.selderix.mcxd.ui.module.checkout.member.MemberSystemCheckoutActivity;
import net.selderix.mcxd.ui.module.pay.cash.flow.FlowBelongStaffActivity;
import net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderControlControlActivity;
import net.selderix.mcxd.ui.module.pay.placeorder.PlaceOrderSuccessActivity;
import net.selderix.mcxd.ui.widget.AggregatePayView;
import net.selderix.mcxd.ui.widget.ToZeroViewHolder;
import net.selderix.mcxd.ui.widget.cash.PayBalanceLayout;
import net.selderix.mcxd.ui.widget.shopcart.OrderCommonItemLayout;

import unnamed.BigDecimalUtils;
import unnamed.RequestConfig;
import unnamed.PayManager;
import unnamed.AggregatePayCallback;
import unnamed.AggregatePayResultCallback;
import unnamed.PayResultCallback;
import unnamed.ScanStartListener;
import unnamed.MerchantHostProvider;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.DataManager;
import unnamed.CartManager;
import unnamed.CodeDataHolder;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ApiClient2;
import unnamed.LocalSettingHelper;
import unnamed.AppSettingsStore;
import unnamed.BuildFlavor;
import unnamed.TrackAction;
import unnamed.FlutterMethodHandlerHelper;
import unnamed.CheckoutInfo;
import unnamed.OrderPayPresenter;
import unnamed.PaymentManager;
import unnamed.CashType;
import unnamed.CashUtils;
import unnamed.PlaceOrderView3;
import unnamed.CashStrategyFactory;
import unnamed.CashStrategy;
import unnamed.OnPayBalanceLayoutListener;
import unnamed.OnItemClickListener;
import unnamed.OrderListUtils;
import unnamed.ScreenUtils2;
import unnamed.EventBus;
import unnamed.ToastUtils3;
import net.selderix.mcxd.bean.Plugin;

/**
 * Implements PlaceOrderView3 so that OrderPayPresenter can report the outcome of placeOrder,
 * editOrder and modifyCashPayment through the callback methods further down.
 */
public class CashActivity extends MvpBaseActivity<OrderPayPresenter> implements PlaceOrderView3 {


    @BindView(R.id.cash_tv_unpaid)
    TextView tvUnpaid;

    @BindView(R.id.cash_layout_debt)
    RelativeLayout layoutDebt;

    @BindView(R.id.cash_switch_merge)
    SwitchCompat switchMerge;

    @BindView(R.id.cash_layout_to_zero)
    RelativeLayout layoutToZero;

    @BindView(R.id.cash_btn_done)
    Button btnDone;

    @BindView(R.id.cash_list_payment)
    ListView paymentList;

    @BindView(R.id.mcxd_toolbar)
    Toolbar toolbar;

    @BindView(R.id.cash_aggregate_pay_view)
    AggregatePayView payView;

    @BindView(R.id.cash_pay_balance_layout)
    PayBalanceLayout payBalanceLayout;

    @BindView(R.id.cash_tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.cash_to_zero_label)
    TextView labelUnpaid;

    @BindView(R.id.cash_to_zero_title)
    TextView toZeroTitle;

    @BindView(R.id.cash_to_zero_price)
    TextView tvToZeroPrice;

    @BindView(R.id.cash_tv_debt)
    TextView tvDebt;
    @BindView(R.id.order_common_item_layout_flow_belong_staff)
    OrderCommonItemLayout flowBelongStaffLayout;


    /**
     * Strategy chosen in initData from the intent action; its getCashType drives most of the
     * branches between the three cash modes.
     */
    CashStrategy orderSource;
    Customer customer;
    /**
     * Balance amount that getUnpaid subtracts. It starts as the balance pay price and is later
     * replaced by the balance panel listener or by refreshDebtText.
     */
    BigDecimal deductionPrice;

    /**
     * Subtotal plus total price as read in initData. refreshDebtText can lower it, and the
     * rounding code works from its absolute value.
     */
    BigDecimal orderTotal;
    /**
     * Starts as the order's total price, and is replaced in a new order by CashUtils or by the
     * rounding dialogs. doPlaceOrder builds the submitted value from it.
     */
    BigDecimal toZeroAmount;
    CashType orderMode;
    PaymentManager paymentManager;
    PaymentAdapter paymentAdapter;
    CheckoutInfo orderData;
    private FlowBelongStaff flowBelongStaff;
    boolean orderPlaced = false;
    /**
     * True when orderTotal is negative. It switches titles and labels and hides the debt, balance
     * and aggregate pay areas.
     */
    boolean refundMode = false;
    /**
     * True for any cash type other than OrderCash, meaning an existing order or payment is being
     * edited.
     */
    boolean editMode = false;
    boolean hasAggregatePay = false;
    boolean canToZero = false;
    /**
     * Dash position used by the rounding dialog. It is filled by CashUtils or by the dialog's
     * selected index and passed to moveDash together with the constant 7.
     */
    private int toZeroType = 7;
    private boolean toZeroDisabled; // 是否禁用抹零
    private BigDecimal toZeroValue = BigDecimal.ZERO; // 实际抹零值
    /**
     * Rounding value actually sent in doPlaceOrder. It is also passed to the success screen as
     * TO_ZERO_PRICE.
     */
    private BigDecimal submittedToZeroValue = BigDecimal.ZERO;
    /**
     * Set by openFlowBelongStaff; when true, the staff picker result under request code 1285 runs
     * checkOrder again.
     */
    private boolean checkAfterStaff;
    /**
     * Set once an aggregate payment succeeds. onBackPressed then asks for confirmation before
     * leaving.
     */
    private boolean aggregatePaid = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeEvents();

        // The header is added before initPaymentList sets the adapter. ListView counts a header as
        // position 0, so positions passed to the item click listener include it.
        ListView listView = findViewById(R.id.cash_list_payment);
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.header_payment_list, paymentList, false));
        listView.setFooterDividersEnabled(false);

        //ButterKnife.bind方法,其实是在当前类中设置fields的值
        ButterKnife.bind(this);

        // This must be set before initData, because initToZero reads it to hide the whole rounding
        // area.
        toZeroDisabled = BuildFlavor.isForeign() && CartManager.getInstance().isOrderSetEnabled();
        initData();
    }

    /**
     * 选择经手人
     */
    private void initFlowBelongStaff() {

        // The row is shown only while the plugin is active. It can be tapped only when the local
        // plugin setting is on or the app is in reload mode; otherwise it shows the current staff
        // without an arrow.
        if (DataManager.getInstance().isPluginActive(Plugin.FLOW_BELONG_STAFF)) {
            flowBelongStaffLayout.setVisibility(View.VISIBLE);
            flowBelongStaffLayout
                    .setIcon(R.mipmap.ic_flow_staff)
                    .setTitle(getResources().getString(R.string.flow_belong_staff))
                    .setSubTitle(flowBelongStaff.getName());
            if (LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.FLOW_BELONG_STAFF) || DataManager.getInstance().isReloadMode()) {
                flowBelongStaffLayout.setArrowVisibility(View.VISIBLE)
                        .setOnOrderCommonItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick() {
                                openFlowBelongStaff(false);
                            }
                        });
            } else {
                flowBelongStaffLayout.setArrowVisibility(View.GONE);
            }
        } else {
            flowBelongStaffLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passing checkOrder as true makes the 1285 result branch in onActivityResult resume checkout
     * once a staff member has been chosen. The order number is sent only when one exists, as for
     * an order being edited.
     */
    private void openFlowBelongStaff(boolean checkOrder) {
        checkAfterStaff = checkOrder;
        Intent intent = new Intent(context, FlowBelongStaffActivity.class);
        if (!TextUtils.isEmpty(orderData.getOrderNo())) {
            intent.putExtra("ORDER_ID", orderData.getOrderNo());
        }
        intent.putExtra("staff_id", flowBelongStaff.getId());
        startActivityForResult(intent, 1285);
    }


    private void initData() {

        // The intent action picks the mode: the cash action gives EditCash, the edit-order action
        // gives EditOrder, and any other action, including none, gives OrderCash.
        boolean isAddCashMode = "net.selderix.mcxd.order.cash".equals(getIntent().getAction());
        boolean isEditMode = "net.selderix.mcxd.order.editOrder".equals(getIntent().getAction());

        paymentManager = PaymentManager.getInstance();
        // Clears the shared PaymentManager before loadPays refills it, so rows from an earlier
        // screen do not carry over.
        paymentManager.clear();
        if (isAddCashMode) {
            orderMode = CashType.EditCash;
        } else if (isEditMode) {
            orderMode = CashType.EditOrder;
        } else {
            orderMode = CashType.OrderCash;
        }
//        根据行为做策略
        orderSource = CashStrategyFactory.create(this, orderMode);

        orderData = orderSource.buildParams();
        customer = orderData.getCustomer();

        flowBelongStaff = new FlowBelongStaff(orderData.getRemarks(), orderData.getInvoiceNo());

        canToZero = orderData.isFlagged();
        toZeroAmount = orderData.getTotalPrice();

        // At this point toZeroAmount still equals the order's total price, so orderTotal is
        // subtotal plus total price; for example, 120.00 and -0.30 give 119.70.
        orderTotal = orderData.getSubtotal().add(toZeroAmount);

        editMode = orderSource.getCashType() != CashType.OrderCash;
        // A negative total such as -35.00 is a refund. The title and total price then show the
        // absolute value, 35.00.
        refundMode = orderTotal.compareTo(BigDecimal.ZERO) < 0;

        paymentManager.loadPays(editMode);

        // Reads the balance row, so it must run after loadPays has filled the rows.
        deductionPrice = paymentManager.getBalancePay().price;

        //      设置标题
        setToolBar(toolbar, getString(refundMode ? R.string.title_refund : R.string.title_cash));

        tvTotalPrice.setText(PrecisionFormatter.formatWithPrecision(orderTotal.abs(), PrecisionAndStrategy.getDiscountPrecision(), true));

        // The order of these steps matters. initDebtLayout may lower orderTotal before initToZero
        // rounds it, and initPayView sets hasAggregatePay, which initAggregatePay checks next.
        initDebtLayout();

        initToZero();

        refreshUnpaid();

        initPayView();

        initAggregatePay();

        initPaymentList();

        initDoneButton();
        initPayBalance();
        initFlowBelongStaff();
    }

    /**
     * 是否是欠单客户
     *
     * @return true：是欠单客户
     */
    private boolean isDebtCustomer() {
        // True only when the quantity is exactly 1, the order is not a refund, the customer is not
        // a retail customer and the customer may not carry debt. This single test gates the
        // balance panel, hides the debt row and can restrict the done button.
        return (1 == orderData.getQuantity() && !refundMode && customer.isNotRetailCustomer() && !customer.isAllowDebt()); // 非零售客户 && 不允许欠单
    }

    private void initPayBalance() {
        // The balance offered is the customer's debt negated, so a debt of -200.00 gives 200.00.
        // In EditCash mode the balance already applied to this payment is added back; with 30.00
        // applied, 230.00 is offered.
        payBalanceLayout.setVisibility(DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM) && isDebtCustomer() ? View.VISIBLE : View.GONE);
        BigDecimal balance = CashType.EditCash == orderMode ?
                BigDecimal.valueOf(customer.getDebt()).negate().add(paymentManager.getBalancePay().price)
                : BigDecimal.valueOf(customer.getDebt()).negate();
        payBalanceLayout.setBalanceValue(balance);
        payBalanceLayout.setPayValue(paymentManager.getBalancePay().price);
        payBalanceLayout.setOnPayBalanceLayoutListener(new OnPayBalanceLayoutListener() {
            @Override
            public void onPaymentPriceChanged(BigDecimal money) {
                // Replacing deductionPrice changes getUnpaid directly. Once the unpaid amount
                // reaches exactly zero, checkout starts without a tap on the done button.
                deductionPrice = money;
                paymentManager.getBalancePay().setPrice(deductionPrice);
                refreshUnpaid();
                if (getUnpaid().doubleValue() == 0) {
                    checkOrder();
                }
            }

            @Override
            public void onRechargeClick() {
                // Both branches start a screen with request code 770. Its BALANCE result is
                // handled in onActivityResult.
                if (DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM) && isDebtCustomer()) {
                    Intent intent = new Intent(context, MemberSystemCheckoutActivity.class);
                    intent.putExtra("CUSTOMER", (Parcelable) customer);
                    startActivityForResult(intent, 770);
                } else {
                    Intent intent = new Intent(context, CheckoutActivity.class);
                    intent.putExtra("CUSTOMER", (Parcelable) customer);
                    startActivityForResult(intent, 770);
                }
            }
        });
    }


    private void initDebtLayout() {
        // The merge row is shown only for a named customer on a new, non-refund order that does
        // not meet isDebtCustomer.
        if (customer.isDefault() || editMode || refundMode || isDebtCustomer()) {
            layoutDebt.setVisibility(View.GONE);
        } else {
            refreshDebtText();
            // The listener is attached before the advance-order case calls setChecked(true), so
            // that change already runs refreshDebtInfo.
            switchMerge.setOnCheckedChangeListener(this::onMergeChecked);
            //  如果是预约订单,合单默认展开并且禁用
            if (CartManager.getInstance().getOrder().isAdvanceOrder()) {
                switchMerge.setChecked(true);
                switchMerge.setEnabled(false);
            }
        }
    }

    private void onMergeChecked(CompoundButton compoundButton, boolean checked) {
        refreshDebtInfo();
    }


    private void initPaymentList() {
        // The adapter gets the PaymentManager lists themselves. setPayment changes a Pay in place
        // and then calls notifyDataSetChanged.
        paymentAdapter = new PaymentAdapter(this, paymentManager.getPays(), paymentManager.getPayments());
        paymentList.setAdapter(paymentAdapter);
        paymentList.setOnItemClickListener(paymentAdapter);
    }


    private void initDoneButton() {
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap starts
        // checkOrder once.
        RxView.clicks(btnDone)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onDoneClicked);

        // performClick goes through the listener that RxView just installed, so a transfer order
        // checks out as soon as the screen opens. For this reason the subscription has to come
        // first.
        if (CartManager.getInstance().getOrder().isTransferOrder()) {
            //  如果是转销售,接开单时自动点击收银
            btnDone.performClick();
        }
    }


    private void onDoneClicked(Object o) throws Exception {
        checkOrder();
    }


    private void initAggregatePay() {
        // Depends on initPayView having already set hasAggregatePay in initData.
        if (!hasAggregatePay) return;

        // The page value is 3 when aggregate pays of types 3 and 2 are both present or both
        // absent. It is 1 when only type 3 is present and 2 when only type 2 is present.
        int aggregatorPayType = 3;

        boolean hasAlipay = paymentManager.hasAggregatePayOfType(3);
        boolean hasWechat = paymentManager.hasAggregatePayOfType(2);

        if (hasAlipay && !hasWechat) {
            aggregatorPayType = 1;
        } else if (hasWechat && !hasAlipay) {
            aggregatorPayType = 2;
        }
        ApiClient2.ApiParams p = new ApiClient2.ApiParams();
        HashMap params = (HashMap) p.getParams();
        RequestConfig config = new RequestConfig.RequestConfigBuilder()
                .setName(AppSettingsStore.INSTANCE.getBaseUrl())
                .setCacheEnabled(true)
                .setAutoRefresh(true)
                .setParams(params)
                .setPage(aggregatorPayType)
                .setListener(new AggregatePayResultCallback() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> result) {
                        // The listener and the parser both route a successful result into
                        // onAggregatePaid.
                        onAggregatePaid(result.getResult());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils3.showShortToast(msg);
                    }
                })
                .setParser(new AggregatePayCallback() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> result) {
                        onAggregatePaid(result.getResult());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils3.showShortToast(msg);
                    }
                })
                .setCallback(new PayResultCallback() {
                    @Override
                    public void onSuccess(PayBaseResponse payBaseResponse) {
                        // 清除聚合支付总金额
                        paymentManager.setAggregatePay(null);
                        paymentManager.clearAggregateMoney();
                        if (editMode) {
                            paymentManager.resetAggregatePays();
                            initPayView();
                        }
                        refreshPayViews();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (!TextUtils.isEmpty(message))
                            ToastUtils3.showShortToast(message);
                    }
                })
                .setDecoder(new ScanStartListener() {
                    @Override
                    public void start() {
                        // Only records a tracking action when a scan starts; it has no effect on
                        // payment state.
                        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.track(TrackAction.CASH_GET_QRCODE_BY_SCANNER);
                    }
                })
                .build();
        PayManager.getInstance().setConfig(config);

    }

    /**
     * 聚合支付成功
     *
     * @param aggregate 聚合支付信息
     */
    private void onAggregatePaid(AggregatePay aggregate) {
        aggregatePaid = true;
        // A pay type of 1 is rewritten before it is stored: payment_id -11 gives 2 and any other
        // id gives 3. As a result, setAggregateMoneyByType never receives 1 from this path.
        if (aggregate.getPayType() == 1) {
            aggregate.setPayType(aggregate.getPayment_id() == -11L ? 2 : 3);  // pay_type 为 1 时按 payment_id 重新赋值
        }
        paymentManager.setAggregatePay(aggregate);
        paymentManager.setAggregateMoneyByType(aggregate.getPayType(), aggregate.getPayMoney(), aggregate.getId());

        refreshPayViews();
    }


    private void initPayView() {
        // The aggregate pay view appears only when PaymentManager has aggregate pays, the order
        // data reports isPaid, and this is not a refund.
        hasAggregatePay = paymentManager.getAggregatePays() != null && !paymentManager.getAggregatePays().isEmpty() && orderData.isPaid();
        hasAggregatePay = hasAggregatePay && !refundMode;

        payView.setVisibility(hasAggregatePay ? View.VISIBLE : View.GONE);
        if (!hasAggregatePay)
            return;

        refreshPayViews();

        // The refund link and the QR click handler are attached only when the view is shown.
        // Clicks are throttled to one per 300 ms.
        payView.setonRefundClickListener(this::showRefundDialog);
        RxView.clicks(payView)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(this::startAggregateQrCode);
    }

    private void showRefundDialog(View view) {
        new AlertDialog.Builder(context).
                setTitle(R.string.tips)
                .setMessage(R.string.cash_refund_question)
                .setNegativeButton(R.string.public_cancel, null)
                .setPositiveButton(R.string.public_OK, this::doRefund)
                .show();
    }

    private void doRefund(DialogInterface dialog, int which) {
        RefundPayRequest request = new RefundPayRequest();
        request.setPhone(DataManager.getInstance().getConfig().getCompanyAccount());
        // The refund is keyed on the id of the aggregate pay stored by onAggregatePaid. The
        // company account goes into the phone field.
        request.setPay_id(String.valueOf(paymentManager.getAggregatePay().getId()));
        PayManager.getInstance().refund(this, request);
    }

    private void startAggregateQrCode(Object o) throws Exception {
        // A new QR payment starts only while the recorded aggregate total is exactly zero. Once
        // money is recorded, further clicks do nothing until the callback clears it.
        if (paymentManager.getAggregateTotal().compareTo(BigDecimal.ZERO) != 0)
            return;

        AggregatePayRequest request = new AggregatePayRequest();
        // The fee is the current unpaid amount in plain notation, for example "29.50".
        request.setFee(getUnpaid().toPlainString());
        request.setClient_id(String.valueOf(customer.getId()));
        request.setMode("doc_pay");

        QrCodeContentRequest contentRequest = new QrCodeContentRequest();
        contentRequest.setClientId(String.valueOf(customer.getId()));
        contentRequest.setMode("doc_pay");
        contentRequest.setMerchant_host(MerchantHostProvider.getMerchantHost(context));
        PayManager.getInstance().startAggregatePay(this, request, contentRequest);
    }

    private void refreshPayViews() {
        // Every aggregate change goes through here, so the amount, the refund link and the type
        // icons stay in step with PaymentManager before unpaid and debt are refreshed.
        payView.setPayMoney(PrecisionFormatter.formatDecimal(paymentManager.getAggregateTotal(), PrecisionAndStrategy.getDiscountPrecision(), false, true));
        payView.setRefundVisibility(paymentManager.hasAggregatePay() ? View.VISIBLE : View.GONE);
        payView.setAlipayVisibility(paymentManager.isAlipaySelected() ? View.VISIBLE : View.GONE);
        payView.setWechatVisibility(paymentManager.isWechatSelected() ? View.VISIBLE : View.GONE);

        refreshUnpaid();
        refreshDebtInfo();
    }


    private void initToZero() {
        if (toZeroDisabled) { //  不允许抹零直接隐藏整个抹零区域
            layoutToZero.setVisibility(View.GONE);
            return;
        }

        // Editing the rounding is possible only when the config allows it and the order is a new
        // order. The icon and the click handler both read this captured value.
        boolean isEnable = DataManager.getInstance().getConfig().isAllowOrderCashDropPrice() && CashType.OrderCash == orderSource.getCashType();

        layoutToZero.setVisibility(canToZero ? View.VISIBLE : View.GONE);
        toZeroTitle.setText(getString(R.string.to_zero));

        if (!editMode) {
            // For a new order CashUtils returns a pair: item 1 is the dash type and item 2 the
            // rounding amount for the absolute total. updateToZero then derives toZeroValue from
            // that amount.
            MutableTuple2 toZero = CashUtils.getToZeroPriceBySetting(orderTotal.abs(), toZeroTitle);
            toZeroAmount = (BigDecimal) toZero._2;
            toZeroType = (Integer) toZero._1;
            updateToZero();
        } else {
            // In edit mode the stored amount is kept. It is multiplied by -1 for a refund before
            // bigDecimalNegate, and only the label is set, with no refresh here.
            toZeroValue = BigDecimalUtils.bigDecimalNegate(refundMode ? toZeroAmount.multiply(new BigDecimal(-1)) : toZeroAmount);
            tvToZeroPrice.setText(PrecisionFormatter.formatWithPrecision(toZeroValue, PrecisionAndStrategy.getDiscountPrecision(), true));
        }

        tvToZeroPrice.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(isEnable ? R.mipmap.ic_to_zero_on : R.mipmap.ic_to_zero_off), null, null, null);
        layoutToZero.setOnClickListener((b) -> {
            if (isEnable) {  //  显示编辑抹零界面
                showToZeroDialog();
            }
        });
    }


    private void refreshUnpaid() {
        // Also refreshes the done button, so every caller re-gates submission.
        labelUnpaid.setText(getString(refundMode ? R.string.refund_unpaid : R.string.unpaid));
        BigDecimal unpaid = getUnpaid();
        tvUnpaid.setText(PrecisionFormatter.formatWithPrecision(unpaid, PrecisionAndStrategy.getDiscountPrecision(), true));
        payBalanceLayout.setUnPaidPrice(unpaid);
        refreshDoneButton();
    }

    private void refreshDoneButton() {
        BigDecimal unpaid = getUnpaid();
        // The rules apply in order and later ones win. A negative unpaid amount, meaning
        // overpayment, blocks submission unless merge is on; EditOrder then needs unpaid of zero
        // or more; a customer meeting isDebtCustomer under order control with isOrderForbiddenOne
        // needs exactly zero.
        if (unpaid.doubleValue() < 0 && !switchMerge.isChecked()) {
            btnDone.setEnabled(false);
        } else {
            btnDone.setEnabled(true);
        }

        if (orderMode == CashType.EditOrder) {
            btnDone.setEnabled(BigDecimalUtils.moreEqualZero(unpaid));
        }

        if (isDebtCustomer() && DataManager.getInstance().isOrderControlEnabled() && DataManager.getInstance().isOrderForbiddenOne()) {
            btnDone.setEnabled(BigDecimal.ZERO.compareTo(unpaid) == 0);
        }

    }

    public void setPayment(int index, BigDecimal money) {
        // The index refers to the PaymentManager pay list shared with the adapter, so the row on
        // screen updates after notifyDataSetChanged.
        Pay pay = paymentManager.getPays().get(index);
        pay.setPrice(money);
        refreshDebtInfo();

        refreshUnpaid();

        paymentAdapter.notifyDataSetChanged();
        paymentList.invalidate();

        // With merge off, reaching exactly zero unpaid submits at once; with merge on, the user
        // has to press done.
        if (!switchMerge.isChecked() && getUnpaid().doubleValue() == 0) {
            checkOrder();
        }
    }

    public BigDecimal getUnpaid() {
        // Recomputed from the order data rather than orderTotal, so changes refreshDebtText makes
        // to orderTotal do not affect it. For example, subtotal plus total price 100.00, paid
        // 60.00, deduction 10.00 and toZeroValue -0.50 give 29.50, rounded half up to 2 places.
        return orderData.getSubtotal()
                .add(orderData.getTotalPrice())
                .abs()
                .subtract(paymentManager.getTotalPaid())
                .subtract(deductionPrice)
                .add(toZeroValue)
                .setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getMergeDebt() {
        // Debt plus order total minus the rounding amount; for example, 100.00 + 50.00 - 0.50 =
        // 149.50.
        return BigDecimal.valueOf(customer.getDebt())
                .add(orderTotal)
                .subtract(toZeroAmount);
    }

    public void checkOrder() {
        //  开启经手人 & 没选择经手人 & 支付金额大于0 才提醒选择
        if (DataManager.getInstance().isPluginActive(Plugin.FLOW_BELONG_STAFF) && !flowBelongStaff.hasChooseStaff() && !BigDecimalUtils.isZero(paymentManager.getTotalPaid())) {
            if (LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.FLOW_BELONG_STAFF) || DataManager.getInstance().isReloadMode()) {
                openFlowBelongStaff(true);
                return;
            }
        }
        // A default customer who still owes money needs either a confirmation, when the config
        // allows default-customer debt, or is blocked with a notice. Reload mode skips this check.
        if (!DataManager.getInstance().isReloadMode() && customer.isDefault() && getUnpaid().compareTo(BigDecimal.ZERO) > 0) {
            if (DataManager.getInstance().getConfig().IsAllowDefaultCustomerDebt()) {
                new AlertDialog.Builder(context).setMessage(R.string.default_customer_debt)
                        .setPositiveButton(R.string.public_OK, this::onPlaceOrderConfirm)
                        .setNegativeButton(R.string.public_cancel, null).show();
            } else {
                new AlertDialog.Builder(context).setTitle(R.string.payment_title).setMessage(R.string.payment_not_finished)
                        .setPositiveButton(R.string.got_it, null).show();
            }
        } else
            doPlaceOrder();
    }

    private void onPlaceOrderConfirm(DialogInterface dialog, int which) {
        doPlaceOrder();
    }

    public void doPlaceOrder() {
        // The submitted rounding value is rebuilt from toZeroAmount. The value added into unpaid on
        // screen is kept, for a refused order that is paid again. It is negated only for a new
        // refund order, for example 0.50 becomes -0.50.
        submittedToZeroValue = !editMode && refundMode ? toZeroAmount.multiply(new BigDecimal(-1)) : toZeroAmount;
        // EditCash changes payments on the order held in AppSettingsStore. EditOrder resubmits the
        // edited order, and any other type places a new order using the merge switch state.
        if (orderSource.getCashType() == CashType.EditCash) {
            presenter.modifyCashPayment(AppSettingsStore.INSTANCE.getOrderDetail().getId(), paymentManager.getAllPays(), submittedToZeroValue, flowBelongStaff.getId());
        } else if (orderSource.getCashType() == CashType.EditOrder) {
            presenter.editOrder(paymentManager.getAllPays(), submittedToZeroValue, flowBelongStaff.getId());
        } else {
            // Never counts as a default-customer order for a refund.
            boolean defaultCustomerOrder = !refundMode && CartManager.getInstance().getOrder().isDefaultOrder();
            presenter.placeOrder(paymentManager.getAllPays(), submittedToZeroValue, switchMerge.isChecked(), defaultCustomerOrder, paymentManager.isIgnoreVerify(), flowBelongStaff.getId());
        }
    }


    @Override
    public void onPlaceOrderSuccess(String orderId, String orderNumber, String name) {
        // The button is disabled before finishing so a late tap cannot submit the same order
        // twice.
        btnDone.setEnabled(false);
        Intent intent = new Intent(getApplicationContext(), PlaceOrderSuccessActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("ORDER_NUMBER", orderNumber);
        intent.putExtra("DEDUCTION_PRICE", deductionPrice.doubleValue());
        intent.putExtra("TO_ZERO_PRICE", submittedToZeroValue.doubleValue());
        intent.putExtra("EXTRA_TYPE_BACK", refundMode);

        // Results from edit modes carry the cash action, so the caller can tell them apart from a
        // new order.
        if (editMode) {
            intent.setAction("net.selderix.mcxd.order.cash");
        }
        orderPlaced = true;
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onPlaceOrderControlOverdraft(PlaceOrderResponse response) {
        CashUtils.onPlaceOrderControlOverdraft(this, response);
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(this);
    }

    @Override
    public void onErrorPriceChange(PlaceOrderResponse response) {
        if (TextUtils.isEmpty(response.getMsg())) {
            response.setMsg(getString(R.string.price_changed_error));
        }
        // Reloads the customer before showing the message, so retrying uses fresh prices and
        // details.
        presenter.loadCustomer(true);
        CashUtils.onErrorNotExist(this, response);
    }

    @Override
    public void syncCustomer(boolean remove) {
        if (remove) {
            // Posts an event only when the customer has to be removed; otherwise it does nothing.
            EventBus.getInstance().post(new CodeDataHolder(100061));
        }
    }


    @Override
    public void onCartGoodRepeat(List<String> list) {
        String names = OrderListUtils.joinStrings(list);
        new AlertDialog.Builder(this).setMessage(String.format(getString(R.string.cart_goods_repeat), names)).setPositiveButton(R.string.public_OK, null).show();
    }

    @Override
    public void onPromotionChange(ArrayList<PromotionSkuChange> promotionsInvalid) {
        // Hands the invalid promotions to subscribers and closes, so the cart can be corrected
        // before a new checkout.
        EventBus.getInstance().post(new CodeDataHolder(100311, promotionsInvalid));
        finish();
    }

    @Override
    public void placeOrderFailed(List<PlaceOrderControlSku> controlSkus) {
        // The SKU list goes out as a sticky event before the control screen starts, and that
        // screen's result comes back under request code 789.
        EventBus.getInstance().postSticky(new CodeDataHolder(10010, controlSkus));
        startActivityForResult(new Intent(this, PlaceOrderControlControlActivity.class), 789);
    }

    @Override
    public void placeOrderSalePriceBelowPriceIn(List<PlaceOrderControlSku> soldInSkus) {
        EventBus.getInstance().postSticky(new CodeDataHolder(100063, soldInSkus));
        startActivityForResult(new Intent(this, PlaceOrderControlControlActivity.class), 789);
    }


    @Override
    public void showProgress() {
        // Non-cancelable wait dialog shown while the presenter works.
        showProgress(getString(R.string.please_wait), null, false);
    }


    @Override
    public void onErrorNotExist(PlaceOrderResponse response) {
        CashUtils.onErrorPriceChange(this, response);
    }


    @Override
    public void onPriceCheckError(PlaceOrderResponse response) {
        CashUtils.onPriceCheckError(this, response);
        // After the error is shown, the customer is reloaded with the flag false, unlike the
        // price-change path, which passes true.
        presenter.loadCustomer(false);
    }

    @Override
    public void onPlaceOrderControl(PlaceOrderResponse response) {
        // Same pattern as placeOrderFailed, but the result comes back under request code 785.
        EventBus.getInstance().postSticky(new CodeDataHolder(10010, response.getPlaceOrderControlList()));
        startActivityForResult(new Intent(this, PlaceOrderControlControlActivity.class), 785);
    }

    private void refreshDebtText() {
        // The debt text is visible only when the config enables it. It is capped at 55% of the
        // screen width so it leaves room for the merge switch.
        tvDebt.setVisibility(DataManager.getInstance().getConfig().showCustomerDebtEnable() ? View.VISIBLE : View.GONE);
        //  调整一下大小,不然占的控件过多
        tvDebt.setMaxWidth((int) (ScreenUtils2.getScreenWidth() * 0.55F));

        BigDecimal debt = BigDecimalUtils.doubleToBigDecimal(customer.getDebt());
        String debtInfo;
        // With aggregate pay enabled and a negative debt, that debt is used as prepay against the
        // order. Debt -30.00 with total 100.00 gives 70.00, which is zero or more, so orderTotal
        // becomes 70.00 and the deduction 30.00. Debt -200.00 gives -100.00, so the deduction is
        // 100.00 and orderTotal becomes 0.
        if (paymentManager.isAggregatePayEnabled() && BigDecimalUtils.lessThanZero(debt)) {
            String mergeDebtText;
            boolean saleSpecialCash = CartManager.getInstance().canUseSpecialCash();
            if (saleSpecialCash) {
                mergeDebtText = this.getString(R.string.balance_label);
            } else {
                mergeDebtText = this.getString(R.string.merge_debt);
            }

            String prepayTag;
            if (saleSpecialCash) {
                prepayTag = this.getString(R.string.prepay_special);
            } else {
                prepayTag = this.getString(R.string.prepay);
            }


            BigDecimal newTotal = BigDecimalUtils.safeAdd(debt, orderTotal);

            // When the order total is zero, the sum equals the debt. The plain absolute debt is
            // then shown and no prepay is stored.
            if (!BigDecimalUtils.bigDecimalEquals(newTotal, debt)) {
                if (BigDecimalUtils.moreEqualZero(newTotal)) {
                    debtInfo = String.format("0.00(" + prepayTag + ": %s)", PrecisionFormatter.formatWithPrecision(debt, PrecisionAndStrategy.getDiscountPrecision(), true));
                    orderTotal = newTotal;
                    deductionPrice = debt.abs();
                } else {
                    debtInfo = String.format("%s(" + prepayTag + ": %s)",
                            PrecisionFormatter.formatWithPrecision(newTotal.abs(), PrecisionAndStrategy.getDiscountPrecision(), true),
                            PrecisionFormatter.formatWithPrecision(orderTotal, PrecisionAndStrategy.getDiscountPrecision(), true));
                    deductionPrice = orderTotal;
                    orderTotal = BigDecimal.ZERO;
                }
                // The chosen deduction is stored on the cart, and refreshDebtInfo reads it back as
                // prepay.
                CartManager.getInstance().setPrepay(deductionPrice);
            } else {
                debtInfo = PrecisionFormatter.formatWithPrecision(debt.abs(), PrecisionAndStrategy.getDiscountPrecision(), true);
            }
            tvDebt.setText(String.format("%s:%s", mergeDebtText, debtInfo));
        } else {
            tvDebt.setText(String.format(this.getString(R.string.debt) + ":%s",
                    PrecisionFormatter.formatWithPrecision(debt, PrecisionAndStrategy.getDiscountPrecision(), true)));
        }

        // Only the switch label depends on the aggregate flag; the switch state is untouched.
        if (paymentManager.isAggregatePayEnabled()) {
            switchMerge.setText(this.getString(R.string.aggregate_payment) + ": ");
        } else {
            switchMerge.setText(this.getString(R.string.merge_payment) + ": ");
        }

        layoutDebt.invalidate();
        layoutDebt.requestLayout();
    }

    private void refreshDebtInfo() {
        BigDecimal debt = BigDecimalUtils.doubleToBigDecimal(customer.getDebt());
        String debtInfo;
        // Shows debt plus prepay, minus what has been paid when merge is on, and negates it for
        // special cash. For example, debt -30.00 and prepay 30.00 with nothing paid shows 0.00.
        if (paymentManager.isAggregatePayEnabled() && BigDecimalUtils.lessThanZero(debt)) {
            String mergeDebtText;
            BigDecimal prepay = CartManager.getInstance().getPrepay();
            boolean saleSpecialCash = CartManager.getInstance().canUseSpecialCash();
            if (saleSpecialCash) {
                mergeDebtText = this.getString(R.string.balance_label);
            } else {
                mergeDebtText = this.getString(R.string.merge_debt);
            }

            String prepayTag;
            if (saleSpecialCash) {
                prepayTag = this.getString(R.string.prepay_special);
            } else {
                prepayTag = this.getString(R.string.prepay);
            }

            if (switchMerge.isChecked()) {
                BigDecimal mergeDebtValue = BigDecimalUtils.safeSubtract(BigDecimalUtils.safeAdd(debt, prepay), paymentManager.getTotalPaid());
                BigDecimal mergeDebtShow = saleSpecialCash ? mergeDebtValue.negate() : mergeDebtValue;
                debtInfo = String.format("%s(" + prepayTag + ": %s)",
                        PrecisionFormatter.formatWithPrecision(mergeDebtShow, PrecisionAndStrategy.getDiscountPrecision(), true),
                        PrecisionFormatter.formatWithPrecision(CartManager.getInstance().getPrepay(), PrecisionAndStrategy.getDiscountPrecision(), true));
            } else {
                BigDecimal mergeDebtValue = BigDecimalUtils.safeAdd(debt, prepay);
                BigDecimal mergeDebtShow = saleSpecialCash ? mergeDebtValue.negate() : mergeDebtValue;
                debtInfo = String.format("%s(" + prepayTag + ": %s)",
                        PrecisionFormatter.formatWithPrecision(mergeDebtShow, PrecisionAndStrategy.getDiscountPrecision(), true),
                        PrecisionFormatter.formatWithPrecision(CartManager.getInstance().getPrepay(), PrecisionAndStrategy.getDiscountPrecision(), true));
            }
            tvDebt.setText(String.format("%s:%s", mergeDebtText, debtInfo));
        } else {
            // Without prepay, merge on shows getMergeDebt, and merge off shows the raw customer
            // debt.
            if (switchMerge.isChecked()) {
                tvDebt.setText(String.format(this.getString(R.string.merge_debt_total) + ":%s",
                        PrecisionFormatter.formatWithPrecision(getMergeDebt(), PrecisionAndStrategy.getDiscountPrecision(), true)));
            } else {
                tvDebt.setText(String.format(this.getString(R.string.debt) + ":%s",
                        PrecisionFormatter.formatWithPrecision(debt, PrecisionAndStrategy.getDiscountPrecision(), true)));
            }
        }

        // Every debt refresh ends by re-gating the done button, because the merge switch state
        // affects it.
        refreshDoneButton();
    }

    private void showToZeroDialog() {
        View root = View.inflate(this, R.layout.dialog_to_zero_price, null);
        ToZeroViewHolder viewHolder = new ToZeroViewHolder(root);
        // The dialog works on the absolute total. Its preview shows the total minus the current
        // rounding, for example 100.45 - 0.45 = 100.00.
        viewHolder.setPrice(orderTotal.abs());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(root)
                .setNegativeButton(R.string.public_cancel, null)
                .setPositiveButton(R.string.public_OK, (dialog1, which) -> {
                    onToZeroConfirm(viewHolder, dialog1, which);
                })
                .show();
        // The edit link needs the dialog that was just shown, so it is wired after show().
        viewHolder.setOnEditClickListener((v) -> onToZeroInputClick(dialog, v));
        viewHolder.moveDash(7, toZeroType);
        viewHolder.updateDisplay();
        viewHolder.showResult(BigDecimalUtils.safeSubtract(orderTotal.abs(), toZeroAmount));
    }

    private void onToZeroConfirm(ToZeroViewHolder tzv, DialogInterface dialog1, int which) {
        applyToZero(tzv);
        tzv.saveAutoTrim();
        // The dot position is saved only when auto-trim is checked; the auto-trim choice itself is
        // always saved.
        if (tzv.isAutoTrimChecked()) {
            tzv.saveDotPosition();
        }
    }

    /**
     * 手动输入抹零金额界面
     */
    private void onToZeroInputClick(AlertDialog dialog, View view) {
        // The rounding dialog is closed before the keypad opens, so only one of them is on screen.
        dialog.dismiss();

        PopKeyBoardWindow editToZero = new PopKeyBoardWindow(context);
        editToZero.getMoneyView().setTitle(getString(R.string.to_zero_input_title));
        editToZero.getKeyboardView().refreshKeys(false, true);
        // 设置输入键盘的确定回掉事件
        EditText editText = editToZero.getMoneyView().getEditText();
        editToZero.getMoneyView().setOnConfirmListener((btn) -> onToZeroInputConfirm(editText, editToZero, btn));
        editToZero.showAtBottom(toolbar);
    }

    private void onToZeroInputConfirm(EditText editText, PopKeyBoardWindow editToZero, View btn) {
        // Unparseable or empty input falls back to zero rounding. Input above the absolute total
        // is capped at it, and the result is rounded half up to 2 places: 150 with a total of
        // 120.00 gives 120.00, and 0.456 gives 0.46.
        BigDecimal read = BigDecimal.ZERO;
        try {
            read = new BigDecimal(editText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //限制最大为总拖数
        if (read.compareTo(orderTotal.abs()) > 0) {
            read = orderTotal.abs();
        }
        toZeroAmount = read.setScale(2, BigDecimal.ROUND_HALF_UP);
        toZeroValue = BigDecimalUtils.bigDecimalNegate(toZeroAmount);
        tvToZeroPrice.setText(PrecisionFormatter.formatWithPrecision(toZeroAmount, PrecisionAndStrategy.getDiscountPrecision(), true));
        refreshUnpaid();
        refreshDebtInfo();
        editToZero.dismiss();
    }

    private void applyToZero(ToZeroViewHolder tzv) {
        toZeroType = tzv.getSelectindex();
        BigDecimal toZero = tzv.getPrice();
        // The dialog returns the rounded price, and the rounding is the difference; for example,
        // 100.45 - 100.00 = 0.45.
        toZeroAmount = orderTotal.abs().subtract(toZero);

        updateToZero();
    }

    private void updateToZero() {
        // toZeroValue is what getUnpaid adds, so the unpaid amount and the debt text are refreshed
        // right after it changes.
        toZeroValue = BigDecimalUtils.bigDecimalNegate(toZeroAmount);
        tvToZeroPrice.setText(PrecisionFormatter.formatWithPrecision(toZeroValue, PrecisionAndStrategy.getDiscountPrecision(), true));
        refreshUnpaid();
        refreshDebtInfo();
    }

    @Override
    public void onBackPressed() {
        // After an aggregate payment has gone through, leaving needs confirmation. The negative
        // button leaves and the positive button stays.
        if (aggregatePaid) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.cash_leave_message)
                    .setNegativeButton(getString(R.string.leave), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitPage();
                        }
                    })
                    .setPositiveButton(getString(R.string.public_cancel), null).show();

        } else {
            exitPage();
        }
    }

    private void exitPage() {
        // The stored order detail is kept only after a successful order or in EditOrder mode; in
        // every other case it is cleared on exit.
        if (!orderPlaced && orderSource.getCashType() != CashType.EditOrder) {
            AppSettingsStore.INSTANCE.clearOrderDetail();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // PaymentManager and PayManager are shared instances taken through getInstance. Their
        // flags and config are reset here so the next screen that uses them does not inherit this
        // one's state.
        paymentManager.clearIgnoreFlags(false);
        paymentManager.setIgnoreVerify(false);
        PayManager.getInstance().reset();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both control screens share handling. Result 786 submits again, result 787 is passed on
        // to the caller before finishing, and any other result leaves the screen open.
        switch (requestCode) {
            case 785:
                if (resultCode == 786) {
                    doPlaceOrder();
                } else if (resultCode == 787) {
                    setResult(787);
                    finish();
                }
                break;
            case 789:
                if (resultCode == 786) {
                    doPlaceOrder();
                } else if (resultCode == 787) {
                    setResult(787);
                    finish();
                }
                break;
            case 770:
                if (data != null && data.hasExtra("BALANCE")) {
                    // The returned balance is treated as a BigDecimal. In edit mode the balance
                    // already applied is added back, as in initPayBalance, and the customer's debt
                    // becomes its negation.
                    BigDecimal balance = (BigDecimal) data.getSerializableExtra("BALANCE");
                    if (editMode) {
                        balance = balance.add(paymentManager.getBalancePay().price);
                    }
                    payBalanceLayout.setBalanceValue(balance);
                    customer.setDebt(balance.negate().doubleValue());
                    // The cart's customer debt is updated only for a new order; edit modes leave
                    // the cart alone.
                    if (!editMode) {
                        CartManager.getInstance().setCustomerDebt(balance.negate().doubleValue());
                    }
                    refreshDebtInfo();
                }
                break;
            case 1285:
                if (data != null && data.hasExtra("flow_belong_staff")) {
                    flowBelongStaff = (FlowBelongStaff) data.getSerializableExtra("flow_belong_staff");
                    // The staff choice is written to the cart only in OrderCash mode. The subtitle
                    // keeps its old text when the returned name is empty.
                    if (CashType.OrderCash == orderMode) {
                        CartManager.getInstance().setFlowStaff(flowBelongStaff.getId(), flowBelongStaff.getName());
                    }
                    if (!TextUtils.isEmpty(flowBelongStaff.getName())) {
                        flowBelongStaffLayout.setSubTitle(flowBelongStaff.getName());
                    }
                    if (checkAfterStaff) {
                        //  返回后再点击下收银
                        this.checkOrder();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onEventReceived(int code, CodeDataHolder eventToCarry) {
        super.onEventReceived(code, eventToCarry);
        // Event code 100062 closes this screen; any other code is only passed to the base class.
        if (code == 100062) {
            finish();
        }
    }

    /**
     * Left empty because views are bound by ButterKnife.bind in onCreate.
     */
    @Override
    public void bindViews() {

    }


}
