/*
 * Collects payment for a set of orders whose ids and total debt arrive in the intent. Payment
 * methods come from a PayDataManager: tapping a row opens a pop-up keyboard to enter that method's
 * amount, and the rounding (to-zero) amount is stored as the price of the last normal pay entry,
 * so it counts toward the total paid. Each change goes through setPaymentPrice, which refreshes
 * the list, the change and unpaid figures and the confirm button. Confirm shows a summary, then
 * commits the payments built by the presenter together with the order ids, and onCommitSuccess
 * returns DOC_ID to the caller.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.solriro.common.virtualKeyboard.PopKeyBoardWindow;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.MutableTuple2;
import net.selderix.mcxd.bean.Payment;
import net.selderix.mcxd.bean.UnPaidOrder;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.widget.StateButton;
import net.selderix.mcxd.ui.widget.ToZeroViewHolder;

import unnamed.BigDecimalUtils;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;
import unnamed.CartManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.PayDataManager;
import unnamed.UnPaidOrderPresenter;
import unnamed.UnPaidOrderView;
import unnamed.CashUtils;
import unnamed.ToastUtils3;

/**
 * 账单设置 选择账单
 */
public class ChooseBillCashActivity extends MvpBaseActivity<UnPaidOrderPresenter> implements UnPaidOrderView, AdapterView.OnItemClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.billDebtPrice)
    TextView billDebtPrice;

    @BindView(R.id.toZero)
    TextView toZero;
    @BindView(R.id.toZeroLayout)
    View toZeroLayout;
    @BindView(R.id.labelToZero)
    TextView labelToZero;

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tvUnpaid)
    TextView tvUnpaid;
    @BindView(R.id.mUnpaidAmount)
    TextView mUnpaidAmount;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.totalCashier)
    TextView totalCashier;
    @BindView(R.id.mConfirm)
    StateButton mConfirm;

    /**
     * Parsed from the TOTAL_DEBT extra; a missing or non-numeric value makes the BigDecimal
     * constructor throw.
     */
    private BigDecimal totalDebt;
    /**
     * The rounding amount, kept both here and as the price of the last normal pay entry.
     */
    public BigDecimal toZeroPrice = BigDecimal.ZERO;//抹零
    /**
     * Selection index used by the to-zero dialog; it is set from CashUtils or from the dialog and
     * passed to moveDash.
     */
    private int toZeroType = 7;//抹零方式

    /**
     * Comma-separated ids; the confirm count is the number of parts, and the string is sent to the
     * presenter unchanged.
     */
    private String orderIds;
    private PayDataManager paymentManager;
    /**
     * Only chooses the label of tvTotal.
     */
    private boolean customerType;//true按客户 false按单
    private String tag;
    private String remark;
    private PaymentAdapter paymentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_bill_cash;
    }

    @Override
    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            String totalPrice = getIntent().getStringExtra("TOTAL_DEBT");
            totalDebt = new BigDecimal(totalPrice);
            orderIds = getIntent().getStringExtra("ORDER_IDS");
            tag = getIntent().getStringExtra("TAG");
            remark = getIntent().getStringExtra("REMARK");
            customerType = getIntent().getBooleanExtra("CUSTOMER_TYPE", false);
        }

        billDebtPrice.setText(PrecisionFormatter.formatWithPrecision(totalDebt, PrecisionAndStrategy.getDiscountPrecision(), true));

        paymentManager = PayDataManager.create();
        paymentManager.init();
        // Rows are looked up by list position in both getPayments and getNormalPays, so the two
        // lists must line up index for index.
        paymentAdapter = new PaymentAdapter(context, paymentManager.getPayments(), paymentManager.getNormalPays());
        lv.setAdapter(paymentAdapter);
        lv.setOnItemClickListener(this);

        tvUnpaid.setText(getString(R.string.sales_payment_order_unpaid) + ":");
        labelToZero.setText(getString(R.string.checkout_bill_to_zero) + ":");

        RxView.clicks(toZeroLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> onToZeroClick(o));
        RxView.clicks(mConfirm).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(final Object o) throws Exception {
                // For example "3,8,12" gives a count of 3.
                final String[] ids = orderIds.split(",");

                String countText;
                try {
                    countText = String.format(getString(R.string.checkout_bill_select_count), String.valueOf(ids.length));
                } catch (Exception e) {
                    countText = getString(R.string.checkout_bill_select_count);
                }

                StringBuilder msg = new StringBuilder();
                msg.append(getString(R.string.checkout_bill_select_total)).append(PrecisionFormatter.formatWithPrecision(
                        totalDebt, PrecisionAndStrategy.getDiscountPrecision(), true)).append(",");
                // The remaining line shows total paid minus debt, for example 120 paid against 100
                // shows 20.
                msg.append(getString(R.string.checkout_bill_remain_total)).append(PrecisionFormatter.formatWithPrecision(
                        BigDecimalUtils.safeSubtract(paymentManager.getTotalPaid(), totalDebt), PrecisionAndStrategy.getDiscountPrecision(), true)).append(",");
                msg.append(countText).append(",");
                msg.append(getString(R.string.checkout_bill_confirm_all_ask)).append("?");

                new AlertDialog.Builder(ChooseBillCashActivity.this).setMessage(msg.toString())
                        .setPositiveButton(R.string.common_ok, (dialog, which) -> {
                            // The payload is built from all pays, including the rounding entry.
                            presenter.commitUnPaidOrders(CartManager.getInstance().getCustomer().getId(), presenter.buildPosPayment(paymentManager.getAllPays()), orderIds, tag, remark);
                        })
                        .setNegativeButton(R.string.common_cancel, null)
                        .show();
            }
        });
        // Stays disabled until setPaymentPrice finds enough paid.
        mConfirm.setEnabled(false);
        setToolBar(mToolbar, R.string.checkout_bill_cash_title);

        // Must run after paymentManager.init, because it writes into the normal pays list.
        refreshToZero();
        totalCashier.setText(PrecisionFormatter.formatWithPrecision(BigDecimal.ZERO, PrecisionAndStrategy.getDiscountPrecision(), true));
        tvTotal.setText(customerType ? R.string.checkout_bill_select_customer : R.string.checkout_bill_select_order);
    }

    private void onToZeroClick(Object o) throws Exception {
        showToZeroDialog();
    }

    private void refreshToZero() {
        // CashUtils returns the rounding type in _1 and the rounding amount in _2; the casts
        // depend on those types.
        MutableTuple2 toZeroResult = CashUtils.getToZeroPriceBySetting(totalDebt, null);
        toZeroPrice = (BigDecimal) toZeroResult._2;
        toZeroType = (Integer) toZeroResult._1;
        toZero.setText(PrecisionFormatter.formatWithPrecision(toZeroPrice.abs().negate(), PrecisionAndStrategy.getDiscountPrecision(), true));
        // The last normal pay entry holds the rounding amount.
        setPaymentPrice(paymentManager.getNormalPays().size() - 1, toZeroPrice);
    }

    private void showToZeroDialog() {
        final View contentView = View.inflate(this, R.layout.dialog_to_zero_layout, null);
        ToZeroViewHolder toZeroViewHolder = new ToZeroViewHolder(contentView);
        // The dialog works from the full debt, and its result line shows the debt less the current
        // rounding.
        toZeroViewHolder.setPrice(totalDebt);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(contentView)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_ok, (dialog1, which) -> confirmToZero(toZeroViewHolder, dialog1, which))
                .show();
        // Tapping edit closes this dialog and opens the keyboard instead, where the rounding
        // amount is typed directly.
        toZeroViewHolder.setOnEditClickListener(view -> showToZeroKeyboard(dialog, view));
        // 7 and the current toZeroType are passed to moveDash as they stand.
        toZeroViewHolder.moveDash(7, toZeroType);
        toZeroViewHolder.updateDisplay();
        toZeroViewHolder.showResult(BigDecimalUtils.safeSubtract(totalDebt, toZeroPrice));
    }

    private void confirmToZero(ToZeroViewHolder toZero, DialogInterface dialog1, int which) {
        // Applies the dialog's values first, then saves the auto-trim setting; the dot position is
        // saved only when auto-trim is checked.
        applyToZeroHolder(toZero);
        // 保存自动抹零设置
        toZero.saveAutoTrim();
        if (toZero.isAutoTrimChecked()) {
            toZero.saveDotPosition();
        }
    }

    private void showToZeroKeyboard(final AlertDialog dialog, View view) {
        dialog.dismiss();
        final PopKeyBoardWindow keyboardWindow = new PopKeyBoardWindow(context);
        // 设置标题
        keyboardWindow.getMoneyView().setTitle(getString(R.string.checkout_bill_to_zero_tip));
        keyboardWindow.getKeyboardView().refreshKeys(false, true);

        final EditText editText = keyboardWindow.getMoneyView().getEditText();
        keyboardWindow.getMoneyView().setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that does not parse counts as zero; a value above the debt is capped at
                // the debt (debt 80, input 95 gives 80), then rounded to 2 decimals half up.
                BigDecimal price = BigDecimal.ZERO;
                try {
                    price = new BigDecimal(editText.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (price.compareTo(totalDebt) > 0)
                    price = totalDebt;
                toZeroPrice = price.setScale(2, BigDecimal.ROUND_HALF_UP);
                toZero.setText(PrecisionFormatter.formatWithPrecision(toZeroPrice.abs().negate(), PrecisionAndStrategy.getDiscountPrecision(), true));
                setPaymentPrice(paymentManager.getNormalPays().size() - 1, toZeroPrice);
                keyboardWindow.dismiss();
            }
        });
        keyboardWindow.showAtBottom(mToolbar);
    }

    private void applyToZeroHolder(ToZeroViewHolder toZero) {
        toZeroType = toZero.getSelectindex();
        BigDecimal toZeroV = toZero.getPrice();
        // The holder gives the amount after rounding, so the rounding is the difference, for
        // example debt 103.60 with 103 gives 0.60.
        this.toZeroPrice = totalDebt.subtract(toZeroV);
        this.toZero.setText(PrecisionFormatter.formatWithPrecision(toZeroPrice.abs().negate(), PrecisionAndStrategy.getDiscountPrecision(), true));
        setPaymentPrice(paymentManager.getNormalPays().size() - 1, toZeroPrice);
    }

    private void setPaymentPrice(int position, BigDecimal price) {
        paymentManager.getNormalPays().get(position).setPrice(price);
        paymentAdapter.notifyDataSetChanged();
        // Confirm is enabled only when the total paid reaches the debt and the change amount is
        // not zero.
        mConfirm.setEnabled(paymentManager.getTotalPaid().compareTo(totalDebt) >= 0 && paymentManager.getChangeAmount().compareTo(BigDecimal.ZERO) != 0);
        totalCashier.setText(PrecisionFormatter.formatWithPrecision(paymentManager.getChangeAmount(), PrecisionAndStrategy.getDiscountPrecision(), true));
        // Debt minus total paid; the figure goes negative when more than the debt has been paid.
        mUnpaidAmount.setText(PrecisionFormatter.formatWithPrecision(totalDebt.subtract(paymentManager.getTotalPaid()), PrecisionAndStrategy.getDiscountPrecision(), true));
    }

    /**
     * This screen does not load orders, since the ids come from the intent, so the callback does
     * nothing.
     */
    @Override
    public void onGetUnPaidOrdersSuccess(List<UnPaidOrder> unPaidOrders) {
    }

    @Override
    public void onCommitSuccess(String docId) {
        ToastUtils3.showLongToast(getString(R.string.checkout_toast_success));

        Intent intent = new Intent();
        intent.putExtra("DOC_ID", docId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Payment payment = paymentManager.getPayments().get(position);
        // The amount already entered for the method in the same row.
        final BigDecimal price = paymentManager.getNormalPays().get(position).price;

        final PopKeyBoardWindow keyboardWindow = new PopKeyBoardWindow(context);
        // 设置标题
        keyboardWindow.getMoneyView().setTitle(payment.getName());

        final EditText editText = keyboardWindow.getMoneyView().getEditText();
        // A non-zero amount is prefilled as both text and hint and fully selected, so typing
        // replaces it.
        if (price.compareTo(BigDecimal.ZERO) != 0) {
            editText.setHint(PrecisionFormatter.formatDecimal(price, PrecisionAndStrategy.getDiscountPrecision(), false, true));
            editText.setText(PrecisionFormatter.formatDecimal(price, PrecisionAndStrategy.getDiscountPrecision(), false, true));
            editText.setSelection(0, PrecisionFormatter.formatDecimal(price, PrecisionAndStrategy.getDiscountPrecision(), false, true).length());
        }

        keyboardWindow.getMoneyView().setOnConfirmListener(v -> {
            String s = editText.getText().toString();
            CharSequence hint = editText.getHint();
            double aDouble = 0d;
            // The hint is used only if it is all digits, so a formatted hint such as "12.50" gives
            // 0 and leaves empty input with no effect.
            if (!TextUtils.isEmpty(hint) && TextUtils.isDigitsOnly(hint)) {
                aDouble = Double.valueOf(hint.toString());
            }
            if (s.isEmpty() && aDouble != 0d) {
                setPaymentPrice(position, new BigDecimal(editText.getHint().toString()));
            } else if (!s.isEmpty()) {
                // Input starting with a dot counts as zero, for example ".5" sets 0.
                if (s.startsWith(".")) {
                    // 以小数点开头时按0处理
                    setPaymentPrice(position, BigDecimal.ZERO);
                } else {
                    try {
                        BigDecimal bigDecimal = new BigDecimal(s);
                        setPaymentPrice(position, bigDecimal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            keyboardWindow.dismiss();
        });

        keyboardWindow.showAtBottom(mToolbar);
    }
}
