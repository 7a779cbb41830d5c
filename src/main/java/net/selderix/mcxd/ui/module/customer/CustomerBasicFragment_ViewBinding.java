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

/**
 * Binds every view field of CustomerBasicFragment. All lookups are required, so the layout must
 * contain each id with a matching type, or construction throws and the screen cannot open. A field
 * added here must also be cleared in unbind.
 */
public class CustomerBasicFragment_ViewBinding implements Unbinder {
  private CustomerBasicFragment target;

  @UiThread
  public CustomerBasicFragment_ViewBinding(CustomerBasicFragment target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, 2131296670, "field 'etName'", EditText.class);
    // The layout must use ClearEditText for this id. The same applies to foreignVat.
    target.etPhone = Utils.findRequiredViewAsType(source, 2131296674, "field 'etPhone'", ClearEditText.class);
    target.etLandline = Utils.findRequiredViewAsType(source, 2131296666, "field 'etLandline'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, 2131296657, "field 'etEmail'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, 2131296684, "field 'etRemark'", EditText.class);
    target.tvCustomerType = Utils.findRequiredViewAsType(source, 2131297592, "field 'tvCustomerType'", TextView.class);
    target.rgVip = Utils.findRequiredViewAsType(source, 2131297222, "field 'rgVip'", RadioGroup.class);
    target.overdraftLayout = Utils.findRequiredViewAsType(source, 2131297088, "field 'overdraftLayout'", LinearLayout.class);
    target.initOverDraft = Utils.findRequiredViewAsType(source, 2131296663, "field 'initOverDraft'", EditText.class);
    target.mostDebtLayout = Utils.findRequiredViewAsType(source, 2131296574, "field 'mostDebtLayout'", LinearLayout.class);
    target.etMostDebt = Utils.findRequiredViewAsType(source, 2131296656, "field 'etMostDebt'", EditText.class);
    // The divider lines use findRequiredView and are typed as plain View, so any view class works
    // for them.
    target.lineClientCat1 = Utils.findRequiredView(source, 2131296978, "field 'lineClientCat1'");
    // The four client-category groups repeat the same set of line, label, input and container.
    // Their ids go up in step, so a fifth group should follow that pattern in both methods.
    target.tvClientCat1 = Utils.findRequiredViewAsType(source, 2131297574, "field 'tvClientCat1'", TextView.class);
    target.etClientCat1 = Utils.findRequiredViewAsType(source, 2131296650, "field 'etClientCat1'", EditText.class);
    target.layoutClientCat1 = Utils.findRequiredViewAsType(source, 2131296920, "field 'layoutClientCat1'", LinearLayout.class);
    target.lineClientCat2 = Utils.findRequiredView(source, 2131296979, "field 'lineClientCat2'");
    target.tvClientCat2 = Utils.findRequiredViewAsType(source, 2131297575, "field 'tvClientCat2'", TextView.class);
    target.etClientCat2 = Utils.findRequiredViewAsType(source, 2131296651, "field 'etClientCat2'", EditText.class);
    target.layoutClientCat2 = Utils.findRequiredViewAsType(source, 2131296921, "field 'layoutClientCat2'", LinearLayout.class);
    target.lineClientCat3 = Utils.findRequiredView(source, 2131296980, "field 'lineClientCat3'");
    target.tvClientCat3 = Utils.findRequiredViewAsType(source, 2131297576, "field 'tvClientCat3'", TextView.class);
    target.etClientCat3 = Utils.findRequiredViewAsType(source, 2131296652, "field 'etClientCat3'", EditText.class);
    target.layoutClientCat3 = Utils.findRequiredViewAsType(source, 2131296922, "field 'layoutClientCat3'", LinearLayout.class);
    target.lineClientCat4 = Utils.findRequiredView(source, 2131296981, "field 'lineClientCat4'");
    target.tvClientCat4 = Utils.findRequiredViewAsType(source, 2131297577, "field 'tvClientCat4'", TextView.class);
    target.etClientCat4 = Utils.findRequiredViewAsType(source, 2131296653, "field 'etClientCat4'", EditText.class);
    target.layoutClientCat4 = Utils.findRequiredViewAsType(source, 2131296923, "field 'layoutClientCat4'", LinearLayout.class);
    // Personal and membership fields. All of them are plain EditText, so the layout must not swap
    // in a subclass-only type the fragment relies on.
    target.etSex = Utils.findRequiredViewAsType(source, 2131296694, "field 'etSex'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, 2131296644, "field 'etAge'", EditText.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, 2131296647, "field 'etBirthday'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, 2131296662, "field 'etIdCard'", EditText.class);
    target.etNativePlace = Utils.findRequiredViewAsType(source, 2131296671, "field 'etNativePlace'", EditText.class);
    target.etMemberCard = Utils.findRequiredViewAsType(source, 2131296668, "field 'etMemberCard'", EditText.class);
    target.etVipCardExpire = Utils.findRequiredViewAsType(source, 2131296698, "field 'etVipCardExpire'", EditText.class);
    target.layoutMember = Utils.findRequiredViewAsType(source, 2131296934, "field 'layoutMember'", LinearLayout.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, 2131296916, "field 'birthdayLayout'", LinearLayout.class);
    target.etStaff = Utils.findRequiredViewAsType(source, 2131296695, "field 'etStaff'", EditText.class);
    target.layoutStaff = Utils.findRequiredViewAsType(source, 2131296957, "field 'layoutStaff'", LinearLayout.class);
    target.lineStaff = Utils.findRequiredView(source, 2131296982, "field 'lineStaff'");
    target.layoutCard = Utils.findRequiredViewAsType(source, 2131296918, "field 'layoutCard'", LinearLayout.class);
    target.etMemberCardClose = Utils.findRequiredViewAsType(source, 2131296669, "field 'etMemberCardClose'", EditText.class);
    target.etBankCard1 = Utils.findRequiredViewAsType(source, 2131296645, "field 'etBankCard1'", EditText.class);
    target.etBankCard2 = Utils.findRequiredViewAsType(source, 2131296646, "field 'etBankCard2'", EditText.class);
    // areaCode is a TextView, not an EditText, so it displays a value rather than taking typed
    // input.
    target.areaCode = Utils.findRequiredViewAsType(source, 2131296354, "field 'areaCode'", TextView.class);
    // Foreign-address, company and VAT fields. The containers are bound separately from their
    // inputs so each row's visibility can be set on its own.
    target.foreignAttributeLayout = Utils.findRequiredViewAsType(source, 2131296734, "field 'foreignAttributeLayout'", LinearLayout.class);
    target.foreignAdd = Utils.findRequiredViewAsType(source, 2131296658, "field 'foreignAdd'", EditText.class);
    target.foreignZip = Utils.findRequiredViewAsType(source, 2131296660, "field 'foreignZip'", EditText.class);
    target.foreignCity = Utils.findRequiredViewAsType(source, 2131296659, "field 'foreignCity'", EditText.class);
    target.foreignCountryLayout = Utils.findRequiredViewAsType(source, 2131296737, "field 'foreignCountryLayout'", LinearLayout.class);
    target.foreignCountry = Utils.findRequiredViewAsType(source, 2131296735, "field 'foreignCountry'", TextView.class);
    target.foreignCompanyLayout = Utils.findRequiredViewAsType(source, 2131296736, "field 'foreignCompanyLayout'", LinearLayout.class);
    target.foreignEnterpriseVatLayout = Utils.findRequiredViewAsType(source, 2131296523, "field 'foreignEnterpriseVatLayout'", LinearLayout.class);
    target.foreignEnterpriseVat = Utils.findRequiredViewAsType(source, 2131296654, "field 'foreignEnterpriseVat'", EditText.class);
    target.foreignCompany = Utils.findRequiredViewAsType(source, 2131296661, "field 'foreignCompany'", EditText.class);
    target.foreignVat = Utils.findRequiredViewAsType(source, 2131296655, "field 'foreignVat'", ClearEditText.class);
    target.foreignCheckVat = Utils.findRequiredViewAsType(source, 2131296514, "field 'foreignCheckVat'", ImageView.class);
    // surchargeTaxLayout is also a plain View. Only the switch and its label need a specific type.
    target.surchargeTaxLayout = Utils.findRequiredView(source, 2131297433, "field 'surchargeTaxLayout'");
    target.tvSurcharge = Utils.findRequiredViewAsType(source, 2131297711, "field 'tvSurcharge'", TextView.class);
    target.switchSurchargeTax = Utils.findRequiredViewAsType(source, 2131297450, "field 'switchSurchargeTax'", SwitchCompat.class);
  }

  /**
   * Can run only once. The target is detached before its fields are cleared, so a repeated call
   * throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomerBasicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the fragment holds no views once they are released.
    // This list must stay in step with the constructor.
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
    target.switchSurchargeTax = null;
  }
}
