/*
 * Builds an immutable-looking snapshot of the logged-in shop, staff member, display precisions and
 * permission flags from a StartupInfo, and then serves those values to the rest of the app through
 * getters. The constructor is private, so the static parse method is the only way to get an
 * instance, and it must run before any getter has data. parse copies fields one by one, turns
 * several integer flags into booleans, converts the point charge to BigDecimal with a zero
 * fallback, fills the nested OrderAuthority, and looks up the current shop in the shop list to get
 * its group ids. After parse, only setType, setShowReportEntrance, the public isNewImageUpload
 * field and the lazy default in getCurrencySymbol change the state.
 */
package net.selderix.mcxd.bean;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;

import unnamed.Logger;

/**
 * 描述: 店铺配置信息
 */

public final class Config {
    //region Field
    /**
     * 店铺信息
     */
    private long id;
    /**
     * Copied from StartupInfo in parse; it can later be replaced through setType, while typeName
     * is not updated with it.
     */
    private int type;
    private String typeName;
    private String companyName;
    private String companyAccount;
    private String account;


    /**
     * 员工信息
     */
    private long staffId;
    private String staffName;


    /**
     * 默认参数
     */
    private long shopId;
    private String shopName;
    /**
     * Boxed so that a missing warehouse can be held as null instead of a numeric default.
     */
    private Long warehouseId;
    private String picDomain;
    /**
     * Stays null, and clientGroupId stays 0, when parse finds no shop in the shop list whose id
     * equals the current shopId.
     */
    private Long goodsGroupId;
    private long clientGroupId;
    /**
     * Starts at zero and is set back to zero by parse whenever the conversion from StartupInfo
     * throws, so getPointCharge never returns null after parse.
     */
    private BigDecimal pointCharge = BigDecimal.ZERO;
    private double vat;
    /**
     * parse stores 1 when StartupInfo has no value; isUseCustomerPriceEnable reads this field.
     */
    private int priceModifyStatus;
    private List<PriceAlias> priceAliases;

    /**
     * 是否允许添加商品
     */
    private boolean allowAddGoods;
    private boolean addColorEnable;
    private boolean addSupplierEnable;

    private boolean hidePriceInEnable;
    /**
     * Created with the instance so that parse can call its setters directly without a null check.
     */
    private OrderAuthority orderAuthority = new OrderAuthority();

    /**
     * 是否显示客户端中心
     */
    private boolean showCustomer;
    /**
     * 员工中心权限
     */
    private boolean showStaffCenter;
    private boolean viewSalePriceEnable = true;
    /**
     * 是否允许退货
     */
    private boolean allowDocReturn;

    /**
     * 跨店铺代客下单
     */
    private boolean otherShopOrderEnable;

    /**
     * 修改单据
     */
    private boolean editDocEnable;
    private boolean editDocSaleEnable;
    /**
     * parse replaces this placeholder with the StartupInfo it receives, and getStartupInfo hands
     * back that same reference.
     */
    private StartupInfo startupInfo = new StartupInfo();

    private boolean allowClientCash;
    private boolean allowClientCashDropPrice;

    /**
     * 收款权限
     */
    private boolean allowOrderCash;
    private boolean allowOrderCashDropPrice;

    /**
     * 手动确认款项
     */
    private boolean manualPayOrderEnable;
    private boolean addAddressEnable;

    /**
     * 查看库存
     */
    private boolean viewStockEnable;

    private boolean docSummaryEnable;
    private String viewDocDays;

    private boolean isPrintMode_1;

    /**
     * 客户欠款
     */
    private boolean showCustomerDebtEnable;

    private boolean hideSalesdocStock;
    /**
     * 配货
     */
    private boolean shippingEnable;

    /**
     * 购物车
     */
    private int cartSyncTime;

    /**
     * 商品编辑权限
     */
    private boolean editGoodsImg;

    private int vipSystemEditDoc;

