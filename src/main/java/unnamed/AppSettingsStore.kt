/*
 * Stores app settings, login flags and the port's startup data in one SharedPreferences file, each
 * value under its own key. Strings, ints, booleans and longs are read and written directly on each
 * call. Objects go through getObject and putObject, which keep the Gson-encoded JSON on disk and
 * hold the decoded object in an in-memory cache until initPortMMKV or clearAll2 empties it.
 * Getters for lists and maps fall back to a new empty collection, and getters for Config and
 * OrderDetail store a new empty object, so callers of those never receive null.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.selderix.mcxd.App
import net.selderix.mcxd.bean.Activity
import net.selderix.mcxd.bean.AttrAlias
import net.selderix.mcxd.bean.AttrDetail
import net.selderix.mcxd.bean.Category
import net.selderix.mcxd.bean.Config
import net.selderix.mcxd.bean.CustomCategory
import net.selderix.mcxd.bean.Guest
import net.selderix.mcxd.bean.LocalSetting
import net.selderix.mcxd.bean.MicroCompany
import net.selderix.mcxd.bean.Notification
import net.selderix.mcxd.bean.OrderDetail
import net.selderix.mcxd.bean.Payment
import net.selderix.mcxd.bean.Plugin
import net.selderix.mcxd.bean.Shop
import net.selderix.mcxd.bean.SkuInfo
import net.selderix.mcxd.bean.Staff
import net.selderix.mcxd.bean.StartupInfo
import net.selderix.mcxd.bean.Version
import net.selderix.mcxd.bean.response.ReductionResult
import net.selderix.mcxd.dao.Product
import java.lang.reflect.Type

/**
 * The app's settings and the startup data of the logged-in port, kept in SharedPreferences. Each
 * value lives under one key; objects are stored as JSON and kept decoded in memory, so a change a
 * caller makes to a returned object (e.g. the Config) is seen by the next reader.
 */
object AppSettingsStore {

    /**
     * The single preference file that holds every key of this object, port string included.
     */
    private const val PREFS_NAME = "app_settings"
    private const val PORT_KEY = "LOCAL_PORT_STR"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    /**
     * Lets Java code reach the object's non-static members, such as setBaseUrl, through
     * AppSettingsStore.instance.
     */
    @JvmField
    val instance: AppSettingsStore = this

    private val gson = Gson()
    /**
     * Maps a key to its decoded object, or to null when the key was missing or could not be
     * parsed. The synchronized methods on this object guard it, and it stays in step with the
     * stored JSON only while every write goes through putObject.
     */
    private val cache = HashMap<String, Any?>()

