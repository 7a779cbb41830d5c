/*
 * Connects SupplierBasicFragment's view fields to an inflated layout and later disconnects them,
 * following ButterKnife's Unbinder contract. The constructor looks up each bound id in the source
 * view and assigns it, cast to the declared type, to the matching fragment field. Each lookup is
 * required: ButterKnife throws if an id is missing or the view has the wrong type, so a layout
 * mismatch fails at bind time rather than leaving a null field. unbind nulls every one of those
 * fields again and can succeed only once.
 */
package net.selderix.mcxd.ui.module.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.ClearEditText;

/**
 * Keeps the fragment only between binding and unbinding; a null target means the bindings are
 * already cleared.
 */
public class SupplierBasicFragment_ViewBinding implements Unbinder {
  private SupplierBasicFragment target;

  @UiThread
  public SupplierBasicFragment_ViewBinding(SupplierBasicFragment target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // etPhone and foreignVat are cast to ClearEditText, so the layout must use that widget for
    // these two ids or binding throws.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etLandline = Utils.findRequiredViewAsType(source, R.id.et_landline, "field 'etLandline'", EditText.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etMemberCard = Utils.findRequiredViewAsType(source, R.id.et_member_card, "field 'etMemberCard'", EditText.class);
    target.etBankCard1 = Utils.findRequiredViewAsType(source, R.id.et_bank_card1, "field 'etBankCard1'", EditText.class);
    target.etBankCard2 = Utils.findRequiredViewAsType(source, R.id.et_bank_card2, "field 'etBankCard2'", EditText.class);
    // Container layouts are bound too so that the fragment can show or hide whole sections by
    // flavour.
    target.overdraftLayout = Utils.findRequiredViewAsType(source, R.id.overdraft_layout, "field 'overdraftLayout'", LinearLayout.class);
    target.initOverDraft = Utils.findRequiredViewAsType(source, R.id.init_over_draft, "field 'initOverDraft'", EditText.class);
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'layoutCard'", LinearLayout.class);
    target.areaCode = Utils.findRequiredViewAsType(source, R.id.area_code, "field 'areaCode'", TextView.class);
    target.foreignAttributeLayout = Utils.findRequiredViewAsType(source, R.id.foreign_attribute_layout, "field 'foreignAttributeLayout'", LinearLayout.class);
    target.foreignAdd = Utils.findRequiredViewAsType(source, R.id.foreign_add, "field 'foreignAdd'", EditText.class);
    target.foreignZip = Utils.findRequiredViewAsType(source, R.id.foreign_zip, "field 'foreignZip'", EditText.class);
    target.foreignCity = Utils.findRequiredViewAsType(source, R.id.foreign_city, "field 'foreignCity'", EditText.class);
    target.foreignCountryLayout = Utils.findRequiredViewAsType(source, R.id.foreign_country_layout, "field 'foreignCountryLayout'", LinearLayout.class);
    target.foreignCountry = Utils.findRequiredViewAsType(source, R.id.foreign_country, "field 'foreignCountry'", TextView.class);
    target.foreignCompanyLayout = Utils.findRequiredViewAsType(source, R.id.foreign_company_layout, "field 'foreignCompanyLayout'", LinearLayout.class);
    target.foreignEnterpriseVatLayout = Utils.findRequiredViewAsType(source, R.id.foreign_enterprise_vat_layout, "field 'foreignEnterpriseVatLayout'", LinearLayout.class);
    target.foreignEnterpriseVat = Utils.findRequiredViewAsType(source, R.id.foreign_enterprise_vat, "field 'foreignEnterpriseVat'", EditText.class);
    target.foreignCompany = Utils.findRequiredViewAsType(source, R.id.foreign_company, "field 'foreignCompany'", EditText.class);
    target.foreignVat = Utils.findRequiredViewAsType(source, R.id.foreign_vat, "field 'foreignVat'", ClearEditText.class);
    target.foreignCheckVat = Utils.findRequiredViewAsType(source, R.id.foreign_check_vat, "field 'foreignCheckVat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierBasicFragment target = this.target;
    // Nulling the target before clearing the fields makes a second unbind call fail here with
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment method that reads these fields, such as getCustomerInfo or
    // setReadOnly, throws NullPointerException until the views are bound again.
    target.etName = null;
    target.etPhone = null;
    target.etLandline = null;
    target.etMail = null;
    target.etRemark = null;
    target.etMemberCard = null;
    target.etBankCard1 = null;
    target.etBankCard2 = null;
    target.overdraftLayout = null;
    target.initOverDraft = null;
    target.layoutCard = null;
    target.areaCode = null;
    target.foreignAttributeLayout = null;
    target.foreignAdd = null;
    target.foreignZip = null;
    target.foreignCity = null;
    target.foreignCountryLayout = null;
    target.foreignCountry = null;
    target.foreignCompanyLayout = null;
    target.foreignEnterpriseVatLayout = null;
    target.foreignEnterpriseVat = null;
    target.foreignCompany = null;
    target.foreignVat = null;
    target.foreignCheckVat = null;
  }
}