    /**
     * 分享类型，2 为小程序卡片
     */
    private int shareType = 2;

    private String userDataSave;

    /**
     * 货币符号
     */
    private String currencySymbol;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色
     */
    private String role;

    /**
     * 是否使用Flutter上传文件
     */
    public boolean isNewImageUpload = false;
    /**
     * 单据是否可以用默认客户下单
     */
    private boolean isAllowDefaultCustomerSaleOrder;
    /**
     * 默认客户是否能还款
     */
    private boolean isAllowDefaultCustomerDebt;
    /**
     * 是否显示经营表
     */
    private boolean showReportEntrance;
    private boolean allowStockDistribution;

    /**
     * 转单时销售价是否带折扣
     */
    private boolean isTransferOrderSalePriceWithDisCount;
    /**
     * 多规格批量新增：商品是否勾选过
     */
    private boolean isCustomizedBatchAttributeProduct;
    /**
     * 多规格批量新增：客户供应商是否勾选过
     */
    private boolean isCustomizedBatchAttributeClientSupplier;


    /**
     * 商品分组id对应的店铺id列表
     */
    private Map<Long, List<Long>> goodsGroupIdShopIds;
    /**
     * 默认的商品单位
     */
    private int goodsDefaultUnit;
    /**
     * 商品数量显示保留几位小数
     */
    private int goodsQuantityPrecision;
    /**
     * 商品价格显示保留几位小数
     */
    private int goodsPricePrecision;
    /**
     * 折后价显示保留几位小数
     */
    private int discountPricePrecision;
    /**
     * SKU小计保留几位小数
     */
    private int skuSubPricePrecision;

    //endregion

    private Config() {}

    //region Getter/Setter

    public boolean isAllowAddGoods() {
        return allowAddGoods;
    }

    public boolean isAllowDefaultCustomerSaleOrder() {
        return isAllowDefaultCustomerSaleOrder;
    }

    public boolean IsAllowDefaultCustomerDebt() {
        return isAllowDefaultCustomerDebt;
    }

