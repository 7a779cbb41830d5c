/*
 * Order and cart helpers: permission checks on stored orders, badge and stock-label rendering on
 * TextViews, yes/no tests over a colour group's order items, BigDecimal price and weight totals,
 * and quantity edits. Most methods read shared singletons: DataManager config, CartManager's
 * current order and customer, and ProductRepository. The same call can therefore answer
 * differently when another order is active in the cart. Quantity methods change OrderItem fields
 * first and then pass the items to CartManager.updateItems, updateItem or checkVolume. They report
 * 0 for failure, 1 when a confirmation or return mark took over, 2 for success and, for decreases,
 * 3 when the decrease is refused.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.HistoryOrder;
import net.selderix.mcxd.bean.MutableStock;
import net.selderix.mcxd.bean.PdaCartItem;
import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.dao.Attributes;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.dao.StockStatusable;
import net.selderix.mcxd.ui.module.main.ShopCartAdapter;
import net.selderix.mcxd.ui.module.web.WebActivity;

/**
 * Has only static members and no fields, so nothing is cached between calls; each method rereads
 * configuration and the cart's current order when it runs.
 */
public class OrderSaleFormatter {

    /**
     * 获取订单中客户的显示名称, 默认客户按单据类型显示不同的名称
     *
     * @param order    订单
     * @param customer 客户
     * @return 用户显示名称
     */
    public static String getCustomerDisplayName(Order order, Customer customer) {
        // The company name is read even when the customer is not the default one; customer must be
        // non-null because its name and default flag are read directly.
        String mCompanyName = DataManager.getInstance().getCompanyName();
        // A missing name becomes an empty string, so a non-default customer's result is never
        // null.
        String customerName = (customer.getName() == null) ? "" : customer.getName();
        if (customer.isDefault()) {
            // 采购单的默认客户显示单独的文案，其他业务的默认客户显示公司名称
            if (order.isPurchaseOrder()) {
                // A default customer on a purchase order gets a fixed resource string; on any
                // other order type it is shown as the company name.
                return getStringById(R.string.bill_custom_116);
            } else {
                return mCompanyName;
            }
        }
        return customerName;
    }

    /**
     * True when the line is explicitly flagged for stock confirmation or its counted stock number
     * differs from its stock. For example, stock number 4.0 against stock 5.0 gives true, while
     * 5.0 against 5.0 with no flag gives false. A null item gives false.
     */
    public static boolean isStockConfirmNeeded(OrderItem item) {
        if (item == null) {
            return false;
        }
        // The stock number must be non-null because equals is invoked on it.
        return item.getConfirmStock()
                || !item.getStockNumber().equals(item.getStock());
    }


    /**
     * Every condition must hold: unlocked, not timed out, passing checkVipEditDoc, not reserved,
     * not an advance order that is shipping, not a cash order, and doc editing enabled in config.
     * The && chain stops at the first failing test, so the config lookup runs last.
     */
    public static boolean canEditDoc(HistoryOrder order) {
        return !order.isLocked()
                && !order.isTimeout()
                && checkVipEditDoc(order.isDefault())
                && !order.isReserve()
                && isNotShippedAdvance(order)
                && !order.isCashOrder()
                && DataManager.getInstance().getConfig().getEditDocEnable();
    }


    /**
     * Shares the lock, timeout, checkVipEditDoc and advance-shipping tests with canEditDoc.
     * Reserved and cash orders are not rejected here, but transfer orders are, and the separate
     * order-cash switch in config must be on.
     */
    public static boolean canOrderCash(HistoryOrder order) {
        return !order.isLocked()
                && !order.isTimeout()
                && checkVipEditDoc(order.isDefault())
                && isNotShippedAdvance(order)
                && !order.isTransferOrder()
                && DataManager.getInstance().getConfig().isAllowOrderCash();
    }

    /**
     * Maps the config value to a rule: 2 refuses every order, 3 refuses only default orders, and
     * any other value, including 0, allows editing. Example: with value 3, a default order gives
     * false and a non-default one true.
     */
    public static boolean checkVipEditDoc(boolean isDefaultOrder) {
        int value = DataManager.getInstance().getConfig().getVipSystemEditDoc();
        switch (value) {
            case 2:
                return false;
            case 3:
                return !isDefaultOrder;
            default:
                return true;
        }
    }

    /**
     * Reduces to !(isAdvance && isShipping): the result is false only for an advance order that is
     * already shipping, and every non-advance order passes.
     */
    public static boolean isNotShippedAdvance(HistoryOrder order) {
        return !order.isAdvance() || (order.isAdvance() && !order.isShipping());
    }

    /**
     * 出货单限权
     */
    public static boolean isShippingBlocked(HistoryOrder order) {
        // With no stock setting available, shipping is treated as blocked.
        MutableStock stock = DataManager.getInstance().getRawStockSetting();
        if (stock == null) return true;
        // Blocked when the type lies outside 1 to 4, partial shipping is off, or the order is not
        // shipping; for example type 5 is blocked whatever the other flags say.
        return order.getType() < 1 || order.getType() > 4
                || !stock.getPart_shipping()
                || !order.isShipping();
    }

    /**
     * Blocks only when the return-doc config is off and the type is 1, 2 or 20; for any other type
     * the config is ignored and the result is false.
     */
    public static boolean isReturnDocBlocked(int type) {
        return !DataManager.getInstance().getConfig().getAllowDocReturn()
                && (type == 1 || type == 2 || type == 20);
    }

    public static void openOrderInfo(Context context, String id, String title, int type) {
        Logger.log("加载订单详情 " + id + "  " + title + "  " + type);
        String langCode = DataManager.getInstance().getLanguageCode();
        // Type 8 opens the inventory detail page with doc_id, key and lang as query parameters;
        // every other type uses the orderInfo path under the base URL. Both templates take the
        // same three arguments in the same order: the id, the device token as key, and the
        // language code.
        String url = String.format(
                type == 8 ? AppSettingsStore.instance.getInventoryDetailUrl() + "?doc_id=%s&key=%s&lang=%s" :
                        AppSettingsStore.instance.getBaseUrl() + "pluginsWeb/orderInfo/%s?key=%s&lang=%s", id, DataManager.getInstance().getDeviceToken(), langCode);
        Intent intent = new Intent(context, WebActivity.class);
        // The title is shown with a leading '#', so title A12 appears as '#A12'.
        intent.putExtra("WEB_TITLE", String.format("#%s", title));
        intent.putExtra("WEB_URL", url);
        // JavaScript is switched on and caching is requested off for the opened page.
        intent.putExtra("WEB_JS_ENABLE", true);
        intent.putExtra("WEB_CACHE_ENABLE", false);
        context.startActivity(intent);
    }

    /**
     * Only the string inventoryDocDetail maps to 8, the value that sends openOrderInfo to the
     * inventory detail URL; every other string maps to 1. A null string throws, as switch on a
     * String does.
     */
    public static int getWebOrderType(String web_doc_type) {
        switch (web_doc_type) {
            case "inventoryDocDetail":
                return 8;
            default:
                return 1;
        }
    }

    /**
     * Builds one BadgeDrawable for a colour group row with up to three square badges in a fixed
     * order: attribute abbreviation, remark, replenishment. All badges share the same size,
     * padding and white bold text and differ only in label and colour.
     */
    public static void setItemBadges(Context context, TextView textView, ColorGroupItem colorGroupItem, boolean showReplenishment) {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        // Badge side is 70% of the text line height; with ascent -20 and descent 5 the height is
        // 25, and the int cast truncates 17.5 to 17.
        int size = (int) ((metrics.descent - metrics.ascent) * 0.7f);
        BadgeDrawable badgeDrawable = new BadgeDrawable(size);
        Attributes attribute = colorGroupItem.getAttributes();
        if (attribute != null) {
            String name = attribute.getName();
            // The attribute badge appears only when the attribute has a non-empty name, yet its
            // label is the abbreviation, not the name.
            if (!TextUtils.isEmpty(name)) {
                badgeDrawable.addBadge(BadgeBuilder.create().filled()
                        .setTextColor(Color.WHITE)
                        .setWidth(size).setHeight(size)
                        .centered().bold()
                        .setPadding((int) ScreenUtils2.dpToPx(2)).build(attribute.getName_abbr(), ContextCompat.getColor(context, R.color.mark_abbr)));
            }
        }
        // hasNoRemark returns true for a null or empty group, so such a group gets no remark
        // badge; one line with a non-empty remark is enough to add it.
        if (!hasNoRemark(colorGroupItem)) {
            badgeDrawable.addBadge(BadgeBuilder.create().filled()
                    .setTextColor(Color.WHITE)
                    .setWidth(size).setHeight(size)
                    .centered().bold()
                    .setPadding((int) ScreenUtils2.dpToPx(2)).build(getStringById(R.string.comments), ContextCompat.getColor(context, R.color.notes_color)));
        }
        if (showReplenishment) {
            badgeDrawable.addBadge(BadgeBuilder.create().filled()
                    .setTextColor(Color.WHITE)
                    .setWidth(size).setHeight(size)
                    .centered().bold()
                    .setPadding((int) ScreenUtils2.dpToPx(2)).build(getStringById(R.string.bill_custom_18), ContextCompat.getColor(context, R.color.replenish_color)));
        }

        // Places the drawable at the end of the text and clears the start, top and bottom
        // drawables; an empty badge drawable still replaces whatever badges the view showed
        // before.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, badgeDrawable, null);
    }


