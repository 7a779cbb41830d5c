/*
 * Plain holder for device-local options: many int switches and modes, string serials and date
 * bounds, boolean toggles and one map, each with a getter and setter. A fresh instance has every
 * int at 0 except packetCount at 1, every boolean false, and every string and the map null.
 * Setters store exactly what they get, with no range or format checks, so any rule on the values
 * lives in the calling code. The only logic is three getters that turn a null string into "".
 */
package net.selderix.mcxd.bean;

import java.util.Map;

/**
 * The device's own settings (printing, search, cart and order-list options), kept as one JSON
 * object by LocalSettingHelper and backed up to the cloud as "appCustomSetting".
 */
public class LocalSetting {

    /**
     * The filter ints (vip, tag, shipping, pay, order type, order status, date) are stored as
     * plain numbers. They are 0 on a fresh instance, and the setters accept any int, negatives
     * included.
     */
    private int vipStatusFilter;
    /**
     * Like the filters, these mode ints carry no range; whatever number a caller writes is what
     * every other reader sees.
     */
    private int searchShowMode;
    private int searchKeyBoardMode;
    private int barKeyBoardMode;
    /**
     * updatePriceOrder and updatePriceEdit are separate ints, so setting one leaves the other
     * unchanged.
     */
    private int updatePriceOrder;
    private int updatePriceEdit;
    private int tagStatusFilter;
    /**
     * The show options are ints, not booleans, so they can hold more than two states. Readers must
     * compare against the same numbers the writer used.
     */
    private int showSubtotal;
    private int showSaleHistoryAddress;
    private int showSaleHistory;
    private int showPrintTip;
    private int showPrintMarkPic;
    private int shippingStatusFilter;
    private int searchResultOrder;
    private int productTitleMode;
    private int productSearchType;
    private int productImageMode;
    private int productCategoryPosition;
    private int payStatusFilter;
    private int partShipmentPrintNum;
    /** Pack size a new product starts with; a product has at least one piece a pack. */
    private int packetCount = 1;
    private int orderTypeFilter;
    /**
     * The print options from here down to createInvoiceAutoPrint are independent ints; setting one
     * changes none of the others.
     */
    private int orderSyncPrint;
    private int orderStatusFilter;
    private int orderAutoPrint;
    private int oldSyncPrint;
    private int keepAttributeNum;
    private int editWayBillAutoPrint;
    private int editSyncPrint;
    private int editPickingAutoPrint;
    private int editInvoiceAutoPrint;
    private int editAutoPrint;
    /**
     * dropPriceScale and dropPriceMode are stored apart from autoDropPrice; nothing here ties
     * their values together.
     */
    private int dropPriceScale;
    private int dropPriceMode;
    private int distributionOrderPrintMark;
    private int dateFilter;
    private int createWayBillAutoPrint;
    private int createPickAutoPrint;
    private int createInvoiceAutoPrint;
    /**
     * cartSortType and cameraMode are plain numbers, 0 until set.
     */
    private int cartSortType;
    private int cameraMode;
    private int autoDropPrice;
    private int allowLogisticNum;
    /**
     * The serials start null, and their getters turn null into "", so callers only need to test
     * for an empty string.
     */
    private String printerSn;
    private String logisticsPrinterSn;
    private String productCategorySort;
    /**
     * The date bounds are kept as strings in whatever format the caller sets; nothing here parses
     * them or checks their order.
     */
    private String dateSpecialStart;
    private String dateSpecialEnd;
    /**
     * A String, unlike the int modes above, so it reads as null on a fresh instance.
     */
    private String transferPriceMode;
    /**
     * Boolean toggles, all false on a fresh instance.
     */
    private boolean specificPrice;
    private boolean showOrderStaff;
    private boolean purchaseSale;
    private boolean lessPriceTip;
    private boolean hideStock;
    private boolean autoProperty;
    private boolean allowChooseFlowBelongStaff;
    /**
     * Values are typed as Object, so a reader must check or cast each one; the map itself is null
     * until set.
     */
    private Map<String, Object> sizeGroupSizeRatio;

    public int getVipStatusFilter() {
        return vipStatusFilter;
    }

