/*
 * Shows a list of payment methods in a ListView and lets the user enter an amount for each one
 * through a popup number keyboard. Two parallel lists share indexes: payments supplies each row's
 * name and pays supplies the amount currently set for it, so pays needs at least as many entries
 * as payments. A tap opens the popup with the current amount and a hint amount. Confirming calls
 * applyPayment, which writes the chosen amount back through CashActivity.setPayment and closes the
 * popup. The row count comes from payments alone, and a null payments list shows no rows.
 */
package net.selderix.mcxd.ui.module.pay.cash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.virtualKeyboard.PopKeyBoardWindow;

import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.Payment;

import udesk.sdk.demo.R;

import unnamed.BigDecimalUtils;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;

public class PaymentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private CashActivity cashActivity;
    private List<Pay> pays;
    private List<Payment> payments;

    public PaymentAdapter(CashActivity cashActivity, List<Pay> pays, List<Payment> payments) {
        this.cashActivity = cashActivity;
        this.pays = pays;
        this.payments = payments;
    }

    @Override
    public int getCount() {
        return payments == null ? 0 : payments.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayment(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, since rows carry no stable ids of their own.
        return position;
    }

    public Payment getPayment(int position) {
        return payments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the ViewHolder stored as the tag, so view lookup happens only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = View.inflate(cashActivity, R.layout.lv_item_payment, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Payment pay = getPayment(position);
        // Reads the amount from pays at the same index, so this throws if pays is shorter than
        // payments.
        BigDecimal price = pays.get(position).price;
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tvPaymentName.setText(pay.getName());
        holder.tvPaymentPrice.setText(PrecisionFormatter.formatWithPrecision(price, PrecisionAndStrategy.getDiscountPrecision(), true));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header, payments start at 1
        if (position == 0) {
            return;
        }
        position = position - 1;
        Payment payment = payments.get(position);
        BigDecimal price = pays.get(position).price;
        BigDecimal unpaid = cashActivity.getUnpaid();
        PopKeyBoardWindow popKeyBoardWindow = new PopKeyBoardWindow(cashActivity);
        popKeyBoardWindow.getMoneyView().setTitle(payment.getName());
        popKeyBoardWindow.getKeyboardView().refreshKeys(false, true);
        EditText edt_Money = popKeyBoardWindow.getMoneyView().getEditText();
        // With no amount set yet, the hint is the unpaid total floored at zero; otherwise it is
        // this row's amount plus what is still unpaid. Example: unpaid 10 and price 20 give a hint
        // of 30, while unpaid -5 and price 0 give 0.
        double cashPrice = price.compareTo(BigDecimal.ZERO) == 0
                ? unpaid.doubleValue() < 0d ? 0d : unpaid.doubleValue()
                : unpaid.add(price).doubleValue();
        // Prefills the current amount and selects all of it so the first keystroke replaces it; a
        // zero amount leaves the field empty so only the hint shows.
        if (price.compareTo(BigDecimal.ZERO) != 0) {
            edt_Money.setText(PrecisionFormatter.formatDecimal(price, PrecisionAndStrategy.getDiscountPrecision(), false, true));
            edt_Money.setSelection(0, PrecisionFormatter.formatDecimal(price, PrecisionAndStrategy.getDiscountPrecision(), false, true).length());
        }
        edt_Money.setHint(PrecisionFormatter.formatDecimal(BigDecimalUtils.doubleToBigDecimal(cashPrice), PrecisionAndStrategy.getDiscountPrecision(),
                false, true));
        // position was reassigned above, so it is not effectively final, and the lambda needs
        // these copies.
        int pos = position;
        double finalCashPrice = cashPrice;
        popKeyBoardWindow.getMoneyView().setOnConfirmListener((v) -> {
            applyPayment(edt_Money, finalCashPrice, pos, popKeyBoardWindow, v);
        });
        // Anchors the popup to the activity's bound toolbar field.
        popKeyBoardWindow.showAtBottom(cashActivity.toolbar);
    }

    private void applyPayment(EditText edt_Money, double cashPrice, int pos, PopKeyBoardWindow pop,
                              View view) {
        String s = edt_Money.getText().toString();
        // Empty input accepts the hint amount, but only when it is positive; empty input with a
        // zero hint changes nothing and just closes the popup.
        if (s.isEmpty() && cashPrice > 0d) {
            cashActivity.setPayment(pos, BigDecimal.valueOf(cashPrice));
        } else if (!s.isEmpty()) {
            // Input beginning with a dot is set as zero rather than parsed.
            if (s.startsWith(".")) {
                cashActivity.setPayment(pos, BigDecimal.ZERO);
            } else {
                // Any other text is parsed as typed, so entering 12.5 sets exactly 12.5 for this
                // payment index.
                BigDecimal cash = new BigDecimal(s);
                cashActivity.setPayment(pos, cash);
            }
        }
        // Dismisses in every branch, including when no amount was set.
        pop.dismiss();
    }

    /**
     * Holds one row's two text views, which ButterKnife fills through
     * PaymentAdapter$ViewHolder_ViewBinding when the row is first inflated.
     */
    static class ViewHolder {
        @BindView(R.id.tv_payment_name)
        TextView tvPaymentName;
        @BindView(R.id.tv_payment_price)
        TextView tvPaymentPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
