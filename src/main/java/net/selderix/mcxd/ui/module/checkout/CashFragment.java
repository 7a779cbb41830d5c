/*
 * Runs the cash checkout screen inside CheckoutActivity. It lists the normal payment entries and
 * lets the cashier type an amount for each. It manages a rounding-off discount (the drop amount)
 * and hosts the aggregate QR/scan payment panel. Every amount change goes through setPaymentAt,
 * which writes into the activity's cart and then redraws the list, the collected total (activity
 * money minus the drop) and the unpaid amount read back from the activity. Aggregate payment
 * results arrive through callbacks registered on the PayManager singleton; they are pushed into
 * the cart before refreshPayView redraws the panel.
 */
package net.selderix.mcxd.ui.module.checkout;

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
import net.selderix.mcxd.ui.widget.AggregatePayView;
import net.selderix.mcxd.ui.widget.ToZeroViewHolder;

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
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ApiClient2;
import unnamed.AppSettingsStore;
import unnamed.TrackAction;
import unnamed.FlutterMethodHandlerHelper;
import unnamed.CashUtils;
import unnamed.ToastUtils3;

/**
 * 现金收银
 */
public class CashFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public BigDecimal dropAmount = BigDecimal.ZERO;//优惠金额
    @BindView(R.id.tv_unpaid)
    TextView tvUnpaid;
    @BindView(R.id.tv_unpaid_amount)
    TextView mUnpaidAmount;
    @BindView(R.id.to_zero)
    TextView toZero;
    @BindView(R.id.to_zero_layout)
    View toZeroLayout;
    @BindView(R.id.label_to_zero)
    TextView labelToZero;
    @BindView(R.id.pay_layout)
    RelativeLayout payLayout;
    @BindView(R.id.aggregate_pay_view)
    AggregatePayView payView;
    @BindView(R.id.total_cashier)
    TextView totalCashier;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Host activity, cast from the context in onViewCreated. Every amount, debt and cart read goes
     * through it, so the fragment only works when attached to a CheckoutActivity.
     */
    private CheckoutActivity activity;
    private PaymentAdapter adapter;
    /**
     * Selected drop mode from the drop dialog. 7 is the starting value and what resetToZero
     * restores, and showToZeroDialog passes it back to the dialog alongside the same constant in
     * moveDash.
     */
    private int dropType = 7;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (CheckoutActivity) getContext();
        initPayView();
        initAggregatePay();
        // refreshToZero runs before the adapter exists, so its setPaymentAt call takes the
        // null-adapter path. The adapter created next then reads the payments already updated.
        refreshToZero();
        adapter = new PaymentAdapter(context, activity.cart.getPayments(), activity.cart.getNormalPays());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        tvUnpaid.setText(getString(R.string.unpaid_amount) + ":");
        labelToZero.setText(getString(R.string.zero_discont) + ":");

        // throttleFirst passes the first click and drops any others within 500 ms, so a double tap
        // cannot open two drop dialogs.
        RxView.clicks(toZeroLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onToZeroClick);
        // Collected total is activity money minus the current drop, e.g. money 100.00 with a drop
        // of 0.47 shows 99.53.
        totalCashier.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeSubtract(activity.mMoney, dropAmount), PrecisionAndStrategy.getDiscountPrecision(), true));
        tvTotal.setText(activity.isSupplier ? R.string.cash_reimburs : R.string.payment_receive);
    }

    private void onToZeroClick(Object o) throws Exception {
        // The dialog opens only when the config allows client-side drops and the debt is above
        // zero; otherwise the click does nothing.
        if (DataManager.getInstance().getConfig().isAllowClientCashDropPrice() && activity.mDebt.compareTo(BigDecimal.ZERO) > 0) {
            showToZeroDialog();
        }
    }

    private void refreshToZero() {
        // Asks CashUtils for the configured automatic drop on the current debt. The tuple carries
        // the mode in _1 and the amount in _2.
        MutableTuple2<Integer, BigDecimal> tuple2 = CashUtils.getToZeroPriceBySetting(activity.mDebt, null);
        dropAmount = tuple2._2;
        dropType = tuple2._1;
        // The drop is displayed as a negative number whatever sign is stored, e.g. 0.47 shows as
        // -0.47.
        toZero.setText(PrecisionFormatter.formatWithPrecision(dropAmount.abs().negate(), PrecisionAndStrategy.getDiscountPrecision(), true));
        // The drop is recorded in the last normal payment slot, which is where every drop update
        // in this class writes. The index is size minus one, so that list needs at least one
        // entry.
        setPaymentAt(activity.cart.getNormalPays().size() - 1, dropAmount);
        // The icon follows the same config flag that gates onToZeroClick.
        if (DataManager.getInstance().getConfig().isAllowClientCashDropPrice()) {
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.discount_icon), null, null, null);
        } else {
            toZero.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.right_arrow_icon), null, null, null);
        }
    }

    //过零
    private void showToZeroDialog() {
        View view = View.inflate(getContext(), R.layout.dialog_cash_dialog, null);
        ToZeroViewHolder holder = new ToZeroViewHolder(view);
        // The dialog is seeded with the current debt, and the earlier mode and result are restored
        // below.
        holder.setPrice(activity.mDebt);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, ((dialog1, which) -> onToZeroDialogConfirm(holder, dialog1, which)))
                .show();
        // Tapping the edit field dismisses this dialog and opens the free-entry keyboard instead.
        holder.setOnEditClickListener(view1 -> showDropKeyboard(dialog, view1));
        holder.moveDash(7, dropType);
        holder.updateDisplay();
        // Result shown is debt minus drop, e.g. 103.47 - 0.47 = 103.00.
        holder.showResult(BigDecimalUtils.safeSubtract(activity.mDebt, dropAmount));
    }

    //过零
    private void onToZeroDialogConfirm(ToZeroViewHolder toZeroViewHolder, DialogInterface dialog, int which) {
        // The chosen result is applied to the fragment before the holder persists its settings.
        applyToZeroHolder(toZeroViewHolder);
        // 先保存自动舍弃然后在保存位数
        toZeroViewHolder.saveAutoTrim();
        // The digit position is saved only when auto trim is checked.
        if (toZeroViewHolder.isAutoTrimChecked()) {
            toZeroViewHolder.saveDotPosition();
        }
    }

    //过零
    private void showDropKeyboard(AlertDialog dialog, View view) {
        // The dialog is dismissed first, so its current selection is not applied on this path.
        dialog.dismiss();
        PopKeyBoardWindow keyboard = new PopKeyBoardWindow(context);
        keyboard.getMoneyView().setTitle(getString(R.string.input_discount));
        keyboard.getKeyboardView().refreshKeys(false, true);
        final EditText editText = keyboard.getMoneyView().getEditText();
        keyboard.getMoneyView().setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts at zero, so text that fails to parse (an empty field, say) sets the drop
                // to zero rather than keeping the old one.
                BigDecimal newVal = BigDecimal.ZERO;
                try {
                    String price = editText.getText().toString();
                    newVal = new BigDecimal(price);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Caps the drop at the current debt, so 150 entered against a debt of 120 becomes
                // 120.
                if (newVal.compareTo(activity.mDebt) > 0)
                    newVal = activity.mDebt;

                // Rounded to two places, half up, e.g. 0.475 becomes 0.48. dropType is left
                // unchanged on this path.
                dropAmount = newVal.setScale(2, RoundingMode.HALF_UP);
                toZero.setText(PrecisionFormatter.formatWithPrecision(dropAmount.abs().negate(), PrecisionAndStrategy.getDiscountPrecision(), true));
                setPaymentAt(activity.cart.getNormalPays().size() - 1, dropAmount);
                keyboard.dismiss();
            }
        });
        keyboard.showAtBottom(activity.mToolbar);
    }

    //过零
    private void applyToZeroHolder(ToZeroViewHolder holder) {
        dropType = holder.getSelectindex();
        BigDecimal price = holder.getPrice();
        // The drop is the gap between the debt and the price chosen in the dialog: debt 103.47
        // with 103.00 chosen gives 0.47.
        dropAmount = activity.mDebt.subtract(price);
        toZero.setText(PrecisionFormatter.formatWithPrecision(dropAmount.abs().negate(), PrecisionAndStrategy.getDiscountPrecision(), true));
        int index = activity.cart.getNormalPays().size() - 1;
        setPaymentAt(index, dropAmount);
    }

    @SuppressLint("CheckResult")
    private void initPayView() {
        // Amounts are drawn first, then the whole panel is hidden when the cart cannot use
        // aggregate pay.
        refreshPayView();
        boolean supportAggregate = activity.cart.isAggregateUsable();
        payView.setVisibility(supportAggregate ? View.VISIBLE : View.GONE);
        payView.setonRefundClickListener(view -> showRefundDialog(view));
        // A 300 ms throttle keeps repeated taps from starting several payment flows.
        RxView.clicks(payView)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(this::requestAggregatePay);
    }

    private void showRefundDialog(View view) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.refund)
                .setMessage(R.string.refund_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog2, which2) -> {
                    refundPay(dialog2, which2);
                })
                .show();
    }

    private void refundPay(DialogInterface dialog2, int which2) {
        // The refund request names the company account and the id of the aggregate payment the
        // cart currently holds.
        RefundPayRequest request = new RefundPayRequest();
        request.setPhone(DataManager.getInstance().getConfig().getCompanyAccount());
        request.setPay_id(String.valueOf(activity.cart.getAggregatePay().getId()));

        PayManager.getInstance().refund(activity, request);
    }

    private void requestAggregatePay(Object o) throws Exception {
        // A tap is ignored while the cart holds any nonzero aggregate total, so a new flow starts
        // only from zero.
        if (activity.cart.getAggregateTotal().compareTo(BigDecimal.ZERO) != 0) {
            return;
        }
        // Both the pay request and the QR content request carry the same customer id and batch
        // mode. Only the content request also gets the merchant host.
        AggregatePayRequest request = new AggregatePayRequest();
        request.setClient_id(String.valueOf(CartManager.getInstance().getCustomer().getId()));
        request.setMode("batch_pay");

        QrCodeContentRequest contentRequest = new QrCodeContentRequest();
        contentRequest.setClientId(String.valueOf(CartManager.getInstance().getCustomer().getId()));
        contentRequest.setMode("batch_pay");
        contentRequest.setMerchant_host(MerchantHostProvider.getMerchantHost(context));
        PayManager.getInstance().startAggregatePay(activity, request, contentRequest);
    }

    private void initAggregatePay() {
        // When aggregate pay is unusable, no config is registered on PayManager at all.
        if (!activity.cart.isAggregateUsable()) return;
        int payType = 3;
        // The page value comes from the cart's payment types. Type 3 without type 2 gives 1, type
        // 2 without type 3 gives 2, and both or neither keep 3.
        boolean hasAlipay = activity.cart.hasPaymentType(3);
        boolean hasWechat = activity.cart.hasPaymentType(2);
        if (hasAlipay && !hasWechat) {
            payType = 1;
        } else if (hasWechat && !hasAlipay) {
            payType = 2;
        }
        // One config is registered on the PayManager singleton. Its listeners call back into this
        // fragment and write to the activity's cart.
        RequestConfig aggregateConfig = new RequestConfig.RequestConfigBuilder()
                .setName(AppSettingsStore.INSTANCE.getBaseUrl())
                .setCacheEnabled(true)
                .setAutoRefresh(true)
                .setParams((HashMap) new ApiClient2.ApiParams().getParams())
                .setPage(payType)
                .setListener(new AggregatePayResultCallback() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        // Listener and parser behave alike: success goes to onAggregatePaySuccess
                        // and a failure message is shown as a toast.
                        onAggregatePaySuccess(response.getResult());
                    }

                    @Override
                    public void onFailed(int returnCode, String msg) {
                        ToastUtils3.showShortToast(msg);
                    }
                })
                .setParser(new AggregatePayCallback() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        onAggregatePaySuccess(response.getResult());
                    }

                    @Override
                    public void onFailed(int returnCode, String msg) {
                        ToastUtils3.showShortToast(msg);
                    }
                })
                .setCallback(new PayResultCallback() {
                    @Override
                    public void onSuccess(PayBaseResponse response) {
                        // This success clears the stored aggregate payment and its money, then
                        // redraws so the amount and the refund button reset.
                        activity.cart.setAggregatePay(null);
                        activity.cart.clearAggregateMoney();
                        refreshPayView();
                    }

                    @Override
                    public void onFailed(int returnCode, String msg) {
                        // An empty failure message shows no toast here, unlike the other two
                        // callbacks.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils3.showShortToast(msg);
                        }
                    }
                })
                .setDecoder(new ScanStartListener() {
                    @Override
                    public void start() {
                        // Starting a scan only records a tracking event.
                        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.track(TrackAction.CASH_GET_QRCODE_BY_SCANNER);
                    }
                })
                .build();
        PayManager.getInstance().setConfig(aggregateConfig);
    }

    private void onAggregatePaySuccess(AggregatePay aggregatePay) {
        // Pay type 1 is rewritten before storing: a payment id of -11 turns it into 2, anything
        // else into 3.
        if (aggregatePay.getPayType() == 1) {
            aggregatePay.setPayType(aggregatePay.getPayment_id() == -11 ? 2 : 3);
        }
        // The cart keeps the whole object, whose id refundPay reads later, plus the money filed by
        // type.
        activity.cart.setAggregatePay(aggregatePay);
        activity.cart.setAggregateMoneyByType(
                aggregatePay.getPayType(), aggregatePay.getPayMoney(), aggregatePay.getId());
        refreshPayView();
    }

    private void refreshPayView() {
        payView.setPayMoney(PrecisionFormatter.formatDecimal(activity.cart.getAggregateTotal(), PrecisionAndStrategy.getDiscountPrecision(), false, true));
        // The refund button shows only while the cart holds an aggregate amount.
        payView.setRefundVisibility(activity.cart.hasAggregateAmount() ? View.VISIBLE : View.GONE);
        payView.setAlipayVisibility(activity.cart.canUseAlipay() ? View.VISIBLE : View.GONE);
        payView.setWechatVisibility(activity.cart.canUseWechat() ? View.VISIBLE : View.GONE);
        // The activity redraws its own display from the updated cart.
        activity.updateUI();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same position indexes both payments and normal pays, so the two lists must stay
        // aligned.
        final Payment pt = activity.cart.getPayments().get(position);
        final BigDecimal oldVal = activity.cart.getNormalPays().get(position).price;

        final PopKeyBoardWindow keyBoardWindow = new PopKeyBoardWindow(context);
        keyBoardWindow.getMoneyView().setTitle(pt.getName());
        final EditText editText = keyBoardWindow.getMoneyView().getEditText();
        // A zero amount leaves the field blank. Otherwise the field is prefilled and fully
        // selected, so typing replaces it.
        if (oldVal.compareTo(BigDecimal.ZERO) != 0) {
            editText.setHint(PrecisionFormatter.formatDecimal(oldVal, PrecisionAndStrategy.getDiscountPrecision(), false, true));
            editText.setText(PrecisionFormatter.formatDecimal(oldVal, PrecisionAndStrategy.getDiscountPrecision(), false, true));
            editText.setSelection(0, PrecisionFormatter.formatDecimal(oldVal, PrecisionAndStrategy.getDiscountPrecision(), false, true).length());
        }
        keyBoardWindow.getMoneyView().setOnConfirmListener(v -> onPaymentInputConfirm(editText, oldVal, position, keyBoardWindow, v));

        keyBoardWindow.showAtBottom(activity.mToolbar);
    }

    private void onPaymentInputConfirm(EditText editText, BigDecimal oldVal, int position, PopKeyBoardWindow keyBoardWindow, View v) {
        String newVal = editText.getText().toString();

        // Empty input restores a nonzero previous value, and empty input over a zero value changes
        // nothing.
        double oldVali = oldVal.doubleValue();
        // if old amount is 0 equal to not input
        if (newVal.isEmpty() && oldVali != 0) {
            setPaymentAt(position, oldVal);
        } else if (!newVal.isEmpty()) {
            // Input starting with a dot, such as ".5", is stored as zero, not 0.5.
            if (newVal.startsWith(".")) {
                setPaymentAt(position, BigDecimal.ZERO);
            } else {
                // Other text is parsed. On failure the payment keeps its old value, and the
                // keyboard still closes.
                try {
                    BigDecimal bdNewVal = new BigDecimal(newVal);
                    setPaymentAt(position, bdNewVal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        keyBoardWindow.dismiss();
    }

    private void setPaymentAt(int position, BigDecimal bigDecimal) {
        // The unpaid label reads activity.mUnPaid after setPayment returns, so it shows whatever
        // the activity holds once the new amount is set.
        activity.setPayment(position, bigDecimal);
        // The adapter is null during the first refreshToZero call made from onViewCreated.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        totalCashier.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeSubtract(activity.mMoney, dropAmount), PrecisionAndStrategy.getDiscountPrecision(), true));
        mUnpaidAmount.setText(PrecisionFormatter.formatWithPrecision(activity.mUnPaid, PrecisionAndStrategy.getDiscountPrecision(), true));
    }

    public void resetToZero() {
        // Returns to the starting mode and a zero drop, and clears the amount in the last payment
        // slot.
        dropType = 7;
        dropAmount = BigDecimal.ZERO;
        toZero.setText(PrecisionFormatter.formatWithPrecision(dropAmount.abs().negate(), PrecisionAndStrategy.getDiscountPrecision(), true));
        setPaymentAt(activity.cart.getNormalPays().size() - 1, dropAmount);
    }
}
