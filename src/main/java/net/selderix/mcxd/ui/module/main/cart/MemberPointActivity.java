/*
 * Lets the user choose how many member points to spend on the current cart order, and shows the
 * money those points are worth. initView fills the labels from the config and the cart customer.
 * It then guards the point field with an input filter that rejects some edits and a text watcher
 * that caps the value at the customer's available points. changeEqualMoneyShow caps it again so
 * the discount never exceeds totalPrice. Back writes the entered count to the cart through
 * applyMemberPoint, while the clear button writes 0, and both close the screen.
 */
package net.selderix.mcxd.ui.module.main.cart;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import java.math.BigDecimal;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.StateButton;

import unnamed.DataManager;
import unnamed.CartManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.CommonUtils;

/**
 * 订单使用会员积分界面
 */

public final class MemberPointActivity extends BaseActivity {

    /**
     * Filled by MemberPointActivity_ViewBinding, which assigns these public fields directly.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.statebtn_clear)
    public StateButton clearButton;

    @BindView(R.id.tv_help_des)
    public TextView pointDesTextView;

    @BindView(R.id.tv_exchage_money)
    public TextView perPointMoney;

    @BindView(R.id.tv_available_exchage_count)
    public TextView availablePointTextView;

    @BindView(R.id.et_user_point)
    public EditText usePointEditText;

    @BindView(R.id.tv_int_use_money)
    public TextView pointEqualMoneyTextView;

    /**
     * Amount the points may cover: the cart's discount base less its reduction amount. It is read
     * once when the activity object is created, so cart changes made while this screen is open do
     * not change it.
     */
    final private BigDecimal totalPrice = CartManager.getInstance().getDiscountBase().subtract(CartManager.getInstance().getReductionAmount());

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public StateButton getClearButton() {
        return clearButton;
    }

    public void setClearButton(StateButton clearButton) {
        this.clearButton = clearButton;
    }

    public TextView getPointDesTextView() {
        return pointDesTextView;
    }

    public void setPointDesTextView(TextView pointDesTextView) {
        this.pointDesTextView = pointDesTextView;
    }

    public TextView getPerPointMoney() {
        return perPointMoney;
    }

    public void setPerPointMoney(TextView perPointMoney) {
        this.perPointMoney = perPointMoney;
    }

    public TextView getAvailablePointTextView() {
        return availablePointTextView;
    }

    public void setAvailablePointTextView(TextView availablePointTextView) {
        this.availablePointTextView = availablePointTextView;
    }

    public EditText getUsePointEditText() {
        return usePointEditText;
    }

    public void setUsePointEditText(EditText usePointEditText) {
        this.usePointEditText = usePointEditText;
    }

    public TextView getPointEqualMoneyTextView() {
        return pointEqualMoneyTextView;
    }

    public void setPointEqualMoneyTextView(TextView pointEqualMoneyTextView) {
        this.pointEqualMoneyTextView = pointEqualMoneyTextView;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(toolbar, getResources().getString(R.string.member_title));
        initView();
    }

