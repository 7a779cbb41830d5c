/*
 * Shows a balance-payment row with the stored balance, the part of it chosen to pay, and a
 * recharge button. Tapping the amount opens a bottom keyboard popup whose hint proposes the
 * smaller of balance and unpaid price. Confirming parses the entry and refuses any amount above
 * the balance; otherwise it stores the amount, shows it and tells the listener. The three
 * BigDecimal fields are state shared by these steps: the hint is computed from them when the popup
 * opens, and the balance limit is read again when confirm is tapped. setPayValue changes the
 * amount without notifying the listener.
 */
package net.selderix.mcxd.ui.widget.cash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.common.virtualKeyboard.MoneyView;
import com.solriro.common.virtualKeyboard.PopKeyBoardWindow;

import java.math.BigDecimal;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.BigDecimalUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import unnamed.OnPayBalanceLayoutListener;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import kotlin.jvm.internal.Ref;
import unnamed.ToastUtils;

/**
 * 余额支付
 */
public final class PayBalanceLayout extends LinearLayout {

   /**
    * Filled by ButterKnife.bind in initView; the getter below throws while it is still null.
    */
   @BindView(R.id.rechargeButton)
   public StateButton rechargeButton;

   @BindView(R.id.balanceTextView)
   public TextView balanceTextView;

   @BindView(R.id.paymentPriceTextView)
   public TextView paymentPriceTextView;

   /**
    * Optional; both call sites check for null, so without a listener recharge taps and amount
    * changes reach no one.
    */
   private OnPayBalanceLayoutListener onPayBalanceLayoutListener;

   /**
    * Spendable balance; a negative value stops the keyboard from opening, and confirm refuses any
    * amount above it.
    */
   private BigDecimal balance = BigDecimal.ZERO;

   /**
    * Amount of balance chosen to pay; when nonzero, the keyboard opens prefilled with it instead
    * of a computed hint.
    */
   private BigDecimal paymentPrice = BigDecimal.ZERO;

   /**
    * Amount still owed; only showPriceDialog reads it, to choose the hint.
    */
   private BigDecimal unPaidPrice = BigDecimal.ZERO;

   public PayBalanceLayout(Context context) {
      this(context, null, 0);
   }