    public void setVipStatusFilter(int vipStatusFilter) {
        this.vipStatusFilter = vipStatusFilter;
    }

    public int getSearchShowMode() {
        return searchShowMode;
    }

    public void setSearchShowMode(int searchShowMode) {
        this.searchShowMode = searchShowMode;
    }

    public int getSearchKeyBoardMode() {
        return searchKeyBoardMode;
    }

    public void setSearchKeyBoardMode(int searchKeyBoardMode) {
        this.searchKeyBoardMode = searchKeyBoardMode;
    }

    public int getBarKeyBoardMode() {
        return barKeyBoardMode;
    }

    public void setBarKeyBoardMode(int barKeyBoardMode) {
        this.barKeyBoardMode = barKeyBoardMode;
    }

    public int getUpdatePriceOrder() {
        return updatePriceOrder;
    }

    public void setUpdatePriceOrder(int updatePriceOrder) {
        this.updatePriceOrder = updatePriceOrder;
    }

    public int getUpdatePriceEdit() {
        return updatePriceEdit;
    }

    public void setUpdatePriceEdit(int updatePriceEdit) {
        this.updatePriceEdit = updatePriceEdit;
    }

    public int getTagStatusFilter() {
        return tagStatusFilter;
    }

    public void setTagStatusFilter(int tagStatusFilter) {
        this.tagStatusFilter = tagStatusFilter;
    }

    public int getShowSubtotal() {
        return showSubtotal;
    }

    public void setShowSubtotal(int showSubtotal) {
        this.showSubtotal = showSubtotal;
    }

    public int getShowSaleHistoryAddress() {
        return showSaleHistoryAddress;
    }

    public void setShowSaleHistoryAddress(int showSaleHistoryAddress) {
        this.showSaleHistoryAddress = showSaleHistoryAddress;
    }

    public int getShowSaleHistory() {
        return showSaleHistory;
    }

    public void setShowSaleHistory(int showSaleHistory) {
        this.showSaleHistory = showSaleHistory;
    }

    public int getShowPrintTip() {
        return showPrintTip;
    }

    public void setShowPrintTip(int showPrintTip) {
        this.showPrintTip = showPrintTip;
    }

    public int getShowPrintMarkPic() {
        return showPrintMarkPic;
    }

    public void setShowPrintMarkPic(int showPrintMarkPic) {
        this.showPrintMarkPic = showPrintMarkPic;
    }

    public int getShippingStatusFilter() {
        return shippingStatusFilter;
    }

    public void setShippingStatusFilter(int shippingStatusFilter) {
        this.shippingStatusFilter = shippingStatusFilter;
    }

    public int getSearchResultOrder() {
        return searchResultOrder;
    }

    public void setSearchResultOrder(int searchResultOrder) {
        this.searchResultOrder = searchResultOrder;
    }

    public int getProductTitleMode() {
        return productTitleMode;
    }

    public void setProductTitleMode(int productTitleMode) {
        this.productTitleMode = productTitleMode;
    }

    public int getProductSearchType() {
        return productSearchType;
    }

    public void setProductSearchType(int productSearchType) {
        this.productSearchType = productSearchType;
    }

    public int getProductImageMode() {
        return productImageMode;
    }

    public void setProductImageMode(int productImageMode) {
        this.productImageMode = productImageMode;
    }

    public int getProductCategoryPosition() {
        return productCategoryPosition;
    }

    public void setProductCategoryPosition(int productCategoryPosition) {
        this.productCategoryPosition = productCategoryPosition;
    }

    public int getPayStatusFilter() {
        return payStatusFilter;
    }

    public void setPayStatusFilter(int payStatusFilter) {
        this.payStatusFilter = payStatusFilter;
    }

    public int getPartShipmentPrintNum() {
        return partShipmentPrintNum;
    }

    public void setPartShipmentPrintNum(int partShipmentPrintNum) {
        this.partShipmentPrintNum = partShipmentPrintNum;
    }

    /**
     * Returns 1 on a fresh instance because of the field's initializer.
     */
    public int getPacketCount() {
        return packetCount;
    }

    /**
     * Stores the value as given; keeping it at one or more is left to the caller.
     */
    public void setPacketCount(int packetCount) {
        this.packetCount = packetCount;
    }

