/*
 * Drives the member checkout payment screen inside the hosting MemberSystemCheckoutActivity, whose
 * checkoutManager holds the payment list and the aggregate (QR) payment state and whose mMoney,
 * mDebt and mUnPaid fields supply the amounts. onViewCreated sets up the aggregate pay view,
 * registers a RequestConfig with PayManager, computes the automatic to-zero (cash drop) amount and
 * binds the payment list. Each change to a payment amount or to the cash drop goes through
 * updatePaymentAt, which writes to the activity and redraws the totals. The cash drop is written
 * at the last index of getNormalPays(). Aggregate results arrive through callbacks that update
 * checkoutManager and then call refreshPayView.
 */
package net.selderix.mcxd.ui.module.checkout.member;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.solriro.common.virtualKeyboard.PopKeyBoardWindow;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.MutableTuple2;
import net.selderix.mcxd.bean.Payment;
import net.selderix.mcxd.ui.module.base.BaseFragment;
import net.selderix.mcxd.ui.module.checkout.PaymentAdapter;
import net.selderix.mcxd.ui.widget.AggregatePayView;
import net.selderix.mcxd.ui.widget.ToZeroViewHolder;

import unnamed.ApiClient2;
import unnamed.CartManager;
import unnamed.CashUtils;
import unnamed.DataManager;
import unnamed.BigDecimalUtils;
import unnamed.AppSettingsStore;
import unnamed.FlutterMethodHandlerHelper;
import unnamed.MerchantHostProvider;
import unnamed.PayManager;
import unnamed.ToastUtils3;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.RequestConfig;
import unnamed.AggregatePayResultCallback;
import unnamed.ScanStartListener;
import unnamed.AggregatePayCallback;
import unnamed.PayResultCallback;
import unnamed.TrackAction;
import com.jakewharton.rxbinding2.view.RxView;

