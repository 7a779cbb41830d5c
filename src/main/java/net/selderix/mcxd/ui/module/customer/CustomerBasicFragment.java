/*
 * Runs the customer form for creating or editing a customer: it wires pickers and dialogs into its
 * views, shows or hides sections by plugin flags and build flavor, and turns the finished form
 * into a CustomerInfo. Choices that are not plain text (staff, four client categories, sex,
 * birthday, card expiry, country, phone code, customer type) live in fields. showCustomer fills
 * both views and fields from a stored Customer, and getCustomerInfo reads them back. Area code and
 * country choices travel out through a picker config held in SelectorCache and a launched
 * activity, then return as a sticky event carrying the chosen position. areaCodeMode records which
 * list that position indexes.
 */
package net.selderix.mcxd.ui.module.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solriro.common.datepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.AttrDetail;
import net.selderix.mcxd.bean.ChooseType;
import net.selderix.mcxd.bean.CustomerInfo;
import net.selderix.mcxd.bean.KeyValue;
import net.selderix.mcxd.bean.Staff;
import net.selderix.mcxd.bean.StringConverter;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.ui.module.chooseType.ChooseTypeActivity;
import net.selderix.mcxd.ui.module.product.create.ChooseDataActivity;
import net.selderix.mcxd.ui.widget.ClearEditText;

import unnamed.CountryCache;
import unnamed.CodeDataHolder;
import unnamed.CommonUtils;
import unnamed.DateRange;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.BuildFlavor;
import unnamed.ItemFormatter;
import unnamed.JsonHelper;
import unnamed.ListUtils;
import unnamed.PhoneNumberFilter;
import unnamed.PickerConfig;
import unnamed.ScreenUtils2;
import unnamed.SelectorCache;
import net.selderix.mcxd.bean.Plugin;

/**
 * Selections made in dialogs are kept in the package-visible fields below, not in the views.
 * getCustomerInfo therefore reads those fields for ids and dates, and view text only for
 * free-typed values.
 */
