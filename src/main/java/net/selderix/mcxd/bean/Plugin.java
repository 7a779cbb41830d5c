/*
 * Describes one plugin entry, either sent by the server (positive ids in the table below) or made
 * on the device (negative ids, with LOCAL_ID as the id of local entries), and turns its integer
 * flags into booleans where only 1 counts as on. The constructor fills the core fields, while url,
 * images, ordering, position and setting data keep their defaults until a setter runs or Gson
 * fills them from JSON by field name, with the key setting_array mapped onto
 * customerPriceChoiceBean. compareTo sorts plugins by descending id, and localSettingEnable and
 * isWebSettingEnable decide whether a plugin's settings are edited on the device or through its
 * url.
 */
package net.selderix.mcxd.bean;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public final class Plugin implements Comparable<Plugin> {
    /**
     * These positive values are matched against plugins_id, as localSettingEnable does for
     * ID_CHOOSE_SELLER, ID_HIDE_STOCK and BIRTHDAY_REMIND, so a new constant must not reuse a
     * number already in the table.
     */
    public static final int ID_CAMERA = 126;// 拍摄单据
    public static final int ID_TAG = 124;// 标签
    public static final int ID_TRANSPORT_WAY = 101;// 发货方式
    public static final int ID_AUTO_PRINT = 102;// 是否开启自动打印订单
    public static final int ID_CHOOSE_SELLER = 105;// 多销售员
    public static final int ID_HISTORY_PRICE = 106;// 历史价格
    public static final int ID_PACKAGE_RADIO = 109;// 装箱比
    public static final int ID_PRODUCT_MATERIAL = 110;// 新商品资料
    public static final int CLIENT_TRADING_ANALYSIS = 113;//客户交易分析
    public static final int ID_DEBUG_SERVER = 114; //debug 服务器切换
    public static final int ID_ORDER_SEARCH_DAY = 116; //订单搜索
    public static final int ID_HIDE_STOCK = 117; //是否隐藏库存
    public static final int TRANSLATOR_MODE = 118; //订单翻译
    public static final int ID_REMARK = 120; //订单备注
    public static final int ID_PRODUCT_BARCODE = 129;
    public static final int ID_DEFAULT_PACKET = 131; //默认装箱比
    public static final int ID_STOCK_INFO = 132;
    public static final int ID_CUSTOMER_PRICE = 135; //客户价格
    public static final int ID_MORE_SHOP = 140;
    public static final int ID_CREATE_PRODUCT_NAME = 149;
    public static final int ID_CREATE_PRODUCT_MULTI_COLOR = 155;
    public static final int ID_SIZE = 158;
    public static final int ID_IMAGE_SEARCH = 160;
    public static final int ID_CHOOSE_PRINTER = 163;
    public static final int ID_MEMBER_SYSTEM = 165;
    public static final int ID_COMMODITY = 168;
    public static final int ID_HELP_CENTER = 171; //帮助中心
    public static final int ID_FAST_CREATE = 174; //快速新增
    public static final int ID_TAG_PRINTER = 175; // 标签打印切换机器状态
    public static final int RETURN_GOODS_CONTROL = 178;
    public static final int ID_ATTRIBUTE = 179;
    public static final int ID_ORDER_TAG = 182; // 订单标签
    public static final int ID_PRODUCT_SALES = 183; // 商品动销率
    public static final int ID_RETURN_ENABLE = 185;
    public static final int ID_CUSTOMER_SALE = 188; // 客户销售统计
    public static final int ID_PLACE_ORDER_CONTROL = 189;
    public static final int ID_SHOPCART_PREVIEW = 190; // 购物车预览
    public static final int ID_SUPPLY_ENABLE = 191;
    public static final int ID_RETAIL_ENABLE = 192;
    public static final int INITIAL_DEBT = 193;//客户欠款初始化
    public static final int SHARE_TEMPLATE = 196; //分享模版
    public static final int ID_SURCHARGE_TAX = 206;
    public static final int COMMODITY_SPECIFICATIONS = 209; //商品规格
    public static final int ID_SUPPLIER_DECLARATION = 210;
    public static final int EXCHANGE_PURCHASE_ORDER = 177;//换货订单
    public static final int CUSTOMER_ATTACHMENT = 220;//客户附件
    public static final int ORDER_ATTACHMENT = 221;//订单附件
    public static final int INTEGRAL_SYSTEM = 224;// 积分
    public static final int SIZE_RATIO = 223;   //客户号体比
    public static final int ID_STAFF_CLIENT = 152;  //员工专属客户
    public static final int ID_MULTI_CURRENCY = 227;  //多币种
    public static final int ID_INSTABUG_PLUGIN = 212; //bug捕捉
    public static final int ID_POSITION_SETTING = 208;//定位
    public static final int BIRTHDAY_REMIND = 225;//生日提醒
    public static final int DAY_REPORT = 215;//日报
    public static final int ID_GOODS_WEIGHT = 217; // 重量
    public static final int ID_MUTABLE_STOCK = 211;//多仓库
    public static final int PERSONAL_SALE_MAN = 203;//个人销售额
    public static final int FLOW_BELONG_STAFF = 222;//员工从属
    public static final int MEMBERSHIP_INVITATION_CODE = 218;
    public final static int ID_CART_SWITCH_CUSTOMER = -309;
    //以下本地配置
    public static final int LOCAL_ID = -100;
    public static final int ID_PRODUCT_SEARCH_TYPE = -300;//商品搜索模式
    public static final int ID_PRINTER_SETTING = -301;//打印机设置
    public static final int ID_TEXT_FONT_SIZE = -302;//字体设置
    public static final int ID_AUTO_SET_ATTRIBUTE = -303;
    public static final int ID_KEYBOARD_TYPE = -304;//键盘类型
    public static final int ID_PURCHASE_DISCOUNT = -305;//购物车折扣模式
    public static final int ID_LANGUAGE_TYPE = -306;//多语言
    public static final int ID_DEFAULT_TAX_INCLUDED = -307;//默认含税
    public final static int ID_BELOW_PURCHASE = -308;//显示进货
    public final static int ID_SHOW_PRICE_MODE = -310;//显示价格模式
    public final static int ID_PDA_MODE = -311;//扫码枪模式
    public final static int ID_SPLIT_MODE = -312;//拆分模式

    /**
     * With SOURCE retention the compiler discards this annotation, so it can only mark int
     * parameters or fields in source and has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ID {
    }

    // the unique id among the plugins。
    private int id;
    // server plugin id
    private int plugins_id;
    // open status
    private int status;

    // plugin logo url
    private String logo;
    //本地配置图片
    @DrawableRes
    private int localPluginLogo;
    // title
    private String name;

    // whether to display one or not
    private int commande_is_show;
    // 是否使用目标地址
    private int commande_is_setting;

    /**
     * Read only by isWebSettingEnable; the constructor does not set it, so it stays null until
     * setUrl or deserialization fills it.
     */
    private String url;

    /**
     * Set only through the constructor here and returned unchanged by getSettingString.
     */
    private String setting_string;
    //定位排序
    private int position_order;
    //定位
    private int commande_position;
    /**
     * Exposed as a raw int with no boolean conversion, unlike status and commande_is_show.
     */
    private int commande_on_off;
    private String images;

    /**
     * Raw JSON kept unparsed; it may be any JsonElement kind or null.
     */
    private JsonElement setting;
    /**
     * Gson reads the JSON key setting_array into this field; no constructor parameter or setter
     * assigns it.
     */
    @SerializedName(value = "setting_array")
    private CustomerPriceChoiceBean customerPriceChoiceBean;

    /**
     * Leaves url, images, commande_is_setting, the position fields, commande_on_off, setting and
     * customerPriceChoiceBean at their defaults.
     */
    public Plugin(int id, int plugins_id, int status, String logo, int localPluginLogo, int commande_is_show,
                  String name, String setting_string) {
        this.id = id;
        this.plugins_id = plugins_id;
        this.status = status;
        this.logo = logo;
        this.localPluginLogo = localPluginLogo;
        this.commande_is_show = commande_is_show;
        this.name = name;
        this.setting_string = setting_string;
    }

    public CustomerPriceChoiceBean getCustomerPriceChoiceBean() {
        return customerPriceChoiceBean;
    }

    public int getId() {
        return id;
    }

    public int getPluginId() {
        return plugins_id;
    }

    /**
     * True only when status is exactly 1; 0, 2 or a negative value all read as false.
     */
    public boolean getStatus() {
        return status == 1;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    /**
     * Same rule as getStatus, applied to commande_is_show.
     */
    public boolean show() {
        return commande_is_show == 1;
    }

    public int getLocalPluginLogo() {
        return localPluginLogo;
    }

    public String getSettingString() {
        return setting_string;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getPosition_order() {
        return position_order;
    }

    public void setPosition_order(int position_order) {
        this.position_order = position_order;
    }

    public int getCommande_position() {
        return commande_position;
    }

    public void setCommande_position(int commande_position) {
        this.commande_position = commande_position;
    }

    public int getCommande_is_setting() {
        return commande_is_setting;
    }

    public void setCommande_is_setting(int commande_is_setting) {
        this.commande_is_setting = commande_is_setting;
    }

    public int getCommande_on_off() {
        return commande_on_off;
    }

    public void setCommande_on_off(int commande_on_off) {
        this.commande_on_off = commande_on_off;
    }

    public JsonElement getSetting() {
        return setting;
    }

    public void setSetting(JsonElement setting) {
        this.setting = setting;
    }

    @Override
    public int compareTo(@NonNull Plugin o) {
        // Subtracts this id from the other's, giving descending order: comparing 101 with 124
        // returns 23, so the plugin with 124 sorts first.
        return o.getId() - id;
    }

    /**
     * Checks id rather than plugins_id, so a plugin whose plugins_id is -100 but whose id differs
     * does not count as local.
     */
    public boolean isLocalCreatePlugin() {
        return id == LOCAL_ID;
    }

    /**
     * True for local plugins or for the three listed server plugins; the three are matched on
     * plugins_id while the local check uses id.
     */
    public boolean localSettingEnable() {
        return isLocalCreatePlugin() || plugins_id == ID_CHOOSE_SELLER ||
                plugins_id == ID_HIDE_STOCK || plugins_id == BIRTHDAY_REMIND;
    }

    public boolean isWebSettingEnable() {
        // Needs the flag to be exactly 1 and a url that is neither null nor empty;
        // TextUtils.isEmpty covers both cases.
        return commande_is_setting == 1 && !TextUtils.isEmpty(url);
    }

}
