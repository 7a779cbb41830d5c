/*
 * Runs the checkout screen for the cart's customer. It loads the customer's debt, lets the user
 * enter payments across three pages (cash entry, a page reached through the debt switch, and bill
 * selection), attach a remark and order tags, and pick a follow-up staff member. It then either
 * commits the order through the presenter or hands off to a bill-choosing screen. PayDataManager
 * holds the payment lines the pages edit, and refreshTotal and updateCustomerLabel derive mMoney
 * and mUnPaid from it and from mDebt. Direct commits and child screens returning request 769 both
 * end in finishWithDocId, which hands the document id and balance back to the caller.
 */
package net.selderix.mcxd.ui.module.checkout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.FlowBelongStaff;
import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.Tag;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.selderix.mcxd.ui.module.pay.cash.flow.FlowBelongStaffActivity;
import net.selderix.mcxd.ui.widget.NoScrollViewPager;
import net.selderix.mcxd.ui.widget.StateButton;
import net.selderix.mcxd.ui.widget.shopcart.OrderCommonItemLayout;
import net.selderix.mcxd.ui.widget.shopcart.RemarkLayout;

import unnamed.BigDecimalUtils;
import unnamed.PayManager;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.DataManager;
import unnamed.CartManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.LocalSettingHelper;
import unnamed.AppSettingsStore;
import unnamed.PlaceOrderPresenter;
import unnamed.PayDataManager;
import unnamed.PlaceOrderView;
import unnamed.CashUtils;
import unnamed.OnItemClickListener;
import unnamed.HighlightUtils;
import unnamed.ToastUtils3;
import unnamed.CommonUtils;
import net.selderix.mcxd.bean.Plugin;

public class CheckoutActivity extends MvpBaseActivity<PlaceOrderPresenter> implements PlaceOrderView {