    public int getOrderTypeFilter() {
        return orderTypeFilter;
    }

    public void setOrderTypeFilter(int orderTypeFilter) {
        this.orderTypeFilter = orderTypeFilter;
    }

    public int getOrderSyncPrint() {
        return orderSyncPrint;
    }

    public void setOrderSyncPrint(int orderSyncPrint) {
        this.orderSyncPrint = orderSyncPrint;
    }

    public int getOrderStatusFilter() {
        return orderStatusFilter;
    }

    public void setOrderStatusFilter(int orderStatusFilter) {
        this.orderStatusFilter = orderStatusFilter;
    }

    public int getOrderAutoPrint() {
        return orderAutoPrint;
    }

    public void setOrderAutoPrint(int orderAutoPrint) {
        this.orderAutoPrint = orderAutoPrint;
    }

    public int getOldSyncPrint() {
        return oldSyncPrint;
    }

    public void setOldSyncPrint(int oldSyncPrint) {
        this.oldSyncPrint = oldSyncPrint;
    }

    public int getKeepAttributeNum() {
        return keepAttributeNum;
    }

    public void setKeepAttributeNum(int keepAttributeNum) {
        this.keepAttributeNum = keepAttributeNum;
    }

    public int getEditWayBillAutoPrint() {
        return editWayBillAutoPrint;
    }

    public void setEditWayBillAutoPrint(int editWayBillAutoPrint) {
        this.editWayBillAutoPrint = editWayBillAutoPrint;
    }

    public int getEditSyncPrint() {
        return editSyncPrint;
    }

    public void setEditSyncPrint(int editSyncPrint) {
        this.editSyncPrint = editSyncPrint;
    }

    public int getEditPickingAutoPrint() {
        return editPickingAutoPrint;
    }

    public void setEditPickingAutoPrint(int editPickingAutoPrint) {
        this.editPickingAutoPrint = editPickingAutoPrint;
    }

    public int getEditInvoiceAutoPrint() {
        return editInvoiceAutoPrint;
    }

    public void setEditInvoiceAutoPrint(int editInvoiceAutoPrint) {
        this.editInvoiceAutoPrint = editInvoiceAutoPrint;
    }

    public int getEditAutoPrint() {
        return editAutoPrint;
    }

    public void setEditAutoPrint(int editAutoPrint) {
        this.editAutoPrint = editAutoPrint;
    }

    public int getDropPriceScale() {
        return dropPriceScale;
    }

    public void setDropPriceScale(int dropPriceScale) {
        this.dropPriceScale = dropPriceScale;
    }

    public int getDropPriceMode() {
        return dropPriceMode;
    }

    public void setDropPriceMode(int dropPriceMode) {
        this.dropPriceMode = dropPriceMode;
    }

    public int getDistributionOrderPrintMark() {
        return distributionOrderPrintMark;
    }

    public void setDistributionOrderPrintMark(int distributionOrderPrintMark) {
        this.distributionOrderPrintMark = distributionOrderPrintMark;
    }

    public int getDateFilter() {
        return dateFilter;
    }

    public void setDateFilter(int dateFilter) {
        this.dateFilter = dateFilter;
    }

    public int getCreateWayBillAutoPrint() {
        return createWayBillAutoPrint;
    }

    public void setCreateWayBillAutoPrint(int createWayBillAutoPrint) {
        this.createWayBillAutoPrint = createWayBillAutoPrint;
    }

    public int getCreatePickAutoPrint() {
        return createPickAutoPrint;
    }

    public void setCreatePickAutoPrint(int createPickAutoPrint) {
        this.createPickAutoPrint = createPickAutoPrint;
    }

    public int getCreateInvoiceAutoPrint() {
        return createInvoiceAutoPrint;
    }

    public void setCreateInvoiceAutoPrint(int createInvoiceAutoPrint) {
        this.createInvoiceAutoPrint = createInvoiceAutoPrint;
    }

    public int getCartSortType() {
        return cartSortType;
    }

