/*
 * Holds one account's session settings (identity, shop, warehouse, staff, permission flags, option
 * tables and lists) and turns raw flag values into booleans and defaults for the rest of the app.
 * Most permission flags are strings that count as on only when they are exactly "1". A few are
 * ints compared with 1, and view_purchase_price is tested against "0" instead. Numeric options
 * live in attribute_config and are looked up by key through getAttributeConfig, with a fixed
 * fallback in each getter when the key or its desc is missing. getWebUrl re-serializes the loose
 * web_url object to read nested URLs, and getPluginMap appends client-side menu entries to
 * plugins_info before building a map keyed by plugin id.
 */
package net.selderix.mcxd.bean;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.App;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LanguageManager;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.BuildFlavor;
import unnamed.StringCache;
import unnamed.JsonHelper;
import net.selderix.mcxd.R;

public final class StartupInfo {

    /**
     * String flags are tested as OPEN.equals(field), so null, empty, or any value other than "1"
     * (such as "2" or "true") reads as disabled; CLOSE is read only by hidePriceInEnable.
     */
    private final static String OPEN = "1";
    private final static String CLOSE = "0";

    private long id;
    private int type;
    private String type_name;
    private String role;
    private long commission_id;
    private String role_name;
    private String currency_symbol;
    private double vat;
    private long shop_id;
    private String shop_name;
    private String company_account;
    /**
     * Boxed, so an absent warehouse stays null, unlike the primitive ids around it, which read as
     * 0 when absent.
     */
    private Long warehouse_id;
    private String warehouse_name;
    private long staff_id;
    private String staff_name;
    private String company_name;
    private String ecs_ip;
    private String pic_domain;

    private String username;
    private String account;
    @Expose(serialize = false)
    private List<String> allow_shop;

    private int signin_remind;

    private String point_charge;
    /**
     * 1 手动折扣   ， 该字段废弃 0
     */
    private int manual_pay;

    /**
     * 手动改价格权限  0-无权限，1-有权限
     */
    private Integer price_modify;

    private int circle_days;
    private int working_days;
    private int last_days;
    private int invite_add_days;

    private int invited_add_days;
    private int invite_sum;

    private String invite_name;
    private int each_add_days;

    private int color_num;

    private String print_type;

    private String production_host;

    private String develop_host;

    private boolean is_more_shop_goods;

    private boolean is_more_shop_client;

    // manage_collocation 管理货品的权限 如果为1的话 （0:自己无权限 ， 1 有权限）
    private int manage_collocation;

    private int show_customer;

    private String other_shop_order;

    private String add_color;

    private int allow_stock_distribution;

    private String edit_doc;

    private int edit_doc_sale;

    /**
     * Left as an untyped Object; getWebUrl reads it only through a JSON round trip.
     */
    private Object web_url;

    private String view_stock;

    private String view_sell_price;

    private String add_supplier;

    private String add_sale_order;

    private String add_purchase_order;

    private String view_purchase_price;

    private String add_retail_order;

    private String add_presell_order;

    private String add_prebuy_order;

    private String inventory;

    private String add_transfer_order;

    private String show_customer_debt;
    private String add_expenditure_order;
    private String edit_goods_img;
    private String hide_salesdoc_stock;
    private String allow_print_tag;
    /**
     * Kept as a raw JsonElement and handed out unchanged, so its shape is for the caller to
     * interpret.
     */
    private JsonElement grayscale;
    private String allow_add_goods;

    private String allow_client_cashier;
    private String allow_client_cashier_erasing;
    private String allow_doc_cashier;
    private String allow_doc_cashier_erasing;

    /**
     * Returned as raw text with no parsing or default.
     */
    private String view_doc_days;

    private String user_data_save;

    /**
     * 整数
     * 购物车同步时间
     */

    private int shopping_cart_sync_time;

    private int show_staff_center;

    private int report_entrance_position;


    private int allow_doc_return;

    private int bean_mall_open;

    private String show_doc_summary;

    private String shipping;

    /**
     * 是否允许 录入手工单据
     * 1:是，0：否
     */
    private int allow_manual_pay_doc;

    public boolean addColorEnable() {
        return OPEN.equals(add_color);
    }

    public boolean addSupplierEnable() {
        return OPEN.equals(add_supplier);
    }
    public boolean shippingEnable() {
        return OPEN.equals(shipping);
    }

