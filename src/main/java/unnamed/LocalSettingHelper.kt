/*
 * Keeps one LocalSetting for the whole process and exposes typed getters and setters over its
 * fields. Every read goes through the private setting getter, which fills the cache from the JSON
 * in AppSettingsStore on first use. Most setters change the cached object in place and then call
 * updateLocalSetting, which keeps it as the cache and writes it back to AppSettingsStore.
 * setCachSetting replaces the cache without writing anything. Order filters, plugin flags keyed by
 * numeric id and integer options keyed by string names are mapped onto LocalSetting fields through
 * when branches.
 */
package unnamed

import android.text.TextUtils
import net.selderix.mcxd.bean.LocalSetting
import net.selderix.mcxd.bean.ProductCategory
import net.selderix.mcxd.bean.Section
import net.selderix.mcxd.bean.TransferPrice

object LocalSettingHelper {

    /**
     * Null means nothing is loaded yet, so the next read of setting loads from AppSettingsStore.
     */
    private var cachSetting: LocalSetting? = null

    /**
     * Replaces the cache without persisting it. Passing null makes the next access re-read the
     * stored JSON.
     */
    fun setCachSetting(setting: LocalSetting?) {
        cachSetting = setting
    }

    /**
     * Loads lazily: it only reads and parses the stored JSON while the cache is null, then returns
     * the same cached instance on later calls.
     */
    private val setting: LocalSetting
        get() {
            if (cachSetting == null) {
                val json = AppSettingsStore.getLocalSettingJson()
                // TextUtils.isEmpty is true for both null and "", so a missing stored value gives
                // a default LocalSetting instead of a parse attempt.
                if (TextUtils.isEmpty(json)) {
                    cachSetting = LocalSetting()
                } else {
                    val localSetting = JsonUtils.getInstance().fromJson(json, LocalSetting::class.java)
                    // If the parser returns null, a default LocalSetting is cached in its place.
                    cachSetting = localSetting ?: LocalSetting()
                }
            }
            // By this point the branch above has assigned cachSetting if it started out null.
            return cachSetting as LocalSetting
        }

    //flutter 记录设置带走其他keys
    fun getFlutterLocalSetting(map: Map<String, String>): Map<String, Any> {
        val jsonMap: MutableMap<String, Any> = mutableMapOf()
        // Turns the whole setting into a map with JsonHelper2 and copies only the entry named by
        // map["key"]. If there is no such entry, the result holds just the status. For example,
        // {"key": "x"} gives {"x": <value>, "status": "1"}.
        JsonHelper2.getInstance().toMap(setting)[map["key"]]?.let { jsonMap.put("${map["key"]}", it) }
        // The status is "1" whether or not the key was found.
        jsonMap["status"] = "1"
        return jsonMap
    }
    //flutter 记录设置带走 SizeGroupSizeRatio
    fun saveFlutterLocalSetting(map: Map<String, Any>): Map<String, Any> {
        val jsonMap: MutableMap<String, Any> = mutableMapOf()
        val localSetting = setting
        // Only the size_group_size_ratio entry of the incoming map is read, and the cast needs it
        // to be present and to be a map.
        localSetting.sizeGroupSizeRatio = map["size_group_size_ratio"] as Map<String, Any>
        // Reading setting above filled the cache, so this persists the updated ratio.
        cachSetting?.let { updateLocalSetting(it) }
        jsonMap["status"] = "1"
        return jsonMap
    }
    fun getLocalSetting(): LocalSetting {
        return setting
    }

    /**
     * Builds a new OrderFilter on each call from the nine filter fields. Changing the returned
     * object does not change the setting until it is passed to setOrderFilter.
     */
    val orderFilter: OrderFilter
        get() {
            val setting = setting
            val orderFilter = OrderFilter()
            orderFilter.dateFilter = setting.dateFilter
            orderFilter.dateSpecialStart = setting.dateSpecialStart
            orderFilter.dateSpecialEnd = setting.dateSpecialEnd
            orderFilter.orderTypeFilter = setting.orderTypeFilter
            orderFilter.orderStatusFilter = setting.orderStatusFilter
            orderFilter.shippingStatusFilter = setting.shippingStatusFilter
            orderFilter.payStatusFilter = setting.payStatusFilter
            orderFilter.vipStatusFilter = setting.vipStatusFilter
            orderFilter.tagStatusFilter = setting.tagStatusFilter
            Logger.log("orderFilter get $orderFilter")
            return orderFilter
        }

    /**
     * Read-modify-write: it starts from the stored filter values, lets
     * translateSectionListToOrderFilter apply the sections to that copy, then persists the result.
     */
    fun updateOrderFilter(sectionList: List<Section>) {
        val orderFilter = orderFilter
        orderFilter.translateSectionListToOrderFilter(sectionList)
        setOrderFilter(orderFilter)
    }

