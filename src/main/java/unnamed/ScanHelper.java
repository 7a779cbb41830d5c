/*
 * Turns a customer lookup response into a display summary. It also makes the found customer the
 * cart's customer and posts an event about it. The static methods forward to a Companion
 * singleton. checkResult returns success and text as a pair. An empty or null list, or a null
 * first entry, yields failure with the no-customer string. The two check methods only test a
 * prefix of the given result.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.StringRes;

import java.text.DecimalFormat;
import java.util.Collection;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.CustomersResponse;
import net.selderix.mcxd.dao.Customer;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import net.selderix.mcxd.bean.Plugin;

public final class ScanHelper {

  public static final Tuple2<Boolean, String> checkResult(Context context,
      CustomersResponse response) {
    return companion.checkResult(context, response);
  }

  public static final boolean checkIsPromotionCoupon(String result) {
    return companion.checkIsPromotionCoupon(result);
  }

  public static final boolean checkIsVip(String result) {
    return companion.checkIsVip(result);
  }

  /**
   * Built through the marker constructor, which only delegates to the private one.
   */
  public static final Companion companion = new Companion(null);

  public static final class Companion {

    public final boolean checkIsPromotionCoupon(String result) {
      return StringsKt.startsWith(result, "", false);
    }

    public final boolean checkIsVip(String result) {
      return StringsKt.startsWith(result, "", false);
    }

    public final Tuple2<Boolean, String> checkResult(Context context,
        CustomersResponse response) {
      Collection<Customer> customers = response.getList();
      if (customers == null || customers.isEmpty()) {
        return new Tuple2<>(false, getKeyText(context, R.string.pos_no_customer));
      }
      // Only the first customer is used; any others are ignored.
      Customer cus = response.getList().get(0);
      if (cus != null) {
        String okStr = cus.getName();
        String point = cus.getCurrent_point();
        // Points are shown only when the string is nonempty and parses as an int above zero.
        if (!point.isEmpty() && Integer.parseInt(cus.getCurrent_point()) > 0) {
          okStr += String.format(
              "" + getKeyText(context, R.string.pos_label_point) + "",
              cus.getCurrent_point());
        }
        // Debt text needs both a nonzero debt and the debt-display setting. Otherwise the
        // debt-is-zero label is appended, even for a nonzero debt when display is off.
        if (Double.compare(cus.getDebt(), 0) != 0
            && DataManager.getInstance().getConfig().showCustomerDebtEnable()) {
          //当前欠款总额 != 0 && 系统配置项 显示顾客欠款总额
          //是否开启会员系统
          boolean isOpenMemberSystem = DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM);
          String debtText;
          if (isOpenMemberSystem && Double.compare(cus.getDebt(), 0) < 0) {
            //是余额 debt < 0 开启才有余额
            debtText = getKeyText(context, R.string.pos_balance);
          } else {
            debtText = getKeyText(context, R.string.pos_debt);
          }
          // Groups thousands and forces two decimals: 1234.5 gives "1,234.50", while 0.5 gives
          // ".50" because the integer part is optional.
          DecimalFormat df = new DecimalFormat("#,###.00");
          // With the member system on, the sign is dropped, so a debt of -20 shows as 20.00 under
          // the balance label. Without it, the signed value shows under the debt label.
          Double money = isOpenMemberSystem ? Math.abs(cus.getDebt()) : cus.getDebt();
          okStr += " " + debtText + " " + df.format(money);
        } else {
          okStr += " " + getKeyText(context, R.string.pos_debt_is_zero);
        }
        // Side effects happen before returning: the cart's customer is replaced and an event
        // carrying the customer is posted.
        CartManager.getInstance().setCustomer(cus);
        //发布选择一个顾客的事件
        EventBus.getInstance().post(new CodeDataHolder(100201, cus));
        return new Tuple2<>(true, okStr);
      } else {
        return new Tuple2<>(false, getKeyText(context, R.string.pos_no_customer));
      }
    }

    public final String getKeyText(Context context, @StringRes int id) {
      return context.getResources().getString(id);
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }

}
