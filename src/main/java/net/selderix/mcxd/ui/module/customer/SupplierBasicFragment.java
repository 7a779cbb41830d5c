/*
 * Builds the supplier form: a fragment whose bound text fields are read back into a CustomerInfo
 * with type 2. In the foreign build flavour it hides the overdraft and card sections and shows
 * company, address and VAT fields. It also lets the user pick an area code and a country from
 * lists loaded from CountryCache. Each pick opens a picker activity configured through
 * SelectorCache, and the chosen index comes back as a sticky event with code 100057. The
 * pickingAreaCode flag, set just before launch, decides which list that index refers to, and the
 * result is kept in phoneCode or selectedCountry until getCustomerInfo reads it.
 */
package net.selderix.mcxd.ui.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.CustomerInfo;
import net.selderix.mcxd.bean.KeyValue;
import net.selderix.mcxd.bean.StringConverter;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.product.create.ChooseDataActivity;
import net.selderix.mcxd.ui.widget.ClearEditText;

import unnamed.CodeDataHolder;
import unnamed.CountryCache;
import unnamed.EventBus;
import unnamed.BuildFlavor;
import unnamed.ItemFormatter;
import unnamed.ListUtils;
import unnamed.PhoneNumberFilter;
import unnamed.PickerConfig;
import unnamed.ScreenUtils2;
import unnamed.SelectorCache;