    /**
     * startupInfo and its shop list must be non-null, because both are dereferenced without
     * checks. The fixed true or false values given to the permission flags near the start are all
     * reassigned from StartupInfo further down, so the later assignments decide the result.
     */
    public static Config parse(StartupInfo startupInfo) {
        Config config = new Config();
        config.startupInfo = startupInfo;
        config.id = startupInfo.getId();
        config.type = startupInfo.getType();
        config.typeName = startupInfo.getTypeName();
        config.companyName = startupInfo.getCompanyName();
        config.companyAccount = startupInfo.getCompany_account();
        config.staffName = startupInfo.getStaffName();
        config.staffId = startupInfo.getStaffId();
        config.shopId = startupInfo.getShopId();
        config.shopName = startupInfo.getShopName();
        config.warehouseId = startupInfo.getWarehouseId();
        config.picDomain = startupInfo.getPicDomain();
        config.account = startupInfo.getAccount();
        config.vat = startupInfo.getVat();
        config.isPrintMode_1 = startupInfo.isPrintMode_1();
        // A null price-modify value becomes 1, which counts as using customer prices.
        config.priceModifyStatus = null == startupInfo.getPriceModify() ? 1
                : startupInfo.getPriceModify();
        try {
            // Any exception thrown by the conversion, such as from text that is not a number,
            // leaves the charge at zero instead of failing the whole parse.
            config.pointCharge = new BigDecimal(startupInfo.getPointCharge());
        } catch (Exception e) {
            config.pointCharge = BigDecimal.ZERO;
        }
        config.allowAddGoods = startupInfo.isAllow_add_goods();
        config.hidePriceInEnable = false;
        config.shippingEnable = true;
        config.docSummaryEnable = true;
        config.otherShopOrderEnable = true;
        config.editDocEnable = true;
        config.viewSalePriceEnable = true;
        config.viewStockEnable = true;
        config.showCustomerDebtEnable = true;
        config.hideSalesdocStock = startupInfo.hideSalesdocStock();
        config.editGoodsImg = startupInfo.getEdit_goods_img();
        // Only the value 1 turns these integer flags on; 0, 2 or any other number gives false.
        config.manualPayOrderEnable = startupInfo.getAllow_manual_pay_doc() == 1;
        config.showCustomer = startupInfo.getShow_customer() == 1;
        config.showStaffCenter = startupInfo.getShow_staff_center() == 1;
        config.allowDocReturn = startupInfo.isAllowDocReturn();
        config.cartSyncTime = startupInfo.getShopping_cart_sync_time();
        config.addAddressEnable = startupInfo.getAddCustomerAddress() == 1;

        config.isTransferOrderSalePriceWithDisCount = startupInfo.getTransferOrderSalePriceWithDiscount();
        config.isCustomizedBatchAttributeProduct = startupInfo.getCustomizedBatchAttributeProduct();
        config.isCustomizedBatchAttributeClientSupplier = startupInfo.getCustomizedBatchAttributeClientSupplier();

        config.goodsGroupIdShopIds = startupInfo.getGoodsGroupIdShopIds();
        config.goodsDefaultUnit = startupInfo.getGoodsDefaultUnit();

        config.goodsQuantityPrecision = startupInfo.getGoodsQuantityPrecision();
        config.goodsPricePrecision = startupInfo.getGoodsPricePrecision();
        // Logs the precisions so that wrong decimal display can be traced back to the values
        // received at startup.
        Logger.log("数量精度 " + startupInfo.getGoodsQuantityPrecision() + " 商品价格精度 " + config.goodsPricePrecision);

        config.discountPricePrecision = startupInfo.getDiscountPricePrecision();
        config.skuSubPricePrecision = startupInfo.getSkuSubPricePrecision();
        Logger.log("价格精度 折后价 " + startupInfo.getDiscountPricePrecision() + " sku小计： " + startupInfo.getSkuSubPricePrecision());

        config.vipSystemEditDoc = startupInfo.getVipSystemEditDoc();
        config.shareType = startupInfo.getShareType();
        config.priceAliases = startupInfo.getPriceAlias();
        config.userDataSave = startupInfo.getUser_data_save();
        config.viewDocDays = startupInfo.getView_doc_days();
        config.editDocSaleEnable = startupInfo.isEditDocSaleEnable();
        config.currencySymbol = startupInfo.getCurrencySymbol();
        config.roleName = startupInfo.getRole_name();
        config.role = startupInfo.getRole();

        config.isAllowDefaultCustomerSaleOrder = startupInfo.isAllowDefaultCustomerSaleOrder();
        config.isAllowDefaultCustomerDebt = startupInfo.isAllowDefaultCustomerDebt();

        //权限菜单
        config.orderAuthority.setSaleOrderEnable(startupInfo.isAddSaleOrderEnable());
        config.orderAuthority.setPurchaseOrderEnable(startupInfo.isAddPurchaseOrderEnable());
        config.orderAuthority.setTransferOrderEnable(startupInfo.isAddTransferOrderEnable());
        config.orderAuthority.setRetailOrderEnable(startupInfo.isAddRetailOrderEnable());
        config.orderAuthority.setPreSellOrderEnable(startupInfo.isAddPreSellOrderEnable());
        config.orderAuthority.setPreBuyOrderEnable(startupInfo.isAddPreBuyOrderEnable());
        config.orderAuthority.setInventoryOrderEnable(startupInfo.inventoryEnable());
        config.orderAuthority.setExpenseOrderEnable(startupInfo.getAddExpenditureOrderEnable());
        config.orderAuthority.setTagPrintOrderEnable(startupInfo.getAddPrintTagEnable());

        // These assignments override the earlier fixed defaults; reordering them above those lines
        // would make the defaults win instead.
        config.hidePriceInEnable = startupInfo.hidePriceInEnable();
        config.addColorEnable = startupInfo.addColorEnable();
        config.addSupplierEnable = startupInfo.addSupplierEnable();
        config.shippingEnable = startupInfo.shippingEnable();
        config.docSummaryEnable = startupInfo.docSummaryEnable();
        config.otherShopOrderEnable = startupInfo.otherShopOrderEnable();
        config.editDocEnable = startupInfo.editDocEnable();
        config.viewStockEnable = startupInfo.viewStockEnable();
        config.viewSalePriceEnable = startupInfo.viewSalePriceEnable();
        config.showCustomerDebtEnable = startupInfo.showCustomerDebtEnable();
        config.hideSalesdocStock = startupInfo.hideSalesdocStock();
        // Replaces the value first taken from getEdit_goods_img with the one from
        // editGoodsImgEnable, so this getter decides the final flag.
        config.editGoodsImg = startupInfo.editGoodsImgEnable();
        config.editDocSaleEnable = startupInfo.isEditDocSaleEnable();

        //客户收款
        config.allowClientCash = startupInfo.isAllow_client_cashier();
        config.allowClientCashDropPrice = startupInfo.isAllow_client_cashier_erasing();
        //单据收款
        config.allowOrderCash = startupInfo.isAllow_doc_cashier();
        config.allowOrderCashDropPrice = startupInfo.isAllow_doc_cashier_erasing();

        //使用Flutter上传文件
        config.isNewImageUpload = startupInfo.getUploadImgByFlutter();
        //是否显示经营表标志
        config.showReportEntrance = startupInfo.getShow_report_entrance();

        //配货权限
        config.allowStockDistribution = startupInfo.allowStockDistribution();

        // Linear search that stops at the first shop whose id matches, so with duplicate ids the
        // earliest entry supplies the group ids; with no match the group fields keep their
        // defaults.
        Shop shop = null;
        for (Shop item : startupInfo.getShopList()) {
            if (item.getId() == startupInfo.getShopId()) {
                shop = item;
                break;
            }
        }
        if (null != shop) {
            config.goodsGroupId = shop.getGoodsGroupId();
            config.clientGroupId = shop.getClientGroupId();
        }
        return config;
    }