    /**
     * Total paid, read from the cart by refreshTotal; a zero total keeps onConfirm from acting on
     * page 0.
     */
    public BigDecimal mMoney = BigDecimal.ZERO;
    /**
     * Customer debt set by refreshDebt. mUnPaid is mDebt minus mMoney, so a debt of 100 with 30
     * paid gives 70.
     */
    public BigDecimal mDebt = BigDecimal.ZERO;
    public BigDecimal mUnPaid = BigDecimal.ZERO;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btn_confirm)
    StateButton btnConfirm;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.amount)
    TextView mAmount;

    @BindView(R.id.order_remark)
    StateButton mOrderRemark;

    @BindView(R.id.order_tag)
    StateButton mOrderTag;

    @BindView(R.id.employee_temporary_credit_switch)
    SwitchCompat mSwitch;

    @BindView(R.id.employee_temporary_credit)
    TextView mSwitchTitle;

    @BindView(R.id.com_view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.layout_flow_belong_staff)
    OrderCommonItemLayout flowBelongStaffLayout;

    /**
     * Mirrors the debt switch; it changes the confirm label, the enable rule in refreshTotal and
     * the path onConfirm takes on page 0.
     */
    private boolean useDebt = false;

    Customer customer;

    boolean isSupplier;

    /**
     * Selected tag ids joined by '#', such as "#5#9#", or empty when no tag is checked.
     */
    private String tagIds = "";

    private String remark = "";

    boolean allowNen = false;

    PayDataManager cart;

    private FlowBelongStaff flowStaff;
    /**
     * True when the staff picker was opened from onConfirm, so a returned choice clicks confirm
     * again and resumes checkout.
     */
    private boolean staffPending;

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            customer = getIntent().getParcelableExtra("CUSTOMER");
        }

        // The supplier flag comes from CartManager's customer, not the intent extra; a default
        // supplier customer is refused and the early return skips all setup.
        isSupplier = CartManager.getInstance().getCustomer().isSupplier();
        if (isSupplier && CartManager.getInstance().getCustomer().isDefault()) {
            ToastUtils3.showShortToast(getString(R.string.msg_corporation_limit));
            this.finish();
            return;
        }
        cart = PayDataManager.getInstance();
        // Reset before init so each opening of the screen starts from fresh payment lines.
        cart.reset();
        cart.init();

        remark = CartManager.getInstance().getOrder().getRemark();

        allowNen = CartManager.getInstance().canManualPay();
        // When manual pay is not allowed the debt switch is hidden here, and refreshDebt applies
        // the same rule again.
        if (!allowNen) {
            mSwitch.setVisibility(View.GONE);
            mSwitchTitle.setVisibility(View.GONE);
        }

        // 订单标签插件判断
        if (!DataManager.getInstance().isPluginActive(Plugin.ID_ORDER_TAG)) {
            mOrderTag.setVisibility(View.GONE);
        }

        updateToolbarTitle(0);

        updateConfirmButton();

        // The order from createFragments fixes the page indices 0, 1 and 2 that every other method
        // relies on.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), createFragments(), null);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers all three pages, so none is destroyed when the user switches pages
        // and entered values survive.
        viewPager.setOffscreenPageLimit(4);

        // With no customer extra, the presenter syncs one; onSyncCustomerSuccess then runs
        // refreshDebt again with fresher data.
        if (customer == null) {
            presenter.syncCustomer();
        }

        // Until that sync finishes, refreshDebt falls back to the customer CartManager loads.
        refreshDebt();

        // throttleFirst drops taps within 500 ms of the last accepted one, so a double tap opens
        // one dialog or submits once.
        RxView.clicks(mOrderRemark)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> showRemarkDialog(o));
        RxView.clicks(mOrderTag)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(o -> showTagDialog(o));
        RxView.clicks(btnConfirm)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onConfirm);

        // Must run before any confirm: onConfirm and placeOrder dereference flowStaff, which is
        // null until this call.
        setupFlowStaff();
    }

    /**
     * The dialog is prefilled with the current remark; OK stores the edit, Cancel discards it, and
     * dismissing hides the keyboard either way.
     */
    private void showRemarkDialog(Object o) throws Exception {
        RemarkLayout remarkLayout = new RemarkLayout(context);
        remarkLayout.setContent(remark);
        remarkLayout.setHeadVisibility(View.GONE);
        new AlertDialog.Builder(context)
                .setView(remarkLayout)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> saveRemark(remarkLayout, dialog, which))
                .setNegativeButton(R.string.action_cancel, null)
                .setOnDismissListener(dialog -> hideRemarkKeyboard(remarkLayout, dialog))
                .show();
        CommonUtils.showKeyboardDelayed(remarkLayout.getEditText());
    }

    private void saveRemark(RemarkLayout remarkLayout, DialogInterface dialog, int which) {
        remark = remarkLayout.getContent();
        // An empty remark gives the accent colours, a filled one the tertiary colours.
        setButtonColors(TextUtils.isEmpty(remark), mOrderRemark);
    }

    private static void hideRemarkKeyboard(RemarkLayout remarkLayout, DialogInterface d) {
        CommonUtils.hideKeyboard(remarkLayout.getEditText());
    }

    // 在已经选择的标签上打钩
    boolean[] tagChecked;

    /**
     * Kept so saveTags can read the checked positions from this dialog's list view.
     */
    private AlertDialog dialog;

    /**
     * Tags with a null or empty description are left out, so shownTags matches desc index by
     * index. tagChecked is created only on the first opening and passed as the initial state, so
     * earlier choices show as checked again.
     */
    private void showTagDialog(Object o) throws Exception {
        final List<Tag> otherTags = DataManager.getInstance().getOtherTags();
        List<String> desc = new ArrayList<>();
        final List<Tag> shownTags = new ArrayList<>();
        if (tagChecked == null) {
            tagChecked = new boolean[otherTags.size()];
        }
        for (Tag tag : otherTags) {
            if (tag != null) {
                if (!TextUtils.isEmpty(tag.getDesc())) {
                    desc.add(tag.getDesc());
                    shownTags.add(tag);
                }
            }
        }
        dialog = new AlertDialog
                .Builder(context)
                .setTitle(R.string.select_order_tags)
                .setMultiChoiceItems(desc.toArray(new String[desc.size()]), tagChecked, null)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_ok, (dialog, which) -> saveTags(desc, shownTags, dialog, which))
                .show();
    }

    private void saveTags(List<String> desc, List<Tag> otherTags, DialogInterface dialog, int which) {

        // Positions in this sparse array index desc and shownTags, not the full tag list.
        SparseBooleanArray checkedItems = this.dialog.getListView().getCheckedItemPositions();

        // 先将上次选择的状态重置
        for (int i = 0; i < tagChecked.length; i++) {
            // Clearing first makes unchecked items false; the sparse array may list only some
            // positions.
            tagChecked[i] = false;
        }

        // 再将选中的状态赋值tagChecked
        for (int i = 0; i < checkedItems.size(); i++) {
            tagChecked[checkedItems.keyAt(i)] = checkedItems.get(checkedItems.keyAt(i));
        }

        // 拼接选中标签的ID
        StringBuilder tagStringBuilder = new StringBuilder("#");
        // Example: positions 0 and 2 checked with tag ids 5 and 9 build "#5#9#".
        for (int i = 0; i < desc.size(); i++) {
            if (tagChecked[i]) {
                tagStringBuilder.append(otherTags.get(i).getId()).append("#");
            }
        }
        // With nothing checked only the leading '#' remains, which is stored as an empty string.
        if (TextUtils.equals(tagStringBuilder.toString(), "#")) {
            tagIds = "";
        } else {
            tagIds = tagStringBuilder.toString();
        }
        setButtonColors(TextUtils.isEmpty(tagIds), mOrderTag);
    }

    /**
     * First gate: if the follow-up staff plugin is active, no staff is chosen, the cart has a
     * non-cash payment, and staff choice is enabled locally or in reload mode, the picker opens in
     * pending mode and confirm stops here.
     */
    private void onConfirm(Object o) throws Exception {
        if (DataManager.getInstance().isPluginActive(Plugin.FLOW_BELONG_STAFF)) {
            if (!flowStaff.hasChooseStaff()) {
                if (cart.hasNonCashPayment()
                        && (LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.FLOW_BELONG_STAFF) || DataManager.getInstance().isReloadMode())) {
                    chooseFlowStaff(true);
                    return;
                }
            }
        }

        // Page 0 pays directly, page 2 settles chosen bills, and page 1 does nothing because the
        // button is invisible there.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            if (mMoney.compareTo(BigDecimal.ZERO) != 0) {
                //普通下单
                BigDecimal needToDebt = cart.getCashPay().price;
                // Without the debt switch, the dialog shows the total minus the cash-pay line,
                // then that cash line as a negative debt change. A total of 150 with a cash line
                // of 50 shows 100 and -50; OK commits through placeOrder.
                if (!useDebt) {
                    new AlertDialog.Builder(context)
                            .setMessage(
                                    getString(R.string.amount_to_pay)
                                            + PrecisionFormatter
                                            .formatWithPrecision(
                                                    BigDecimalUtils.safeSubtract(
                                                            mMoney,
                                                            needToDebt),
                                                    PrecisionAndStrategy.getDiscountPrecision(),
                                                    true)
                                            + "," + getString(R.string.amount_change_to_debt)
                                            + PrecisionFormatter.formatWithPrecision(needToDebt.abs().negate(),
                                            PrecisionAndStrategy.getDiscountPrecision(), true)
                                            + "," + getString(R.string.checkout_continue) + "?")
                            .setPositiveButton(R.string.action_ok, (dialog, which) -> placeOrder(dialog, which))
                            .setNegativeButton(R.string.action_cancel, null)
                            .show();
                } else {
                    // With the debt switch on, only a positive total moves on to
                    // ChooseBillActivity, carrying the total, the payments when normal pays exist,
                    // the cash line as TO_ZERO, the tags and the remark.
                    if (mMoney.compareTo(BigDecimal.ZERO) > 0) {
                        // 进入选择单据界面
                        Intent intent = new Intent(context, ChooseBillActivity.class);
                        String mMoneyString = PrecisionFormatter
                                .formatDecimal(mMoney, PrecisionAndStrategy.getDiscountPrecision(), false, true);
                        intent.putExtra("CHOOSE_PAY_ORDER", mMoneyString);
                        if (cart.getNormalPays() != null) {
                            intent.putExtra("PAYMENTS", presenter.buildPosPayment(this.cart.getAllPays()));
                        }
                        intent.putExtra("TO_ZERO",
                                PrecisionFormatter.formatDecimal(needToDebt, PrecisionAndStrategy.getDiscountPrecision(),
                                        false, true));
                        intent.putExtra("TAG", tagIds);
                        intent.putExtra("REMARK", remark);
                        startActivityForResult(intent, 769);
                    }
                }

            }
        } else if (currentItem == 2) {
            // Page 2 passes the selected bills' total debt and order ids from ChooseBillFragment,
            // plus the supplier flag, tags and remark. The result comes back under the same
            // request 769.
            Intent intent = new Intent(context, ChooseBillCashActivity.class);
            Fragment item = pagerAdapter.getItem(2);
            if (item instanceof ChooseBillFragment) {
                ChooseBillFragment fragment = ((ChooseBillFragment) item);
                Tuple2<String, String> summary = fragment.getSelectionSummary();
                intent.putExtra("TOTAL_DEBT", summary._1);
                intent.putExtra("ORDER_IDS", summary._2);
            }
            intent.putExtra("CUSTOMER_TYPE", isSupplier);
            intent.putExtra("TAG", tagIds);
            intent.putExtra("REMARK", remark);
            startActivityForResult(intent, 769);
        }
    }

    /**
     * Commits every payment line with the customer id, tags, remark and staff id. The presenter
     * answers through onSuccess or onPlaceOrderCustomerDebtLimit.
     */
    private void placeOrder(DialogInterface dialog, int which) {
        presenter.commitOrder(cart.getAllPays(), customer.getId(), tagIds, remark,
                flowStaff.getId());
    }

    /**
     * Seeds the staff from the values stored on the order. The row shows only with the plugin
     * active, and it is clickable only under the same setting or reload-mode condition that
     * onConfirm checks.
     */
    private void setupFlowStaff() {
        flowStaff = new FlowBelongStaff(
                CartManager.getInstance().getOrder().getFlowStaffId(),
                CartManager.getInstance().getOrder().getFlowStaffName()
        );

        if (DataManager.getInstance().isPluginActive(Plugin.FLOW_BELONG_STAFF)) {
            flowBelongStaffLayout.setVisibility(View.VISIBLE);
            flowBelongStaffLayout.setIcon(R.drawable.store_details)
                    .setTitle(getResources().getString(R.string.follow_up_staff))
                    .setValue(flowStaff.getName());

            if (LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.FLOW_BELONG_STAFF)
                    || DataManager.getInstance().isReloadMode()) {
                flowBelongStaffLayout
                        .setArrowVisibility(View.VISIBLE)
                        .setOnOrderCommonItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick() {
                                chooseFlowStaff(false);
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
     * The current id is sent as staff_id, and the result returns under request 1285 to
     * onActivityResult.
     */
    private void chooseFlowStaff(boolean pending) {
        this.staffPending = pending;
        Intent intent = new Intent(context, FlowBelongStaffActivity.class);
        intent.putExtra("staff_id", flowStaff.getId());
        startActivityForResult(intent, 1285);
    }

    /**
     * b is true when the related value is empty: accent colours for empty, tertiary colours for
     * filled.
     */
    private void setButtonColors(boolean b, StateButton stateButton) {
        if (!b) {
            stateButton.setNormalStrokeColor(ContextCompat.getColor(context, R.color.text_tertiary));//边框色
            stateButton.setNormalTextColor(ContextCompat.getColor(context, R.color.text_tertiary));//文字色
            stateButton.setPressedStrokeColor(ContextCompat.getColor(context, R.color.bg_secondary));
            stateButton.setPressedTextColor(ContextCompat.getColor(context, R.color.bg_secondary));
        } else {
            stateButton.setNormalStrokeColor(ContextCompat.getColor(context, R.color.colorAccent));//边框色
            stateButton.setNormalTextColor(ContextCompat.getColor(context, R.color.colorAccent));//文字色
            stateButton.setPressedStrokeColor(ContextCompat.getColor(context, R.color.primary_dark));
            stateButton.setPressedTextColor(ContextCompat.getColor(context, R.color.primary_dark));
        }
    }

    /**
     * Debt goes through doubleValue into BigDecimal.valueOf. The switch is shown only when debt is
     * above zero and manual pay is allowed, and it gets its listener only when debt is above zero.
     */
    private void refreshDebt() {
        if (customer == null) {
            customer = CartManager.getInstance().loadCustomer();
        }

        mDebt = BigDecimal.valueOf(customer.getDebt().doubleValue());

        updateCustomerLabel();

        if (mDebt.compareTo(BigDecimal.ZERO) > 0) {
            if (allowNen) {
                mSwitch.setVisibility(View.VISIBLE);
                mSwitchTitle.setVisibility(View.VISIBLE);
            } else {
                mSwitch.setVisibility(View.GONE);
                mSwitchTitle.setVisibility(View.GONE);
            }

            // 欠款大于0的状态
            mSwitch.setOnCheckedChangeListener(this::onDebtSwitchChanged);

        } else {
            mSwitch.setVisibility(View.GONE);
            mSwitchTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Switching off clears any bills chosen on page 2, then moves to page 0; switching on moves to
     * page 1. Title, total and button follow the new page.
     */
    private void onDebtSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        this.useDebt = isChecked;

        if (!useDebt) {
            // 把已选择的欠款清空
            Fragment item = pagerAdapter.getItem(2);
            if (item instanceof ChooseBillFragment) {
                ChooseBillFragment fragment = ((ChooseBillFragment) item);
                fragment.resetSelection();
            }
        }
        viewPager.setCurrentItem(isChecked ? 1 : 0);
        updateToolbarTitle(viewPager.getCurrentItem());

        refreshTotal();

        updateConfirmButton();
    }

    /**
     * The button is INVISIBLE rather than GONE on page 1, so the layout keeps its space. The label
     * reads next step while the debt switch is on.
     */
    private void updateConfirmButton() {
        int curr = viewPager.getCurrentItem();
        if (curr == 0) {
            btnConfirm.setVisibility(View.VISIBLE);
        } else if (curr == 1) {
            btnConfirm.setVisibility(View.INVISIBLE);
        } else if (curr == 2) {
            btnConfirm.setVisibility(View.VISIBLE);
        }

        if (useDebt) {
            btnConfirm.setText(getString(R.string.action_next_step));
        } else {
            btnConfirm.setText(getString(R.string.action_confirm));
        }
    }

    /**
     * Example: debt 80 and 100 paid give mUnPaid -20, which is not above zero, so the cleared text
     * is highlighted; with 30 paid mUnPaid is 50 and the owed text is used.
     */
    private void updateCustomerLabel() {
        // 设置客户还款、欠款状态的显示
        mUnPaid = mDebt.subtract(mMoney);

        // This local name shadows the isSupplier field and holds the supplier suffix, empty for
        // customers.
        String isSupplier = "";
        if (this.isSupplier) isSupplier = "(" + getString(R.string.item_supplier) + ")";
        CharSequence content;
        String name;
        String amount;
        if (mUnPaid.compareTo(BigDecimal.ZERO) <= 0) {
            amount = getString(R.string.has_canceled_the_debt);
            name = getString(R.string.single_customer) + ":" + customer.getName() + isSupplier + amount;
            content = HighlightUtils.highlight(name, amount, ContextCompat.getColor(this, R.color.ClientApplySetLine));
        } else {
            amount = getString(R.string.pay_debt);
            name = getString(R.string.single_customer) + ":" + customer.getName() + isSupplier + amount;
            content = HighlightUtils.highlight(name, amount, ContextCompat.getColor(this, R.color.picked_color));
        }
        mName.setText(content);
        // Shows the customer's raw debt, not mUnPaid.
        mAmount.setText(String.valueOf(customer.getDebt()));
    }

    /**
     * pos indexes the cart's normal payment lines; updateUI then recomputes the total, the button
     * and the label.
     */
    public void setPayment(int pos, BigDecimal price) {
        List<Pay> normalPays = cart.getNormalPays();
        Pay pay = normalPays.get(pos);
        pay.setPrice(price);
        updateUI();
    }

    public void updateUI() {
        refreshTotal();
        updateConfirmButton();
        updateCustomerLabel();
    }

    /**
     * With the debt switch on, the total must be above zero; with it off, any nonzero total
     * passes. A total of -20 enables the button only when the switch is off.
     */
    private void refreshTotal() {
        mMoney = cart.getTotalPaid();
        boolean enable;
        // 欠款开关已打开情况
        if (useDebt) {
            // 支付金额需要大于0
            enable = mMoney.compareTo(BigDecimal.ZERO) > 0;
        } else {
            // 现结，金额不等于0
            enable = mMoney.compareTo(BigDecimal.ZERO) != 0;
        }
        btnConfirm.setEnabled(enable);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled child screen leaves this screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 769:
                    // A missing DOC_ID is passed on as an empty string.
                    String docId = data.hasExtra("DOC_ID") ? data.getStringExtra("DOC_ID") : "";
                    finishWithDocId(docId);
                    break;
                case 1285:
                    if (data != null && data.hasExtra("flow_belong_staff")) {
                        flowStaff = (FlowBelongStaff) data.getSerializableExtra("flow_belong_staff");
                        // The row keeps its old text when the returned name is empty, but the id
                        // and name are still saved to the cart's order.
                        if (!TextUtils.isEmpty(flowStaff.getName())) {
                            flowBelongStaffLayout.setValue(flowStaff.getName());
                        }
                        CartManager.getInstance().setFlowStaff(flowStaff.getId(), flowStaff.getName());

                        // performClick goes back through the click subscription to onConfirm;
                        // staff is now chosen, so the first gate passes.
                        if (staffPending) {
                            btnConfirm.performClick();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkout;
    }

    @Override
    public void onSuccess(String docId) {
        ToastUtils3.showLongToast(
                getString(isSupplier ? R.string.msg_recevie_supplier_pay_success : R.string.msg_recevie_pay_success));

        // The cart is cleared only in roam status.
        if (AppSettingsStore.INSTANCE.isRoamStatus()) {
            CartManager.getInstance().clearCartAndNotify();
        }
        finishWithDocId(docId);
    }

    @Override
    public void onSyncCustomerSuccess() {
        refreshDebt();
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(this);
    }

    /**
     * BALANCE is mUnPaid negated: debt 80 with 100 paid gives mUnPaid -20 and BALANCE 20.
     */
    private void finishWithDocId(String docId) {
        Intent mIntent = new Intent();
        mIntent.putExtra("DOC_ID", docId);
        mIntent.putExtra("BALANCE", mUnPaid.negate());
        this.setResult(Activity.RESULT_OK, mIntent);
        this.finish();
    }

    private BaseFragmentPagerAdapter pagerAdapter;

    /**
     * The PayManager singleton is reset when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PayManager.getInstance().reset();
    }

    /**
     * Index 0 is cash entry, 1 the payment-type page and 2 bill selection; the other methods' page
     * numbers follow this order.
     */
    private List<? extends Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(new CashFragment());
        fragments.add(new ChooseCashTypeFragment());
        fragments.add(new ChooseBillFragment());
        return fragments;
    }

    /**
     * Moving to page 2 zeroes every normal payment line and resets the cash page's inputs, so
     * refreshTotal sees a zero cart total.
     */
    public void changeCurrentItem(int nextPosition) {
        if (nextPosition == 2) { // 欠款
            List<Pay> normalPays = cart.getNormalPays();
            for (Pay pay : normalPays) {
                pay.setPrice(BigDecimal.ZERO);
            }
            Fragment item = pagerAdapter.getItem(0);
            if (item instanceof CashFragment) {
                CashFragment fragment = ((CashFragment) item);
                fragment.resetToZero();
            }
        }
        viewPager.setCurrentItem(nextPosition);
        updateToolbarTitle(nextPosition);
        refreshTotal();
    }

    /**
     * An unknown index falls back to the page 0 title. It also refreshes the confirm button, so
     * every page change updates the button.
     */
    private void updateToolbarTitle(int currentIndex) {
        int title;
        switch (currentIndex) {
            case 0:
                title = isSupplier ? R.string.title_supplier_pay : R.string.title_receive_pay;
                break;
            case 1:
                title = R.string.payment_amount;
                break;
            case 2:
                title = R.string.repayment_settlement;
                break;
            default:
                title = isSupplier ? R.string.title_supplier_pay : R.string.title_receive_pay;
        }
        setToolBar(mToolbar, title);

        updateConfirmButton();
    }

    /**
     * Enables the button by bill choice alone; this lasts until refreshTotal applies its own rule
     * again.
     */
    public void chooseBill(boolean chosen) {
        if (chosen) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }
}