public class CustomerBasicFragment extends BaseBasicFragment {
    @BindView(R.id.areaCode)
    TextView areaCode;
    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLayout;// 生日 layout
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_bank_card1)
    EditText etBankCard1;// 银行卡号
    @BindView(R.id.et_bank_card2)
    EditText etBankCard2;
    @BindView(R.id.et_birthday)
    EditText etBirthday;
    @BindView(R.id.et_clientCat1)
    EditText etClientCat1;
    @BindView(R.id.et_clientCat2)
    EditText etClientCat2;
    @BindView(R.id.et_clientCat3)
    EditText etClientCat3;
    @BindView(R.id.et_clientCat4)
    EditText etClientCat4;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.et_landline)
    EditText etLandline;
    @BindView(R.id.et_member_card)
    EditText etMemberCard;
    @BindView(R.id.et_member_card_close)
    EditText etMemberCardClose;
    @BindView(R.id.et_mostDebt)
    EditText etMostDebt;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_native_place)
    EditText etNativePlace;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_sex)
    EditText etSex;
    @BindView(R.id.et_staff)
    EditText etStaff;
    @BindView(R.id.et_VipCardExpire)
    EditText etVipCardExpire;
    @BindView(R.id.foreign_add)
    EditText foreignAdd;
    @BindView(R.id.foreign_attribute_layout)
    LinearLayout foreignAttributeLayout;
    @BindView(R.id.foreign_check_vat)
    ImageView foreignCheckVat;
    @BindView(R.id.foreign_city)
    EditText foreignCity;
    @BindView(R.id.foreign_company)
    EditText foreignCompany;
    @BindView(R.id.foreign_company_layout)
    LinearLayout foreignCompanyLayout;
    @BindView(R.id.foreign_country)
    TextView foreignCountry;
    @BindView(R.id.foreign_country_layout)
    LinearLayout foreignCountryLayout;
    @BindView(R.id.foreign_enterprise_vat)
    EditText foreignEnterpriseVat; // 企业税号
    @BindView(R.id.foreign_enterprise_vat_layout)
    LinearLayout foreignEnterpriseVatLayout;
    @BindView(R.id.foreign_vat)
    ClearEditText foreignVat;
    @BindView(R.id.foreign_zip)
    EditText foreignZip;
    @BindView(R.id.init_overDraft)
    EditText initOverDraft;
    @BindView(R.id.layout_Card)
    LinearLayout layoutCard;
    @BindView(R.id.layout_clientCat1)
    LinearLayout layoutClientCat1;
    @BindView(R.id.layout_client_cat2)
    LinearLayout layoutClientCat2;
    @BindView(R.id.layout_client_cat3)
    LinearLayout layoutClientCat3;
    @BindView(R.id.layout_client_cat4)
    LinearLayout layoutClientCat4;
    @BindView(R.id.layout_member)
    LinearLayout layoutMember;
    @BindView(R.id.layout_staff)
    LinearLayout layoutStaff;
    @BindView(R.id.line_clientCat1)
    View lineClientCat1;
    @BindView(R.id.line_clientCat2)
    View lineClientCat2;
    @BindView(R.id.line_clientCat3)
    View lineClientCat3;
    @BindView(R.id.line_clientCat4)
    View lineClientCat4;
    @BindView(R.id.line_staff)
    View lineStaff;
    @BindView(R.id.mostDebt_layout)
    LinearLayout mostDebtLayout;
    @BindView(R.id.overdraft_layout)
    LinearLayout overdraftLayout;
    @BindView(R.id.rg_vip)
    RadioGroup rgVip;
    @BindView(R.id.surcharge_tax_layout)
    View surchargeTaxLayout;
    @BindView(R.id.switch_surcharge_tax)
    SwitchCompat switchSurchargeTax;
    @BindView(R.id.tv_clientCat1)
    TextView tvClientCat1;
    @BindView(R.id.tv_clientCat2)
    TextView tvClientCat2;
    @BindView(R.id.tv_clientCat3)
    TextView tvClientCat3;
    @BindView(R.id.tv_clientCat4)
    TextView tvClientCat4;
    @BindView(R.id.customer_type)
    TextView tvCustomerType;
    @BindView(R.id.tv_surcharge)
    TextView tvSurcharge;
    /**
     * Maps used only in foreign mode. They are turned into KeyValue lists for the picker; the key
     * is the code that gets stored and the value is the text that gets shown.
     */
    private Map<String, String> areaCodes;
    private Map<String, String> countryMap;
    /**
     * Set by startChooseActivity just before a picker opens, and read when its selection event
     * comes back. It tells whether the returned position indexes areaCodeList or countryList.
     */
    private boolean areaCodeMode;
    /**
     * False means a general customer, true an internal partner. It decides which entry the type
     * chooser marks as selected and is sent as isInternalPartner.
     */
    private boolean extendType = false;
    private List<ChooseType> chooseTypes;
    AttrDetail cat1Detail;
    AttrDetail cat2Detail;
    AttrDetail cat3Detail;
    AttrDetail cat4Detail;
    /**
     * 1 for male and 2 for female, or null while unset. It comes from the dialog index plus one,
     * or from the stored customer's sex string.
     */
    Integer sex;
    Date birthday;
    Staff staff2;
    Date vipCardExpire;
    /**
     * Not edited on this screen. It is copied from the loaded customer so that saving keeps the
     * stored discount.
     */
    double discount;
    /**
     * A single date dialog, created lazily and shared by the birthday field and the card-expiry
     * field. Each click on either field replaces its listener.
     */
    private DatePickerDialog datePicker;
    /**
     * Starts empty, so a customer saved without picking an area code sends an empty phone_code.
     */
    private String phoneCode = "";
    private List<KeyValue> areaCodeList;
    private List<KeyValue> countryList;
    /**
     * Pre-filled with two empty strings, so country and invoice_country are sent as "" until a
     * country is picked or loaded. The first element holds the country code, the second the
     * display name.
     */
    Tuple2<String, String> selectedCountry = new Tuple2<String, String>("", "");

    /**
     * Gives the picker the label of a KeyValue item, which is its value cast to String. Any other
     * item gets an empty label.
     */
    StringConverter converter = new StringConverter() {
        @Override
        public String toString(Object object) {
            if (object instanceof KeyValue) {
                return (String) ((KeyValue) object).getValue();
            }
            return "";
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_customer_basic;
    }

    @Override
    public void refresh() {
        // Reloads the country-code-to-name map that showCustomer uses to turn a stored country
        // code into its display name.
        countryMap = CountryCache.getInstance().getCountryMap(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Operations are ordered so that setupForeignMode runs last. Its hiding of the overdraft
        // and card sections then overrides the visibility chosen earlier in this method.
        subscribeEvents();
        boolean active = DataManager.getInstance().isPluginActive(Plugin.ID_STAFF_CLIENT);
        if (!active) { //关闭销售人员 不显示
            layoutStaff.setVisibility(View.GONE);
            lineStaff.setVisibility(View.GONE);
        }
        // A non-empty label passed to the screen pre-fills the name field.
        if (!TextUtils.isEmpty(getLabel())) {
            etName.setText(getLabel());
        }
        staff2 = getStaff();
        if (staff2 != null) {
            etStaff.setText(staff2.getName());
        }
        tvCustomerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomerTypeChooser();
            }
        });

        // Converts 12dp to pixels so the clear icon keeps the same physical size on every screen
        // density.
        int size = (int) ScreenUtils2.dpToPx(12);
        etPhone.setClearIcon(ContextCompat.getDrawable(context, R.drawable.ic_clear),
                size, size);
        // Besides the phone-number filter, input is capped at 11 characters; any further
        // characters are dropped as they are typed.
        etPhone.setFilters(new InputFilter[]{new PhoneNumberFilter(), new InputFilter.LengthFilter(11)});

        etStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the name list in shop order and finds the position of the current staff
                // member to pre-check. With no staff chosen the id is -1, no entry matches, and
                // defIndex stays -1, so nothing is pre-checked.
                final List<Staff> staffOfShop = DataManager.getInstance().getStaffOfShop();
                String[] values = new String[staffOfShop.size()];
                long currentStaff = staff2 == null ? -1 : staff2.getId();
                int defIndex = -1;
                for (int i = 0; i < staffOfShop.size(); i++) {
                    Staff staff = staffOfShop.get(i);
                    values[i] = staff.getName();
                    if (staff.getId() == currentStaff) {
                        defIndex = i;
                    }
                }

                new AlertDialog.Builder(context)
                        .setSingleChoiceItems(values, defIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index from the dialog indexes staffOfShop directly, because
                                // both arrays were built in the same order.
                                staff2 = staffOfShop.get(which);
                                etStaff.setText(staff2.getName());
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.close, null)
                        .setNegativeButton(R.string.no_select, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // "No select" clears the staff, so getCustomerInfo sends a null
                                // staff_id, and the field shows the "all" text.
                                staff2 = null;
                                etStaff.setText(getString(R.string.all));
                            }
                        })
                        .show();
            }
        });

        // Each category is wired the same way. The trailing number tells showCategoryPicker which
        // of cat1Detail to cat4Detail a choice writes to.
        setupClientCategory(DataManager.getInstance().getClientCat1Attr(), lineClientCat1, layoutClientCat1, etClientCat1, tvClientCat1, 1);
        setupClientCategory(DataManager.getInstance().getClientCat2Attr(), lineClientCat2, layoutClientCat2, etClientCat2, tvClientCat2, 2);
        setupClientCategory(DataManager.getInstance().getClientCat3Attr(), lineClientCat3, layoutClientCat3, etClientCat3, tvClientCat3, 3);
        setupClientCategory(DataManager.getInstance().getClientCat4Attr(), lineClientCat4, layoutClientCat4, etClientCat4, tvClientCat4, 4);

        // The member-system plugin toggles between two sections. When active, the member layout is
        // shown and the card layout is hidden; when inactive, the reverse.
        boolean vipCard = DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM);
        layoutMember.setVisibility(vipCard ? View.VISIBLE : View.GONE);
        layoutCard.setVisibility(vipCard ? View.GONE : View.VISIBLE);
        birthdayLayout.setVisibility(DataManager.getInstance().isPluginActive(Plugin.BIRTHDAY_REMIND) ? View.VISIBLE : View.GONE);

        etBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no birthday set yet, the picker opens on today.
                showDatePicker(birthday == null ? new Date() : birthday);
                datePicker.setListener(new DatePickerDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(DateRange dateRange) {
                        // Only the start date of the returned range is used. The text field shows
                        // it as yyyy-MM-dd, and the Date object is what getCustomerInfo formats on
                        // save.
                        birthday = dateRange.getStartDate();
                        etBirthday.setText(CommonUtils.formatDate("yyyy-MM-dd", dateRange.getStartDate()));
                        datePicker.dismiss();
                    }
                });
                datePicker.show();
            }
        });
        etVipCardExpire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the birthday field, but the result goes to vipCardExpire. Because
                // the dialog is shared, the listener has to be set again on every click.
                showDatePicker(vipCardExpire == null ? new Date() : vipCardExpire);
                datePicker.setListener(new DatePickerDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(DateRange dateRange) {
                        vipCardExpire = dateRange.getStartDate();
                        etVipCardExpire.setText(CommonUtils.formatDate("yyyy-MM-dd", dateRange.getStartDate()));
                        datePicker.dismiss();
                    }
                });
                datePicker.show();
            }
        });

        etSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setSingleChoiceItems(new String[]{getString(R.string.male),
                                getString(R.string.female)}, -1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog index is shifted by one: index 0 gives sex 1 (male)
                                // and index 1 gives sex 2 (female). Nothing is pre-checked,
                                // because -1 is passed as the initial selection.
                                sex = which + 1;
                                etSex.setText(getString(sex == 1 ? R.string.male : R.string.female));
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.close, null)
                        .show();
            }
        });
        applyVisibility(initOverDraft, overdraftLayout);
        configureInput(etMostDebt);
        setupForeignMode();
    }

    /**
     * Rebuilds the two-entry list on each call, so its checked flags always match the current
     * extendType. The list is then handed to ChooseTypeActivity as JSON.
     */
    private void showCustomerTypeChooser() {
        if (chooseTypes == null) {
            chooseTypes = new ArrayList<>();
        }
        chooseTypes.clear();
        chooseTypes.add(new ChooseType(getString(R.string.customer_type_general), null, !extendType));
        chooseTypes.add(new ChooseType(getString(R.string.internal_partner), getString(R.string.internal_partner_content), extendType));
        ChooseTypeActivity.startActivity(getContext(), JsonHelper.getInstance().toJson(chooseTypes));
    }

    private void setupForeignMode() {
        if (BuildFlavor.isForeign()) {
            // Inside this branch isForeign() is already true, so the foreign default area code
            // string is the one shown.
            areaCode.setText(getContext().getResources().getString(BuildFlavor.isForeign() ? R.string.foreign_mode_default_area_code : R.string.default_area_code));
            overdraftLayout.setVisibility(View.GONE);
            layoutCard.setVisibility(View.GONE);
            foreignCompanyLayout.setVisibility(View.VISIBLE);
            foreignAttributeLayout.setVisibility(View.VISIBLE);
            foreignEnterpriseVatLayout.setVisibility(View.VISIBLE);
            // The VAT check icon starts in its disabled look.
            foreignCheckVat.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_vat_disable));
            // The check icon is shown only while the VAT field's clear icon is visible. When
            // hidden it becomes INVISIBLE, not GONE, so the row layout does not shift.
            foreignVat.setListener(new ClearEditText.ClearIconListener() {
                @Override
                public void onVisibilityChanged(boolean visible) {
                    // show hide check vat
                    foreignCheckVat.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            });
            foreignCheckVat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The VAT check is delegated to the host activity only when that host is
                    // CustomerCreateActivity; in any other host the click does nothing. It passes
                    // the selected country code and the trimmed VAT text.
                    if (getContext() instanceof CustomerCreateActivity) {
                        ((CustomerCreateActivity) getContext())
                                .checkVat(selectedCountry._1, foreignVat.getText().toString().trim());
                    }
                }
            });
            // Any focus change on the VAT field puts the check icon back to its disabled look, so
            // an earlier result is not shown against edited text.
            foreignVat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // reset vat
                    foreignCheckVat.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_vat_disable));
                }
            });

            areaCodes = CountryCache.getInstance().getAreaCodeMap(getContext());
            areaCodeList = ListUtils.mapToKeyValues(areaCodes, KeyValue.class);

            // refresh must run before countryList is built, because it is what fills countryMap.
            refresh();
            countryList = ListUtils.mapToKeyValues(countryMap, KeyValue.class);
            areaCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startChooseActivity(areaCodeList, getContext().getResources().getString(R.string.title_area_code), true);
                }
            });
            foreignCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startChooseActivity(countryList, getContext().getResources().getString(R.string.title_country), false);
                }
            });

            if (DataManager.getInstance().isPluginActive(Plugin.ID_SURCHARGE_TAX)) {
                // Appends the configured surtax in parentheses with a percent sign to the label.
                // For example, a surtax of 5 gives the label followed by "(5%)".
                tvSurcharge.setText(String.format(getString(R.string.additional_surtax) + "(%s)", DataManager.getInstance().getSurtax() + "%"));
            }
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Switches only the VAT check icon between its enabled and disabled drawables; the other
        // fields are left as they are.
        foreignCheckVat.setImageDrawable(ContextCompat.getDrawable(context,
                readOnly ? R.drawable.ic_check_vat_enable : R.drawable.ic_check_vat_disable));
    }

    private void setupClientCategory(final Tuple2<String, List<AttrDetail>> category, View separator, View layout,
                                     final EditText input, TextView label, final int index) {
        // A category with a null or empty value list hides its row and separator, and no click
        // handler is attached. The first tuple element is the label, the second the selectable
        // values.
        if (category._2 == null || category._2.isEmpty()) {
            separator.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else {
            label.setText(category._1);
            input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategoryPicker(category._2, input, index);
                }
            });
        }
    }

    private void showCategoryPicker(final List<AttrDetail> details, final EditText input, final int index) {
        // Names are listed in the same order as details, so the dialog index maps straight back to
        // the chosen AttrDetail.
        String[] values = new String[details.size()];
        for (int i = 0; i < details.size(); i++) {
            values[i] = details.get(i).getName();
        }

        new AlertDialog.Builder(context)
                .setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AttrDetail detail = details.get(which);
                        input.setText(detail.getName());
                        // index selects which category field receives the choice. A value outside
                        // 1 to 4 still updates the text but changes no stored field.
                        switch (index) {
                            case 1:
                                cat1Detail = detail;
                                break;
                            case 2:
                                cat2Detail = detail;
                                break;
                            case 3:
                                cat3Detail = detail;
                                break;
                            case 4:
                                cat4Detail = detail;
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.close, null)
                .setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clear resets both the stored category and its text, so getCustomerInfo
                        // sends null for that category id.
                        switch (index) {
                            case 1:
                                cat1Detail = null;
                                break;
                            case 2:
                                cat2Detail = null;
                                break;
                            case 3:
                                cat3Detail = null;
                                break;
                            case 4:
                                cat4Detail = null;
                                break;
                        }
                        input.setText("");
                    }
                })
                .show();
    }

    @Override
    public CustomerInfo getCustomerInfo() {
        CustomerInfo info = new CustomerInfo();
        info.name = etName.getText().toString().trim();
        info.phone = etPhone.getText().toString().trim();
        info.tel = etLandline.getText().toString().trim();
        info.email = etEmail.getText().toString().trim();
        info.remark = etRemark.getText().toString().trim();
        // city first takes the first category's name. In the foreign flavor it is overwritten
        // below by the typed city.
        info.city = cat1Detail == null ? null : cat1Detail.getName();
        info.cat1Id = cat1Detail == null ? null : String.valueOf(cat1Detail.getId());
        info.cat2Id = cat2Detail == null ? null : String.valueOf(cat2Detail.getId());
        info.cat3Id = cat3Detail == null ? null : String.valueOf(cat3Detail.getId());
        info.cat4Id = cat4Detail == null ? null : String.valueOf(cat4Detail.getId());
        info.sex = sex;
        info.member_num = etMemberCardClose.getText().toString().trim();
        info.bank_card1 = etBankCard1.getText().toString().trim();
        info.bank_card2 = etBankCard2.getText().toString().trim();
        info.age = etAge.getText().toString().trim();
        info.birthday = birthday == null ? null : CommonUtils.formatDate("yyyy-MM-dd", birthday);
        info.idCard = etIdCard.getText().toString().trim();
        info.navitePlace = etNativePlace.getText().toString().trim();
        info.vipCard = etMemberCard.getText().toString().trim();
        // The expiry is sent as whole Unix seconds. For example, 1700000000123 ms becomes
        // "1700000000"; showCustomer multiplies by 1000 to restore it.
        info.vipCardExpire = vipCardExpire == null ? null : String.valueOf(vipCardExpire.getTime() / 1000);
        info.staff_id = staff2 == null ? null : String.valueOf(staff2.getId());
        // parseDecimal is applied to the raw text without trimming first.
        info.overDraft = parseDecimal(initOverDraft.getText().toString());
        String string = etMostDebt.getText().toString().trim();
        // An empty debt limit is sent as "-1". showCustomer leaves the field blank for any stored
        // value that is not above zero.
        info.debt_limit = TextUtils.isEmpty(string) ? "-1" : string;
        info.type = 1;
        info.isInternalPartner = extendType;
        int id = rgVip.getCheckedRadioButtonId();
        // Maps the checked radio button to a level: rb2 gives 2, rb3 gives 3, rb4 gives 4, and
        // anything else, including no selection, gives 1.
        info.vip = id == R.id.rb2 ? 2 : id == R.id.rb3 ? 3 : id == R.id.rb4 ? 4 : 1;
        if (BuildFlavor.isForeign()) {
            info.city = foreignCity.getText().toString().trim();
        }
        info.invoice_address = foreignAdd.getText().toString().trim();
        info.invoice_zip = foreignZip.getText().toString().trim();
        // The country code fills both country and invoice_country. Likewise, the enterprise VAT
        // field below fills both tax_number and business_number.
        info.invoice_country = selectedCountry == null ? "" : selectedCountry._1;
        info.country = selectedCountry == null ? "" : selectedCountry._1;
        info.phone_code = phoneCode;
        info.tax_number = foreignEnterpriseVat.getText().toString().trim();
        info.business_number = foreignEnterpriseVat.getText().toString().trim();
        info.vat_num = foreignVat.getText().toString().trim();
        info.invoice_title = foreignCompany.getText().toString().trim();
        // The switch is sent as "1" or "0". updateSurchargeVisibility unchecks it whenever
        // surcharge does not apply, so a hidden switch sends "0".
        info.use_surtax = switchSurchargeTax.isChecked() ? "1" : "0";
        info.discount = discount;
        return info;
    }

    @Override
    public void showCustomer(Customer customer) {
        // Looks up the stored staff id among the shop's staff. When no match is found, staff2
        // keeps its previous value.
        if (customer.getStaff_id() > 0) {
            List<Staff> staffOfShop = DataManager.getInstance().getStaffOfShop();
            for (Staff staff : staffOfShop) {
                if (staff.getId() == customer.getStaff_id().longValue()) {
                    staff2 = staff;
                    break;
                }
            }
            if (staff2 != null) {
                etStaff.setText(staff2.getName());
            }
        }
        // extendType is restored here so the type chooser later pre-checks the matching entry.
        extendType = customer.isExtendType();
        tvCustomerType.setText(extendType ? R.string.internal_partner : R.string.customer_type_general);
        etName.setText(customer.getName());
        etPhone.setText(customer.getPhone());
        etLandline.setText(customer.getTel());
        etEmail.setText(customer.getEmail());
        etRemark.setText(customer.getRemark());
        // setCategoryText replaces a category only when the stored id and name are both present.
        // Otherwise the current detail is kept and passed back.
        cat1Detail = setCategoryText(etClientCat1, customer.getCat1_id(), customer.getCat1_name(), cat1Detail);
        cat2Detail = setCategoryText(etClientCat2, customer.getCat2_id(), customer.getCat2_name(), cat2Detail);
        cat3Detail = setCategoryText(etClientCat3, customer.getCat3_id(), customer.getCat3_name(), cat3Detail);
        cat4Detail = setCategoryText(etClientCat4, customer.getCat4_id(), customer.getCat4_name(), cat4Detail);
        // An empty sex string leaves sex null and the field blank. Any other value must parse as
        // an integer; 1 shows male, and any other number shows female.
        sex = TextUtils.isEmpty(customer.getSex()) ? null : Integer.valueOf(customer.getSex());
        etSex.setText(sex == null ? "" : getString(sex == 1 ? R.string.male : R.string.female));
        etMemberCardClose.setText(customer.getMember_num());
        etBankCard1.setText(customer.getBank_card1());  //银行卡号
        etBankCard2.setText(customer.getBank_card2());
        // An age of 0 leaves the field empty instead of showing "0".
        if (!(customer.getAge().intValue() == 0)) {
            etAge.setText(String.valueOf(customer.getAge()));
        }
        if (!TextUtils.isEmpty(customer.getBirthday())) {
            etBirthday.setText(customer.getBirthday());
            // Both the shown text and the parsed Date are set, so reopening the picker starts on
            // the stored birthday.
            birthday = CommonUtils.parseDate("yyyy-MM-dd", customer.getBirthday());
        }
        etNativePlace.setText(customer.getProvince());
        etIdCard.setText(customer.getId_number());
        etMemberCard.setText(customer.getVip_card_no());
        // The stored expiry is in seconds; it is multiplied by 1000L to get milliseconds for Date.
        if (customer.getVip_card_expire() > 0) {
            vipCardExpire = new Date(customer.getVip_card_expire() * 1000L);
            etVipCardExpire.setText(CommonUtils.formatDate("yyyy-MM-dd", vipCardExpire));
        }
        // The initial overdraft section is always hidden when an existing customer is shown.
        overdraftLayout.setVisibility(View.GONE);
        String debt_limit = customer.getDebt_limit();
        if (!TextUtils.isEmpty(debt_limit)) {
            try {
                // Only a positive limit is shown. Zero, negative values and text that fails to
                // parse all leave the field empty, and the parse error is ignored.
                if (Double.parseDouble(debt_limit) > 0) {
                    etMostDebt.setText(customer.getDebt_limit());
                }
            } catch (Exception e) {

            }
        }
        Integer vip = customer.getVip();
        int vipId;
        // Stored level 1, 2 or 3 selects the matching button; any other value selects rb4.
        if (vip == 1) {
            vipId = R.id.rb1;
        } else if (vip == 2) {
            vipId = R.id.rb2;
        } else if (vip == 3) {
            vipId = R.id.rb3;
        } else {
            vipId = R.id.rb4;
        }
        rgVip.check(vipId);
        foreignCity.setText(customer.getCity());
        foreignAdd.setText(customer.getInvoice_address());
        foreignZip.setText(customer.getInvoice_zip());
        foreignVat.setText(customer.getVat_number());
        foreignEnterpriseVat.setText(customer.getTax_number());
        phoneCode = customer.getPhone_code();
        // The area code text uses the hint color while no code is stored, and the primary text
        // color once one is set.
        areaCode.setTextColor(ContextCompat.getColor(getContext(),
                TextUtils.isEmpty(phoneCode) ? R.color.hintColor : R.color.textColorPrimary));
        if (TextUtils.isEmpty(phoneCode)) {
            areaCode.setText(getContext().getResources().getString(BuildFlavor.isForeign() ? R.string.foreign_mode_default_area_code : R.string.default_area_code));
        } else {
            areaCode.setText(phoneCode);
        }
        String country = customer.getCountry();
        if (!TextUtils.isEmpty(country)) {
            // The display name is looked up in countryMap by the stored code. A code missing from
            // the map gives a null name.
            selectedCountry = new Tuple2<>(country, countryMap.get(country));
            foreignCountry.setText(selectedCountry._2);

            // Surcharge visibility is updated only when a country is stored. Without a country,
            // the surcharge row keeps its earlier state.
            updateSurchargeVisibility(country);
        }

        foreignCompany.setText(customer.getInvoice_title());
        switchSurchargeTax.setChecked(customer.isUseSurtax());
        discount = customer.getDiscount();
    }

    private void updateSurchargeVisibility(String country) {
        // The surcharge row is shown only when the surcharge plugin is active and the given
        // country passes isCountryEs. Otherwise it is hidden and unchecked, so no surcharge is
        // sent for that country.
        if (DataManager.getInstance().isPluginActive(Plugin.ID_SURCHARGE_TAX) &&
                DataManager.getInstance().isCountryEs(country)) {
            surchargeTaxLayout.setVisibility(View.VISIBLE);
        } else {
            surchargeTaxLayout.setVisibility(View.GONE);
            switchSurchargeTax.setChecked(false);
        }
    }

    // 初始化展示时使用 cat为null代表未选择客户标签
    private AttrDetail setCategoryText(EditText editText, long id, String name, AttrDetail attr) {
        // Builds a new detail only from a positive id and a non-empty name, and sets the text only
        // in that case. Otherwise attr comes back unchanged.
        if (id > 0 && !TextUtils.isEmpty(name)) {
            attr = new AttrDetail();
            attr.setId(id);
            attr.setName(name);
            editText.setText(name);
        }
        return attr;
    }

    @Override
    public String getPhoneNumber() {
        return etName == null ? "" : etName.getText().toString().trim();
    }

    @Override
    public String getCustomerName() {
        return etPhone == null ? "" : etPhone.getText().toString().trim();
    }

    private void startChooseActivity(final List items, String title, boolean isAreaCode) {
        // Must be set before the picker opens, because the selection event that comes back carries
        // only a position.
        areaCodeMode = isAreaCode;
        // The whole picker setup, including the formatter that reports selections, is stored in
        // the SelectorCache singleton. The intent that opens the picker carries no extras.
        PickerConfig.Builder builder = new PickerConfig.Builder<>()
                .setLayoutRes(R.layout.a_simple_list_item_2)
                .setScrollable(false)
                .setTitle(title)
                .setCancelable(true)
                .setItems(items)
                .setWrapContent(true)
                .setLinkage(false)
                .setDismissOnTouch(false)
                .setFormatter(new ItemFormatter<Object>() {
                    @Override
                    public void onSelectionChanged(Object item, boolean selected, int position) {
                        // Reports only the position of the selected item, under code 100057.
                        // onStickyEventReceived maps that position back to an item through
                        // areaCodeMode.
                        EventBus.getInstance().post(new CodeDataHolder(100057, position));
                    }

                    @Override
                    public String getText(Object item) {
                        return converter.toString(item);
                    }

                    @Override
                    public void bindView(View view, Object item, int position, String text, boolean selected) {
                        // Rows whose item is not a KeyValue are left unbound.
                        if (view == null || item == null || !(item instanceof KeyValue)) return;

                        TextView tvCity = view.findViewById(R.id.text1);
                        TextView tvCode = view.findViewById(R.id.text2);
                        KeyValue keyValue = (KeyValue) item;
                        tvCity.setText(String.valueOf(keyValue.getValue()));
                        tvCode.setText(String.valueOf(keyValue.getKey()));

                        // Country rows show only the name. Area code rows show the name and, below
                        // it, the code.
                        if (!isAreaCode) tvCode.setVisibility(View.GONE);
                    }

                    @Override
                    public String getSecondaryText(Object item) {
                        // for secondary text
                        return "";
                    }
                });
        if (!isAreaCode) {
            // Only the country picker gets a cancel label, taken from the "no country" string.
            builder.setCancelText(getString(R.string.no_country));
        }
        PickerConfig config = builder.build();
        SelectorCache.getInstance().setConfig(config);
        // Area codes open in ChooseDataActivity, and countries open in ChooseCountryActivity.
        Intent intent = new Intent(context, isAreaCode ? ChooseDataActivity.class : ChooseCountryActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStickyEventReceived(int eventCode, CodeDataHolder data) {
        if (eventCode == 100057) {
            int itemId = (int) data.getData();
            // A negative position is ignored, so the current area code or country stays as it was.
            if (itemId >= 0) {
                if (areaCodeMode) { // AREA
                    // The chosen key becomes phoneCode, and the text color switches from hint to
                    // primary once a non-empty code is set.
                    phoneCode = (String) areaCodeList.get(itemId).getKey();
                    areaCode.setText(phoneCode);
                    areaCode.setTextColor(ContextCompat.getColor(getContext(),
                            TextUtils.isEmpty(phoneCode) ? R.color.hintColor : R.color.textColorPrimary));
                } else { // COUNTRY
                    KeyValue keyValue = countryList.get(itemId);
                    // The key is stored as the country code and the value as the shown name.
                    // Surcharge visibility is then recalculated for the new code.
                    selectedCountry = new Tuple2<>((String) keyValue.getKey(), (String) keyValue.getValue());
                    foreignCountry.setText(selectedCountry._2);

                    updateSurchargeVisibility(selectedCountry._1);
                }
            }
        } else if (eventCode == 100200) {
            int which = (int) data.getData();
            // The event data is the index picked in the type chooser: 1 means internal partner,
            // and any other index means general customer, matching the entry order built in
            // showCustomerTypeChooser.
            extendType = which == 1;
            tvCustomerType.setText(extendType ? R.string.internal_partner : R.string.customer_type_general);
        }
    }

    private void showDatePicker(Date date) {
        // The dialog is created on first use and then reused. Each call only resets its starting
        // date and show type, and the caller supplies the listener.
        ensureDatePicker();
        // The range has only a start date, the date the picker opens on; its end is left null.
        DateRange dateRange = new DateRange(date, null);
        datePicker.setProperty(dateRange);
        datePicker.setShowType(3);
    }

    private void ensureDatePicker() {
        if (datePicker == null) {
            datePicker = new DatePickerDialog(getContext());
            // The tip text is set only once, when the dialog is first created.
            datePicker.setExceedTip(getContext().getString(R.string.choosing_time_not_after_now));
        }
    }
}