    /**
     * Same sizing as setItemBadges, but for a single order item and with only the attribute badge.
     */
    public static void setAttributeBadge(Context context, TextView textView, OrderItem orderItem) {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        int size = (int) ((metrics.descent - metrics.ascent) * 0.7f);
        BadgeDrawable badgeDrawable = new BadgeDrawable(size);
        Attributes attribute = orderItem.getAttributes();
        if (attribute != null) {
            String name = attribute.getName();
            if (!TextUtils.isEmpty(name)) {
                badgeDrawable.addBadge(BadgeBuilder.create().filled()
                        .setTextColor(Color.WHITE)
                        .setWidth(size).setHeight(size)
                        .centered().bold()
                        .setPadding((int) ScreenUtils2.dpToPx(2)).build(attribute.getName_abbr(), ContextCompat.getColor(context, R.color.mark_abbr)));
            }
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, badgeDrawable, null);
    }

    /**
     * Takes the attribute by id from ProductRepository instead of from an entity; a null id, an
     * unknown id or a blank name skip the attribute badge. The remark badge appears whenever the
     * remark string is non-empty.
     */
    public static void setBadgesById(Context context, TextView textView, Long attribute_id, String remark) {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        int size = (int) ((metrics.descent - metrics.ascent) * 0.7f);
        BadgeDrawable badgeDrawable = new BadgeDrawable(size);
        if (attribute_id != null) {
            Attributes attribute = ProductRepository.instance.getAttributeById(attribute_id);
            if (attribute != null) {
                String name = attribute.getName();
                if (!TextUtils.isEmpty(name)) {
                    badgeDrawable.addBadge(BadgeBuilder.create().filled()
                            .setTextColor(Color.WHITE)
                            .setWidth(size).setHeight(size)
                            .centered().bold()
                            .setPadding((int) ScreenUtils2.dpToPx(2)).build(attribute.getName_abbr(), ContextCompat.getColor(context, R.color.mark_abbr)));
                }
            }
        }
        if (!TextUtils.isEmpty(remark)) {
            badgeDrawable.addBadge(BadgeBuilder.create().filled()
                    .setTextColor(Color.WHITE)
                    .setWidth(size).setHeight(size)
                    .centered().bold()
                    .setPadding((int) ScreenUtils2.dpToPx(2)).build(getStringById(R.string.comments), ContextCompat.getColor(context, R.color.notes_color)));
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, badgeDrawable, null);
    }

