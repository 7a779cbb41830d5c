/*
 * Lets the user enter a fixed amount that lowers or raises the cart order's total, then writes it
 * back to the shared cart. The constructor captures the cart's current order and payable total.
 * initView fills the field from an existing type-1 discount, where a negative stored value means
 * an increase. It also adds input filters and a watcher that caps a decrease at the payable total.
 * Pressing back saves the entered amount as a type-1 discount, negated when "up" is checked; the
 * clear button writes zero instead. Both paths then ask the cart to refresh and finish the
 * activity.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.math.BigDecimal;
import java.util.HashMap;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.BigDecimalUtils;
import unnamed.CommonUtils;
import unnamed.DataManager;
import unnamed.DecimalInputFilter2;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.CartManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PriceAdjustActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.clear_button)
    public StateButton clearButton;
    @BindView(R.id.segmented_group)
    public SegmentedGroup segmentedGroup;
    @BindView(R.id.down_radio_button)
    public RadioButton downRadioButton;
    @BindView(R.id.up_radio_button)
    public RadioButton upRadioButton;
    @BindView(R.id.price_edit_text)
    public EditText priceEditText;

    private final Order current;
    private final BigDecimal totalPrice;

    /**
     * Runs when the activity object is created, before onCreate, so totalPrice is the payable
     * total at that moment and is never read again.
     */
    public PriceAdjustActivity() {
        current = CartManager.getInstance().getOrder();
        CartManager shopcart = CartManager.getInstance();
        totalPrice = shopcart.getPayableTotal();
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }

    public final void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public final StateButton getClearButton() {
        return clearButton;
    }

    public final void setClearButton(StateButton clearButton) {
        this.clearButton = clearButton;
    }

    public final SegmentedGroup getSegmentedGroup() {
        return segmentedGroup;
    }

    public final void setSegmentedGroup(SegmentedGroup segmentedGroup) {
        this.segmentedGroup = segmentedGroup;
    }

    public final RadioButton getDownRadioButton() {
        return downRadioButton;
    }

    public final void setDownRadioButton(RadioButton downRadioButton) {
        this.downRadioButton = downRadioButton;
    }

    public final RadioButton getUpRadioButton() {
        return upRadioButton;
    }

    public final void setUpRadioButton(RadioButton upRadioButton) {
        this.upRadioButton = upRadioButton;
    }

    public final EditText getPriceEditText() {
        return priceEditText;
    }

    public final void setPriceEditText(EditText priceEditText) {
        this.priceEditText = priceEditText;
    }

    public final Order getCurrent() {
        return current;
    }

    public final BigDecimal getTotalPrice() {
        return totalPrice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_price_adjust;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The title is the label with the currency symbol in parentheses; for example, label
        // "Total" and symbol "$" give "Total($)".
        String string = this.getResources().getString(R.string.cart_summary_total);
        Config config = DataManager.getInstance().getConfig();
        String title = string + "(" + config.getCurrencySymbol() + ")";
        setToolBar(this.toolbar, title);

        initView();
    }

    private void initView() {
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                clear();
            }
        });
        this.segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // no action on segment change
            }
        });

        // Only a type-1 discount (the type that save and clear write) fills the form. The sign of
        // the stored value picks the radio button and the field shows its absolute value; for
        // example, a stored -5.0 checks "up" and shows 5.
        if (current.getDiscountType() == 1) {
            Double price = current.getDiscount();
            if (Double.compare(current.getDiscount(), 0) < 0) {
                price = -price;
                upRadioButton.setChecked(true);
            } else {
                downRadioButton.setChecked(true);
            }
            // A zero discount keeps "down" checked and leaves the field empty, which save again
            // turns into a zero discount.
            if (!Intrinsics.areEqual(price, 0.0D)) {
                // The amount is formatted to two decimals, matching the DecimalInputFilter2 limit
                // below.
                priceEditText.setText(PrecisionFormatter.format(BigDecimalUtils.toBigDecimal(price),
                        new PrecisionAndStrategy(0, 13, 1, null), false, true));
            }
        }

        // Filters run in array order. This one tests the text that results from putting the typed
        // characters in place of the replaced range of dest, and rejects the input when either the
        // "-" or the "." check matches. DecimalInputFilter2 then limits input to two decimals.
        priceEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Example: with dest "12" and "." typed at dstart = dend = 0, nextStr is ".12", so
                // the filter returns "" and nothing is inserted. Returning source accepts the
                // typed text unchanged.
                String nextStr = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                if (StringsKt.startsWith(nextStr, "-", false)) {
                    return "";
                } else if (StringsKt.startsWith(nextStr, ".", false)) {
                    return "";
                } else {
                    return source;
                }
            }
        }, new DecimalInputFilter2().setMaxDecimals(2)});

        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEmpty = s.length() == 0;
                if (!isEmpty) {
                    double price = 0.0D;
                    try {
                        // If parsing fails, price stays 0, so the cap below is skipped.
                        price = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A decrease above a positive payable total is replaced by the total itself;
                    // for example, total 50 with 80 typed becomes the formatted 50. Increases, and
                    // a zero or negative total, are never capped.
                    if (downRadioButton.isChecked() && totalPrice.compareTo(BigDecimal.ZERO) > 0 && price > totalPrice.abs().doubleValue()) {
                        // setText calls afterTextChanged again, but the new value equals the total
                        // rather than exceeding it, so the watcher does not loop.
                        priceEditText.setText(PrecisionFormatter.format(totalPrice, new PrecisionAndStrategy(1, 13), false, true));
                        // Puts the cursor after the replaced text so typing continues at its end.
                        priceEditText.setSelection(priceEditText.length());
                    }
                }
            }
        });
        // Posted with a 100 ms delay, so the keyboard request runs after onCreate has returned.
        priceEditText.postDelayed(new Runnable() {
            @Override
            public final void run() {
                CommonUtils.showSoftInput(priceEditText, 0);
            }
        }, 100L);
    }

    /**
     * Back never calls super; it always saves whatever is entered, and the activity is closed by
     * notifyRefreshAndFinish.
     */
    @Override
    public void onBackPressed() {
        save();
    }

    /**
     * An empty field writes zero, the same as clear. Otherwise the text is parsed with zero as the
     * fallback, and a NumberFormatException also leaves zero. For example, "12.5" with "up"
     * checked writes -12.5 as a type-1 discount.
     */
    private void save() {
        if (!TextUtils.isEmpty(priceEditText.getText().toString())) {
            BigDecimal value = BigDecimal.ZERO;
            try {
                value = PrecisionFormatter.parseBigDecimal(priceEditText.getText().toString(), BigDecimal.ZERO);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BigDecimal price = upRadioButton.isChecked() ? value.negate() : value;
            CartManager.getInstance().applyOrderDiscount(price, 1, true);
        } else {
            CartManager.getInstance().applyOrderDiscount(BigDecimal.ZERO, 1, true);
        }
        notifyRefreshAndFinish();
    }

    /**
     * Writes a zero type-1 discount whatever the field holds, then closes the screen.
     */
    private void clear() {
        CartManager.getInstance().applyOrderDiscount(BigDecimal.ZERO, 1, true);
        notifyRefreshAndFinish();
    }

    /**
     * Notifies the cart of the change before finish, so the refresh request is made while this
     * activity is still open.
     */
    private void notifyRefreshAndFinish() {
        CartManager.getInstance().notifyCartRefresh();
        finish();
    }

    /**
     * Empties the cache so later lookups call findViewById again; does nothing if no lookup has
     * created the map yet.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Caches findViewById results by id, creating the map on first use. A null result is stored
     * too, but because a null entry reads as a miss, that id is looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view = (View) hashMap.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            hashMap.put(Integer.valueOf(i), view);
        }
        return view;
    }

    private HashMap viewCache;
}