    public boolean docSummaryEnable() {
        return OPEN.equals(show_doc_summary);
    }
    public boolean otherShopOrderEnable() {
        return OPEN.equals(other_shop_order);
    }
    /**
     * This flag is an int, so unlike the string flags it is compared with 1; 0 or any other number
     * means off.
     */
    public boolean allowStockDistribution() {
        return allow_stock_distribution == 1;
    }


    public boolean editDocEnable() {
        return OPEN.equals(edit_doc);
    }

    public boolean viewStockEnable() {
        return OPEN.equals(view_stock);
    }

    public boolean viewSalePriceEnable() {
        return OPEN.equals(view_sell_price);
    }

    public boolean showCustomerDebtEnable() {
        return OPEN.equals(show_customer_debt);

    }

    public boolean editGoodsImgEnable() {
        return OPEN.equals(edit_goods_img);
    }
    public boolean isAddSaleOrderEnable() {
        return OPEN.equals(add_sale_order);
    }
    public boolean isAddPurchaseOrderEnable() {
        return OPEN.equals(add_purchase_order);
    }
    /**
     * Inverted test: true only when view_purchase_price is exactly "0", so a null value leaves
     * this false.
     */
    public boolean hidePriceInEnable() {
        return CLOSE.equals(view_purchase_price);
    }
    public boolean isAddRetailOrderEnable() {
        return OPEN.equals(add_retail_order);
    }
    public boolean isAddPreSellOrderEnable() {
        return OPEN.equals(add_presell_order);
    }
    public boolean isAddPreBuyOrderEnable() {
        return OPEN.equals(add_prebuy_order);
    }
    /**
     * Unlike the other string flags, any positive integer enables this. "1" or "3" give true,
     * while "0", "-1", null, "" or a non-number such as "yes" give false, the last because the
     * parse exception is caught.
     */
    public boolean inventoryEnable() {
        if (TextUtils.isEmpty(inventory)) {
            return false;
        } else {
            try {
                return 0 < Integer.parseInt(inventory);
            } catch (Exception e) {
                return false;
            }
        }
    }
    public boolean isAddTransferOrderEnable() {
        return OPEN.equals(add_transfer_order);
    }
    public boolean getAddExpenditureOrderEnable() {
        return OPEN.equals(add_expenditure_order);
    }
    public boolean getAddPrintTagEnable() {
        return OPEN.equals(allow_print_tag);
    }


    public JsonElement getGrayscale() {
        return grayscale;
    }

    public boolean isAllow_add_goods() {
        return OPEN.equals(allow_add_goods);
    }

    public String getRole_name() {
        return role_name;
    }

    public boolean hideSalesdocStock() {
        return OPEN.equals(hide_salesdoc_stock);
    }

    /**
     * Reads the same field with the same test as editGoodsImgEnable, so the two always agree.
     */
    public boolean getEdit_goods_img() {
        return OPEN.equals(edit_goods_img);
    }

    public String getView_doc_days() {
        return view_doc_days;
    }

    @SerializedName(value = "auth_qrcode_url")
    private String authQRCodeUrl;

    @SerializedName(value = "add_customer_address")
    private int addCustomerAddress;

    public int getAddCustomerAddress() {
        return addCustomerAddress;
    }

    public void setAddCustomerAddress(int addCustomerAddress) {
        this.addCustomerAddress = addCustomerAddress;
    }

    public String getAuthQRCodeUrl() {
        return authQRCodeUrl;
    }

    public int getAllow_manual_pay_doc() {
        return allow_manual_pay_doc;
    }

    private Map<Long,List<Long>> goodsGroupId_shopIds_map;

    /**
     * Returns the stored map itself, which is null when the key was absent.
     */
    public Map<Long, List<Long>> getGoodsGroupIdShopIds() {
        return goodsGroupId_shopIds_map;
    }

    public List<PriceAlias> getPriceAlias() {
        return price_alias;
    }

    private List<PriceAlias> price_alias;

    /**
     * Option table keyed by option name; every option getter below reads it through
     * getAttributeConfig.
     */
    private Map<String, ConfigOption> attribute_config;

    /**
     * Returns null when the table is null, empty, or has no entry for the key, so each caller must
     * null-check both the option and its desc before reading the value.
     */
    public ConfigOption getAttributeConfig(String key) {
        if (attribute_config != null && attribute_config.size() > 0)
            return attribute_config.get(key);
        return null;
    }

