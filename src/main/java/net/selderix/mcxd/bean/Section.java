/*
 * Holds one filter choice for an order list: sectionType says which kind of filter it is, and the
 * select* fields hold the chosen date, order type, shipping, payment, tag, edit status or price
 * level. A static layer turns the app's local order-type codes into server codes with
 * ConvertToReal, and turns each kind of code into a display label. Most labels are fetched by
 * resource id through getKeyText and StringCache; a few come by string key from LanguageManager.
 * Instance name getters feed the stored field into the matching static method, so stored and
 * ad-hoc values follow the same label rules.
 */
package net.selderix.mcxd.bean;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import net.selderix.mcxd.dao.Order;

import unnamed.ConfigHelper;
import unnamed.DataManager;
import unnamed.BuildFlavor;
import unnamed.LanguageManager;
import unnamed.StringCache;
import net.selderix.mcxd.R;

/**
 * 方案说明
 */
public class Section implements Serializable {
    //日期类型
    public static final int DATE_TODAY = 0;
    public static final int DATE_YESTERDAY = 1;
    public static final int DATE_WEEK = 2;
    public static final int DATE_MONTH = 3;
    public static final int DATE_THREE_MONTH = 4;
    public static final int DATE_CUSTOM = 5;
    public static final int ORDER_STATUS_EDIT = 1;
    //未选择条件
    public static final int IGNORED = 0;
    /**
     * Payment, shipping and VIP choices start at 1, so IGNORED (0), declared just above, can stand
     * for no filter without clashing with a real choice. The tag filter also uses id 0 for its
     * unlimited placeholder.
     */
    public static final int PAYMENT_NO = 1;//未付清
    public static final int PAYMRNT_SOME = 2;//付一部分
    public static final int PAYMENT_ALL = 3;//已付清
    public static final int SHIPPING_NO = 1;//未发货
    public static final int SHIPPING_SOME = 2;//发一部分
    public static final int SHIPPING_ALL = 3;//已发货
    public static final int VIP_A = 1;
    public static final int VIP_B = 2;
    public static final int VIP_C = 3;
    public static final int VIP_D = 4;

    /**
     * Meant to hold one of the TYPE_* codes listed by the TYPE annotation; only the constructors
     * set it and there is no setter.
     */
    int sectionType;
    /**
     * Start and end days are kept as plain strings exactly as handed to setSday and setEday;
     * nothing in this class parses or checks them.
     */
    private String sday;
    private String eday;
    int selectDate;//筛选日期
    int selectOrderType;//筛选方案类型
    int selectShippingType;
    /**
     * The three-argument constructor starts this as a placeholder Tag with id 0 and the unlimited
     * label; the one-argument constructor leaves it null.
     */
    private Tag selectTag;
    int selectPaymentType;
    int selectOrderStatusType;
    int selectVip;

    //方案类型
    public static final int TYPE_DATE = 1;
    public static final int TYPE_ORDER_TYPE = 2;
    public static final int TYPE_SHIPPING = 3;
    public static final int TYPE_PAYMENT = 4;
    public static final int TYPE_TAG = 5;
    public static final int TYPE_ORDER_STATUS = 6;
    public static final int TYPE_VIP = 7;


    //本地的订单类型和服务器的类型不统一，用 ConvertToReal 转换成真实的订单类型
    public static final int TYPE_FAKE_DEFAULT = 0;
    public static final int TYPE_FAKE_RETURN = 1;
    public static final int TYPE_FAKE_PURCHASE = 2;
    public static final int TYPE_FAKE_EXPENSE = 3;
    public static final int TYPE_FAKE_TRANSFER = 4;
    public static final int TYPE_FAKE_ADVANCE = 5;
/**
 * Value 311 sits apart from the 0-14 run; ConvertToReal maps it to real type 21 and
 * getOrderTypeName gives it a branch of its own.
 */
@Deprecated
    public static final int TYPE_FAKE_WHOLESALE = 311;

