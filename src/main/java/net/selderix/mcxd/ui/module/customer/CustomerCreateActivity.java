/*
 * Lets the user create a customer or supplier, or edit an existing customer, across two tabs: a
 * basic-info fragment and an address fragment. Intent extras set the mode in onCreate. When
 * editing, the presenter loads the record, and onGetCustomerSuccess uses it to fill both
 * fragments. On save, the data from both fragments is merged into one CustomerInfo and handed to
 * the presenter. The presenter then either reports a duplicate phone, which the user can confirm
 * to save again, or reports success, which posts the customer on the event bus and closes the
 * screen. VAT checks go through the presenter in the same way.
 */
package net.selderix.mcxd.ui.module.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.udesk.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selderix.mcxd.bean.CustomerAddressUpload;
import net.selderix.mcxd.bean.CustomerInfo;
import net.selderix.mcxd.bean.Staff;
import net.selderix.mcxd.bean.response.CheckVatResponse;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.selderix.mcxd.ui.module.customer.address.CustomerAddressFragment;

import unnamed.CodeDataHolder;
import unnamed.ConfigChecker;
import unnamed.DataManager;
import unnamed.CustomerPresenter;
import unnamed.CustomerView;
import unnamed.EventBus;
import unnamed.CommonUtils;
import unnamed.ToastUtils3;
import unnamed.ToastUtils;
import net.selderix.mcxd.bean.Plugin;

/**
 * Create new customer
 * View: {@link CustomerView}
 * Presenter: {@link CustomerPresenter}
 */
