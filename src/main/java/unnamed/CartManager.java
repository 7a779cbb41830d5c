/*
 * Holds the single cart state: the current Order and Customer, per-product price, discount and
 * pack overrides, cached fee totals and payments. It turns that state into totals, display text
 * and upload JSON. Most methods reach the order through getOrder(), which loads it on first use
 * and refreshes it through ProductRepository afterwards. They then change groups (ColorGroupItem)
 * and items (OrderItem), save them through ProductRepository, call getOrder().resetItems() and
 * tell the CartCallback listener. Totals flow from getItemsTotal through calcDiscountedAmount and
 * calculateTotalWithTax into getPayableTotal. create() must run before getInstance(), and
 * clearOrder, exitRoam and buildCartRowsFromProducts null the order so the next getOrder() reloads
 * it from the stored current order id.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.collection.ArrayMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.CompanyInfo;
import net.selderix.mcxd.bean.CustomerAddress;
import net.selderix.mcxd.bean.MutableTuple2;
import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.PdaCartItem;
import net.selderix.mcxd.bean.PostGoodsMessage;
import net.selderix.mcxd.bean.PriceWrapper;
import net.selderix.mcxd.bean.ProductDetail;
import net.selderix.mcxd.bean.PromotionSkuChange;
import net.selderix.mcxd.bean.Shop;
import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.bean.SkuSaleHistory;
import net.selderix.mcxd.bean.Staff;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.ReductionRule;
import net.selderix.mcxd.dao.Attributes;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.ColorGroupItemDao;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.DaoSession;
import net.selderix.mcxd.sp.OrderSetHelper;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.OrderItemDao;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.dao.SkuStock;
import net.selderix.mcxd.ui.module.main.ShopCartAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import net.selderix.mcxd.bean.Plugin;

/**
 * 全局状态管理类
 */
public final class CartManager {

    /**
     * Set only by create and recreate; each call replaces the whole state with a fresh manager
     * whose order, customer, overrides and amounts are all empty.
     */
    private static CartManager instance;

    /**
     * Ids chosen in the UI; stays null until setSelectedIds first runs.
     */
    private List<Long> selectedIds;
    /**
     * Receives every change event; each notify path checks it for null, so the manager works with
     * no listener attached.
     */
    private CartCallback listener;
    private CartView view;
    /**
     * Cached current order; null means the next getOrder() loads it by the stored current order
     * id, creating one if no row exists.
     */
    private Order order;
    /**
     * Cached customer; null means getCustomer() reloads it from the order's customer_id.
     */
    private Customer customer;

    // 缓存产品 与 套系
    private Map<Long, BigDecimal> productPrices;
    /**
     * The three maps hold per-product overrides keyed by product id. applyProductPrice,
     * applyProductDiscount and applyProductPackage fill them, and createSkuItem reads them for
     * items created later. resetOrder and setOrderAndCustomer clear them.
     */
    private Map<Long, BigDecimal> productDiscounts;
    private Map<Long, Integer> productPackages;

    // 金额
    private BigDecimal goodsAmount = BigDecimal.ZERO;
    /**
     * These amounts are caches: setFees and setAmounts write them and the getters return them, but
     * nothing in this class computes them.
     */
    private BigDecimal serviceFee = BigDecimal.ZERO;
    private BigDecimal packFee = BigDecimal.ZERO;
    private BigDecimal taxFee = BigDecimal.ZERO;
    private BigDecimal rawAmount = BigDecimal.ZERO;
    private BigDecimal finalAmount = BigDecimal.ZERO;
    private BigDecimal extraFee = BigDecimal.ZERO;
    // 员工
    private long staffId = 0;
    /**
     * When true, applyPriceMap leaves item price and sale alone. loadDetailGroups sets it for
     * non-transfer orders with sku info. resetOrder clears it, and so does applyCustomer for a
     * default customer with clearSkuInfo.
     */
    private boolean useSkuInfo = false;
    /**
     * May be null; getPrepay reads null as zero, and resetOrder and prepareCash reset it to null.
     */
    private BigDecimal prepay = BigDecimal.ZERO;
    // 支付方式
    private List<Pay> payments;
    private Gson context;
    /**
     * Attribute id meaning no attribute; findGroupByAttribute returns null for it instead of
     * querying.
     */
    private final static Long NO_ID = -1L;

    private CartManager(Gson context) {
        this.context = context;
    }

    /**
     * Replaces any existing instance, discarding its cached order, customer, overrides and
     * payments.
     */
    public static void create(Gson context) {
        instance = new CartManager(context);
    }

    static void recreate(Gson context) {
        instance = new CartManager(context);
    }

    /**
     * The assert is skipped unless assertions are enabled, so before create() this returns null
     * instead of failing.
     */
    public static CartManager getInstance() {
        assert instance != null;
        return instance;
    }

    public void setListener(CartCallback listener) {
        this.listener = listener;
    }

    public void setView(CartView view) {
        this.view = view;
    }

    public CartView getView(){
        return view;
    }

    /**
     * Saving needs a default-type order that is not in edit and holds at least one item that
     * isCartEmpty counts.
     */
    public boolean canSaveOrder() {
        return getOrder().isDefaultOrder() && !getOrder().inEdit() && !isCartEmpty();
    }

    /**
     * Client cash needs a non-default customer, a default or purchase order and the config switch;
     * canUseVipCash builds on this test.
     */
    public boolean canUseClientCash() {
        return !getCustomer().isDefault()
                && (getOrder().isDefaultOrder() || getOrder().isPurchaseOrder())
                && DataManager.getInstance().getConfig().isAllowClientCash();
    }

