/*
 * Shows and edits the per-size rows of one colour group in a cart detail view. The constructor
 * takes the product, the colour group and its order items from a ColorGroupDetailLayout and reads
 * plugin and setting flags once. loadSkus then resolves each order item to a Sku, sorts the skus
 * and copies their sale history. onBindViewHolder matches each Sku back to its OrderItem, renders
 * quantity, stock, price and remark, and attaches tap, long-press and swipe handlers. Most
 * handlers change the OrderItem, hand it to CartManager, ask the detail layout to recompute
 * prices, and then redraw the affected row or the whole list.
 */
package net.selderix.mcxd.ui.module.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.dao.Attributes;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.dialog.AttributeDialog;
import net.selderix.mcxd.ui.widget.shopcart.AutoChangeIconTextView;
import net.selderix.mcxd.ui.widget.shopcart.ColorGroupDetailLayout;
import net.selderix.mcxd.ui.widget.shopcart.SaleHistoryLayout;

import udesk.sdk.demo.R;

import unnamed.BigDecimalUtils;
import unnamed.DisplayUtil;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.DataManager;
import unnamed.EnableCenter;
import unnamed.CartManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductRepository;
import unnamed.StockTextHelper;
import unnamed.OrderSaleFormatter;
import unnamed.LocalSettingHelper;
import unnamed.AppSettingsStore;
import unnamed.BuildFlavor;
import unnamed.PriceOptionDialog;
import unnamed.PriceChoiceDialog;
import unnamed.QuantityDialog;
import unnamed.ActionCallback;
import unnamed.HighlightUtils;
import unnamed.CommonUtils;
import unnamed.ScreenUtils2;
import net.selderix.mcxd.bean.Plugin;

/**
 * Adapter for the size rows of one colour group in the cart detail view. Each row pairs a Sku with
 * the OrderItem holding its id, and edits are written back to those OrderItems and then pushed
 * through CartManager.
 */