public class SupplierBasicFragment extends BaseBasicFragment {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_landline)
    EditText etLandline;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_member_card)
    EditText etMemberCard;
    @BindView(R.id.et_bank_card1)
    EditText etBankCard1;
    @BindView(R.id.et_bank_card2)
    EditText etBankCard2;
    @BindView(R.id.overdraft_layout)
    LinearLayout overdraftLayout;
    @BindView(R.id.init_over_draft)
    EditText initOverDraft;
    @BindView(R.id.layout_card)
    LinearLayout layoutCard;
    @BindView(R.id.area_code)
    TextView areaCode;
    @BindView(R.id.foreign_attribute_layout)
    LinearLayout foreignAttributeLayout;
    @BindView(R.id.foreign_add)
    EditText foreignAdd;
    @BindView(R.id.foreign_zip)
    EditText foreignZip;
    @BindView(R.id.foreign_city)
    EditText foreignCity;
    @BindView(R.id.foreign_country_layout)
    LinearLayout foreignCountryLayout;
    @BindView(R.id.foreign_country)
    TextView foreignCountry;
    @BindView(R.id.foreign_company_layout)
    LinearLayout foreignCompanyLayout;
    @BindView(R.id.foreign_enterprise_vat_layout)
    LinearLayout foreignEnterpriseVatLayout;
    @BindView(R.id.foreign_enterprise_vat)
    EditText foreignEnterpriseVat;
    @BindView(R.id.foreign_company)
    EditText foreignCompany;
    @BindView(R.id.foreign_vat)
    ClearEditText foreignVat;
    @BindView(R.id.foreign_check_vat)
    ImageView foreignCheckVat;

    /**
     * Country key-to-name map from CountryCache; countryList is built from it, and the country
     * picker reports positions in that list.
     */
    private Map<String, String> countryMap;
    private List<KeyValue> countryList;
    /**
     * Area-code map and its list form; a picked entry's key becomes phoneCode.
     */
    private Map<String, String> areaCodeMap;
    private List<KeyValue> areaCodeList;
    /**
     * Both pickers report through the same event code, so this flag tells onStickyEventReceived
     * which list the position indexes; only the latest openDataPicker call counts.
     */
    private boolean pickingAreaCode;

    /**
     * Chosen area-code key; stays empty until a pick and is sent as phone_code.
     */
    private String phoneCode = "";
    /**
     * Key and name of the chosen country, both empty until a pick: _1 feeds country,
     * invoice_country and the VAT check, and _2 is shown in foreignCountry.
     */
    Tuple2<String, String> selectedCountry = new Tuple2<>("", "");
    /**
     * Picker row text: a KeyValue's value as a String, or an empty string for anything else.
     */
    StringConverter valueConverter = new StringConverter() {
        @Override
        public String toString(Object data) {
            return data instanceof KeyValue ? (String) ((KeyValue) data).getValue() : "";
        }
    };

    @Override
    public void refresh() {
        // Only reloads the map; countryList is rebuilt only in setupForeignFields, so later
        // refreshes do not change the positions the country picker uses.
        countryMap = CountryCache.getInstance().getCountryMap(getContext());
    }

    @Override
    public void onViewCreated(View parentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);
        applyVisibility(initOverDraft, overdraftLayout);
        subscribeEvents();
        // A non-empty label from the base class pre-fills the name field.
        if (!TextUtils.isEmpty(this.getLabel())) {
            etName.setText(this.getLabel());
        }
        // 12 dp converted to pixels gives the square size of the phone field's clear icon.
        int iconSize = (int) ScreenUtils2.dpToPx(12.0F);
        etPhone.setClearIcon(ContextCompat.getDrawable(context, R.mipmap.ic_clear), iconSize, iconSize);
        // Phone input goes through PhoneNumberFilter and is capped at 11 characters.
        etPhone.setFilters(new InputFilter[]{new PhoneNumberFilter(), new InputFilter.LengthFilter(11)});
        setupForeignFields();
    }

    private void setupForeignFields() {
        // In the local flavour none of this runs, so the picker click listeners are never set and
        // areaCodeList and countryList stay null.
        if (BuildFlavor.isForeign()) {
            areaCode.setText(getContext().getResources().getString(BuildFlavor.isForeign() ? R.string.area_code_foreign : R.string.area_code_local));
            overdraftLayout.setVisibility(View.GONE);
            layoutCard.setVisibility(View.GONE);
            foreignCompanyLayout.setVisibility(View.VISIBLE);
            foreignAttributeLayout.setVisibility(View.VISIBLE);
            foreignEnterpriseVatLayout.setVisibility(View.VISIBLE);
            foreignCheckVat.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_check_vat_off));
            // The check-VAT button follows the clear icon: it is shown when the icon is shown and
            // made invisible, still taking space, otherwise.
            foreignVat.setListener(new ClearEditText.ClearIconListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    foreignCheckVat.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            });
            foreignCheckVat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check goes to the host only when it is a CustomerCreateActivity, with
                    // the selected country key (empty before any pick) and the trimmed VAT text.
                    if (getContext() instanceof CustomerCreateActivity) {
                        ((CustomerCreateActivity) getContext()).checkVat(selectedCountry._1, foreignVat.getText().toString().trim());
                    }
                }
            });
            // Any focus change, gained or lost, resets the check icon to its off image.
            foreignVat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    foreignCheckVat.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_check_vat_off));
                }
            });
            areaCodeMap = CountryCache.getInstance().getAreaCodeMap(getContext());
            areaCodeList = ListUtils.mapToKeyValues(areaCodeMap, KeyValue.class);
            // refresh must come first so that countryMap is loaded before countryList is built
            // from it on the next line.
            refresh();
            countryList = ListUtils.mapToKeyValues(countryMap, KeyValue.class);
            areaCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDataPicker(areaCodeList, getContext().getResources().getString(R.string.choose_area_code), true);
                }
            });
            foreignCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDataPicker(countryList, getContext().getResources().getString(R.string.choose_country), false);
                }
            });
        }
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {
        // Read-only mode only swaps the check icon; the fields themselves are left editable here.
        foreignCheckVat.setImageDrawable(ContextCompat.getDrawable(context, isReadOnly ? R.mipmap.ic_check_vat_readonly : R.mipmap.ic_check_vat_off));
    }

    /**
     * As in CustomerBasicFragment, getCustomerName gives the phone and getPhoneNumber the name:
     * CustomerCreateActivity requires the latter and checks the former's length.
     */
    @Override
    public String getCustomerName() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getPhoneNumber() {
        return etName.getText().toString().trim();
    }

    @Override
    public void showCustomer(Customer customer) {

    }

    @Override
    public CustomerInfo getCustomerInfo() {
        CustomerInfo customerInfo = new CustomerInfo();
        customerInfo.type = 2;
        customerInfo.name = etName.getText().toString().trim();
        customerInfo.phone = etPhone.getText().toString().trim();
        customerInfo.tel = etLandline.getText().toString().trim();
        customerInfo.email = etMail.getText().toString().trim();
        customerInfo.remark = etRemark.getText().toString().trim();
        customerInfo.member_num = etMemberCard.getText().toString().trim();
        customerInfo.bank_card1 = etBankCard1.getText().toString().trim();
        customerInfo.bank_card2 = etBankCard2.getText().toString().trim();
        // The overdraft goes through the inherited parseDecimal on the untrimmed text.
        customerInfo.overDraft = parseDecimal(initOverDraft.getText().toString());

        // Only city depends on the flavour; the other foreign fields below are copied in every
        // flavour, whatever their hidden fields hold.
        if (BuildFlavor.isForeign()) {
            customerInfo.city = foreignCity.getText().toString().trim();
        }
        customerInfo.invoice_address = foreignAdd.getText().toString().trim();
        customerInfo.invoice_zip = foreignZip.getText().toString().trim();
        // Both country fields receive the same country key; the name in _2 is not sent.
        customerInfo.invoice_country = (selectedCountry == null ? "" : selectedCountry._1);
        customerInfo.country = (selectedCountry == null ? "" : selectedCountry._1);
        customerInfo.phone_code = (phoneCode);
        // One input, foreignEnterpriseVat, fills both tax_number and business_number.
        customerInfo.tax_number = foreignEnterpriseVat.getText().toString().trim();
        customerInfo.business_number = foreignEnterpriseVat.getText().toString().trim();
        customerInfo.vat_num = foreignVat.getText().toString().trim();
        customerInfo.invoice_title = foreignCompany.getText().toString().trim();
        return customerInfo;
    }

    /**
     * With picker1 true, the area-code list opens in ChooseDataActivity with the key column shown.
     * With false, the country list opens in ChooseCountryActivity with the key column hidden and a
     * cancel-choice text. The config is handed over through the SelectorCache singleton rather
     * than the Intent.
     */
    private void openDataPicker(List list, String title, boolean picker1) {
        // Set before launch because the result arrives later through a shared event code.
        pickingAreaCode = picker1;
        PickerConfig.Builder configBuilder = new PickerConfig.Builder<>().setLayoutRes(R.layout.item_picker_option).setWrapContent(false)
                .setTitle(title)
                .setScrollable(true)
                .setItems(list)
                .setCancelable(true)
                .setDismissOnTouch(false)
                .setLinkage(false)
                .setFormatter(new ItemFormatter<Object>() {
                    @Override
                    public String getSecondaryText(Object data) {
                        return "";
                    }

                    @Override
                    public String getText(Object data) {
                        return valueConverter.toString(data);
                    }

                    @Override
                    public void bindView(View parentView, Object data, int position, String selectValue, boolean isSelect) {
                        // Rows that are not KeyValue, and null views or data, are left as the
                        // layout draws them.
                        if (parentView != null && data != null && data instanceof KeyValue) {
                            TextView valueTxt = parentView.findViewById(R.id.data_list_item_value_code);
                            TextView keyTxt = parentView.findViewById(R.id.data_list_item_key_code);
                            KeyValue keyValue = (KeyValue) data;
                            valueTxt.setText(String.valueOf(keyValue.getValue()));
                            keyTxt.setText(String.valueOf(keyValue.getKey()));
                            // picker1 is captured by the anonymous class, so each picker hides or
                            // shows the key column according to its own call.
                            if (!picker1) {
                                keyTxt.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onSelectionChanged(Object data, boolean isSelected, int position) {
                        // the chosen position comes back through onStickyEventReceived
                        EventBus.getInstance().post(new CodeDataHolder(100057, Integer.valueOf(position)));
                    }
                });
        if (!picker1) {
            configBuilder.setCancelText(getString(R.string.cancel_choice));
        }
        PickerConfig config = configBuilder.build();
        // The config must be stored before startActivity so that the opened activity can read it.
        SelectorCache.getInstance().setConfig(config);
        Intent intent = new Intent(context, picker1 ? ChooseDataActivity.class : ChooseCountryActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStickyEventReceived(int eventCode, CodeDataHolder holder) {
        if (eventCode == 100057) {
            // For example, if the third row is picked, position 2 arrives here; with
            // pickingAreaCode true, phoneCode becomes the key of areaCodeList.get(2) and is
            // written into areaCode.
            int pos = (Integer) holder.getData();
            // Negative positions are ignored, so the earlier selection stays.
            if (pos >= 0) {
                if (pickingAreaCode) {
                    phoneCode = (String) areaCodeList.get(pos).getKey();
                    areaCode.setText(phoneCode);
                    // An empty code is drawn in the hint colour, a real one in normal text colour.
                    areaCode.setTextColor(ContextCompat.getColor(getContext(), TextUtils.isEmpty(phoneCode) ? R.color.text_hint : R.color.text_normal));
                } else {
                    KeyValue keyValue = countryList.get(pos);
                    // The key and the display name are stored together; the name is shown at once,
                    // and the key is sent later in getCustomerInfo.
                    selectedCountry = new Tuple2<>((String) keyValue.getKey(), (String) keyValue.getValue());
                    foreignCountry.setText(selectedCountry._2);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base class; it must contain every id bound in
        // SupplierBasicFragment_ViewBinding.
        return R.layout.fragment_supplier_basic;
    }
}