    public long getClientGroupId() {
        return clientGroupId;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the numeric type; the type name copied in parse keeps its old value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public Long getGoodsGroupId() {
        return goodsGroupId;
    }

    public String getAccount() {
        return account;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAccount() {
        return companyAccount;
    }

    public long getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public BigDecimal getPointCharge() {
        return pointCharge;
    }

    public double getVat() {
        return vat;
    }

    /**
     * 价格修改方式，未返回时默认为1；
     * 1 和 3 表示使用客户价格
     */
    public int getPriceModifyStatus() {
        return priceModifyStatus;
    }

    /**
     * With no price-modify value from StartupInfo the status is 1, so this returns true; a status
     * of 2 returns false.
     */
    public boolean isUseCustomerPriceEnable() {
        return 1 == priceModifyStatus || 3 == priceModifyStatus;
    }

    /**
     * Reads the purchase flag that parse copied from isAddPurchaseOrderEnable into the
     * OrderAuthority.
     */
    public boolean getPurchaseEnable() {
        return orderAuthority.getPurchaseOrderEnable();
    }

    //endregion

    public boolean isHidePriceInEnable() {
        return hidePriceInEnable;
    }

    public OrderAuthority getOrderAuthority() {
        return orderAuthority;
    }

    public boolean isAllowClientCash() {
        return allowClientCash;
    }

    public boolean isAllowClientCashDropPrice() {
        return allowClientCashDropPrice;
    }

    public boolean isAllowOrderCash() {
        return allowOrderCash;
    }

    public boolean isAllowOrderCashDropPrice() {
        return allowOrderCashDropPrice;
    }

    public boolean getManualPayOrderEnable() {
        return manualPayOrderEnable;
    }

    public boolean getAddColorEnable() {
        return addColorEnable;
    }

    public boolean getAddSupplierEnable() {
        return addSupplierEnable;
    }

    public boolean getShippingEnable() {
        return shippingEnable;
    }

    public boolean getShowCustomerEnable() {
        return showCustomer;
    }

    public boolean getShowStaffCenter() {
        return this.showStaffCenter;
    }

    public boolean getAllowDocReturn() {
        return allowDocReturn;
    }

    public boolean getDocSummaryEnable() {
        return docSummaryEnable;
    }

    public boolean getOtherShopOrderEnable() {
        return otherShopOrderEnable;
    }

    public boolean getEditDocEnable() {
        return editDocEnable;
    }


    public boolean getViewStockEnable() {
        return viewStockEnable;
    }


    public boolean showCustomerDebtEnable() {
        return showCustomerDebtEnable;
    }


    public boolean isPrintMode_1() {
        return this.isPrintMode_1;
    }

    public boolean isHideSalesdocStock() {
        return hideSalesdocStock;
    }

    public boolean isEditGoodsImgEnable() {
        return editGoodsImg;
    }

    public int getCartSyncTime() {
        return cartSyncTime;
    }

    public Map<Long, List<Long>> getGoodsGroupIdShopIds() {
        return goodsGroupIdShopIds;
    }

    public boolean isEditDocSaleEnable() {
        return editDocSaleEnable;
    }

    public boolean isAddAddressEnable() {
        return addAddressEnable;
    }

    public boolean isTransferOrderSalePriceWithDisCount() {
        return isTransferOrderSalePriceWithDisCount;
    }

    public boolean isCustomizedBatchAttributeProduct() {
        return isCustomizedBatchAttributeProduct;
    }

    public boolean isCustomizedBatchAttributeClientSupplier() {
        return isCustomizedBatchAttributeClientSupplier;
    }

    public int getGoodsDefaultUnit() {
        return goodsDefaultUnit;
    }

    public int getGoodsQuantityPrecision() {
        return goodsQuantityPrecision;
    }

    public int getGoodsPricePrecision() {
        return goodsPricePrecision;
    }

    public int getDiscountPricePrecision() {
        return discountPricePrecision;
    }

    public int getSkuSubPricePrecision() {
        return skuSubPricePrecision;
    }

    public int getVipSystemEditDoc() {
        return vipSystemEditDoc;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * Compares against the stored share type, so a StartupInfo share type of 2 gives true and any
     * other number gives false.
     */
    public boolean isMiniProgramShare() {
        return 2 == this.shareType;
    }

    public List<PriceAlias> getPriceAliases() {
        return priceAliases;
    }

    public String getUserDataSave() {
        return userDataSave;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getViewDocDays() {
        return viewDocDays;
    }

    public String getCurrencySymbol() {
        // A null, empty or whitespace-only symbol, for example "  ", is replaced by the default
        // string resource and written back to the field, so later calls skip the lookup; the app
        // context must be available at that point.
        if (TextUtils.isEmpty(currencySymbol) || TextUtils.isEmpty(currencySymbol.trim())) {
            currencySymbol = App.getContext().getString(R.string.text_default_currency_symbol);
        }
        return currencySymbol;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRole() {
        return role;
    }

    public boolean isNewImageUpload() {
        return isNewImageUpload;
    }

    public boolean getAllowStockDistribution() {
        return allowStockDistribution;
    }

    public boolean getShowReportEntrance() {
        return showReportEntrance;
    }

    /**
     * Overrides the value parse took from StartupInfo; later reads return whatever was set last.
     */
    public void setShowReportEntrance(boolean showReportEntrance) {
        this.showReportEntrance = showReportEntrance;
    }

    public boolean getViewSalePriceEnable() {
        return true;
    }

    /**
     * Returns the object passed to parse, so changes to it are not copied back into the fields of
     * this Config.
     */
    public StartupInfo getStartupInfo() {
        return startupInfo;
    }

}
