/*
 * Process-wide facade over stored startup settings, plugin configuration and cart state. init or
 * reload replaces the single instance, and applyStartupInfo writes the server's startup data into
 * AppSettingsStore. The many getters read that data back and turn plugin settings (JSON trees or
 * strings) into booleans, lists and codes. Most plugin checks go through getPlugin, which looks up
 * the plugin map by id, so an absent plugin reads as off or as an empty setting string. Stock,
 * price and order checks also read the current order and customer from CartManager, so the cart
 * must exist first, as init and reload arrange; getShowStockTypes writes the saleableOnly flag
 * that isSaleableOnly reads afterwards.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Activity;
import net.selderix.mcxd.bean.AttrAlias;
import net.selderix.mcxd.bean.AttrDetail;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.bean.CompanyInfo;
import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.bean.CustomCategory;
import net.selderix.mcxd.bean.CustomerPriceChoiceBean;
import net.selderix.mcxd.bean.Guest;
import net.selderix.mcxd.bean.HelpCenterBean;
import net.selderix.mcxd.bean.MutableStock;
import net.selderix.mcxd.bean.Notification;
import net.selderix.mcxd.bean.Plugin;
import net.selderix.mcxd.bean.ProductCategory;
import net.selderix.mcxd.bean.Shop;
import net.selderix.mcxd.bean.Staff;
import net.selderix.mcxd.bean.StartupInfo;
import net.selderix.mcxd.bean.StockDoc;
import net.selderix.mcxd.bean.Tag;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.V2;
import net.selderix.mcxd.bean.Version;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.ProductSyncToDataBase;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public final class DataManager {

	/**
	 * Lazily created by getCompanyInfo; setting it to null through setCompanyInfo makes the next
	 * getCompanyInfo build a fresh empty CompanyInfo.
	 */
	private CompanyInfo info;
	/**
	 * Written only by getShowStockTypes, so isSaleableOnly reflects the last call to that method
	 * and is false before any call.
	 */
	private boolean saleableOnly = false;

	/**
	 * Standard mode clears the stored reload key to an empty string and turns reload mode off
	 * before the product repository is initialised.
	 */
	private DataManager(Context context) {

		this.isReloadMode = false;
		AppSettingsStore.INSTANCE.setModeReloadKey("");

		gson = new Gson();

		ProductRepository.INSTANCE.init(context);
	}

	/**
	 * Reload mode is set only when a key is given; with a null key isReloadMode keeps its default
	 * false and the stored reload key is left as it was.
	 */
	private DataManager(Context context, String reloadWithUrlKey) {

		if (reloadWithUrlKey != null) {
			this.isReloadMode = true;
			AppSettingsStore.INSTANCE.setModeReloadKey(reloadWithUrlKey);
		}

		gson = new Gson();

		ProductRepository.INSTANCE.init(context);
	}

	public CompanyInfo getCompanyInfo() {

		if (info == null) {

			info = new CompanyInfo();
		}

		return info;

	}

	public void setCompanyInfo(CompanyInfo info) {

		this.info = info;

	}

	/**
	 * Replaced by each init or reload call; getInstance returns null until one of them has run.
	 */
	private static DataManager instance;

	// 传递了urlkey
	public static void reload(Context context, String urlKey, String reloadKey, boolean isChanged) {
		Log.i("DataManager", "mode reload");
		// The new instance replaces the old one before the port store is set up and the cart is
		// rebuilt with the new gson; the completion event is queued on the main looper, so it is
		// delivered on the main thread.
		instance = new DataManager(context, urlKey);
		AppSettingsStore.INSTANCE.initPortMMKV();
		CartManager.recreate(instance.gson);
		// Reload done (100901): the screen that asked for it (GangplankActivity) goes on once it listens.
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> EventBus.getInstance().post(new CodeDataHolder(100901)));
	}

	// 没有传递urlkey
	public static void init(Context context) {
		Log.i("DataManager", "mode standard");
		// The instance must exist before CartManager.create, which takes its gson.
		instance = new DataManager(context);
		AppSettingsStore.INSTANCE.initPortMMKV();
		// Unlike reload, the standard path resets the product repository and creates the cart
		// rather than recreating it.
		ProductRepository.INSTANCE.reset();
		CartManager.create(instance.gson);
		// 漫游
		if (AppSettingsStore.INSTANCE.isRoamStatus()) {
			// While roaming, products are loaded again with the last key the repository kept.
			ProductRepository.INSTANCE.loadProducts(context, ProductRepository.INSTANCE.getLastKey());
		}
	}

	private Gson gson;

	private boolean isReloadMode;

	public boolean isReloadMode() {
		return isReloadMode;
	}

	/**
	 * The search tab switches to the scanner only with the product barcode plugin (129), as the
	 * cart's own scan field shows only with it: the scanner finds products by their SKU barcodes.
	 */
	public boolean canSwitchViewMode() {
		return isPlugin129Active();
	}

	public static DataManager getInstance() {
		return instance;
	}

	public String getCompanyName() {

		// Falls back to the app_name2 string when no guest is stored; the equality test yields
		// that same string, so only a distinct company name is returned as it is.
		Guest guest = AppSettingsStore.INSTANCE.getGuest();
		return guest == null || TextUtils.equals(guest.company_name, getStringById(R.string.app_name2))
				? getStringById(R.string.app_name2)
				: guest.company_name;

	}

	/**
	 * Strings come from StringCache because this class holds no Context of its own.
	 */
	private String getStringById(@StringRes int id) {
		return StringCache.getInstance().getString(id);
	}

	public List<Notification> getShowNotifications() {
		// A missing list counts as empty; null entries and entries whose isShow is false are
		// dropped, and a new list is built on each call.
		List<Notification> notifications = AppSettingsStore.INSTANCE.getNotifications();
		final List<Notification> list = notifications == null ? new ArrayList<Notification>() : notifications;
		List<Notification> showNotifications = new ArrayList<Notification>();
		for (final Notification notification : list) {
			if (notification != null && notification.isShow()) {
				showNotifications.add(notification);
			}
		}
		return showNotifications;
	}

	public Plugin getPlugin(int pluginId) {
		// Null when the map has no entry for the id; the checks below treat that as a plugin that
		// is off.
		return getPlugins().get(pluginId);
	}

	public Map<Integer, Plugin> getPlugins() {

		return AppSettingsStore.INSTANCE.getPlugins();

	}

	public List<Map<String, ?>> getPluginMenuItems() {

		return AppSettingsStore.INSTANCE.getPluginsList();

	}

	public Map<String,Object> getExtraConfig() {

		return AppSettingsStore.INSTANCE.getFlutterMap();

	}


	public List<Plugin> getVisiblePlugins() {

		List<Plugin> visiblePlugins = new ArrayList<Plugin>();

		final Map<Integer, Plugin> all = getPlugins();

		// A plugin is visible only when both show() and getStatus() are true.
		for (final Plugin plugin : all.values()) {
			if (plugin.show() && plugin.getStatus()) {
				visiblePlugins.add(plugin);
			}
		}

		return visiblePlugins;

	}

	public List<Plugin> getSortedVisiblePlugins() {
		// Builds a new order in groups: locally created plugins first, then those with local
		// settings, then those with web settings, then every remaining visible plugin, keeping the
		// map's iteration order inside each group. Example: visible [W, L, X], where L has local
		// settings, W web settings and X neither, gives [L, W, X].
		List<Plugin> rawPluginList = getVisiblePlugins();

		List<Plugin> pluginList = new ArrayList<Plugin>();
		//本地创建的插件应用
		for (Plugin plugin : rawPluginList) {
			if (plugin.isLocalCreatePlugin()) {
				pluginList.add(plugin);
			}
		}
		//可以在本地设置的插件应用
		for (Plugin plugin : rawPluginList) {
			if (!plugin.isLocalCreatePlugin() && plugin.localSettingEnable()) {
				pluginList.add(plugin);
			}
		}
		//可以在web设置的插件应用
		for (Plugin plugin : rawPluginList) {
			if (!plugin.isLocalCreatePlugin() && !plugin.localSettingEnable()) {
				if (plugin.isWebSettingEnable()) {
					pluginList.add(plugin);
				}
			}
		}
		//最后添加其余的应用
		rawPluginList.removeAll(pluginList);
		pluginList.addAll(rawPluginList);

		return pluginList;
	}

	/**
	 * 插件可用性判定是 插件启用状态 与 应用开关获取值 的综合结果.
	 */
	public boolean isPluginEnabled(int pluginId) {
		return isPluginActive(pluginId) && checkPluginFlag(pluginId);
	}

	public boolean checkPluginFlag(int pluginId) {
		// When no value is stored, only plugin 105 counts as switched on; every other id defaults
		// to off.
		boolean defValue = pluginId == 105;
		return AppSettingsStore.INSTANCE.getPluginEnable(pluginId,
				defValue);
	}

	/**
	 * 插件存在并已启用
	 */
	public boolean isPluginActive(int pluginId) {
		Plugin plugin = getPlugin(pluginId);
		return null != plugin && plugin.getStatus();
	}

	public String getPluginSettingString(int pluginId) {
		Plugin plugin = getPlugin(pluginId);
		// An absent plugin yields an empty string, which the JSON parsers below reject, so their
		// catch branches supply each method's default.
		return plugin != null ? plugin.getSettingString() : "";

	}

	public JsonElement getPluginSetting(int pluginId) {
		Plugin plugin = getPlugin(pluginId);
		return plugin != null ? plugin.getSetting() : null;
	}

	/**
	 * 帮助中心的 V2 版本信息, 没有地址时返回 null
	 */
	public V2 getHelpCenterVersionV2() {
		// Any failure while reading the setting, such as a null setting or a missing version
		// block, is caught and gives null, as does a V2 without a URL.
		Plugin plugin = getPlugin(Plugin.ID_HELP_CENTER);
		if (plugin != null) {
			try {
				HelpCenterBean helpCenterBean = JsonHelper.getInstance().fromJson(plugin.getSetting().toString(), HelpCenterBean.class);
				if (helpCenterBean != null) {
					V2 v2 = helpCenterBean.getVersion().getV2();
					if (v2 != null && !TextUtils.isEmpty(v2.getUrl())) {
						return v2;
					}
				}
			} catch (Exception e) {
			}
		}
		return null;
	}


	/**
	 * 1: 预售是否开启, 2: 预购是否开启
	 */
	public boolean isPreStockType(int preStockType) {
		if (preStockType == 1) {
			return isPreSellEnabled();
		} else if (preStockType == 2) {
			return isPreBuyEnabled();
		}
		return false;
	}


	/**
	 * 库存设置, 预售/预购/部分发货都未开启时返回 null
	 */
	public MutableStock getStockSetting() {
		// Also null when parsing fails, because the all-off check runs only on a parsed object and
		// the null stock is then returned. A non-null result therefore always has at least one of
		// pre_sell_doc, pre_buy_doc or part_shipping on.
		if (isPluginActive(Plugin.ID_MUTABLE_STOCK)) {
			JsonElement stockConfig = getPluginSetting(Plugin.ID_MUTABLE_STOCK);
			if (null == stockConfig)
				return null;
			MutableStock stock = null;
			String stockSettings = stockConfig.toString();
			try {
				stock = gson.fromJson(stockSettings, MutableStock.class);
			} catch (Exception e) {

			}
			if (null != stock && !stock.getPre_sell_doc() && !stock.getPre_buy_doc() && !stock.getPart_shipping()) {
				return null;
			}
			return stock;
		}
		return null;
	}


	public boolean isViewStockEnabled() {
		// Needs both an applicable stock setting for the current order and the config's view-stock
		// switch.
		return isStockOrderApplicable() && getConfig().getViewStockEnable();
	}

	/**
	 * 原始库存设置
	 */
	public MutableStock getRawStockSetting() {
		// Same parsing as getStockSetting but without the all-off filter, so a setting with every
		// feature off is still returned.
		if (isPluginActive(Plugin.ID_MUTABLE_STOCK)) {
			JsonElement stockConfig = getPluginSetting(Plugin.ID_MUTABLE_STOCK);
			if (null == stockConfig)
				return null;
			MutableStock stock = null;
			String stockSettings = stockConfig.toString();
			try {
				stock = gson.fromJson(stockSettings, MutableStock.class);
			} catch (Exception e) {

			}
			return stock;
		}
		return null;
	}


	/**
	 * 当前单据类型下库存设置是否有效
	 */
	public boolean isStockOrderApplicable() {
		// Only default, purchase and advance orders can use stock settings; any other order type
		// gives false even with the plugin on.
		Order curOrder = CartManager.getInstance().getOrder();

		if (curOrder.isDefaultOrder()
				|| curOrder.isPurchaseOrder() || curOrder.isAdvanceOrder())
		{
			return getStockSetting() != null;
		}
		return false;
	}

	/**
	 * 是否开启预售单据
	 */
	public boolean isPreSellEnabled() {
		// Reads through getStockSetting, so an inactive plugin, an unparsable setting or an
		// all-off setting all read as false; isPreBuyEnabled and isPartShipping behave the same
		// way.
		MutableStock stockConfig = getStockSetting();
		if(null != stockConfig) {
			return stockConfig.getPre_sell_doc();
		}
		return false;
	}
	public boolean isPreBuyEnabled() {
		MutableStock stockConfig = getStockSetting();
		if(null != stockConfig) {
			return stockConfig.getPre_buy_doc();
		}
		return false;
	}
	/**
	 * isPurchaseLimit selects the pre-buy mode, otherwise the pre-sell mode; a missing setting or
	 * mode gives false.
	 */
	public boolean isExceedAutoAllowed(boolean isPurchaseLimit){
		MutableStock setting = getStockSetting();
		if(null != setting) {
			MutableStock.PreMode mode = null;
			if(isPurchaseLimit) {
				mode = setting.getPre_buy_setting();
			}else{
				mode = setting.getPre_sell_setting();
			}
			if(null != mode) {
				return mode.allowExceedAuto();
			}
		}
		return false;
	}
	/**
	 * Same mode choice as isExceedAutoAllowed, asking that mode whether different SKUs are
	 * allowed.
	 */
	public boolean isDiffSkuAllowed(boolean isPurchaseLimit){
		MutableStock setting = getStockSetting();
		if(null != setting) {
			MutableStock.PreMode mode = null;
			if(isPurchaseLimit) {
				mode = setting.getPre_buy_setting();
			}else{
				mode = setting.getPre_sell_setting();
			}
			if(null != mode) {
				return mode.allowDiffSku();
			}
		}
		return false;
	}
	public boolean isPartShipping() {
		MutableStock stockConfig = getStockSetting();
		if(null != stockConfig) {
			return stockConfig.getPart_shipping();
		}
		return false;
	}


	/**
	 * 当前单据要显示的库存类型
	 *
	 * */
	public List<Integer> getShowStockTypes() {
		// Reset first, so a call that does not end with only saleable stock leaves no earlier true
		// behind.
		saleableOnly = false;
		CartManager manager = CartManager.getInstance();
		Order order = manager.getOrder();

		StockDoc stockDoc = null;
		MutableStock stockConfig = getStockSetting();
		if (null != stockConfig) {
			MutableStock.ShowStock stock = stockConfig.getSale_show_stock();
			// The stock document is chosen by order type; for advance orders the cart decides
			// between the pre-sell and pre-buy documents. Any other order type leaves it null and
			// the method returns null.
			if (order.isDefaultOrder()) {
				stockDoc = stock.getSell_doc();
			} else if (order.isPurchaseOrder()) {
				stockDoc = stock.getBuy_doc();
			} else if (order.isAdvanceOrder()) {
				boolean isPreSell = manager.isAdvanceCustomerOrder();
				if (isPreSell) {
					stockDoc = stock.getPre_sell_doc();
				} else {
					stockDoc = stock.getPre_buy_doc();
				}
			}
		}

		if (null != stockDoc) {
			List<Integer> showTypes = new ArrayList<>();
			// Codes 1 to 5 are added in this order, each only when its feature is on in the stock
			// setting and the document asks for that stock; codes 3, 4 and 5 all depend on part
			// shipping.
			boolean status = isPreSellEnabled();
			if (status&&stockDoc.getPre_sell_stock()) {
				showTypes.add(1);
			}
			status = isPreBuyEnabled();
			if (status && stockDoc.getPre_buy_stock()) { ///待采
				showTypes.add(2);
			}
			status = isPartShipping();
			if (status && stockDoc.getOnway_stock()) {  //在途
				showTypes.add(3);
			}
			status = isPartShipping();
			if (status && stockDoc.getSold_stock()) {  //已售
				showTypes.add(4);
			}
			status = isPartShipping();
			if (status && stockDoc.getStore_stock()) {  //在库
				showTypes.add(5);
			}

			// Saleable stock is listed as 6 only beside other types; when it is the only one the
			// list stays empty and saleableOnly is set. Example: pre-sell on, with pre_sell_stock
			// and saleable_stock requested, gives [1, 6]; only saleable_stock requested gives []
			// with isSaleableOnly true.
			if (stockDoc.getSaleable_stock()) {  //可售
				if (showTypes.size() > 0) {
					showTypes.add(6);
				} else {
					saleableOnly = true;
				}
			}

			return showTypes;
		}

		return null;
	}

	/**
	 * 只显示可售库存
	 */
	public boolean isSaleableOnly() {
		return saleableOnly;
	}

	public boolean isPlugin129Active() {
		// Goes through getInstance rather than this, so it reads whichever instance init or reload
		// created last.
		return getInstance().isPluginActive(Plugin.ID_PRODUCT_BARCODE);
	}


	/**是否开启同商品历史价*/
	public boolean isUserHistoryPriceEnabled() {
		// Needs the history price plugin on, its customer price choice present, and both
		// isUserHistory and isUserHistoryPrice set; the three similar methods below change only
		// the final flag.
		Plugin plugin = getInstance().getPlugin(Plugin.ID_HISTORY_PRICE);
		boolean isUserHistory = plugin != null && plugin.getStatus();
		if (!isUserHistory) {
			return false;
		}
		CustomerPriceChoiceBean collectPriceChoiceBean = plugin.getCustomerPriceChoiceBean();
		return collectPriceChoiceBean != null && collectPriceChoiceBean.isUserHistory() && collectPriceChoiceBean.isUserHistoryPrice();
	}


	/**
	 * 插件 105 的 more_staff 设置是否为 "1"
	 */
	public boolean isMoreStaffEnabled() {
		// A setting that is not a JSON object, or has no more_staff, reads as false; the value is
		// compared as a string, so a JSON number 1 matches too.
		if (!getInstance().isPluginActive(Plugin.ID_CHOOSE_SELLER)) {
			return false;
		}
		JsonElement setting = getInstance().getPluginSetting(Plugin.ID_CHOOSE_SELLER);
		if (setting == null) {
			return false;
		}
		if (setting.isJsonObject()) {
			JsonElement moreStaff = setting.getAsJsonObject().get("more_staff");
			return moreStaff != null && TextUtils.equals("1", moreStaff.getAsString());
		} else {
			return false;
		}
	}

	/**
	 * 插件 191 的 retail_add_doc_type 设置是否为 "6"
	 */
	public boolean isRetailAddDocTypeSix() {
		// A missing or empty retail_add_doc_type gives false, as do an inactive plugin and a
		// setting that is not an object.
		if (getInstance().isPluginActive(Plugin.ID_SUPPLY_ENABLE)) {
			JsonElement setting = getInstance().getPluginSetting(Plugin.ID_SUPPLY_ENABLE);
			if (setting != null && setting.isJsonObject() && setting.getAsJsonObject().get("retail_add_doc_type")!= null && !TextUtils.isEmpty(setting.getAsJsonObject().get("retail_add_doc_type").getAsString())) {
				return TextUtils.equals("6", setting.getAsJsonObject().get("retail_add_doc_type").getAsString());
			}
		}
		return false;
	}

	/**是否开启历史价格时历史销售价*/
	public boolean isUseHistorySaleEnabled() {
		Plugin plugin = getInstance().getPlugin(Plugin.ID_HISTORY_PRICE);
		boolean isUserHistory = plugin != null && plugin.getStatus();
		if (!isUserHistory) {
			return false;
		}
		CustomerPriceChoiceBean collectPriceChoiceBean = plugin.getCustomerPriceChoiceBean();
		return collectPriceChoiceBean != null && collectPriceChoiceBean.isUserHistory() && collectPriceChoiceBean.isUseHistorySale();
	}

	/**是否开启历史价格时历史入库价*/
	public boolean isUseHistoryPriceInEnabled() {
		Plugin plugin = getInstance().getPlugin(Plugin.ID_HISTORY_PRICE);
		boolean isUserHistory = plugin != null && plugin.getStatus();
		if (!isUserHistory) {
			return false;
		}
		CustomerPriceChoiceBean collectPriceChoiceBean = plugin.getCustomerPriceChoiceBean();
		return collectPriceChoiceBean != null && collectPriceChoiceBean.isUserHistory() && collectPriceChoiceBean.isUseHistoryPriceIn();
	}

	/**是否开启历史价格时历史进价*/
	public boolean isUseHistorySaleInEnabled() {
		Plugin plugin = getInstance().getPlugin(Plugin.ID_HISTORY_PRICE);
		boolean isUserHistory = plugin != null && plugin.getStatus();
		if (!isUserHistory) {
			return false;
		}
		CustomerPriceChoiceBean collectPriceChoiceBean = plugin.getCustomerPriceChoiceBean();
		return collectPriceChoiceBean != null && collectPriceChoiceBean.isUserHistory() && collectPriceChoiceBean.isUseHistorySaleIn();
	}
	public boolean isPlugin188Active() {
		return isPluginActive(Plugin.ID_CUSTOMER_SALE);
	}
	public boolean isPlugin135Active() {
		return isPluginActive(Plugin.ID_CUSTOMER_PRICE);
	}


	/**是否同价合单*/
	public boolean isSameSaleSettingOn() {
		// JsonHelper reads the same_sale field from the setting string; only the string "1" counts
		// as on.
		Plugin plugin = getInstance().getPlugin(Plugin.ID_CUSTOMER_SALE);
		boolean isOpen = plugin != null && plugin.getStatus();
		if (!isOpen) {
			return false;
		}
		String fun = plugin.getSettingString();
		return TextUtils.equals(JsonHelper.getInstance().getStringField(fun, "same_sale"), "1");
	}


	/**加入购物车（采购或者分销单）*/
	public boolean isHidePriceInForOrder() {
		// Hidden only when the config's hide-price-in switch is on and the order is either a
		// purchase order or an advance order whose customer is a supplier.
		boolean isHide = getInstance().getConfig().isHidePriceInEnable() && (CartManager.getInstance().getOrder().isPurchaseOrder() || (CartManager.getInstance().getOrder().isAdvanceOrder() &&
				CartManager.getInstance().getCustomer().isSupplier()));
		return isHide;
	}

	/**
	 * 未设置 -305 标记且单据类型为 2
	 */
	public boolean isNotTypeTwoOrder() {
		return !LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_PURCHASE_DISCOUNT) && CartManager.getInstance().getOrder().getType() == Order.TYPE_PURCHASE;
	}

	public boolean isPriceHiddenForRetail() {
		Order order = CartManager.getInstance().getOrder();
		// Requires the config's hide-price-in switch off, while isHidePriceInForOrder requires it
		// on, so the two are never true together.
		return order.getType() == Order.TYPE_DEFAULT && LocalSettingHelper.INSTANCE.getLocalPluginSetting(-308) && !getInstance().getConfig().isHidePriceInEnable();

	}

	public List<Double> getSaleDiscounts() {
		// Reads the sale list from the customer sale plugin; when the plugin is absent or the list
		// is missing or empty, four discounts of 1.0 are returned.
		Plugin plugin = getInstance().getPlugin(Plugin.ID_CUSTOMER_SALE);
		List<Double> discounts = null;
		if (plugin != null) {
			discounts = JsonHelper.getInstance().listFromField(plugin.getSettingString(), "sale", Double.class);
		}

		if (discounts == null || discounts.size() < 1) {
			discounts = new ArrayList<>(Collections.nCopies(4, 1D));
		}

		return discounts;
	}

	/**
	 * 插件 131 设置的单据类型, 再加上 1、orderType 和全局类型, 排序后返回
	 */
	public List<Integer> getOrderTypes(int orderType) {
		// Entries that are not integers, or are zero or negative, are skipped, while repeated
		// entries from the setting are kept. Type 1, orderType and the global package (unless -1)
		// are added only if not yet present, and the list is then sorted. Example: ["3", "x",
		// "-2", "5"] with orderType 2 and no global package gives [1, 2, 3, 5].
		String fun = getPluginSettingString(Plugin.ID_DEFAULT_PACKET);
		List<String> list = gson.fromJson(fun, new TypeToken<ArrayList<String>>(){}.getType());
		List<Integer> types = new ArrayList<>();
		if (list != null) {
			Integer temp;
			for (String s : list) {
				temp = null;
				try {
					temp = Integer.parseInt(s);
				} catch (NumberFormatException ignored) {
				}
				if (temp != null && temp > 0) {
					types.add(temp);
				}
			}
		}
		if (!types.contains(1)) {
			types.add(1);
		}
		if (!types.contains(orderType)) {
			types.add(orderType);
		}
		int globalPackage = AppSettingsStore.INSTANCE.getGlobalPackage();
		if (-1 != globalPackage) {
			if(!types.contains(globalPackage))
				types.add(globalPackage);
		}
		Collections.sort(types);
		return types;
	}
	public List<String> getStringListSetting101() {
		// An absent plugin gives an empty string, which Gson reads as null, so an empty list comes
		// back.
		String listSetting = getPluginSettingString(Plugin.ID_TRANSPORT_WAY);

		List<String> list = gson.fromJson(listSetting, new TypeToken<ArrayList<String>>(){}.getType());

		return list == null ? new ArrayList<String>() : list;
	}
	public boolean isOnlyOneEnabled() {
		// An empty setting or invalid JSON reads as false; only_one must be present and equal to
		// "1".
		String setting = getPluginSettingString(Plugin.ID_ATTRIBUTE);
		if (TextUtils.isEmpty(setting)) {
			return false;
		}
		try {
			JSONObject jsonObject = new JSONObject(setting);
			return jsonObject.has("only_one") && TextUtils.equals(jsonObject.getString("only_one"), "1");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
	public String getViewDocDays2() {
		return getConfig().getViewDocDays();
	}
	public List<Tag> getTags() {
		// Keys are read as "1" up to the object's size, so they must run without gaps.
		// {"1":"A","2":"","3":"C"} gives tags 1 and 3, while {"1":"A","5":"B"} fails on key "2"
		// and the whole result is an empty list.
		String settings = getPluginSettingString(Plugin.ID_TAG);
		if (TextUtils.isEmpty(settings)) {
			return new ArrayList<>();
		}
		try {
			JSONObject json = new JSONObject(settings);
			List<Tag> tags = new ArrayList<>(json.length());
			for (int i = 1; i <= json.length(); i++) {
				String content = json.getString(String.valueOf(i));
				if (!TextUtils.isEmpty(content)) {
					tags.add(new Tag(i, content));
				}
			}
			return tags;
		} catch (JSONException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}
	public List<Tag> getOtherTags() {
		// Same key scheme as getTags, but empty texts are kept, and an empty setting string
		// reaches the JSON parser, whose exception yields an empty list.
		String settings = getPluginSettingString(Plugin.ID_ORDER_TAG);
		try {
			JSONObject jsonObject = new JSONObject(settings);
			List<Tag> tags = new ArrayList<>(jsonObject.length());
			for (int i = 1; i <= jsonObject.length(); i++) {
				tags.add(new Tag(i, jsonObject.getString(String.valueOf(i))));
			}
			return tags;
		} catch (JSONException e) {
			e.printStackTrace();
			return new ArrayList<>();
		}
	}
	public boolean isReturnControlEnabled() {
		// An absent plugin, or a return_control that is missing or not a number, makes parsing
		// fail, and this then reads as off.
		String setting = getPluginSettingString(Plugin.RETURN_GOODS_CONTROL);
		boolean isOn;
		try {
			JSONObject json = new JSONObject(setting);
			isOn = json.getInt("return_control") == 1;
		} catch (JSONException e) {
			e.printStackTrace();
			isOn = false;
		}
		return isOn;
	}

	/**
	 * 插件 178 的 forbid_order 是否为 0, 解析失败时为 true
	 */
	public boolean isOrderForbidden() {
		// Here a parse failure, including an absent plugin, counts as true, the opposite default
		// to isReturnControlEnabled; a forbid_order of 0 is also true.
		String setting = getPluginSettingString(Plugin.RETURN_GOODS_CONTROL);
		boolean isForbidden;
		try {
			JSONObject json = new JSONObject(setting);
			isForbidden = json.getInt("forbid_order") == 0;
		} catch (JSONException e) {
			e.printStackTrace();
			isForbidden = true;
		}
		return isForbidden;
	}
	public boolean isOrderForbiddenZero() {
		// Same test as isOrderForbidden but on the place-order control plugin; a parse failure
		// also gives true.
		String setting = getPluginSettingString(Plugin.ID_PLACE_ORDER_CONTROL);
		boolean isForbidden;
		try {
			JSONObject json = new JSONObject(setting);
			isForbidden = json.getInt("forbid_order") == 0;
		} catch (JSONException e) {
			e.printStackTrace();
			isForbidden = true;
		}
		return isForbidden;
	}
	public boolean isOrderForbiddenOne() {
		// True when forbid_order is 1, so for a readable setting this and isOrderForbiddenZero are
		// never both true; both are true when parsing fails.
		String setting = getPluginSettingString(Plugin.ID_PLACE_ORDER_CONTROL);
		boolean isForbidden;
		try {
			JSONObject json = new JSONObject(setting);
			isForbidden = json.getInt("forbid_order") == 1;
		} catch (JSONException e) {
			e.printStackTrace();
			isForbidden = true;
		}
		return isForbidden;
	}
	public boolean isOrderControlEnabled() {
		// An order_control of 1 turns this on; a parse failure also gives true.
		String setting = getPluginSettingString(Plugin.ID_PLACE_ORDER_CONTROL);
		boolean isForbidden;
		try {
			JSONObject json = new JSONObject(setting);
			isForbidden = json.getInt("order_control") == 1;
		} catch (JSONException e) {
			e.printStackTrace();
			isForbidden = true;
		}
		return isForbidden;
	}
	public boolean isPrintSaleDocTagEnabled() {
		// print_saledoc_tag must be 1; a parse failure gives false.
		String setting = getPluginSettingString(Plugin.ID_TAG_PRINTER);
		boolean isOn;
		try {
			JSONObject json = new JSONObject(setting);
			isOn = json.getInt("print_saledoc_tag") == 1;
		} catch (JSONException e) {
			e.printStackTrace();
			isOn = false;
		}
		return isOn;
	}
	public List<String> getStringListSetting109() {
		String strSetting = getPluginSettingString(Plugin.ID_PACKAGE_RADIO);
		// A null list from JsonHelper becomes an empty list.
		List<String> list = JsonHelper.getInstance().stringList(strSetting);
		return list == null ? new ArrayList<String>() : list;
	}

	public List<String> getStringListSetting110() {
		// Only an array setting yields entries, each taken through getAsString; any other shape
		// gives an empty list.
		JsonElement settingConfig = getPluginSetting(Plugin.ID_PRODUCT_MATERIAL);
		if (settingConfig == null) {
			return new ArrayList<>();
		}

		List<String> list = new ArrayList<>();
		if (settingConfig.isJsonArray()) {
			JsonArray regions = settingConfig.getAsJsonArray();
			if (regions != null) {
				JsonElement region;
				String s;
				for (int i = 0; i < regions.size(); i++) {
					region = regions.get(i);
					if (region != null) {
						s = region.getAsString();
						list.add(s);
					}
				}
			}
		}
		return list;
	}
	public double getSurtax() {
		// A missing plugin or surtax field gives 0.
		String setting = getPluginSettingString(Plugin.ID_SURCHARGE_TAX);
		double surtax;
		try {
			JSONObject json = new JSONObject(setting);
			surtax = json.getDouble("surtax");
		}catch (JSONException e) {
			e.printStackTrace();
			surtax = 0;
		}
		return surtax;
	}
	public boolean isSurtaxApplicable() {
		Customer customer = CartManager.getInstance().getCustomer();
		// All three must hold: the plugin is active, the customer's invoice country is exactly
		// "ES", and the customer uses surtax.
		return isPluginActive(Plugin.ID_SURCHARGE_TAX) && isCountryEs(customer.getInvoice_country()) && customer.isUseSurtax();
	}
	/** Whether the cart shows the sale history (device setting SHOW_SALE_HISTORY_KEY). */
	public boolean isShowSaleHistory() {
		return LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("SHOW_SALE_HISTORY_KEY");
	}

	public boolean isCountryEs(String countryCode) {
		// The literal comes first, so a null code gives false.
		return "ES".equals(countryCode);
	}

	/** The id saved by setCurrentId (the products' utime of the last sync), as sent in "utime". */
	public String getCurrentId() {
		// Goes through getDhfId, so a stored 1, or no stored id, reads as "0".
		return String.valueOf(getDhfId());
	}

	public void setCurrentId(long id) {
		// The product cache is cleared each time a new id is stored; clearCurrentId goes further
		// and clears the whole repository before resetting the id to 0.
		ProductRepository.INSTANCE.clearCache();
		setDhfId(id);
	}


	public void clearCurrentId() {
		ProductRepository.INSTANCE.clearAll();
		setDhfId(0);
	}

	/**同步商品数据*/
	public void syncProducts(String params, String path, String obj, String success) {
		ProductSyncToDataBase.getInstance().sync(params,path,obj,success);
	}

	public void applyStartupInfo(Version version, StartupInfo info, boolean reload) {
		// version is optional, but info is read on every line below and must not be null; each
		// part overwrites what AppSettingsStore held.
		if (version != null) {
			AppSettingsStore.INSTANCE.setVersion(version);
		}
		AppSettingsStore.INSTANCE.setStartupInfo(info);
		AppSettingsStore.INSTANCE.setConfig(Config.parse(info));
		AppSettingsStore.INSTANCE.setCategories(info.getCategoryList());
		AppSettingsStore.INSTANCE.setCustomCategories(info.getCustomCategory());
		AppSettingsStore.INSTANCE.setPayments(info.getPaymentList());
		AppSettingsStore.INSTANCE.setPlugins(info.getPluginMap());
		AppSettingsStore.INSTANCE.setShops(info.getShopList());
		AppSettingsStore.INSTANCE.setStaffs(info.getStaffList());
		AppSettingsStore.INSTANCE.setActivity(info.getActivity());
		AppSettingsStore.INSTANCE.setNotifications(info.getNotification());
		AppSettingsStore.INSTANCE.setGuest(info.getGuest());
		AppSettingsStore.INSTANCE.setInventoryDetailUrl(info.getInventoryDetailUrl());
		AppSettingsStore.INSTANCE.setInventoryPreviewUrl(info.getInventoryPreviewUrl());
		// More than one warehouse switches the multi-warehouse flag on; a null or single-entry
		// list switches it off.
		AppSettingsStore.INSTANCE.setMoreWareHouse(null != info.getWarehouseList() && info.getWarehouseList().size() > 1);
		AppSettingsStore.INSTANCE.setWareHouseIds(info.getWarehouseIds());

        Logger.logFormatted("Config reload at %s", System.currentTimeMillis());
        ActivityTracker.INSTANCE.onConfigReloaded();
        // Only a reload posts the two events, and only after every setting above has been stored.
        if (reload) {
			EventBus.getInstance().post(new CodeDataHolder(10041));
			EventBus.getInstance().post(new CodeDataHolder(10042));
        }
	}


	public void applyAttrs(Tuple2<List<AttrAlias>, Map<String, List<AttrDetail>>> info) {
		// Both parts must be present, otherwise nothing is stored and the earlier aliases and
		// details stay.
		if (info != null && info._1 != null && info._2 != null) {
			AppSettingsStore.INSTANCE.setAttrAlias(info._1);
			AppSettingsStore.INSTANCE.setAttrDetails(info._2);
		}
	}

	/**
	 * The display name comes from the alias whose attr equals the dotted key, falling back to the
	 * key itself; the details come from the map under the older plain key and are null when
	 * absent. Example: getBrandAttr matches alias "goods.brand" and reads details under "brand".
	 */
	private Tuple2<String, List<AttrDetail>> findAttrTuple(final String attr, final String oldAttr) {
		List<AttrAlias> attrAliases = AppSettingsStore.INSTANCE.getAttrAlias();
		final Map<String, List<AttrDetail>> map = AppSettingsStore.INSTANCE.getAttrDetails();
		String name = attr;

		for (final AttrAlias attrAlias : attrAliases) {
			if (attrAlias.getAttr().equals(attr)) {
				name = attrAlias.getAlias();
				break;
			}
		}

		return new Tuple2<String, List<AttrDetail>>(name, map.get(oldAttr));
	}

	/*
        商品品牌属性
     */
	public Tuple2<String, List<AttrDetail>> getBrandAttr() {
		return findAttrTuple("goods.brand", "brand");
	}

	/*
        商品年份属性
     */
	public Tuple2<String, List<AttrDetail>> getYearAttr() {
		return findAttrTuple("goods.year", "year");
	}

	/*
        商品季节属性
     */
	public Tuple2<String, List<AttrDetail>> getSeasonAttr() {
		return findAttrTuple("goods.season", "season");
	}

	/**
	 * 客户类别1
	 */
	public Tuple2<String, List<AttrDetail>> getClientCat1Attr() {
		return findAttrTuple("client.cat1", "client_cat1");
	}
	/**
	 * 客户类别2
	 */
	public Tuple2<String, List<AttrDetail>> getClientCat2Attr() {
		return findAttrTuple("client.cat2", "client_cat2");
	}
	/**
	 * 客户类别3
	 */
	public Tuple2<String, List<AttrDetail>> getClientCat3Attr() {
		return findAttrTuple("client.cat3", "client_cat3");
	}
	/**
	 * 客户类别4
	 */
	public Tuple2<String, List<AttrDetail>> getClientCat4Attr() {
		return findAttrTuple("client.cat4", "client_cat4");
	}



	public Config getConfig() {
		return AppSettingsStore.INSTANCE.getConfig();
	}


	public boolean isGoodsUnitNotDefault() {
		// Any default unit other than 1 counts.
		final int defaultUnit = getConfig().getGoodsDefaultUnit();
		return defaultUnit != 1;
	}

	public List<Category> getCategories() {
		return AppSettingsStore.INSTANCE.getCategories();
	}

	public List<CustomCategory> getCustomCategories() {
		return AppSettingsStore.INSTANCE.getCustomCategories();
	}

	//合并本地保存的分类和当前分类
	public List<ProductCategory> getProductCategories() {
		// The saved order is JSON kept in local settings, read as "[]" when none is stored, which
		// leads to the fresh-list branch.
		final String tmp = CommonUtils.firstNonNull(LocalSettingHelper.INSTANCE.getOrderCategories(), "[]");
		final List<ProductCategory> list = gson.fromJson(tmp, new TypeToken<ArrayList<ProductCategory>>(){}.getType());

		if (list != null && list.size() > 0) {
			// The entry with id -9998 is put at the front of the saved list when it is missing.
			ensureBoughtCategory(list);

			final List<ProductCategory> local = new ArrayList<>();
			final List<ProductCategory> add = new ArrayList<>();
			final List<ProductCategory> remove = new ArrayList<>();

			addCategories(local);

			// Every saved entry starts as not existing. Matching against the current categories
			// with ProductCategory.equals sets the flag back, and current categories with no saved
			// match are marked and queued to be appended.
			for (int i = 0, size = list.size(); i < size; i++) {
				list.get(i).isExist = false;
			}

			for (int i = 0, localSize = local.size(), size = list.size(); i < localSize; i++) {
				final ProductCategory category = local.get(i);//构造出的
				boolean found = false;
				for (int j = 0; j < size; j++) {
					final ProductCategory c = list.get(j);//本地保存的
					if (category.equals(c)) {
						found = true;
						c.isExist = true;
						break;
					}
				}

				if (!found) {
					category.isExist = true;
					add.add(category);
				}
			}


			// Saved entries that matched nothing are dropped, except ids -9999 and -9998, which
			// stay even without a match. Example: saved [-9998, A, B] and current [A, C] give
			// [-9998, A, C].
			for (int i = 0, size = list.size(); i < size; i++) {
				final ProductCategory category = list.get(i);
				if (!category.isExist) {
					if (category.id != -9999 && category.id != -9998)//意味着被删除了
						remove.add(category);
				}
			}

			list.removeAll(remove);
			list.addAll(add);//添加新值
			return list;
		} else {
			// With no saved order the list becomes [-9998 entry, All, custom categories, plain
			// categories]; the order fields set while building are not renumbered after the front
			// insert.
			final List<ProductCategory> productCategories = new ArrayList<>();
			productCategories.add(ProductCategory.getAll());
			addCategories(productCategories);
			productCategories.add(0, ProductCategory.getBought());
			return productCategories;
		}
	}

	/**
	 * 查找最近采购
	 */
	public Tuple2<Integer, ProductCategory> findBoughtCategory(List<ProductCategory> categories) {
		// Returns the index and entry of the first category with id -9998, or null when there is
		// none.
		for (int i = 0; i < categories.size(); i++) {
			if (categories.get(i).id == -9998) {
				return new Tuple2<>(i, categories.get(i));
			}
		}
		return null;
	}

	/**
	 * 确保有最近采购这项
	 */
	private List<ProductCategory> ensureBoughtCategory(List<ProductCategory> list) {
		boolean contains = false;
		for (ProductCategory category : list) {
			if (category.id == -9998) {
				contains = true;
				break;
			}
		}
		if (contains) {
			return list;
		} else {
			list.add(0, ProductCategory.getBought());
			return list;
		}
	}

	/**
	 * Appends custom categories whose desc.show is 1 as type 1, then every non-null plain category
	 * as type 0. Each order field is the list size at the moment of adding, so numbering continues
	 * from whatever the list already held.
	 */
	public void addCategories(List<ProductCategory> categories) {
		final List<CustomCategory> customCategories = getCustomCategories();
		if (customCategories != null) {
			final int size = customCategories.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					final CustomCategory category = customCategories.get(i);
					if (category == null || category.desc.show != 1)
						continue;
					final ProductCategory productCategory = new ProductCategory();
					productCategory.id = category.id;
					productCategory.order = categories.size();
					productCategory.name = category.desc.name;
                    productCategory.serverName = category.name;
					productCategory.type = 1;
					productCategory.enable = true;
					productCategory.days = category.desc.days;
					categories.add(productCategory);
				}
			}
		}
		final List<Category> list = getCategories();
		if (list != null) {
			final int size = list.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					final Category category = list.get(i);
					if (category == null)
						continue;
					final ProductCategory productCategory = new ProductCategory();
					productCategory.id = category.getId();
					productCategory.order = categories.size();
					productCategory.name = category.getName();
					productCategory.type = 0;
					productCategory.enable = true;
					categories.add(productCategory);
				}
			}
		}
	}

	/**
	 * Keeps staff whose shop id equals the config's shop id, in stored order.
	 */
	public List<Staff> getStaffOfShop() {
		final List<Staff> staffs = AppSettingsStore.INSTANCE.getStaffs();
		final List<Staff> staffList = new ArrayList<>();
		for (int i = 0; i < staffs.size(); i++) {
			if (staffs.get(i).getShop_id() == getInstance().getConfig().getShopId()) {
				staffList.add(staffs.get(i));
			}
		}
		return staffList;
	}

	public List<Shop> getShops() {
		return AppSettingsStore.INSTANCE.getShops();
	}

	public List<Shop> getShopsInGoodsGroup() {
		getConfig().getShopId();
		List<Shop> goodsGroupShops = new ArrayList<>();
		// A shop is kept when its id is in the list mapped to the current goods group id; a
		// missing map or group entry gives an empty list.
		Long goodsGroupId = getConfig().getGoodsGroupId();
		Map<Long, List<Long>> goodsGroupId2ShopIds = getConfig().getGoodsGroupIdShopIds();
		if (goodsGroupId2ShopIds != null && goodsGroupId2ShopIds.size() > 0) {
			List<Long> sameGroupShopIds = goodsGroupId2ShopIds.get(goodsGroupId);
			if (sameGroupShopIds != null && sameGroupShopIds.size() > 0) {
				for (Shop shop : getShops()) {
					if (sameGroupShopIds.contains(shop.getId())) {
						goodsGroupShops.add(shop);
					}
				}
			}
		}
		return goodsGroupShops;
	}

	public Set<Long> getWarehouseIds() {
		// A set, so shops that share a warehouse add its id once.
		HashSet<Long> warehouse_ids = new HashSet<>();
		List<Shop> shops = getShopsInGoodsGroup();
		if (shops.size() > 0) {
			for (Shop shop : shops) {
				warehouse_ids.add(shop.getWarehouseId());
			}
		}
		return warehouse_ids;
	}


	public Activity getActivity() {
		return AppSettingsStore.INSTANCE.getActivity();
	}

	/**
	 * TextUtils.isEmpty treats a null token and an empty token alike as absent.
	 */
	public boolean hasDeviceToken() {
		return !TextUtils.isEmpty(getDeviceToken());
	}

	public String getDeviceToken() {
		return LoginSession.getToken();
	}


	/**未设置或为 1 时返回 0*/
	public long getDhfId() {
		// A missing id and the value 1 both read as 0.
		final Long id = LoginSession.getId();
		final long fhfId = id == null ? 0 : id;
		return fhfId == 1L ? 0L : fhfId;
	}

	public void setDhfId(long id) {
		LoginSession.setId(id);
	}

	public boolean isTransferOrderEnabled() {
		Order order = CartManager.getInstance().getOrder();
		return order.isTransferOrder() && AppSettingsStore.INSTANCE.isTransferPurchaseEnable();
	}





	public boolean isStoredValueChanged(String cartMD5) {
		// A non-empty MD5 is always stored, and the result is true when it equals the one stored
		// before; an empty or null MD5 stores nothing and gives false. Example: with "a" stored,
		// passing "a" gives true, while passing "b" gives false and stores "b".
		String oldCartMD5 = AppSettingsStore.INSTANCE.getCartMD5();
		if (!TextUtils.isEmpty(cartMD5)) {
			AppSettingsStore.INSTANCE.setCartMD5(cartMD5);
			return cartMD5.equals(oldCartMD5);
		}
		return false;
	}

	/**
	 * 保留port，清除其余存储
	 */
	public void clearSession() {
		// The port string is read before the store is cleared, then used to re-sign the store and
		// refresh the product repository's key.
		String portStr = AppSettingsStore.INSTANCE.getLocalPortStr();
		AppSettingsStore.INSTANCE.clearAll2(true);
		AppSettingsStore.INSTANCE.updateSign(portStr);
		ProductRepository.INSTANCE.refreshKey(portStr);
	}






	//自定义语言
	public String getTestLanguage() {
		// Null when the translator plugin is absent, its setting is not valid JSON or it has no
		// test_lang.
		String language = null;
		String str = getPluginSettingString(Plugin.TRANSLATOR_MODE);
		try {
			JSONObject obj = new JSONObject(str);
			language = obj.getString("test_lang");
		} catch (JSONException ignore) {

		}

		return language;
	}

	/**0:跟随系统,1:简体中文,2:繁体中文,3：英文,4:法语,5:意大利语,6:西班牙语*/
	public String getLanguageCode() {
		// The stored index goes through getLocaleByIndex, and resolveLanguageCode then turns that
		// locale into a code.
		final Locale locale = getLocaleByIndex(AppSettingsStore.INSTANCE.getLanguageMode());
		return resolveLanguageCode(locale);
	}

	/**
	 * 把locale翻译成language code, 已设置的 Flutter 语言优先
	 */
	public String resolveLanguageCode(final Locale locale) {
		// A stored Flutter tag wins. Otherwise simplified and traditional Chinese match by
		// language and country, and English and French by language. Italian, Spanish, German,
		// Portuguese and Turkish match only when BuildFlavor.isForeign(), then the test language
		// if it equals the locale's language, and last "en" or "chs" by App.isForeign(). Example:
		// Italian with BuildFlavor.isForeign() false and no test language falls to the last line.
		final String flutterLanguageTag = AppSettingsStore.INSTANCE.getFlutterLanguageTag();
		if (!TextUtils.isEmpty(flutterLanguageTag)) {
			return flutterLanguageTag;
		}
		final String testLan = getInstance().getTestLanguage();

		Locale aLocale = locale;
		// A locale with an empty language falls back to the device default.
		if (TextUtils.isEmpty(aLocale.getLanguage())) {
			aLocale = Locale.getDefault();
		}

		final String lang = aLocale.getLanguage();
		final String country = aLocale.getCountry();

		if (TextUtils.equals(lang, Locale.SIMPLIFIED_CHINESE.getLanguage()) && TextUtils.equals(country, Locale.SIMPLIFIED_CHINESE.getCountry())) {
			return "chs";
		} else if (TextUtils.equals(lang, Locale.TRADITIONAL_CHINESE.getLanguage()) && TextUtils.equals(Locale.TRADITIONAL_CHINESE.getCountry(), country)) {
			return "cht";
		} else if (TextUtils.equals(lang, Locale.ENGLISH.getLanguage())) {
			return "en";
		} else if (TextUtils.equals(lang, Locale.FRANCE.getLanguage())) {
			return "fr";
		} else if (BuildFlavor.isForeign()) {
			if (TextUtils.equals(lang, Locale.ITALIAN.getLanguage())) {
				return "it";
			} else if ("es".equals(lang)) {
				return "es";
			} else if (TextUtils.equals(lang, Locale.GERMANY.getLanguage())) {
				return "de";
			} else if ("pt".equals(lang)) {
				return "pt";
			} else if ("tr".equals(lang)) {
				return "tr";
			}
		}
		if (testLan != null && testLan.equals(lang)) {
			return testLan;
		}
		return App.isForeign() ? "en" : "chs";
	}

	public String getDeviceLanguageCode() {
		// With a stored Flutter tag this returns an empty string rather than the tag; otherwise it
		// resolves the language from UpdateLangUtil.
		final String flutterLanguageTag = AppSettingsStore.INSTANCE.getFlutterLanguageTag();
		if (!TextUtils.isEmpty(flutterLanguageTag)) {
			return "";
		}
		return resolveLanguageCode(UpdateLangUtil.getLocalLanguage());
	}

	public String getDefaultLanguageCode() {
		// Reads only the default locale and ignores stored settings and build flavor; an unmatched
		// language gives an empty string.
		final String lang = Locale.getDefault().getLanguage();
		final String country = Locale.getDefault().getCountry();
		if (TextUtils.equals(lang, Locale.SIMPLIFIED_CHINESE.getLanguage()) && TextUtils.equals(country, Locale.SIMPLIFIED_CHINESE.getCountry())) {
			return "chs";
		} else if (TextUtils.equals(lang, Locale.TRADITIONAL_CHINESE.getLanguage()) && TextUtils.equals(Locale.TRADITIONAL_CHINESE.getCountry(), country)) {
			return "cht";
		} else if (TextUtils.equals(lang, Locale.ENGLISH.getLanguage())) {
			return "en";
		} else if (TextUtils.equals(lang, Locale.FRANCE.getLanguage())) {
			return "fr";
		} else if (TextUtils.equals(lang, Locale.ITALIAN.getLanguage())) {
			return "it";
		} else if ("es".equals(lang)) {
			return "es";
		} else if (TextUtils.equals(lang, Locale.GERMANY.getLanguage())) {
			return "de";
		} else if ("pt".equals(lang)) {
			return "pt";
		} else if ("tr".equals(lang)) {
			return "tr";
		} else if ("hu" == lang) {
			return "hu";
		}
		return "";
	}

	public Locale getLocaleByIndex(int index) {
		// Index 5 gives Italian only when App.isForeign(), otherwise Spanish like index 6; index
		// 10 builds a locale from the test language, and unknown indexes use the device default.
		switch (index) {
			case 0:
				return Locale.getDefault();
			case 1:
				return Locale.SIMPLIFIED_CHINESE;
			case 2:
				return Locale.TRADITIONAL_CHINESE;
			case 3:
				return Locale.ENGLISH;
			case 4:
				return Locale.FRANCE;
			case 5:
				if (App.isForeign()) {
					return Locale.ITALIAN;
				}
				return getLocaleByCode("es");
			case 6:
				return getLocaleByCode("es");
			case 7:
				return Locale.GERMANY;
			case 8:
				return getLocaleByCode("pt");
			case 9:
				return getLocaleByCode("tr");

			case 10:
				return new Locale(getInstance().getTestLanguage(), "");
			default:
				return Locale.getDefault();
		}
	}

	public Locale getLocaleByCode(String code) {
		// Languages without a Locale constant are built from their code; any other code gives the
		// device default.
		switch (code) {
			case "es":
				return new Locale("es", "");
			case "pt":
				return new Locale("pt", "");
			case "tr":
				return new Locale("tr", "");

		}
		return Locale.getDefault();
	}

	public boolean isSomeTypeAllowed() {
		final int type = getInstance().getConfig().getType();
		// A demo login allows it whatever the config type is.
		return AppSettingsStore.INSTANCE.isLoginDemo() || type == 0;
	}


	public float getScaleFactor() {
		// Sizes 1 to 3 raise the scale by 0.125 each; any other value, including 0, gives 1.0.
		int fontSize = AppSettingsStore.INSTANCE.getTextFontSize();
		switch (fontSize) {
			case 1:
				return 1.125f;
			case 2:
				return 1.25f;
			case 3:
				return 1.375f;
			default:
				return 1.0f;
		}
	}

	public boolean isNonDefaultCustomerEnabled() {
		CartManager cartManager = CartManager.getInstance();

		// Requires the plugin, an order type that OrderSaleFormatter counts as a collect document,
		// and a customer other than the default one.
		return getInstance().isPluginActive(Plugin.EXCHANGE_PURCHASE_ORDER) && OrderSaleFormatter.isCollectDocType(cartManager.getOrder().getType())
				&& !cartManager.getCustomer().isDefault();
	}


	public boolean isForceBelongSales() {
		// Requires both the staff-client plugin and the choose-seller plugin to be on. A null
		// setting, or an object without force_belong_sales, counts as forced; a present field must
		// be "1", and a setting that is neither null nor an object gives false.
		final Plugin plugin = getInstance().getPlugin(Plugin.ID_STAFF_CLIENT);
		boolean isOpen = plugin != null && plugin.getStatus() && getInstance().isPluginActive(Plugin.ID_CHOOSE_SELLER);
		if (isOpen) {
			JsonElement cfg = plugin.getSetting();
			if (null == cfg) return true;
			if (cfg.isJsonObject()) {
				JsonObject obj = cfg.getAsJsonObject();
					return !obj.has("force_belong_sales") || (obj.has("force_belong_sales") && TextUtils.equals("1", obj.get("force_belong_sales").getAsString()));
			}
		}
		return false;
	}

	public boolean isPlugin135Or188Enabled() {
		return getInstance().isPluginActive(Plugin.ID_CUSTOMER_PRICE) || getInstance().isPluginActive(Plugin.ID_CUSTOMER_SALE);
	}

	/**
	 * 单据类型对应的编码, 类型 6 时按 isPurchaseLimit 区分
	 */
	public String getCodeByType(int type, boolean isPurchaseLimit) {
		// Types 1, 2, 7 and 8 map to fixed codes, type 6 to "18" with isPurchaseLimit and "19"
		// without it, and any other type to "1".
		String r = "1";
		switch (type){
			case 1:
				r = "1";
				break;
			case 2:
				r = "9";
				break;
			case 6:
				r = isPurchaseLimit ? "18" : "19";
				break;
			case 7:
				r = "8";
				break;
			case 8:
				r = "11";
				break;
		}
		return r;
	}

}