public class SkusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the detail layout at construction. loadSkus reads its skus for sale history, and
     * the dialogs and size-ratio lookup use it.
     */
    private Product product;
    private ColorGroupItem colorGroupItem;
    private List<Sku> skus;
    /**
     * Order items of the colour group, read once in the constructor. Rows are found in this list
     * by sku id.
     */
    private List<OrderItem> orderItems;
    /**
     * Per-row stock values passed to StockTextHelper. When the list is null or empty, both the
     * mutable-stock strip and the attribute text stay hidden.
     */
    private List<Integer> stockList;
    /**
     * Computed once in the constructor. It is true only when mutableStockMode is set, stockList is
     * non-empty and the view-stock config switch is on.
     */
    private boolean showMutableStock;

    /**
     * These flags are set at construction and stay fixed, except hidePrice. The price and discount
     * dialog callbacks reassign hidePrice.
     */
    boolean editable;
    boolean mutableStockMode;
    boolean hidePrice;
    boolean attributeEnabled;
    boolean priceEditable;
    boolean stockDisplayEnabled;
    /**
     * stockFlag and restricted come from local plugin settings, not from the DataManager plugin
     * list that the flags above use.
     */
    boolean stockFlag;
    boolean restricted;
    boolean isSpecialSale;
    boolean retailMode;
    boolean swipeHidden;
    boolean viewStockEnabled;

    private Context context;
    private ActionCallback callback;
    private ColorGroupDetailLayout detailLayout;
    /**
     * Resolved once and passed to bindStockStatus on every bind, so colour lookups are not
     * repeated per row.
     */
    private int highlightColor;
    private int defaultColor;
    private boolean showPacketUnit;
    private boolean promotionDiscount;
    private boolean showSaleDiscount;

    /**
     * The detail layout must already hold its product and colour group, because
     * colorGroupItem.getOrderItemList() is read at once. product and orderItems are assigned
     * before loadSkus, which needs both. Flags read here are cached, so later setting changes
     * reach only adapters created afterwards.
     */
    public SkusAdapter(ColorGroupDetailLayout detailLayout, ActionCallback callback, boolean editable, boolean hidePrice, boolean mutableStockMode, List<Integer> stockList) {
        this.detailLayout = detailLayout;
        this.context = detailLayout.getContext();
        this.callback = callback;
        this.editable = editable;
        this.product = detailLayout.getProduct();
        this.colorGroupItem = detailLayout.getColorGroupItem();
        this.hidePrice = hidePrice;
        this.mutableStockMode = mutableStockMode;
        this.orderItems = colorGroupItem.getOrderItemList();
        this.stockList = stockList;

        // Example: mutableStockMode true, stockList [3, 5] and view-stock enabled gives true. An
        // empty stockList gives false even in mutable mode.
        showMutableStock = mutableStockMode && stockList != null && stockList.size() > 0 && DataManager.getInstance().getConfig().getViewStockEnable();

        loadSkus();

        attributeEnabled = DataManager.getInstance().isPluginActive(Plugin.ID_ATTRIBUTE);
        priceEditable = DataManager.getInstance().isPluginActive(Plugin.ID_REMARK);
        stockDisplayEnabled = DataManager.getInstance().isPluginActive(Plugin.ID_HIDE_STOCK);
        stockFlag = LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_HIDE_STOCK);
        restricted = LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE);
        isSpecialSale = OrderSaleFormatter.isReturnAttribute(colorGroupItem);
        retailMode = DataManager.getInstance().isOnlyOneEnabled();
        highlightColor = ContextCompat.getColor(context, R.color.over_stock);
        defaultColor = ContextCompat.getColor(context, R.color.sku_default);
        swipeHidden = AppSettingsStore.INSTANCE.isRoamStatus();
        viewStockEnabled = DataManager.getInstance().getConfig().getViewStockEnable();
        showPacketUnit = DataManager.getInstance().isGoodsUnitNotDefault();
        promotionDiscount = (CartManager.getInstance().getOrderSettings().isPromotionDiscountVisible());
        // Both conditions must hold: the sale-discount badge must be visible in the order
        // settings, and the order must carry a discount.
        showSaleDiscount = CartManager.getInstance().getOrderSettings().isSaleDiscountVisible() && CartManager.getInstance().hasOrderDiscount();
    }

    /**
     * Null order items and sku ids that ProductRepository cannot resolve are skipped. skus can
     * therefore be shorter than orderItems, and getItemCount takes the smaller size.
     */
    private void loadSkus() {
        skus = new ArrayList<>(orderItems.size());

        for (OrderItem orderItem : orderItems) {
            if (orderItem != null) {
                Sku sku = ProductRepository.INSTANCE.getSkuById(orderItem.getSkuId());
                if (sku != null) {
                    skus.add(sku);
                }
            }
        }

        // Sort skus by their display order
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Sorts ascending by order_by; for example 3, 1, 2 becomes 1, 2, 3. Collections.sort is
        // stable, so skus with equal order_by keep the order of their order items.
        Collections.sort(skus, new Comparator<Sku>() {
            @Override
            public int compare(Sku sku1, Sku sku2) {
                return sku1.getOrder_by() - sku2.getOrder_by();
            }
        });

        // Copy the sale history from the product's skus
        for (Sku sku : skus) {
            // Scans the product's skus for the first one with the same id and copies its sale
            // history. A sku with no match keeps the history it already had.
            for (Sku sku2 : product.getSkus()) {
                if (sku != null && sku2 != null && sku.getId().equals(sku2.getId())) {
                    sku.setSale_history(sku2.getSale_history());
                    break;
                }
            }
        }
    }

    /**
     * Uses a single view type. Each holder receives the adapter's editable flag, which decides
     * which swipe buttons it shows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_skus, parent, false);
        return new SkuHolder(view, editable);
    }

    /**
     * Rebinds every part of the row on each call. The handlers attached here capture position,
     * orderItem and confirmStock as they were at bind time. The calls to notifyItemChanged and to
     * the dialogs use those captured values.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        boolean isInventoryOrder = CartManager.getInstance().getOrder().isInventoryOrder();
        final SkuHolder skuHolder = (SkuHolder) holder;
        final Sku sku = skus.get(position);
        // skus is built from orderItems, so every row has an order item with the same id. The
        // lines below use orderItem directly on that basis.
        final OrderItem orderItem = findOrderItem(sku, orderItems);

        Integer numPerPack = OrderSaleFormatter.resolveNumPerPack(orderItem, colorGroupItem, product);

        boolean hideRemark = TextUtils.isEmpty(orderItem.getRemark());
        // Extra row height in dp: 60 with no remark, 90.5 with one. It is converted to pixels and
        // added to the history layout's own height and to the 22 dp strip when showMutableStock is
        // true.
        float historyHeight = 60 + (hideRemark ? 0f : 30.5f);
        int mutableStockHeight = showMutableStock ? DisplayUtil.dpToPx(context, 22) : 0;

        // Set swipe height
        // 设置选项框架高度
        skuHolder.swipeLayout.getLayoutParams().height = skuHolder.historyLayout.getHistoryHeight(colorGroupItem, orderItem, editable) + (int) ScreenUtils2.dpToPx(historyHeight) + mutableStockHeight;

        // Show packet unit
        // 计量单位以及包装数量
        if (!showPacketUnit && numPerPack == 1) {
            skuHolder.tvPacket.setText("");
            skuHolder.tvUnit.setText("");
        } else {
            skuHolder.tvUnit.setText(CartManager.getInstance().getPackUnitName(orderItem.getProduct_id(), numPerPack));
            skuHolder.tvPacket.setText(String.format("x%s", numPerPack));
        }

        // Promotion badge
        // 促销标头
        skuHolder.imgPromotion.setVisibility((editable && orderItem.getIs_promotion() == 1) ? View.VISIBLE : View.GONE);

        // Discount badge
        // 折扣标头
        if (editable
                && (orderItem.getIs_promotion() == 1
                && promotionDiscount
                || orderItem.getIs_promotion() != 1
                && orderItem.hasSale()
                && showSaleDiscount)) {
            skuHolder.imgDiscount.setVisibility(View.VISIBLE);
        } else {
            skuHolder.imgDiscount.setVisibility(View.GONE);
        }

        // Size name
        // 尺码
        skuHolder.tvColorName.setText(sku.getSize_name());
        // When size ratios are enabled for the product, the ratio for this size name is shown next
        // to it.
        if (EnableCenter.isProductSizeRatioEnable(product)) {
            skuHolder.sizeRatioTextView.setVisibility(View.VISIBLE);
            skuHolder.sizeRatioTextView.setText(String.valueOf(product.getSizeRatioByName(sku.getSize_name())));
        } else {
            skuHolder.sizeRatioTextView.setVisibility(View.GONE);
        }

        // Unlike showMutableStock, this tests isSaleableOnly instead of the view-stock config. It
        // decides whether the attribute text is shown and whether the stock text is hidden.
        boolean isMutableStockVisible = mutableStockMode && stockList != null && stockList.size() > 0 && !DataManager.getInstance().isSaleableOnly();

        skuHolder.mutableStockContainer.setVisibility(showMutableStock ? View.VISIBLE : View.GONE);
        skuHolder.mutableStockLine.setVisibility(showMutableStock ? View.VISIBLE : View.GONE);

        // Attribute info
        // 属性信息
        skuHolder.tvAttribute.setVisibility(isMutableStockVisible ? View.VISIBLE : View.GONE);
        // In retail or mutable mode, the attribute name goes into tvAttribute when the mutable
        // view applies. INVISIBLE keeps the row aligned when there is no name. Otherwise a badge
        // is drawn on the size name.
        if (retailMode || mutableStockMode) {
            if (isMutableStockVisible) {
                Attributes attribute = orderItem.getAttributes();
                if (attribute != null && !TextUtils.isEmpty(attribute.getName())) {
                    skuHolder.tvAttribute.setText(attribute.getName());
                } else {
                    skuHolder.tvAttribute.setVisibility(View.INVISIBLE);
                }
            } else {
                OrderSaleFormatter.setAttributeBadge(context, skuHolder.tvColorName, orderItem);
            }
        }

        // 可变盘点集合
        if (showMutableStock) {
            StockTextHelper.bindMutableStock(skuHolder.mutableStockContainer, numPerPack, sku, stockList);
        }

        // Stock status
        // 库存状态
        if (viewStockEnabled) {
            skuHolder.tvStock.setVisibility(isMutableStockVisible ? View.GONE : View.VISIBLE);
            OrderSaleFormatter.bindStockStatus(orderItem, skuHolder.tvStock, stockDisplayEnabled, stockFlag, isInventoryOrder, isInventoryOrder ? CartManager.getInstance().getStockText(sku, numPerPack) : CartManager.getInstance().getItemNumText(orderItem, true, null, sku, numPerPack), highlightColor, defaultColor);
        } else {
            skuHolder.tvStock.setVisibility(View.INVISIBLE);
        }

        // Quantity
        // 数量
        if (isInventoryOrder) {
            if (orderItem.isFirstTime()) {
                BigDecimal bigDecimalStockNumber;
                bigDecimalStockNumber = CartManager.getInstance().getStockQuantity(sku, numPerPack);
                orderItem.setStockNumber(BigDecimalUtils.bigDecimalToDouble(bigDecimalStockNumber));
                orderItem.setStock(BigDecimalUtils.bigDecimalToDouble(bigDecimalStockNumber));
                skuHolder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(bigDecimalStockNumber, PrecisionAndStrategy.getCommonPrecision(), true));
                orderItem.setFirstTime(false);
            } else {
                skuHolder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(orderItem.getStockNumber()), PrecisionAndStrategy.getCommonPrecision(), true));
            }
        } else {
            skuHolder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(orderItem.getNum()), PrecisionAndStrategy.getCommonPrecision(), true));
        }

        // Reads the tvStock text set just above, so the stock block must run first. A non-numeric
        // stock text with stock viewing on turns the quantity over-stock red.
        if (isInventoryOrder) {
            skuHolder.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        } else if (OrderSaleFormatter.isPlainNumberText(skuHolder.tvStock.getText().toString()) || !viewStockEnabled) {
            skuHolder.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.text_normal));
        } else {
            skuHolder.tvNumber.setTextColor(ContextCompat.getColor(context, R.color.over_stock));
        }

        // Show money
        // 价格
        if (hidePrice) {
            skuHolder.tvTotalPrice.setVisibility(View.GONE);
            skuHolder.tvPrePrice.setVisibility(View.GONE);
            skuHolder.tvSalePrice.setVisibility(View.GONE);
        } else if (!CommonUtils.firstNonNull(orderItem.getSale(), 1.0).equals(1.0)) {
            skuHolder.tvTotalPrice.setVisibility(View.GONE);
            skuHolder.tvPrePrice.setVisibility(View.VISIBLE);
            skuHolder.tvSalePrice.setVisibility(View.VISIBLE);

            // Pre discount price
            // 折前价
            BigDecimal price = OrderSaleFormatter.resolvePrice(orderItem, sku, colorGroupItem, product);
            // Example: price 100 and sale 0.8 show 100 as the pre-discount price. The sale line
            // shows the formatted percent followed by 80, the product of price and sale.
            BigDecimal sale = OrderSaleFormatter.resolveSale(sku, orderItem, colorGroupItem, product);
            skuHolder.tvPrePrice.setText(PrecisionFormatter.formatWithPrecision(price, PrecisionAndStrategy.getDiscountPrecision(), true));
            // Discount percent + total price
            // 折扣率 + 折后价
            String percent = BuildFlavor.isForeign() ? String.format("-%s%%", CartManager.getInstance().formatPercent(sale)) : CartManager.getInstance().formatPercent(sale) + getStringRes(R.string.discount_unit);
            // Only the leading percent part is drawn in black, so it stands apart from the
            // discounted price after it.
            skuHolder.tvSalePrice.setText(HighlightUtils.highlight(
                    percent + PrecisionFormatter.formatWithPrecision(BigDecimalUtils.safeMultiply(price, sale), PrecisionAndStrategy.getCommonPrecision(), true),
                    percent,
                    Color.BLACK
            ));
        } else {
            skuHolder.tvTotalPrice.setVisibility(View.VISIBLE);
            skuHolder.tvPrePrice.setVisibility(View.GONE);
            skuHolder.tvSalePrice.setVisibility(View.GONE);

            BigDecimal price = OrderSaleFormatter.resolvePrice(orderItem, sku, colorGroupItem, product);
            skuHolder.tvTotalPrice.setText(PrecisionFormatter.formatWithPrecision(price, PrecisionAndStrategy.getDiscountPrecision(), true));
        }

        // Remark
        // 备注
        skuHolder.remark.setVisibility(hideRemark ? View.GONE : View.VISIBLE);
        skuHolder.remarkLine.setVisibility(hideRemark ? View.GONE : View.VISIBLE);
        if (!hideRemark) {
            skuHolder.remark.setText(context.getString(R.string.remark) + ":  " + orderItem.getRemark());
        }

        // Sale history
        // 历史价格
        skuHolder.historyLayout.bindSaleHistory(sku.getId(), orderItem.getSale_history(), editable);

        // Listeners
        // 事件
        RxView.clicks(skuHolder.remark)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> showRemarkEditor(colorGroupItem, skuHolder, orderItem, position));

        // A result of 1 shows a confirmation dialog and skips the cart update. Any other result
        // saves the item, recomputes prices, redraws this row and calls onRetry.
        skuHolder.btnAdd.setCallBack(v -> {
            int result;
            result = OrderSaleFormatter.applyItemQuantity(context, orderItem, restricted, isSpecialSale, false, false);

            if (result == 1) {
                OrderSaleFormatter.showConfirmDialog(context);
            } else {
                CartManager.getInstance().updateItem(orderItem);
                detailLayout.updatePrices();
                notifyItemChanged(position);
                if (callback != null) {
                    callback.onRetry();
                }
            }
        });
        // A result of 3 shows a stock-not-enough alert and stops. Otherwise the item is saved,
        // prices are recomputed and the row is redrawn before onFinish is called.
        skuHolder.btnSub.setCallBack(v -> {
            int result;
            result = OrderSaleFormatter.updateItemQuantity(context, colorGroupItem, orderItem, restricted, isSpecialSale, retailMode, false, false);

            if (result == 3) {
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.stock_not_enough))
                        .setPositiveButton(context.getString(R.string.got_it), null)
                        .show();
                return;
            }

            CartManager.getInstance().updateItem(orderItem);
            detailLayout.updatePrices();
            notifyItemChanged(position);
            if (callback != null) {
                callback.onFinish();
            }
        });

        // An inventory item whose counted stock is still unconfirmed offers "confirm" instead of "clear"
        boolean confirmStock = CartManager.getInstance().getOrder().isInventoryOrder() &&
                orderItem.getStockNumber().equals(orderItem.getStock()) && !orderItem.getConfirmStock();

        // When stockNumber still equals stock and the count is unconfirmed, the clear button reads
        // "unconfirm" and an unmarked badge is drawn. A non-editable inventory row with a
        // confirmed or changed count gets the marked badge instead.
        if (confirmStock) {
            skuHolder.swipeClear.setText(R.string.item_menu_unconfirm);
            OrderSaleFormatter.setMarkBadge(context, skuHolder.tvColorName, false);
        } else {
            skuHolder.swipeClear.setText(R.string.item_menu_delete);
            if (CartManager.getInstance().getOrder().isInventoryOrder() && !editable) {
                OrderSaleFormatter.setMarkBadge(context, skuHolder.tvColorName, true);
            }
        }

        RxView.clicks(skuHolder.swipeClear)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> clearStock(confirmStock, isInventoryOrder, orderItem, skuHolder, position));

        // The discount and price swipe actions exist only in editable mode, and are hidden when
        // the roam status is on. Both dialogs recompute hidePrice from hasFullDiscount and redraw
        // every row, because that flag applies to all rows.
        if (editable) {
            if (swipeHidden) {
                skuHolder.swipeDiscount.setVisibility(View.GONE);
                skuHolder.swipePrice.setVisibility(View.GONE);
            }

            RxView.clicks(skuHolder.swipeDiscount)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        PriceOptionDialog priceOptionDialog = new PriceOptionDialog(context, product, orderItem, false, position);
                        priceOptionDialog.setCallback(v -> {
                            detailLayout.updatePrices();
                            hidePrice = detailLayout.hasFullDiscount();
                            notifyDataSetChanged();
                        });
                        priceOptionDialog.show2();
                    });

            RxView.clicks(skuHolder.swipePrice)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> {
                        PriceChoiceDialog priceChoiceDialog = new PriceChoiceDialog(context, product, orderItem, false, position);
                        priceChoiceDialog.setOnDismissCallback(v -> {
                            detailLayout.updatePrices();
                            hidePrice = detailLayout.hasFullDiscount();
                            notifyDataSetChanged();
                        });
                        priceChoiceDialog.show3();
                    });
        }
        // Tapping the quantity area opens the quantity dialog with the current stock text. When it
        // is dismissed, prices are recomputed and only this row is redrawn.
        RxView.clicks(skuHolder.btnNum).doOnNext(aVoid -> {
            QuantityDialog quantityDialog = new QuantityDialog(this.context, false, -1, product, colorGroupItem, orderItem, sku, skuHolder.tvStock.getText().toString());
            quantityDialog.setOnDismissCallback(integer -> {
                detailLayout.updatePrices();
                notifyItemChanged(position);
            });
            quantityDialog.show();
        }).subscribe();

        // A long press opens the item menu, built for this row's confirmStock value as captured at
        // bind time.
        RxView.longClicks(skuHolder.btnNum).doOnNext(aVoid -> {
            showItemMenu(confirmStock, skuHolder, orderItem, sku, position);
        }).subscribe();
    }

    /**
     * Compares the primitive skuId with the sku's Long id after unboxing, and returns the first
     * match. It returns null when no item matches.
     */
    private OrderItem findOrderItem(Sku sku, List<OrderItem> orderItems) {
        for (OrderItem orderItem : orderItems) {
            if (orderItem != null && orderItem.getSkuId() == sku.getId().longValue()) {
                return orderItem;
            }
        }

        return null;
    }

    /**
     * Closes the swipe menu first, then shows the detail layout's remark editor. Whatever text the
     * editor returns on hiding is saved for this item.
     */
    private void showRemarkEditor(ColorGroupItem colorGroupItem, SkuHolder skuHolder, OrderItem orderItem, int position) {
        skuHolder.swipeLayout.close();

        detailLayout.showRemark(orderItem.getRemark());
        detailLayout.setOnRemarkHideListener(remark -> saveRemark(orderItem, position, remark));
    }

    /**
     * Saves through applyItemRemark, not updateItem, and redraws only this row. Prices are not
     * recomputed.
     */
    private void saveRemark(OrderItem orderItem, int position, String remark) {
        CartManager.getInstance().applyItemRemark(orderItem, remark, position, false);
        notifyItemChanged(position);
    }

    // Confirms the counted stock, otherwise clears the item's quantity
    private void clearStock(boolean confirmStock, boolean isInventoryOrder, OrderItem orderItem, SkuHolder skuHolder, int position) {
        if (confirmStock) {
            orderItem.setStockNumber(orderItem.getStock());
            orderItem.setNum(orderItem.getStockNumber());
            orderItem.setConfirmStock(true);
            CartManager.getInstance().updateItem(orderItem);
        } else if (isInventoryOrder) {
            orderItem.setFirstTime(false);
            orderItem.setNum(0.0);
            orderItem.setStockNumber(orderItem.getStock());
            orderItem.setConfirmStock(false);
            CartManager.getInstance().updateItem(orderItem);
        } else if (orderItem.getNum() != 0) {
            orderItem.setNum(0.0);
            CartManager.getInstance().updateItem(orderItem);
        }
        skuHolder.swipeLayout.close();
        detailLayout.updatePrices();
        notifyItemChanged(position);
    }

    /**
     * Builds the menu for each long press. The attribute entry needs the order type and several
     * flags, and remark needs the order type. Delete or unconfirm is always present, and discount
     * and price need editable with the roam status off. Taps are matched back to actions by label
     * text.
     */
    private void showItemMenu(boolean confirmStock, SkuHolder skuHolder, OrderItem orderItem, Sku sku, int position) {
        final List<String> menuItems = new ArrayList<>();

        String attribute = getStringRes(R.string.item_menu_attribute);
        if (OrderSaleFormatter.isDefaultOrPurchaseOrder()) {
            boolean isAttributeEnabled = DataManager.getInstance().isPluginActive(Plugin.ID_ATTRIBUTE);
            // Outside retail mode this is always true. In retail mode it excludes colour groups
            // that ProductRepository marks as special.
            boolean isNotSpecialSale = !retailMode || !ProductRepository.INSTANCE.isSpecial(colorGroupItem);

            if (isAttributeEnabled && !restricted && !swipeHidden && isNotSpecialSale) {
                menuItems.add(attribute);
            }
        }
        String remark = getStringRes(R.string.remark);
        if (OrderSaleFormatter.isDefaultPurchaseOrAdvance()) {
            menuItems.add(remark);
        }
        menuItems.add(getStringRes(confirmStock ? R.string.item_menu_unconfirm : R.string.item_menu_delete));
        String discount = getStringRes(R.string.discount);
        String price = getStringRes(R.string.item_menu_change_price);
        if (editable && !swipeHidden) {
            menuItems.add(discount);
            menuItems.add(price);
        }

        new AlertDialog.Builder(context)
                .setItems(menuItems.toArray(new String[menuItems.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = menuItems.get(which);
                        if (item.equals(attribute)) {
                            skuHolder.swipeLayout.close();

                            // Retail mode edits the item's own attributes. Otherwise the colour
                            // group's attributes are the starting selection.
                            AttributeDialog attributeDialog = new AttributeDialog(context, retailMode ? orderItem.getAttributes() : colorGroupItem.getAttributes());
                            attributeDialog.showWithConfirmListener((dialog1, which1) -> {
                                // For a non-editable group with no attribute id, a positive
                                // quantity, and neither retail nor restricted mode, the user is
                                // asked before applying. Every other case applies at once with the
                                // last flag true, like the forced choice.
                                if (!editable && colorGroupItem.getAttribute_id() == null && orderItem.getNum() > 0 && !retailMode && !restricted) {
                                    showAttributeConfirm(colorGroupItem, orderItem, attributeDialog.getSelectedAttribute());
                                } else {
                                    CartManager.getInstance().applyItemAttributes(colorGroupItem, orderItem, attributeDialog.getSelectedAttribute(), retailMode, false, true);
                                    refreshAfterChange();
                                }
                            });
                        } else if (item.equals(remark)) {
                            showRemarkEditor(colorGroupItem, skuHolder, orderItem, position);
                        } else if (item.equals(getStringRes(R.string.item_menu_delete)) || item.equals(getStringRes(R.string.item_menu_unconfirm))) {
                            // Reads isInventoryOrder from CartManager again here, rather than
                            // using the value captured at bind time.
                            clearStock(confirmStock, CartManager.getInstance().getOrder().isInventoryOrder(), orderItem, skuHolder, position);
                        } else if (item.equals(discount)) {
                            PriceOptionDialog priceOptionDialog = new PriceOptionDialog(context, product, orderItem, false, position);
                            priceOptionDialog.setCallback(v -> {
                                detailLayout.updatePrices();
                                hidePrice = detailLayout.hasFullDiscount();
                                notifyDataSetChanged();
                            });
                            priceOptionDialog.show2();
                        } else if (item.equals(price)) {
                            PriceChoiceDialog priceChoiceDialog = new PriceChoiceDialog(context, product, orderItem, false, position);
                            priceChoiceDialog.setOnDismissCallback(v -> {
                                detailLayout.updatePrices();
                                hidePrice = detailLayout.hasFullDiscount();
                                notifyDataSetChanged();
                            });
                            priceChoiceDialog.show3();
                        }
                    }
                }).show();
    }

    /**
     * The dialog cannot be cancelled, so one of the two buttons must be chosen. Confirm applies
     * the attribute with the last flag false, and force applies it with true; both then refresh.
     */
    public void showAttributeConfirm(final ColorGroupItem colorGroupItem, final OrderItem item, final Attributes selectedAttribute) {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.attribute_confirm_title))
                .setPositiveButton(context.getResources().getString(R.string.attribute_confirm), (dialog, which) -> confirmAttributes(colorGroupItem, item, selectedAttribute, dialog, which))
                .setNegativeButton(context.getResources().getString(R.string.attribute_force), (dialog, which) -> confirmAttributesForced(colorGroupItem, item, selectedAttribute, dialog, which))
                .setCancelable(false)
                .show();
    }

    private void confirmAttributes(ColorGroupItem colorGroupItem, OrderItem item, Attributes selectedAttribute, DialogInterface dialog, int which) {
        CartManager.getInstance().applyItemAttributes(colorGroupItem, item, selectedAttribute, retailMode, false, false);
        refreshAfterChange();
    }

    private void confirmAttributesForced(ColorGroupItem colorGroupItem, OrderItem item, Attributes selectedAttribute, DialogInterface dialog, int which) {
        CartManager.getInstance().applyItemAttributes(colorGroupItem, item, selectedAttribute, retailMode, false, true);
        refreshAfterChange();
    }

    /**
     * Retail mode recomputes prices and redraws this adapter's rows. Otherwise the whole detail
     * layout refreshes.
     */
    private void refreshAfterChange() {
        if (retailMode) {
            detailLayout.updatePrices();
            notifyDataSetChanged();
        } else {
            detailLayout.refresh();
        }
    }

    /**
     * Returns 0 when either list is null, otherwise the smaller size, so a position never runs
     * past skus.
     */
    @Override
    public int getItemCount() {
        if (skus == null || orderItems == null) {
            return 0;
        } else {
            return Math.min(skus.size(), orderItems.size());
        }
    }

    /**
     * Each field is filled by ButterKnife.bind in the constructor. The ids must all exist in the
     * item_skus layout.
     */
    static class SkuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_clear)
        TextView swipeClear;
        @BindView(R.id.swipe_discount)
        TextView swipeDiscount;
        @BindView(R.id.swipe_price)
        TextView swipePrice;
        @BindView(R.id.swipe_wrapper)
        LinearLayout swipeWrapper;

        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_packet)
        TextView tvPacket;
        @BindView(R.id.tv_colorName)
        TextView tvColorName;
        @BindView(R.id.tv_sizeRatio)
        AppCompatTextView sizeRatioTextView;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.tv_color_attribute)
        TextView tvAttribute;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_pre_price)
        TextView tvPrePrice;
        @BindView(R.id.tv_sale_price)
        TextView tvSalePrice;
        @BindView(R.id.btn_addNum)
        RelativeLayout btnNum;
        @BindView(R.id.btn_sub)
        AutoChangeIconTextView btnSub;
        @BindView(R.id.btn_add)
        AutoChangeIconTextView btnAdd;
        @BindView(R.id.img_promotion)
        ImageView imgPromotion;
        @BindView(R.id.img_discount)
        ImageView imgDiscount;
        @BindView(R.id.tv_remark)
        TextView remark;
        @BindView(R.id.view_remark)
        View remarkLine;
        @BindView(R.id.history_layout)
        SaleHistoryLayout historyLayout;
        @BindView(R.id.swipe_layout)
        SwipeLayout swipeLayout;

        @BindView(R.id.color_code_wrapper)
        LinearLayout mutableStockContainer;
        @BindView(R.id.view_color_code)
        View mutableStockLine;

        /**
         * Binds the views before they are used. Both branches drag the swipe wrapper in from the
         * right edge. Non-editable rows hide the discount and price buttons, so only the clear
         * action shows. PullOut slides the buttons in beside the row.
         */
        SkuHolder(View view, boolean editable) {
            super(view);
            ButterKnife.bind(this, view);

            if (!editable) {
                swipeDiscount.setVisibility(View.GONE);
                swipePrice.setVisibility(View.GONE);
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeWrapper);
            } else {
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeWrapper);
            }

            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        }
    }

    /**
     * Resolves a string through the adapter's context. Menu labels use it and are matched against
     * the same lookups.
     */
    public String getStringRes(@StringRes int res) {
        return context.getResources().getString(res);
    }
}