    // 商品管理中调用flutter上传图片
    public boolean getUploadImgByFlutter() {
        // A missing option or desc reads as false here, and only a value of exactly 1 turns it on.
        ConfigOption configOption = getAttributeConfig("upload_hd_image");
        return configOption != null && configOption.getDesc() != null && configOption.getDesc().getValue() == 1;
    }

    // 编辑单据中身份证搜索 (vip系统收银接口) 0-关闭 1-打开
    public int getVipSystemEditDoc() {
        ConfigOption configOption = getAttributeConfig("vip_system_edit_doc");
        // Unlike the precision getters, this defaults to 1, so a missing vip_system_edit_doc
        // option counts as open; any stored value, not just 0 or 1, is passed through as is.
        return configOption != null && configOption.getDesc() != null ? configOption.getDesc().getValue() : 1;
    }


    /**
     * Each precision, unit and share getter from here on returns the stored desc value unchanged
     * and falls back to its own default when the option or its desc is missing. The defaults are 0
     * for quantity, 2 for goods price, 5 for discounted price, 2 for sku sub-price, 3 for default
     * unit and 2 for share type. For example, a table without goods_price_precision yields 2,
     * while one storing 4 yields 4.
     */
    public int getGoodsQuantityPrecision() {
        ConfigOption configOption = getAttributeConfig("goods_quantity_precision");
        return configOption != null && configOption.getDesc() != null ? configOption.getDesc().getValue() : 0;
    }

    public int getGoodsPricePrecision() {
        ConfigOption configOption = getAttributeConfig("goods_price_precision");
        return configOption != null && configOption.getDesc() != null ? configOption.getDesc().getValue() : 2;
    }

    public int getDiscountPricePrecision() {
        ConfigOption configOption = getAttributeConfig("sku_after_discount_price_precision");
        return configOption != null && configOption.getDesc() != null ? configOption.getDesc().getValue() : 5;
    }

    public int getSkuSubPricePrecision() {
        ConfigOption configOption = getAttributeConfig("sku_sub_price_precision");
        return configOption != null && configOption.getDesc() != null ? configOption.getDesc().getValue() : 2;
    }

    public int getGoodsDefaultUnit() {
        ConfigOption configOption = getAttributeConfig("goods_default_unit");
        return configOption != null && configOption.getDesc() != null ? configOption.getDesc().getValue() : 3;
    }

    public int getShareType() {
        ConfigOption configOption = getAttributeConfig("share_doc_type");
        return configOption != null && configOption.getDesc() != null ? configOption.getDesc().getValue() : 2;
    }

    /**
     * These boolean options default to true when the option or its desc is missing; otherwise they
     * are true only for value 1, so a stored 0 or 2 gives false. This is the reverse of
     * getUploadImgByFlutter, which defaults to false.
     */
    public boolean getTransferOrderSalePriceWithDiscount() {
        ConfigOption configOption = getAttributeConfig("transfer_sale_switch");
        if (configOption == null || configOption.getDesc() == null) return true;
        return 1 == configOption.getDesc().getValue();
    }

    public boolean getCustomizedBatchAttributeClientSupplier() {
        ConfigOption configOption = getAttributeConfig("customized_batch_attribute_clientSupplier");
        if (configOption == null || configOption.getDesc() == null) return true;
        return 1 == configOption.getDesc().getValue();
    }

    public boolean getCustomizedBatchAttributeProduct() {
        ConfigOption configOption = getAttributeConfig("customized_batch_attribute_product");
        if (configOption == null || configOption.getDesc() == null) return true;
        return 1 == configOption.getDesc().getValue();
    }

    public boolean isAllowDefaultCustomerSaleOrder() {
        ConfigOption configOption = getAttributeConfig("allow_tmp_client_order");
        if (configOption == null || configOption.getDesc() == null) return true;
        return 1 == configOption.getDesc().getValue();
    }

    public boolean isAllowDefaultCustomerDebt() {
        ConfigOption configOption = getAttributeConfig("allow_tmp_client_debt");
        if (configOption == null || configOption.getDesc() == null) return true;
        return 1 == configOption.getDesc().getValue();
    }

    /**
     * 0: 不可编辑单据
     * 1: 可编辑单据
     */
    public boolean isEditDocSaleEnable() {
        // edit_doc_sale is an int, so only 1 enables editing; any other number disables it.
        return edit_doc_sale == 1;
    }