    /**
     * With the flag off, all compound drawables are cleared, so a badge from an earlier bind of
     * the same view does not remain.
     */
    public static void setMarkBadge(Context context, TextView textView, boolean isReplenishment) {
        Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
        int size = (int) ((metrics.descent - metrics.ascent) * 0.7f);
        BadgeDrawable badgeDrawable = new BadgeDrawable(size);
        if (isReplenishment) {
            badgeDrawable.addBadge(BadgeBuilder.create().filled()
                    .setTextColor(Color.WHITE)
                    .setWidth(size).setHeight(size)
                    .centered().bold()
                    .setPadding((int) ScreenUtils2.dpToPx(2)).build(getStringById(R.string.bill_custom_18), ContextCompat.getColor(context, R.color.replenish_color)));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, badgeDrawable, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    /**
     * True only for non-empty text containing neither '-' nor the localized item533 label; '12'
     * gives true, while '-3' and null give false.
     */
    public static boolean isPlainNumberText(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return !value.contains("-")
                && !value.contains(ResourceManager.getInstance().getString9(R.string.item533));
    }

    /**
     * Shows either the raw stockValue or one of two labels, noStockLabel or stockLabel, and
     * colours it. inactiveColor is used when stockValue has no '-' and is not exactly '0',
     * otherwise activeColor, so '0.0' counts as in stock while '-2' and '0' do not. stockValue
     * must be non-null, because contains is called on it in every branch.
     */
    public static void bindStockStatus(StockStatusable item, TextView textView, boolean itemStatus, boolean clickable, boolean viewStatus, String stockValue, int activeColor, int inactiveColor) {
        String noStockLabel = ResourceManager.getInstance().getString9(R.string.item533);
        String stockLabel = ResourceManager.getInstance().getString9(R.string.XJx_20);
        boolean hideStock = DataManager.getInstance().getConfig().isHideSalesdocStock();
        boolean isDefaultOrder = CartManager.getInstance().getOrder().isDefaultOrder();
        // Only this first branch depends on the cart's current order: for a default order with
        // ConfigChecker enabled and the hide-stock setting on, the label always replaces the
        // figure, whatever itemStatus says.
        if (isDefaultOrder && ConfigChecker.isEnabled() && hideStock) {
            boolean displayStock = !stockValue.contains("-") && !stockValue.equals("0");
            String showText = displayStock ? stockLabel : noStockLabel;
            int hintTextColor = displayStock ? inactiveColor : activeColor;
            textView.setTextColor(hintTextColor);
            textView.setText(showText);
        } else if (!itemStatus) {
            if (viewStatus) {
                textView.setText(stockValue);
                textView.setTextColor(inactiveColor);
            } else {
                boolean displayStock = !stockValue.contains("-") && !stockValue.equals("0");
                int textColor = displayStock ? inactiveColor : activeColor;
                textView.setTextColor(textColor);
                textView.setText(stockValue);
            }
        } else {
            // needSwap is item.isStockStatus() XOR viewStatus. When exactly one of them is true
            // the number is shown, otherwise the label. Example: stock status false and viewStatus
            // true show the number.
            boolean needSwap = (!item.isStockStatus() && viewStatus) || (item.isStockStatus() && !viewStatus);
            if (needSwap) {
                boolean displayStock = !stockValue.contains("-") && !stockValue.equals("0");
                String showText = stockValue;
                int textColor = displayStock ? inactiveColor : activeColor;
                textView.setTextColor(textColor);
                textView.setText(showText);
            } else {
                boolean displayStock = !stockValue.contains("-") && !stockValue.equals("0");
                String showText = displayStock ? stockLabel : noStockLabel;
                int hintTextColor = displayStock ? inactiveColor : activeColor;
                textView.setTextColor(hintTextColor);
                textView.setText(showText);
            }
            // The click listener is attached only in this branch. It acts only when the view is
            // not clickable or is in view mode, and it toggles by reading what the TextView
            // currently shows.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickable || viewStatus) {
                        // 点击在库存数值与库存文案之间切换
                        if (TextUtils.equals(textView.getText().toString(), noStockLabel) || TextUtils.equals(textView.getText().toString(), stockLabel)) {

                            // Storing !viewStatus makes the next bind's XOR true, so the number
                            // stays visible after the row is bound again.
                            item.setStockStatus(!viewStatus);
                            boolean displayStock = !stockValue.contains("-") && !stockValue.equals("0");
                            int textColor = displayStock ? inactiveColor : activeColor;
                            textView.setTextColor(textColor);
                            textView.setText(stockValue);
                        } else {
                            // Storing viewStatus makes the next bind's XOR false, so the label is
                            // shown again on the next bind.
                            item.setStockStatus(viewStatus);
                            boolean displayStock = !stockValue.contains("-") && !stockValue.equals("0");
                            String showText = displayStock ? stockLabel : noStockLabel;
                            int hintTextColor = displayStock ? inactiveColor : activeColor;
                            textView.setTextColor(hintTextColor);
                            textView.setText(showText);
                        }
                        // The toggle is persisted at once; any StockStatusable that is not an
                        // OrderItem is cast to ColorGroupItem, so only those two types can be
                        // passed in here.
                        if (item instanceof OrderItem) {
                            ProductRepository.instance.saveOrderItem(((OrderItem) item));
                        } else {
                            ProductRepository.instance.saveColorGroup((ColorGroupItem) item);
                        }
                    }

                }
            });
        }
    }


    /**
     * Both buttons have null listeners, so either one only closes the dialog; setItemQuantity
     * returns 1 right after showing it and leaves the quantity unchanged.
     */
    public static void showConfirmDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.confirm_checks).setMessage(R.string.del_confirm).setPositiveButton(R.string.lpt_confirm, null)
                .setNegativeButton(R.string.qxx, null).show();
    }

    /**
     * Reads the cart's current order on each call. The quantity methods use this test to decide
     * whether a negative quantity gets the return mark.
     */
    public static boolean isDefaultOrPurchaseOrder() {
        return CartManager.getInstance().getOrder().isDefaultOrder() || CartManager.getInstance().getOrder().isPurchaseOrder();
    }

    /**
     * Same as isDefaultOrPurchaseOrder, but advance orders are accepted too.
     */
    public static boolean isDefaultPurchaseOrAdvance() {
        return CartManager.getInstance().getOrder().isDefaultOrder() || CartManager.getInstance().getOrder().isPurchaseOrder() || CartManager.getInstance().getOrder().isAdvanceOrder();
    }

    /**
     * True when no line has a sale other than 1.0. A null sale counts as 1.0, null lines are
     * skipped, and a null or empty group gives true. Example: sales 1.0, null, 0.9 give false at
     * the third line.
     */
    public static boolean hasOnlyUnitSale(ColorGroupItem colorGroup) {
        if (colorGroup == null || colorGroup.getOrderItemList() == null || colorGroup.getOrderItemList().size() < 1) {
            return true;
        }
        for (OrderItem orderItem : colorGroup.getOrderItemList()) {
            if (orderItem == null) {
                continue;
            }
            Double sale = CommonUtils.firstNonNull(orderItem.getSale(), 1.0);
            if (sale != 1.0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares each line's sale with the first line's, treating null as 1.0. Sales null and 1.0
     * therefore count as uniform, while 1.0 and 0.95 do not. Null or empty groups give true.
     */
    public static boolean hasUniformSale(ColorGroupItem colorGroup) {
        if (colorGroup == null || colorGroup.getOrderItemList() == null || colorGroup.getOrderItemList().size() < 1) {
            return true;
        }
        Double sale = CommonUtils.firstNonNull(colorGroup.getOrderItemList().get(0).getSale(), 1.0);
        for (OrderItem orderItem : colorGroup.getOrderItemList()) {
            if (orderItem == null) {
                continue;
            }
            Double iSale = CommonUtils.firstNonNull(orderItem.getSale(), 1.0);
            if (!iSale.equals(sale)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like hasUniformSale but on price, with null counting as 0.0, so a null price and a 0.0 price
     * match.
     */
    public static boolean hasUniformPrice(ColorGroupItem colorGroup) {
        if (colorGroup == null || colorGroup.getOrderItemList() == null || colorGroup.getOrderItemList().size() < 1) {
            return true;
        }
        Double price = CommonUtils.firstNonNull(colorGroup.getOrderItemList().get(0).getPrice(), 0.0);
        for (OrderItem orderItem : colorGroup.getOrderItemList()) {
            if (orderItem == null) {
                continue;
            }
            Double iPrice = CommonUtils.firstNonNull(orderItem.getPrice(), 0.0);
            if (!iPrice.equals(price)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every non-null line has an empty remark; a null or empty group also gives true,
     * which setItemBadges reads as no remark badge.
     */
    public static boolean hasNoRemark(ColorGroupItem colorGroup) {
        if (colorGroup == null || colorGroup.getOrderItemList() == null || colorGroup.getOrderItemList().size() < 1) {
            return true;
        }
        for (OrderItem orderItem : colorGroup.getOrderItemList()) {
            if (orderItem == null) {
                continue;
            }
            if (!TextUtils.isEmpty(orderItem.getRemark())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike the other group tests, a null or empty group gives false here. The first line is the
     * reference and is compared with itself at index 0, so a single line with a non-null attribute
     * id gives true, and any null id gives false.
     */
    public static boolean hasSameAttributeId(ColorGroupItem colorGroup) {
        if (colorGroup == null || colorGroup.getOrderItemList() == null || colorGroup.getOrderItemList().size() < 1) {
            return false;
        }
        int size = colorGroup.getOrderItemList().size();
        OrderItem firstOrderItem = null;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                firstOrderItem = colorGroup.getOrderItemList().get(0);
            }
            OrderItem anotherOrderItem = colorGroup.getOrderItemList().get(i);
            if (anotherOrderItem.getAttribute_id() == null || firstOrderItem.getAttribute_id() == null
                    || !anotherOrderItem.getAttribute_id().equals(firstOrderItem.getAttribute_id())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null or empty lists give false, as does a first SKU with an empty mark; otherwise every mark
     * must equal the first. Example: marks A, A give true; A, B give false.
     */
    public static boolean hasUniformSkuMark(List<SkuInfo> skuListByShop) {
        if (skuListByShop == null || skuListByShop.size() < 1) {
            return false;
        }
        int size = skuListByShop.size();
        SkuInfo baseSku = null;
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                baseSku = skuListByShop.get(0);
            }
            if (TextUtils.isEmpty(baseSku.getSku_mark())) {
                return false;
            }
            if (!baseSku.getSku_mark().equals(skuListByShop.get(i).getSku_mark())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same mark_return code that getReturnMarkAttribute looks up; a group with no
     * attributes gives false.
     */
    public static boolean isReturnAttribute(ColorGroupItem item) {
        if (item == null || item.getAttributes() == null) {
            return false;
        }
        // 规范写法：等式左边尽量用 String
        return "mark_return".equals(item.getAttributes().getCode());
    }

    /**
     * An empty SKU list yields 1, the same as SKUs without auto remarks; only a null group or a
     * null list yields 0.
     */
    public static int getSkuRemarkState(ColorGroupItem item) {
        //0: no sku hint 1:no remark  2: has remark
        if (item == null || item.getSkuList() == null) {
            return 0;
        }
        // The first SKU with a non-empty auto remark decides 2, and null SKUs are skipped.
        for (Sku sku : item.getSkuList()) {
            if (sku == null) {
                continue;
            }
            if (!TextUtils.isEmpty(sku.getAuto_remark())) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * True when every non-null line has a negative quantity. A null group or null list gives
     * false, but an empty list gives true because no line disproves it. Example: -1, -2 give true;
     * -1, 0 give false.
     */
    public static boolean allNumsNegative(ColorGroupItem colorGroupItem) {
        if (colorGroupItem == null || colorGroupItem.getOrderItemList() == null) {
            return false;
        }
        for (OrderItem orderItem : colorGroupItem.getOrderItemList()) {
            if (orderItem == null) {
                continue;
            }
            if (orderItem.getNum() >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * With size ratio enabled for the product, a line counts when its quantity is below that
     * size's ratio: quantity 2 with ratio 3 gives true, and 3 with ratio 3 gives false. Otherwise
     * a line counts when its quantity is zero or less. applyGroupQuantity uses this to refuse
     * decreasing a group.
     */
    public static boolean hasNonPositiveQty(ColorGroupItem colorGroupItem) {
        if (colorGroupItem == null || colorGroupItem.getOrderItemList() == null) {
            return false;
        }
        // The product is looked up once for the group, and the ratio is then read per size.
        Product product = ProductRepository.instance.getProductById(colorGroupItem.getProduct_id());
        boolean enableSizeRatio = EnableCenter.isProductSizeRatioEnable(product);
        for (OrderItem orderItem : colorGroupItem.getOrderItemList()) {
            if (enableSizeRatio) {
                BigDecimal num = BigDecimal.valueOf(orderItem.getNum());
                BigDecimal pack = BigDecimal.valueOf(product.getSizeRatioByName(orderItem.getSize()));
                if (isWholeQuotient(num, pack)) {
                    return true;
                }
            } else {
                if (orderItem == null) {
                    continue;
                }
                if (orderItem.getNum() <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns whether a minus b is below zero, that is a < b. With a 2 and b 3 the difference -1
     * gives true; equal values give 0 and false.
     */
    private static boolean isWholeQuotient(BigDecimal a, BigDecimal b) {
        BigDecimal num = BigDecimalUtils.safeSubtract(a, b);
        return BigDecimalUtils.lessThanZero(num);
    }

    /**
     * True when no non-null line is negative, with zero counting as non-negative. A null group or
     * list gives false, and an empty list gives true. In default or purchase orders, the group
     * quantity methods treat a false result as the trigger for the return mark.
     */
    public static boolean allNumNonNegative(ColorGroupItem colorGroupItem) {
        if (colorGroupItem == null || colorGroupItem.getOrderItemList() == null) {
            return false;
        }
        for (OrderItem orderItem : colorGroupItem.getOrderItemList()) {
            if (orderItem == null) {
                continue;
            }
            if (orderItem.getNum() < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both mark attributes are looked up on each call and their ids are read directly, so both
     * codes must exist in the repository; a null id gives false.
     */
    public static boolean isMarkAttributeId(Long attribute_id) {
        if (attribute_id == null) {
            return false;
        }
        Attributes returnMarkAttribute = getReturnMarkAttribute();
        Attributes replenishmentMarkAttribute = getReplenishMarkAttribute();
        if (attribute_id.equals(returnMarkAttribute.getId()) || attribute_id.equals(replenishmentMarkAttribute.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the return mark by its code; isReturnAttribute checks group attributes against the
     * same code.
     */
    public static Attributes getReturnMarkAttribute() {
        return ProductRepository.instance.getAttributeByCode("mark_return");
    }

    /**
     * Replenishment counterpart of getReturnMarkAttribute, used by isMarkAttributeId.
     */
    public static Attributes getReplenishMarkAttribute() {
        return ProductRepository.instance.getAttributeByCode("mark_replenishment");
    }


    /**
     * Single string lookup used for the badge labels and the purchase-order customer label.
     */
    private static String getStringById(@StringRes int id) {
        return ResourceManager.getInstance().getString9(id);
    }

    /**
     * 取每个颜色组中指定尺码位置上数量不为 0 的订单项
     *
     * @param position       尺码的 index
     * @param target         当前的 orderItem
     * @param orderItemLists 颜色组列表
     * @return 订单项列表, 没有时为 null
     */
    @Nullable
    public static List<OrderItem> getOrderItemsAtIndex(int position, OrderItem target, List<ColorGroupItem> orderItemLists) {
        // Returns null, not an empty list, both for null arguments and when nothing matches, so
        // callers must check for null. Groups too short for the position are skipped, as are lines
        // whose quantity is 0. Example: groups with quantities 1,0,2 and 0,3 at position 1 yield
        // only the line with 3.
        if (target == null || orderItemLists == null) {
            return null;
        }
        List<OrderItem> orderItems = null;
        int size = orderItemLists.size();
        for (int i = 0; i < size; i++) {
            ColorGroupItem orderItemList = orderItemLists.get(i);
            if (orderItemList == null) {
                continue;
            }

            // 溢出判断
            if (orderItemList.getOrderItemList().size() > position) {
                OrderItem other = orderItemList.getOrderItemList().get(position);

                // 过滤 0 值
                if (other.getNum() != 0) {
                    if (orderItems == null) {
                        orderItems = new ArrayList<>();
                    }
                    orderItems.add(other);
                }
            }
        }
        return orderItems;
    }

    @Nullable
    public static List<ColorGroupItem> findSameColorGroups(ColorGroupItem target, List<ColorGroupItem> orderItemLists) {
        // Matches groups with the same colour, product and order ids but a different id, so target
        // itself is left out even if it is in the list. The result is null when nothing matches.
        // target's ids and the list entries must be non-null, since equals is called on them
        // without checks.
        if (target == null || orderItemLists == null) {
            return null;
        }
        List<ColorGroupItem> colorGroupItems = null;
        int size = orderItemLists.size();
        for (int i = 0; i < size; i++) {
            ColorGroupItem other = orderItemLists.get(i);

            // 同一颜色,同一款式(productId), 同一订单(orderId)
            boolean sameGroup = target.getColor_id().equals(other.getColor_id())
                    && !target.getId().equals(other.getId())
                    && target.getProduct_id().equals(other.getProduct_id())
                    && target.getOrderId().equals(other.getOrderId());
            if (sameGroup) {
                if (colorGroupItems == null) {
                    colorGroupItems = new ArrayList<>();
                }
                colorGroupItems.add(other);
            }
        }
        return colorGroupItems;
    }

    @Nullable
    public static List<ColorGroupItem> findSameColorGroupsInCart(ColorGroupItem target, List<ShopCartAdapter.CartEntry> orderItemLists) {
        // Same matching as findSameColorGroups, but over cart entries; entries without a colour
        // group are skipped, and the result is again null when none match.
        if (target == null || orderItemLists == null) {
            return null;
        }
        List<ColorGroupItem> colorGroupItems = null;
        int size = orderItemLists.size();
        for (int i = 0; i < size; i++) {
            ShopCartAdapter.CartEntry cartEntry = orderItemLists.get(i);

            // 同一颜色,同一款式(productId), 同一订单(orderId)
            if (cartEntry.colorGroup != null && target.getColor_id().equals(cartEntry.colorGroup.getColor_id())
                    && !target.getId().equals(cartEntry.colorGroup.getId())
                    && target.getProduct_id().equals(cartEntry.colorGroup.getProduct_id())
                    && target.getOrderId().equals(cartEntry.colorGroup.getOrderId())) {
                if (colorGroupItems == null) {
                    colorGroupItems = new ArrayList<>();
                }
                colorGroupItems.add(cartEntry.colorGroup);
            }
        }
        return colorGroupItems;
    }

    /**
     * 获取单价: 订单项优先, 其次颜色组, 最后按当前客户取商品价格
     *
     * @param orderItem OrderItem  订单项
     * @param sku       Sku        sku
     * @param template  ColorGroupItem 颜色组
     * @return BigDecimal          单价
     */
    public static BigDecimal resolvePrice(@Nullable OrderItem orderItem, Sku sku, @Nullable ColorGroupItem template, Product product) {
        // Each later source is consulted only while price is still null: the line's price, then
        // the group's price, then the product's price for the cart customer's vip level and type.
        // With no product and no stored price, the result is null.
        BigDecimal price = null;
        if (orderItem != null) {
            price = BigDecimalUtils.doubleToBigDecimal(orderItem.getPrice());
        }
        if (price == null && template != null) {
            price = BigDecimalUtils.doubleToBigDecimal(template.getPrice());
        }
        if (price == null && product != null) {
            // Needs a customer in the cart, since its vip and type are read directly.
            Customer customer = CartManager.getInstance().getCustomer();
            price = product.getCustomerPrice(customer.getVip(), customer.getType(), sku);
        }
        return price;
    }

    /**
     * 获取折扣: 订单项优先, 其次颜色组, 再次商品, 都没有时为 1
     *
     * @param sku       Sku       sku
     * @param orderItem OrderItem 订单项
     * @param template  ColorGroupItem 颜色组
     * @return BigDecimal         折扣
     */
    public static BigDecimal resolveSale(Sku sku, @Nullable OrderItem orderItem, @Nullable ColorGroupItem template, Product product) {
        // Sources are tried in this order: the line's stored sale, then the SKU's customer sale
        // for the cart customer (only if the line exists but has no sale, using the line's
        // promotion flag), then the group discount, then the product sale, and finally 1. When a
        // line is given, the group and product are reached only if the SKU lookup also returns
        // null.
        BigDecimal sale = null;
        if (orderItem != null) {
            if (orderItem.getSale() == null) {
                // Only this branch uses sku, so sku may be null when orderItem is null.
                sale = sku.getCustomerSale(CartManager.getInstance().getCustomer().getVip(), CartManager.getInstance().getCustomer().getType(), orderItem.isPromotion());
            } else {
                sale = BigDecimalUtils.doubleToBigDecimal(orderItem.getSale());
            }
        }
        if (sale == null && template != null) {
            sale = BigDecimalUtils.doubleToBigDecimal(template.getDiscount());
        }
        if (sale == null && product != null) {
            sale = BigDecimalUtils.doubleToBigDecimal(product.getSale());
        }
        if (sale == null) {
            sale = BigDecimal.ONE;
        }
        return sale;
    }

    /**
     * 获取每包数量
     *
     * @param orderItem {@link OrderItem} 订单项
     * @param template  {@link ColorGroupItem} 颜色组, 订单项没有值时使用
     * @param product   {@link Product} 商品
     * @return 每包数量, 都没有时为 0
     */
    public static Integer resolveNumPerPack(@Nullable OrderItem orderItem, @Nullable ColorGroupItem template,
                                            Product product) {
        // Falls back from line to group to product and ends at 0, not 1. Because the totals
        // multiply by this count, a line with no pack count anywhere adds nothing to the amount or
        // the weight.
        Integer numPerPack = null;
        if (orderItem != null) {
            numPerPack = orderItem.getNum_per_pack();
        }
        if (numPerPack == null && template != null) {
            numPerPack = template.getNum_per_pack();
        }
        if (numPerPack == null && product != null) {
            numPerPack = product.getNum_per_pack();
        }
        if (numPerPack == null) {
            numPerPack = 0;
        }
        return numPerPack;
    }


    /**
     * 计算单个颜色组的总价并保存, 已删除的商品为 0
     *
     * @param colorGroup ColorGroupItem
     * @param product    Product
     * @return BigDecimal 总价
     */
    public static BigDecimal calcGroupTotalPrice(ColorGroupItem colorGroup, Product product) {
        // A product with a non-zero dtime is priced at zero, and nothing is stored for the group,
        // unless the order is being edited (as in calcItemPrice and calcGroupAmountWithSave).
        if (product != null && product.getDtime() != 0 && !CartManager.getInstance().getOrder().inEdit()) {
            return BigDecimal.ZERO;
        }

        BigDecimal priceSumDecimal = BigDecimal.ZERO;

        // An empty group returns zero without touching its stored total, unlike the hidden-price
        // case below, which stores zero.
        if (colorGroup == null || colorGroup.getOrderItemList() == null || colorGroup.getOrderItemList().size() < 1) {
            return BigDecimal.ZERO;
        }

        // When prices are hidden for orders the loop is skipped, but zero is still written to the
        // group.
        if (!DataManager.getInstance().isHidePriceInForOrder()) {
            // 取订单项与 sku 数量的较小值
            int size = Math.min(colorGroup.getOrderItemList().size(), colorGroup.getSkuList().size());
            for (int i = 0; i < size; i++) {
                OrderItem orderItem = colorGroup.getOrderItemList().get(i);
                // The SKU at index i is paired with the line at index i, so both lists must be in
                // matching order.
                Sku sku = colorGroup.getSkuList().get(i);
                BigDecimal num = BigDecimalUtils.doubleToBigDecimal(orderItem.getNum());

                BigDecimal mPriceMode = resolvePrice(orderItem, sku, colorGroup, product);
                // 应用 PriceAfterDiscount 精度
                BigDecimal sale = resolveSale(sku, orderItem, colorGroup, product);
                // The discounted unit price is rounded before quantities are applied: price 99.99
                // at sale 0.85 gives 84.9915, which a two-place PriceAfterDiscount precision turns
                // into 84.99.
                BigDecimal applySalePrice = PrecisionFormatter.applyPrecision(BigDecimalUtils.safeMultiply(sale, mPriceMode), PrecisionAndStrategy.getPriceAfterDiscount());

                // 总价 = 每包数量 * 数量 * 折后单价
                BigDecimal goodsPackCount = BigDecimalUtils.intToBigDecimal(resolveNumPerPack(orderItem, colorGroup, product));
                // Continuing the example, pack count 2 and quantity 3 add 2 × 3 × 84.99 = 509.94
                // to the running sum.
                priceSumDecimal = BigDecimalUtils.safeAdd(priceSumDecimal, BigDecimalUtils.safeMultiply(goodsPackCount, BigDecimalUtils.safeMultiply(num, applySalePrice)));
                // The running sum is rounded after every line with the UnitQuantity precision, so
                // rounding is applied to each partial sum rather than once at the end.
                priceSumDecimal = PrecisionFormatter.applyPrecision(priceSumDecimal, PrecisionAndStrategy.getUnitQuantity());
            }
        }
        // The total is stored as a double and persisted with update(), so later reads of the
        // group's total price see this value.
        colorGroup.setTotalPrice(BigDecimalUtils.bigDecimalToDouble(priceSumDecimal));
        colorGroup.update();
        return priceSumDecimal;
    }

    /**
     * Weight is the sum over lines of quantity × pack count × product weight; quantity 3, pack
     * count 2 and weight 0.5 give 3.0. product must be non-null, and every line is read without a
     * null check. The result is persisted with update().
     */
    public static void recalcTotalWeight(ColorGroupItem colorGroupItem, Product product) {
        Logger.log("数据库更新重量");
        BigDecimal bigDecimal = BigDecimal.ZERO;
        List<OrderItem> orderItemList = colorGroupItem.getOrderItemList();
        for (int j = 0; j < orderItemList.size(); j++) {
            OrderItem orderItem = orderItemList.get(j);
            bigDecimal = BigDecimalUtils.safeAdd(bigDecimal, BigDecimalUtils.safeMultiply(BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(orderItem.getNum()), BigDecimalUtils.intToBigDecimal(resolveNumPerPack(orderItem, colorGroupItem, product))), BigDecimalUtils.doubleToBigDecimal(product.getWeight())));
        }
        colorGroupItem.setTotalWeight(BigDecimalUtils.bigDecimalToDouble(bigDecimal));
        colorGroupItem.update();
    }

    /**
     * 计算单个颜色组的金额 默认自动存到数据库 @see #calcGroupAmountWithSave
     *
     * @param colorGroupItem 颜色组
     * @param product        产品
     * @param discount       折扣
     * @return 金额总和
     */
    public static BigDecimal calcGroupAmount(ColorGroupItem colorGroupItem, Product product, Double discount) {
        // Delegates with save set to true, so the group's stored total price is overwritten.
        return calcGroupAmountWithSave(colorGroupItem, product, discount, true);
    }


    /**
     * 计算单个颜色组的金额
     *
     * @param colorGroupItem 颜色组
     * @param product        产品
     * @param discount       折扣
     * @param save           是否需要保存
     * @return 金额总和
     */
    public static BigDecimal calcGroupAmountWithSave(ColorGroupItem colorGroupItem, Product product, Double discount, boolean save) {
        // When roam prices are hidden the amount is zero and nothing is stored, even with save
        // set.
        if (CartManager.getInstance().isRoamPriceHidden()) return BigDecimal.ZERO;
        // A product with a non-zero dtime is still priced while the order is being edited.
        if (product != null && product.getDtime() != 0 && !CartManager.getInstance().getOrder().inEdit()) {
            return BigDecimal.ZERO;
        }
        BigDecimal priceSumDecimal = BigDecimal.ZERO;

        // An empty group returns zero and leaves the stored total unchanged.
        if (colorGroupItem == null || colorGroupItem.getOrderItemList() == null || colorGroupItem.getOrderItemList().size() < 1
        ) {
            return BigDecimal.ZERO;
        }

        // Differs from calcGroupTotalPrice in that the same discount argument is applied to every
        // line, instead of resolveSale per line.
        if (!DataManager.getInstance().isHidePriceInForOrder()) {
            // 取订单项与 sku 数量的较小值
            int size = Math.min(colorGroupItem.getOrderItemList().size(), colorGroupItem.getSkuList().size());
            for (int i = 0; i < size; i++) {
                OrderItem orderItem = colorGroupItem.getOrderItemList().get(i);
                Sku sku = colorGroupItem.getSkuList().get(i);
                Double num;
                // 盘点单的总额要按盘点数 计算
                if (CartManager.getInstance().getOrder().isInventoryOrder()) {
                    num = orderItem.getStockNumber();
                } else {
                    num = orderItem.getNum();
                }
                BigDecimal goodsBigDecimal = BigDecimalUtils.doubleToBigDecimal(num);
                // With discount 0.9 and a price of 50, the discounted unit price is 45 before
                // rounding; it is then multiplied by the quantity and the pack count.
                BigDecimal sale = BigDecimalUtils.doubleToBigDecimal(discount);

                BigDecimal mPriceMode = resolvePrice(orderItem, sku, colorGroupItem, product);
                // 应用 PriceAfterDiscount 精度
                BigDecimal applySalePrice = PrecisionFormatter.applyPrecision(BigDecimalUtils.safeMultiply(sale, mPriceMode), PrecisionAndStrategy.getPriceAfterDiscount());

                BigDecimal goodsPackCount = BigDecimalUtils.intToBigDecimal(resolveNumPerPack(orderItem, colorGroupItem, product));
                BigDecimal oneGoodsTotalPrice = BigDecimalUtils.safeMultiply(goodsBigDecimal, applySalePrice);
                // With quantity 4 and pack count 2 at unit price 45, the line adds 4 × 45 × 2 =
                // 360.
                BigDecimal applyNumPerPackPrice = BigDecimalUtils.safeMultiply(oneGoodsTotalPrice, goodsPackCount);
                priceSumDecimal = BigDecimalUtils.safeAdd(priceSumDecimal, applyNumPerPackPrice);
                // 应用 UNIT_QUANTITY 精度
                priceSumDecimal = PrecisionFormatter.applyPrecision(priceSumDecimal, PrecisionAndStrategy.getUnitQuantity());
            }
        }
        // With save false, the computed amount is only returned and the group's stored total stays
        // as it was.
        if (save) {
            colorGroupItem.setTotalPrice(BigDecimalUtils.bigDecimalToDouble(priceSumDecimal));
            colorGroupItem.update();
        }
        return priceSumDecimal;
    }

    /**
     * Applies the same formula to one PDA cart line: quantity × rounded(discount × price) ×
     * packet, then rounds with the UnitQuantity precision. Check documents use the counted stock
     * number instead of the quantity.
     */
    public static BigDecimal calcPdaItemAmount(PdaCartItem pdaCartItem, Double discount, boolean hidePrice, boolean isCheckDoc) {

        BigDecimal priceSumDecimal = BigDecimal.ZERO;
        // With prices hidden, zero is returned as is, without stripping trailing zeros.
        if (hidePrice) {
            return priceSumDecimal;
        } else {
            BigDecimal numberDecimal;
            if (isCheckDoc) {
                numberDecimal = BigDecimalUtils.doubleToBigDecimal(pdaCartItem.getStockNum());
            } else {
                numberDecimal = BigDecimalUtils.doubleToBigDecimal(pdaCartItem.getNum());
            }
            priceSumDecimal = PrecisionFormatter.applyPrecision(BigDecimalUtils.safeAdd(priceSumDecimal, BigDecimalUtils.safeMultiply(BigDecimalUtils.safeMultiply(numberDecimal, PrecisionFormatter.applyPrecision(BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(discount), BigDecimalUtils.doubleToBigDecimal(pdaCartItem.getPrice())), PrecisionAndStrategy.getPriceAfterDiscount())), BigDecimalUtils.intToBigDecimal(pdaCartItem.getPacket()))), PrecisionAndStrategy.getUnitQuantity());

            // stripTrailingZeros turns 12.50 into 12.5 and 100 into 1E+2, so toString shows
            // exponent notation for round hundreds while toPlainString prints 100.
            return priceSumDecimal.stripTrailingZeros();
        }
    }


    /**
     * 汇总商品下所有需计入的颜色组的实际数量
     *
     * @param product Product
     * @return BigDecimal
     */
    public static BigDecimal sumProductStock(Product product) {
        // Sums refreshRealTotal over the product's groups that isGroupIncluded accepts. Both calls
        // update the groups' in-memory totals as a side effect, and outside inventory orders
        // isGroupIncluded also resets each group's SKU list.
        BigDecimal sum = BigDecimal.ZERO;
        List<ColorGroupItem> colorGroupList = ProductRepository.instance.getColorGroups(product);
        for (ColorGroupItem colorGroupItem : colorGroupList) {
            if (isGroupIncluded(colorGroupItem)) {
                BigDecimal temp = OrderSaleFormatter.refreshRealTotal(colorGroupItem);
                sum = BigDecimalUtils.safeAdd(sum, temp);
            }
        }
        return sum;
    }

    /**
     * 根据门店获取库存信息
     *
     * @param sku1 sku
     * @return 各门店库存之和
     */
    public static BigDecimal sumSkuShopNum(Sku sku1) {
        // Adds the SKU's quantity for each warehouse id in DataManager's set; an empty set or a
        // null SKU gives zero.
        if (sku1 == null) return BigDecimal.ZERO;
        BigDecimal shopNum = BigDecimal.ZERO;
        Set<Long> warehouseTypeIdsStr = DataManager.getInstance().getWarehouseIds();
        for (Long warehouseTypeId : warehouseTypeIdsStr) {
            Double numByShop = sku1.getOneNumByShop(warehouseTypeId, false);
            shopNum = BigDecimalUtils.safeAdd(shopNum, BigDecimalUtils.doubleToBigDecimal(numByShop));
        }
        return shopNum;
    }

    /**
     * Single-shop form of sumSkuShopNum, with the same false flag and the same zero for a null
     * SKU.
     */
    public static BigDecimal getSkuShopNum(Sku sku1, Long shopId) {
        if (sku1 == null) return BigDecimal.ZERO;
        return BigDecimalUtils.doubleToBigDecimal(sku1.getOneNumByShop(shopId, false));
    }

    /**
     * 按每包数量整除
     *
     * @param bigNumber   bigNumber
     * @param numPerPack  numPerPack
     * @return BigDecimal
     */
    public static BigDecimal roundToPack(BigDecimal bigNumber, BigDecimal numPerPack) {
        // Any pack size other than exactly BigDecimal.ONE divides and truncates toward zero: 7
        // with pack 3 gives 2, and -7 gives -2. BigDecimal.equals also compares scale, so a pack
        // of 1.0 is divided and turns 2.5 into 2, while a pack of 1 returns 2.5 unchanged.
        if (!BigDecimal.ONE.equals(numPerPack)) {
            // 向下取整
            BigDecimal divide = BigDecimalUtils.safeDivide(bigNumber, numPerPack);
            return divide.setScale(0, BigDecimal.ROUND_DOWN);
        }
        return bigNumber;
    }

    /**
     * Renders a quantity as packs. An exact multiple shows only the pack count, e.g. 6 with pack 3
     * gives '2'. Otherwise the whole packs and the remainder are joined as 'packs,remainderx1',
     * e.g. 7 with pack 3 gives '2,1x1'. A zero pack size gives an empty string.
     */
    public static String formatPackText(BigDecimal bigNumber, BigDecimal numPerPack) {
        String text;
        if (!BigDecimalUtils.isZero(numPerPack)) {
            BigDecimal floatNumber = BigDecimalUtils.safeRem(bigNumber, numPerPack);
            if (BigDecimalUtils.isZero(BigDecimalUtils.safeRem(bigNumber, numPerPack))) {
                text = PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeDivide(bigNumber, numPerPack), PrecisionAndStrategy.getCommonPrecision(), true);
            } else {
                String leftNumber = PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeDivide(BigDecimalUtils.safeSubtract(bigNumber, floatNumber), numPerPack), PrecisionAndStrategy.getCommonPrecision(), true);
                String rightNumber = "x1";
                // The remainder is appended in BigDecimal's own string form, unformatted, so its
                // scale shows: a remainder with scale 1 prints as '1.0'.
                text = leftNumber + "," + floatNumber + rightNumber;
            }
        } else {
            text = "";
        }
        return text;
    }


    public static boolean hasValidGoodsQuantity(HistoryOrder order) {
        //判断条件：
        //① 进货单，SUM(明细.商品数量) < 0
        //② 非进货单，SUM(明细.商品数量) > 0
        BigDecimal goodsQuantity = new BigDecimal(order.getGoods_quantity());
        // Zero is invalid for both kinds. For example, -5 is valid only for a purchase order, and
        // 5 only for other orders.
        if (order.isPurchaseOrder()) {
            return goodsQuantity.compareTo(BigDecimal.ZERO) >= 0 ? false : true;
        } else {
            return goodsQuantity.compareTo(BigDecimal.ZERO) <= 0 ? false : true;
        }
    }

    /**
     * 格式化折扣率显示
     */
    public static String formatDiscount(Order order) {
        // A zero discount prints as '0', and in discount-price mode the raw value is printed with
        // the discount precision. Otherwise a positive rate d prints as (1 - d) × 100 percent, so
        // 0.85 becomes '15%'. A negative d prints as d × 100, so -0.1 becomes '-10%'. Both use the
        // price precision.
        if (order.getDiscount() != 0) {
            if (order.isDiscountPrice()) {
                String decimal = PrecisionFormatter.formatDecimal(BigDecimalUtils.doubleToBigDecimal(order.getDiscount()), PrecisionAndStrategy.getDiscountPrecision(), false, true);
                return decimal;
            } else {
                return order.getDiscount() > 0 ? String.format("%s%%", PrecisionFormatter.formatDecimal(BigDecimalUtils.safeMultiply(BigDecimalUtils.safeSubtract(BigDecimal.ONE, BigDecimalUtils.doubleToBigDecimal(order.getDiscount())), BigDecimalUtils.intToBigDecimal(100)), PrecisionAndStrategy.getPrice(), false, true)) :
                        String.format("%s%%", PrecisionFormatter.formatDecimal(BigDecimalUtils.safeMultiply(BigDecimalUtils.doubleToBigDecimal(order.getDiscount()), BigDecimalUtils.intToBigDecimal(100)), PrecisionAndStrategy.getPrice(), false, true));
            }
        }
        return "0";
    }

    /**
     * Accepts types 1, 2, 6, 7 and 9: the isReturnableDocType set plus 9.
     */
    public static boolean isEditableDocType(final int type) {
        return type == 2
                || type == 1
                || type == 6
                || type == 9
                || 7 == type;
    }

    /**
     * Accepts types 1, 2, 6, 7 and 20; 20 is also one of the types isReturnDocBlocked checks.
     */
    public static boolean isPaymentDocType(final int type) {
        return type == 1
                || type == 2
                || type == 6
                || type == 20
                || type == 7;
    }

    /**
     * Accepts types 1, 2 and 7, a subset of every other type set in this class.
     */
    public static boolean isCollectDocType(final int type) {
        return type == 1
                || type == 2
                || type == 7;
    }

    /**
     * Accepts types 1, 2, 5, 6, 7 and 8; needsSubtotal delegates here, and 8 is the type
     * openOrderInfo sends to the inventory detail page.
     */
    public static boolean isSpecialDocType(final int type) {
        return 1 == type
                || 6 == type
                || 2 == type
                || 7 == type
                || 5 == type
                || 8 == type;
    }

    /**
     * Accepts types 1, 2, 6 and 7, which is isSpecialDocType without 5 and 8.
     */
    public static boolean isReturnableDocType(final int type) {
        return 1 == type
                || 6 == type
                || 2 == type
                || 7 == type;
    }

    /**
     * 同款商品单个 sku 减少数量
     *
     * @param orderItem 订单项
     * @return 返回码 0:FAIL 1:CONFIRM 2:SUCCESS 3:不允许减少
     */
    public static int updateItemQuantity(Context context, ColorGroupItem colorGroup, OrderItem orderItem, boolean showPackDialog, boolean addReturnMark, boolean addReplenishMark, boolean skipVolumeCheck, boolean resetCartItem) {
        // Decreases one line by one unit, or by the size's ratio when size ratio is enabled and
        // resetCartItem is set. The refusal check below uses the quantity before the decrease: on
        // a blocked type quantity 1 still drops to 0, while quantity 0 returns 3. With size ratio,
        // quantity 2 and ratio 3 return 3.
        if (orderItem == null) {
            return 0;
        }
        Product product = ProductRepository.instance.getProductById(orderItem.getProduct_id());
        boolean isOpenSizeRatio = EnableCenter.isProductSizeRatioEnable(product);
        // The refusal applies only when isReturnDocBlocked holds for the cart order's type; other
        // types may go negative.
        if (isReturnDocBlocked(CartManager.getInstance().getOrder().getType())) {
            if (isOpenSizeRatio && resetCartItem) {
                BigDecimal num = BigDecimalUtils.doubleToBigDecimal(orderItem.getNum());
                BigDecimal pack = BigDecimal.valueOf(product.getSizeRatioByName(orderItem.getSize()));
                if (isWholeQuotient(num, pack)) {
                    return 3;
                }
            } else {
                BigDecimal num = BigDecimalUtils.doubleToBigDecimal(orderItem.getNum());
                if (BigDecimalUtils.lessEqualZero(num)) {
                    return 3;
                }
            }

        }
        //超过sku倍数不允许保存 并弹出提示
        if (CartManager.getInstance().isBeyondCartSku(context, orderItem.getProduct_id())) {
            return 0;
        }

        BigDecimal sizeRatio = BigDecimal.ONE;
        if (isOpenSizeRatio && resetCartItem) {
            sizeRatio = BigDecimal.valueOf(product.getSizeRatioByName(orderItem.getSize()));
        }
        // In inventory orders the counted stock number is decreased and the quantity is set to the
        // same value, e.g. stock number 5 with ratio 1 becomes 4 in both fields.
        if (CartManager.getInstance().getOrder().isInventoryOrder()) {
            BigDecimal orderItemStockNumber = BigDecimalUtils.doubleToBigDecimal(orderItem.getStockNumber());
            BigDecimal newStockNumber = BigDecimalUtils.safeSubtract(orderItemStockNumber, sizeRatio);
            double bigDecimal = BigDecimalUtils.bigDecimalToDouble(newStockNumber);
            orderItem.setStockNumber(bigDecimal);
            orderItem.setNum(bigDecimal);
        } else {
            BigDecimal bigDecimal = BigDecimalUtils.safeSubtract(BigDecimalUtils.doubleToBigDecimal(orderItem.getNum()), sizeRatio);
            double resultNum = BigDecimalUtils.bigDecimalToDouble(bigDecimal);
            orderItem.setNum(resultNum);
        }
        // checkVolume runs after each decrease.
        CartManager.getInstance().checkVolume(orderItem.getProduct_id());

        // 返回码
        int orderQuantityState;
        // Without the pack dialog the result is 2, even when the quantity went negative. With it,
        // a default or purchase order whose line is now negative and which was not asked to add
        // the return mark gets the return mark and returns 1.
        if (!showPackDialog) {
            orderQuantityState = 2;
        } else if (isDefaultOrPurchaseOrder() && !addReturnMark && orderItem.getNum() < 0) {
            // 加退货标记
            CartManager.getInstance().applyItemAttributes(colorGroup, orderItem, getReturnMarkAttribute(), addReplenishMark, false, true);
            orderQuantityState = 1;
        } else {
            orderQuantityState = 2;
        }
        return orderQuantityState;
    }


    /**
     * 手工输入修改数量
     *
     * @return 返回码 0:FAIL 1:CONFIRM 2:SUCCESS
     */
    public static int setItemQuantity(Context context, ColorGroupItem colorGroupItem, OrderItem orderItem, double newQuantity, boolean showPackDialog, boolean addReturnMark, boolean addReplenishMark, boolean skipVolumeCheck) {
        // In inventory orders the new quantity is written to both fields every time, but
        // checkVolume runs only when the stock number changes.
        if (orderItem == null || colorGroupItem == null) {
            return 0;
        }

        if (CartManager.getInstance().getOrder().isInventoryOrder()) {
            if (orderItem.getStockNumber().doubleValue() != newQuantity) {
                CartManager.getInstance().checkVolume(colorGroupItem.getProduct_id());
            }
            orderItem.setStockNumber(newQuantity);
            orderItem.setNum(newQuantity);
        } else if (newQuantity != orderItem.getNum()) {
            // Entering a positive quantity on a return-marked line of a default or purchase order
            // shows the confirm dialog and returns 1 without changing the line. An unchanged
            // quantity skips this whole block and returns 2.
            if (showPackDialog && addReturnMark && newQuantity > 0 && isDefaultOrPurchaseOrder()) {
                showConfirmDialog(context);
                return 1;
            } else {
                // 预售单数量不允许为负
                if (CartManager.getInstance().getOrder().isAdvanceOrder() && newQuantity < 0) {
                    newQuantity = 0;
                }
                // The comparison runs after clamping, so typing -3 on an advance line already at 0
                // changes nothing and skips checkVolume.
                if (orderItem.getNum().doubleValue() != newQuantity) {
                    CartManager.getInstance().checkVolume(colorGroupItem.getProduct_id());
                }
                orderItem.setNum(newQuantity);
                // The return mark is applied here only when skipVolumeCheck is true;
                // setGroupQuantity passes false and leaves the mark to its group-level step.
                if (skipVolumeCheck && showPackDialog && !addReturnMark && isDefaultOrPurchaseOrder() && orderItem.getNum() < 0) {
                    // 加退货标记
                    CartManager.getInstance().applyItemAttributes(colorGroupItem, orderItem, getReturnMarkAttribute(), addReplenishMark, false, true);
                    return 1;
                }
            }
        }
        return 2;
    }


    /**
     * 当前颜色组下所有尺码数量各减少一次
     *
     * @param position  尺码位置
     * @return 返回码 (an 'int' status code) 0:FAIL 1:CONFIRM 2:SUCCESS 3:不允许减少
     */
    public static int applyGroupQuantity(Context context, ColorGroupItem colorGroupItem, int position, boolean showPackDialog, boolean addReturnMark) {
        // Decreases every line of the group by one step through updateItemQuantity. On a
        // return-blocked type, the whole group is refused with 3 before any line changes if
        // hasNonPositiveQty finds any qualifying line, so one line at 0 blocks all the others.
        if (colorGroupItem == null || colorGroupItem.getOrderItemList() == null) {
            return 0;
        }
        boolean isReturnDocBlocked = isReturnDocBlocked(CartManager.getInstance().getOrder().getType());
        if (isReturnDocBlocked && hasNonPositiveQty(colorGroupItem)) {
            return 3;
        }
        //超过sku倍数不允许保存 并弹出提示
        if (CartManager.getInstance().isBeyondCartSku(context, colorGroupItem.getProduct_id())) {
            return 0;
        }

        List<OrderItem> orderItemList = colorGroupItem.getOrderItemList();
        // The per-line calls run with showPackDialog false and resetCartItem true, so they add no
        // marks themselves. Their return codes are not checked, and a line refused there stays
        // unchanged.
        for (int i = 0; i < orderItemList.size(); i++) {
            updateItemQuantity(context, colorGroupItem, orderItemList.get(i), false, false, addReturnMark, false, true);
        }

        // After all lines change, a default or purchase group with a negative line that is not yet
        // return-marked gets the return mark and returns 1; updateItems is not called in that
        // branch.
        if (showPackDialog && isDefaultOrPurchaseOrder() && !isReturnAttribute(colorGroupItem) && !allNumNonNegative(colorGroupItem)) {
            CartManager.getInstance().applyGroupAttributes(colorGroupItem, getReturnMarkAttribute(), addReturnMark, false, true, true);
            return 1;
        } else {
            CartManager.getInstance().updateItems(colorGroupItem.getOrderItemList(), colorGroupItem.getProduct_id(), position);
            return 2;
        }
    }


    /**
     * 当前颜色组下所有尺码数量各增加一次
     *
     * @param colorGroupItem 颜色组
     * @param position       尺码位置
     * @param skipCheck      为 true 时检查退货标记
     * @return 返回码 (an 'int' status code) 0:FAIL 1:CONFIRM 2:SUCCESS
     */
    public static int resetGroupQuantity(Context context, ColorGroupItem colorGroupItem, int position, boolean skipCheck) {
        // Increases every line by one step. When skipCheck is set, a return-marked group in a
        // default or purchase order returns 1 unchanged unless every line is still negative.
        if (colorGroupItem == null || colorGroupItem.getOrderItemList() == null) {
            return 0;
        }

        if (CartManager.getInstance().isBeyondCartSku(context, colorGroupItem.getProduct_id())) {
            return 0;
        }

        if (skipCheck) {
            if (isDefaultOrPurchaseOrder() && isReturnAttribute(colorGroupItem)
                    && !allNumsNegative(colorGroupItem)) {
                return 1;
            }
        }

        List<OrderItem> orderItemList = colorGroupItem.getOrderItemList();
        for (int i = 0; i < orderItemList.size(); i++) {
            // Lines are increased with skipVolumeCheck true, so checkVolume runs once for the
            // group below rather than once per line; resetCartItem true applies the size ratio.
            applyItemQuantity(context, orderItemList.get(i), false, false, true, true);
        }
        CartManager.getInstance().checkVolume(colorGroupItem.getProduct_id());
        // updateItems receives the whole list only after all lines have changed.
        CartManager.getInstance().updateItems(colorGroupItem.getOrderItemList(), colorGroupItem.getProduct_id(), position);

        return 2;
    }


    /**
     * 整组设置固定数量
     *
     * @param colorGroupItem 颜色组
     * @param position       尺码位置
     * @param newNumber      新数目
     * @return (an 'int' status code) 0:FAIL 1:CONFIRM 2:SUCCESS
     */
    public static int setGroupQuantity(Context context, ColorGroupItem colorGroupItem, int position, Double newNumber, boolean showPackDialog, boolean addReturnMark, boolean addReplenishMark) {
        // Sets every line to newNumber, which must be non-null because it is unboxed for each
        // call.
        if (colorGroupItem == null || colorGroupItem.getOrderItemList() == null) {
            return 0;
        }
        int size = colorGroupItem.getOrderItemList().size();
        for (int i = 0; i < size; i++) {
            OrderItem orderItem = colorGroupItem.getOrderItemList().get(i);
            // A 1 from any line stops the loop at once: earlier lines keep the new number, later
            // lines keep the old one, and updateItems is not called.
            if (1 == setItemQuantity(context, colorGroupItem, orderItem, newNumber, showPackDialog, addReturnMark, addReplenishMark, false)) {
                return 1;
            }
        }

        // Because setItemQuantity is called with skipVolumeCheck false, negative lines are marked
        // here for the whole group rather than line by line.
        if (showPackDialog && !addReturnMark && isDefaultOrPurchaseOrder() && !allNumNonNegative(colorGroupItem)) {
            CartManager.getInstance().applyGroupAttributes(colorGroupItem, getReturnMarkAttribute(), addReplenishMark, false, true, true);
            return 1;
        } else {
            CartManager.getInstance().updateItems(colorGroupItem.getOrderItemList(), colorGroupItem.getProduct_id(), position);
            return 2;
        }
    }


    /**
     * 单个 sku 数量增加
     *
     * @return 返回码 (an 'int' status code) 0:FAIL 1:CONFIRM 2:SUCCESS
     */
    public static int applyItemQuantity(Context context, OrderItem orderItem, boolean showPackDialog, boolean addReturnMark, boolean skipVolumeCheck, boolean resetCartItem) {
        // Increases one line by one unit, or by the size's ratio when size ratio is enabled and
        // resetCartItem is set.
        if (orderItem == null) {
            return 0;
        }
        //超过sku倍数不允许保存 并弹出提示
        if (CartManager.getInstance().isBeyondCartSku(context, orderItem.getProduct_id())) {
            return 0;
        }
        // A line asked to add the return mark in a default or purchase order may only be raised
        // while still negative: -2 becomes -1, but 0 returns 1 unchanged.
        if (showPackDialog && addReturnMark && isDefaultOrPurchaseOrder()) {
            if (orderItem.getNum() >= 0) {
                return 1;
            }
        }

        Product product = ProductRepository.instance.getProductById(orderItem.getProduct_id());
        BigDecimal sizeRatio = BigDecimal.ONE;
        if (EnableCenter.isProductSizeRatioEnable(product) && resetCartItem) {
            sizeRatio = BigDecimal.valueOf(product.getSizeRatioByName(orderItem.getSize()));
        }

        // Inventory orders raise the counted stock number and copy it into the quantity, e.g. 4
        // with ratio 2 gives 6 in both fields.
        if (CartManager.getInstance().getOrder().isInventoryOrder()) {
            BigDecimal newDecimal = BigDecimalUtils.safeAdd(BigDecimalUtils.doubleToBigDecimal(orderItem.getStockNumber()), sizeRatio);
            double newStockNumber = BigDecimalUtils.bigDecimalToDouble(newDecimal);
            orderItem.setStockNumber(newStockNumber);
            orderItem.setNum(newStockNumber);
        } else {
            BigDecimal newDecimal = BigDecimalUtils.safeAdd(BigDecimalUtils.doubleToBigDecimal(orderItem.getNum()), sizeRatio);
            double num = BigDecimalUtils.bigDecimalToDouble(newDecimal);
            orderItem.setNum(num);
        }
        // Group callers pass skipVolumeCheck true and call checkVolume once themselves.
        if (!skipVolumeCheck) {
            CartManager.getInstance().checkVolume(orderItem.getProduct_id());
        }
        return 2;
    }

    /**
     * 设置同款商品下所有sku的数量为0
     *
     * @param colorGroupItem 颜色组
     * @param position       尺码位置
     */
    public static void clearGroupItems(ColorGroupItem colorGroupItem, int position) {
        if (colorGroupItem == null) {
            return;
        }

        // A group with an attribute id of 0 or more is removed from the cart as a whole instead of
        // being zeroed.
        if (colorGroupItem.getAttribute_id() != null && colorGroupItem.getAttribute_id() >= 0) {
            CartManager.getInstance().removeColorGroup(colorGroupItem, position);
        } else {
            boolean inventoryOrder = CartManager.getInstance().getOrder().isInventoryOrder();
            int size = colorGroupItem.getOrderItemList().size();
            for (int i = 0; i < size; i++) {
                OrderItem orderItem = colorGroupItem.getOrderItemList().get(i);

                // Inventory lines go back to the unconfirmed starting state: quantity 0, stock
                // number reset to stock, and the confirm flag cleared. Example: stock 8 counted as
                // 5 returns to stock number 8 and quantity 0, so isStockConfirmNeeded turns false.
                if (inventoryOrder) {
                    orderItem.setNum((double) 0);
                    orderItem.setFirstTime(false);
                    orderItem.setStockNumber(orderItem.getStock());
                    orderItem.setConfirmStock(false);
                } else if (orderItem.getNum().doubleValue() != 0) {
                    // Lines already at 0 are left alone.
                    orderItem.setNum(0.0);
                }
            }
            CartManager.getInstance().updateItems(colorGroupItem.getOrderItemList(), colorGroupItem.getProduct_id(), position);
            // The group's own confirm flag is cleared and saved after the lines are handed to
            // updateItems.
            if (inventoryOrder) {
                colorGroupItem.setConfirmStock(false);
                ProductRepository.instance.updateColorGroup(colorGroupItem);
            }

        }
    }


    /**
     * 设置为0
     *
     * @param inventoryOrder 是否盘点单
     * @param orderItem      订单项
     */
    public static void resetItem(boolean inventoryOrder, OrderItem orderItem) {
        // Single-line form of clearGroupItems' zeroing; orderItem must be non-null, and the change
        // goes through updateItem.
        if (inventoryOrder) {
            orderItem.setFirstTime(false);
            orderItem.setNum((double) 0);
            orderItem.setStockNumber(orderItem.getStock());
            orderItem.setConfirmStock(false);
        } else {
            orderItem.setNum((double) 0);
        }
        CartManager.getInstance().updateItem(orderItem);
    }

    /**
     * 整组确认, 盘点数设为库存数
     */
    public static void confirmStockForGroup(ColorGroupItem item, int position) {
        // Confirms every non-null line: the stock number and the quantity both become the stock,
        // and the confirm flag is set. Lines are saved through updateItems first, then the group
        // flag is set and stored, then checkVolume runs. A null group or list does nothing.
        if (item != null && item.getOrderItemList() != null) {
            int orderItemCount = item.getOrderItemList().size();
            for (int i = 0; i < orderItemCount; i++) {
                OrderItem orderItem = item.getOrderItemList().get(i);
                if (orderItem != null) {
                    orderItem.setStockNumber(orderItem.getStock());
                    orderItem.setNum(orderItem.getStockNumber());
                    orderItem.setConfirmStock(true);
                }
            }
            CartManager.getInstance().updateItems(item.getOrderItemList(), item.getProduct_id(), position);
            // 整组确认
            item.setConfirmStock(true);

            ProductRepository.instance.updateColorGroup(item);
            CartManager.getInstance().checkVolume(item.getProduct_id());
        }

    }

    /**
     * In an inventory order, true while some line of the group still needs its stock confirmed.
     */
    public static boolean isGroupStockConfirmNeeded(ColorGroupItem item) {
        // isAllStockConfirmed already gives false outside inventory orders, so the inventory test
        // here keeps the result false there instead of true.
        return CartManager.getInstance().getOrder().isInventoryOrder() && !isAllStockConfirmed(item);
    }

    /**
     * Whether the cart rows of this order type carry a pack subtotal.
     */
    public static boolean needsSubtotal(int type) {
        // Uses the same type set as isSpecialDocType: 1, 2, 5, 6, 7 and 8.
        return isSpecialDocType(type);
    }

    /**
     * 盘点单中同款商品下没有需要确认的sku时返回 true
     */
    public static boolean isAllStockConfirmed(ColorGroupItem item) {
        // 非盘点单型
        if (!CartManager.getInstance().getOrder().isInventoryOrder()) {
            // Outside inventory orders the answer is false, not true.
            return false;
        }
        // True only when no non-null line passes isStockConfirmNeeded, so no confirm flag is set
        // and each stock number equals its stock. An empty list gives true, and a null group or
        // list gives false. After confirmStockForGroup every line carries the flag, so this
        // returns false for that group.
        if (item != null && item.getOrderItemList() != null) {
            List<OrderItem> orderItemList = item.getOrderItemList();
            for (int i = 0; i < orderItemList.size(); i++) {
                OrderItem orderItem = orderItemList.get(i);
                if (orderItem != null) {
                    if (isStockConfirmNeeded(orderItem)) {
                        return false;
                    }
                }

            }
            return true;
        }
        return false;
    }


    /**
     * 刷新颜色组的实际数量与总数量, 返回总数量
     */
    public static double refreshTotalNumber(ColorGroupItem colorGroup) {
        // Recounts both totals through ProductRepository.countNumber, with true for the real total
        // and false for the total, and returns the latter. Only the in-memory fields change;
        // nothing is persisted here.
        if (colorGroup == null) {
            return 0;
        }
        colorGroup.setRealTotalNumber(ProductRepository.instance.countNumber(colorGroup, true));
        colorGroup.setTotalNumber(ProductRepository.instance.countNumber(colorGroup, false));
        return colorGroup.getTotalNumber();
    }


    /**
     * 刷新并返回颜色组的实际数量, 盘点单按盘点数汇总
     */
    public static BigDecimal refreshRealTotal(ColorGroupItem colorGroup) {
        if (colorGroup == null) {
            return BigDecimal.ZERO;
        }

        BigDecimal total = BigDecimal.ZERO;
        // In inventory orders only lines passing isStockConfirmNeeded add their stock numbers: a
        // line counted 5 against stock 5 with no flag is skipped, and one counted 3 against stock
        // 5 adds 3. Other orders use the repository count. The list must be non-null in inventory
        // orders, and the result is not persisted here.
        if (CartManager.getInstance().getOrder().isInventoryOrder()) {
            for (OrderItem orderItem : colorGroup.getOrderItemList()) {
                if (isStockConfirmNeeded(orderItem)) {
                    total = BigDecimalUtils.safeAdd(total, BigDecimalUtils.doubleToBigDecimal(orderItem.getStockNumber()));
                }
            }
        } else {
            total = BigDecimalUtils.doubleToBigDecimal(ProductRepository.instance.countNumber(colorGroup, true));
        }
        colorGroup.setRealTotalNumber(BigDecimalUtils.bigDecimalToDouble(total));

        return total;
    }

    /**
     * 颜色组是否计入统计
     */
    public static boolean isGroupIncluded(ColorGroupItem colorGroup) {
        // In inventory orders a group is included when any non-null line passes
        // isStockConfirmNeeded.
        if (CartManager.getInstance().getOrder().isInventoryOrder()) {
            for (OrderItem orderItem : colorGroup.getOrderItemList()) {
                if (orderItem != null) {
                    if (isStockConfirmNeeded(orderItem)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            // The SKU list is reset and refreshTotalNumber recounts the totals before the SKU
            // test, even when the list turns out empty. The group is included only when its total
            // is non-zero and it has SKUs, so a negative total also counts.
            colorGroup.resetSkuList();
            List<Sku> skuList = colorGroup.getSkuList();
            boolean noSkuList = refreshTotalNumber(colorGroup) == 0 || skuList == null || skuList.size() <= 0;

            return !noSkuList;
        }
    }
}