    /**
     * Looked up on each access through the application context; Android returns the same
     * SharedPreferences instance for the same file name, so repeated lookups share one in-memory
     * copy.
     */
    private val prefs: SharedPreferences
        get() = App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * SharedPreferences.getString is nullable from Kotlin, so the elvis operator keeps the
     * non-null String return type.
     */
    private fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def
    /**
     * apply updates the in-memory preferences at once and writes to disk later, so a read straight
     * after a put already sees the new value. A null value removes the key, so the next read
     * returns the default.
     */
    private fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    private fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)
    private fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    private fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)
    private fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    private fun <T> getObject(key: String, type: Type): T? {
        // containsKey rather than a null check, so a key already found missing or unreadable is
        // answered from the cache as null without reading and parsing the preferences again.
        if (cache.containsKey(key)) return cache[key] as T?
        val json = prefs.getString(key, null)
        // A missing or empty JSON string gives null without calling Gson.
        val value: T? = if (TextUtils.isEmpty(json)) null else try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            // A parse failure is treated like a missing value. The null is cached below, so
            // getters keep returning their fallback until the key is written again or the cache is
            // cleared.
            null
        }
        cache[key] = value
        return value
    }

    @Synchronized
    private fun putObject(key: String, value: Any?) {
        // The cache is updated before the JSON is written, so a reader on another thread never
        // sees a cached value older than the stored one once this method returns.
        cache[key] = value
        // A null object is stored as a null string, which removes the key, so after
        // clearOrderDetail or setConfig(null) the next getter builds a fresh empty object.
        putString(key, if (value == null) null else gson.toJson(value))
    }

    /**
     * Reified so the full generic type reaches Gson; with it, ArrayList<Category> is decoded into
     * Category items rather than Gson's default maps.
     */
    private inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

    // ---- port, login and tokens ----

    /** Drops the decoded objects, so the next reads come from the store of the port now set. */
    @JvmStatic
    @Synchronized
    fun initPortMMKV() {
        // The next getObject call for each key reparses the JSON now in the preferences.
        cache.clear()
    }

    /**
     * Empty string when no port has been set, which never matches the pattern that isCurrentPort
     * compares against.
     */
    @JvmStatic
    fun getLocalPortStr(): String = getString(PORT_KEY, "")

    @JvmStatic
    fun setLocalPortStr(portStr: String) = putString(PORT_KEY, portStr)

    /** Writes the port string back after clearAll2. */
    @JvmStatic
    fun updateSign(portStr: String) = setLocalPortStr(portStr)

    /** The port string is "companyId_staffId". */
    @JvmStatic
    fun isCurrentPort(companyId: Long, staffId: Long): Boolean = getLocalPortStr() == "${companyId}_$staffId"

    /** Clears every stored value; with keepPort the port string is kept. */
    @JvmStatic
    @Synchronized
    fun clearAll2(keepPort: Boolean) {
        // The port is read before the clear, because the clear below would otherwise leave nothing
        // to restore.
        val port = getLocalPortStr()
        cache.clear()
        // clear and the later put run in separate editors applied in order, so the restored port
        // survives the clear.
        prefs.edit().clear().apply()
        if (keepPort) setLocalPortStr(port)
    }

    @JvmStatic
    fun getMaskToken(): String = getString("MASK_TOKEN", "")

    @JvmStatic
    fun setMaskToken(token: String?) = putString("MASK_TOKEN", token)

    @JvmStatic
    fun getOldVersionKey(): String = getString("OLD_VERSION_KEY", "")

    @JvmStatic
    fun isNeedDeviceLogin(): Boolean = getBoolean("NEED_DEVICE_LOGIN", false)

    @JvmStatic
    fun setNeedDeviceLogin(need: Boolean) = putBoolean("NEED_DEVICE_LOGIN", need)

    @JvmStatic
    fun isLoginDemo(): Boolean = getBoolean("LOGIN_DEMO", false)

    @JvmStatic
    fun setLoginDemo(demo: Boolean) = putBoolean("LOGIN_DEMO", demo)

    @JvmStatic
    fun isBindLogin(): Boolean = getBoolean("BIND_LOGIN", false)

    @JvmStatic
    fun setBindLogin(bind: Boolean) = putBoolean("BIND_LOGIN", bind)

    @JvmStatic
    fun setBindPhone(phone: String?) = putString("BIND_PHONE", phone)

    @JvmStatic
    fun setModeReloadKey(key: String?) = putString("MODE_RELOAD_KEY", key)

    // ---- app password and lock ----

    @JvmStatic
    fun isAppPasswordEmpty(): Boolean = TextUtils.isEmpty(getString("APP_PASSWORD", ""))

    @JvmStatic
    fun setAppPassword(password: String) = putString("APP_PASSWORD", password)

    /**
     * Compares with the stored password, which is empty when none was set, so an empty input
     * matches in that case.
     */
    @JvmStatic
    fun validateAppPassword(password: String): Boolean = password == getString("APP_PASSWORD", "")

    @JvmStatic
    fun getLockAppTime(): Int = getInt("LOCK_APP_TIME", 0)

    @JvmStatic
    fun setLockAppTime(time: Int) = putInt("LOCK_APP_TIME", time)

    // ---- server ----

    @JvmStatic
    fun getBaseUrl(): String = getString("BASE_URL", DEFAULT_BASE_URL)
    fun setBaseUrl(url: String) = putString("BASE_URL", url)

    @JvmStatic
    fun getEnvironment(): String = getString("ENVIRONMENT", "")

    @JvmStatic
    fun isBuglyDevelopment(): Boolean = getBoolean("BUGLY_DEVELOPMENT", false)

    @JvmStatic
    fun setBuglyDevelopment(development: Boolean) = putBoolean("BUGLY_DEVELOPMENT", development)

    // ---- display and input ----

    @JvmStatic
    fun getLanguageMode(): Int = getInt("LANGUAGE_MODE", 0)

    @JvmStatic
    fun setLanguageMode(mode: Int) = putInt("LANGUAGE_MODE", mode)

    @JvmStatic
    fun getFlutterLanguageTag(): String = getString("FLUTTER_LANGUAGE_TAG", "")

    @JvmStatic
    fun getTextFontSize(): Int = getInt("TEXT_FONT_SIZE", 0)

    @JvmStatic
    fun setTextFontSize(size: Int) = putInt("TEXT_FONT_SIZE", size)

    /** 0: no split screen; any other position turns it on. */
    @JvmStatic
    fun getSplitMode(): Int = getInt("SPLIT_MODE", 0)

    @JvmStatic
    fun setSplitMode(mode: Int) = putInt("SPLIT_MODE", mode)

    /**
     * Any nonzero position counts as on, including negative ones.
     */
    @JvmStatic
    fun isSplitMode(): Boolean = getSplitMode() != 0

    @JvmStatic
    fun isPdaMode(): Boolean = getBoolean("PDA_MODE", false)

    @JvmStatic
    fun setPdaMode(pda: Boolean) = putBoolean("PDA_MODE", pda)

    @JvmStatic
    fun getOrderSearchType(): Int = getInt("ORDER_SEARCH_TYPE", 0)

    @JvmStatic
    fun setOrderSearchType(type: Int) = putInt("ORDER_SEARCH_TYPE", type)

    /**
     * Each typeKey has its own key: typeKey "vip" is stored under CUSTOMER_SEARCH_TYPE_vip, and
     * each typeKey defaults to 0 separately.
     */
    @JvmStatic
    fun getCustomerSearchType(typeKey: String): Int = getInt("CUSTOMER_SEARCH_TYPE_$typeKey", 0)

    @JvmStatic
    fun setCustomerSearchType(typeKey: String, type: Int) = putInt("CUSTOMER_SEARCH_TYPE_$typeKey", type)

    /**
     * Inverts the stored flag, so the tip shows until setScanTipShown has stored true.
     */
    @JvmStatic
    fun shouldShowScanTip(): Boolean = !getBoolean("SCAN_TIP_SHOWN", false)

    @JvmStatic
    fun setScanTipShown() = putBoolean("SCAN_TIP_SHOWN", true)

    /**
     * Defaults to true, so the inventory tip shows until setInventoryTip(false) is called.
     */
    @JvmStatic
    fun isInventoryTip(): Boolean = getBoolean("INVENTORY_TIP", true)

    @JvmStatic
    fun setInventoryTip(show: Boolean) = putBoolean("INVENTORY_TIP", show)

    @JvmStatic
    fun isPartialShipmentPrint(): Boolean = getBoolean("PARTIAL_SHIPMENT_PRINT", false)

    @JvmStatic
    fun setPartialShipmentPrint(print: Boolean) = putBoolean("PARTIAL_SHIPMENT_PRINT", print)

    @JvmStatic
    fun setPartialShipmentAllProduct(all: Boolean) = putBoolean("PARTIAL_SHIPMENT_ALL_PRODUCT", all)

    /** Pack index applied to every product; -1 when none. */
    @JvmStatic
    var globalPackage: Int
        get() = getInt("GLOBAL_PACKAGE", -1)
        set(value) = putInt("GLOBAL_PACKAGE", value)

    // ---- version and popups ----

    @JvmStatic
    fun getVersion(): Version? = getObject("VERSION", Version::class.java)

    @JvmStatic
    fun setVersion(version: Version?) = putObject("VERSION", version)

    /**
     * Defaults to true until setVersionHint(false) is stored.
     */
    @JvmStatic
    fun isVersionHint(): Boolean = getBoolean("VERSION_HINT", true)

    @JvmStatic
    fun setVersionHint(hint: Boolean) = putBoolean("VERSION_HINT", hint)

    @JvmStatic
    fun getVersionDialog(): String = getString("VERSION_DIALOG", "")

    /** The server version whose optional-update dialog the user chose to ignore. */
    @JvmStatic
    fun setVersionDialog(version: String?) = putString("VERSION_DIALOG", version)

    @JvmStatic
    fun getIgnoredActivityVersion(): Int = getInt("IGNORED_ACTIVITY_VERSION", 0)

    @JvmStatic
    fun setIgnoredActivityVersion(version: Int) = putInt("IGNORED_ACTIVITY_VERSION", version)

    /** A popup counts as read once saveFlutterKey stored true under its id. */
    @JvmStatic
    fun isReadByTag(tag: String?): Boolean = getBoolean("READ_TAG_$tag", false)

    /**
     * The tag goes into the key through a string template, so a null tag uses the key
     * READ_TAG_null and all null tags share one flag.
     */
    @JvmStatic
    fun saveFlutterKey(tag: String?, read: Boolean) = putBoolean("READ_TAG_$tag", read)

    @JvmStatic
    fun isFlutterJournalOpen(): Boolean = getBoolean("FLUTTER_JOURNAL_OPEN", false)

    @JvmStatic
    fun setFlutterJournalOpen(open: Boolean) = putBoolean("FLUTTER_JOURNAL_OPEN", open)

    // ---- startup data ----

    @JvmStatic
    fun setStartupInfo(info: StartupInfo?) = putObject("STARTUP_INFO", info)

    /** The startup data as a map, handed to Flutter pages. */
    @JvmStatic
    fun getFlutterMap(): Map<String, Any> {
        // Reads the stored JSON directly rather than the cache, so the map reflects the last
        // setStartupInfo call and not any later change made to a cached object.
        val json = prefs.getString("STARTUP_INFO", null)
        if (TextUtils.isEmpty(json)) return HashMap()
        // Gson decodes untyped JSON numbers as Double in a map of Any, so an id of 3 arrives as
        // 3.0. Each call returns a new map.
        return gson.fromJson(json, typeOf<HashMap<String, Any>>())
    }

    /** An empty Config (every switch at its default) until the startup data has been stored. */
    @JvmStatic
    fun getConfig(): Config = getObject("CONFIG", Config::class.java)
        ?: gson.fromJson("{}", Config::class.java).also { putObject("CONFIG", it) }

    /**
     * Passing null removes the stored Config, and the next getConfig then stores and returns a new
     * empty one.
     */
    @JvmStatic
    fun setConfig(config: Config?) = putObject("CONFIG", config)

    /**
     * The empty fallback list is not stored, so items added to it are lost. To keep a change, pass
     * a list to setCategories.
     */
    @JvmStatic
    fun getCategories(): List<Category> = getObject("CATEGORIES", typeOf<ArrayList<Category>>()) ?: ArrayList()

    @JvmStatic
    fun setCategories(categories: List<Category>?) = putObject("CATEGORIES", categories)

    @JvmStatic
    fun getCustomCategories(): List<CustomCategory> =
        getObject("CUSTOM_CATEGORIES", typeOf<ArrayList<CustomCategory>>()) ?: ArrayList()

    @JvmStatic
    fun setCustomCategories(categories: List<CustomCategory>?) = putObject("CUSTOM_CATEGORIES", categories)

    @JvmStatic
    fun getPayments(): List<Payment> = getObject("PAYMENTS", typeOf<ArrayList<Payment>>()) ?: ArrayList()

    @JvmStatic
    fun setPayments(payments: List<Payment>?) = putObject("PAYMENTS", payments)

    @JvmStatic
    fun getAggregatePay(): List<Payment> = getObject("AGGREGATE_PAY", typeOf<ArrayList<Payment>>()) ?: ArrayList()

    @JvmStatic
    fun setAggregatePay(payments: List<Payment>?) = putObject("AGGREGATE_PAY", payments)

    /**
     * JSON object keys are strings; the Int key type in the token makes Gson convert them back to
     * Int keys.
     */
    @JvmStatic
    fun getPlugins(): Map<Int, Plugin> = getObject("PLUGINS", typeOf<HashMap<Int, Plugin>>()) ?: HashMap()

    @JvmStatic
    fun setPlugins(plugins: Map<Int, Plugin>?) = putObject("PLUGINS", plugins)

    /** The plugins as plain maps, in the order the store returns them. */
    @JvmStatic
    fun getPluginsList(): List<Map<String, *>> =
        gson.fromJson(gson.toJson(getPlugins().values), typeOf<ArrayList<HashMap<String, Any>>>())

    /** The app switch stored for a plugin; def when none was stored. */
    @JvmStatic
    fun getPluginEnable(pluginId: Int, def: Boolean): Boolean = getBoolean("PLUGIN_ENABLE_$pluginId", def)

    /**
     * Like the other list getters, the empty fallback is a new list that is never stored.
     */
    @JvmStatic
    fun getShops(): List<Shop> = getObject("SHOPS", typeOf<ArrayList<Shop>>()) ?: ArrayList()

    @JvmStatic
    fun setShops(shops: List<Shop>?) = putObject("SHOPS", shops)

    @JvmStatic
    fun getStaffs(): List<Staff> = getObject("STAFFS", typeOf<ArrayList<Staff>>()) ?: ArrayList()

    @JvmStatic
    fun setStaffs(staffs: List<Staff>?) = putObject("STAFFS", staffs)

    @JvmStatic
    fun getActivity(): Activity? = getObject("ACTIVITY", Activity::class.java)

    @JvmStatic
    fun setActivity(activity: Activity?) = putObject("ACTIVITY", activity)

    @JvmStatic
    fun getNotifications(): List<Notification> =
        getObject("NOTIFICATIONS", typeOf<ArrayList<Notification>>()) ?: ArrayList()

    @JvmStatic
    fun setNotifications(notifications: List<Notification>?) = putObject("NOTIFICATIONS", notifications)

    @JvmStatic
    fun getGuest(): Guest? = getObject("GUEST", Guest::class.java)

    @JvmStatic
    fun setGuest(guest: Guest?) = putObject("GUEST", guest)

    @JvmStatic
    fun setInventoryDetailUrl(url: String?) = putString("INVENTORY_DETAIL_URL", url)

    @JvmStatic
    fun getInventoryDetailUrl(): String = getString("INVENTORY_DETAIL_URL", "")

    @JvmStatic
    fun setInventoryPreviewUrl(url: String?) = putString("INVENTORY_PREVIEW_URL", url)

    @JvmStatic
    fun getInventoryPreviewUrl(): String = getString("INVENTORY_PREVIEW_URL", "")

    @JvmStatic
    fun isMoreWareHouse(): Boolean = getBoolean("MORE_WAREHOUSE", false)

    @JvmStatic
    fun setMoreWareHouse(more: Boolean) = putBoolean("MORE_WAREHOUSE", more)

    /**
     * The element type Long in the token keeps Gson from decoding the ids as Double.
     */
    @JvmStatic
    fun getWareHouseIds(): List<Long> = getObject("WAREHOUSE_IDS", typeOf<ArrayList<Long>>()) ?: ArrayList()

    @JvmStatic
    fun setWareHouseIds(ids: List<Long>?) = putObject("WAREHOUSE_IDS", ids)

    @JvmStatic
    fun getAttrAlias(): List<AttrAlias> = getObject("ATTR_ALIAS", typeOf<ArrayList<AttrAlias>>()) ?: ArrayList()

    @JvmStatic
    fun setAttrAlias(aliases: List<AttrAlias>?) = putObject("ATTR_ALIAS", aliases)

    /**
     * The inner lists are typed ArrayList<AttrDetail> in the token so that each value is decoded
     * into AttrDetail items.
     */
    @JvmStatic
    fun getAttrDetails(): Map<String, List<AttrDetail>> =
        getObject("ATTR_DETAILS", typeOf<HashMap<String, ArrayList<AttrDetail>>>()) ?: HashMap()

    @JvmStatic
    fun setAttrDetails(details: Map<String, List<AttrDetail>>?) = putObject("ATTR_DETAILS", details)

    /**
     * Each inner list is one size group. getAppendSizeGroups joins each group, so ["S","M","L"]
     * becomes "S/M/L".
     */
    @JvmStatic
    fun getSizeGroups(): List<List<String>> = getObject("SIZE_GROUPS", typeOf<ArrayList<ArrayList<String>>>()) ?: ArrayList()

    @JvmStatic
    fun setSizeGroups(sizeGroups: List<List<String>>?) = putObject("SIZE_GROUPS", sizeGroups)

    /** One label a size group: its sizes joined with "/". */
    @JvmStatic
    fun getAppendSizeGroups(): List<String> = getSizeGroups().map { TextUtils.join("/", it) }

    /**
     * The new ReductionResult fallback is not stored, unlike the Config and OrderDetail fallbacks,
     * so changes to it last only as long as the caller holds it.
     */
    @JvmStatic
    fun getFullReduction(): ReductionResult = getObject("FULL_REDUCTION", ReductionResult::class.java) ?: ReductionResult()

    @JvmStatic
    fun saveFullReduction(reduction: ReductionResult?) = putObject("FULL_REDUCTION", reduction)

    @JvmStatic
    fun getGoodsConflict(): List<Product> = getObject("GOODS_CONFLICT", typeOf<ArrayList<Product>>()) ?: ArrayList()

    @JvmStatic
    fun setGoodsConflict(products: List<Product>?) = putObject("GOODS_CONFLICT", products)

    @JvmStatic
    fun getCustomerMicro(): MicroCompany? = getObject("CUSTOMER_MICRO", MicroCompany::class.java)

    @JvmStatic
    fun setCustomerMicro(microCompany: MicroCompany?) = putObject("CUSTOMER_MICRO", microCompany)

    @JvmStatic
    fun saveCountryInfo(countries: Map<String, String>?) = putObject("COUNTRY_INFO", countries)

    /** The country map saveCountryInfo stored (code to name); empty before the first refresh. */
    @JvmStatic
    fun getCountryInfo(): Map<String, String> =
        getObject("COUNTRY_INFO", typeOf<LinkedHashMap<String, String>>()) ?: LinkedHashMap()

    /**
     * Returns the raw JSON that setLocalSetting stored through putObject, or an empty string
     * before the first save or after a null save.
     */
    @JvmStatic
    fun getLocalSettingJson(): String = getString("LOCAL_SETTING", "")

    @JvmStatic
    fun setLocalSetting(setting: LocalSetting?) = putObject("LOCAL_SETTING", setting)

    // ---- cart and order state ----

    /** The order being cashed or edited; an empty one when none is stored. */
    @JvmStatic
    fun getOrderDetail(): OrderDetail =
        getObject("ORDER_DETAIL", OrderDetail::class.java) ?: OrderDetail().also { putObject("ORDER_DETAIL", it) }

    @JvmStatic
    fun setOrderDetail(detail: OrderDetail?) = putObject("ORDER_DETAIL", detail)

    /**
     * Removes the key, so the next getOrderDetail stores and returns a new empty OrderDetail.
     */
    @JvmStatic
    fun clearOrderDetail() = putObject("ORDER_DETAIL", null)

    /**
     * contains separates a stored 0 from no order, so only a missing key gives null. The key
     * depends on the roam status at the moment of the call.
     */
    @JvmStatic
    fun getCurrentOrderId(): Long? =
        if (prefs.contains(currentOrderKey())) prefs.getLong(currentOrderKey(), 0L) else null

    @JvmStatic
    fun setCurrentOrderId(orderId: Long?) {
        // A null id removes the key rather than storing 0, so getCurrentOrderId returns null
        // afterwards.
        if (orderId == null) prefs.edit().remove(currentOrderKey()).apply()
        else prefs.edit().putLong(currentOrderKey(), orderId).apply()
    }

    /** The roam cart keeps its own current order. */
    private fun currentOrderKey(): String = if (isRoamStatus()) "ROAM_ORDER_ID" else "CURRENT_ORDER_ID"

    @JvmStatic
    fun getCartMD5(): String = getString("CART_MD5", "")

    @JvmStatic
    fun setCartMD5(md5: String?) = putString("CART_MD5", md5)

    /**
     * Also chooses which key holds the current order id, so switching it makes getCurrentOrderId
     * read the other cart's id.
     */
    @JvmStatic
    fun isRoamStatus(): Boolean = getBoolean("ROAM_STATUS", false)

    @JvmStatic
    fun setRoamStatus(roam: Boolean) = putBoolean("ROAM_STATUS", roam)

    @JvmStatic
    fun getRoamCode(): String = getString("ROAM_CODE", "")

    @JvmStatic
    fun setRoamCode(code: String?) = putString("ROAM_CODE", code)

    /**
     * Decoded through the cache like the other objects, so it is reparsed only after initPortMMKV,
     * clearAll2 or setRoamInfo.
     */
    @JvmStatic
    fun getRoamInfo(): List<SkuInfo> = getObject("ROAM_INFO", typeOf<ArrayList<SkuInfo>>()) ?: ArrayList()

    @JvmStatic
    fun setRoamInfo(info: List<SkuInfo>?) = putObject("ROAM_INFO", info)

    @JvmStatic
    fun isTransferPurchaseEnable(): Boolean = getBoolean("TRANSFER_PURCHASE_ENABLE", false)

    @JvmStatic
    fun setTransferPurchaseEnable(enable: Boolean) = putBoolean("TRANSFER_PURCHASE_ENABLE", enable)

    @JvmStatic
    fun getTransferSalePriceChoice(): Int = getInt("TRANSFER_SALE_PRICE_CHOICE", 0)

    @JvmStatic
    fun setTransferSalePriceChoice(choice: Int) = putInt("TRANSFER_SALE_PRICE_CHOICE", choice)
}
