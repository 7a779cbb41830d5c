/*
 * Shows a payment-method dialog with an amount field and tappable rows. The rows' visibility and
 * colors come from PayManager's config page value. The caller configures it with chained setters
 * before showing it. onCreate then finds the views, styles them, and binds click handlers that
 * forward to the optional listeners. The amount field accepts only non-negative values with up to
 * two decimals, and getAmountValue turns its text into a number with a fallback of 0.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.solriro.zennelia.pay.moudle.widget.PayAlphaStateImageView;

public class PayMethodDialog extends Dialog {

    private RelativeLayout alipayLayout;
    private EditText amountInput;

    private GradientDrawable wechatBackground;
    private GradientDrawable alipayBackground;
    private RelativeLayout wechatLayout;
    private RelativeLayout scanLayout;
    private PayAlphaStateImageView cancelButton;
    /**
     * bindListeners copies this into the amount field during onCreate, so it must be set before
     * the dialog is first shown to take effect.
     */
    private String initialAmount;

    public PayMethodDialog(@NonNull Activity activity) {
        super(activity, R.style.PayDialog);
    }

    public PayMethodDialog setInitialAmount(String amount) {
        this.initialAmount = amount;
        return this;
    }

    /**
     * Usable only after onCreate, because amountInput is assigned in initViews; surrounding
     * whitespace is trimmed.
     */
    public String getAmount() {
        return amountInput.getText().toString().trim();
    }

    /**
     * Empty or unparsable text yields 0 through parseAmount; for example "" gives 0 and "12.5"
     * gives 12.5.
     */
    public double getAmountValue() {
        String amount = getAmount();
        return parseAmount(amount);
    }

    public PayMethodDialog setWechatListener(WechatListener wechatListener) {
        this.wechatListener = wechatListener;
        return this;
    }

    public PayMethodDialog setAlipayListener(AlipayListener alipayListener) {
        this.alipayListener = alipayListener;
        return this;
    }

    public PayMethodDialog setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_pay_dialog);
        // initViews must run before bindListeners, which uses the views it looks up.
        initViews();
        bindListeners();

    }

    @SuppressLint("NewApi")
    public void initViews() {
        alipayLayout = findViewById(R.id.rl_alipay);
        wechatLayout = findViewById(R.id.rl_wechat);
        amountInput = findViewById(R.id.amount);
        scanLayout = findViewById(R.id.ll_scan);
        cancelButton = findViewById(R.id.iv_cancel);

        wechatBackground = new GradientDrawable();
        alipayBackground = new GradientDrawable();

        if (PayManager.getInstance().getConfig().isCacheEnabled()) {
            alipayLayout.setVisibility(View.VISIBLE);
        } else {
            alipayLayout.setVisibility(View.GONE);
        }

        // Page 1 shows only wechatLayout, 2 only alipayLayout, and 3 both; any other value throws
        // IllegalArgumentException, so the dialog cannot be created.
        switch (PayManager.getInstance().getConfig().getPage()) {
            // A single visible row gets both bottom corners rounded by 12 dp.
            case 1:
                // 只需要微信支付
                applyCornerRadii(wechatBackground, 0, 0, DisplayUtil.dpToPx(getContext(), 12), DisplayUtil.dpToPx(getContext(), 12));
                wechatBackground.setColor(Color.parseColor("#02C643"));
                wechatLayout.setBackground(wechatBackground);
                wechatLayout.setVisibility(View.VISIBLE);
                alipayLayout.setVisibility(View.GONE);
                break;
            case 2:
                // 只需要支付宝支付
                applyCornerRadii(alipayBackground, 0, 0, DisplayUtil.dpToPx(getContext(), 12), DisplayUtil.dpToPx(getContext(), 12));
                alipayBackground.setColor(Color.parseColor("#1DACEB"));
                alipayLayout.setBackground(alipayBackground);
                wechatLayout.setVisibility(View.GONE);
                alipayLayout.setVisibility(View.VISIBLE);
                break;
            // With both rows visible, each gets one rounded bottom corner: alipayLayout
            // bottom-right and wechatLayout bottom-left.
            case 3:
                // 需要支付宝和微信支付
                applyCornerRadii(alipayBackground, 0, 0, DisplayUtil.dpToPx(getContext(), 12), 0);
                alipayBackground.setColor(Color.parseColor("#1DACEB"));
                alipayLayout.setBackground(alipayBackground);

                applyCornerRadii(wechatBackground, 0, 0, 0, DisplayUtil.dpToPx(getContext(), 12));
                wechatBackground.setColor(Color.parseColor("#02C643"));
                wechatLayout.setBackground(wechatBackground);

                wechatLayout.setVisibility(View.VISIBLE);
                alipayLayout.setVisibility(View.VISIBLE);
                break;
            default:
                throw new IllegalArgumentException();
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Left-aligned while empty and centered once any text is present, so typing "5"
                // centers it.
                amountInput.setGravity(TextUtils.isEmpty(text) ? Gravity.LEFT : Gravity.CENTER);
            }
        });
    }

    /**
     * setCornerRadii expects eight values, an x and a y radius per corner, in the order top-left,
     * top-right, bottom-right, bottom-left; each argument is written twice so every corner is
     * circular.
     */
    private void applyCornerRadii(GradientDrawable gradientDrawable, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }

    public void bindListeners() {
        // Disallows a minus sign and more than two decimal digits, so "3.14" is accepted while a
        // keystroke turning it into "3.141" is rejected.
        amountInput.setFilters(new AmountInputFilter[]{new AmountInputFilter(amountInput, false, 2)});
        // The amount is editable only when the config's isAutoRefresh is true; otherwise the
        // initial amount stays fixed.
        amountInput.setEnabled(PayManager.getInstance().getConfig().isAutoRefresh());
        amountInput.setText(initialAmount);
        // Selects the whole initial text so the first keystroke replaces it; with a null or empty
        // initial amount the selection is 0 to 0.
        amountInput.setSelection(0, amountInput.getText().toString().length());

        // Each listener is optional; a click with no listener set does nothing.
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayListener != null) {
                    alipayListener.onAlipayClicked();
                }
            }
        });
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatListener != null) {
                    wechatListener.onWechatClicked();
                }
            }
        });
        scanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanListener != null) {
                    scanListener.onScanClicked();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request is posted to the field and delayed 100 ms so that it runs after the
        // dialog window has been shown.
        amountInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) amountInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(amountInput, 0);
                }
            }
        }, 100);
    }

    /**
     * Double.parseDouble ignores leading and trailing whitespace; empty or non-numeric text such
     * as "abc" returns 0, while a null argument is not caught here.
     */
    public double parseAmount(String input) {
        try {
            return Double.parseDouble(input);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    public interface ScanListener {
        void onScanClicked();
    }
    public interface AlipayListener {
        void onAlipayClicked();
    }
    public interface WechatListener {
        void onWechatClicked();
    }
    /**
     * Set through the chained setters and read in the click handlers; null until set.
     */
    WechatListener wechatListener;
    AlipayListener alipayListener;
    ScanListener scanListener;
}