public class CustomerCreateActivity extends MvpBaseActivity<CustomerPresenter> implements ViewPager.OnPageChangeListener,
        CustomerView {

    @BindView(R.id.btn_create) ImageView btnCreate;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.viewpager) ViewPager pagers;

    // 1 means customer, any other value means supplier
    private int customerType;
    /**
     * Record to load and resave when editing; stays 0 when the CUSTOMER_ID extra is absent.
     */
    private long customerId;
    /**
     * True when the screen edits an existing customer; it forces customerType to 1 and makes save
     * send customerId as the record id.
     */
    public boolean mEdit;
    /**
     * Text prefilled as the label of the basic fragment, used only when creating.
     */
    private String customerQuery;
    /**
     * When set, a successful save posts event 999901 instead of the usual edit or create event.
     */
    private boolean editManager;

    /**
     * Either CustomerBasicFragment or SupplierBasicFragment, chosen once in onCreate from
     * customerType; save, the VAT callback and page changes all read the form through it.
     */
    BaseBasicFragment basicFragment;
    CustomerAddressFragment addressFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_create;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("CUSTOMER_TYPE")) {
                // Without this extra customerType keeps its default of 0, which is not 1, so a new
                // record is treated as a supplier.
                customerType = intent.getIntExtra("CUSTOMER_TYPE", 1);
            }
            customerId = intent.getLongExtra("CUSTOMER_ID", 0);
            mEdit = intent.getBooleanExtra("EDIT_CUSTOMER", false);
            customerQuery = intent.getStringExtra("CUSTOMER_QUERY");
            editManager = intent.getBooleanExtra("EDIT_MANAGER", false);
        }
        if (mEdit) {
            title.setText(getString(R.string.p_edit_customer));
            // Edits are always customer edits, whatever CUSTOMER_TYPE said, so the customer
            // fragment and the customer events are used.
            customerType = 1;
        } else {
            title.setText(customerType == 1 ? R.string.p_create_customer : R.string.p_create_supplier);
        }
        // Page 0 is the basic fragment and page 1 the address fragment; onPageSelected relies on
        // this order.
        List fragmentList = new ArrayList<>();
        basicFragment = customerType == 1 ? new CustomerBasicFragment() : new SupplierBasicFragment();
        addressFragment = new CustomerAddressFragment();
        fragmentList.add(basicFragment);
        fragmentList.add(addressFragment);
        List<CharSequence> titles = new ArrayList<>();
        titles.add(getString(R.string.basic_info));
        titles.add(getString(R.string.addresses));
        // setup view pagers
        BaseFragmentPagerAdapter mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        pagers.setAdapter(mAdapter);
        tabs.setupWithViewPager(pagers);
        pagers.addOnPageChangeListener(this);
        if (mEdit) {
            // The fragments stay empty until onGetCustomerSuccess receives the loaded record.
            presenter.loadCustomer(customerId);
        } else {
            basicFragment.setLabel(customerQuery);
            //员工选择
            if (DataManager.getInstance().isPluginActive(Plugin.ID_STAFF_CLIENT) && basicFragment instanceof CustomerBasicFragment){
                for (Staff staff : DataManager.getInstance().getStaffOfShop()) {
                    if (staff.getId() == DataManager.getInstance().getConfig().getStaffId()){
                        basicFragment.setStaff(staff);
                        break;
                    }
                }
            }
        }
    }

    @OnClick(R.id.btn_create)
    public void onCreateClick() {
        // The first attempt keeps the duplicate-phone check; onCustomerCreatePhoneDuplicated
        // retries with true after the user confirms.
        save(false);
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel() {
        finish();
    }

    /**
     * Validates the form, builds one CustomerInfo from both fragments and passes it to the
     * presenter. The fragments are read afresh on each call, so a retry after a duplicate warning
     * sends the form as it is at that moment. Any failed check shows a message and returns without
     * calling the presenter.
     */
    private void save(boolean ignorePhoneDuplication) {
        //追加电话检查
        if(TextUtils.isEmpty(basicFragment.getPhoneNumber())){
            ToastUtils3.showLongToast(getString(R.string.p_please_input_phone));
            return;
        }

        //非发票模式下的电话检查
        if(!ConfigChecker.isInvoiceMode() && !TextUtils.isEmpty(basicFragment.getCustomerName()) && basicFragment.getCustomerName().length()<11){
            new AlertDialog.Builder(CustomerCreateActivity.this)
                    .setTitle(R.string.correct_mobile_number_limit)
                    .setPositiveButton(R.string.action_ok,null).show();
            return;
        }
        CustomerInfo info = basicFragment.getCustomerInfo();
        info.address_info = addressFragment.mergeAddresses();
        // When the address fragment returns an empty list, one address is built from the basic
        // info: the invoice address in invoice mode, otherwise the plain address, with the name
        // and phone, marked default and auto-added. A null list is left as it is and gets no
        // default.
        if(info.address_info !=null && info.address_info.size() ==0) {
            //当没有地址信息时，默认地址
            CustomerAddressUpload addressUpload = new CustomerAddressUpload();
            addressUpload.setAddress(ConfigChecker.isInvoiceMode() ? info.invoice_address : info.address);
            addressUpload.setCompany_name(info.name);
            addressUpload.setPhone(info.phone);
            addressUpload.setDefault(true);
            addressUpload.setAutoAdd(true);
            info.address_info.add(addressUpload);
        }
        if (mEdit) {
            // Setting the id is what makes the save an update of the loaded record rather than a
            // new one.
            info.id = customerId;
        }
        presenter.saveCustomer(ignorePhoneDuplication, info);
    }

    /**
     * Routes the saved customer to listeners. editManager wins over mEdit: manager edits post
     * 999901, plain edits post 10020, and new customers or suppliers are posted
     * sticky (10018 or 10006).
     */
    @Override
    public void onCustomerCreateSuccess(Customer customer) {
        if (customerType == 1) {
            if(editManager || mEdit){
                if (editManager){
                    EventBus.getInstance().post(new CodeDataHolder(999901,customer));
                }else{
                    EventBus.getInstance().post(new CodeDataHolder(10020,customer));
                }
            }else {
                EventBus.getInstance().postSticky(new CodeDataHolder(10018, customer));
            }
        } else {
            EventBus.getInstance().postSticky(new CodeDataHolder(10006, customer));
        }
        // RESULT_OK tells the calling screen that a record was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCustomerCreatePhoneDuplicated(boolean isCustomer) {
        // The title names the kind of record that already uses the phone; OK saves again with
        // ignorePhoneDuplication set to true, while Cancel only closes the dialog and saves
        // nothing.
        new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.user_already_exist),
                        getString(isCustomer ? R.string.customer : R.string.supplier)))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        save(true);
                    }
                }).show();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Hides the soft keyboard on every tab change, and on arriving at the address tab pushes
        // current values from the basic fragment into the address fragment.
        CommonUtils.hideKeyboard(pagers);
        if (i == 1) {
            addressFragment.setCompanyName(basicFragment.getPhoneNumber());
            addressFragment.setPhone(basicFragment.getCustomerName());
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onGetCustomerSuccess(Customer customer) {
        // Keys of this map are address ids; the customer's add_id names the default one.
        HashMap<String, Customer> addressMap = customer.getAddress_info();
        basicFragment.showCustomer(customer);
        addressFragment.setAddresses(buildAddressList(addressMap,customer.getAdd_id()));
    }

    @Override
    public void showProgress() {
        showProgress(getString(R.string.loading), null, false);
    }

    @Override
    public void checkVatSuccess(CheckVatResponse checkVatResponse) {
        // Either result shows a one-button dialog: the returned name and address on success, the
        // service message otherwise.
        if (checkVatResponse.isSuccess()) {
            new android.app.AlertDialog.Builder(context)
                    .setTitle(R.string.valid)
                    .setMessage(checkVatResponse.getName() + "\n" + checkVatResponse.getAddress())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            new android.app.AlertDialog.Builder(context)
                    .setTitle(R.string.invalid)
                    .setMessage(checkVatResponse.getMsg())
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
        // A valid VAT number makes the basic fragment read-only; an invalid one makes it editable
        // again.
        basicFragment.setReadOnly(checkVatResponse.isSuccess() ?true :false);
    }

    /**
     * Entry point for a VAT lookup; an empty number shows a toast and sends no request, otherwise
     * the answer arrives in checkVatSuccess.
     */
    public void checkVat(String vat,String ccode){
        if(TextUtils.isEmpty(vat)){
            ToastUtils.showLongToast(this,getString(R.string.input_tax_number));
        }else{
            presenter.checkVat(vat,ccode);
        }
    }

    /**
     * Turns the loaded address map into upload entries, one per key, in the map's iteration order,
     * which a HashMap leaves unspecified. Each entry takes its id from the key, replacing the id
     * given to the constructor, and only the key equal to add_id is marked default. For example,
     * with keys "3" and "7" and add_id "7", only the "7" entry is default. A null or empty map
     * yields an empty list.
     */
    private List<CustomerAddressUpload> buildAddressList(HashMap<String, Customer> addressMap,String add_id) {
        List<CustomerAddressUpload> addressUploads = new ArrayList<>();
        if (addressMap != null && addressMap.size() > 0) {
            for (String key : addressMap.keySet()) {
                Customer customer = addressMap.get(key);
                CustomerAddressUpload addressUpload = new CustomerAddressUpload(String.valueOf(customer.getId()),
                        customer.getCompany_name(), customer.getPhone(), customer.getAddress());
                addressUpload.setCountry(customer.getCountry());
                addressUpload.setCity(customer.getCity());
                addressUpload.setZip(customer.getZip());
                if(String.valueOf(key).equals(add_id)){
                    addressUpload.setDefault(true);
                }
                addressUpload.setId(String.valueOf(key));
                addressUploads.add(addressUpload);
            }
        }
        return addressUploads;
    }

    @Override
    public void onEventReceived(int what, CodeDataHolder message) {
        super.onEventReceived(what, message);
        // Event 100058 asks the basic fragment to reload its data.
        if(what == 100058){
            basicFragment.refresh();
        }
    }
}