    public boolean isAllow_client_cashier() {
        return OPEN.equals(allow_client_cashier);
    }

    public boolean isAllow_client_cashier_erasing() {
        return OPEN.equals(allow_client_cashier_erasing);
    }

    public boolean isAllow_doc_cashier() {
        return OPEN.equals(allow_doc_cashier);
    }

    public boolean isAllow_doc_cashier_erasing() {
        return OPEN.equals(allow_doc_cashier_erasing);
    }

    public String getUser_data_save() {
        return user_data_save;
    }

    public int getShopping_cart_sync_time() {
        return shopping_cart_sync_time;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return type_name;
    }

    public String getCurrencySymbol() {
        return currency_symbol;
    }

    public double getVat() {
        return vat;
    }

    /**
     * Package-private, so only classes in this package can read the account.
     */
    String getAccount() {
        return account;
    }

    private String getUsername() {
        return username;
    }

    public String getCompanyName() {
        return company_name;
    }

    public boolean needRemindSignin() {
        return signin_remind == 1;
    }

    public String getEcsIp() {
        return ecs_ip;
    }

    public long getStaffId() {
        return staff_id;
    }

    public String getStaffName() {
        return staff_name;
    }

    public long getShopId() {
        return shop_id;
    }

    private boolean canManageCollocation() {
        return manage_collocation == 1;
    }

    /**
     * True only for an id above 0; the primitive default of 0 when the key is absent gives false.
     */
    public boolean hasCommission() {
        return commission_id > 0L;
    }

    public String getShopName() {
        return shop_name;
    }

    public String getCompany_account() {
        return company_account;
    }

    public Long getWarehouseId() {
        return warehouse_id;
    }

    public String getWarehouseName() {
        return warehouse_name;
    }

    public String getPicDomain() {
        return pic_domain;
    }

    public String getPointCharge() {
        return point_charge;
    }

    @Deprecated
    public int getManual_pay() {
        return manual_pay;
    }

    /**
     * Boxed, so it is null when the key is absent; callers must check for null before unboxing.
     */
    public Integer getPriceModify() {
        return price_modify;
    }


    private int getColorNum() {
        return color_num;
    }

    private String getPrintType() {
        return print_type;
    }

    private String getProductionHost() {
        return production_host;
    }

    private String getDevelopHost() {
        return develop_host;
    }

    private boolean isIsMoreShopGoods() {
        return is_more_shop_goods;
    }

    public boolean isIsMoreShopClient() {
        return is_more_shop_client;
    }

    public int getShow_staff_center() {
        return show_staff_center;
    }

    /**
     * True only when report_entrance_position is 1; every other position value gives false.
     */
    public boolean getShow_report_entrance() {
        return 1 == report_entrance_position;
    }

    public boolean isAllowDocReturn() {
        return allow_doc_return == 1;
    }

    public boolean isBeanMallOpen() {
        return bean_mall_open == 1;
    }

    private int getLastDays() {
        return last_days;
    }

    private int getCircleDays() {
        return circle_days;
    }

    public int getWorkingDays() {
        return working_days;
    }

    private String getInviteName() {
        return invite_name;
    }

    private int getInvitedAddDays() {
        return invited_add_days;
    }

    private int getInviteSum() {
        return invite_sum;
    }

    private int getInviteAddDays() {
        return invite_add_days;
    }

    private int getEachAddDays() {
        return each_add_days;
    }

    private List<String> getAllow_shop() {
        return allow_shop;
    }

    public int getShow_customer() {
        return show_customer;
    }


    public void setShow_customer(int show_customer) {
        this.show_customer = show_customer;
    }

    /**
     * These list getters return the stored lists directly, which may be null, unlike
     * getPaymentList and getStaffList.
     */
    public List<Shop> getShopList() {
        return shop_list;
    }

    public List<Warehouse> getWarehouseList() {
        return warehouse_list;
    }

    public List<Category> getCategoryList() {
        return category;
    }

    public List<CustomCategory> getCustomCategory() {
        return goods_box;
    }


    public String getInventoryDetailUrl() {
        return getWebUrl("inventory_detail");
    }

    public String getBeanMallUrl() {
        return getWebUrl("bean_mall");
    }