    public void setCartSortType(int cartSortType) {
        this.cartSortType = cartSortType;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    /**
     * An int like the other switches, 0 until set and read back unchanged.
     */
    public int getAutoDropPrice() {
        return autoDropPrice;
    }

    public void setAutoDropPrice(int autoDropPrice) {
        this.autoDropPrice = autoDropPrice;
    }

    public int getAllowLogisticNum() {
        return allowLogisticNum;
    }

    public void setAllowLogisticNum(int allowLogisticNum) {
        this.allowLogisticNum = allowLogisticNum;
    }

    /**
     * Null turns into "", so a serial that was never set and one cleared to "" look the same to
     * callers.
     */
    public String getPrinterSn() {
        return printerSn == null ? "" : printerSn;
    }

    /**
     * May store null, in which case getPrinterSn still returns "".
     */
    public void setPrinterSn(String printerSn) {
        this.printerSn = printerSn;
    }

    /**
     * Follows the same null-to-"" rule as getPrinterSn.
     */
    public String getLogisticsPrinterSn() {
        return logisticsPrinterSn == null ? "" : logisticsPrinterSn;
    }

    public void setLogisticsPrinterSn(String logisticsPrinterSn) {
        this.logisticsPrinterSn = logisticsPrinterSn;
    }

    /**
     * Returns "" when never set, so callers can split or compare it without a null check.
     */
    public String getProductCategorySort() {
        return productCategorySort == null ? "" : productCategorySort;
    }

    public void setProductCategorySort(String productCategorySort) {
        this.productCategorySort = productCategorySort;
    }

    /**
     * Unlike the serial getters, returns null when unset.
     */
    public String getDateSpecialStart() {
        return dateSpecialStart;
    }

    public void setDateSpecialStart(String dateSpecialStart) {
        this.dateSpecialStart = dateSpecialStart;
    }

    /**
     * Returns null when unset, the same as the start bound.
     */
    public String getDateSpecialEnd() {
        return dateSpecialEnd;
    }

    public void setDateSpecialEnd(String dateSpecialEnd) {
        this.dateSpecialEnd = dateSpecialEnd;
    }

    /**
     * Returns null when unset, with no empty-string fallback.
     */
    public String getTransferPriceMode() {
        return transferPriceMode;
    }

    public void setTransferPriceMode(String transferPriceMode) {
        this.transferPriceMode = transferPriceMode;
    }

    public boolean isSpecificPrice() {
        return specificPrice;
    }

    public void setSpecificPrice(boolean specificPrice) {
        this.specificPrice = specificPrice;
    }

    public boolean isShowOrderStaff() {
        return showOrderStaff;
    }

    public void setShowOrderStaff(boolean showOrderStaff) {
        this.showOrderStaff = showOrderStaff;
    }

    public boolean isPurchaseSale() {
        return purchaseSale;
    }

    public void setPurchaseSale(boolean purchaseSale) {
        this.purchaseSale = purchaseSale;
    }

    public boolean isLessPriceTip() {
        return lessPriceTip;
    }

    public void setLessPriceTip(boolean lessPriceTip) {
        this.lessPriceTip = lessPriceTip;
    }

    public boolean isHideStock() {
        return hideStock;
    }

    public void setHideStock(boolean hideStock) {
        this.hideStock = hideStock;
    }

    public boolean isAutoProperty() {
        return autoProperty;
    }

    public void setAutoProperty(boolean autoProperty) {
        this.autoProperty = autoProperty;
    }

    /**
     * The getter's name does not mirror setAllowChooseFlowBelongStaff, so readers must call it by
     * this exact name.
     */
    public boolean isAllowChooseFlowBelongStaff_2() {
        return allowChooseFlowBelongStaff;
    }

    public void setAllowChooseFlowBelongStaff(boolean allowChooseFlowBelongStaff) {
        this.allowChooseFlowBelongStaff = allowChooseFlowBelongStaff;
    }

    /**
     * Returns the map itself, so changes made by the caller alter this setting.
     */
    public Map<String, Object> getSizeGroupSizeRatio() {
        return sizeGroupSizeRatio;
    }

    /**
     * Keeps the caller's map, not a copy, and accepts null.
     */
    public void setSizeGroupSizeRatio(Map<String, Object> sizeGroupSizeRatio) {
        this.sizeGroupSizeRatio = sizeGroupSizeRatio;
    }
}