    /**
     * Copies the same nine fields back into the setting and persists them. It mirrors the
     * orderFilter getter, so a get followed by a set changes nothing.
     */
    fun setOrderFilter(orderFilter: OrderFilter) {
        val setting = setting
        setting.dateFilter = orderFilter.dateFilter
        setting.dateSpecialStart = orderFilter.dateSpecialStart
        setting.dateSpecialEnd = orderFilter.dateSpecialEnd
        setting.orderTypeFilter = orderFilter.orderTypeFilter
        setting.orderStatusFilter = orderFilter.orderStatusFilter
        setting.shippingStatusFilter = orderFilter.shippingStatusFilter
        setting.vipStatusFilter = orderFilter.vipStatusFilter
        setting.payStatusFilter = orderFilter.payStatusFilter
        setting.tagStatusFilter = orderFilter.tagStatusFilter
        Logger.log("orderFilter set $orderFilter")
        updateLocalSetting(setting)
    }


    /**
     * Maps plugin ids to boolean flags on the setting. Any id not listed returns false.
     */
    fun getLocalPluginSetting(pluginId: Int): Boolean {
        val setting = setting
        return when (pluginId) {
            -308 ->
                setting.isLessPriceTip
            -310 ->
                setting.isSpecificPrice
            -303 ->
                setting.isAutoProperty
            -305 ->
                setting.isPurchaseSale
            222 ->
                setting.isAllowChooseFlowBelongStaff_2
            117 ->
                setting.isHideStock
            105 ->
                setting.isShowOrderStaff
            else -> false
        }
    }

    /**
     * An id not listed changes no field, but the setting is still written back below.
     */
    fun setLocalPluginSetting(pluginId: Int, select: Boolean) {
        val setting = setting
        when (pluginId) {
            -308 ->
                setting.isLessPriceTip = select
            222 ->
                setting.setAllowChooseFlowBelongStaff(select)
            -303 ->
                setting.isAutoProperty = select
            -310 ->
                setting.isSpecificPrice = select
            -305 ->
                setting.isPurchaseSale = select
            117 ->
                setting.isHideStock = select
            105 ->
                setting.isShowOrderStaff = select
        }
        updateLocalSetting(setting)
    }

    /**
     * Maps a string key to one integer field. Any unknown key returns 0, which
     * getLocalKeySettingEnable reads as disabled.
     */
    fun getLocalKeySetting(key: String): Int {
        val setting = setting
        return when (key) {
            "TOZERO_SWIPE_MODE" ->
                setting.dropPriceMode
            "SHOW_CUSTOMER_INFO" ->
                setting.showSaleHistoryAddress
            "TOZERO_SWIPE_DOT_POSITION" ->
                setting.dropPriceScale
            "TOZERO_SWIPE_AUTO_ENABLE" ->
                setting.autoDropPrice
            "PRODUCT_SEARCH_MODULE" ->
                setting.productSearchType
            "NEW_PRODUCT_PACKET" ->
                setting.packetCount
            "PLUGIN_PLACE_CART" ->
                setting.updatePriceOrder
            "PLUGIN_EDIT_CART" ->
                setting.updatePriceEdit
            "SHOW_CART_SUBTOTAL" ->
                setting.showSubtotal
            "CART_SORT_TYPE" ->
                setting.cartSortType
            "PRODUCT_LIST_SHOW_MODE" ->
                setting.productImageMode
            "PRODUCT_KEEP_ATTRIBUTE_NUM" ->
                setting.keepAttributeNum
            "PRODUCT_LIST_TYPE_POSITION" ->
                setting.productCategoryPosition
            "PRODUCT_NUMBER_OR_PRICE" ->
                setting.productTitleMode
            "PRODUCT_CREATE_CHOOSE_MODE" ->
                setting.cameraMode
            "PLUGIN_ORDER_SHOW_PRINT_MARK" ->
                setting.showPrintMarkPic
            "PLUGIN_DISTRIBUTION_ORDER_PRINT_MARK" ->
                setting.distributionOrderPrintMark
            "PLUGIN_ORDER_PRINT_REMIND" ->
                setting.showPrintTip
            "PLUGIN_PRODUCT_SEARCH_RESULT_MODE" ->
                setting.searchResultOrder
            "PLUGIN_PRODUCT_SEARCH_MODE" ->
                setting.searchShowMode
            "PLUGIN_KEYBOARD_MODE" ->
                setting.searchKeyBoardMode
            "PLUGIN_SYNC_PRINT_EDIT_ORDER" ->
                setting.editSyncPrint
            "PLUGIN_SYNC_PRINT_HISTORY_ORDER" ->
                setting.oldSyncPrint
            "PLUGIN_SYNC_PRINT_NEW_ORDER" ->
                setting.orderSyncPrint
            "PLUGIN_CODE_KEYBOARD_MODE" ->
                setting.barKeyBoardMode
            "PLUGIN_AUTO_PRINT_CREATE_ORDER" ->
                setting.orderAutoPrint
            "PLUGIN_AUTO_PRINT_CREATE_PICK_LIST" ->
                setting.createPickAutoPrint
            "PLUGIN_AUTO_PRINT_CREATE_INVOICE" ->
                setting.createInvoiceAutoPrint
            "PLUGIN_AUTO_PRINT_EDIT_ORDER" ->
                setting.editAutoPrint
            "PLUGIN_AUTO_PRINT_EDIT_PICK_LIST" ->
                setting.editPickingAutoPrint
            "PLUGIN_AUTO_PRINT_EDIT_INVOICE" ->
                setting.editInvoiceAutoPrint
            "SHOW_SALE_HISTORY_KEY" ->
                setting.showSaleHistory
            "logistic_order_num_switch" ->
                setting.allowLogisticNum
            "PLUGIN_AUTO_PRINT_CREATE_WAY_BILL" ->
                setting.createWayBillAutoPrint
            "PLUGIN_AUTO_PRINT_EDIT_WAY_BILL" ->
                setting.editWayBillAutoPrint

            else -> 0
        }
    }

