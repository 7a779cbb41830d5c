/*
 * Runs the checkout for a customer's account: it collects payments through a single cash fragment,
 * shows what is still owed or to be refunded, and submits the order with a remark, tag ids and an
 * attributed staff member. onCreate resets the shared PayDataManager, loads the customer, and
 * wires throttled taps for the remark, tag and confirm buttons. The fragment reports amounts
 * through setPayment, and updateUI then recomputes mMoney and mUnPaid. Confirming may first route
 * through the staff picker, whose result re-clicks confirm. A confirmation dialog then leads to
 * presenter.commitOrder, and on success DOC_ID and BALANCE go back to the caller.
 */
package net.selderix.mcxd.ui.module.checkout.member;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.selderix.mcxd.ui.module.pay.cash.flow.FlowBelongStaffActivity;
import net.selderix.mcxd.ui.widget.NoScrollViewPager;
import net.selderix.mcxd.ui.widget.StateButton;
import net.selderix.mcxd.ui.widget.shopcart.OrderCommonItemLayout;
import net.selderix.mcxd.ui.widget.shopcart.RemarkLayout;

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
import unnamed.ToastUtils3;
import unnamed.CommonUtils;
import unnamed.BigDecimalUtils;
import net.selderix.mcxd.bean.Plugin;

public class MemberSystemCheckoutActivity extends MvpBaseActivity<PlaceOrderPresenter> implements PlaceOrderView {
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
    @BindView(R.id.viewpager_checkout)
    NoScrollViewPager viewPager;
    @BindView(R.id.ol_flow_belong)
    OrderCommonItemLayout flowBelongStaffLayout;

    /**
     * Taken from the "CUSTOMER" intent extra; when absent, refreshDebt loads it from CartManager.
     * Whether it was passed also decides useLoginStaff.
     */
    Customer customer;

    /**
     * Total entered across all pays, read from checkoutManager by refreshMoney; zero disables
     * confirm.
     */
    public BigDecimal mMoney = BigDecimal.ZERO;
    /**
     * Customer debt negated, so a debt of 50 is stored as -50.
     */
    public BigDecimal mDebt = BigDecimal.ZERO;
    /**
     * mDebt + mMoney, shown in mAmount and returned as BALANCE; for example -50 + 30 = -20.
     */
    public BigDecimal mUnPaid = BigDecimal.ZERO;

    /**
     * Created on the first tag dialog with the full tag list's length and kept afterwards, so
     * selections survive reopening the dialog.
     */
    boolean[] checkedTags;

    private BaseFragmentPagerAdapter pagerAdapter;
    private AlertDialog tagDialog;

    /**
     * Shared pay state; it is reset and re-initialised in onCreate, so amounts from an earlier
     * checkout do not carry over.
     */
    PayDataManager checkoutManager;

    /**
     * Selected tag ids joined as "#id#id#", or empty when none is chosen.
     */
    private String tagIds = "";
    private String remark = "";
    /**
     * True when the staff picker was opened by the checkout gate, so the picker's result re-clicks
     * confirm.
     */
    private boolean isStaffPickPending;