public class MemberSystemCashFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.total_cashier)
    TextView totalCashier;

    @BindView(R.id.unpaid_amount)
    TextView mUnpaidAmount;

    @BindView(R.id.name_to_zero)
    TextView labelToZero;
    private PaymentAdapter adapter;
    /**
     * Rounding choice index for the to-zero dialog: starts at 7, is replaced by the settings value
     * in refreshToZeroView and by the dialog selection in applyToZeroHolder, and is passed to
     * moveDash.
     */
    private int roundingMode = 7;

    @BindView(R.id.pay_layout)
    RelativeLayout payLayout;


    @BindView(R.id.to_zero)
    TextView toZero;
    @BindView(R.id.to_zero_layout)
    View toZeroLayout;
    /**
     * Amount taken off the bill by to-zero; it is shown negated in toZero and subtracted from
     * activity.mMoney for the cashier total.
     */
    public BigDecimal cashDropAmount = BigDecimal.ZERO;

    @BindView(R.id.aggregatePay)
    AggregatePayView payView;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    private MemberSystemCheckoutActivity activity;

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the fragment to be hosted by MemberSystemCheckoutActivity, otherwise
        // it throws ClassCastException before anything else runs.
        activity = (MemberSystemCheckoutActivity) getContext();
        setupPayView();
        startQrCodePay();
        // This runs before the adapter is created, so its updatePaymentAt call meets a null
        // adapter, which is why updatePaymentAt checks for null.
        refreshToZeroView();
        adapter = new PaymentAdapter(context, activity.checkoutManager.getPayments(), activity.checkoutManager.getNormalPays());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        tvUnpaid.setText(getString(R.string.unpaid_amount) + ":");
        labelToZero.setText(getString(R.string.to_zero) + ":");
        // throttleFirst drops taps within 500 ms of the first one, so a quick double tap opens
        // only one dialog.
        RxView.clicks(toZeroLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(clickEvent -> onToZeroLayoutClick(clickEvent));
        // Cashier total is the amount minus the cash drop, e.g. 100.00 with a drop of 0.30 shows
        // 99.70.
        totalCashier.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeSubtract(activity.mMoney, cashDropAmount), new PrecisionAndStrategy(1, 13), true));
    }

    /**
     * The dialog opens only when the config allows client cash drop and there is still a positive
     * debt.
     */
    private void onToZeroLayoutClick(Object clickEvent) throws Exception {
        if (DataManager.getInstance().getConfig().isAllowClientCashDropPrice()) {
            if (activity.mDebt.compareTo(BigDecimal.ZERO) > 0) {
                showToZeroDialog();
            }
        }
    }

    // Applies the automatic to-zero amount for the current debt
    private void refreshToZeroView() {
        // The pair carries the rounding index in _1 and the cash drop amount in _2, both taken
        // from the settings for the current debt.
        MutableTuple2<Integer, BigDecimal> toZeroPair = CashUtils.getToZeroPriceBySetting(activity.mDebt, null);
        cashDropAmount = toZeroPair._2;
        roundingMode = toZeroPair._1;
        // abs().negate() makes the shown value never positive whatever the sign of the stored
        // amount, e.g. 0.30 and -0.30 both show as -0.30.
        toZero.setText(PrecisionFormatter.formatWithPrecision(cashDropAmount.abs().negate(), new PrecisionAndStrategy(1, 13), true));
        updatePaymentAt(activity.checkoutManager.getNormalPays().size() - 1, cashDropAmount);
        // The icon shows whether manual cash drop is allowed, matching the check in
        // onToZeroLayoutClick.
        if (DataManager.getInstance().getConfig().isAllowClientCashDropPrice()) {
            toZero.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.amotization),
                    null,
                    null,
                    null);
        } else {
            toZero.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.un_amotization),
                    null,
                    null,
                    null);
        }
    }

    private void showToZeroDialog() {
        View toZeroContent = View.inflate(getContext(), R.layout.built_in_dialog_to_zero, null);
        ToZeroViewHolder holder = new ToZeroViewHolder(toZeroContent);
        holder.setPrice(activity.mDebt);
        // The holder starts from the full debt; the positive button applies whatever price the
        // user settles on.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(toZeroContent)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog1, which) -> confirmToZero(holder, dialog1, which)).show();
        // Editing a custom amount closes this dialog and switches to the keyboard, where the
        // entered value becomes the cash drop directly.
        holder.setOnEditClickListener(v -> showCustomAmountKeyboard(dialog, v));
        holder.moveDash(7, roundingMode);
        holder.updateDisplay();
    }

    private void confirmToZero(ToZeroViewHolder holder, DialogInterface dialog, int which) {
        // The amount is applied first; the dot position is saved only when auto trim is checked,
        // while the auto-trim flag is always saved.
        applyToZeroHolder(holder);
        holder.saveAutoTrim();
        if (holder.isAutoTrimChecked()) {
            holder.saveDotPosition();
        }
    }

    private void showCustomAmountKeyboard(AlertDialog dialog, View v) {
        dialog.dismiss();
        PopKeyBoardWindow keyBoard = new PopKeyBoardWindow(context);
        keyBoard.getMoneyView().setTitle(getString(R.string.custom_amount));
        keyBoard.getKeyboardView().refreshKeys(false, true);
        EditText editText = keyBoard.getMoneyView().getEditText();
        keyBoard.getMoneyView().setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal price;
                // Text that is not a number falls back to a cash drop of zero instead of aborting
                // the confirm.
                try {
                    price = new BigDecimal(editText.getText().toString());
                } catch (NumberFormatException e) {
                    price = BigDecimal.ZERO;
                    e.printStackTrace();
                }
                // The drop is capped at the debt, e.g. debt 12.50 and input 20 gives 12.50, so the
                // bill cannot go negative through this path.
                if (price.compareTo(activity.mDebt) > 0) {
                    price = activity.mDebt;
                }
                // Rounded to two places half up, e.g. 0.305 becomes 0.31.
                cashDropAmount = price.setScale(2, RoundingMode.HALF_UP);
                toZero.setText(PrecisionFormatter.formatWithPrecision(cashDropAmount.abs().negate(), new PrecisionAndStrategy(1, 13), true));
                updatePaymentAt(activity.checkoutManager.getNormalPays().size() - 1, cashDropAmount);
                keyBoard.dismiss();
            }
        });
        keyBoard.showAtBottom(activity.mToolbar);
    }


    private void applyToZeroHolder(ToZeroViewHolder holder) {
        roundingMode = holder.getSelectindex();
        BigDecimal price = holder.getPrice();
        // Here the drop is the difference between the debt and the chosen price, e.g. debt 12.37
        // and price 12.30 give 0.07, unlike the custom keyboard where the typed value is the drop
        // itself.
        cashDropAmount = activity.mDebt.subtract(price);
        toZero.setText(PrecisionFormatter.formatWithPrecision(cashDropAmount.abs().negate(), new PrecisionAndStrategy(1, 13), true));
        updatePaymentAt(activity.checkoutManager.getNormalPays().size() - 1, cashDropAmount);
    }

    @SuppressLint("CheckResult")
    private void setupPayView() {
        refreshPayView();
        boolean canQrPay = activity.checkoutManager.isAggregateUsable();
        // When aggregate pay is not usable the view is hidden, and startQrCodePay also returns
        // early in that case.
        payView.setVisibility(canQrPay ? View.VISIBLE : View.GONE);
        // A refund always goes through a confirm dialog before refundPay sends the request.
        payView.setonRefundClickListener(v -> {
            showRefundConfirm(v);
        });
        // throttleFirst drops taps within 300 ms of the first so one tap starts one request.
        RxView.clicks(payView)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(clickEvent -> requestAggregatePay(clickEvent));

    }

    private void showRefundConfirm(View v) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.refund)
                .setMessage(R.string.confirm_to_refund)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> refundPay(dialog, which))
                .show();
    }

    private void refundPay(DialogInterface dialog, int which) {
        RefundPayRequest refundPayRequest = new RefundPayRequest();
        refundPayRequest.setPhone(DataManager.getInstance().getConfig().getCompanyAccount());
        // The refund targets the aggregate payment currently stored in checkoutManager, identified
        // by its id.
        refundPayRequest.setPay_id(String.valueOf(activity.checkoutManager.getAggregatePay().getId()));
        PayManager.getInstance().refund(activity, refundPayRequest);
    }

    private void requestAggregatePay(Object clickEvent) throws Exception {
        BigDecimal v = activity.checkoutManager.getAggregateTotal();
        // A new aggregate request starts only when the aggregate total is exactly zero, so an
        // amount already collected blocks another until it is cleared.
        if (v.compareTo(BigDecimal.ZERO) != 0) {
            return;
        }
        AggregatePayRequest pay = new AggregatePayRequest();
        // Both requests carry the cart customer's id and the same "batch_pay" mode so they
        // describe the same payment.
        pay.setClient_id(String.valueOf(CartManager.getInstance().getCustomer().getId()));
        pay.setMode("batch_pay");

        QrCodeContentRequest codeRequest = new QrCodeContentRequest();
        codeRequest.setClientId(String.valueOf(CartManager.getInstance().getCustomer().getId()));
        codeRequest.setMode("batch_pay");
        codeRequest.setMerchant_host(MerchantHostProvider.getMerchantHost(context));
        PayManager.getInstance().startAggregatePay(activity, pay,codeRequest);
    }


    //扫码请求
    private void startQrCodePay() {
        if (!activity.checkoutManager.isAggregateUsable())
            return;
        // Page value is 1 when only type 3 is available, 2 when only type 2 is, and 3 when both or
        // neither are.
        int payType = 3;
        boolean hasAlipay = activity.checkoutManager.hasPaymentType(3);
        boolean hasWechat = activity.checkoutManager.hasPaymentType(2);
        if (hasAlipay && !hasWechat) {
            payType = 1;
        } else if (hasWechat && !hasAlipay) {
            payType = 2;
        }
        // The built config is handed to PayManager; listener and parser route success to
        // onAggregatePaySuccess, while the result callback's success clears the stored aggregate
        // payment.
        RequestConfig config = new RequestConfig.RequestConfigBuilder()
                .setName(AppSettingsStore.INSTANCE.getBaseUrl())
                .setCacheEnabled(true)
                .setAutoRefresh(true)
                .setParams((HashMap) new ApiClient2.RequestParams().getParams())
                .setPage(payType)
                .setListener(new AggregatePayResultCallback() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        onAggregatePaySuccess(response.getResult());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils3.showShortToast(msg);
                    }
                }).setParser(new AggregatePayCallback() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        onAggregatePaySuccess(response.getResult());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils3.showShortToast(msg);
                    }
                }).setCallback(new PayResultCallback() {
                    @Override
                    public void onSuccess(PayBaseResponse response) {
                        // Clearing both the payment and its money brings the aggregate total back
                        // to zero, which lets requestAggregatePay start again.
                        activity.checkoutManager.setAggregatePay(null);
                        activity.checkoutManager.clearAggregateMoney();
                        refreshPayView();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Unlike the other failure handlers, an empty message shows no toast.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils3.showShortToast(msg);
                        }
                    }
                }).setDecoder(new ScanStartListener(){
                    @Override
                    public void start() {
                        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.track(TrackAction.CASH_GET_QRCODE_BY_SCANNER);
                    }
                }).build();
        PayManager.getInstance().setConfig(config);
    }

    private void onAggregatePaySuccess(AggregatePay result) {
        // A result of pay type 1 is turned into 2 when payment_id is -11 and into 3 otherwise
        // before it is stored.
        if (result.getPayType() == 1) {
            boolean isWechat = result.getPayment_id() == -11;
            result.setPayType(isWechat ? 2 : 3);
        }
        activity.checkoutManager.setAggregatePay(result);
        activity.checkoutManager.setAggregateMoneyByType(result.getPayType(), result.getPayMoney(), result.getId());
        refreshPayView();
    }

    private void refreshPayView() {
        // Also calls activity.updateUI, so the activity's own totals follow each aggregate change.
        payView.setPayMoney(PrecisionFormatter.formatDecimal(activity.checkoutManager.getAggregateTotal(), new PrecisionAndStrategy(1, 13), false, true));
        payView.setRefundVisibility(activity.checkoutManager.hasAggregateAmount() ? View.VISIBLE : View.GONE);
        payView.setAlipayVisibility(activity.checkoutManager.canUseAlipay() ? View.VISIBLE : View.GONE);
        payView.setWechatVisibility(activity.checkoutManager.canUseWechat() ? View.VISIBLE : View.GONE);
        activity.updateUI();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The same position indexes getPayments and getNormalPays, so the code relies on both
        // lists being aligned.
        Payment payment = activity.checkoutManager.getPayments().get(position);
        BigDecimal price = activity.checkoutManager.getNormalPays().get(position).price;
        PopKeyBoardWindow window = new PopKeyBoardWindow(context);
        window.getMoneyView().setTitle(payment.getName());
        EditText edit = window.getMoneyView().getEditText();
        // A nonzero amount is prefilled and fully selected so typing replaces it; a zero amount
        // leaves the field empty.
        if (price.compareTo(BigDecimal.ZERO) != 0) {
            edit.setHint(PrecisionFormatter.formatDecimal(price, new PrecisionAndStrategy(1, 13), false, true));
            edit.setText(PrecisionFormatter.formatDecimal(price, new PrecisionAndStrategy(1, 13), false, true));
            edit.setSelection(0, PrecisionFormatter.formatDecimal(price, new PrecisionAndStrategy(1, 13), false, true).length());
        }
        window.getMoneyView().setOnConfirmListener(v -> onPaymentEntered(edit, price, position, window, v));
        window.showAtBottom(activity.mToolbar);
    }

    /**
     * Empty input with a nonzero old price writes the old price back; empty input with a zero
     * price changes nothing; input starting with "." sets zero, e.g. ".5" gives 0; other input is
     * parsed, and a parse failure leaves the amount unchanged. The window closes in every case.
     */
    private void onPaymentEntered(EditText edit, BigDecimal price, int position, PopKeyBoardWindow window, View v) {
        String content = edit.getText().toString();
        double dPrice = price.doubleValue();
        if (content.isEmpty() && dPrice != 0) {
            updatePaymentAt(position, price);
        } else if (!content.isEmpty()) {
            if (content.startsWith(".")) {
                updatePaymentAt(position, BigDecimal.ZERO);
            } else {
                try {
                    updatePaymentAt(position, new BigDecimal(content));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        window.dismiss();
    }

    /**
     * After the activity stores the amount, the displayed unpaid value is read back from
     * activity.mUnPaid rather than computed here.
     */
    private void updatePaymentAt(int position, BigDecimal price) {
        activity.setPayment(position, price);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        totalCashier.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeSubtract(activity.mMoney, cashDropAmount), new PrecisionAndStrategy(1, 13), true));
        mUnpaidAmount.setText(PrecisionFormatter.formatWithPrecision(activity.mUnPaid, new PrecisionAndStrategy(1, 13), true));
    }


    @Override
    public int getLayoutId() {
        return R.layout.frag_ms_payment;
    }

    @BindView(R.id.unpaid_number)
    TextView tvUnpaid;

    /**
     * 去零复位
     */
    public void resetToZero() {
        // Restores the starting rounding index and a zero drop, and writes that zero into the last
        // normal pay so the totals drop the old cash drop.
        roundingMode = 7;
        cashDropAmount = BigDecimal.ZERO;
        toZero.setText(PrecisionFormatter.formatWithPrecision(cashDropAmount.abs().negate(), new PrecisionAndStrategy(1, 13), true));
        updatePaymentAt(activity.checkoutManager.getNormalPays().size() - 1, cashDropAmount);
    }
}