    /**
     * Only a stored value of exactly 1 counts as enabled, so values such as 2 or -1 read as false.
     */
    fun getLocalKeySettingEnable(key: String): Boolean {
        val localKeySetting = getLocalKeySetting(key)
        return localKeySetting == 1
    }

    /**
     * Stores 1 or 0 through setLocalKeySetting, with the same key table.
     */
    fun setLocalKeySettingEnable(key: String, enable: Boolean) {
        setLocalKeySetting(key, if (enable) 1 else 0)
    }

    /**
     * Turns the stored image mode into a count: 0 gives 4, 1 gives 3 and 2 gives 2. Any other
     * value gives 4, and so does an unset key, since it reads as 0.
     */
    fun getProductListShowCount(): Int {
        return when (getLocalKeySetting("PRODUCT_LIST_SHOW_MODE")) {
            0 -> {
                return 4
            }
            1 -> {
                return 3
            }
            2 -> {
                return 2
            }
            else -> 4
        }
    }

    /**
     * Mirrors the key table of getLocalKeySetting. The value is stored as given, with no range
     * check.
     */
    fun setLocalKeySetting(key: String, position: Int) {
        val setting = setting
        when (key) {
            "TOZERO_SWIPE_MODE" ->
                setting.dropPriceMode = position
            "SHOW_CUSTOMER_INFO" ->
                setting.showSaleHistoryAddress = position
            "TOZERO_SWIPE_DOT_POSITION" ->
                setting.dropPriceScale = position
            "TOZERO_SWIPE_AUTO_ENABLE" ->
                setting.autoDropPrice = position
            "PRODUCT_SEARCH_MODULE" ->
                setting.productSearchType = position
            "NEW_PRODUCT_PACKET" ->
                setting.packetCount = position

            "PLUGIN_PLACE_CART" ->
                setting.updatePriceOrder = position
            "PLUGIN_EDIT_CART" ->
                setting.updatePriceEdit = position
            "SHOW_CART_SUBTOTAL" ->
                setting.showSubtotal = position
            "CART_SORT_TYPE" ->
                setting.cartSortType = position

            "PRODUCT_LIST_SHOW_MODE" ->
                setting.productImageMode = position
            "PRODUCT_LIST_TYPE_POSITION" ->
                setting.productCategoryPosition = position
            "PRODUCT_KEEP_ATTRIBUTE_NUM" ->
                setting.keepAttributeNum = position
            "PRODUCT_NUMBER_OR_PRICE" ->
                setting.productTitleMode = position
            "PRODUCT_CREATE_CHOOSE_MODE" ->
                setting.cameraMode = position

            "PLUGIN_ORDER_SHOW_PRINT_MARK" ->
                setting.showPrintMarkPic = position
            "PLUGIN_DISTRIBUTION_ORDER_PRINT_MARK" ->
                setting.distributionOrderPrintMark = position
            "PLUGIN_ORDER_PRINT_REMIND" ->
                setting.showPrintTip = position

            "PLUGIN_PRODUCT_SEARCH_RESULT_MODE" ->
                setting.searchResultOrder = position
            "PLUGIN_PRODUCT_SEARCH_MODE" ->
                setting.searchShowMode = position
            "PLUGIN_KEYBOARD_MODE" ->
                setting.searchKeyBoardMode = position
            "PLUGIN_SYNC_PRINT_EDIT_ORDER" ->
                setting.editSyncPrint = position
            "PLUGIN_SYNC_PRINT_HISTORY_ORDER" ->
                setting.oldSyncPrint = position
            "PLUGIN_SYNC_PRINT_NEW_ORDER" ->
                setting.orderSyncPrint = position
            "PLUGIN_CODE_KEYBOARD_MODE" ->
                setting.barKeyBoardMode = position
            "PLUGIN_AUTO_PRINT_CREATE_ORDER" ->
                setting.orderAutoPrint = position
            "PLUGIN_AUTO_PRINT_CREATE_PICK_LIST" ->
                setting.createPickAutoPrint = position
            "PLUGIN_AUTO_PRINT_CREATE_INVOICE" ->
                setting.createInvoiceAutoPrint = position
            "PLUGIN_AUTO_PRINT_EDIT_ORDER" ->
                setting.editAutoPrint = position
            "PLUGIN_AUTO_PRINT_EDIT_PICK_LIST" ->
                setting.editPickingAutoPrint = position
            "PLUGIN_AUTO_PRINT_EDIT_INVOICE" ->
                setting.editInvoiceAutoPrint = position

            "SHOW_SALE_HISTORY_KEY" ->
                setting.showSaleHistory = position
            "logistic_order_num_switch" ->
                setting.allowLogisticNum = position
            "PLUGIN_AUTO_PRINT_CREATE_WAY_BILL" ->
                setting.createWayBillAutoPrint = position
            "PLUGIN_AUTO_PRINT_EDIT_WAY_BILL" ->
                setting.editWayBillAutoPrint = position
        }
        // This runs even when the key matched no branch, so the unchanged setting is written
        // again.
        updateLocalSetting(setting)
    }