   public PayBalanceLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * The other two constructors delegate here, so each instance is inflated and bound once.
    */
   public PayBalanceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initView();
   }

   /**
    * Behaves like a Kotlin lateinit read and throws UninitializedPropertyAccessException when the
    * view is not bound yet.
    */
   public final StateButton getRechargeButton() {
      StateButton rechargeButton = this.rechargeButton;
      if(rechargeButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rechargeButton");
      }
      return rechargeButton;
   }

   /**
    * Rejects null, so a bound view cannot be cleared through this setter.
    */
   public final void setRechargeButton(StateButton rechargeButton) {
      Intrinsics.checkParameterIsNotNull(rechargeButton, "<set-?>");
      this.rechargeButton = rechargeButton;
   }

   public final TextView getBalanceTextView() {
      TextView balanceTextView = this.balanceTextView;
      if(balanceTextView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("balanceTextView");
      }
      return balanceTextView;
   }

   public final void setBalanceTextView(TextView balanceTextView) {
      Intrinsics.checkParameterIsNotNull(balanceTextView, "<set-?>");
      this.balanceTextView = balanceTextView;
   }

   public final TextView getPaymentPriceTextView() {
      TextView paymentPriceTextView = this.paymentPriceTextView;
      if(paymentPriceTextView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paymentPriceTextView");
      }
      return paymentPriceTextView;
   }

   public final void setPaymentPriceTextView(TextView paymentPriceTextView) {
      Intrinsics.checkParameterIsNotNull(paymentPriceTextView, "<set-?>");
      this.paymentPriceTextView = paymentPriceTextView;
   }

   public final BigDecimal getUnPaidPrice() {
      return this.unPaidPrice;
   }

   /**
    * Takes effect the next time the keyboard opens, since the hint is computed only then.
    */
   public final void setUnPaidPrice(BigDecimal unPaidPrice) {
      Intrinsics.checkParameterIsNotNull(unPaidPrice, "<set-?>");
      this.unPaidPrice = unPaidPrice;
   }

   public final OnPayBalanceLayoutListener getOnPayBalanceLayoutListener() {
      return this.onPayBalanceLayoutListener;
   }

   public final void setOnPayBalanceLayoutListener(OnPayBalanceLayoutListener listener) {
      this.onPayBalanceLayoutListener = listener;
   }

   @SuppressLint({"CheckResult"})
   private final void initView() {
      // Inflating into this layout must come before bind, because binding looks up these children.
      View.inflate(this.getContext(), R.layout.layout_pay_balance, this);
      ButterKnife.bind(this);
      TextView paymentPriceTextView = this.paymentPriceTextView;
      if(paymentPriceTextView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paymentPriceTextView");
      }

      paymentPriceTextView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // A zero balance still opens the keyboard; only a negative one shows the refusal
            // toast.
            if(PayBalanceLayout.this.balance.compareTo(BigDecimal.ZERO) < 0) {
               ToastUtils.showShortToast(PayBalanceLayout.this.getContext(), PayBalanceLayout.this.getResources().getString(R.string.can_not_use_balance));
            } else {
               PayBalanceLayout.this.showPriceDialog();
            }

         }
      }));
      StateButton rechargeButton = this.rechargeButton;
      if(rechargeButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rechargeButton");
      }

      rechargeButton.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            OnPayBalanceLayoutListener listener = PayBalanceLayout.this.getOnPayBalanceLayoutListener();
            if(listener != null) {
               listener.onRechargeClick();
            }

         }
      }));
   }

   /**
    * Hint rule: a nonzero current amount is prefilled and reused; otherwise zero when nothing is
    * owed, else the unpaid price if the balance exceeds it, else the balance. For example, balance
    * 50 and unpaid 30 give hint 30, while balance 20 and unpaid 30 give hint 20.
    */
   private final void showPriceDialog() {
      PopKeyBoardWindow keyBoardWindow = new PopKeyBoardWindow(this.getContext());
      MoneyView titleView = keyBoardWindow.getMoneyView();
      titleView.setTitle(this.getResources().getString(R.string.input_use_balance));
      keyBoardWindow.getKeyboardView().refreshKeys(false, true);
      MoneyView moneyView = keyBoardWindow.getMoneyView();
      Intrinsics.checkExpressionValueIsNotNull(moneyView, "keyBoardWindow.moneyView");
      EditText editText = moneyView.getEditText();
      // Holder that lets the confirm listener read the hint chosen below.
      Ref.ObjectRef hintPrice = new Ref.ObjectRef();
      ((Ref.ObjectRef)hintPrice).element = BigDecimal.ZERO;
      if(this.paymentPrice.compareTo(BigDecimal.ZERO) != 0) {
         ((Ref.ObjectRef)hintPrice).element = this.paymentPrice;
         editText.setText(PrecisionFormatter.formatDecimal(this.paymentPrice, PrecisionAndStrategy.Companion.getDiscount(), false, true));
         // Selects the whole prefilled text so the first key typed replaces it.
         editText.setSelection(0, PrecisionFormatter.formatDecimal(this.paymentPrice, PrecisionAndStrategy.Companion.getDiscount(), false, true).length());
      } else if(BigDecimalUtils.lessEqualZero(this.unPaidPrice)) {
         ((Ref.ObjectRef)hintPrice).element = BigDecimal.ZERO;
      } else if(BigDecimalUtils.moreThan(this.balance, this.unPaidPrice)) {
         ((Ref.ObjectRef)hintPrice).element = this.unPaidPrice;
      } else {
         ((Ref.ObjectRef)hintPrice).element = this.balance;
      }

      Intrinsics.checkExpressionValueIsNotNull(editText, "editText");
      editText.setHint(PrecisionFormatter.formatDecimal((BigDecimal)((Ref.ObjectRef)hintPrice).element, PrecisionAndStrategy.Companion.getDiscount(), false, true));
      keyBoardWindow.getMoneyView().setOnConfirmListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            EditText text = editText;
            Intrinsics.checkExpressionValueIsNotNull(text, "editText");
            String input;
            String inputText = input = text.getText().toString();
            // Empty input accepts the hint, so with balance 20, unpaid 30 and no prior amount,
            // confirming an empty field pays 20.
            if(!TextUtils.isEmpty(input)) {
               try {
                  // Non-numeric text makes this constructor throw; the catch below handles it.
                  BigDecimal newPriceBigDecimal = new BigDecimal(inputText);
                  // The balance is the only limit checked here: with balance 50, an entry of 60
                  // shows the toast and leaves paymentPrice unchanged.
                  if(newPriceBigDecimal.compareTo(PayBalanceLayout.this.balance) > 0) {
                     ToastUtils.showShortToast(PayBalanceLayout.this.getContext(), PayBalanceLayout.this.getResources().getString(R.string.can_not_use_balance));
                  } else {
                     PayBalanceLayout.this.setPaymentPriceAndNotify(newPriceBigDecimal);
                  }
               } catch (Exception e) {
                  Logger.error("价格输入有误" + e.getMessage());
                  ToastUtils.showShortToast(PayBalanceLayout.this.getContext(), PayBalanceLayout.this.getResources().getString(R.string.input_use_balance));
                  // Returning here skips the dismiss below.
                  return;
               }
            } else {
               PayBalanceLayout layout = PayBalanceLayout.this;
               BigDecimal hintValue = (BigDecimal)hintPrice.element;
               Intrinsics.checkExpressionValueIsNotNull(hintValue, "hintPrice");
               layout.setPaymentPriceAndNotify(hintValue);
            }

            // This runs after every branch above except a parse error, so the window closes after
            // a refusal too, while unparsable input stays open for correction.
            keyBoardWindow.dismiss();
         }
      }));
      TextView paymentPriceTextView = this.paymentPriceTextView;
      if(paymentPriceTextView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paymentPriceTextView");
      }

      // The payment amount view serves as the popup's anchor.
      keyBoardWindow.showAtBottom(paymentPriceTextView);
   }

   /**
    * Used by the keyboard confirm path: stores the amount, shows it with the discount precision,
    * then notifies the listener.
    */
   private final void setPaymentPriceAndNotify(BigDecimal price) {
      this.paymentPrice = price;
      TextView paymentPriceTextView = this.paymentPriceTextView;
      if(paymentPriceTextView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paymentPriceTextView");
      }

      paymentPriceTextView.setText(PrecisionFormatter.formatDecimal$default(price, PrecisionAndStrategy.Companion.getDiscount(), true, false, 8, null));
      OnPayBalanceLayoutListener listener = this.onPayBalanceLayoutListener;
      if(listener != null) {
         listener.onPaymentPriceChanged(price);
      }

   }

   /**
    * Stores the new balance, which is used for the next hint and the next confirm check, and shows
    * it after the balance label and a colon.
    */
   public final void setBalanceValue(BigDecimal bigDecimal) {
      Intrinsics.checkParameterIsNotNull(bigDecimal, "bigDecimal");
      this.balance = bigDecimal;
      TextView balanceTextView = this.balanceTextView;
      if(balanceTextView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("balanceTextView");
      }

      balanceTextView.setText(this.getContext().getString(R.string.balance_label) + ":" + PrecisionFormatter.formatDecimal$default(
         bigDecimal, PrecisionAndStrategy.Companion.getDiscount(), true, false, 8, null));
   }

   /**
    * Same update as setPaymentPriceAndNotify but without the listener call, so values set by the
    * caller are not reported back to the listener.
    */
   public final void setPayValue(BigDecimal value) {
      Intrinsics.checkParameterIsNotNull(value, "value");
      this.paymentPrice = value;
      TextView paymentPriceTextView = this.paymentPriceTextView;
      if(paymentPriceTextView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("paymentPriceTextView");
      }

      paymentPriceTextView.setText(PrecisionFormatter.formatDecimal$default(value, PrecisionAndStrategy.Companion.getDiscount(), true, false, 8, null));
   }
}