    public String getInventoryPreviewUrl() {
        return getWebUrl("inventory_preview");
    }

    public String getDailyReportUrl() {
        return getWebUrl("daily_report");
    }

    /**
     * web_url is held as an untyped Object, so it is serialized back to JSON text with JsonHelper
     * and reparsed with org.json to walk it. For example, for the key "daily_report", the text
     * {"daily_report":{"url":"u"}} yields "u". A missing key, a non-object entry or a missing
     * "url" makes org.json throw JSONException, which is caught and printed, so the method returns
     * null. Empty text also gives null.
     */
    private String getWebUrl(String key) {
        String webUrl = JsonHelper.getInstance().toJson(web_url);
        if (!TextUtils.isEmpty(webUrl)) {
            try {
                JSONObject jsonObject = new JSONObject(webUrl);
                JSONObject entryUrl = jsonObject.getJSONObject(key);
                if (entryUrl != null) {
                    return entryUrl.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setWeb_url(Object web_url) {
        this.web_url = web_url;
    }

    /**
     * Always returns a fresh list: empty when warehouse_list is null or empty, otherwise holding
     * the ids in list order.
     */
    public List<Long> getWarehouseIds() {
        List<Long> warehouseIds = new ArrayList<>();
        if (warehouse_list == null) return warehouseIds;
        if (warehouse_list.size() > 0) {
            for (Warehouse warehouse : warehouse_list) {
                warehouseIds.add(warehouse.getId());
            }
        }
        return warehouseIds;
    }

    /**
     * Returns the status of the first entry in plugins_info whose plugin id is 222; a null list or
     * no such entry gives false.
     */
    private boolean isStaffFlowBelongPluginOpen() {
        if (plugins_info != null) {
            for (Plugin plugin : plugins_info) {
                if (222 == plugin.getPluginId()) {
                    return plugin.getStatus();
                }
            }
        }
        return false;
    }

    /**
     * Builds the plugin menu from the server list plus fixed client-side entries and returns it
     * keyed by plugin id.
     */
    public Map<Integer, Plugin> getPluginMap() {
        // Entries are appended to plugins_info itself rather than to a copy, so each call adds the
        // client-side entries again. The id-keyed map built below collapses repeats to one entry
        // per id.
        if (plugins_info == null) plugins_info = new ArrayList<>();
        // The extra staff-flow entry is appended only when the plugin with id 222 is on, and it
        // lands after all server entries.
        if (isStaffFlowBelongPluginOpen()) {
            Plugin plugin = new Plugin(-100, 222, 1, "", R.mipmap.ic_plugin_staff, 1, getKeyText(R.string.flow_belong_staff), "");
            plugins_info.add(plugin);
        }
        // Which of the following entries are added depends on BuildFlavor.isForeign() and
        // App.isForeign(), so the menu differs by build flag and region.
        Plugin plugin = new Plugin(-100, -304, 1, "", R.mipmap.ic_plugin_304, 1, getKeyText(R.string.plugin_keyboard_mode), "");
        plugins_info.add(plugin);
        Plugin plugin1 = new Plugin(-100, -308, 1, "", R.mipmap.ic_plugin_308, 1, getKeyText(R.string.plugin_scan_setting), "");
        plugins_info.add(plugin1);
        Plugin plugin2 = new Plugin(-100, -300, 1, "", R.mipmap.ic_plugin_300, 1, getKeyText(R.string.plugin_search_mode), "");
        plugins_info.add(plugin2);
        Plugin plugin3 = new Plugin(-100, -306, 1, "", R.mipmap.ic_plugin_306, 1, getKeyText(R.string.plugin_language), "");
        plugins_info.add(plugin3);
        Plugin plugin4 = new Plugin(-100, -301, 1, "", R.mipmap.ic_plugin_301, 1, getKeyText(R.string.plugin_auto_print), "");
        plugins_info.add(plugin4);
        if (BuildFlavor.isForeign()) {
            Plugin plugin5 = new Plugin(-100, -307, 1, "", R.mipmap.ic_plugin_307, 1, getKeyText(R.string.plugin_307_name), "");
            plugins_info.add(plugin5);
        }
        Plugin plugin6 = new Plugin(-100, -302, 1, "", R.mipmap.ic_plugin_302, 1, getKeyText(R.string.plugin_text_size), "");
        plugins_info.add(plugin6);
        if (!BuildFlavor.isForeign()) {
            Plugin plugin7 = new Plugin(-100, -303, 1, "", R.mipmap.ic_plugin_orders, 1, getKeyText(R.string.plugin_my_orders), "");
            plugins_info.add(plugin7);
        }
        if (!BuildFlavor.isForeign()) {
            Plugin plugin8 = new Plugin(-100, -305, 1, "", R.mipmap.ic_plugin_305, 1, getKeyText(R.string.plugin_price_tags), "");
            plugins_info.add(plugin8);
        }

        // These two labels are looked up by LanguageManager key rather than by string resource
        // through getKeyText.
        Plugin plugin8 = new Plugin(-100, -309, 1, "", R.mipmap.ic_plugin_cart_refresh, 1, LanguageManager.getString("public_cart_refresh_setting"), "");
        plugins_info.add(plugin8);

        Plugin plugin9 = new Plugin(-100, -310, 1, "", R.mipmap.ic_plugin_price_mode, 1, LanguageManager.getString("public_show_price_mode"), "");
        plugins_info.add(plugin9);

        if (!App.isForeign()) {
            Plugin myMerchantOrder = new Plugin(-100, -303, 1, "", R.mipmap.ic_plugin_orders, 1, getKeyText(R.string.plugin_my_orders), "");
            plugins_info.add(myMerchantOrder);
        }

        if (!App.isForeign()) {
            Plugin paymentAndBankAccount = new Plugin(-100, -311, 1, "", R.mipmap.ic_plugin_payment_account, 1, getKeyText(R.string.plugin_payment_account), "");
            plugins_info.add(paymentAndBankAccount);
        }
        Plugin myMerchantQrCode = new Plugin(-100, -312, 1, "", R.mipmap.ic_plugin_merchant_qr, 1, getKeyText(R.string.plugin_merchant_qr), "");

        plugins_info.add(myMerchantQrCode);

        // LinkedHashMap keeps first-insertion order. When two entries share an id, the later one
        // replaces the value, but the key keeps its original position.
        Map<Integer, Plugin> map = new LinkedHashMap<>();
        for (Plugin temPlugin : plugins_info) {
            // 钱包不显示
            if (temPlugin.getPluginId() != 102) {
                map.put(temPlugin.getPluginId(), temPlugin);
            }
        }
        return map;
    }

    /**
     * Resolves a string resource through the shared StringCache, so each label is read when
     * getPluginMap runs.
     */
    private String getKeyText(@StringRes int resId) {
        return StringCache.getInstance().getString(resId);
    }

    @Expose(serialize = false)
    private List<AttrAlias> attr_alias;

    private List<AttrAlias> getAttrAliaList() {
        return attr_alias;
    }

    @Expose(serialize = false)
    private List<Notification> notification;

    public List<Notification> getNotification() {
        return notification;
    }

    @Expose(serialize = false)
    private List<Shop> shop_list;

    @Expose(serialize = false)
    private List<Warehouse> warehouse_list;

    @Expose(serialize = false)
    private List<Payment> payment;

    /**
     * Returns the immutable Collections.emptyList() when no payments were set, so callers can
     * iterate without a null check but must not add to the result; getStaffList follows the same
     * rule.
     */
    public List<Payment> getPaymentList() {
        return payment == null ? Collections.emptyList() : payment;
    }

    @Expose(serialize = false)
    private List<Staff> staff_list;

    public List<Staff> getStaffList() {
        return staff_list == null ? Collections.emptyList() : staff_list;
    }

    @Expose(serialize = false)
    private List<Category> category;

    @Expose(serialize = false)
    private List<CustomCategory> goods_box;

    @Expose(serialize = false)
    private List<Plugin> plugins_info;
    @Expose(serialize = false)
    private Guest guest;
    @Expose(serialize = false)
    private Activity activity;

    public Activity getActivity() {
        // A missing activity yields a new Activity on each call that is not stored, so changes
        // made to it are lost.
        return activity == null ? new Activity() : activity;
    }

    public Guest getGuest() {
        return guest;
    }

    private String print_mode;

    public boolean isPrintMode_1() {
        // True only when print_mode equals the fixed mode string exactly; null, empty, or the same
        // word in different case gives false.
        return !TextUtils.isEmpty(print_mode) && print_mode.equals("efolix");
    }

    public String getRole() {
        return role;
    }
}
