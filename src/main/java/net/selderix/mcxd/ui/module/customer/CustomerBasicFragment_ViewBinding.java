/*
 * Connects CustomerBasicFragment's view fields to the views with matching ids under a root view,
 * and sets them all back to null on unbind. The constructor assigns each field once in a fixed
 * order, and unbind clears the same set in the same order, so the fragment holds no views
 * afterwards. Every lookup here is a required one. To add or rename a field, change both lists and
 * make sure the layout holds a view with that id and type.
 */
package net.selderix.mcxd.ui.module.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.selderix.mcxd.ui.widget.ClearEditText;
import net.selderix.mcxd.R;

public class CustomerBasicFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private CustomerBasicFragment target;

  /**
   * Must run on the main thread; source is the root view under which every id below is searched.
   */
  @UiThread
  public CustomerBasicFragment_ViewBinding(CustomerBasicFragment target, View source) {
    this.target = target;

    // Each call finds the id under source and casts it to the given class; a missing view or a
    // view of another type raises an exception whose message uses the quoted field name.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The phone field is bound as the app's ClearEditText, so the layout must use that widget for
    // et_phone and not a plain EditText.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etLandline = Utils.findRequiredViewAsType(source, R.id.et_landline, "field 'etLandline'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // The customer type is bound with the TextView type, unlike the EditText fields around it.
    target.tvCustomerType = Utils.findRequiredViewAsType(source, R.id.customer_type, "field 'tvCustomerType'", TextView.class);
    // rg_vip must be a RadioGroup in the layout, or the cast fails here.
    target.rgVip = Utils.findRequiredViewAsType(source, R.id.rg_vip, "field 'rgVip'", RadioGroup.class);
    // The overdraft and most-debt rows are each bound as a LinearLayout container plus its
    // EditText, so a row and its input are separate fields.
    target.overdraftLayout = Utils.findRequiredViewAsType(source, R.id.overdraft_layout, "field 'overdraftLayout'", LinearLayout.class);
    target.initOverDraft = Utils.findRequiredViewAsType(source, R.id.init_overDraft, "field 'initOverDraft'", EditText.class);
    target.mostDebtLayout = Utils.findRequiredViewAsType(source, R.id.mostDebt_layout, "field 'mostDebtLayout'", LinearLayout.class);
    target.etMostDebt = Utils.findRequiredViewAsType(source, R.id.et_mostDebt, "field 'etMostDebt'", EditText.class);
    // The line_clientCat views are bound with findRequiredView and no cast, so any View type is
    // accepted; the same holds for line_staff and surcharge_tax_layout.
    target.lineClientCat1 = Utils.findRequiredView(source, R.id.line_clientCat1, "field 'lineClientCat1'");
    target.tvClientCat1 = Utils.findRequiredViewAsType(source, R.id.tv_clientCat1, "field 'tvClientCat1'", TextView.class);
    target.etClientCat1 = Utils.findRequiredViewAsType(source, R.id.et_clientCat1, "field 'etClientCat1'", EditText.class);
    target.layoutClientCat1 = Utils.findRequiredViewAsType(source, R.id.layout_clientCat1, "field 'layoutClientCat1'", LinearLayout.class);
    // Groups 2 to 4 repeat group 1's pattern of line, TextView, EditText and LinearLayout, but
    // their container ids are spelled layout_client_catN while group 1 uses layout_clientCat1;
    // each id must match the layout exactly.
    target.lineClientCat2 = Utils.findRequiredView(source, R.id.line_clientCat2, "field 'lineClientCat2'");
    target.tvClientCat2 = Utils.findRequiredViewAsType(source, R.id.tv_clientCat2, "field 'tvClientCat2'", TextView.class);
    target.etClientCat2 = Utils.findRequiredViewAsType(source, R.id.et_clientCat2, "field 'etClientCat2'", EditText.class);
    target.layoutClientCat2 = Utils.findRequiredViewAsType(source, R.id.layout_client_cat2, "field 'layoutClientCat2'", LinearLayout.class);
    target.lineClientCat3 = Utils.findRequiredView(source, R.id.line_clientCat3, "field 'lineClientCat3'");
    target.tvClientCat3 = Utils.findRequiredViewAsType(source, R.id.tv_clientCat3, "field 'tvClientCat3'", TextView.class);
    target.etClientCat3 = Utils.findRequiredViewAsType(source, R.id.et_clientCat3, "field 'etClientCat3'", EditText.class);
    target.layoutClientCat3 = Utils.findRequiredViewAsType(source, R.id.layout_client_cat3, "field 'layoutClientCat3'", LinearLayout.class);
    target.lineClientCat4 = Utils.findRequiredView(source, R.id.line_clientCat4, "field 'lineClientCat4'");
    target.tvClientCat4 = Utils.findRequiredViewAsType(source, R.id.tv_clientCat4, "field 'tvClientCat4'", TextView.class);
    target.etClientCat4 = Utils.findRequiredViewAsType(source, R.id.et_clientCat4, "field 'etClientCat4'", EditText.class);
    target.layoutClientCat4 = Utils.findRequiredViewAsType(source, R.id.layout_client_cat4, "field 'layoutClientCat4'", LinearLayout.class);
    // The fields from et_sex to et_native_place are all plain EditText.
    target.etSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'etSex'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_idCard, "field 'etIdCard'", EditText.class);
    target.etNativePlace = Utils.findRequiredViewAsType(source, R.id.et_native_place, "field 'etNativePlace'", EditText.class);
    // Member card fields; layout_member and birthday_layout are the LinearLayout containers bound
    // just after them.
    target.etMemberCard = Utils.findRequiredViewAsType(source, R.id.et_member_card, "field 'etMemberCard'", EditText.class);
    target.etVipCardExpire = Utils.findRequiredViewAsType(source, R.id.et_VipCardExpire, "field 'etVipCardExpire'", EditText.class);
    target.layoutMember = Utils.findRequiredViewAsType(source, R.id.layout_member, "field 'layoutMember'", LinearLayout.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
    // The staff entry is an EditText with its own container and a line view, like the client
    // category groups.
    target.etStaff = Utils.findRequiredViewAsType(source, R.id.et_staff, "field 'etStaff'", EditText.class);
    target.layoutStaff = Utils.findRequiredViewAsType(source, R.id.layout_staff, "field 'layoutStaff'", LinearLayout.class);
    target.lineStaff = Utils.findRequiredView(source, R.id.line_staff, "field 'lineStaff'");
    // layout_Card has a capital C in its id, and the layout resource must use the same spelling.
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layout_Card, "field 'layoutCard'", LinearLayout.class);
    target.etMemberCardClose = Utils.findRequiredViewAsType(source, R.id.et_member_card_close, "field 'etMemberCardClose'", EditText.class);
    target.etBankCard1 = Utils.findRequiredViewAsType(source, R.id.et_bank_card1, "field 'etBankCard1'", EditText.class);
    target.etBankCard2 = Utils.findRequiredViewAsType(source, R.id.et_bank_card2, "field 'etBankCard2'", EditText.class);
    // areaCode is bound as a TextView under a camel-case id, unlike most ids here.
    target.areaCode = Utils.findRequiredViewAsType(source, R.id.areaCode, "field 'areaCode'", TextView.class);
    // The fields from here to foreign_check_vat use the foreign_ prefix; their LinearLayout
    // containers are bound apart from their inputs, so the container and the input are separate
    // fields.
    target.foreignAttributeLayout = Utils.findRequiredViewAsType(source, R.id.foreign_attribute_layout, "field 'foreignAttributeLayout'", LinearLayout.class);
    target.foreignAdd = Utils.findRequiredViewAsType(source, R.id.foreign_add, "field 'foreignAdd'", EditText.class);
    target.foreignZip = Utils.findRequiredViewAsType(source, R.id.foreign_zip, "field 'foreignZip'", EditText.class);
    target.foreignCity = Utils.findRequiredViewAsType(source, R.id.foreign_city, "field 'foreignCity'", EditText.class);
    target.foreignCountryLayout = Utils.findRequiredViewAsType(source, R.id.foreign_country_layout, "field 'foreignCountryLayout'", LinearLayout.class);
    // foreign_country is bound as a TextView, not an EditText.
    target.foreignCountry = Utils.findRequiredViewAsType(source, R.id.foreign_country, "field 'foreignCountry'", TextView.class);
    target.foreignCompanyLayout = Utils.findRequiredViewAsType(source, R.id.foreign_company_layout, "field 'foreignCompanyLayout'", LinearLayout.class);
    target.foreignEnterpriseVatLayout = Utils.findRequiredViewAsType(source, R.id.foreign_enterprise_vat_layout, "field 'foreignEnterpriseVatLayout'", LinearLayout.class);
    target.foreignEnterpriseVat = Utils.findRequiredViewAsType(source, R.id.foreign_enterprise_vat, "field 'foreignEnterpriseVat'", EditText.class);
    target.foreignCompany = Utils.findRequiredViewAsType(source, R.id.foreign_company, "field 'foreignCompany'", EditText.class);
    // foreign_vat is a ClearEditText, and foreign_check_vat next to it is an ImageView.
    target.foreignVat = Utils.findRequiredViewAsType(source, R.id.foreign_vat, "field 'foreignVat'", ClearEditText.class);
    target.foreignCheckVat = Utils.findRequiredViewAsType(source, R.id.foreign_check_vat, "field 'foreignCheckVat'", ImageView.class);
    // The surcharge row container is bound as a plain View, while its label and switch have
    // specific types.
    target.surchargeTaxLayout = Utils.findRequiredView(source, R.id.surcharge_tax_layout, "field 'surchargeTaxLayout'");
    target.tvSurcharge = Utils.findRequiredViewAsType(source, R.id.tv_surcharge, "field 'tvSurcharge'", TextView.class);
    // switch_surcharge_tax must be the AndroidX SwitchCompat.
    target.switchSurchargeTax = Utils.findRequiredViewAsType(source, R.id.switch_surcharge_tax, "field 'switchSurchargeTax'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so this object can drop its own reference before the
    // fragment's fields are cleared.
    CustomerBasicFragment target = this.target;
    // Calling unbind twice throws IllegalStateException with this message rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so code that touches these fields after
    // unbind sees null.
    target.etName = null;
    target.etPhone = null;
    target.etLandline = null;
    target.etEmail = null;
    target.etRemark = null;
    target.tvCustomerType = null;
    target.rgVip = null;
    target.overdraftLayout = null;
    target.initOverDraft = null;
    target.mostDebtLayout = null;
    target.etMostDebt = null;
    target.lineClientCat1 = null;
    target.tvClientCat1 = null;
    target.etClientCat1 = null;
    target.layoutClientCat1 = null;
    target.lineClientCat2 = null;
    target.tvClientCat2 = null;
    target.etClientCat2 = null;
    target.layoutClientCat2 = null;
    target.lineClientCat3 = null;
    target.tvClientCat3 = null;
    target.etClientCat3 = null;
    target.layoutClientCat3 = null;
    target.lineClientCat4 = null;
    target.tvClientCat4 = null;
    target.etClientCat4 = null;
    target.layoutClientCat4 = null;
    target.etSex = null;
    target.etAge = null;
    target.etBirthday = null;
    target.etIdCard = null;
    target.etNativePlace = null;
    target.etMemberCard = null;
    target.etVipCardExpire = null;
    target.layoutMember = null;
    target.birthdayLayout = null;
    target.etStaff = null;
    target.layoutStaff = null;
    target.lineStaff = null;
    target.layoutCard = null;
    target.etMemberCardClose = null;
    target.etBankCard1 = null;
    target.etBankCard2 = null;
    // areaCode and the foreign_ fields are cleared like the rest; a field added to the constructor
    // but left out here would keep its view referenced.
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
    target.surchargeTaxLayout = null;
    target.tvSurcharge = null;
    // The last field cleared matches the last one bound, so the two lists cover the same set of
    // fields.
    target.switchSurchargeTax = null;
  }
}