    /**
     * Adds the member plugin and a default-type order on top of canUseClientCash.
     */
    public boolean canUseVipCash() {
        return DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM)
                && getOrder().isDefaultOrder()
                && canUseClientCash();
    }

    /**
     * Unlike canUseVipCash, this does not require the client cash config switch.
     */
    public boolean canUseSpecialCash() {
        return DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM)
                && getOrder().isDefaultOrder()
                && !getCustomer().isDefault();
    }

    /**
     * Same customer and order-type test as canUseClientCash, gated by the manual pay config switch
     * instead.
     */
    public boolean canManualPay() {
        return !getCustomer().isDefault()
                && (getOrder().isDefaultOrder() || getOrder().isPurchaseOrder())
                && DataManager.getInstance().getConfig().getManualPayOrderEnable();
    }

    /**
     * Returns a fresh empty list when nothing was set, so adding to it is not kept; use
     * setSelectedIds to store ids.
     */
    public List<Long> getSelectedIds() {
        return selectedIds == null ? new ArrayList<>() : selectedIds;
    }

    /**
     * Copies the ids into its own list, so later changes to the argument do not show; null clears
     * the selection.
     */
    public void setSelectedIds(List<Long> ids) {
        if (selectedIds == null) selectedIds = new ArrayList<>();
        selectedIds.clear();
        if (ids != null) selectedIds.addAll(ids);
    }

    /**
     * Created on first use so callers never see a null map.
     */
    private Map<Long, BigDecimal> getProductPrices() {
        if (productPrices == null) {
            productPrices = new HashMap<>();
        }
        return productPrices;
    }

    public Map<Long, BigDecimal> getProductDiscounts() {
        if (productDiscounts == null) {
            productDiscounts = new HashMap<>();
        }
        return productDiscounts;
    }

    private Map<Long, Integer> getProductPackages() {
        if (productPackages == null) {
            productPackages = new HashMap<>();
        }
        return productPackages;
    }

    /**
     * Returns 0 for a null product but null when the product has no override, so callers such as
     * createSkuItem test for null and fall back to the product's num_per_pack.
     */
    public Integer getProductPackage(Product p) {
        if (p == null) return 0;
        return getProductPackages().get(p.getId());
    }

    /**
     * Null means no override; createSkuItem then falls back to the customer price for the sku.
     */
    public BigDecimal getProductPrice(Product p) {
        if (p == null) return BigDecimal.ZERO;
        return getProductPrices().get(p.getId());
    }

    /**
     * Null means no override; createSkuItem then falls back to the sku's customer sale, then the
     * product's sale.
     */
    public BigDecimal getProductDiscount(Product p) {
        if (p == null) return BigDecimal.ZERO;
        return getProductDiscounts().get(p.getId());
    }

    /**
     * 应用该商品的调价
     *
     * @param product 商品
     * @param price   价格
     */
    @UiThread
    public void applyProductPrice(Product product, BigDecimal price, boolean intelligent) {
        // Records the override first so items created later get it, then writes the price to every
        // group of the product. The intelligent flag becomes each item's is_promotion value in
        // applyGroupPrice. needClearAttr is false there, so only the single onGlobalPriceChange
        // event fires.
        assert price != null && product != null;
        getProductPrices().put(product.getId(), price);
        for (ColorGroupItem group : ProductRepository.instance.getColorGroups(product)) {
            applyGroupPrice(product, group, price, 0, false, intelligent);
        }
        // The order's item list is reset after all groups are saved, so readers pick up the new
        // prices together.
        getOrder().resetItems();
        if (listener != null) listener.onGlobalPriceChange(product.getId());
    }

    /**
     * 应用该商品的折扣
     *
     * @param product 商品
     * @param price   折扣
     */
    @UiThread
    public void applyProductDiscount(Product product, BigDecimal price) {
        // Same flow as applyProductPrice for the sale multiplier: override recorded, every group
        // and item written, one onGlobalDiscountChange event.
        assert price != null && product != null;
        getProductDiscounts().put(product.getId(), price);
        for (ColorGroupItem group : ProductRepository.instance.getColorGroups(product)) {
            applyGroupDiscount(group, price, 0, false);
        }
        getOrder().resetItems();
        if (listener != null) listener.onGlobalDiscountChange(product.getId());
    }

    /**
     * 应用该货品的装箱数
     *
     * @param product 商品
     * @param num     装箱数
     */
    @UiThread
    public void applyProductPackage(Product product, Integer num) {
        // The public entry always records the pack as an override.
        applyProductPackageNotify(product, num, true);
    }

    @UiThread
    public void applyProductPackageNotify(Product product, Integer num, boolean notifyPackage) {
        // With notifyPackage false, the pack is written to groups and items but not recorded.
        // createSkuItem then keeps using the product's own pack for new items, and listeners get
        // onCountChange(id, -1) instead of onGlobalPackageChange.
        assert product != null && num != null;
        if (notifyPackage) {
            getProductPackages().put(product.getId(), num);
        }
        for (ColorGroupItem group : ProductRepository.instance.getColorGroups(product)) {
            applyGroupPackage(group, num, 0, false);
        }
        getOrder().resetItems();
        if (listener != null) {
            if (notifyPackage) listener.onGlobalPackageChange(product.getId());
            else listener.onCountChange(product.getId(), -1);
        }
    }

    public String getPriceRangeText(Product product) {
        // A null product gives zero formatted with the discount precision, not the price precision
        // used below.
        if (product == null) return PrecisionFormatter.formatWithPrecision(BigDecimal.ZERO, PrecisionAndStrategy.getDiscount(), true);
        // Reloads the product from ProductRepository so its sku list is current.
        product = ProductRepository.instance.getProduct(product.getId());
        int vip = getCustomer().getVip();
        int type = getCustomer().getType();
        // Fallback for items with no price of their own: the customer's tier price for vip and
        // type, looked up on the first sku.
        BigDecimal productPrice = product.getCustomerPrice(vip, type, product.getSkus() != null ? product.getSkus().get(0) : null);

        BigDecimal maxPrice = null;
        BigDecimal minPrice = null;

        for (Sku sku : product.getSkus()) {
            List<OrderItem> items = getSkuItems(product, sku);
            for (OrderItem item : items) {
                BigDecimal price;
                if (item.getPrice() == null) {
                    price = productPrice;
                } else {
                    price = BigDecimalUtils.doubleToBigDecimal(item.getPrice());
                }
                // maxPrice keeps the lowest price seen and minPrice the highest, so the text reads
                // lowest~highest: items at 12 and 8 give 8~12.
                if (maxPrice == null) {
                    minPrice = maxPrice = price;
                }
                if (BigDecimalUtils.lessThan(price, maxPrice)) maxPrice = price;
                if (BigDecimalUtils.moreThan(price, minPrice)) minPrice = price;
            }
        }
        // No items at all: shows the fallback price alone.
        if (maxPrice == null) {
            return PrecisionFormatter.formatWithPrecision(productPrice, PrecisionAndStrategy.getPrice(), true);
        }
        if (maxPrice.equals(minPrice)) {
            return PrecisionFormatter.formatWithPrecision(maxPrice, PrecisionAndStrategy.getPrice(), true);
        }
        return String.format("%s~%s", PrecisionFormatter.formatWithPrecision(maxPrice, PrecisionAndStrategy.getPrice(), true), PrecisionFormatter.formatWithPrecision(minPrice, PrecisionAndStrategy.getPrice(), true));
    }

    public String getGroupPriceText(ColorGroupItem group, Product product) {
        // Same scan as getPriceRangeText over one group's items. A null group gives the fixed text
        // 0.00 without precision formatting, and product must not be null.
        if (group == null) return "0.00";
        int vip = getCustomer().getVip();
        int type = getCustomer().getType();
        BigDecimal productPrice = product.getCustomerPrice(vip, type, product.getSkus() != null ? product.getSkus().get(0) : null);

        BigDecimal maxPrice = null;
        BigDecimal minPrice = null;

        for (OrderItem item : group.getOrderItemList()) {
            BigDecimal price;
            if (item.getPrice() == null) {
                price = productPrice;
            } else {
                price = BigDecimalUtils.doubleToBigDecimal(item.getPrice());
            }
            if (maxPrice == null) {
                minPrice = maxPrice = price;
            }
            if (BigDecimalUtils.lessThan(price, maxPrice)) maxPrice = price;
            if (BigDecimalUtils.moreThan(price, minPrice)) minPrice = price;
        }
        if (maxPrice == null) {
            return PrecisionFormatter.formatWithPrecision(productPrice, PrecisionAndStrategy.getPrice(), true);
        }
        if (maxPrice.equals(minPrice)) {
            return PrecisionFormatter.formatWithPrecision(maxPrice, PrecisionAndStrategy.getPrice(), true);
        }

        return String.format("%s~%s", PrecisionFormatter.formatWithPrecision(maxPrice, PrecisionAndStrategy.getPrice(), true), PrecisionFormatter.formatWithPrecision(minPrice, PrecisionAndStrategy.getPrice(), true));
    }

    public String getQuantityText(Product product) {
        List<Integer> packs = getPackRange(product);
        // getPackRange gives one value when all packs match and two (lowest, highest) otherwise:
        // packs 6 and 12 give x6~x12, a single 6 gives x6.
        if (packs.size() != 2) return String.format("x%s", packs.get(0));
        return String.format("x%s~x%s", packs.get(0), packs.get(1));
    }

    public List<Integer> getPackRange(Product product) {
        List<Integer> packs = new ArrayList<>();

        // Reloads the product, so product must not be null.
        product = ProductRepository.instance.getProduct(product.getId());

        Integer productPack = product.getNum_per_pack();

        Integer maxPack = null;
        Integer minPack = null;
        for (Sku sku : product.getSkus()) {
            List<OrderItem> items = getSkuItems(product, sku);
            for (OrderItem item : items) {
                Integer pack;
                // Items with no pack of their own use the product's num_per_pack.
                if (item.getNum_per_pack() == null) {
                    pack = productPack;
                } else {
                    pack = item.getNum_per_pack();
                }
                if (maxPack == null) {
                    minPack = maxPack = pack;
                }
                if (pack < minPack) {
                    minPack = pack;
                }
                if (pack > maxPack) {
                    maxPack = pack;
                }
            }
        }
        // No items: both ends are the product pack, so the list always holds at least one entry.
        if (minPack == null) minPack = maxPack = productPack;
        packs.add(minPack);
        // A second entry only when the packs differ.
        if (!minPack.equals(maxPack)) packs.add(maxPack);
        return packs;
    }

    public boolean hasSinglePack(Product product) {
        return getPackRange(product).size() == 1;
    }

    public void applyDefaultPack(Product product) {
        // The global default pack is applied only when every item still has the product's own
        // pack; -1 from AppSettingsStore means no global pack is set. It is written without
        // recording an override (notifyPackage false). Products with size ratios then get pack 1
        // as a recorded override, which wins because it runs second.
        List<Integer> packs = getPackRange(product);
        if (packs.size() == 1) {
            int pack = packs.get(0);
            if (-1 != AppSettingsStore.getGlobalPackage()) {
                if (pack == product.getNum_per_pack()
                        && pack != AppSettingsStore.getGlobalPackage()) {
                    CartManager.getInstance().applyProductPackageNotify(product, AppSettingsStore.getGlobalPackage(), false);
                }
            }

        }
        // 比例尺码
        if(EnableCenter.isProductSizeRatioEnable(product)){
            CartManager.getInstance().applyProductPackage(product, 1);
        }
    }

    public String getSaleText(Product product) {
        String discount = getDiscountText(product);
        // When getDiscountText yields only the bare unit, meaning no discount, the discount label
        // resource is shown instead.
        if (App.getContext().getResources().getString(R.string.discount_unit).equals(discount))
            return App.getContext().getResources().getString(R.string.discount);
        else
            return discount;
    }

    public String getDiscountText(Product product) {
        // A null product gives empty text, not the unit alone.
        if (product == null) return "";

        product = ProductRepository.instance.getProduct(product.getId());

        BigDecimal maxSale = null;
        BigDecimal minSale = null;

        for (Sku sku : product.getSkus()) {
            List<OrderItem> items = getSkuItems(product, sku);
            for (OrderItem item : items) {
                BigDecimal sale;
                // Items with no sale of their own take the sku's customer sale for the customer's
                // vip, type and promotion flag, then the product's sale when that is null.
                if (item.getSale() == null) {
                    sale = sku.getCustomerSale(getCustomer().getVip(), getCustomer().getType(), item.isPromotion());
                } else {
                    sale = BigDecimalUtils.doubleToBigDecimal(item.getSale());
                }
                if (sale == null) {
                    sale = BigDecimalUtils.doubleToBigDecimal(product.getSale());
                }
                // As in getPriceRangeText, maxSale keeps the lowest sale and minSale the highest.
                if (maxSale == null) {
                    minSale = maxSale = sale;
                }
                if (BigDecimalUtils.lessThan(sale, maxSale)) maxSale = sale;
                if (BigDecimalUtils.moreThan(sale, minSale)) minSale = sale;
            }
        }
        // No items, or a lowest sale of exactly 1, gives just the unit text.
        if (maxSale == null || BigDecimalUtils.bigDecimalEquals(maxSale, BigDecimal.ONE)) {
            return appendDiscountUnit("");
        }
        if (maxSale.equals(minSale)) {
            return appendDiscountUnit(formatDiscountValue(maxSale));
        }
        // In the default mode, sales 0.8 and 0.9 give 8~9 followed by the discount unit.
        return appendDiscountUnit(String.format("%s~%s", formatDiscountValue(maxSale), formatDiscountValue(minSale)));
    }


    public String getGroupDiscountText(ColorGroupItem group) {
        if (group == null) return "";

        // Items with no sale of their own use the group's discount.
        BigDecimal productSale = BigDecimalUtils.doubleToBigDecimal(group.getDiscount());

        BigDecimal maxSale = null;
        BigDecimal minSale = null;

        for (OrderItem item : group.getOrderItemList()) {
            BigDecimal sale;
            if (item.getSale() == null) {
                sale = productSale;
            } else {
                sale = BigDecimalUtils.doubleToBigDecimal(item.getSale());
            }
            if (maxSale == null) {
                minSale = maxSale = sale;
            }
            if (BigDecimalUtils.lessThan(sale, maxSale)) maxSale = sale;
            if (BigDecimalUtils.moreThan(sale, minSale)) minSale = sale;
        }

        // Unlike getDiscountText, no discount here gives an empty string with no unit.
        if (maxSale == null || BigDecimalUtils.bigDecimalEquals(maxSale, BigDecimal.ONE)) {
            return "";
        }
        if (maxSale.equals(minSale)) {
            return appendDiscountUnit(String.format("%s", formatDiscountValue(maxSale)));
        }
        return appendDiscountUnit(String.format("%s~%s", formatDiscountValue(maxSale), formatDiscountValue(minSale)));
    }

    /**
     * Composes formatDiscountValue and appendDiscountUnit, so percent mode yields e.g. -15% and
     * the default mode 8.5 plus the unit.
     */
    public String formatDiscount(BigDecimal sale) {
        return appendDiscountUnit(formatDiscountValue(sale));
    }

    public String formatPercent(BigDecimal sale) {
        // 使用颠倒折扣
        if (ConfigChecker.isPercentDiscount()) return formatInvertedPercent(sale);

        String discountValue = "";
        if (sale != null) {
            // Default mode: sale 0.85 becomes 8.5 via ×10, then the dot is removed giving 85; sale
            // 0.8 gives 8; sale 1 or null gives empty text.
            if (!BigDecimalUtils.bigDecimalEquals(sale, BigDecimal.ONE)) {
                discountValue = PrecisionFormatter.formatDecimal(BigDecimalUtils.safeMultiply(sale, BigDecimal.TEN), PrecisionAndStrategy.getDiscount(), true, true);
                discountValue = CommonUtils.trimTrailingZeros(discountValue);
            }
        }

        if (!ConfigChecker.isPercentDiscount()) {
            // Values below 1, such as 0.05 giving 0.5, keep their dot because they start with 0.
            if (discountValue.contains(".") && !discountValue.startsWith("0")) {
                discountValue = discountValue.replaceAll("\\.", "");
            }
        }
        return convertDiscount(discountValue);
    }

    private String formatInvertedPercent(BigDecimal sale) {
        // Reduction percent: sale 0.85 gives (1 - 0.85) × 100 = 15 after trimming; sale must not
        // be null.
        String discountValue = PrecisionFormatter.formatDecimal(BigDecimal.ONE.subtract(sale).multiply(BigDecimal.valueOf(100)), PrecisionAndStrategy.getDiscount(), false, true);
        return CommonUtils.trimTrailingZeros(discountValue);
    }

    public String formatDiscountValue(BigDecimal sale) {
        // Sale times ten with trailing zeros trimmed, empty for 1 or null: 0.85 gives 8.5 and 0.8
        // gives 8. convertDiscount then turns it into a reduction percent in percent mode.
        String discountValue = "";
        if (sale != null) {
            if (!BigDecimalUtils.bigDecimalEquals(sale, BigDecimal.ONE)) {
                discountValue = PrecisionFormatter.formatDecimal(BigDecimalUtils.safeMultiply(sale, BigDecimal.TEN), PrecisionAndStrategy.getDiscount(), true, true);
                discountValue = CommonUtils.trimTrailingZeros(discountValue);
            }
        }
        discountValue = convertDiscount(discountValue);
        return discountValue;
    }

    public String appendDiscountUnit(String value) {
        // Percent mode prefixes a minus to non-empty values and appends %, so 15 becomes -15%;
        // otherwise the discount unit resource is appended, even to empty text.
        if (ConfigChecker.isPercentDiscount() && !TextUtils.isEmpty(value)) {
            value = '-' + value;
        }
        return ConfigChecker.isPercentDiscount() ? value + "%" : (value + App.getContext().getResources().getString(R.string.discount_unit));
    }

    private String convertDiscount(String value) {
        // In percent mode, turns a tenths value into the reduction percent: 8 gives (10 - 8) × 10
        // = 20, and 8.5 gives 15.0, trimmed to 15. Outside percent mode, or for empty text, the
        // value is returned as is.
        if (ConfigChecker.isPercentDiscount() && !TextUtils.isEmpty(value)) {
            if (value.length() == 1) {
                value = String.valueOf((10 - Integer.parseInt(value)) * 10);
            } else {
                value = trimTrailingZeros(String.valueOf(BigDecimal.valueOf(10).subtract(BigDecimal.valueOf(Double.parseDouble(value))).multiply(BigDecimal.valueOf(10)).doubleValue()));
            }
        }

        return value;
    }

    public String trimTrailingZeros(String number) {
        // Only touches text with a dot after its first character: 15.0 gives 15 and 1.50 gives
        // 1.5, while 100 stays 100.
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");
            number = number.replaceAll("[.]$", "");
        }
        return number;
    }

    /**
     * Lazily loads or creates the current order. Every later call refreshes the cached order
     * through ProductRepository, so calling this inside loops repeats that refresh each time.
     */
    public Order getOrder() {
        // Both branches lock on the manager, so a first load and a later refresh do not run at the
        // same time.
        if (order == null) {
            synchronized (this) {
                order = loadLastOrder();
            }
        } else {
            synchronized (this) {
                ProductRepository.instance.refreshOrder(order);
            }
        }
        return order;
    }

    public boolean isAdvanceCustomerOrder() {
        // True for an advance order whose customer is a customer, not a supplier.
        return CartManager.getInstance().getOrder().isAdvanceOrder() && CartManager.getInstance().getCustomer().isCustomer();
    }

    /**
     * 清除订单缓存
     */
    public void clearOrder() {
        // Only drops the caches; no rows are deleted, and the next getOrder() reloads by the
        // stored current order id.
        order = null;
        customer = null;
    }

    /**
     * 加载当前订单，不存在时新建
     */
    private Order loadLastOrder() {
        // The stored id may point at no row. A default customer is then saved, a new order is
        // created for it, and its id is stored as current.
        Long id = AppSettingsStore.getCurrentOrderId();
        Order lastOrder = ProductRepository.instance.findOrder(id);
        Logger.debug("lastOrder: %s, %s, %s", getOrderIdKey(), id, lastOrder == null);

        if (lastOrder == null) {
            Customer customer = getDefaultCustomer();
            ProductRepository.instance.saveCustomer(customer);
            // createOrder is called with false: true would call getOrder() for the discount type,
            // which would re-enter loadLastOrder while order is still null.
            lastOrder = createOrder(false, customer);
            // 新建订单
            Long orderId = ProductRepository.instance.saveOrder(lastOrder);
            Logger.debug("lastOrder-insert: %s", orderId);
            AppSettingsStore.setCurrentOrderId(orderId);
        }
        return lastOrder;
    }

    public String getOrderIdKey() {
        // Chooses the key name by roam state; here it only feeds the debug log above.
        return AppSettingsStore.isRoamStatus() ? "ROAM_ORDER_ID" : "CURRENT_ORDER_ID";
    }

    public long getOrderId() {
        return getOrder().getId();
    }

    public Order createOrder(boolean isDefault, Customer customer) {
        // isDefault true copies the discount type from the current order and leaves customer id 0,
        // so customer may be null. false needs a customer and starts with discount type 0. Shop,
        // warehouse and order type come from config, and the order set starts from
        // OrderSetHelper.createSetStr().
        Order value = new Order(null, getStaffIdForOrder(), getStaffNameForOrder()
                , isDefault ? getOrder().getDiscountType() : 0
                , 0.0, "", ""
                , 0.0, DataManager.getInstance().getConfig().getShopId()
                , "", ""
                , DataManager.getInstance().getConfig().getWarehouseId()
                , DataManager.getInstance().getConfig().getShopName()
                , getDefaultOrderType2()
                , null, "", ""
                , "", isDefault ? 0L : customer.getId()
                , false, false, System.currentTimeMillis(), "", true, OrderSetHelper.INSTANCE.createSetStr());
        return value;
    }

    public String getStaffIdForOrder() {
        // Flow staff is filled from config only when the flow plugin is on, its local setting is
        // off and the app is not in reload mode; otherwise it is empty. getStaffNameForOrder
        // applies the same three tests.
        return (DataManager.getInstance().isPluginActive(Plugin.FLOW_BELONG_STAFF)
                && !LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.FLOW_BELONG_STAFF)
                && !DataManager.getInstance().isReloadMode())
                ? String.valueOf(DataManager.getInstance().getConfig().getStaffId()) : "";
    }

    public String getStaffNameForOrder() {
        return (DataManager.getInstance().isPluginActive(Plugin.FLOW_BELONG_STAFF)
                && !LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.FLOW_BELONG_STAFF)
                && !DataManager.getInstance().isReloadMode())
                ? DataManager.getInstance().getConfig().getStaffName() : "";
    }

    public void setOrderType(int orderType, boolean notify) {
        // Switching to a transfer or advance order clears discount, shipping price and the linked
        // advance id before the single update. With notify false, callers such as
        // changeCustomerWithType can fire their own event afterwards.
        Order order = getOrder();
        order.setType(orderType);
        if (order.isTransferOrder() || order.isAdvanceOrder()) {
            order.setDiscount(0.0);
            order.setShipping_price(0.0);
            order.setAdvance_id("");
        }
        order.update();

        if (notify && listener != null) listener.onOrderTypeChange();
    }

    public boolean isProductSellable(long productId) {
        // Returns false as soon as any group of the product passes
        // OrderSaleFormatter.isGroupIncluded; a product with no groups gives true.
        List<ColorGroupItem> groups = ProductRepository.instance.getGroupsByProduct(productId);
        for (ColorGroupItem group : groups) {
            if (OrderSaleFormatter.isGroupIncluded(group)) return false;
        }
        return true;
    }

    public boolean hasNormalItems() {
        return (ProductRepository.instance.getNormalItems().size() > 0);
    }

    public boolean hasGiftItems() {
        return (ProductRepository.instance.getGiftItems().size() > 0);
    }

    public boolean hasRefundItems() {
        return (ProductRepository.instance.getRefundItems().size() > 0);
    }

    public BigDecimal loadTotalAmount() {
        // Refreshes ProductRepository's items before reading the total, so it reflects the latest
        // saved items.
        ProductRepository.instance.refreshItems();
        return ProductRepository.instance.getTotalAmount();
    }

    public void setAmounts(BigDecimal rawAmount, BigDecimal shippingTotal) {
        // Stores totals computed by the caller; getRawAmount and getFinalAmount hand them back
        // unchanged.
        this.rawAmount = rawAmount;
        this.finalAmount = shippingTotal;
    }

    public void setFees(BigDecimal goodsAmount, BigDecimal packFee, BigDecimal serviceFee, BigDecimal taxFee, BigDecimal extraFee) {
        this.goodsAmount = goodsAmount;
        this.packFee = packFee;
        this.serviceFee = serviceFee;
        this.taxFee = taxFee;
        this.extraFee = extraFee;
    }

    public BigDecimal getExtraFee() {
        return extraFee;
    }

    public BigDecimal getGoodsAmount() {
        return goodsAmount;
    }

    public BigDecimal getRawAmount() {
        return rawAmount;
    }

    public BigDecimal getFinalAmount() {
        return finalAmount;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public BigDecimal getPackFee() {
        return packFee;
    }

    public BigDecimal getTaxFee() {
        return taxFee;
    }

    public boolean isCartEmpty() {
        // Inventory orders count an item only when it needs stock confirmation and its stockNumber
        // is non-zero. Other orders count any non-zero num, negatives included. An order with no
        // items is empty.
        List<OrderItem> items = getOrder().getItems();
        boolean isInventorOrder = getOrder().isInventoryOrder();
        for (OrderItem item : items) {
            if (isInventorOrder) {
                if ((OrderSaleFormatter.isStockConfirmNeeded(item) ? item.getStockNumber() : 0.0) != 0.0)
                    return false;
            } else {
                if (item.getNum() != 0.0) return false;
            }
        }
        return true;
    }

    public boolean isAllSpecialCategory() {
        // Category id -11 marks the special category; null products are skipped, and an empty cart
        // gives false instead of true.
        List<Product> products = ProductRepository.instance.getCartProducts();
        if (products == null || products.size() == 0) return false;
        for (Product product : products) {
            if (product != null) {
                if (!product.getCat_id().equals(String.valueOf(-11))) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean hasSpecialCategory() {
        // Same category test as isAllSpecialCategory, returning true on the first match.
        List<Product> products = ProductRepository.instance.getCartProducts();
        if (products == null || products.size() == 0) return false;
        for (Product product : products) {
            if (product != null) {
                if (product.getCat_id().equals(String.valueOf(-11))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void applyOrderDiscount(BigDecimal discount, int type, boolean refresh) {
        // Type 0 is a rate (0.9 means 90% of the total) and any other type a flat amount, as
        // calcDiscountedAmount reads them. A flat amount (type 1) or a zero discount turns off
        // promotion participation, and in percent mode sale participation too. Used points are
        // reset to 0 at the end, which fires onMemberPointChange even when refresh is false.
        if (discount == null) {
            return;
        }

        Order order = getOrder();
        order.setDiscount(BigDecimalUtils.bigDecimalToDouble(discount));
        order.setDiscountType(type);
        order.update();
        if (type == 1 || BigDecimalUtils.isZero(discount)) {
            OrderSetHelper.INSTANCE.setPromotionParticipation(false);
            if (ConfigChecker.isPercentDiscount()) {
                OrderSetHelper.INSTANCE.setSaleParticipation(false);
            }
        }
        if (listener != null && refresh) listener.onDiscountChange();

        setMemberPoint(order.getId(), 0);
    }

    public void notifySelectPromotion() {
        if (listener != null) listener.onSelectPromotion();
    }

    public void notifyCartRefresh() {
        if (listener != null) listener.refreshCartAdapter();
    }

    public void notifyProductChange(Long productId) {
        if (listener != null) listener.onProductChange(productId);
    }

    public void setRemark(String remark) {
        Order order = getOrder();
        order.setRemark(remark);
        order.update();
    }

    public void setShipping(String name, Double price) {
        Order order = getOrder();
        order.setShipping_name(name);
        order.setShipping_price(price);
        order.update();
    }

    @UiThread
    public void applyShop(Shop shop) {
        Order order = getOrder();
        order.setShop_id(shop.getId());
        order.setShop_name(shop.getName());
        order.setWarehouse_id(shop.getWarehouseId());
        order.update();
        if (listener != null) listener.onShopChange();
    }

    public void ensureShop() {
        // Fills only an absent shop or warehouse, from config's shop id looked up among the
        // goods-group shops; if that shop is not listed, nothing changes.
        Order order = CartManager.getInstance().getOrder();
        if (order.getShop_id() == null || order.getWarehouse_id() == null) {
            Shop shop = findShopById(DataManager.getInstance().getConfig().getShopId());
            if (shop != null) applyShop(shop);
        }
    }

    public Shop findShopById(long id) {
        // Linear search; null when no shop matches.
        List<Shop> shops = DataManager.getInstance().getShopsInGoodsGroup();
        for (int i = 0; i < shops.size(); i++) {
            if (shops.get(i).getId() == id)
                return shops.get(i);
        }
        return null;
    }

    public void setSeller(Staff staff) {
        setSellerAndNotify(staff, true);
    }

    public void setSellerAndNotify(Staff staff, boolean notify) {
        // A null staff clears the seller id and name; notify only decides whether onSellerChange
        // fires.
        Order order = getOrder();
        if (staff == null) {
            order.setSeller_id(null);
            order.setSeller_name("");
        } else {
            order.setSeller_id(staff.getId());
            order.setSeller_name(staff.getName());
        }
        order.update();

        if (listener != null && notify) listener.onSellerChange();
    }

    public void setFlowStaff(String staffId, String staffName) {
        Order order = getOrder();
        order.setFlowStaffId(staffId);
        order.setFlowStaffName(staffName);
        order.update();
    }

    public void setAdvanceOrder(String advanceOrderId, String advanceOrderNumber) {
        Order order = getOrder();
        order.setAdvance_id(advanceOrderId);
        order.setAdvance_number(advanceOrderNumber);
        order.update();
    }

    public Customer getCustomer() {
        // Loads lazily; loadCustomer throws when the order's customer row is not found.
        if (customer == null) {
            customer = loadCustomer();
        }
        return customer;
    }

    public void setCustomerDebt(double debt) {
        // getCustomer() runs first, so the field is loaded when it is saved on the next step.
        getCustomer().setDebt(debt);
        ProductRepository.instance.saveCustomer(customer);
    }

    public void setCustomer(Customer customer) {
        // When the new object has the same id as the cached customer, updateAddress takes the
        // cached customer's address before the save. No listener is told; setCustomerAndNotify
        // skips the address step but fires resetCustomer.
        if (this.customer != null
                && customer != null
                && this.customer.getId().equals(customer.getId())) {
            customer.updateAddress(this.customer);
        }
        this.customer = customer;
        ProductRepository.instance.saveCustomer(this.customer);
    }

    public void setCustomerAndNotify(Customer customer) {
        this.customer = customer;
        ProductRepository.instance.saveCustomer(this.customer);
        if (listener != null) listener.resetCustomer();
    }

    public Customer loadCustomer() {
        // Assigns the field directly from the order's customer_id; a default customer is then
        // swapped for a fresh one from getDefaultCustomer.
        customer = ProductRepository.instance.getCustomer(getOrder().getCustomer_id());
        if (customer == null) {
            throw new RuntimeException("customer is null");
        }
        if (customer.isDefault()) {
            customer = getDefaultCustomer();
        }
        // The link text customerId;staffId written by applyStaff restores staff_id, but only when
        // its customer id matches, so a link left from another customer is ignored.
        Tuple2<String, String> staff = parseStaffInfo(getOrder().getId());
        if (staff != null) {
            long customerId = Long.parseLong(staff._1);
            long staffId = Long.parseLong(staff._2);
            if (customer.getId() == customerId) {
                customer.setStaff_id(staffId);
            }
        }
        return customer;
    }

    public void changeCustomer(Customer customer, boolean notify) {
        // clearSkuInfo false keeps useSkuInfo as it was.
        applyCustomer(customer, notify, false);
    }

    public void changeCustomerWithType(Customer customer, boolean notify, boolean clearSkuInfo, int type) {
        // The type is set first without an event, so applyCustomer's onCustomerChange sees the new
        // type.
        setOrderType(type, false);
        applyCustomer(customer, notify, clearSkuInfo);
    }

    @UiThread
    public void applyCustomer(Customer customer, boolean notify, boolean clearSkuInfo) {
        assert customer != null;
        // The field is set before applyStaff, which reads the new customer's staff_id through
        // getCustomer().
        this.customer = customer;
        if (customer.isDefault() && clearSkuInfo) {
            setUseSkuInfo(false);
        }
        Order order = getOrder();
        applyStaff(order.getId(), notify);
        // Changing the customer detaches any linked advance order before the new customer id is
        // written.
        order.setAdvance_id("");
        order.setAdvance_number("");
        order.setCustomer_id(customer.getId());
        order.update();

        ProductRepository.instance.saveCustomer(customer);
        if (listener != null && notify) listener.onCustomerChange();
    }

    public void setCustomerAddress(CustomerAddress address) {
        // A null address is ignored; the address id is stored as text and the customer is saved
        // once at the end.
        if (address == null) {
            return;
        }
        getCustomer().setAdd_id(String.valueOf(address.getId()));
        getCustomer().setAddress_name(address.getCompany_name());
        getCustomer().setAddress_phone(address.getPhone());
        getCustomer().setAddress_address(address.getAddress());
        ProductRepository.instance.saveCustomer(getCustomer());
    }

    public BigDecimal getItemsTotal() {
        // Sum of items for the current order and customer, before order discount, shipping or tax.
        return ProductRepository.instance.calcOrderTotal(getOrder(), getCustomer());
    }

    public BigDecimal getSecondaryItemsTotal() {
        // Adds calcItemPrice for each gift item using the current order type and customer tier;
        // calcDeductible uses this for items kept out of a rate discount.
        List<OrderItem> gifts = ProductRepository.instance.getGiftItems();
        BigDecimal result = BigDecimal.ZERO;
        for (OrderItem g : gifts) {
            Product product = ProductRepository.instance.getProduct(g.getProduct_id());
            assert product != null;
            BigDecimal itemTotal = calcItemPrice(g, product, getInstance().getOrder().getType(), getInstance().getCustomer().getVip(), getInstance().getCustomer().getType());
            result = result.add(itemTotal);
        }
        return result;
    }

    public BigDecimal getPrimaryItemsTotal() {
        // Same sum over the normal items, used by calcDeductible when sale participation is off.
        List<OrderItem> items = ProductRepository.instance.getNormalItems();
        BigDecimal result = BigDecimal.ZERO;
        for (OrderItem item : items) {
            Product product = ProductRepository.instance.getProduct(item.getProduct_id());
            assert product != null;
            BigDecimal itemTotal = calcItemPrice(item, product, getInstance().getOrder().getType(), getInstance().getCustomer().getVip(), getInstance().getCustomer().getType());
            result = result.add(itemTotal);
        }
        return result;
    }

    /**
     * 当没有商品可参与整单折扣时，清除整单百分比折扣
     */
    public void resetDiscountIfInvalid() {
        // Only a rate discount counts (hasOrderDiscount), and an order with refund items keeps it.
        // The rate is cleared when no gift items exist and sale participation is off, when no
        // normal items exist and promotion participation is off, or when both participation flags
        // are off.
        if (hasOrderDiscount() && !hasRefundItems()) {
            OrderSettings settings = getOrderSettings();
            if (!hasGiftItems() && !settings.isSaleParticipation()) {
                applyOrderDiscount(BigDecimal.ZERO, 0, true);
                return;
            }
            if (!hasNormalItems() && !settings.isPromotionParticipation()) {
                applyOrderDiscount(BigDecimal.ZERO, 0, true);
                return;
            }
            if (!settings.isSaleParticipation() && !settings.isPromotionParticipation()) {
                applyOrderDiscount(BigDecimal.ZERO, 0, true);
            }
        }
    }

    public boolean hasOrderDiscount() {
        // Only rate discounts above 0 count; a flat amount never does.
        return getOrder().getDiscountType() == 0 && getOrder().getDiscount() > 0;
    }

    public BigDecimal getPayableTotal() {
        Order order = getOrder();

        // Worked case for a default order: discounted total 100, coupon deduction 5 and 3 points
        // at 0.5 each give 100 - 5 - 1.5 = 93.5. Other order types skip coupons and points.
        BigDecimal payableAmount = calculateTotal(getItemsTotal(), order.getDiscount(), order.getDiscountType(), order.getShipping_price());

        if (order.isDefaultOrder()) {
            // 满减
            payableAmount = payableAmount.subtract(getReductionAmount())
                    // 积分抵扣
                    .subtract(getPointCharge2());
        }
        return payableAmount;
    }

    public BigDecimal getDiscountedTotal() {
        // Same as getPayableTotal without the coupon and points.
        Order order = getOrder();
        return calculateTotal(getItemsTotal(), order.getDiscount(), order.getDiscountType(), order.getShipping_price());
    }

    public BigDecimal getPointCharge2() {
        // Points used times the configured charge per point.
        return BigDecimal.valueOf(getPointCount()).multiply(DataManager.getInstance().getConfig().getPointCharge());
    }

    public boolean hasOrderAdjustment() {
        // True for any discount, a shipping name, a reduction rule in the order set, or points in
        // use.
        Order order = getOrder();
        if (order.getDiscount() != 0) {
            return true;
        }
        if (!TextUtils.isEmpty(order.getShipping_name())) {
            return true;
        }
        if (order.getOrderSet().getReductionRule() != null) return true;
        return getPointCount() > 0;
    }

    /**
     * 折扣后的总价，不含运费
     */
    public BigDecimal getDiscountBase() {
        Order order = getOrder();
        // Shipping 0 leaves it out; tax may still apply through calculateTotal.
        return CartManager.calculateTotal(getItemsTotal(), order.getDiscount(), order.getDiscountType(), 0.0);
    }

    /**
     * 折扣优惠的金额
     */
    public BigDecimal getDiscountSaving() {
        Order order = getOrder();
        // Calls calcDiscountedAmount directly, so the tax step of calculateTotalWithTax is left
        // out: a total of 200 at rate 0.9 with no excluded items saves 20.
        BigDecimal saving = getItemsTotal().subtract(calcDiscountedAmount(order, getItemsTotal(), order.getDiscount(), order.getDiscountType(), 0.0));
        return PrecisionFormatter.applyPrecision(saving, PrecisionAndStrategy.getDiscount());
    }

    /**
     * The promotion coupon's deduction from the discount base; a full-reduction rule is already
     * taken off in calculateTotal.
     */
    public BigDecimal getReductionAmount() {
        if (getOrder().getOrderSet().getPromotionCoupon() == null) {
            return BigDecimal.ZERO;
        }
        return getOrder().getOrderSet().getPromotionCoupon().getDeductionValue(getDiscountBase());
    }

    public static BigDecimal calculateTotal(BigDecimal itemsTotal, Double discount, int discountType, Double shippingPrice) {
        // Always computes against the current order.
        return calculateTotalWithTax(getInstance().getOrder(), itemsTotal, discount, discountType, shippingPrice);
    }

    public static BigDecimal calculateTotalWithTax(Order order, BigDecimal itemsTotal, Double discount, int discountType, Double shippingPrice) {
        BigDecimal payableAmount;
        // Tax applies only in percent-discount mode with the order set enabled. VAT and surtax are
        // each rounded to 2 places from the discounted total, which includes shipping unless
        // company info says freight is outside VAT; shipping is then added after tax. Goods 100,
        // shipping 10, VAT 13 with freight inside: 110 + 14.30 = 124.30; freight outside: 100 + 13
        // + 10 = 123. No company info counts as freight inside.
        if (ConfigChecker.isPercentDiscount() && getInstance().isOrderSetEnabled()) {
            CompanyInfo companyInfo = DataManager.getInstance().getCompanyInfo();
            boolean isVatWithFreight = true;
            if (companyInfo != null) {
                isVatWithFreight = companyInfo.isVatWithFreight();
            }

            BigDecimal total = calcDiscountedAmount(order, itemsTotal, discount, discountType, isVatWithFreight ? shippingPrice : 0.0);
            BigDecimal tax = total.multiply(BigDecimal.valueOf(DataManager.getInstance().getConfig().getVat() / 100.0)).setScale(2, BigDecimal.ROUND_HALF_UP);

            BigDecimal surTax = BigDecimal.ZERO;
            if (DataManager.getInstance().isSurtaxApplicable()) {
                surTax = total.multiply(BigDecimal.valueOf(DataManager.getInstance().getSurtax() / 100.0)).setScale(2, BigDecimal.ROUND_HALF_UP);
            }

            payableAmount = (isVatWithFreight ? total : total.add(BigDecimal.valueOf(shippingPrice))).add(tax).add(surTax);
        } else {
            payableAmount = calcDiscountedAmount(order, itemsTotal, discount, discountType, shippingPrice);
        }
        // The result is always rounded to 2 decimals HALF_UP, whatever PrecisionAndStrategy precisions were
        // used inside.
        return payableAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getTaxedTotal() {
        // Returns only the tax part, surtax plus foreign VAT, not a total with tax; shipping is in
        // the base when company info says freight carries VAT.
        BigDecimal result = BigDecimal.ZERO;
        Order order = getOrder();
        Double discount = order.getDiscount();
        Double shippingPrice = order.getShipping_price();

        BigDecimal total = calcDiscountedAmount(order, getItemsTotal(), discount, order.getDiscountType(),
                DataManager.getInstance().getCompanyInfo().isVatWithFreight() ? shippingPrice : 0.0);
        return result.add(calcDiscountTax(total)).add(calcForeignVat(total));
    }

    private BigDecimal calcDiscountTax(BigDecimal total) {
        // Computes the surtax: total × surtax% rounded to 2 places, 0 when surtax does not apply.
        BigDecimal result = BigDecimal.ZERO;
        if (DataManager.getInstance().isSurtaxApplicable()) {
            result = total.multiply(BigDecimal.valueOf(DataManager.getInstance().getSurtax() / 100.0)).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return result;
    }

    private BigDecimal calcForeignVat(BigDecimal total) {
        // VAT only for foreign builds with the order set enabled; otherwise 0.
        BigDecimal result = BigDecimal.ZERO;
        if (App.isForeign() && getInstance().isOrderSetEnabled()) {
            result = total.multiply(BigDecimal.valueOf(DataManager.getInstance().getConfig().getVat() / 100.0)).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return result;
    }

    private static BigDecimal calcDiscountedAmount(Order order, BigDecimal itemsTotal, Double discount, int discountType, Double shippingPrice) {
        // A full-reduction rule, when ReductionHelper finds one for this total, wins over any
        // order discount. The order's discount is reset to 0 and saved, so reaching here from a
        // getter writes to the order. Total 300 with a rule of 50 off and shipping 10 gives 260.
        ReductionRule rule = ReductionHelper.INSTANCE.calculationReduction(order, itemsTotal);
        OrderSetHelper.INSTANCE.updateReductionInfo(order, rule);
        if (rule != null) {
            order.setDiscount(0.0);
            order.setDiscountType(0);
            order.update();
            return PrecisionFormatter.applyPrecision(itemsTotal.subtract(BigDecimalUtils.doubleToBigDecimal(rule.getSubPrice())).add(BigDecimal.valueOf(shippingPrice)), PrecisionAndStrategy.getDiscount());
        }
        // No discount: total plus shipping at the discount precision.
        if (discount == 0) {
            return PrecisionFormatter.applyPrecision(itemsTotal.add(BigDecimal.valueOf(shippingPrice)), PrecisionAndStrategy.getDiscount());
        } else {
            if (discountType == 0) {
                // A negative rate is read as a surcharge: -0.1 becomes 1.1.
                discount = discount < 0 ? 1 - discount : discount;
                BigDecimal products;
                // Items excluded from the rate (calcDeductible) are taken out, the rest is
                // multiplied, and the excluded part is added back: total 100, excluded 20, rate
                // 0.9 and shipping 10 give 80 × 0.9 + 20 + 10 = 102.
                BigDecimal deductible = calcDeductible();
                products = BigDecimalUtils.safeSubtract(itemsTotal, deductible);
                products = PrecisionFormatter.applyPrecision(BigDecimalUtils.safeMultiply(products, BigDecimalUtils.doubleToBigDecimal(discount)), PrecisionAndStrategy.getUnitQuantity());

                products = BigDecimalUtils.safeAdd(products, deductible);

                products = BigDecimalUtils.safeAdd(products, BigDecimalUtils.doubleToBigDecimal(shippingPrice));

                return PrecisionFormatter.applyPrecision(products, PrecisionAndStrategy.getDiscount());
            } else {
                // Flat amount: total 100, amount 15 and shipping 10 give 95.
                return PrecisionFormatter.applyPrecision(itemsTotal.subtract(BigDecimal.valueOf(discount)).add(BigDecimal.valueOf(shippingPrice)), PrecisionAndStrategy.getDiscount());
            }
        }
    }

    private static BigDecimal calcDeductible() {
        // Gift items are excluded when promotion participation is off, and normal items when sale
        // participation is off; with both off everything is excluded and a rate changes nothing.
        BigDecimal deductGift = BigDecimal.ZERO;
        if (!getInstance().getOrderSettings().isPromotionParticipation()) {
            if (CartManager.getInstance().hasGiftItems()) {
                deductGift = BigDecimalUtils.safeAdd(CartManager.getInstance().getSecondaryItemsTotal(), deductGift);
            }
        }
        if (!getInstance().getOrderSettings().isSaleParticipation()) {
            deductGift = BigDecimalUtils.safeAdd(CartManager.getInstance().getPrimaryItemsTotal(), deductGift);
        }
        return deductGift;
    }

    /**
     * 计算商品总价
     *
     * @param item         项
     * @param product      商品
     * @param orderType    单据类型
     * @param vip          VIP
     * @param customerType 客户类型
     * @return 价格
     */
    public static BigDecimal calcItemPrice(OrderItem item, Product product, int orderType, int vip, int customerType) {
        // A null item or product gives 0. A product with non-zero dtime counts as 0 unless the
        // order is in edit; syncDetailProducts sets dtime 1 on products it adds from an order
        // detail.
        if (item == null || product == null) return BigDecimal.ZERO;
        if (product.getDtime() != 0L && !getInstance().getOrder().inEdit()) return BigDecimal.ZERO;
        BigDecimal num = BigDecimal.valueOf(item.getNum());
        // The item's pack wins over the product's.
        Integer pack = item.getNum_per_pack();
        if (pack == null) {
            pack = product.getNum_per_pack();
        }
        BigDecimal price = BigDecimal.ZERO;
        // When prices are hidden for orders the price stays 0, so every item totals 0.
        boolean needPrice = !DataManager.getInstance().isHidePriceInForOrder();
        if (needPrice) {
            if (item.getPrice() == null) {
                price = product.getCustomerPrice(vip, customerType, product.getSkus() != null ? product.getSkus().get(0) : null);
            } else {
                price = BigDecimalUtils.doubleToBigDecimal(item.getPrice());
            }
        }

        BigDecimal amount;
        // Sale null or exactly 1 means no discount. The unit price is rounded to the sku-sub
        // precision before multiplying: num 2, pack 6, price 10, sale 0.8 give 2 × 6 × 8 = 96.
        if (item.getSale() == null || item.getSale() == 1.0) {
            amount = BigDecimalUtils.safeMultiply(BigDecimalUtils.safeMultiply(num, BigDecimalUtils.intToBigDecimal(pack)), PrecisionFormatter.applyPrecision(price, PrecisionAndStrategy.getPriceSkuSub()));

        } else {
            amount = BigDecimalUtils.safeMultiply(BigDecimalUtils.safeMultiply(num, BigDecimalUtils.intToBigDecimal(pack)), PrecisionFormatter.applyPrecision(BigDecimalUtils.safeMultiply(price, BigDecimalUtils.doubleToBigDecimal(item.getSale())), PrecisionAndStrategy.getPriceSkuSub()));
        }
        return PrecisionFormatter.applyPrecision(amount, PrecisionAndStrategy.getUnitQuantity());
    }

    public void removeColorGroup(ColorGroupItem group, int p) {
        // The order's item list is reset after removal so totals drop the group's items; listeners
        // get onAttributeChange for the group's product.
        ProductRepository.instance.removeGroup(group);
        getOrder().resetItems();
        if (listener != null) listener.onAttributeChange(group.getProduct_id());
    }

    /**
     * PDA 串码录入创建色系
     *
     * @param products 商品列表
     * @param skuList  sku列表
     * @return 色系列表
     */
    public List<ColorGroupItem> buildColorGroups(ArrayList<Product> products, ArrayList<SkuInfo> skuList) {
        // Groups items by color id and goods id: the first sku of each pair creates and saves a
        // group, and later skus attach their item to it.
        List<ColorGroupItem> allGroups = new ArrayList<>(0);

        if (skuList != null && skuList.size() > 0) {
            int size = skuList.size();
            ArrayMap<String, Integer> groupIndexMap = new ArrayMap<>();

            Product product = null;
            for (int i = 0; i < size; i++) {
                SkuInfo skuInfo = skuList.get(i);
                // Each SkuInfo becomes a new item with its quantity, pack and price as both
                // current and old price; sale and old sale start at 1.
                OrderItem item = new OrderItem(null, getOrder().getId(),
                        skuInfo.getSkuId(), skuInfo.getColor_id(), null,
                        BigDecimalUtils.bigDecimalToDouble(skuInfo.getQuantity()), 0.0,
                        0.0, false, BigDecimalUtils.bigDecimalToInt(skuInfo.getNum_per_pack()),
                        BigDecimalUtils.bigDecimalToDouble(skuInfo.getPrice()),
                        BigDecimalUtils.bigDecimalToDouble(skuInfo.getPrice()),
                        1.0, 1.0, skuInfo.getGoodsId(), skuInfo.getSize_name(), "", null, null,
                        0, true, 0.0, 0, true
                        , false);

                // The key joins color id and goods id as text with no separator.
                String key = String.valueOf(skuInfo.getColor_id()) + String.valueOf(skuInfo.getGoodsId());
                if (groupIndexMap.containsKey(key)) {
                    if (groupIndexMap.containsKey(key)) {
                        item.setGroupId(allGroups.get(groupIndexMap.get(key)).getId());
                        ProductRepository.instance.saveItem(item);
                    }
                } else {
                    //色系
                    groupIndexMap.put(key, allGroups.size());

                    String pColorNameNotSizeName;
                    // An empty size-free color name falls back to the full color name.
                    if (TextUtils.isEmpty(skuInfo.getColor_name_not_size())) {
                        pColorNameNotSizeName = skuInfo.getColor_name();
                    } else {
                        pColorNameNotSizeName = skuInfo.getColor_name_not_size();
                    }
                    // The product must be in the given list; its price and purchase price are
                    // overwritten with the sku price and saved. If it is not there, the key is
                    // removed again, so no group is made and this item is not saved; a later sku
                    // of the same pair tries again.
                    product = null;
                    for (int k = 0; k < products.size(); k++) {
                        if (products.get(k).getId().equals(skuInfo.getGoodsId())) {
                            product = products.get(k);
                            break;
                        }
                    }
                    if (product != null) {
                        product.setPrice(BigDecimalUtils.bigDecimalToDouble(skuInfo.getPrice()));
                        product.setPrice_in(BigDecimalUtils.bigDecimalToDouble(skuInfo.getPrice()));
                        product.update();
                        // order_by is the group's 1-based position, since groupIndexMap.size()
                        // already counts this key.
                        ColorGroupItem group = ColorGroupItem.createColorGroupItem(skuInfo.getGoodsId(), skuInfo.getPic_url(), skuInfo.getColor_id(), pColorNameNotSizeName, getOrder().getId(),
                                BigDecimalUtils.intToBigDecimal(product.getNum_per_pack()),
                                BigDecimalUtils.doubleToBigDecimal(product.getPrice_in()),
                                BigDecimalUtils.doubleToBigDecimal(item.getSale(), 1.0), groupIndexMap.size());
                        ProductRepository.instance.saveGroup(group);

                        item.setGroupId(group.getId());
                        ProductRepository.instance.saveItem(item);

                        allGroups.add(group);
                    } else {
                        groupIndexMap.remove(key);
                    }
                }
            }
        }
        return allGroups;
    }

    public List<ColorGroupItem> loadDetailGroups(OrderDetail detail, boolean fromOrderAndReTurn) {
        if (detail == null) return new ArrayList<>(0);
        List<SkuInfo> skuInfoList = detail.getSkuInfo();
        // Items from an order detail carry their own prices, so useSkuInfo is set to keep
        // applyPriceMap from overwriting them; transfer orders are left out.
        if (skuInfoList != null && skuInfoList.size() > 0) {
            if (!getOrder().isTransferOrder()) {
                this.useSkuInfo = true;
            }
        }
        List<ColorGroupItem> allGroups = buildDetailGroups(detail, fromOrderAndReTurn, true);
        return allGroups;
    }

    public List<ColorGroupItem> buildDetailGroups(OrderDetail detail, boolean fromOrderAndReTurn, boolean fromEnableEdit) {
        List<ColorGroupItem> allGroups = new ArrayList<>(0);
        if (detail == null) return allGroups;
        long currentTime = System.currentTimeMillis();
        // 加载套系
        List<SkuInfo> skuInfoList = detail.getSkuInfo();
        if (skuInfoList != null && skuInfoList.size() > 0) {
            int size = skuInfoList.size();
            ArrayMap<String, Integer> groupIndexMap = new ArrayMap<>();
            for (int i = 0; i < size; i++) {
                SkuInfo mSkuInfo = skuInfoList.get(i);
                // One group per color, goods and mark code; the same color with another mark code
                // gets its own group.
                String colorKey = String.valueOf(mSkuInfo.getColor_id()) + "_" + String.valueOf(mSkuInfo.getGoodsId()) + "_" + mSkuInfo.getSku_mark_code();
                if (!groupIndexMap.containsKey(colorKey)) {
                    groupIndexMap.put(colorKey, allGroups.size());
                    Long attributeId = null;
                    // The attribute comes from the mark code when set, else from the mark name,
                    // else none.
                    if (mSkuInfo.getSku_mark_code() != null && !TextUtils.isEmpty(mSkuInfo.getSku_mark_code())) {

                        attributeId = ProductRepository.instance.getAttributesByCode(mSkuInfo.getSku_mark_code()).getId();
                    } else if (mSkuInfo.getSku_mark() != null && !TextUtils.isEmpty(mSkuInfo.getSku_mark())) {
                        attributeId = ProductRepository.instance.getAttributesByName(mSkuInfo.getSku_mark()).getId();
                    }
                    String color_name_not_size;
                    if (mSkuInfo.getColor_name_not_size() != null && !mSkuInfo.getColor_name_not_size().equals("")) {
                        color_name_not_size = mSkuInfo.getColor_name_not_size();
                    } else {
                        color_name_not_size = mSkuInfo.getColor_name();
                    }
                    // The server's sale is a reduction, stored as 1 - sale: 0.2 becomes 0.8. The
                    // time counts down by group index, so each group gets a distinct, decreasing
                    // timestamp.
                    ColorGroupItem group = ColorGroupItem.createColorGroupItem(mSkuInfo.getGoodsId(), mSkuInfo.getPic_url(), mSkuInfo.getColor_id(), color_name_not_size, getOrder().getId(),
                            mSkuInfo.getNum_per_pack(),
                            mSkuInfo.getPre_price(),
                            BigDecimalUtils.safeSubtract(BigDecimal.ONE, mSkuInfo.getSale()), mSkuInfo.getRemark(), attributeId, groupIndexMap.size(), currentTime - allGroups.size());
                    group.setIs_promotion(CommonUtils.firstNonNull(mSkuInfo.getIs_promotion(), 0));
                    ProductRepository.instance.saveGroup(group);

                    allGroups.add(group);
                }
            }

            // 加载颜色
            for (ColorGroupItem group : allGroups) {
                // Second pass: every sku of each group gets an item, matched to the SkuInfo with
                // the same sku id and the group's mark code or name. An entry without marks
                // matches any group, and since that case does not break, the last such entry wins.
                group.resetSkuList();
                List<Sku> skuList = group.getSkuList();
                int skuSize = skuList.size();
                for (int i = 0; i < skuSize; i++) {
                    Sku sku = skuList.get(i);
                    boolean hasCreated = false;
                    SkuInfo skuInfo = null;
                    for (int j = 0; j < size; j++) {
                        if (sku.getId().equals(skuInfoList.get(j).getSkuId())) {
                            String sku_mark_code = skuInfoList.get(j).getSku_mark_code();
                            String sku_mark = skuInfoList.get(j).getSku_mark();
                            if (!TextUtils.isEmpty(sku_mark_code)) {
                                String code = group.getAttributes() == null ? "" : group.getAttributes().getCode();
                                if (code.equals(sku_mark_code)) {
                                    skuInfo = skuInfoList.get(j);
                                    hasCreated = true;
                                    break;
                                }
                            } else if (!TextUtils.isEmpty(sku_mark)) {
                                String name = group.getAttributes() == null ? "" : group.getAttributes().getName();
                                if (name.equals(sku_mark)) {
                                    skuInfo = skuInfoList.get(j);
                                    hasCreated = true;
                                    break;
                                }
                            } else {
                                hasCreated = true;
                                skuInfo = skuInfoList.get(j);
                            }
                        }
                    }
                    OrderItem orderItem;
                    // Skus the detail does not list get a zero-quantity item at the product's
                    // getNowPrice for the detail customer's supplier flag, with the group's pack
                    // and discount.
                    if (!hasCreated) {
                        Product productTemp = ProductRepository.instance.getProduct(sku.getGoods_id());
                        orderItem = OrderItem.createOrderItem(null, getOrder().getId(), sku.getId(), sku.getColor_id(),
                                BigDecimal.ZERO,
                                BigDecimalUtils.intToBigDecimal(group.getNum_per_pack()),
                                BigDecimalUtils.doubleToBigDecimal(productTemp.getNowPrice(detail.getCustomer().isSupplier())),
                                BigDecimalUtils.doubleToBigDecimal(productTemp.getNowPrice(detail.getCustomer().isSupplier())),
                                BigDecimalUtils.doubleToBigDecimal(group.getDiscount()),
                                BigDecimalUtils.doubleToBigDecimal(group.getDiscount()),
                                sku.getGoods_id(), "", group.getAttribute_id()
                        );
                        orderItem.setIs_promotion(group.getIs_promotion());//将order_item的is_promotion与组里一致
                        orderItem.setSize(sku.getSize_name());
                        orderItem.setGroupId(group.getId());

                    } else {
                        // fromOrderAndReTurn takes only the quantity not yet shipped: 10 ordered
                        // and 4 shipped give 6.
                        BigDecimal sale = BigDecimalUtils.safeSubtract(BigDecimal.ONE, skuInfo.getSale());
                        orderItem = OrderItem.createOrderItem(null, getOrder().getId(), skuInfo.getSkuId(), skuInfo.getColor_id(),
                                fromOrderAndReTurn ? BigDecimalUtils.safeSubtract(skuInfo.getQuantity(), skuInfo.getShippedQuantity()) : skuInfo.getQuantity(),
                                skuInfo.getNum_per_pack(),
                                skuInfo.getPre_price(),
                                skuInfo.getPre_price(),
                                sale,
                                sale,
                                skuInfo.getGoodsId(), skuInfo.getRemark(), group.getAttribute_id());
                        orderItem.setIs_promotion(CommonUtils.firstNonNull(skuInfo.getIs_promotion(), 0));
                        orderItem.setSize(skuInfo.getSize_name());
                        orderItem.setGroupId(group.getId());
                        // oldNum and oldPacket record the loaded values; calcItemStock uses them
                        // in edit mode to count only the change since loading.
                        orderItem.setOldNum(orderItem.getNum());
                        orderItem.setOldPacket(orderItem.getNum_per_pack());
                        // freshEnable false makes applyPriceMap leave this item's price and sale
                        // alone.
                        if ((fromOrderAndReTurn && fromEnableEdit) || getOrder().isExpenseOrder()) {
                            orderItem.setFreshEnable(false);
                        }
                    }
                    ProductRepository.instance.saveItem(orderItem);
                }
            }
        }
        return allGroups;
    }

    /**
     * 加载套系
     * Synchronized: the detail's two loads of a product (cached, then with the server's detail)
     * run on io threads at once, and each would otherwise create the same SKU's line.
     */
    public synchronized List<ColorGroupItem> loadProductGroups(Product product, ProductDetail detail, boolean changeCustomer) {
        List<ColorGroupItem> allGroups = new ArrayList<>();
        // A customer change or a transfer order rebuilds groups and reapplies price rules, with
        // the auto-set-attribute setting as the money flag; otherwise saved groups are reused, or
        // created when there are none.
        if (changeCustomer || getOrder().isTransferOrder()) {
            allGroups = buildProductGroups(product, detail, LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE), true);
        } else {
            allGroups = ProductRepository.instance.getColorGroups(product);
            if (allGroups == null || allGroups.isEmpty()) {
                allGroups = ProductRepository.instance.createGroups(product);
            }
        }
        getOrder().resetItems();
        return allGroups;
    }

    /**
     * 加载颜色
     *
     * @param products 商品列表
     * @return 套系列表
     */
    public List<ColorGroupItem> loadGroupsForProducts(List<Product> products, boolean money, boolean supplier) {
        List<ColorGroupItem> result = new ArrayList<>();
        if (products == null || products.size() < 1) return result;

        for (Product product : products) {
            if (product == null) continue;
            // The supplier argument is passed as priceAdj, so it decides whether existing items
            // get applyPriceRules; detail is null there, so only price and sale are refreshed, not
            // old price and old sale.
            List<ColorGroupItem> groups = buildProductGroups(product, null, money, supplier);
            result.addAll(groups);
        }
        return result;
    }

    /**
     * 加载 生成套系
     *
     * @param product  商品
     * @param detail   详情
     * @param priceAdj 价格调整
     * @return 套系
     */
    public List<ColorGroupItem> buildProductGroups(Product product, ProductDetail detail, boolean money, boolean priceAdj) {
        List<ColorGroupItem> allGroups = new ArrayList<>();
        Map<Long, List<ColorGroupItem>> groupsMap = new HashMap<>();
        if (product != null) {
            // Built once and reused for every sku of the product.
            AccountFlags accountFlags = new AccountFlags();
            List<Sku> allSkus = product.getSkus();
            for (Sku sku : allSkus) {
                if (sku == null) continue;
                // Groups are looked up once per color id; skus of the same color share them.
                if (!groupsMap.containsKey(sku.getColor_id())) {
                    List<ColorGroupItem> groups = ProductRepository.instance.getGroups(product, sku);
                    // No saved group: one is created from the product's pack, price and sale, then
                    // stored by saveGroups below.
                    if (groups == null || groups.size() < 1) {
                        groups = new ArrayList<>();
                        String color_name_not_size;
                        if (sku.getColor_name_not_size() == null) {
                            color_name_not_size = sku.getColor_name();
                        } else {
                            color_name_not_size = sku.getColor_name_not_size();
                        }
                        groups.add(ColorGroupItem.createColorGroupItem(sku.getGoods_id(), sku.getPic_url(), sku.getColor_id(), color_name_not_size, getOrder().getId(),
                                BigDecimalUtils.intToBigDecimal(product.getNum_per_pack()),
                                BigDecimalUtils.doubleToBigDecimal(product.getPrice()),
                                BigDecimalUtils.doubleToBigDecimal(product.getSale())));
                    } else {
                        // Existing groups are pruned of empty mark-attribute groups and of
                        // repeated attribute ids.
                        removeUnmatchedGroups(groups);
                        removeDuplicateAttributes(groups);
                    }
                    groupsMap.put(sku.getColor_id(), groups);

                    // 重置group的order_by
                    for (ColorGroupItem item : groups) {
                        // order_by is the color's 1-based position in the order colors are first
                        // seen.
                        item.setOrder_by(groupsMap.size());
                    }
                    ProductRepository.instance.saveGroups(groups);
                }

                List<ColorGroupItem> groups = groupsMap.get(sku.getColor_id());
                for (ColorGroupItem group : groups) {
                    Long groupId = group.getId();

                    // Sku项
                    OrderItem skuItem = ProductRepository.instance.getItem(sku, groupId);

                    // Inventory orders refresh the item's stock on each build; on first load with
                    // stock view off, both stock and the counted stockNumber start at 0.
                    if (skuItem != null && getOrder().isInventoryOrder()) {
                        Integer pack = getProductPackage(product);
                        if (pack == null) {
                            pack = product.getNum_per_pack();
                        }
                        double stockNumber = BigDecimalUtils.bigDecimalToDouble(getStockQuantity(sku, pack));
                        skuItem.setStock(stockNumber);
                        if (skuItem.isFirstTime()) {
                            if (!DataManager.getInstance().getConfig().getViewStockEnable()) {
                                skuItem.setStock(0.0);
                            }
                            skuItem.setStockNumber(DataManager.getInstance().getConfig().getViewStockEnable() ? stockNumber : 0.0);
                        }
                    }

                    if (skuItem == null) {
                        // 新建SkuItem
                        skuItem = createSkuItem(product, sku);

                        skuItem.setSize(sku.getSize_name());
                        skuItem.setGroupId(groupId);
                        setSaleHistory(skuItem, sku.getSale_history());

                    } else {
                        // priceAdj reapplies price rules to existing items; either way the sale
                        // history is refreshed and saved.
                        if (priceAdj) {
                            setSaleHistory(skuItem, sku.getSale_history());
                            applyPriceRules(product, detail, sku, skuItem, accountFlags);

                        } else {
                            setSaleHistory(skuItem, sku.getSale_history());
                        }
                    }
                }
            }
            // groupsMap is a HashMap, so groups come out in its iteration order, not in sku order.
            for (Long colorId : groupsMap.keySet()) {
                allGroups.addAll(groupsMap.get(colorId));
            }

            // 复购属性
            if (money && OrderSaleFormatter.isDefaultOrPurchaseOrder()) {
                // For default and purchase orders with money set, each group without an attribute
                // whose remark state is 2 is merged into, or cloned as, a group with the replenish
                // mark attribute. applyGroupAttributes returns only newly cloned groups, and those
                // are appended here.
                List<ColorGroupItem> markAttributeGroups = new ArrayList<>();
                boolean ignoreRemarkAttr = DataManager.getInstance().isOnlyOneEnabled();
                for (ColorGroupItem group : allGroups) {
                    if (group.getAttribute_id() == null && OrderSaleFormatter.getSkuRemarkState(group) == 2) {
                        ColorGroupItem markGroup = applyGroupAttributes(group, OrderSaleFormatter.getReplenishMarkAttribute(), ignoreRemarkAttr, true, true, true);
                        if (markGroup != null) markAttributeGroups.add(markGroup);
                    }
                }
                allGroups.addAll(markAttributeGroups);
            }
        }
        return allGroups;
    }

    private void removeUnmatchedGroups(List<ColorGroupItem> groups) {
        // Only with the auto-set-attribute setting on: groups with zero real total whose attribute
        // is a mark attribute are removed from both the list and storage, unless their remark
        // state is 2.
        if (LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE)) {
            List<ColorGroupItem> remove = new ArrayList<>();
            for (ColorGroupItem group : groups) {
                if (BigDecimalUtils.isZero(OrderSaleFormatter.refreshRealTotal(group)) && isAttributeMatched(group)) {
                    if (OrderSaleFormatter.getSkuRemarkState(group) != 2) remove.add(group);
                }
            }
            if (remove.size() > 0) {
                groups.removeAll(remove);
                ProductRepository.instance.deleteGroups(remove);
            }
            remove.clear();
        }
    }

    private boolean isAttributeMatched(ColorGroupItem item) {
        // False for a null item or one with no attribute.
        if (item != null && item.getAttribute_id() != null) {
            return OrderSaleFormatter.isMarkAttributeId(item.getAttribute_id());
        }
        return false;
    }

    private void removeDuplicateAttributes(List<ColorGroupItem> groups) {
        // Keeps the first group for each attribute id, null counting as one id, and deletes the
        // rest from the list and storage.
        List<Long> attrIds = new ArrayList<>();
        List<ColorGroupItem> removes = new ArrayList<>();
        for (ColorGroupItem item : groups) {
            if (!attrIds.contains(item.getAttribute_id())) {
                attrIds.add(item.getAttribute_id());
            } else {
                removes.add(item);
            }
        }
        if (removes.size() > 0) {
            groups.removeAll(removes);
            ProductRepository.instance.deleteGroups(removes);
        }
        attrIds.clear();
        removes.clear();
    }

    private void setSaleHistory(OrderItem skuItem, List<SkuSaleHistory> saleHistories) {
        // Also the save point for items new to storage.
        skuItem.setSale_history(saleHistories);
        ProductRepository.instance.saveItem(skuItem);
    }

    /**
     * 按账号权限设置价格与折扣
     *
     * @param product       商品
     * @param detail        详情
     * @param sku           Sku
     * @param item          Sku项
     * @param accountFlags  账号权限
     */
    public void applyPriceRules(Product product, ProductDetail detail, Sku sku, OrderItem item, AccountFlags accountFlags) {
        // Price 5 applies only on promotion order types and only when the detail has a price 5
        // above 0.
        boolean ignorePriceRules = this.isPromotionOrderType();
        boolean needSave = false;
        boolean applyPrice5 = ignorePriceRules && detail != null && detail.getPrice5() != null && BigDecimalUtils.moreThanZero(detail.getPrice5());
        // Items without a hand-set price get the current price; outside transfers, is_promotion
        // follows product.isPromotion for that price, which the sale lookup below then reads.
        if (!item.isPriceChanged()) {
            if (getOrder().isTransferOrder()) {
                item.setPrice(product.getNowPrice(accountFlags.transferOrderEnabled, EnableCenter.isCustomerPriceEnable(), AppSettingsStore.getTransferSalePriceChoice()));
            } else {
                item.setPrice(BigDecimalUtils.bigDecimalToDouble(product.getCustomerPrice(accountFlags.vip, getCustomer().getType(), sku)));
                item.setIs_promotion(product.isPromotion(BigDecimalUtils.doubleToBigDecimal(item.getPrice())) ? 1 : 0);
            }

            needSave = true;
        }
        // Items without a hand-set sale get the transfer sale or the customer sale, or 1 with
        // notTypeTwoOrder.
        if (!item.isSaleChanged()) {
            if (getOrder().isTransferOrder()) {
                item.setSale(BigDecimalUtils.bigDecimalToDouble(sku.getNowSale(accountFlags.transferOrderEnabled,
                        DataManager.getInstance().getConfig().isTransferOrderSalePriceWithDisCount())));
            } else {
                // notTypeTwoOrder means no discount: the sale is forced to 1.
                item.setSale(BigDecimalUtils.bigDecimalToDouble(
                        accountFlags.notTypeTwoOrder ? BigDecimal.ONE : sku.getCustomerSale(accountFlags.vip, getCustomer().getType(), item.isPromotion())));
            }
            needSave = true;
        }

        // With a detail, oldPrice is rewritten: transfer price; for suppliers the purchase price,
        // or the last purchase price when history is shown; the history price capped at price 5;
        // the vip tier with plugin 135; else price_1 falling back to price.
        // buildPostMessageDetailed compares against it for price_change.
        if (detail != null) {
            BigDecimal price;
            if (getOrder().isTransferOrder()) {
                price = BigDecimalUtils.doubleToBigDecimal(product.getNowPrice(accountFlags.transferOrderEnabled, EnableCenter.isCustomerPriceEnable(), AppSettingsStore.getTransferSalePriceChoice()));
            } else {
                if (accountFlags.supplier) {
                    if (accountFlags.showHistoryPriceIn) {
                        price = CommonUtils.firstNonNull(BigDecimalUtils.doubleToBigDecimal(sku.getPrice_in_last()), BigDecimal.ZERO);
                    } else {
                        price = CommonUtils.firstNonNull(detail.getPriceIn(), BigDecimal.ZERO);
                    }
                } else if (accountFlags.showHistoryPrice) {
                    price = BigDecimalUtils.doubleToBigDecimal(sku.getPrice_history(), 0.00d);
                    // History price is capped: 120 with price 5 at 100 gives 100.
                    if (applyPrice5 && price.compareTo(detail.getPrice5()) > 0) {
                        price = detail.getPrice5();
                    }
                } else if (accountFlags.plugin135Active) {
                    if (applyPrice5) {
                        price = detail.getPrice5();
                    } else {
                        // vip 1 to 4 map to price_1 to price_4; any other vip uses price, or
                        // price_1 when price is null.
                        switch (accountFlags.vip) {
                            case 1:
                                price = detail.getPrice1();
                                break;
                            case 2:
                                price = detail.getPrice2();
                                break;
                            case 3:
                                price = detail.getPrice3();
                                break;
                            case 4:
                                price = detail.getPrice4();
                                break;
                            default:
                                if (detail.getPrice() == null) {
                                    price = detail.getPrice1();
                                } else {
                                    price = detail.getPrice();
                                }
                                break;
                        }
                    }
                } else {
                    if (detail.getPrice1() == null) {
                        price = detail.getPrice();
                    } else {
                        price = detail.getPrice1();
                    }
                }
            }
            item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(price));
            needSave = true;
        }
        // oldSale follows the same order: last purchase sale, last sale, vip tier with plugin 188,
        // else sale_1 falling back to sale; the history values default to 1.
        // buildPostMessageDetailed compares against it for sale_change.
        if (detail != null) {
            BigDecimal sale;
            if (getOrder().isTransferOrder()) {
                sale = sku.getNowSale(accountFlags.transferOrderEnabled, DataManager.getInstance().getConfig().isTransferOrderSalePriceWithDisCount());
            } else {
                if (accountFlags.showHistorySaleIn) {
                    sale = BigDecimalUtils.doubleToBigDecimal(
                            sku.getSale_in_last(), 1.00d);
                } else if (accountFlags.showHistorySale) {
                    sale = BigDecimalUtils.doubleToBigDecimal(sku.getSale_last(), 1.00d);
                } else if (accountFlags.plugin188Active) {
                    switch (accountFlags.vip) {
                        case 1:
                            sale = BigDecimalUtils.doubleToBigDecimal(sku.getSale_1());
                            break;
                        case 2:
                            sale = BigDecimalUtils.doubleToBigDecimal(sku.getSale_2());
                            break;
                        case 3:
                            sale = BigDecimalUtils.doubleToBigDecimal(sku.getSale_3());
                            break;
                        case 4:
                            sale = BigDecimalUtils.doubleToBigDecimal(sku.getSale_4());
                            break;
                        default:
                            sale = BigDecimalUtils.doubleToBigDecimal(sku.getSale_1() == null ? sku.getSale() : sku.getSale_1());
                            break;
                    }
                } else {
                    sale = BigDecimalUtils.doubleToBigDecimal(sku.getSale_1() == null ? sku.getSale() : sku.getSale_1());
                }
            }
            // notTypeTwoOrder forces the baseline sale to 1 as well.
            item.setOldSale(accountFlags.notTypeTwoOrder ? 1 : BigDecimalUtils.bigDecimalToDouble(sale));
            needSave = true;
        }
        // Saved only when something was set; with no detail and both price and sale hand-set,
        // nothing is written.
        if (needSave) ProductRepository.instance.saveItem(item);
    }

    public boolean updateItem(OrderItem item) {
        // Returns false only for a null item.
        if (item == null) return false;
        ProductRepository.instance.saveItem(item);
        getOrder().resetItems();
        return true;
    }

    public void updateItemCount(OrderItem item, Long productId) {
        // A null item does nothing, including no event; otherwise onCountChange gets -1 as attrId.
        if (item == null) return;
        updateItem(item);
        notifyCountChange(productId, -1);
    }

    public void updateItemAttribute(OrderItem item, int attrId) {
        if (item == null) return;
        updateItem(item);
        if (listener != null) listener.onAttributeChange(item.getProduct_id());
    }

    /**
     * 保存商品项并通知数量变化
     *
     * @param items     购物车列表
     * @param productId 商品ID
     */
    public void updateItems(List<OrderItem> items, Long productId, int attrId) {
        // Null or empty lists do nothing, including no event.
        if (items == null || items.size() <= 0) return;
        ProductRepository.instance.saveItems(items);
        notifyCountChange(productId, attrId);
    }

    public void notifyCountChange(Long productId, int attrId) {
        getOrder().resetItems();
        if (listener != null) listener.onCountChange(productId, attrId);
    }

    public void notifyPdaDelete() {
        if (listener != null) listener.onPdaDelete();
    }

    public void setUseSkuInfo(boolean useSkuInfo) {
        this.useSkuInfo = useSkuInfo;
    }

    /**
     * 加载指定 skuId & orderId 的项
     *
     * @param product 商品
     */
    public List<OrderItem> getSkuItems(Product product, Sku sku) {
        // The current order's items for the sku; a null sku or no rows give an empty list.
        if (sku == null) return new ArrayList<>();
        List<OrderItem> items = ProductRepository.instance.getOrderItems(sku.getId(), getOrder().getId());
        if (items == null) return new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                createSkuItem(product, sku);
            }
        }
        return items;
    }

    public OrderItem createSkuItem(Product product, Sku sku) {
        // Builds an item but does not save it; callers such as buildProductGroups persist it.
        // Overrides from applyProductPackage, applyProductPrice and applyProductDiscount win over
        // product values.
        Integer pack = getProductPackage(product);
        if (pack == null) {
            pack = product.getNum_per_pack();
        }

        BigDecimal customPrice = getProductPrice(product);
        if (customPrice == null) {
            customPrice = product.getCustomerPrice(getCustomer().getVip(), getCustomer().getType(), sku);
        }
        // is_promotion depends on the chosen price, and the sale lookup below depends on
        // is_promotion.
        int promotion = product.isPromotion(customPrice) ? 1 : 0;
        BigDecimal customDiscount = getProductDiscount(product);
        if (customDiscount == null) {
            // The discount falls back to the product's sale when the sku has no customer sale.
            customDiscount = CommonUtils.firstNonNull(
                    sku.getCustomerSale(getCustomer().getVip(), getCustomer().getType(), promotion != 0),
                    BigDecimalUtils.doubleToBigDecimal(product.getSale()));
        }

        OrderItem value;
        // Inventory items start with num null and both stock and stockNumber at the packable stock
        // from getStockQuantity; other items start at num 0.
        if (getOrder().isInventoryOrder()) {
            double stock = BigDecimalUtils.bigDecimalToDouble(getStockQuantity(sku, pack));
            value = new OrderItem(null, getOrder().getId(), sku.getId(), sku.getColor_id(), null, null,
                    stock, stock, false,
                    pack, BigDecimalUtils.bigDecimalToDouble(customPrice), BigDecimalUtils.bigDecimalToDouble(customPrice),
                    BigDecimalUtils.bigDecimalToDouble(customDiscount), BigDecimalUtils.bigDecimalToDouble(customDiscount),
                    sku.getGoods_id(), sku.getSize_name(), "", null, null,
                    promotion, true, 0.0, 0, true
                    , false);
        } else {
            value = new OrderItem(null, getOrder().getId(), sku.getId(), sku.getColor_id(), null, 0.0, 0.0,
                    0.0, false,
                    pack, BigDecimalUtils.bigDecimalToDouble(customPrice), BigDecimalUtils.bigDecimalToDouble(customPrice),
                    BigDecimalUtils.bigDecimalToDouble(customDiscount), BigDecimalUtils.bigDecimalToDouble(customDiscount),
                    sku.getGoods_id(), sku.getSize_name(), "", null, null,
                    promotion, true, 0.0, 0, true
                    , false);
        }
        return value;
    }

    public void syncDetailPrices(OrderDetail orderDetail) {
        // Only items without an attribute take the detail's price; items with attributes keep
        // theirs. onCustomPriceSync fires even when no price changed.
        for (SkuInfo skuInfo : orderDetail.getSkuInfo()) {
            List<OrderItem> items = ProductRepository.instance.querySkuItems(skuInfo.getSkuId(), CartManager.getInstance().getOrder().getId());
            if (!items.isEmpty()) {
                for (OrderItem item : items) {
                    if (item.getAttribute_id() == null
                            && item.getSkuId() == skuInfo.getSkuId()
                            && !BigDecimalUtils.bigDecimalEquals(skuInfo.getPrice(), new BigDecimal(item.getPrice()))) {
                        item.setPrice(skuInfo.getPrice().doubleValue());
                    }
                }
                ProductRepository.instance.saveItems(items);
            }
        }
        notifyCustomPriceSync();
    }

    public void applyGroupPrice(Product product, ColorGroupItem group, BigDecimal price, int makSk, boolean needClearAttr, boolean notifyGroupPrice) {
        // The group and each of its items take the price. notifyGroupPrice becomes each item's
        // is_promotion (true 1, false 0), and needClearAttr decides whether onCustomPriceChange
        // fires.
        if (group == null) return;
        group.setPrice(BigDecimalUtils.bigDecimalToDouble(price));
        ProductRepository.instance.saveGroup(group);
        int size = group.getOrderItemList().size();
        for (int i = 0; i < size; i++) {
            OrderItem item = group.getOrderItemList().get(i);
            if (item != null) {
                item.setPrice(BigDecimalUtils.bigDecimalToDouble(price));
                item.setIs_promotion(notifyGroupPrice ? 1 : 0);
            }
        }
        ProductRepository.instance.saveItems(group.getOrderItemList());
        getOrder().resetItems();
        if (listener != null && needClearAttr) listener.onCustomPriceChange(product.getId());
    }

    /**
     * 设置商品价格
     */
    public void applyItemPrice(Product product, OrderItem detail, BigDecimal price, int makSk, boolean needClearAttr, boolean notifyItemPrice) {
        // The item must already be saved (non-null id); notifyItemPrice sets is_promotion to 1 or
        // 0.
        assert detail.getId() != null;
        detail.setPrice(BigDecimalUtils.bigDecimalToDouble(price));
        detail.setIs_promotion(notifyItemPrice ? 1 : 0);
        ProductRepository.instance.saveItem(detail);
        getOrder().resetItems();

        if (listener != null && needClearAttr) listener.onCustomPriceChange(product.getId());
    }

    /**
     * 应用商品的折扣
     */
    public void applyItemDiscount(OrderItem orderItemdetail, BigDecimal sale, int makSk, boolean needClearAttr) {
        // The item must already be saved; needClearAttr decides whether onCustomDiscountChange
        // fires.
        assert orderItemdetail.getId() != null;
        orderItemdetail.setSale(BigDecimalUtils.bigDecimalToDouble(sale));
        ProductRepository.instance.saveItem(orderItemdetail);
        getOrder().resetItems();
        if (listener != null && needClearAttr) listener.onCustomDiscountChange(orderItemdetail.getProduct_id());
    }

    /**
     * 应用色系的折扣
     *
     * @param group color group
     * @param sale  sale
     */
    public void applyGroupDiscount(ColorGroupItem group, BigDecimal sale, int makSk, boolean needClearAttr) {

        // A null group does nothing; otherwise the group, then its items, are written, followed by
        // at most one event.
        if (group != null) {
            group.setDiscount(BigDecimalUtils.bigDecimalToDouble(sale));
            ProductRepository.instance.saveGroup(group);
            int size = group.getOrderItemList().size();
            for (int i = 0; i < size; i++) {
                OrderItem orderItemdetail = group.getOrderItemList().get(i);
                if (orderItemdetail != null) {
                    orderItemdetail.setSale(BigDecimalUtils.bigDecimalToDouble(sale));
                }
            }
            ProductRepository.instance.saveItems(group.getOrderItemList());

            getOrder().resetItems();
            if (listener != null && needClearAttr)
                listener.onCustomDiscountChange(group.getProduct_id());
        }
    }

    public void applyItemPackage(OrderItem orderItemdetail, int orderItemPackage, int makSk, boolean needClearAttr) {
        // A null item does nothing; otherwise the pack is saved and onCustomPackageChange fires
        // when needClearAttr is set.
        if (orderItemdetail != null) {
            orderItemdetail.setNum_per_pack(orderItemPackage);
            ProductRepository.instance.saveItem(orderItemdetail);
            getOrder().resetItems();

            if (listener != null && needClearAttr) {
                listener.onCustomPackageChange(orderItemdetail.getProduct_id());
            }
        }
    }

    public void applyGroupPackage(ColorGroupItem group, int orderItemPackage, int makSk, boolean needClearAttr) {
        if (group != null) {
            group.setNum_per_pack(orderItemPackage);
            ProductRepository.instance.saveGroup(group);
            int size = group.getOrderItemList().size();
            for (int i = 0; i < size; i++) {
                OrderItem orderItemdetail = group.getOrderItemList().get(i);
                if (orderItemdetail != null) {
                    orderItemdetail.setNum_per_pack(orderItemPackage);
                }
            }
            ProductRepository.instance.saveItems(group.getOrderItemList());

            getOrder().resetItems();
            if (listener != null && needClearAttr)
                listener.onCustomPackageChange(group.getProduct_id());
        }
    }

    public void applyItemRemark(OrderItem orderItemdetail, String remark, int makSk, boolean needClearAttr) {
        // A null item does nothing; the event passes -1 as the attribute argument.
        if (orderItemdetail != null) {
            orderItemdetail.setRemark(remark);
            ProductRepository.instance.saveItem(orderItemdetail);
            getOrder().resetItems();

            if (listener != null && needClearAttr) {
                listener.onRemarkChange(orderItemdetail.getProduct_id(), -1);
            }
        }
    }

    public void applyGroupRemark(ColorGroupItem group, String remark, int makSk, boolean needClearAttr) {
        if (group != null) {
            group.setRemark(remark);
            ProductRepository.instance.saveGroup(group);
            int size = group.getOrderItemList().size();
            for (int i = 0; i < size; i++) {
                OrderItem orderItemdetail = group.getOrderItemList().get(i);
                if (orderItemdetail != null) {
                    orderItemdetail.setRemark(remark);
                }
            }
            ProductRepository.instance.saveItems(group.getOrderItemList());
            getOrder().resetItems();

            // Unlike applyItemRemark, which passes -1, the group version hands makSk to
            // onRemarkChange.
            if (listener != null && needClearAttr) listener.onRemarkChange(group.getProduct_id(), makSk);
        }
    }

    public void applyItemAttributes(ColorGroupItem group, OrderItem orderItemdetail, Attributes attributes, boolean clear, boolean needClearAttr, boolean keepOldNum) {
        // Moves one item to another attribute. An item without an attribute is merged into the
        // same sku's item that has the target attribute, or into the matching item of a freshly
        // cloned group when none exists; with clear it is retagged in place instead. An item with
        // an attribute moved to none merges into the same sku's item without an attribute, if one
        // exists. keepOldNum decides whether quantities move on the first path; the other paths
        // always move them.
        if (orderItemdetail == null) return;

        if (orderItemdetail.getAttribute_id() == null) {
            // 如果属性未被选择
            OrderItem orValue = ProductRepository.instance.findItemWithAttributes(group, orderItemdetail, attributes);
            // With clear and an existing target item, the item is left unchanged.
            if (orValue != null) {
                if (!clear) mergeItems(orderItemdetail, orValue, false, keepOldNum);
            } else {
                if (attributes != null) {
                    // 新属性，则新建
                    if (!clear) {

                        // cloneGroupWithAttributes copies the whole group with zero counts; only
                        // the copy of this sku's item receives the quantity.
                        List<OrderItem> allItems = cloneGroupWithAttributes(group, attributes).getOrderItemList();
                        OrderItem tempItem = null;
                        for (OrderItem item : allItems) {
                            if (item.getSkuId() == orderItemdetail.getSkuId()) {
                                tempItem = item;
                                break;
                            }
                        }
                        mergeItems(orderItemdetail, tempItem, false, keepOldNum);
                    } else {
                        setItemAttributes(orderItemdetail, attributes);
                    }
                }
            }

        } else {
            if (attributes == null) {
                // 无属性，删除属性项，合并到无属性（如果存在）
                if (!clear) {
                    // Items of the same sku are fetched, those with an attribute are dropped (i--
                    // keeps the index right after a removal), and the first remaining one receives
                    // the quantity.
                    List<OrderItem> items = ProductRepository.instance.getSameSkuItems(getOrder().getId(), orderItemdetail);
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getAttribute_id() != null) {
                            items.remove(i--);
                        }
                    }
                    if (items.size() > 0)
                        mergeItems(orderItemdetail, items.get(0), false, true);
                } else {
                    // 设置属性为无
                    setItemAttributes(orderItemdetail, (Attributes) null);
                }

            } else {
                // 其他属性，合并到其他项，若无其他项，则新建

                if (!(orderItemdetail.getAttribute_id().equals(attributes.getId()))) {
                    if (!clear) {
                        OrderItem orValue = ProductRepository.instance.findItemWithAttributes(group, orderItemdetail, attributes);
                        if (orValue == null) {
                            List<OrderItem> allItems = cloneGroupWithAttributes(group, attributes).getOrderItemList();
                            OrderItem tempItem = null;
                            for (OrderItem item : allItems) {
                                if (item.getSkuId() == orderItemdetail.getSkuId()) {
                                    tempItem = item;
                                    break;
                                }
                            }
                            mergeItems(orderItemdetail, tempItem, false, true);

                        } else {
                            mergeItems(orderItemdetail, orValue, false, true);
                        }

                    } else {
                        setItemAttributes(orderItemdetail, attributes);
                    }
                }
            }
        }

        if (clear) {
            // With clear, the group's attribute is recomputed from its items, since they may now
            // differ.
            refreshGroupAttribute(group);
        }

        getOrder().resetItems();
        if (listener != null && needClearAttr) listener.onAttributeChange(orderItemdetail.getProduct_id());
    }

    /**
     * Moves a whole group to another attribute and returns the new group only when one was cloned,
     * null otherwise. Without a current attribute, the group merges into the group holding the
     * target attribute or into a new clone. With an attribute and target none, it merges into the
     * first sibling group. With a different attribute, it merges into the target group, or without
     * one either retags in place (clear or global) or clones.
     */
    public ColorGroupItem applyGroupAttributes(ColorGroupItem group,
                                               Attributes attributes,
                                               boolean clear,
                                               boolean global,
                                               boolean needClearAttr,
                                               boolean needMerge) {
        ColorGroupItem destGroup = null;
        if (group == null) return destGroup;
        if (group.getAttribute_id() == null) {
            // 如果属性未被选择
            ColorGroupItem orValue = findGroupByAttribute(group, attributes);
            if (orValue != null) {
                mergeGroups(group, orValue, clear, needMerge);
            } else {
                if (attributes != null) {
                    // 新属性，则新建
                    destGroup = cloneGroupWithAttributes(group, attributes);
                    mergeGroups(group, destGroup, clear, needMerge);
                }
            }

        } else {
            if (attributes == null) {
                // 无属性，合并到无属性（如果存在）
                List<ColorGroupItem> items = ProductRepository.instance.getSiblingGroups(group);
                // No sibling group: nothing is merged, but the order is still reset and listeners
                // told.
                if (items.size() > 0)
                    mergeGroups(group, items.get(0), clear, true);
            } else {
                // 其他属性，合并到其他项，若无其他项，则新建

                if (!(group.getAttribute_id().equals(attributes.getId()))) {
                    ColorGroupItem orValue;
                    orValue = findGroupByAttribute(group, attributes);
                    if (orValue != null) {
                        // clear ? true : global means the source group is deleted when either flag
                        // is set.
                        mergeGroups(group, orValue, clear ? true : global, true);

                    } else {
                        if (clear) {
                            setGroupAttributes(group, attributes);
                        } else {
                            if (!global) {
                                // 使用新属性 && create new
                                destGroup = cloneGroupWithAttributes(group, attributes);
                                mergeGroups(group, destGroup, false, true);
                            } else {
                                setGroupAttributes(group, attributes);
                            }
                        }
                    }
                }
            }
        }

        getOrder().resetItems();
        if (listener != null && needClearAttr) listener.onAttributeChange(group.getProduct_id());
        return destGroup;
    }

    public void refreshGroupAttribute(ColorGroupItem group) {
        // The item list is reloaded first; the group keeps an attribute only when all its items
        // share one, else it is set to null.
        group.resetOrderItemList();
        group.setAttribute_id(OrderSaleFormatter.hasSameAttributeId(group) ? group.getOrderItemList().get(0).getAttribute_id() : null);
        ProductRepository.instance.saveGroup(group);
    }

    public void setItemAttributes(OrderItem orderItemdetail, Attributes attributes) {
        if (orderItemdetail == null) return;
        // The attributes are saved before their id is copied to the item, and the item's price is
        // then reset for that attribute; null removes the attribute.
        if (attributes != null) {
            ProductRepository.instance.saveAttributes(attributes);
            orderItemdetail.setAttribute_id(attributes.getId());
            orderItemdetail.resetPriceByAttribute();
        } else {
            orderItemdetail.setAttribute_id(null);
            orderItemdetail.setAttributes(null);
        }
        ProductRepository.instance.saveItem(orderItemdetail);
    }

    public void setGroupAttributes(ColorGroupItem group, Attributes attributes) {
        // attributes must not be null; group and items get the same id and prices reset by
        // attribute.
        ProductRepository.instance.saveAttributes(attributes);
        group.setAttribute_id(attributes.getId());

        for (OrderItem orderItemdetail : group.getOrderItemList()) {
            if (orderItemdetail != null) {
                orderItemdetail.setAttribute_id(attributes.getId());
                orderItemdetail.resetPriceByAttribute();
            }
        }
        ProductRepository.instance.saveGroup(group);
        ProductRepository.instance.saveItems(group.getOrderItemList());
    }

    /**
     * 克隆其他属性的色系
     *
     * @param group      提供筛选项
     * @param attributes 当前所选属性
     */
    private ColorGroupItem cloneGroupWithAttributes(ColorGroupItem group, Attributes attributes) {
        // Returns null for a null or empty group, which mergeGroups then ignores. The copy gets a
        // null id before saving, so it is stored as a new row, and it is saved first so its items
        // can point to its id. The items are copied with zero quantity.
        if (group == null || attributes == null || group.getOrderItemList() == null || group.getOrderItemList().isEmpty())
            return null;
        ColorGroupItem copy = ColorGroupItem.createColorGroupItem(group);
        ProductRepository.instance.saveAttributes(attributes); // 持久化属性
        copy.setAttribute_id(attributes.getId());
        copy.setId(null);
        ProductRepository.instance.saveGroup(copy);
        int size = group.getOrderItemList().size();
        List<OrderItem> destItems = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            OrderItem item = OrderItem.createOrderItem(group.getOrderItemList().get(i));
            item.setId(null);
            item.setAttribute_id(attributes.getId());
            item.setGroupId(copy.getId());
            item.setNum(0.0);
            destItems.add(item);
        }
        ProductRepository.instance.saveItems(destItems);

        //二次遍历设置属性
        this.resetItemPrices(destItems);
        return copy;
    }

    private void resetItemPrices(List<OrderItem> destItems) {
        // Items are saved again after their prices are reset; the caller's first save stored them
        // as rows.
        for (OrderItem item : destItems) {
            item.resetPriceByAttribute();
        }
        ProductRepository.instance.saveItems(destItems);
    }

    /**
     * 合并 destItem 至 orValue
     *
     * @param destItem 待合并项
     * @param orValue  合并目标
     */
    private void mergeGroups(ColorGroupItem destItem, ColorGroupItem orValue, boolean clear, boolean increase) {
        // Pairs items by list position, so both groups must hold the same number of items in the
        // same sku order; otherwise nothing happens. Both sides get prices reset for their
        // attribute. With increase, quantities move: 3 and 2 give a target of 5 and a source of 0.
        // With clear the source group and its items are deleted, otherwise the zeroed source is
        // saved.
        if (destItem == null || orValue == null) return;
        if (destItem.getOrderItemList().size() < 1 || orValue.getOrderItemList().size() < 1) return;
        if (destItem.getOrderItemList().size() != orValue.getOrderItemList().size()) return;
        OrderItem srcMax;
        OrderItem destMax;
        int size = orValue.getOrderItemList().size();
        for (int i = 0; i < size; i++) {
            srcMax = destItem.getOrderItemList().get(i);
            srcMax.resetPriceByAttribute();
            destMax = orValue.getOrderItemList().get(i);
            // 重设两项目价格
            destMax.resetPriceByAttribute();
            // 合并数量
            if (increase) {
                destMax.setNum(destMax.getNum() + srcMax.getNum());
                srcMax.setNum(0d);
            }
        }
        if (clear) {
            ProductRepository.instance.deleteItems(destItem.getOrderItemList());
            ProductRepository.instance.deleteGroup(destItem);
        } else {
            ProductRepository.instance.saveItems(destItem.getOrderItemList());
        }

        ProductRepository.instance.saveItems(orValue.getOrderItemList());
    }

    public ColorGroupItem findGroupByAttribute(ColorGroupItem group, Attributes attributes) {
        // A null attribute or NO_ID means no target group.
        if (attributes == null || attributes.getId().equals(NO_ID))
            return null;
        return ProductRepository.instance.queryGroupByAttribute(group, getOrder().getId(), attributes.getId());
    }

    /**
     * 合并 destItem 至 orValue
     *
     * @param destItem 待合并项
     * @param orValue  合并目标
     */
    private void mergeItems(OrderItem destItem, OrderItem orValue, boolean clear, boolean increase) {
        // Item version of mergeGroups: increase moves num to the target, and clear deletes the
        // source instead of saving it.
        if (destItem == null || orValue == null) return;
        // 合并数量
        if (increase) {
            orValue.setNum(orValue.getNum() + destItem.getNum());
            destItem.setNum(0d);
        }
        if (clear) {
            ProductRepository.instance.deleteItem(destItem);
        } else {
            ProductRepository.instance.saveItem(destItem);
        }

        ProductRepository.instance.saveItem(orValue);
    }

    public String getItemNumText(OrderItem item, boolean isNeedAll, @Nullable List<OrderItem> sizeItems, Sku sizeSku, int pack) {
        // Empty text when calcItemStock gives no result (no sku or pack 0).
        MutableTuple2<BigDecimal, BigDecimal> tuple = calcItemStock(item, isNeedAll, sizeItems, sizeSku, pack);
        if (tuple == null) return "";
        return formatQuantityText(tuple._1, tuple._2);
    }

    /**
     * 计算库存
     *
     * @param item         此项
     * @param isNeedAll    是否需要查询全部
     * @param sizeItems    其他SKU项
     * @param sizeSku      SKU
     * @param num_per_pack 套装大小
     * @return 箱数与零头
     */
    @Nullable
    public MutableTuple2<BigDecimal, BigDecimal> calcItemStock(OrderItem item, boolean isNeedAll, @Nullable List<OrderItem> sizeItems, Sku sizeSku, int num_per_pack) {
        // The result is (full packs, loose pieces) of stock after this item. For a sales order not
        // in edit: stock 50, pack 6, this item 2 packs gives 50 - 12 = 38, then 38 mod 6 = 2 loose
        // and (38 - 2) / 6 = 6 packs. Purchase orders, and advance orders for suppliers, add the
        // item instead.
        Order cartOrder = getOrder();
        if (sizeSku == null || num_per_pack == 0) return null;
        // isNeedAll replaces sizeItems with all of the sku's items in the order.
        if (isNeedAll)
            sizeItems = ProductRepository.instance.getSkuItems(sizeSku, getOrder().getId());

        BigDecimal oneNum = BigDecimalUtils.doubleToBigDecimal(sizeSku.getOneNumByShop(cartOrder.getWarehouse_id(), false));

        boolean inEdit = cartOrder.inEdit();

        if (sizeItems != null) {
            BigDecimal calcPackedOneNum = oneNum;
            for (OrderItem ie : sizeItems) {
                // Other items of the same sku change the stock base: outside edit mode their
                // entered pieces are added; in edit mode their change since loading is added and
                // their loaded pieces are subtracted.
                if (ie != null && !ie.getId().equals(item.getId())) {
                    if (!inEdit) {
                        BigDecimal enteredNum = BigDecimalUtils.doubleToBigDecimal(ie.getNum());
                        BigDecimal calcPack = ie.getNum_per_pack() == null ? BigDecimal.ZERO : BigDecimal.valueOf(ie.getNum_per_pack());
                        BigDecimal enteredOneNum = BigDecimalUtils.safeMultiply(enteredNum, calcPack);//件数x箱规
                        calcPackedOneNum = BigDecimalUtils.safeSubtract(calcPackedOneNum, enteredOneNum);
                        oneNum = BigDecimalUtils.safeAdd(oneNum, enteredOneNum);
                    } else {
                        BigDecimal oldEnteredNum = BigDecimalUtils.safeSubtract(
                                BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(ie.getNum()),
                                        ie.getNum_per_pack() == null ? BigDecimal.ZERO : BigDecimal.valueOf(ie.getNum_per_pack())),
                                BigDecimalUtils.safeMultiply(
                                        BigDecimalUtils.doubleToBigDecimal(ie.getOldNum()), BigDecimalUtils.intToBigDecimal(ie.getOldPacket())
                                ));

                        calcPackedOneNum = BigDecimalUtils.safeSubtract(calcPackedOneNum, oldEnteredNum);
                        oneNum = BigDecimalUtils.safeSubtract(
                                BigDecimalUtils.safeAdd(oneNum, oldEnteredNum),
                                BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(ie.getOldNum()), BigDecimalUtils.intToBigDecimal(ie.getOldPacket()))
                        );
                    }
                }
            }
        }

        BigDecimal outPack; //全部套装数量 件数
        BigDecimal outUnit; //散装 套装数量 必会小于箱规

        BigDecimal originalOutPack;

        BigDecimal pack;
        // In edit mode only this item's change since loading counts: loaded 2 × 6 and now 3 × 6
        // give 6 more pieces.
        if (inEdit) {
            pack = BigDecimalUtils.safeSubtract(BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(item.getNum()), BigDecimalUtils.intToBigDecimal(num_per_pack)),
                    BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(item.getOldNum()), BigDecimalUtils.intToBigDecimal(item.getOldPacket())));
        } else {
            pack = BigDecimalUtils.safeMultiply(BigDecimal.valueOf(item.getNum()), BigDecimalUtils.intToBigDecimal(num_per_pack)); //箱规 * 本项 = 数量
        }

        if (cartOrder.isPurchaseOrder() || (cartOrder.isAdvanceOrder() && getCustomer().isSupplier())) {
            oneNum = BigDecimalUtils.safeAdd(oneNum, pack);
            // 取余
            outUnit = BigDecimalUtils.safeRem(oneNum, BigDecimalUtils.intToBigDecimal(num_per_pack));
            // 减去零头即可被装箱的数量
            originalOutPack = BigDecimalUtils.safeSubtract(oneNum, outUnit);
            outPack = BigDecimalUtils.safeDivide(originalOutPack, BigDecimalUtils.intToBigDecimal(num_per_pack));
        } else {
            oneNum = BigDecimalUtils.safeSubtract(oneNum, pack);
            // 取余
            outUnit = BigDecimalUtils.safeRem(oneNum, BigDecimalUtils.intToBigDecimal(num_per_pack));
            // 减去零头即可被装箱的数量
            originalOutPack = BigDecimalUtils.safeSubtract(oneNum, outUnit);
            outPack = BigDecimalUtils.safeDivide(originalOutPack, BigDecimalUtils.intToBigDecimal(num_per_pack));
        }


        return new MutableTuple2<>(outPack, outUnit);
    }

    /**
     * 库存数量
     *
     * @param sizeSku      当前套装
     * @param num_per_pack 箱规
     */
    public String getStockText(Sku sizeSku, int num_per_pack) {
        Order cartOrder = getOrder();
        // Splits the sku's stock into full packs and loose pieces: 38 at pack 6 gives 6,2x1.
        // Inventory orders with part shipping read getMutableStock(5) instead of the warehouse
        // stock.
        if (sizeSku == null || num_per_pack == 0) return "";

        BigDecimal oneNum;

        if (getOrder().isInventoryOrder() && DataManager.getInstance().isPartShipping()) {
            oneNum = BigDecimalUtils.doubleToBigDecimal(sizeSku.getMutableStock(5));
        } else {
            oneNum = BigDecimalUtils.doubleToBigDecimal(sizeSku.getOneNumByShop(cartOrder.getWarehouse_id(), false));
        }
        BigDecimal outPack; //全部套装数量 件数
        BigDecimal outUnit; //散装 套装数量 必会小于箱规
        BigDecimal originalOutPack;

        // 取余
        outUnit = BigDecimalUtils.safeRem(oneNum, BigDecimalUtils.intToBigDecimal(num_per_pack));
        // 减去零头即可被装箱的数量
        originalOutPack = BigDecimalUtils.safeSubtract(oneNum, outUnit);
        outPack = BigDecimalUtils.safeDivide(originalOutPack, BigDecimalUtils.intToBigDecimal(num_per_pack));


        return formatQuantityText(outPack, outUnit);
    }

    /**
     * 库存数量
     *
     * @param sizeSku      当前套装
     * @param num_per_pack 箱规
     * @return 可装箱数
     */
    public BigDecimal getStockQuantity(Sku sizeSku, int num_per_pack) {
        // 0 when stock viewing is off, as well as for no sku or pack 0.
        if (!DataManager.getInstance().getConfig().getViewStockEnable())
            return BigDecimal.ZERO;
        Order cartOrder = getOrder();
        if (sizeSku == null || num_per_pack == 0) return BigDecimal.ZERO;

        BigDecimal oneNum;

        if (getOrder().isInventoryOrder() && DataManager.getInstance().isPartShipping()) {
            oneNum = BigDecimalUtils.doubleToBigDecimal(sizeSku.getMutableStock(5));
        } else {
            oneNum = BigDecimalUtils.doubleToBigDecimal(sizeSku.getOneNumByShop(cartOrder.getWarehouse_id(), false));
        }
        // 取余
        BigDecimal outUnit = BigDecimalUtils.safeRem(oneNum, BigDecimalUtils.intToBigDecimal(num_per_pack));
        // 减去零头即可被装箱的数量
        BigDecimal originalOutPack = BigDecimalUtils.safeSubtract(oneNum, outUnit);
        BigDecimal outPack = BigDecimalUtils.safeDivide(originalOutPack, BigDecimalUtils.intToBigDecimal(num_per_pack));
        // Pack 1 divides the raw stock, so fractional stock such as 7.5 stays 7.5 instead of
        // dropping the 0.5 as the remainder step would.
        if (BigDecimalUtils.bigDecimalEquals(BigDecimalUtils.intToBigDecimal(num_per_pack), BigDecimal.ONE)) {
            outPack = BigDecimalUtils.safeDivide(oneNum, BigDecimalUtils.intToBigDecimal(num_per_pack));
        }

        return outPack;
    }

    public String formatQuantityText(BigDecimal outPack, BigDecimal outUnit) {
        // Loose pieces follow after a comma with x1: 6 packs and 2 loose give 6,2x1; no loose part
        // gives 6.
        String outPackStr = PrecisionFormatter.formatWithPrecision(outPack, PrecisionAndStrategy.getQuantity(), true);
        String outUnitStr = PrecisionFormatter.formatWithPrecision(outUnit, PrecisionAndStrategy.getUnitQuantity(), true);
        StringBuilder builder = new StringBuilder(outPackStr);
        if (!BigDecimalUtils.isZero(outUnit)) {
            builder.append(",").append(outUnitStr).append("x1");
        }
        return builder.toString();
    }

    /**
     * PDA 项数量是否与库存相等
     *
     * @param isTransfer 是调拨单
     * @param isSample   是样品单
     * @param item       商品项
     */
    public boolean isPdaItemEnough(boolean isTransfer, boolean isSample, PdaCartItem item) {
        //调拨单不验证库存
        if (isTransfer) return false;

        // Transfer orders return false before this point. An empty warehouse on the cached order
        // is filled from config. Samples compare stockNum × packet with the store stock, others
        // compare num × packet with one_num, and any exception gives false.
        if (order.getWarehouse_id() == null) {
            order.setWarehouse_id(DataManager.getInstance().getConfig().getWarehouseId());
        }

        try {
            if (isSample) {
                return BigDecimalUtils.isEqual(
                        BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(item.getStockNum()), BigDecimalUtils.intToBigDecimal(item.getPacket())),
                        BigDecimalUtils.doubleToBigDecimal(item.getOne_store_stock()));
            } else {
                return BigDecimalUtils.isEqual(
                        BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(item.getNum()), BigDecimalUtils.intToBigDecimal(item.getPacket())),
                        BigDecimalUtils.doubleToBigDecimal(item.getOne_num()));
            }
        } catch (Exception e) {
            return false;
        }
    }

    public String getPackUnitName(long productId, int num) {
        // With the specifications plugin: num 1, or a product pack of 1, gives the piece name; num
        // equal to the product pack gives the pack name; any other num, or the plugin off, gives
        // empty text.
        if (DataManager.getInstance().isPluginActive(Plugin.COMMODITY_SPECIFICATIONS)) {
            Product product = ProductRepository.instance.getProduct(productId);
            if (product == null) return "";
            Integer originNumPerPack = product.getNum_per_pack();
            if (num == 1 || originNumPerPack == 1) {
                return product.getSpecification_piece_name();
            } else if (num == originNumPerPack) {
                return product.getSpecification_pack_name();
            }
        }
        return "";
    }

    public String getPdaUnitName(PdaCartItem item) {
        // Same choice as getPackUnitName using the item's packet and the product packet it
        // carries.
        if (item.getPacket() == 1 || item.getProductPacket() == 1)
            return item.getSpecification_piece_name();
        if (item.getPacket().equals(item.getProductPacket())) return item.getSpecification_pack_name();
        return "";
    }

    public void clearCartAndNotify() {
        // resetCart does a full reset: the stored order detail is cleared and edit data is
        // dropped.
        resetCart();
        if (listener != null) listener.onCartClear();
    }

    public void clearCart(boolean fromEdit) {
        // fromEdit chooses whether the stored order detail is cleared too.
        resetOrder(false, fromEdit);
        if (listener != null) listener.onCartClear();
    }

    public void clearCachedItems() {
        ProductRepository.instance.clearCache();
    }

    public void resetCart() {
        resetOrder(false, true);
    }

    public void resetOrder(boolean force, boolean fullReset) {
        // Leaving roam first nulls the cached order, so getOrder() below loads the main database's
        // current order. The order row and id are kept, but its groups and items are deleted and
        // every field goes back to config defaults.
        if (AppSettingsStore.isRoamStatus()) getInstance().exitRoam(false);
        if (fullReset) AppSettingsStore.clearOrderDetail();

        Order order = getOrder();

        // Prepay, tax, points, coupon, attachments, tag and the customer staff link are cleared
        // before items are deleted.
        setPrepay((BigDecimal) null);

        OrderSetHelper.INSTANCE.setOrderTax(false);
        OrderSetHelper.INSTANCE.setUsePoint(0);
        OrderSetHelper.INSTANCE.updatePromotionCoupon((PromotionCoupon) null);
        OrderSetHelper.INSTANCE.clearAttachments();
        OrderSetHelper.INSTANCE.updateOrderTag(null);
        clearCustomerStaffInfo(order.getId());

        // Groups and items are removed from storage before the order's cached lists are reset.
        ProductRepository.instance.deleteGroups(order.getGroupItems());
        ProductRepository.instance.deleteItems(order.getItems());
        order.setUnPending(true);
        order.resetItems();
        order.resetGroupItems();


        // With force true, ProductRepository's edit data is kept.
        if (order.inEdit() && !force) {
            ProductRepository.instance.clearEditData();
        }
        // Overrides are cleared so createSkuItem does not carry them into the next cart.
        getProductPrices().clear();
        getProductPackages().clear();
        getProductDiscounts().clear();

        this.useSkuInfo = false;

        getInstance().getOrder().isTransferOrder();

        OrderSetHelper.INSTANCE.setPromotionParticipation(false);
        // Sale participation starts on outside percent mode and off in percent mode; promotion
        // participation and ignorePromotion start off.
        OrderSetHelper.INSTANCE.setSaleParticipation(!ConfigChecker.isPercentDiscount());
        OrderSetHelper.INSTANCE.setIgnorePromotion(false);

        DataManager.getInstance().getConfig().getViewSalePriceEnable();

        // Back to the default customer without an event; callers such as clearCart fire
        // onCartClear themselves.
        changeCustomer(getDefaultCustomer(), false);

        order.setType(getDefaultOrderType2());

        order.setDiscount(0d);
        order.setDiscountType(0);
        order.setRemark("");
        order.setShipping_name("");
        order.setShipping_price(0d);
        order.setShop_name(DataManager.getInstance().getConfig().getShopName());
        order.setShop_id(DataManager.getInstance().getConfig().getShopId());
        order.setWarehouse_id(DataManager.getInstance().getConfig().getWarehouseId());
        order.setSeller_id(null);
        order.setEdit_id("");
        order.setEdit_number("");
        order.setSeller_name("");
        order.setAdvance_id("");
        order.setAdvance_number("");
        // 常购品
        order.setFollow(false);
        order.setSpecialStr("");
        // 流向员工
        order.setFlowBelongStaff(getStaffIdForOrder(), getStaffNameForOrder());
        // All the field changes above stay in memory until this single update.
        order.update();
    }

    /**
     * 挂起当前订单并新建订单
     */
    public void refreshAll() {
        // The current order keeps its items and is marked pending (unPending false) with a new
        // update time; then a fresh order becomes current.
        clearUnPendingFlag();
        createPendingOrder();
    }

    private void createPendingOrder() {
        // createOrder(true, null) copies the discount type from the old order, which is still
        // cached here.
        order = createOrder(true, null);
        long orderId = ProductRepository.instance.saveOrder(order);
        customer = getDefaultCustomer();
        Logger.info("pending: %s", orderId);
        AppSettingsStore.setCurrentOrderId(orderId);
        // The cart is synced and listeners told only after the new id is stored as current.
        CartSyncManager.getInstance().syncCart(true);
        if (listener != null) listener.onCartClear();
    }

    private void clearUnPendingFlag() {
        // Reads the row from storage, so the flag changes only when the stored order is still
        // unpending.
        Long id = getOrder().getId();
        Order oldOrder = ProductRepository.instance.findOrder(id);
        if (oldOrder != null && oldOrder.getUnPending()) {
            oldOrder.setUpdateTime(System.currentTimeMillis());
            oldOrder.setUnPending(false);
            oldOrder.update();
        }
    }

    public void switchOrder(final Context context, final Order order, final Customer customer) {
        Order oldOrder = getOrder();
        // Switching to the current order does nothing. Leaving an unpending order with items first
        // asks to clear it: cancel keeps the current order, confirm clears it and switches.
        if (oldOrder.getId().equals(order.getId())) return;
        if (getOrder().getUnPending() && !isCartEmpty()) {

            // 不是挂单且购物车不为空弹窗提醒
            new AlertDialog.Builder(context)
                    .setMessage(R.string.cart_clear_confirm)
                    .setNegativeButton(R.string.public_cancel, null)
                    .setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 清空购物车
                            CartManager.getInstance().clearCart(true);
                            // 切到新订单
                            CartManager.this.doSwitchOrder(context, order, customer);
                        }
                    })
                    .show();
        } else {
            CartManager.this.doSwitchOrder(context, order, customer);
        }
    }

    private void doSwitchOrder(Context context, Order value, Customer customer) {
        // When sale prices are hidden, only purchase orders can be opened; others show a notice
        // and are not loaded.
        if (!DataManager.getInstance().getConfig().getViewSalePriceEnable() && !value.isPurchaseOrder()) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.sale_price_hidden)
                    .setPositiveButton(R.string.public_OK, null)
                    .show();
        } else {
            getInstance().setOrderAndCustomer(value, customer);
        }
    }

    public void removeOrder(Order value) {
        // The current id is read before deletion; deleting the current order creates and switches
        // to a new pending order.
        Long id = getOrder().getId();
        getInstance().deleteOrder(value);
        if (id.equals(value.getId())) {
            createPendingOrder();
        }
    }

    private Customer getDefaultCustomer() {
        // Default order type 6 without pre-sell gives the default supplier; every other setup gets
        // the default customer.
        if (DataManager.getInstance().getConfig().getOrderAuthority().getDefaultOrderType() != 6) {
            return Customer.defaultCustomer();
        }
        if (DataManager.getInstance().getConfig().getOrderAuthority().getPreSellOrderEnable()) {
            return Customer.defaultCustomer();
        }
        return Customer.defaultSupplier();
    }

    private int getDefaultOrderType2() {
        return DataManager.getInstance().getConfig().getOrderAuthority().getDefaultOrderType();
    }

    /**
     * 加载指定订单
     *
     * @param value    订单
     * @param customer 客户
     */
    public void setOrderAndCustomer(Order value, Customer customer) {

        // An empty current order is deleted instead of being kept as a pending order. Overrides
        // and the stored order detail are cleared, the new order is stored as current, and
        // listeners get onLoad after the items reload.
        if (isCartEmpty()) deleteOrder(getOrder());

        getProductPrices().clear();
        getProductDiscounts().clear();
        getProductPackages().clear();
        AppSettingsStore.clearOrderDetail();
        order = value;
        this.customer = customer;
        AppSettingsStore.setCurrentOrderId(value.getId());
        loadOrderItems();
    }

    public void loadOrder(Order value, Customer customer) {
        // Unlike setOrderAndCustomer, keeps the overrides and does not store the id as current.
        order = value;
        this.customer = customer;
        loadOrderItems();
    }

    public void loadOrderItems() {
        ProductRepository.instance.reloadItems();
        if (listener != null) listener.onLoad();
    }

    public void deleteOrder(Order value) {
        // Groups go through a bulk delete by order id, then items, then the order row.
        Logger.debug("removeOrderId: %s", value.getId());
        clearCustomerStaffInfo(value.getId());

        ProductRepository.instance.getDaoSession().getColorGroupItemDao().queryBuilder()
                .where(ColorGroupItemDao.Properties.OrderId.eq(value.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        ProductRepository.instance.deleteItems(value.getItems());
        ProductRepository.instance.deleteOrder(value);
    }

    private BigDecimal getPriceForEntry(AccountFlags accountFlags, Map.Entry<Long, PriceWrapper> entry) {
        // isTransfer needs both transfer orders and customer prices enabled.
        boolean isTransfer = DataManager.getInstance().isTransferOrderEnabled()
                && DataManager.getInstance().getConfig().isUseCustomerPriceEnable();
        BigDecimal price_cus;
        if (accountFlags.transferOrderEnabled) {
            price_cus = entry.getValue().getPrice_in();
        } else if (isTransfer) {
            // Transfer price choices 1 to 3 use price_2 to price_4; any other value, 4 included,
            // uses price_1. transferOrderEnabled always uses price_in.
            switch (AppSettingsStore.getTransferSalePriceChoice()) {
                case 1:
                    price_cus = entry.getValue().getPrice_2();
                    break;
                case 2:
                    price_cus = entry.getValue().getPrice_3();
                    break;
                case 3:
                    price_cus = entry.getValue().getPrice_4();
                    break;
                default:
                    price_cus = entry.getValue().getPrice_1();
                    break;
            }
        } else {
            price_cus = entry.getValue().getPrice_1();
        }
        return price_cus;
    }

    /**
     * 应用改价
     *
     * @param prices 新价格
     */
    public List<PromotionSkuChange> applyPriceMap(LinkedHashMap<Long, PriceWrapper> prices) {
        // Applies a server price map keyed by sku id to every item of that sku in the order and
        // returns the promotion items whose price was set by hand.
        AccountFlags accountFlags = new AccountFlags();
        // With ignore-price-5 set, no promotion changes are reported.
        boolean lockPromotionPrice = getOrderSettings().isIgnorePrice5();
        List<PromotionSkuChange> changeList = new ArrayList<>();
        Log.d(".................", "" + System.currentTimeMillis());
        for (Map.Entry<Long, PriceWrapper> entry : prices.entrySet()) {
            List<OrderItem> items = ProductRepository.instance.querySkuItems(entry.getKey(), getOrder().getId());
            BigDecimal price5 = entry.getValue().getPrice_5();
            // Price 5 is used only on promotion order types and only when above 0.
            boolean applyPrice5 = this.isPromotionOrderType() && price5 != null && BigDecimalUtils.moreThanZero(price5);
            for (OrderItem item : items) {
                if (item == null) {
                    continue;
                }

                Sku sku = ProductRepository.instance.getSku(item.getSkuId());
                Product product = ProductRepository.instance.getProduct(item.getProduct_id());
                // The current price is rewritten only for items not priced by hand, still
                // fresh-enabled, and while detail sku info is not in use; the tiers match
                // applyPriceRules.
                if (!item.isPriceChanged() && item.getFreshEnable() && !useSkuInfo) {
                    if (getOrder().isTransferOrder()) {
                        Logger.log("价格同步" + accountFlags.transferOrderEnabled);
                        item.setPrice(BigDecimalUtils.bigDecimalToDouble(getPriceForEntry(accountFlags, entry)));
                    } else {
                        if (accountFlags.supplier) {
                            if (accountFlags.showHistoryPriceIn) {
                                item.setPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_in_last()));
                            } else {
                                item.setPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_in()));
                            }
                        } else if (accountFlags.showHistoryPrice) {
                            BigDecimal price = entry.getValue().getPrice_last();
                            // History price capped at price 5: 120 with price 5 at 100 gives 100.
                            if (applyPrice5 && price.compareTo(price5) > 0) {
                                price = price5;
                            }
                            item.setPrice(BigDecimalUtils.bigDecimalToDouble(price));
                        } else if (accountFlags.plugin135Active) {
                            if (applyPrice5) {
                                item.setPrice(BigDecimalUtils.bigDecimalToDouble(price5));
                            } else {
                                switch (accountFlags.vip) {
                                    case 1:
                                        item.setPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_1()));
                                        break;
                                    case 2:
                                        item.setPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_2()));
                                        break;
                                    case 3:
                                        item.setPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_3()));
                                        break;
                                    case 4:
                                        item.setPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_4()));
                                        break;
                                    default:
                                        item.setPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_1()));
                                        break;
                                }
                            }
                        } else {
                            item.setPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_1()));
                        }
                    }
                    // An item counts as promotion only when price 5 applied and the new price
                    // equals it.
                    item.setIs_promotion(applyPrice5 && BigDecimalUtils.isEqual(price5, BigDecimalUtils.doubleToBigDecimal(item.getPrice())));
                }

                // Promotion items always get sale 1, even a sale set by hand.
                if (item.isPromotion()) {
                    item.setSale(BigDecimalUtils.bigDecimalToDouble(BigDecimal.ONE));
                } else {
                    if (getOrder().isTransferOrder()) {
                        BigDecimal sale = BigDecimal.ONE;
                        // On transfers, a hand-set sale is kept. Otherwise sale_1 is used when
                        // config allows discounts on transfers, else 1; transferOrderEnabled and notTypeTwoOrder
                        // force 1.
                        if (item.isSaleChanged()) {
                            sale = BigDecimalUtils.doubleToBigDecimal(item.getSale());
                        } else {
                            if (DataManager.getInstance().getConfig().isTransferOrderSalePriceWithDisCount()) {
                                sale = entry.getValue().getSale_1();
                            }
                            if (accountFlags.transferOrderEnabled) sale = BigDecimal.ONE;
                        }
                        if (accountFlags.notTypeTwoOrder) sale = BigDecimal.ONE;
                        item.setSale(BigDecimalUtils.bigDecimalToDouble(sale));
                    } else if (!item.isSaleChanged()) {
                        // Non-transfer sales follow the same tiers as applyPriceRules; hand-set
                        // sales and items held by sku info are kept.
                        if (item.getFreshEnable() && !useSkuInfo) {
                            BigDecimal saleValue;
                            if (accountFlags.showHistorySaleIn) {
                                saleValue = entry.getValue().getSale_in_last();
                            } else if (accountFlags.showHistorySale) {
                                saleValue = entry.getValue().getSale_last();
                            } else if (accountFlags.plugin188Active) {
                                switch (accountFlags.vip) {
                                    case 1:
                                        saleValue = entry.getValue().getSale_1();
                                        break;
                                    case 2:
                                        saleValue = entry.getValue().getSale_2();
                                        break;
                                    case 3:
                                        saleValue = entry.getValue().getSale_3();
                                        break;
                                    case 4:
                                        saleValue = entry.getValue().getSale_4();
                                        break;
                                    default:
                                        saleValue = entry.getValue().getSale_1();
                                        break;
                                }
                            } else {
                                saleValue = entry.getValue().getSale_1();
                            }

                            if (accountFlags.notTypeTwoOrder) {
                                saleValue = BigDecimal.ONE;
                            }
                            item.setSale(BigDecimalUtils.bigDecimalToDouble(saleValue));
                        }
                    }
                }

                // With showHistoryPrice, the product's own price fields are not updated.
                if (!accountFlags.showHistoryPrice) {
                    if (product != null) {
                        product.updatePrice(entry.getValue());
                    }
                }
                // The sku's sale and last purchase price are updated and saved for every matched
                // item.
                if (sku != null) {
                    sku.updateSale(entry.getValue());
                    sku.updatePriceInLast(entry.getValue());
                    ProductRepository.instance.saveSku(sku);
                }

                // oldPrice is rewritten for every item, hand-priced or not, so price_change
                // compares against the latest server price.
                if (getOrder().isTransferOrder()) {
                    item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(getPriceForEntry(accountFlags, entry)));
                } else {
                    if (accountFlags.supplier || accountFlags.transferOrderEnabled) {
                        if (accountFlags.showHistoryPriceIn) {
                            item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_in_last()));
                        } else {
                            item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_in()));
                        }
                    } else if (accountFlags.showHistoryPrice) {
                        BigDecimal price = entry.getValue().getPrice_last();
                        if (applyPrice5 && price.compareTo(price5) > 0) {
                            price = price5;
                        }
                        item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(price));
                    } else if (accountFlags.plugin135Active) {
                        if (applyPrice5) {
                            item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(price5));
                        } else {
                            switch (accountFlags.vip) {
                                case 1:
                                    item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_1()));
                                    break;
                                case 2:
                                    item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_2()));
                                    break;
                                case 3:
                                    item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_3()));
                                    break;
                                case 4:
                                    item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_4()));
                                    break;
                                default:
                                    item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_1()));
                                    break;
                            }
                        }
                    } else {
                        item.setOldPrice(BigDecimalUtils.bigDecimalToDouble(entry.getValue().getPrice_1()));
                    }
                }

                // oldSale: 1 for promotion items; for transfers sale_1 when config allows
                // discounts, else 1; otherwise the same tiers as the sale.
                BigDecimal sale_old = entry.getValue().getSale_1();
                if (item.isPromotion()) {
                    item.setOldSale(1d);
                } else {
                    if (getOrder().isTransferOrder()) {
                        sale_old = DataManager.getInstance().getConfig().isTransferOrderSalePriceWithDisCount() ?
                                entry.getValue().getSale_1() : BigDecimal.ONE;
                        if (accountFlags.transferOrderEnabled) sale_old = BigDecimal.ONE;
                    } else {
                        if (accountFlags.showHistorySaleIn) {
                            sale_old = entry.getValue().getSale_in_last();
                        } else if (accountFlags.showHistorySale) {
                            sale_old = entry.getValue().getSale_last();
                        } else if (accountFlags.plugin188Active) {
                            switch (accountFlags.vip) {
                                case 1:
                                    sale_old = entry.getValue().getSale_1();
                                    break;
                                case 2:
                                    sale_old = entry.getValue().getSale_2();
                                    break;
                                case 3:
                                    sale_old = entry.getValue().getSale_3();
                                    break;
                                case 4:
                                    sale_old = entry.getValue().getSale_4();
                                    break;
                                default:
                                    sale_old = entry.getValue().getSale_1();
                                    break;
                            }
                        } else {
                            sale_old = entry.getValue().getSale_1();
                        }
                    }
                }
                item.setOldSale(accountFlags.notTypeTwoOrder ? 1 : BigDecimalUtils.bigDecimalToDouble(sale_old));
                // Reported when the item is promotion, priced by hand, and ignore-price-5 is off.
                if (item.isPromotion() && !lockPromotionPrice && item.isPriceChanged()) {
                    changeList.add(new PromotionSkuChange(item.getId(), product.getItem_ref(), product.getId(),
                            sku.getSize_name(),
                            CommonUtils.firstNonNull(sku.getColor_name_not_size(), sku.getColor_name()),
                            item.getPrice(), item.getOldPrice(), item.getAttributes()
                    ));
                }

                ProductRepository.instance.saveItem(item);
            }
        }
        getOrder().resetItems();
        Log.d(".................", "" + System.currentTimeMillis());
        return changeList;
    }


    public void notifyCustomPriceSync() {
        if (listener != null) listener.onCustomPriceSync();
    }

    private BigDecimal getTotalPaid() {
        // Prepay plus every payment amount.
        BigDecimal paid = getPrepay();
        for (Pay p : getPayments()) {
            paid = paid.add(p.price);
        }
        return paid;
    }

    public void setPayments(List<Pay> p) {
        // Stored as given; null makes getPayments return an empty list.
        payments = p;
    }

    public List<Pay> getPayments() {
        return payments == null ? Collections.<Pay>emptyList() : payments;
    }


    public BigDecimal getPrepay() {
        return prepay == null ? BigDecimal.ZERO : prepay;
    }

    public void setPrepay(BigDecimal prepay) {
        this.prepay = prepay;
    }

    /**
     * Run before the cash screen opens: drops the prepay an earlier cash screen stored, so the
     * new one starts from the customer's debt alone.
     */
    public void prepareCash() {
        setPrepay((BigDecimal) null);
    }

    public String getPaymentSummary(BigDecimal servicePrice, boolean showUnPay) {
        StringBuilder result = new StringBuilder();

        BigDecimal payableTotal;
        Customer customer;
        // With a stored order detail, its total and customer are used; otherwise the cart's
        // payable total and customer.
        OrderDetail detail = AppSettingsStore.getOrderDetail();

        BigDecimal quote;
        if (detail != null) {
            payableTotal = detail.getTotalPrice();
            customer = detail.getCustomer();
        } else {
            payableTotal = getPayableTotal();
            customer = CartManager.getInstance().getCustomer();
        }

        // quote = total - paid - service: total 100, prepay 20, payments 50 and service 5 leave 25
        // unpaid.
        if (detail != null) {
            quote = BigDecimalUtils.safeSubtract(BigDecimalUtils.safeSubtract(detail.getTotalPrice(), getTotalPaid()), servicePrice);
        } else {
            quote = BigDecimalUtils.safeSubtract(BigDecimalUtils.safeSubtract(getPayableTotal(), getTotalPaid()), servicePrice);
        }

        BigDecimal prepay = CartManager.getInstance().getPrepay();
        // Prepay comes first in brackets, then each non-zero payment as name(amount), each led by
        // a comma.
        result.append(!BigDecimalUtils.isZero(prepay)
                ? String.format("(" + getString(R.string.prepaid_amount) + ": %s)", PrecisionFormatter.formatWithPrecision(prepay, PrecisionAndStrategy.getDiscount(), true))
                : "");
        for (Pay p : getPayments()) {
            if (p != null) {
                if (!BigDecimalUtils.isZero(p.price))
                    result.append(String.format(",%s(%s)", p.payment_name, PrecisionFormatter.formatWithPrecision(p.price, PrecisionAndStrategy.getDiscount(), true)));
            }
        }

        // A positive remainder with a negative total and a non-default customer reads as customer
        // owes; otherwise as unpaid.
        if (BigDecimalUtils.moreThanZero(quote)) {
            if (BigDecimalUtils.lessThanZero(payableTotal) && !customer.isDefault())
                result.append(String.format("," + getString(R.string.customer_owes) + "(%s)", PrecisionFormatter.formatWithPrecision(quote, PrecisionAndStrategy.getDiscount(), true)));
            else
                result.append(String.format("," + getString(R.string.unpaid) + "(%s)", PrecisionFormatter.formatWithPrecision(quote, PrecisionAndStrategy.getDiscount(), true)));

        } else if (showUnPay) {
            //金额为负时
            if (detail != null) {
                // Otherwise, with showUnPay, the total's absolute value is used: total -100, paid
                // 30 and service 5 give 100 - 30 + 5 = 75, shown as refund unpaid with the return
                // plugin, or customer owes for a non-default customer without it.
                quote = BigDecimalUtils.safeAdd(BigDecimalUtils.safeSubtract(detail.getTotalPrice().abs(), getTotalPaid()), servicePrice);
            } else {
                quote = BigDecimalUtils.safeAdd(BigDecimalUtils.safeSubtract(getPayableTotal().abs(), getTotalPaid()), servicePrice);
            }
            if (quote.compareTo(BigDecimal.ZERO) != 0) {
                boolean useConfirmBooking = DataManager.getInstance().isPluginActive(Plugin.ID_RETURN_ENABLE);
                if (!customer.isDefault()) {
                    result.append(String.format("," + (useConfirmBooking ? getString(R.string.refund_unpaid) : getString(R.string.customer_owes)) + "(%s)",
                            PrecisionFormatter.formatWithPrecision(quote.abs(), PrecisionAndStrategy.getDiscount(), true)));
                } else if (useConfirmBooking) {
                    result.append(String.format("," + getString(R.string.refund_unpaid) + "(%s)",
                            PrecisionFormatter.formatWithPrecision(quote.abs(), PrecisionAndStrategy.getDiscount(), true)));
                }
            }
        }
        String allPayInfp = result.toString();

        // Strips the leading comma left when no prepay was written.
        if (allPayInfp.startsWith(",")) allPayInfp = allPayInfp.substring(1, allPayInfp.length());
        return allPayInfp;
    }

    public void applyPaymentDetail(OrderDetail detail) {
        setPayments(detail.getPayment_list());
        AppSettingsStore.setOrderDetail(detail);
        if (listener != null) listener.onCash();
    }

    public String getString(@StringRes int stringRes) {
        return ResourceManager.getInstance().getString(stringRes);
    }

    public boolean isPromotionOrderType() {
        // Order types 1 and 20, and type 6 for customers but not suppliers; this decides whether
        // price 5 and is_promotion apply.
        int type = getOrder().getType();
        return type == 1 ||
                (type == 6 && getCustomer().isCustomer()) ||
                type == 20;
    }

    public List<OrderItem> getAllItems() {
        // Items of included groups only, ordered by the cart sort setting; PDA mode takes its own
        // sorted product list.
        List<OrderItem> allItems = new ArrayList<>();
        int sortType = LocalSettingHelper.INSTANCE.getLocalKeySetting("CART_SORT_TYPE");
        List<Product> allProducts = null;
        if (AppSettingsStore.isPdaMode()) {
            allProducts = PdaCartUtils.getSortProducts(sortType);
        } else {
            allProducts = ProductRepository.instance.getCartProducts();
            ShopCartUtils.sortProducts(sortType, allProducts);
        }
        for (Product product : allProducts) {
            List<ColorGroupItem> groups = ProductRepository.instance.getColorGroups(product);
            for (ColorGroupItem group : groups) {
                if (OrderSaleFormatter.isGroupIncluded(group)) allItems.addAll(group.getOrderItemList());
            }
        }
        return allItems;
    }

    public PostGoodsMessage buildPostMessage(boolean checkNumber) {
        return buildPostMessageDetailed(checkNumber, false);
    }

    public PostGoodsMessage buildPostMessageDetailed(boolean checkNumber, boolean allItem) {
        // Builds the upload JSON array and, with checkNumber, a locally computed amount. allItem
        // includes zero items; otherwise only non-zero items or those needing stock confirmation
        // go out. Items whose product or sku is not found are skipped.
        ProductRepository.instance.refreshItems();
        JSONArray result = new JSONArray();
        boolean ignorePriceRules = getOrderSettings().isIgnorePrice5();
        BigDecimal fallbackAmount = BigDecimal.ZERO;
        boolean isOrderDiscount = this.hasOrderDiscount();
        boolean isWholesaleOrRetail = this.isPromotionOrderType();
        try {
            for (OrderItem item : getAllItems()) {
                if (item == null) continue;
                if(allItem || item.getNum() != 0 || OrderSaleFormatter.isStockConfirmNeeded(item)){
                    JSONObject data = new JSONObject();
                    Product product = ProductRepository.instance.getProduct(item.getProduct_id());
                    Sku sku = ProductRepository.instance.getSku(item.getSkuId());
                    if (product == null || sku == null) continue;
                    Double price;
                    // Absent price and sale fall back to the old values, and the pack falls back
                    // to the product's.
                    if (item.getPrice() == null) {
                        price = item.getOldPrice();
                    } else {
                        price = item.getPrice();
                    }
                    Double sale;
                    if (item.getSale() == null) {
                        sale = item.getOldSale();
                    } else {
                        sale = item.getSale();
                    }
                    Integer packet;
                    if (item.getNum_per_pack() == null) {
                        packet = product.getNum_per_pack();
                    } else {
                        packet = item.getNum_per_pack();
                    }

                    if (product.getPrice_1() != null) {
                        String price_1 = PrecisionFormatter.formatDecimal(BigDecimal.valueOf(product.getPrice_1()), PrecisionAndStrategy.getPrice(), false, true);
                        data.put("original_price", price_1);
                    }
                    data.put("sku_id", item.getSkuId());
                    data.put("unit_number", packet);
                    data.put("pre_price", price);
                    // price is the unit price after the item's sale at sku-sub precision:
                    // pre_price 10 and sale 0.8 give 8. A null sale counts as 1 here.
                    final BigDecimal bigPrice = PrecisionFormatter.applyPrecision(BigDecimalUtils.safeMultiply(BigDecimal.valueOf(null == item.getSale() ? 1 : item.getSale()), BigDecimal.valueOf(price)), PrecisionAndStrategy.getPriceSkuSub());
                    data.put("price", PrecisionFormatter.formatDecimal(bigPrice, PrecisionAndStrategy.getPriceSkuSub(), false, true));
                    // sale goes out as the reduction 1 - sale, trimmed: 0.8 gives 0.2, the inverse
                    // of the 1 - sale step in buildDetailGroups.
                    data.put("sale", CommonUtils.trimTrailingZeros(PrecisionFormatter.formatDecimal(BigDecimalUtils.safeSubtract(BigDecimal.ONE, BigDecimalUtils.doubleToBigDecimal(item.getSale(), 1.0)), PrecisionAndStrategy.getDiscount(), false, true)));
                    // Inventory orders send the stock count, stockNumber when confirmation is
                    // needed; other orders send num.
                    Double stock = OrderSaleFormatter.isStockConfirmNeeded(item) ? item.getStockNumber() : item.getStock();
                    double quantity = stock;
                    if (!getOrder().isInventoryOrder()) {
                        quantity = item.getNum();
                    }
                    data.put("quantity", quantity);
                    //判断该商品折扣是否发生改变
                    boolean isSaleChange = item.getOldSale() != null && sale != null && (!item.getOldSale().equals(sale));

                    data.put("sale_change", isSaleChange ? 1 : 0);
                    // Promotion items count as changed when the price differs from the product's
                    // price 5; others compare with oldPrice.
                    boolean isPriceChange;
                    //判断该商品价格是否发生改变
                    if (item.isPromotion() && product.getPrice_5() != null
                            && !BigDecimalUtils.bigDecimalEquals(BigDecimal.valueOf(price), BigDecimal.valueOf(product.getPrice_5()))) {
                        isPriceChange = true;
                    } else {
                        isPriceChange = item.getOldPrice() != null && price != null && (!item.getOldPrice().equals(price));
                    }

                    data.put("price_change", isPriceChange ? 1 : 0);

                    data.put("sku_mark_code", item.getAttributes() == null || item.getAttributes().getCode() == null ? "" : item.getAttributes().getCode());
                    data.put("sku_mark", item.getAttributes() == null || item.getAttributes().getName() == null ? "" : item.getAttributes().getName());
                    data.put("remark", item.getRemark() != null ? item.getRemark() : "");

                    // The object is added before the promotion and participation keys; JSONArray
                    // holds the same reference, so those later puts still go out.
                    result.put(data);

                    if (isWholesaleOrRetail) {
                        data.put("is_promotion", item.getIs_promotion());

                        if (item.isPromotion()) {
                            data.put("ignore_price_5", ignorePriceRules && item.isPriceChanged() ? 1 : 0);
                        }
                    }

                    // participation_price_reduction is 1 unless there is a rate discount and the
                    // item's kind opted out: promotion items follow promotion participation,
                    // discounted normal items follow sale participation.
                    boolean isEffectiveDiscount = true;
                    if (isOrderDiscount) {
                        if (item.isPromotion()) {
                            isEffectiveDiscount = getOrderSettings().isPromotionParticipation();
                        } else {
                            if (item.hasSale()) {
                                isEffectiveDiscount = getOrderSettings().isSaleParticipation();
                            }
                        }
                    }
                    data.put("participation_price_reduction", isEffectiveDiscount ? 1 : 0);

                    // fallbackAmount sums num × pack × unit price: 2 × 6 × 8 = 96.
                    if (checkNumber) {
                        fallbackAmount = PrecisionFormatter.applyPrecision(BigDecimalUtils.safeAdd(fallbackAmount,
                                BigDecimalUtils.safeMultiply(BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(item.getNum()), BigDecimalUtils.intToBigDecimal(packet)), bigPrice)), PrecisionAndStrategy.getUnitQuantity());
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error ends the loop early; the items built so far are still returned.
            e.printStackTrace();
        }

        return new PostGoodsMessage(result.toString(), PrecisionFormatter.applyPrecision(fallbackAmount, PrecisionAndStrategy.getUnitQuantity()));
    }

    public void syncStockNumbers() {
        // Only default and purchase orders: each sku's shop stock minus (default) or plus
        // (purchase) its item quantity is written into the stored SkuStock row for the warehouse.
        // The warehouse comes from config when the order has no shop, else from the order's shop.
        Order value = CartManager.getInstance().getOrder();
        if (!value.isDefaultOrder() && !value.isPurchaseOrder()) return;
        boolean isPurchaseOrder = value.isPurchaseOrder();
        boolean useDefaultShop = value.getShop_id() == null || value.getShop_id() == 0L;
        long shopId = useDefaultShop ? DataManager.getInstance().getConfig().getShopId() : value.getShop_id();
        long warehouseId = useDefaultShop ? DataManager.getInstance().getConfig().getWarehouseId() : getWarehouseIdByShop(shopId);
        List<Sku> skus = new ArrayList<>();
        for (OrderItem ie : CartManager.getInstance().getAllItems()) {
            if (ie == null) continue;
            Sku sku = ProductRepository.instance.getSku(ie.getSkuId());
            if (sku == null) continue;
            double numByShop = sku.getOneNumByShop(warehouseId, false);
            if (value.isDefaultOrder()) {
                numByShop -= ie.getNum();
            } else {
                if (isPurchaseOrder)
                    numByShop += ie.getNum();
            }
            SkuStock sss = ProductRepository.instance.getSkuStock(sku.getId(), warehouseId);
            if (sss != null) {
                sss.setOne_num(numByShop);
                ProductRepository.instance.saveSkuStock(sss);
            }
            skus.add(sku);
        }
        ProductRepository.instance.saveSkus(skus);
    }

    public Long getWarehouseIdByShop(long shopId) {
        // Falls back to config's warehouse when the shop id is not in the list.
        List<Shop> shops = DataManager.getInstance().getShops();
        for (int i = 0; i < shops.size(); i++) {
            if (shops.get(i).getId() == shopId) {
                return shops.get(i).getWarehouseId();
            }
        }
        return DataManager.getInstance().getConfig().getWarehouseId();
    }

    public String buildPreOrderJson() {
        // Built from the stored roam info, not from cart items; zero quantities are skipped, sale
        // is sent as 0 and both change flags as 1.
        JSONArray array = new JSONArray(); // 预下单条目
        List<SkuInfo> models = AppSettingsStore.getRoamInfo(); // 条目原信息
        try {
            for (SkuInfo mi : models) {
                if (mi == null) continue;
                if (BigDecimalUtils.isZero(mi.getQuantity())) continue;
                JSONObject data = new JSONObject();
                Product product = ProductRepository.instance.getProduct(mi.getGoodsId());
                BigDecimal price = mi.getPrice();
                data.put("sku_id", mi.getSkuId());
                data.put("unit_number", mi.getUnit_number());
                data.put("pre_price", price);
                data.put("price", PrecisionFormatter.formatWithPrecision(price, PrecisionAndStrategy.getDiscount(), false));
                if (product != null) {
                    BigDecimal original_price = BigDecimal.valueOf(product.getPrice());
                    data.put("original_price", PrecisionFormatter.formatWithPrecision(original_price, PrecisionAndStrategy.getDiscount(), false));
                }
                data.put("sale", "0");
                data.put("quantity", mi.getQuantity());
                data.put("price_change", 1);
                data.put("sale_change", 1);
                data.put("remark", "");
                array.put(data);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public String buildItemsJson() {
        // Non-zero items of the order with product and sku details; items without a product are
        // skipped.
        JSONArray array = new JSONArray();

        try {
            List<OrderItem> items = getOrder().getItems();
            for (OrderItem item : items) {
                if (item == null) continue;
                if (item.getNum() == 0) continue;
                JSONObject data = new JSONObject();
                Product product = ProductRepository.instance.getProduct(item.getProduct_id());
                Sku sku = ProductRepository.instance.getSku(item.getSkuId());
                if (product != null) {
                    data.put("item_ref", product.getItem_ref());
                    data.put("name", product.getName());
                    int packet = 1;
                    // The pack falls back to the product's, then to 1.
                    if (item.getNum_per_pack() == null) {
                        if (product.getNum_per_pack() == null) {
                            packet = 1;
                        } else {
                            packet = product.getNum_per_pack();
                        }
                    } else {
                        packet = item.getNum_per_pack();
                    }
                    data.put("unit_number", packet);
                    data.put("cat_id", product.getCat_id());
                    data.put("brand_id", product.getBrand_id());
                    data.put("year_id", product.getYear_id());
                    data.put("season_id", product.getSeason_id());
                    data.put("desc", product.getDesc());
                    data.put("color_name", sku.getColor_name_not_size());
                    data.put("size_name", sku.getSize_name());
                    data.put("quantity", item.getNum());
                    data.put("price", item.getPrice());
                    data.put("price_in", product.getPrice_in());
                    data.put("price_1", product.getPrice_1());
                    data.put("price_2", product.getPrice_2());
                    data.put("price_3", product.getPrice_3());
                    data.put("price_4", product.getPrice_4());
                    array.put(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public void buildCartRowsFromProducts(ArrayList<Product> products, ArrayList<SkuInfo> models, boolean needRefreshCart, String roamCode) {
        // Order matters: the main cart is reset, the roam database session is switched in, and
        // only then is order nulled, so the next getOrder() loads or creates an order in the roam
        // database.
        if (models == null) return;
        resetCart();

        DaoSession session = ProductRepository.instance.switchSession(App.getContext(), ProductRepository.instance.getRoamDbName());
        // 新建空白订单
        order = null;

        clearCachedItems();
        AppSettingsStore.setRoamStatus(true);
        AppSettingsStore.setRoamCode(roamCode);

        ArrayList<Product> destPros = new ArrayList<>(products);
        for (int i = 0; i < destPros.size(); i++) {
            Product p = destPros.get(i);
            if (p != null) {
                // dtime 0 keeps calcItemPrice from counting these products as 0 outside edit mode.
                p.setDtime(0L);
            }
        }

        ArrayList<Sku> destSkus = new ArrayList<>(models.size());
        for (int i = 0; i < models.size(); i++) {
            destSkus.add(Sku.parse(models.get(i)));
        }

        // 持久新建货品，与sku信息
        session.getProductDao().insertOrReplaceInTx(destPros);
        session.getSkuDao().insertOrReplaceInTx(destSkus);

        buildColorGroups(products, models);

        // The roam order is always a purchase order.
        getOrder().setType(Order.TYPE_PURCHASE);
        getOrder().update();
        if (listener != null && needRefreshCart) listener.onRoam();
    }

    public void exitRoam(boolean notify) {
        // Switches back to the main database and nulls order, so the next getOrder() loads that
        // database's current order.
        ProductRepository.instance.switchSession(App.getContext(), ProductRepository.instance.getMainDbName());

        order = null;
        AppSettingsStore.setRoamStatus(false);
        AppSettingsStore.setRoamCode("");
        if (listener != null && notify) listener.onExitRoam();
    }

    public void notifyRoam() {
        if (listener != null) listener.onRoam();
    }

    public void editOrder(OrderDetail detail, boolean notifyEdit) {

        Order value = getOrder();
        // resetOrder(true, ...) keeps ProductRepository's edit data. Payments and the detail are
        // stored, and edit id and number set, before applyDetailToOrder runs.
        resetOrder(true, true);
        setPayments(detail.getPayment_list());
        AppSettingsStore.setOrderDetail(detail);

        value.setEdit_id(detail.getId());
        value.setEdit_number(detail.getNumber());

        if (detail.getPromotionCoupon() != null) {
            /*優惠卷*/
            OrderSetHelper.INSTANCE.updatePromotionCoupon(detail.getPromotionCoupon().translateToPromotionCoupon());
        }

        applyDetailToOrder(detail, true);
        if (notifyEdit) notifyEdit();
    }

    private void applyDetailToOrder(OrderDetail detail, boolean useAdvance) {
        // Skus and products not found locally are added first, so groups can be built from them.
        syncDetailProducts(detail);

        order.setType(OrderTypeMapper.toOrderType(detail.getType(), detail.getRetail_type()));
        // 设置金额单据状态
        String sale = detail.getSale();
        // A percent sale with a positive value is the reduction, so 15% becomes rate 0.85; a
        // negative value stays a rate, so -10% becomes -0.1, which calcDiscountedAmount reads as
        // 1.1.
        if (sale.endsWith("%")) {
            Logger.print(sale, new Object[0]);
            BigDecimal temp = BigDecimalUtils.stringToBigDecimal(sale.replace("%", ""));
            BigDecimal target = BigDecimal.ZERO.compareTo(temp) > 0 ? temp : BigDecimalUtils.safeSubtract(BigDecimal.valueOf(100.0), temp);
            target = target.divide(BigDecimal.valueOf(100.0));
            if (BigDecimal.ZERO.compareTo(temp) > 0) {
                OrderSetHelper.INSTANCE.setPromotionParticipation(true);
                OrderSetHelper.INSTANCE.setSaleParticipation(true);
            }
            order.setDiscount(BigDecimalUtils.bigDecimalToDouble(target));
            order.setDiscountType(0);
        } else {
            // A plain sale is a flat amount (type 1); when copying an order that has promotion ids
            // it is dropped.
            if ("".equals(sale)) {
                order.setDiscount(0d);
            } else if (useAdvance || !detail.hasPromotionIds()) {
                order.setDiscount(new BigDecimal(sale).doubleValue());
                order.setDiscountType(1);
            } else {
                order.setDiscount(0d);
            }
        }
        // Participation is rebuilt from the sku info. A promotion item taking part sets promotion
        // participation and a discounted normal item sets sale participation, but only when the
        // order has a discount; otherwise the item's participation flag is reset.
        boolean zhekou = order.hasDiscount();
        OrderSetHelper.INSTANCE.setPromotionParticipation(false);
        OrderSetHelper.INSTANCE.setSaleParticipation(false);

        List<SkuInfo> skuInfoList = detail.getSkuInfo();
        if (skuInfoList != null && skuInfoList.size() > 0) {
            for (SkuInfo skuInfo : skuInfoList) {
                if (!skuInfo.participationPriceReduction()) continue;
                if (skuInfo.getIs_promotion() == 1) {
                    if (zhekou) {
                        OrderSetHelper.INSTANCE.setPromotionParticipation(true);
                    } else {
                        skuInfo.initParticipation_price_reduction();
                    }
                } else {
                    if (skuInfo.getIs_promotion() != 1 && skuInfo.hasSale()) {
                        //普通商品
                        if (zhekou) {
                            OrderSetHelper.INSTANCE.setSaleParticipation(true);
                        } else {
                            skuInfo.initParticipation_price_reduction();
                        }
                    }
                }
            }
        }

        // fromOrderAndReTurn false keeps full quantities, and useSkuInfo is set for non-transfer
        // orders.
        loadDetailGroups(detail, false);
        changeCustomer(detail.getCustomer(), false);
        order.setShowAddress(detail.getCustomer().isMoreAddress());
        // 员工
        if (useAdvance) {
            order.setSeller_id(null);
            order.setSeller_name("");
            if (detail.getSeller_info() != null) {
                order.setSeller_id(detail.getSeller_info().getSeller_id());
                order.setSeller_name(detail.getSeller_info().getName());
            }
        }

        if (useAdvance) detail.getSeller_info();
        order.setRemark(detail.getRemark());
        order.setShipping_name(detail.getShipping_name());
        order.setShipping_price(BigDecimalUtils.bigDecimalToDouble(detail.getShipping_price()));
        order.setShop_name(detail.getWarehouse_name());
        order.setShop_id(detail.getReal_shop_id());
        // Used points are restored only in edit mode with the integral plugin.
        if (order.inEdit() && DataManager.getInstance().isPluginActive(Plugin.INTEGRAL_SYSTEM)) {
            // 编辑时调整积分
            setMemberPoint(order.getId(), detail.getUsedPoint());
        }
        // Maps the detail's transfer mode onto the stored transfer price choice.
        setTransferMode(detail.getTransMode());

        // 发票
        OrderSetHelper.INSTANCE.setOrderTax(detail.isVat());
        // 附件
        OrderSetHelper.INSTANCE.addAttachmentsByBeanList(detail.getAttachments());
        // 订单标签
        OrderSetHelper.INSTANCE.parseOrderTag(detail.getTag());
        order.update();
    }

    public void notifyEdit() {
        if (listener != null) listener.onEdit();
    }

    public void notifyCustomerChangeProductLoad() {
        if (listener != null) listener.onCustomerChangeProductLoad();
    }

    public boolean isOrderSetEnabled() {
        return getOrderSettings().isEnabled();
    }


    public OrderSettings getOrderSettings() {
        return getInstance().getOrder().getOrderSet();
    }

    public void copyOrder(OrderDetail detail, boolean notifyCopy) {
        // useAdvance false leaves the seller empty and may drop a flat discount; products are
        // reloaded after the detail is applied.
        getOrder();
        resetOrder(true, true);
        applyDetailToOrder(detail, false);
        ProductRepository.instance.reloadProducts();
        if (notifyCopy) notifyCopy();
    }

    public void notifyCopy() {
        if (listener != null) listener.onCopy();
    }

    public void applyAdvanceOrder(OrderDetail detail, boolean notifyAdvance, boolean fromEnableEdit) {
        // Loads an advance order's items with shipped quantities subtracted (fromOrderAndReTurn
        // true) and links it by advance id and number; a supplier detail switches the order to
        // type 2.
        resetOrder(true, true);
        Order value = getOrder();
        syncDetailProducts(detail);

        buildDetailGroups(detail, true, fromEnableEdit);

        changeCustomer(detail.getCustomer(), false);
        value.setShowAddress(detail.getCustomer().isMoreAddress());

        if (detail.getCustomer().isSupplier()) {
            value.setType(2);
        }

        value.setRemark(detail.getRemark());

        // 选择余款单
        value.setAdvance_id(String.valueOf(detail.getId()));
        value.setAdvance_number(detail.getNumber());
        if (detail.getSeller_info() != null) {
            value.setSeller_id(detail.getSeller_info().getSeller_id());
            value.setSeller_name(detail.getSeller_info().getName());
        }

        value.update();
        if (notifyAdvance) notifyCopy();
    }

    public void syncDetailProducts(OrderDetail detail) {
        // Only skus not found locally are added. Their product, when also absent, is taken from
        // goods_info and marked with dtime 1, which makes calcItemPrice count it as 0 outside edit
        // mode.
        for (SkuInfo info : detail.getSkuInfo()) {
            Sku sku = ProductRepository.instance.getSku(info.getSkuId());
            if (sku == null) {
                Product product = ProductRepository.instance.getProduct(info.getGoodsId());
                if (product == null) {
                    for (Product p : detail.getGoods_info()) {
                        if (p.getId().equals(info.getGoodsId())) {
                            p.setDtime(1L);
                            product = p;
                            break;
                        }
                    }
                    if (product != null) ProductRepository.instance.saveProduct(product);
                }
                sku = Sku.parse(info);
                ProductRepository.instance.saveSku(sku);
            }
        }
    }

    public void setSpecialIds(String type, Long groupId, Collection<Long> ids) {
        // specialStr is a JSON map from type to a JSON list of ids, so each value is JSON text
        // inside JSON; putting a type replaces its whole list.
        String data = getOrder().getSpecialStr();
        HashMap<String, String> datas;
        if (TextUtils.isEmpty(data)) datas = new HashMap<>();
        else datas = JsonUtils.getGson().fromJson(data, new TypeToken<HashMap<String, String>>() {
        }.getType());
        datas.put(type, JsonUtils.getGson().toJson(ids, new TypeToken<ArrayList<Long>>() {
        }.getType()));
        data = JsonUtils.getGson().toJson(datas, new TypeToken<HashMap<String, String>>() {
        }.getType());
        getOrder().setSpecialStr(data);
        ProductRepository.instance.updateOrder(getOrder());
    }

    public List<Long> getSpecialIds(Long orderId, String type) {
        // Reads the current order's map; a type with no stored list gives an empty list.
        String data = getSpecialMap(orderId).get(type);
        List<Long> list = null;
        if (!TextUtils.isEmpty(data))
            list = JsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<Long>>() {
            }.getType());
        if (list == null) list = new ArrayList<>(0);
        return list;
    }

    /**
     * 获取特殊属性 Map
     */
    public HashMap<String, String> getSpecialMap(Long orderId) {
        // Empty or unset text gives an empty map.
        String data = getOrder().getSpecialStr();
        if (TextUtils.isEmpty(data)) return new HashMap<>();
        return JsonUtils.getGson().fromJson(data, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    public HashMap<String, List<Long>> getSpecialIdMap(Long orderId) {
        // Keys lose their goods. prefix; null, not an empty map, is returned when nothing is
        // stored.
        String data = getOrder().getSpecialStr();
        HashMap<String, String> datas;
        if (TextUtils.isEmpty(data)) datas = new HashMap<>();
        else datas = JsonUtils.getGson().fromJson(data, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (datas.size() > 0) {
            HashMap<String, List<Long>> destDatas = new HashMap<>();
            for (Map.Entry entry : datas.entrySet()) {
                String v = (String) entry.getValue();
                if (!TextUtils.isEmpty(v)) {
                    List<Long> ids = JsonUtils.getGson().fromJson(v, new TypeToken<ArrayList<Long>>() {
                    }.getType());
                    destDatas.put(((String) entry.getKey()).replace("goods.", ""), ids);
                }
            }
            return destDatas;
        }
        return null;
    }

    public Tuple2<Boolean, List<Long>> getInventoryDesignation() {
        // (true, ids) only when the inventory_designation_product list is non-empty; otherwise
        // (false, null).
        HashMap<String, List<Long>> ss = getSpecialIdMap(getOrder().getId());
        if (ss != null && ss.size() > 0) {
            List<Long> ids = ss.get("inventory_designation_product");
            if (ids != null && ids.size() > 0) {
                return new Tuple2<>(true, ids);
            }
        }
        return new Tuple2<>(false, null);
    }

    /**
     * 清空常购品
     */
    public void clearSpecialStr() {
        // Does nothing when no order is cached, without loading one.
        if (order != null) {
            order.setSpecialStr("");
            ProductRepository.instance.saveOrder(order);
        }
    }

    public void setMemberPoint(Long orderId, int point) {
        // Points live in the order set; every call notifies, even with an unchanged value.
        OrderSetHelper.INSTANCE.setUsePoint(point);
        if (listener != null) listener.onMemberPointChange();
    }

    public int getPointCount() {
        return getOrderSettings().getPoint();
    }

    public void setPromotionCoupon(PromotionCoupon coupon) {
        OrderSetHelper.INSTANCE.updatePromotionCoupon(coupon);
        if (listener != null) listener.onPromotionCouponChange();
    }


    @DrawableRes
    public int getOrderTypeIcon(){

        // Retail types 1 and 2 have their own icons; anything else uses the default.
        int icon;
        switch (getOrderSettings().getRetailType()) {
            case 1:
                icon = R.mipmap.ic_retail_type_1;
                break;
            case 2:
                icon = R.mipmap.ic_retail_type_2;
                break;
            default:
                icon = R.mipmap.ic_retail_type_default;
                break;
        }
        return icon;
    }

    public void setTransferMode(int priceType) {
        // Only for transfer orders. mapTypeIndex turns type 1 into index 4, the purchase price
        // mode, which falls back to choice 0 when purchase prices are hidden. Types 2 to 4 become
        // choices 1 to 3, which getPriceForEntry reads as price_2 to price_4, kept only with
        // customer prices enabled.
        if (getOrder().isTransferOrder()) {
            int index = mapTypeIndex(priceType);
            if (4 == index) {
                if (DataManager.getInstance().getConfig().isHidePriceInEnable()) {
                    AppSettingsStore.setTransferPurchaseEnable(false);
                    AppSettingsStore.setTransferSalePriceChoice(0);
                } else {
                    AppSettingsStore.setTransferSalePriceChoice(4);
                    AppSettingsStore.setTransferPurchaseEnable(true);
                }
            } else {
                boolean showCurrentPrice = EnableCenter.isCustomerPriceEnable();
                AppSettingsStore.setTransferPurchaseEnable(false);
                if (showCurrentPrice) {
                    AppSettingsStore.setTransferSalePriceChoice(index);
                } else {
                    AppSettingsStore.setTransferSalePriceChoice(0);
                }
            }
        }
    }

    public boolean isCustomerInfoVisible() {
        // Needs both the local key setting and the config switch.
        return LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("SHOW_CUSTOMER_INFO")
                && DataManager.getInstance().getConfig().getShowCustomerEnable();
    }

    public void applyStaff(Long orderId, boolean notify) {
        // Stores customerId;staffId as the link staff, the form parseStaffInfo reads, and makes
        // that staff the seller when found among the shop's staff.
        if (getCustomer().getStaff_id() != null && DataManager.getInstance().isPluginActive(Plugin.ID_STAFF_CLIENT)) {
            OrderSetHelper.INSTANCE.setLinkStaff(getCustomer().getId() + ";" + getCustomer().getStaff_id());
            List<Staff> staffs = DataManager.getInstance().getStaffOfShop();
            for (Staff staff : staffs) {
                if (staff.getId() == getCustomer().getStaff_id().longValue()) {
                    setSellerAndNotify(staff, notify);
                    break;
                }
            }
        }
    }

    public void clearCustomerStaffInfo(Long orderId) {
        OrderSetHelper.INSTANCE.setLinkStaff("");
    }

    public Tuple2<String, String> parseStaffInfo(Long orderId) {
        // Empty text gives null; text without exactly two parts is cleared and null returned.
        String info = getOrderSettings().getCustomerStaffInfo();
        if ("".equals(info)) return null;

        String[] datas = info.split(";");
        if (datas.length != 2) {
            clearCustomerStaffInfo(orderId);
            return null;
        }
        return new Tuple2<>(datas[0], datas[1]);
    }

    /**
     * 检查商品体积
     */
    public void checkVolume(Long orderId) {
        if (listener != null) listener.checkProductVolume(orderId);
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public long getStaffId2() {
        return staffId;
    }

    public boolean isRoamPriceHidden() {
        // Prices show as 0 in roam rows when order prices are hidden.
        return AppSettingsStore.isRoamStatus() && DataManager.getInstance().isHidePriceInForOrder();
    }

    // region checkAttrValid

    public List<PromotionSkuChange> applyPriceMapAndCheck(LinkedHashMap<Long, PriceWrapper> response, boolean checkAttr) {
        // A null or empty map returns null, not an empty list.
        if (response == null || response.size() < 1) return null;
        List<PromotionSkuChange> changeList = applyPriceMap(response);
        if (!checkAttr) return changeList;
        Logger.print("\u5c5e\u6027\u6821\u9a8c", new Object[0]);
        // multi holds isOnlyOneEnabled and keepOldNum the auto-set-attribute setting; with both
        // off, only the price map is applied.
        boolean multi = DataManager.getInstance().isOnlyOneEnabled();
        boolean keepOldNum = LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE);
        // 重填复购属性
        if (multi || keepOldNum) {
            List<OrderItem> allItems = getAllItems();
            if (allItems != null && allItems.size() > 0)
                try {
                    // With auto-set attribute, each priced item's attribute comes from the
                    // server's auto remark code, else a return mark for negative counts, else a
                    // replenish mark for positive counts with sale history.
                    if (keepOldNum) {
                        for (OrderItem item : allItems) {
                            if (item == null || !(response.containsKey(item.getSkuId())))
                                continue; // 如果服务器返回的map中没有该key，继续
                            PriceWrapper value = response.get(item.getSkuId());

                            Attributes attributes = null;
                            if (value != null && !TextUtils.isEmpty(value.getAuto_remark_code())) {
                                attributes = ProductRepository.instance.getAttributesByCode(value.getAuto_remark_code());
                            }
                            if (attributes == null) {
                                if (item.getNum() < 0) {
                                    attributes = OrderSaleFormatter.getReturnMarkAttribute();
                                } else if (item.getNum() > 0) {
                                    List<SkuSaleHistory> saleHistories = item.getSale_history();
                                    if (saleHistories != null && saleHistories.size() > 0)
                                        attributes = OrderSaleFormatter.getReplenishMarkAttribute();
                                }
                            }

                            if (!multi) {
                                // With isOnlyOneEnabled off and an item losing its attribute, its
                                // group is merged into a sibling (keep-attribute-num setting) or
                                // removed; otherwise the attribute is set directly.
                                if (item.getAttribute_id() != null && attributes == null) {
                                    ColorGroupItem group = ProductRepository.instance.getGroupOfItem(item, item.getAttribute_id());
                                    if (group != null) {
                                        if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("PRODUCT_KEEP_ATTRIBUTE_NUM")) {
                                            List<ColorGroupItem> groups = ProductRepository.instance.getSiblingGroups(group);
                                            if (groups.size() > 0)
                                                mergeGroups(group, groups.get(0), true, true);
                                        } else {
                                            ProductRepository.instance.removeGroup(group);
                                        }
                                    }
                                } else {
                                    setItemAttributes(item, attributes);
                                }

                            } else {
                                // 使用单属性则直接覆盖之
                                setItemAttributes(item, attributes);
                            }
                        }
                    } else {
                        // isOnlyOneEnabled without auto-set attribute clears every item's
                        // attribute.
                        for (OrderItem item : allItems) {
                            setItemAttributes(item, (Attributes) null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            // Afterwards each group's attribute is recomputed: kept only when all its items share
            // it. Exceptions above are printed and do not stop this step.
            List<Product> allProducts = ProductRepository.instance.getCartProducts();
            if (allProducts != null && allProducts.size() > 0) {
                for (Product product : allProducts) {
                    List<ColorGroupItem> groups = ProductRepository.instance.getColorGroups(product);
                    for (ColorGroupItem item : groups) {
                        if (!OrderSaleFormatter.hasSameAttributeId(item)) {
                            item.setAttribute_id(null);
                            item.setAttributes(null);
                        } else {
                            item.setAttribute_id(item.getOrderItemList().get(0).getAttribute_id());
                        }
                        ProductRepository.instance.updateGroup(item);
                    }
                }
            }
            getOrder().resetItems();
        }
        return changeList;
    }

    public boolean isBeyondCartSku(Context context, long nowSkuCount) {
        // false when no listener is attached.
        if (listener != null) {
            return listener.isBeyondCartSku(nowSkuCount);
        }
        return false;
    }
    // endregion

    public List<ShopCartAdapter.CartEntry> buildCartRows(List<Product> products) {
        // Order type and inventory flag are read once and shared by every product's rows.
        List<ShopCartAdapter.CartEntry> rows = new ArrayList<>();
        int type = CartManager.getInstance().getOrder().getType();
        boolean isInventoryOrder = CartManager.getInstance().getOrder().isInventoryOrder();
        boolean needPack = OrderSaleFormatter.needsSubtotal(type);
        for (Product p : products) {
            rows.addAll(buildProductRows(needPack, isInventoryOrder, p));
        }
        return rows;
    }

    public List<ShopCartAdapter.CartEntry> buildProductRows(boolean needPack, boolean isInventoryOrder, Product p) {
        // Emits a product row, only when the product has groups, followed by one row per group.
        // Group rows use view type 1 when included and 2 when not; the product row uses 2 when no
        // group is included, else 0. All rows carry the first group's time.
        List<ShopCartAdapter.CartEntry> rows = new ArrayList<>();
        List<ColorGroupItem> groups = ProductRepository.instance.getColorGroups(p);
        ShopCartAdapter.CartEntry productRow = new ShopCartAdapter.CartEntry(p, null, null);

        BigDecimal productAmount = BigDecimal.ZERO;
        BigDecimal productTotal = BigDecimal.ZERO;
        long time = 0L;
        int colorCount = 0;
        boolean firstColor = true;
        for (ColorGroupItem cg : groups) {
            if (firstColor) {
                time = cg.getTime();
                rows.add(productRow);
                firstColor = false;
            }
            boolean isEnable = OrderSaleFormatter.isGroupIncluded(cg);
            if (isEnable) colorCount++;

            ShopCartAdapter.CartEntry colorRow = new ShopCartAdapter.CartEntry(p, cg, null);
            colorRow.setViewTypeAndTimestamp(isEnable ? 1 : 2, time);
            rows.add(colorRow);
            if (isEnable) {
                OrderItem item;
                int pack;
                BigDecimal num;
                // Groups with several skus use the group's real total, recomputed when it is zero;
                // single-sku groups use the item's num, or stockNumber on inventory orders.
                if (cg.getSkuList().size() > 1) {
                    pack = OrderSaleFormatter.resolveNumPerPack(null, cg, p);
                    if (BigDecimalUtils.isZero(BigDecimalUtils.doubleToBigDecimal(cg.getRealTotalNumber()))) {
                        num = OrderSaleFormatter.refreshRealTotal(cg);
                    } else {
                        num = BigDecimalUtils.doubleToBigDecimal(cg.getRealTotalNumber());
                    }
                } else {
                    item = cg.getOrderItemList().get(0);
                    pack = OrderSaleFormatter.resolveNumPerPack(item, cg, p);
                    num = BigDecimalUtils.doubleToBigDecimal(isInventoryOrder ? item.getStockNumber() : item.getNum());
                }
                // Pieces add up as count × pack: 3 × 6 = 18.
                productTotal = BigDecimalUtils.safeAdd(productTotal, BigDecimalUtils.safeMultiply(num, BigDecimalUtils.intToBigDecimal(pack))); // 框*箱规=件数
                // Groups needing stock confirmation are priced with calcGroupAmount at factor 1.0;
                // others with calcGroupTotalPrice.
                if (OrderSaleFormatter.isGroupStockConfirmNeeded(cg)) {
                    productAmount = BigDecimalUtils.safeAdd(productAmount, OrderSaleFormatter.calcGroupAmount(cg, p, 1.0));
                } else {
                    productAmount = BigDecimalUtils.safeAdd(productAmount, OrderSaleFormatter.calcGroupTotalPrice(cg, p));
                }
                OrderSaleFormatter.recalcTotalWeight(cg, p);
            }
        }
        int catExpand = colorCount == 0 ? 2 : 0;
        productRow.setViewTypeAndTimestamp(catExpand, time);
        // The subtotal pairs the amount with the pieces plus (x1); the amount shows 0 in roam when
        // prices are hidden.
        if (needPack) {
            String amount = PrecisionFormatter.formatWithPrecision(isRoamPriceHidden() ? BigDecimal.ZERO : productAmount, PrecisionAndStrategy.getDiscount(), true);
            String count = PrecisionFormatter.formatWithPrecision(productTotal, PrecisionAndStrategy.getUnitQuantity(), true);
            productRow.setSubtotalRange(new Tuple2<>(amount, count + "(x1)"));
        }
        return rows;
    }

    public boolean hasPositiveItems() {
        // Nulls the cache first, so getOrderId() reloads the current order from the stored id
        // before its items are queried.
        order = null;
        for (OrderItem item : ProductRepository.instance.getDaoSession().getOrderItemDao().queryBuilder()
                .where(OrderItemDao.Properties.OrderId.eq(getOrderId())).list()) {
            if (item != null && item.getNum() > 0.0) {
                return true;
            }
        }
        return false;
    }

    public void touchProductGroups(Product product) {
        // Every group of the product gets the same current time, saved in one call.
        List<ColorGroupItem> groups = ProductRepository.instance.getColorGroups(product);
        long currentTime = System.currentTimeMillis();
        for (ColorGroupItem group : groups) {
            group.setTime(currentTime);
        }
        ProductRepository.instance.saveGroups(groups);
    }

    public boolean isRetailCustomerOrder() {
        // Like isPromotionOrderType but without type 20.
        int type = CartManager.getInstance().getOrder().getType();
        return type == 1 || (type == 6 && CartManager.getInstance().getCustomer().isCustomer());
    }

    public void notifySyncLocalSetting() {
        if (listener != null) listener.syncLocalSetting();
    }

    public void notifyResetNumbers() {
        if (listener != null) listener.resetNumbers();
    }

    public boolean canSaveWithCustomer() {
        // Type 1 allows the default customer only when config permits it; types 2 and 6 need a
        // non-default customer; type 7 needs a chosen shop; other types always pass.
        int type = getOrder().getType();
        if (type == 1) {
            if (CartManager.getInstance().customer.isDefault()) {
                return DataManager.getInstance().getConfig().isAllowDefaultCustomerSaleOrder();
            }
            return true;
        }
        if (type == 2 || type == 6) {
            return !getCustomer().isDefault();
        }
        if (type == 7) {
            return customer.hasChooseShop();
        }
        return true;
    }

    private int mapTypeIndex(int priceType) {
        // Type 1 maps to 4, the purchase price mode in setTransferMode; 2, 3 and 4 map to 1, 2 and
        // 3; 0 and any other value map to 0.
        switch (priceType) {
            case 0:
                return 0;
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }
}