    /**
     * The serial is read from the cached setting, so it reflects the last update made in this
     * process.
     */
    val defaultPrinterSN: String
        get() {
            val setting = setting
            return setting.printerSn
        }

    /**
     * Persists right away through updateLocalSetting.
     */
    fun setDefaultPrinterSN(sn: String) {
        val setting = setting
        setting.printerSn = sn
        updateLocalSetting(setting)
    }

    /**
     * Kept in its own field, apart from the default printer serial.
     */
    val logisticsPrinterSN: String
        get() {
            val setting = setting
            return setting.logisticsPrinterSn
        }

    fun setLogisticsPrinterSN(sn: String) {
        val setting = setting
        setting.logisticsPrinterSn = sn
        updateLocalSetting(setting)
    }

    /**
     * Returns the raw JSON string written by setOrderCategories, without parsing it.
     */
    val orderCategories: String
        get() {
            val setting = setting
            return setting.productCategorySort
        }


    /**
     * Serializes the whole category list to JSON and stores it as one string.
     */
    fun setOrderCategories(categories: List<ProductCategory>) {
        val setting = setting
        // The list order is kept in the JSON, and orderCategories returns this same text.
        val categoriesJson = JsonUtils.getInstance().objectToJson(categories)
        setting.productCategorySort = categoriesJson
        updateLocalSetting(setting)
    }

    //-----------------------------------------------------------
    val barKeyBoardMode: Int
        get() = setting.barKeyBoardMode

    /**
     * Reads the same field as getLocalKeySetting("PLUGIN_KEYBOARD_MODE").
     */
    val searchKeyBoardMode: Int
        get() = setting.searchKeyBoardMode

    /**
     * Reads the same field as getLocalKeySetting("PLUGIN_PRODUCT_SEARCH_MODE").
     */
    val searchShowMode: Int
        get() = setting.searchShowMode

    /**
     * Reads the same field the orderFilter getter copies into vipStatusFilter.
     */
    val orderVipFilter: Int
        get() = setting.vipStatusFilter

    //-----------------------------------------------------------
    fun updateLocalSetting(setting: LocalSetting) {
        // The given object becomes the cache, even if it is not the instance that was cached
        // before.
        cachSetting = setting
        // Persists the whole setting, so every change made to it in memory is written at once.
        AppSettingsStore.setLocalSetting(setting)
    }

    fun updateTransferPrice(setting: LocalSetting) {
        // Does not touch the cache or persist the LocalSetting. It converts transferPriceMode with
        // TransferPrice and stores the result as a separate sale-price choice.
        AppSettingsStore.setTransferSalePriceChoice(TransferPrice.transferNetModeIntoLocalMode(setting.transferPriceMode))
    }

    fun setShipmentPrintNum(num: Int) {
        val setting = setting
        // The count is stored as given, with no range check.
        setting.partShipmentPrintNum = num
        updateLocalSetting(setting)
    }

    /**
     * Reads from the cache, so the value is set by setShipmentPrintNum or by the stored JSON.
     */
    fun getShipmentPrintNum(): Int {
        val setting = setting
        return setting.partShipmentPrintNum
    }
}