    private FlowBelongStaff flowBelongStaff;
    /**
     * True when no customer came in the intent. It selects where the default staff comes from and
     * whether a picked staff is written back to the cart.
     */
    private boolean useLoginStaff = true;
    boolean isFlowEnabled;
    boolean isSupplier;

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            customer = getIntent().getParcelableExtra("CUSTOMER");
        }

        // The supplier check uses the cart's customer, not the intent's. A default supplier ends
        // the screen before any pay state or views are set up, which is why it returns at once.
        isSupplier = CartManager.getInstance().getCustomer().isSupplier();
        if (isSupplier && CartManager.getInstance().getCustomer().isDefault()){
            ToastUtils3.showShortToast(getString(R.string.supp_not_exist));
            finish();
            return;
        }

        checkoutManager = PayDataManager.getInstance();
        checkoutManager.reset();
        checkoutManager.init();

        remark = CartManager.getInstance().getOrder().getRemark();
        isFlowEnabled = CartManager.getInstance().canManualPay();
        boolean canReturnedPay = isFlowEnabled;
        if (!DataManager.getInstance().isPluginActive(Plugin.ID_ORDER_TAG))
            mOrderTag.setVisibility(View.GONE);
        // Runs before the adapter is attached, so getCurrentItem gives 0 and the confirm button
        // starts visible.
        initToolbar(0);
        updateConfirmButton();

        // The pager holds one MemberSystemCashFragment, from createFragments.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), createFragments(), null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        if (customer == null) {
            // 没有传入客户，同步当前客户
            useLoginStaff = true;
            // The sync result arrives in onSyncCustomerSuccess, which calls refreshDebt again.
            // Meanwhile the refreshDebt below loads the cart's customer so the name and amount
            // show at once.
            presenter.syncCustomer();
        } else {
            useLoginStaff = false;
        }

        refreshDebt();

        // throttleFirst drops further taps within 500 ms, so rapid taps open one dialog or make
        // one submission.
        RxView.clicks(mOrderRemark).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> showRemarkDialog(o));

        RxView.clicks(mOrderTag).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> showTagDialog(o));

        RxView.clicks(btnConfirm).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(o -> checkout(o));

        // Must follow the useLoginStaff assignment above, because that flag picks the staff
        // source.
        setupFlowBelongStaff();
    }

    /**
     * Prefills the current remark. Only the confirm button saves it, and the keyboard is hidden on
     * any dismissal.
     */
    private void showRemarkDialog(Object o) throws Exception {
        RemarkLayout remarkLayout = new RemarkLayout(context);
        remarkLayout.setContent(remark);
        remarkLayout.setHeadVisibility(View.GONE);

        new AlertDialog.Builder(context)
                .setView(remarkLayout)
                .setPositiveButton(R.string.confirm, (dialog, which) -> saveRemark(remarkLayout, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(dialog -> releaseRemarkKeyboard(remarkLayout, dialog))
                .show();
        CommonUtils.showKeyboardDelayed(remarkLayout.getEditText());
    }

    private void saveRemark(RemarkLayout remarkLayout, DialogInterface dialog, int which) {
        remark = remarkLayout.getContent();
        // An empty remark restores the plain button colours; a non-empty one highlights the button
        // blue.
        setButtonStyle(TextUtils.isEmpty(remark), mOrderRemark);
    }

    private static void releaseRemarkKeyboard(RemarkLayout remarkLayout, DialogInterface dialog) {
        CommonUtils.hideKeyboard(remarkLayout.getEditText());
    }

    private void showTagDialog(Object o) throws Exception {
        List<Tag> tags = DataManager.getInstance().getOtherTags();
        List<String> tagNames = new ArrayList<>();
        if (checkedTags == null)
            checkedTags = new boolean[tags.size()];
        // Tags that are null or have no description are skipped, so dialog positions index
        // shownTags rather than the full list.
        List<Tag> shownTags = new ArrayList<>();
        for (Tag tag : tags) {
            if (tag != null && !TextUtils.isEmpty(tag.getDesc())) {
                tagNames.add(tag.getDesc());
                shownTags.add(tag);
            }
        }

        tagDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.order_label_hint)
                .setMultiChoiceItems(tagNames.toArray(new String[tagNames.size()]), checkedTags, null)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> saveSelectedTags(tagNames, shownTags, dialog, which))
                .show();
    }

    /**
     * Copies the dialog's checked positions into checkedTags, then builds tagIds from shownTags.
     * For example, with positions 0 and 2 checked and ids 5 and 9, it gives "#5#9#"; with nothing
     * checked, the bare "#" becomes "".
     */
    private void saveSelectedTags(List<String> tagNames, List<Tag> tags, DialogInterface dialog, int which) {
        SparseBooleanArray checkedItemPositions = tagDialog.getListView().getCheckedItemPositions();

        // Clears every flag first, because the sparse array may omit positions that are no longer
        // checked.
        for (int i = 0, len = checkedTags.length; i < len; i++) {
            checkedTags[i] = false;
        }
        for (int i = 0; i < checkedItemPositions.size(); i++) {
            checkedTags[checkedItemPositions.keyAt(i)] = checkedItemPositions.get(checkedItemPositions.keyAt(i));
        }
        StringBuilder tagIdsBuilder = new StringBuilder("#");
        for (int i = 0, len = tagNames.size(); i < len; i++) {
            if (checkedTags[i]) {
                tagIdsBuilder.append(tags.get(i).getId());
                tagIdsBuilder.append("#");
            }
        }
        tagIds = (TextUtils.equals(tagIdsBuilder.toString(), "#") ? "" : tagIdsBuilder.toString());

        setButtonStyle(TextUtils.isEmpty(tagIds), mOrderTag);
    }

    /**
     * Gate: when the staff plugin is active, no staff is chosen, a non-cash payment exists, and
     * either the local plugin setting or reload mode is on, it opens the picker instead and
     * resumes from onActivityResult. Otherwise a dialog appears only for a non-zero mMoney.
     */
    private void checkout(Object o) throws Exception {
        if (DataManager.getInstance().isPluginActive(Plugin.FLOW_BELONG_STAFF) && !flowBelongStaff.hasChooseStaff() && checkoutManager.hasNonCashPayment()
                && (LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.FLOW_BELONG_STAFF) || DataManager.getInstance().isReloadMode())) {
            openStaffPicker(true);
            return;
        }
        int pageIndex = viewPager.getCurrentItem();
        if (mMoney.compareTo(BigDecimal.ZERO) != 0) { //是否有输入金额
            // Example: mMoney 100 with a cash price of 20 shows a receipt of 80 and a balance of
            // -20, since the balance is the negated absolute cash price.
            BigDecimal fraction = checkoutManager.getCashPay().price; //前面存好的现金付款
            new AlertDialog.Builder(context).setMessage(getString(R.string.money_receipt)
                    + PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeSubtract(mMoney, fraction), new PrecisionAndStrategy(1, 13), true) + ","
                    + getString(R.string.balance) + PrecisionFormatter.formatWithPrecision(fraction.abs().negate(), new PrecisionAndStrategy(1, 13), true) + ","
                    + getString(R.string.isSure) + "?"
            ).setPositiveButton(R.string.confirm, (dialog, which) -> submitOrder(dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Sends every pay with the customer id, tagIds, remark and staff id. The presenter answers
     * through onSuccess or onPlaceOrderCustomerDebtLimit.
     */
    private void submitOrder(DialogInterface dialog, int which) {
        presenter.commitOrder(
                checkoutManager.getAllPays(),
                customer.getId(), tagIds, remark, flowBelongStaff.getId());
    }

    /**
     * 操作人
     */
    private void setupFlowBelongStaff() {
        // With no intent customer, it uses the cart order's flow staff; otherwise it uses the
        // cart's staff for the order.
        if (useLoginStaff) {
            flowBelongStaff = new FlowBelongStaff(
                    CartManager.getInstance().getOrder().getFlowStaffId(), CartManager.getInstance().getOrder().getFlowStaffName());
        } else {
            flowBelongStaff = new FlowBelongStaff(CartManager.getInstance().getStaffIdForOrder(),
                    CartManager.getInstance().getStaffNameForOrder());
        }

        if (DataManager.getInstance().isPluginActive(Plugin.FLOW_BELONG_STAFF)) {
            flowBelongStaffLayout.setVisibility(View.VISIBLE);

            flowBelongStaffLayout.setIcon(R.drawable.ic_filter_staff_l)
                    .setTitle(getResources().getString(R.string.belong_staff))
                    .setValue(flowBelongStaff.getName());

            // The row is editable under the same setting-or-reload-mode condition that lets
            // checkout force a pick.
            if (!LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.FLOW_BELONG_STAFF) && !DataManager.getInstance().isReloadMode()) {
                flowBelongStaffLayout.setArrowVisibility(View.GONE);
            } else {
                flowBelongStaffLayout.setArrowVisibility(View.VISIBLE).setOnOrderCommonItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick() {
                        openStaffPicker(false);
                    }
                });
            }
        } else {
            flowBelongStaffLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the current staff id to the picker; request code 1285 is handled in onActivityResult.
     */
    private void openStaffPicker(boolean staffPickPending) {
        this.isStaffPickPending = staffPickPending;

        Intent intent = new Intent(context, FlowBelongStaffActivity.class);
        intent.putExtra("staff_id", flowBelongStaff.getId());
        startActivityForResult(intent, 1285);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_system_checkout;
    }


    /**
     * b means "empty": true gives the checkout colours, false gives the blue highlight.
     */
    private void setButtonStyle(boolean b, StateButton button) {
        if (!b) {
            button.setNormalStrokeColor(ContextCompat.getColor(context, R.color.tvse_clo_blue));
            button.setNormalTextColor(ContextCompat.getColor(context, R.color.tvse_clo_blue));
            button.setPressedStrokeColor(ContextCompat.getColor(context, R.color.p_clo_blue));
            button.setPressedTextColor(ContextCompat.getColor(context, R.color.p_clo_blue));
        } else {
            button.setNormalStrokeColor(ContextCompat.getColor(context, R.color.newMain_checkout));
            button.setNormalTextColor(ContextCompat.getColor(context, R.color.newMain_checkout));
            button.setPressedStrokeColor(ContextCompat.getColor(context, R.color.p_clo_checkout));
            button.setPressedTextColor(ContextCompat.getColor(context, R.color.p_clo_checkout));
        }
    }

    /**
     * Falls back to the cart's customer when none was passed, then stores the debt negated before
     * updating the amount text.
     */
    private void refreshDebt() {
        if (customer == null) {
            customer = CartManager.getInstance().loadCustomer();
        }
        mDebt = BigDecimal.valueOf(customer.getDebt());
        mDebt = mDebt.negate();

        updateAmountText();
        if (mDebt.compareTo(BigDecimal.ZERO) > 0) {
            boolean canReturnedPay = isFlowEnabled;
        }
    }

    /**
     * Pages 0 and 2 show confirm; page 1 hides it but keeps its layout space. The label is reset
     * on every call.
     */
    private void updateConfirmButton() {
        int pageIndex = viewPager.getCurrentItem();
        if (pageIndex == 0) {
            btnConfirm.setVisibility(View.VISIBLE);
        } else if (pageIndex == 1) {
            btnConfirm.setVisibility(View.INVISIBLE);
        } else if (pageIndex == 2) {
            btnConfirm.setVisibility(View.VISIBLE);
        }
        btnConfirm.setText(getString(R.string.settle_up));
    }

    private void updateAmountText() {
        mUnPaid = mDebt.add(mMoney); //得出应付
        String supplierLabel = isSupplier ? "(" + getString(R.string.supplier) + ")" : "";

        String name = getString(R.string.customer);
        String oweStatus = "";
        // A zero or negative mUnPaid picks the refund label; a positive one picks the received
        // label.
        if (mUnPaid.compareTo(BigDecimal.ZERO) <= 0) {
            oweStatus = getString(R.string.refund);
        } else {
            oweStatus = getString(R.string.block_received);
        }
        String text = name + ":" + customer.getName() + supplierLabel + oweStatus;
        mName.setText(customer.getName());
        // Shows the raw BigDecimal string, without precision formatting.
        mAmount.setText(String.valueOf(mUnPaid));
    }

    /**
     * Called by the fragment with an index into the normal pays, then refreshes the totals and
     * display.
     */
    public void setPayment(int currentPosition, BigDecimal price) { //存好现金付款数据
        checkoutManager.getNormalPays().get(currentPosition).setPrice(price);
        updateUI();
    }

    public void updateUI() {
        refreshMoney();
        updateConfirmButton();
        updateAmountText();
    }

    /**
     * Recomputes from every pay, so confirm is enabled only while the total is non-zero.
     */
    private void refreshMoney() {
        mMoney = checkoutManager.getTotalPaid();
        boolean valid = mMoney.compareTo(BigDecimal.ZERO) != 0;
        btnConfirm.setEnabled(valid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (RESULT_OK != resultCode)
            return;
        switch (requestCode) {
            case 769: {
                // A missing DOC_ID is passed on to the caller as "".
                String documentId = data.hasExtra("DOC_ID") ? data.getStringExtra("DOC_ID") : "";
                finishWithDocId(documentId);

                break;
            }
            case 1285: {
                // Updates the row only when the returned name is non-empty. The staff is stored in
                // the cart only for the login-staff case, and a pending checkout is retried
                // through the throttled click.
                if (data != null && data.hasExtra("flow_belong_staff")) {
                    flowBelongStaff = (FlowBelongStaff) data.getSerializableExtra("flow_belong_staff");

                    if (!TextUtils.isEmpty(flowBelongStaff.getName()))
                        flowBelongStaffLayout.setValue(flowBelongStaff.getName());

                    if (useLoginStaff) {
                        CartManager.getInstance().setFlowStaff(flowBelongStaff.getId(), flowBelongStaff.getName());
                    }
                    if (isStaffPickPending) {
                        btnConfirm.performClick();
                    }
                }
            }
        }


    }

    @Override
    public void onSuccess(String documentId) {
        // The toast wording depends on whether the customer is a supplier. The cart is cleared
        // only in roam status before the document id is returned.
        ToastUtils3.showLongToast(getString(isSupplier ? R.string.submit_stock_success : R.string.submit_order_success));
        if (AppSettingsStore.INSTANCE.isRoamStatus()) {
            CartManager.getInstance().clearCartAndNotify();
        }
        finishWithDocId(documentId);
    }

    @Override
    public void onSyncCustomerSuccess() {
        refreshDebt();
    }

    @Override
    public void onPlaceOrderCustomerDebtLimit() {
        CashUtils.onPlaceOrderCustomerDebtLimit(this);
    }

    private void finishWithDocId(String docId) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("DOC_ID", docId);
        // mUnPaid goes back as a Serializable BigDecimal.
        resultIntent.putExtra("BALANCE", mUnPaid);
        setResult(RESULT_OK, resultIntent);
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private List<? extends Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>(1);
        list.add(new MemberSystemCashFragment());

        return list;
    }

    /**
     * Switching to page 2 zeroes all normal pays and the accumulator of the fragment at position 0
     * before moving. refreshMoney then recomputes the total and the confirm state.
     */
    public void changeCurrentItem(int index) {
        if (index == 2) {
            for (Pay pay : checkoutManager.getNormalPays()) {
                pay.setPrice(BigDecimal.ZERO);
            }
            Fragment fragment = pagerAdapter.getItem(0);
            if (fragment instanceof MemberSystemCashFragment) { //  清空累积的钱
                ((MemberSystemCashFragment) fragment).resetToZero();
            }
        }
        viewPager.setCurrentItem(index);
        initToolbar(index);
        refreshMoney();
    }

    /**
     * Sets the same receive-money title for every page and refreshes the confirm button for the
     * current page.
     */
    private void initToolbar(int index) {
        setToolBar(mToolbar, R.string.receive_money);
        updateConfirmButton();
    }

    /**
     * Enables or disables confirm directly; the next refreshMoney overrides this from the paid
     * total.
     */
    public void chooseBill(boolean enable) {
        btnConfirm.setEnabled(enable);
    }
}