    public static final int TYPE_FAKE_INVENTORY = 6;
    public static final int TYPE_FAKE_FACTORY = 7;
    public static final int TYPE_FAKE_RETAIL = 8;
    public static final int TYPE_FAKE_SALE = 9;
    public static final int TYPE_FAKE_SUPPLY = 10;
    public static final int TYPE_FAKE_CASH = 11;
    public static final int TYPE_FAKE_PRE_SALE = 12;
    public static final int TYPE_FAKE_SALE_BHB = 13;
    public static final int TYPE_FAKE_SALE_PRE_BHB = 14;
    /**
     * Source-retention IntDef: only lint sees it, so values outside the set still compile and
     * nothing is checked at run time.
     */
    @IntDef({
            DATE_TODAY, DATE_YESTERDAY, DATE_WEEK, DATE_MONTH, DATE_THREE_MONTH, DATE_CUSTOM
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DATE {
    }

    @IntDef({
            TYPE_DATE,
            TYPE_ORDER_TYPE,
            TYPE_SHIPPING,
            TYPE_PAYMENT,
            TYPE_TAG,
            TYPE_ORDER_STATUS,
            TYPE_VIP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * @param selectDate      选择日期
     * @param sectionType     方案类型
     * @param selectOrderType 选择的订单类型
     */
    public Section(int selectDate, int sectionType, int selectOrderType) {
        this.selectDate = selectDate;
        this.sectionType = sectionType;
        this.selectOrderType = selectOrderType;
        selectShippingType = IGNORED;//未选
        selectPaymentType = IGNORED;
        selectVip = IGNORED;
        // The placeholder uses IGNORED (0) as its id, the same id setTagById falls back to when a
        // lookup fails. The label text is fetched once here and stored inside the Tag.
        selectTag = new Tag(IGNORED, getKeyText(R.string.tag_unlimited));//未选，不限
        selectOrderStatusType = IGNORED;
    }

    /**
     * Leaves selectDate, selectOrderType and the other int filters at Java's default 0
     * (DATE_TODAY, TYPE_FAKE_DEFAULT, IGNORED) and selectTag null, so getSelectTag can return null
     * for sections built this way.
     */
    public Section(int sectionType) {
        this.sectionType = sectionType;
    }

    //服务器和本地的订单类型不一样，手机的类型 转 真实的订单类型
    public static int ConvertToReal(int fakeType) {
        // Pairs of fake types share a real code: TYPE_FAKE_ADVANCE (5) and TYPE_FAKE_PRE_SALE (12)
        // both give 6, and TYPE_FAKE_SALE (9) and TYPE_FAKE_DEFAULT (0) both give 1. Any value not
        // listed also ends at 1, e.g. 99 gives 1. The results are the codes getSimpleOrderTypeName
        // switches on.
        switch (fakeType) {
            case Section.TYPE_FAKE_RETURN://退货单
                return 3;
            case Section.TYPE_FAKE_PURCHASE://采购单
                return 2;
            case Section.TYPE_FAKE_EXPENSE://支出单
                return 5;
            case Section.TYPE_FAKE_TRANSFER://转账
                return 7;
            case Section.TYPE_FAKE_ADVANCE://预售单
            case Section.TYPE_FAKE_PRE_SALE://预售单
                return 6;
            case Section.TYPE_FAKE_INVENTORY://盘点单
                return 8;
            case Section.TYPE_FAKE_FACTORY://生产单
                return 4;
            case Section.TYPE_FAKE_RETAIL://零售单
                return 20;
            case Section.TYPE_FAKE_SALE://销售单
            case Section.TYPE_FAKE_DEFAULT://全部
                return 1;
            case Section.TYPE_FAKE_CASH://收银单
                return 9;
            // TYPE_FAKE_SUPPLY (10) becomes 23, whose label getSimpleOrderTypeName picks by build
            // flavor.
            case Section.TYPE_FAKE_SUPPLY:
                return 23;
            case TYPE_FAKE_SALE_BHB:
                return 24;
            case TYPE_FAKE_SALE_PRE_BHB:
                return 25;
            case Section.TYPE_FAKE_WHOLESALE://销售批发单
                return 21;
        }
        return 1;
    }

    /**
     * Labels a real order type; fakeType only matters for real types 1 and 6, where it separates
     * variants that ConvertToReal merged. Example: fake 12 converts to 6, and
     * getSimpleOrderTypeName(6, 12) gives the short pre-sale label, while (6, 5) gives the advance
     * label. An unknown real type gets the unknown-type label, not an empty string.
     */
    public static String getSimpleOrderTypeName(int orderType, int fakeType) {
        switch (orderType) {
            case 1:
                // With the retail plugin on, only fakeType TYPE_FAKE_DEFAULT gets the default-sale
                // label; any other fake type, and any call made without the plugin, gets the plain
                // sale label.
                if (DataManager.getInstance().isPluginActive(Plugin.ID_RETAIL_ENABLE)) {
                    if (fakeType == TYPE_FAKE_DEFAULT) {
                        return getKeyText(R.string.order_type_sale_default);
                    }
                    return getKeyText(R.string.order_type_sale);
                }
                return getKeyText(R.string.order_type_sale);
            case 2:
                return getKeyText(R.string.order_type_purchase);
            case 3:
                return getKeyText(R.string.order_type_return);
            case 4:
                return getKeyText(R.string.order_type_factory);
            case 5:
                return getKeyText(R.string.order_type_expense);
            case 6:
                if (fakeType == TYPE_FAKE_PRE_SALE) {
                    return getKeyText(R.string.order_type_pre_sale_short);
                }
                return getKeyText(R.string.order_type_advance);
            case 7:
                return getKeyText(R.string.order_type_transfer);
            case 8:
                return getKeyText(R.string.order_type_inventory);
            case 9:
                return getKeyText(R.string.order_type_cash);
            case 20:
                return getKeyText(R.string.order_type_retail);
            // Real type 21, which comes from TYPE_FAKE_WHOLESALE, shares the plain sale label with
            // type 1.
            case 21:
                return getKeyText(R.string.order_type_sale);
            case 23:
                // The label for real type 23 depends on BuildFlavor.isForeign() at call time, not
                // on when the section was built.
                if (BuildFlavor.isForeign()) {
                    return getKeyText(R.string.order_type_supply_foreign);
                }
                return getKeyText(R.string.order_type_supply);
            // Types 24 and 25 are read by string key from LanguageManager rather than by resource
            // id through StringCache.
            case 24:
                return LanguageManager.getString("Order_sale_and_BHBShort");
            case 25:
                return LanguageManager.getString("Order_PreSale_and_BHBShort");
            default:
                return getKeyText(R.string.order_type_unknown);
        }
    }

    /**
     * Full date label. Any value outside DATE_TODAY..DATE_CUSTOM (0-5) yields an empty string
     * instead of a fallback label.
     */
    public static String getDateTypeName(int vary) {
        switch (vary) {
            case DATE_TODAY:
                return getKeyText(R.string.date_today_full);
            case DATE_YESTERDAY:
                return getKeyText(R.string.date_yesterday_full);
            case DATE_WEEK:
                return getKeyText(R.string.date_week_full);
            case DATE_MONTH:
                return getKeyText(R.string.date_month_full);
            case DATE_THREE_MONTH:
                return getKeyText(R.string.date_three_months_full);
            case DATE_CUSTOM:
                return getKeyText(R.string.date_custom_full);
        }
        return "";
    }

    /**
     * Every resource-id label in this class passes through here, so all of them come from the
     * StringCache singleton.
     */
    private static String getKeyText(@StringRes int key) {
        return StringCache.getInstance().getString(key);
    }

    /**
     * Short counterpart of getDateTypeName, with the same 0-5 cases and the same empty string for
     * anything else.
     */
    public static String getSimpleDateTypeName(int vary) {
        switch (vary) {
            case DATE_TODAY:
                return getKeyText(R.string.date_today);
            case DATE_YESTERDAY:
                return getKeyText(R.string.date_yesterday);
            case DATE_WEEK:
                return getKeyText(R.string.date_week);
            case DATE_MONTH:
                return getKeyText(R.string.date_month);
            case DATE_THREE_MONTH:
                return getKeyText(R.string.date_three_months);
            case DATE_CUSTOM:
                return getKeyText(R.string.date_custom);
        }
        return "";
    }

    /**
     * VIP_A..VIP_D (1-4) become a letter plus any configured price alias; e.g. VIP_C with alias X
     * gives C(X), and with no alias just C. IGNORED and every other value get the all_some format
     * filled with the client_vip string.
     */
    public static String getVipName(int vip) {
        String returnStr;
        switch (vip) {
            case VIP_A:
                returnStr = appendVipName("price_1");
                break;
            case VIP_B:
                returnStr = appendVipName("price_2");
                break;
            case VIP_C:
                returnStr = appendVipName("price_3");
                break;
            case VIP_D:
                returnStr = appendVipName("price_4");
                break;
            default:
                returnStr = String.format(LanguageManager.getString("all_some"),
                    LanguageManager.getString("client_vip"));
        }
        return returnStr;
    }

    /**
     * The key picks both the letter and the alias looked up in ConfigHelper; TextUtils.isEmpty
     * treats a null alias and an empty one alike as absent. Keys other than price_1..price_4 give
     * an empty name, but getVipName only passes those four.
     */
    private static String appendVipName(String key) {
        String alias = ConfigHelper.getPriceAlias(key);
        boolean isEmpty = TextUtils.isEmpty(alias);
        String name;
        switch (key) {
            case "price_1":
                name = isEmpty ? "A" : String.format("A(%s)", alias);
                break;
            case "price_2":
                name = isEmpty ? "B" : String.format("B(%s)", alias);
                break;
            case "price_3":
                name = isEmpty ? "C" : String.format("C(%s)", alias);
                break;
            case "price_4":
                name = isEmpty ? "D" : String.format("D(%s)", alias);
                break;
            default:
                name = "";
        }
        return name;
    }

    /**
     * Long label for the selected fake order type. Most types go through ConvertToReal and
     * Order.getTypeName. The two advance/pre-sale types use their own resource strings, because
     * both convert to 6 and Order.getTypeName could not tell them apart.
     */
    public String getOrderTypeName() {
        String returnString = "";
        switch (selectOrderType) {
            case Section.TYPE_FAKE_ADVANCE://预售单
                returnString = getKeyText(R.string.order_type_advance_full);
                break;
            case Section.TYPE_FAKE_PRE_SALE://预售单
                returnString = getKeyText(R.string.order_type_pre_sale);
                break;
            case Section.TYPE_FAKE_DEFAULT:
                // With the retail plugin on, the default choice names real types 20 and 1 joined
                // by a plus sign; without it, ConvertToReal(0) gives 1 and only that name is
                // shown.
                if (DataManager.getInstance().isPluginActive(Plugin.ID_RETAIL_ENABLE)) {
                    String typeVary = Order.getTypeName(20);
                    returnString = typeVary + "+" + Order.getTypeName(1);
                } else {
                    int orderType = ConvertToReal(selectOrderType);
                    returnString = Order.getTypeName(orderType);
                }
                break;
            case TYPE_FAKE_WHOLESALE:
                // With the plugin, wholesale returns the real type 1 name at once; without it,
                // ConvertToReal(311) gives 21.
                if (DataManager.getInstance().isPluginActive(Plugin.ID_RETAIL_ENABLE)) {
                    return Order.getTypeName(1);
                } else {
                    int orderType = ConvertToReal(selectOrderType);
                    returnString = Order.getTypeName(orderType);
                }
                break;
            default:
                int orderType = ConvertToReal(selectOrderType);
                returnString = Order.getTypeName(orderType);
                break;
        }
        return returnString;
    }

    public void setSday(String sday) {
        this.sday = sday;
    }

    public void setEday(String eday) {
        this.eday = eday;
    }

    public String getSday() {
        return sday;
    }

    public String getEday() {
        return eday;
    }

    /**
     * The instance name getters pass the stored selection to the static label methods, so each
     * label rule is written once.
     */
    public String getShippingTypeName() {
        return getShippingStatusName(selectShippingType);
    }

    public String getVipTypeName() {
        return getVipName(selectVip);
    }

    public String getPaymentTypeName() {
        return getPaymentTypeName(selectPaymentType);
    }

    /**
     * Full payment label. IGNORED and any unknown value get the payment-status-all label, whereas
     * getSimplePaymentTypeName returns an empty string for them. The shipping labels below follow
     * the same full/simple split.
     */
    public static String getPaymentTypeName(int type) {
        switch (type) {
            case PAYMENT_NO:
                return getKeyText(R.string.payment_none_full);
            case PAYMRNT_SOME:
                return getKeyText(R.string.payment_some_full);
            case PAYMENT_ALL:
                return getKeyText(R.string.payment_all_full);
        }
        return getKeyText(R.string.payment_status_all);
    }

    public static String getSimplePaymentTypeName(int type) {
        switch (type) {
            case PAYMENT_NO:
                return getKeyText(R.string.unpaid);
            case PAYMRNT_SOME:
                return getKeyText(R.string.payment_some);
            case PAYMENT_ALL:
                return getKeyText(R.string.payment_all);
        }
        return "";
    }

    public static String getShippingStatusName(int shipping) {
        switch (shipping) {
            case SHIPPING_NO:
                return getKeyText(R.string.shipping_none_full);
            case SHIPPING_SOME:
                return getKeyText(R.string.shipping_some_full);
            case SHIPPING_ALL:
                return getKeyText(R.string.shipping_all_full);
        }
        return getKeyText(R.string.shipping_status_all);
    }

    public static String getSimpleShippingStatusName(int shipping) {
        switch (shipping) {
            case SHIPPING_NO:
                return getKeyText(R.string.shipping_none);
            case SHIPPING_SOME:
                return getKeyText(R.string.shipping_some);
            case SHIPPING_ALL:
                return getKeyText(R.string.shipping_all);
        }
        return "";
    }

    /**
     * Looks the id up in DataManager's tag list and keeps the first match. If nothing matches,
     * including when the list is empty, it stores a fresh placeholder Tag with id 0 and the
     * unlimited label, so this path never leaves selectTag null.
     */
    public void setTagById(int tagId) {
        Tag selectTag = null;
        List<Tag> tagList = DataManager.getInstance().getTags();
        if (tagList.size() > 0) {
            for (Tag tag : tagList) {
                if (tag.id == tagId) {
                    selectTag = tag;
                    break;
                }
            }
        }
        if (selectTag != null) {
            this.selectTag = selectTag;
        } else {
            this.selectTag = new Tag(0, getKeyText(R.string.tag_unlimited));
        }
    }

    /**
     * Stores the tag as given, null included, without the lookup that setTagById does.
     */
    public void setSelectTag(Tag tag) {
        selectTag = tag;
    }

    public int getSelectPaymentType() {
        return selectPaymentType;
    }

    public void setSelectPaymentType(int paymentType) {
        selectPaymentType = paymentType;
    }

    public Tag getSelectTag() {
        return selectTag;
    }

    public String getOrderStatusTypeName() {
        return getOrderStatusTypeName(selectOrderStatusType);
    }

    /**
     * Only ORDER_STATUS_EDIT (1) has its own label; every other value, IGNORED included, gets the
     * order-status-all label. The simple form below returns an empty string instead.
     */
    public static String getOrderStatusTypeName(int selectOrderStatusType) {
        if (selectOrderStatusType == ORDER_STATUS_EDIT) {
            return getKeyText(R.string.order_status_edited_full);
        }
        return getKeyText(R.string.order_status_all);
    }

    public static String getSimpleOrderStatusTypeName(int selectOrderStatusType) {
        if (selectOrderStatusType == ORDER_STATUS_EDIT) {
            return getKeyText(R.string.order_status_edited);
        }
        return "";
    }

    public int getSelectOrderStatusType() {
        return selectOrderStatusType;
    }

    public void setSelectOrderStatusType(int selectOrderStatusType) {
        this.selectOrderStatusType = selectOrderStatusType;
    }

    public int getSelectShippingType() {
        return selectShippingType;
    }

    public void setSelectShippingType(int selectShippingType) {
        this.selectShippingType = selectShippingType;
    }

    public int getSelectVip() {
        return selectVip;
    }

    public void setSelectVip(int selectVip) {
        this.selectVip = selectVip;
    }


    public int getSectionType() {
        return sectionType;
    }

    public int getSelectDate() {
        return selectDate;
    }

    public int getSelectOrderType() {
        return selectOrderType;
    }

    /**
     * Changing the date choice leaves sday and eday as they were last set.
     */
    public void setSelectDate(int selectDate) {
        this.selectDate = selectDate;
    }

    /**
     * Takes a fake type; getOrderTypeName converts it on every call, so there is no cached name to
     * reset.
     */
    public void setSelectOrderType(int selectOrderType) {
        this.selectOrderType = selectOrderType;
    }

    public String getDateName() {
        return getDateTypeName(selectDate);
    }

    /**
     * These IntDefs list only the real choices; IGNORED is not in any of them.
     */
    @IntDef({SHIPPING_NO, SHIPPING_SOME, SHIPPING_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SHIPPING {
    }

    @IntDef({PAYMENT_NO, PAYMRNT_SOME, PAYMENT_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PAYMENT {
    }

    @IntDef({VIP_A, VIP_B, VIP_C, VIP_D})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VIP {
    }

    @IntDef({ORDER_STATUS_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ORDER_STATUS {
    }

    /**
     * Lists ten of the fake types; TYPE_FAKE_DEFAULT, TYPE_FAKE_SUPPLY, TYPE_FAKE_PRE_SALE, the
     * two BHB types and TYPE_FAKE_WHOLESALE are outside it, though ConvertToReal handles all of
     * them.
     */
    @IntDef({TYPE_FAKE_RETURN, TYPE_FAKE_PURCHASE, TYPE_FAKE_EXPENSE, TYPE_FAKE_TRANSFER, TYPE_FAKE_INVENTORY,
        TYPE_FAKE_ADVANCE, TYPE_FAKE_FACTORY, TYPE_FAKE_RETAIL, TYPE_FAKE_SALE, TYPE_FAKE_CASH
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FAKE_ORDER_TYPE {
    }
}