    private void initView() {
        // Clearing stores 0 for the order before closing, so whatever is typed in the field is
        // never applied.
        clearButton.setOnClickListener(v -> {
            clearMemberPoint();
            finish();
        });
        pointDesTextView.setText(String.format(getString(R.string.Order_per_point_equal_money_a), DataManager.getInstance().getConfig().getCurrencySymbol()));
        perPointMoney.setText(DataManager.getInstance().getConfig().getPointCharge().toString());

        //可用积分个数
        availablePointTextView.setText(CartManager.getInstance().getCustomer().getCurrent_point());
        // Stays 0 when the customer's current point string is not a whole number, so the watcher
        // below then caps every entry at 0.
        int maxPoint = 0;
        try {
            //获取可使用积分点数
            maxPoint = Integer.parseInt(CartManager.getInstance().getCustomer().getCurrent_point());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //设置editText过滤器，不允许输入使结果为0或非数字的值
        int finalMaxPoint = maxPoint;
        usePointEditText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The check uses the text that results from putting the new characters in place
                // of the replaced range of dest.
                String addStr = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                try {
                    // Appending "0" makes an empty result parse as 0 and makes any non-digit fail
                    // to parse. For example, typing "0" into an empty field gives "00", which is 0
                    // and dropped; typing "5" gives "50" and is kept; typing "a" gives "a0" and is
                    // dropped. Results whose value times ten passes the int range also fail and
                    // are refused. For a deletion, returning "" still lets it happen, since source
                    // is already empty.
                    int point = Integer.parseInt(addStr + "0");
                    //输入后积分仍为0时（如前导0），不允许输入
                    if (point == 0) {
                        return "";
                    }
                    return source;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return "";
            }
        }});
        //首次进入默认使用当前订单中已使用的积分值
        usePointEditText.setText(String.valueOf(CartManager.getInstance().getPointCount()));
        // Called directly because the watcher is added only below, so this setText does not update
        // the money label.
        changeEqualMoneyShow(CartManager.getInstance().getPointCount());
        //输入积分监听 计算用积分可抵扣的
        usePointEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets the label before every edit; afterTextChanged then writes the value for
                // the new text.
                pointEqualMoneyTextView.setText("0.00");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field means no points, for example after deleting every digit.
                if (s.length() == 0) {
                    pointEqualMoneyTextView.setText("0.00");
                } else {
                    int point = 0;
                    try {
                        point = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Writing the cap back re-enters this watcher with the capped text. For
                    // example, with 300 available, typing 500 sets the field to "300" and the
                    // nested call shows the money for 300; the outer call then shows it again.
                    if (point > finalMaxPoint) {
                        point = finalMaxPoint;
                        usePointEditText.setText(String.valueOf(finalMaxPoint));
                    }
                    changeEqualMoneyShow(point);
                }
            }
        });
        //默认进入焦点自动在EdiText上
        usePointEditText.postDelayed(() -> CommonUtils.showKeyboard(usePointEditText, 0), 100);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_point;
    }

    @Override
    public void onBackPressed() {
        // The points are written after the default back handling, and finish is called again
        // afterwards.
        super.onBackPressed();
        applyMemberPoint();
        finish();
    }

    //积分转换为金额
    private void changeEqualMoneyShow(int usePoint) {//使用积分计算
        // The money is the points times the configured point charge.
        BigDecimal point = BigDecimal.valueOf(usePoint);
        BigDecimal change = point.multiply(DataManager.getInstance().getConfig().getPointCharge());
        // Compared as doubles. When the money is over the order amount, the count becomes
        // totalPrice divided by the point charge, cut to a whole number by intValue. For example,
        // totalPrice 10.00 with charge 0.01 and 2000 typed gives 20.00, so the field becomes
        // "1000" and the label shows 10.00. That setText re-enters the watcher, whose nested call
        // finds 1000 × 0.01 not above 10.00 and stops there.
        if (change.doubleValue() > totalPrice.doubleValue()) {//超过订单金额时按订单金额折算积分
            point = totalPrice.divide(DataManager.getInstance().getConfig().getPointCharge(), 2);
            usePointEditText.setText(String.valueOf(point.intValue()));
            // Keeps the cursor at the end after the text is replaced.
            usePointEditText.setSelection(usePointEditText.length());
            change = totalPrice;
        }
        pointEqualMoneyTextView.setText(PrecisionFormatter.formatDecimal(change, new PrecisionAndStrategy(1, 13), true, false));
    }

    private void applyMemberPoint() {
        int usePoint = 0;
        // An empty field stores 0 points. Text that fails to parse also stores 0, because usePoint
        // keeps its starting value.
        if (!TextUtils.isEmpty(usePointEditText.getText().toString())) {
            try {
                usePoint = Integer.parseInt(usePointEditText.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            CartManager.getInstance().setMemberPoint(CartManager.getInstance().getOrder().getId(), usePoint);
        } else {
            CartManager.getInstance().setMemberPoint(CartManager.getInstance().getOrder().getId(), 0);
        }
    }

    //清除会员积分使用
    private void clearMemberPoint() {
        // This is the same cart call applyMemberPoint makes, with the count fixed at 0 for the
        // current order's ID.
        CartManager.getInstance().setMemberPoint(CartManager.getInstance().getOrder().getId(), 0);
    }


}
