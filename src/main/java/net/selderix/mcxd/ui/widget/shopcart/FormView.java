/*
 * A custom View that draws a small table with one column per size of a product color group: a top
 * row of size names, an optional middle row of size ratios on a grey rounded background, and a
 * bottom row of quantities. buildSummary and getTotalAmount each clear and refill drawBeans with
 * one bean per cell, set visibility, and call invalidate; onDraw then splits the width evenly
 * among columns and draws each bean at its column and row. buildSummary also adds up per-size
 * quantity tuples into a formatted total, while getTotalAmount returns a summed shop amount. Each
 * column must hold as many beans as sizeRatioEnable implies (three with ratios, two without),
 * because onDraw derives column width from that count.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.bean.MutableTuple2;
import net.selderix.mcxd.bean.Size;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;

import unnamed.BigDecimalUtils;
import unnamed.DataManager;
import unnamed.EnableCenter;
import unnamed.CartManager;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductRepository;
import unnamed.ScreenUtils2;
import unnamed.OrderSaleFormatter;
import net.selderix.mcxd.R;

/**
 * 尺码表
 */

public class FormView extends View {

    /**
     * Sizes are in pixels: rowHeight is the height of one table row, so a cell's top edge is level
     * * rowHeight; measuredWidth is refreshed at the start of every onDraw.
     */
    private int measuredWidth = -1, dividerWidth = 0, rowHeight = 0;
    /**
     * Cells in the order they are built, column by column; rebuilt from scratch by each
     * buildSummary or getTotalAmount call.
     */
    private List<DrawBean> drawBeans;
    private Paint bgPaint;
    private TextPaint textPaint;
    private Product product;
    private ColorGroupItem colorGroup;
    private List<OrderItem> orderItems;
    private List<Sku> skus;
    /**
     * Captured once in initView for the 12sp text size; textPaint's size is not changed
     * afterwards, so these metrics stay valid for vertical centering.
     */
    Paint.FontMetrics fontMetrics;
    private int accentColor, dotRadius;
    /**
     * stockEnable is read from the config once, at construction; while it is false, quantity cells
     * are never coloured red.
     */
    private boolean bottomLineEnable, sizeRatioEnable, stockEnable;
    private int lineColor = 0, dividerColor = 0;

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView() {
        bgPaint = new Paint();
        bgPaint.setColor(Color.GRAY);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(ScreenUtils2.spToPx(12f));
        fontMetrics = textPaint.getFontMetrics();

        drawBeans = new ArrayList<>();
        orderItems = new ArrayList<>(0);
        rowHeight = (int) ScreenUtils2.dpToPx(30f);
        dividerWidth = (int) ScreenUtils2.dpToPx(0.5f);
        lineColor = Color.argb(0xff, 0xea, 0xea, 0xea);
        dividerColor = Color.argb(0xff, 0xca, 0xca, 0xca);
        accentColor = ContextCompat.getColor(getContext(), R.color.form_accent);
        // A raw pixel radius, not converted from dp like rowHeight and dividerWidth.
        dotRadius = 4;
        stockEnable = DataManager.getInstance().getConfig().getViewStockEnable();
    }

    public void setBottomLineEnable(boolean bottomLineEnable) {
        this.bottomLineEnable = bottomLineEnable;
    }

    public void setSizeRatioEnable(boolean sizeRatioEnable) {
        this.sizeRatioEnable = sizeRatioEnable;
    }

    /**
     * Returns "" when product or colorGroup is null, when the group has fewer than two skus, or
     * when needTotal is false. Otherwise it returns the quantity total. The size-ratio flag is set
     * first so the bean count per column matches what onDraw assumes.
     */
    public String buildSummary(Product product, ColorGroupItem colorGroup, List<ColorGroupItem> allColorGroups, boolean needTotal) {
        setSizeRatioEnable(EnableCenter.isProductSizeRatioEnable(product));
        drawBeans.clear();
        this.product = product;
        this.colorGroup = colorGroup;
        if (this.product == null || this.colorGroup == null) {
            return "";
        }
        // With a size list, columns follow the product's size order and sizes that have no sku
        // still get a blank column; without one, the else-if branch uses sku order.
        List<Size> sizeList = this.product.getSizeList();
        orderItems = colorGroup.getOrderItemList();
        skus = colorGroup.getSkuList();
        if (sizeList != null && sizeList.size() > 0 && null != skus && skus.size() > 1) {
            // Keyed by size name, so this map is only used to test whether any sku carries a size;
            // the actual sku comes from findSizeIndex.
            Map<String, Sku> tmpMap = new HashMap<>();
            for (Sku sku : skus) {
                tmpMap.put(sku.getSize_name(), sku);
            }
            setVisibility(View.VISIBLE);
            MutableTuple2<BigDecimal, BigDecimal> sumTotalAmount = null;
            for (int i = 0; i < sizeList.size(); i++) {
                Size s = sizeList.get(i);
                if (null != s && null != s.getSize_name()) {
                    if (tmpMap.containsKey(s.getSize_name())) {
                        int index = findSizeIndex(s.getSize_name(), skus);
                        if (index == -1) {
                            break;
                        }
                        // i is the column position in the size list, while index is the sku's
                        // position in skus, which getOrderItemsAtIndex uses to look up items
                        // across allColorGroups.
                        MutableTuple2<BigDecimal, BigDecimal> tuple2 = addSkuRow(i, skus.get(index), index, sizeList.size(), allColorGroups);
                        if (needTotal) {
                            // Created lazily; rows that return null (no matching order item) add
                            // nothing, so the total can stay at zero.
                            if (null == sumTotalAmount) {
                                sumTotalAmount = new MutableTuple2<>(BigDecimal.ZERO, BigDecimal.ZERO);
                            }
                            if (null != tuple2) {
                                sumTotalAmount._1 = BigDecimalUtils.safeAdd(sumTotalAmount._1, tuple2._1);
                                sumTotalAmount._2 = BigDecimalUtils.safeAdd(sumTotalAmount._2, tuple2._2);
                            }
                        }
                    } else {
                        addPlaceholderRows(null, sizeList.size(), i);
                    }
                }
            }
            invalidate();
            //返回汇总信息
            if (needTotal) {
                if (null == sumTotalAmount) {
                    sumTotalAmount = new MutableTuple2<>(BigDecimal.ZERO, BigDecimal.ZERO);
                }
                // Inventory orders return only the summed first components, which addSkuRow fills
                // with stock numbers.
                if (CartManager.getInstance().getOrder().isInventoryOrder()) {
                    return String.valueOf(sumTotalAmount._1);
                } else {
                    // Whole packs are folded into the unpacked count and the leftover is passed
                    // on. Example: unpacked 3, packed 25, 10 per pack gives rem 5, ii 20, division
                    // 2, figure 5, so the text is built from (5, 5).
                    BigDecimal unpackedNum = sumTotalAmount._1;
                    BigDecimal packedNum = sumTotalAmount._2;
                    int numPerPack = OrderSaleFormatter.resolveNumPerPack(null, colorGroup, product).intValue();
                    // 包内数
                    BigDecimal rem = BigDecimalUtils.safeRem(packedNum, BigDecimalUtils.intToBigDecimal(numPerPack));
                    // 包数
                    BigDecimal ii = BigDecimalUtils.safeSubtract(packedNum, rem);
                    BigDecimal division = BigDecimalUtils.safeDivide(ii, BigDecimalUtils.intToBigDecimal(numPerPack));
                    BigDecimal figure = BigDecimalUtils.safeAdd(unpackedNum, division);
                    return CartManager.getInstance().formatQuantityText(figure, rem);
                }
            }
        } else if (skus != null && skus.size() > 1) {
            int size = skus.size();
            setVisibility(VISIBLE);
            MutableTuple2<BigDecimal, BigDecimal> sumTotalAmount = null;
            for (int i = 0; i < size; i++) {
                MutableTuple2<BigDecimal, BigDecimal> tuple2 = addSkuRow(i, skus.get(i), i, size, allColorGroups);
                if (needTotal) {
                    if (null == sumTotalAmount) {
                        sumTotalAmount = new MutableTuple2<>(BigDecimal.ZERO, BigDecimal.ZERO);
                    }
                    if (null != tuple2) {
                        sumTotalAmount._1 = BigDecimalUtils.safeAdd(sumTotalAmount._1, tuple2._1);
                        sumTotalAmount._2 = BigDecimalUtils.safeAdd(sumTotalAmount._2, tuple2._2);
                    }
                }
            }
            invalidate();
            //返回汇总信息
            if (needTotal) {
                // Since size is greater than one the loop ran at least once, so sumTotalAmount is
                // non-null here whenever needTotal is true.
                if (CartManager.getInstance().getOrder().isInventoryOrder()) {
                    return String.valueOf(sumTotalAmount._1);
                } else {
                    BigDecimal unpackedNum = sumTotalAmount._1;
                    BigDecimal packedNum = sumTotalAmount._2;

                    int numPerPack = OrderSaleFormatter.resolveNumPerPack(null, colorGroup, product).intValue();
                    BigDecimal rem = BigDecimalUtils.safeRem(packedNum, BigDecimalUtils.intToBigDecimal(numPerPack));
                    BigDecimal ii = BigDecimalUtils.safeSubtract(packedNum, rem);
                    BigDecimal division = BigDecimalUtils.safeDivide(ii, BigDecimalUtils.intToBigDecimal(numPerPack));
                    BigDecimal figure = BigDecimalUtils.safeAdd(unpackedNum, division);
                    return CartManager.getInstance().formatQuantityText(figure, rem);
                }
            }
        } else {
            // Zero or one sku hides the table; drawBeans was already cleared above.
            setVisibility(GONE);
        }
        return "";
    }

    /**
     * Compares with TextUtils.equals, so null names match each other; returns the first matching
     * index, or -1.
     */
    private int findSizeIndex(String sizeName, List<Sku> skus) {
        for (int i = 0; i < skus.size(); i++) {
            if (TextUtils.equals(skus.get(i).getSize_name(), sizeName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds a blank column with the same number of beans as a filled one (two, or three with
     * ratios), so onDraw's width split stays correct.
     */
    private void addPlaceholderRows(Sku sku, int listSize, int position) {
        DrawBean bean = new DrawBean();
        int level = 0;
        bean.withDivider = false;
        bean.height = rowHeight;
        bean.text = "";
        bean.textColor = Color.GRAY;
        bean.position = position;
        bean.highlighted = false;
        bean.level = level;
        drawBeans.add(bean);

        if (sizeRatioEnable) {
            DrawBean bean1 = new DrawBean();
            bean1.withDivider = false;
            bean1.height = rowHeight;
            bean1.textColor = Color.WHITE;
            bean1.position = position;
            bean1.highlighted = false;
            // bgEnable is false here, so no grey pill is drawn behind this empty ratio cell.
            bean1.level = ++level;
            bean1.bgEnable = false;

            drawBeans.add(bean1);
        }

        DrawBean bean2 = new DrawBean();
        bean2.withDivider = true;
        bean2.position = position;
        bean2.height = rowHeight;
        bean2.text = "";
        bean2.textColor = Color.BLACK;
        bean2.highlighted = true;
        bean2.level = ++level;
        drawBeans.add(bean2);
    }

    /**
     * Builds one column for a sku from its matching order item. Inventory orders return (stock,
     * 0); other orders return the tuple from calcItemStock. Returns null and adds a blank column
     * when no order item matches the sku.
     */
    private MutableTuple2<BigDecimal, BigDecimal> addSkuRow(int position, Sku sku, int index, int listSize, List<ColorGroupItem> allColorGroups) {
        String sizeName = "";
        BigDecimal stockNumber = BigDecimal.ZERO;
        // Matches by sku id against the color group's order items; with no match the column is
        // blank and null is returned, so callers skip it in their totals.
        OrderItem orderItem = findOrderItem(sku.getId());
        if (orderItem == null) {
            addPlaceholderRows(sku, listSize, position);
            return null;
        }
        MutableTuple2<BigDecimal, BigDecimal> tuple2 = null;
        boolean isSuccess = false;
        String textStr;
        // Only IndexOutOfBoundsException is caught; in that case isSuccess stays false and tuple2
        // stays null, so the quantity cell turns red when stockEnable is on and the row adds
        // nothing to the total.
        try {
            if (CartManager.getInstance().getOrder().isInventoryOrder()) {
                stockNumber = CartManager.getInstance().getStockQuantity(sku, OrderSaleFormatter.resolveNumPerPack(orderItem, colorGroup, product).intValue());
                textStr = PrecisionFormatter.formatWithPrecision(stockNumber, PrecisionAndStrategy.getCommonPrecision(), true);
            } else {
                List<OrderItem> list = OrderSaleFormatter.getOrderItemsAtIndex(index, orderItem, allColorGroups);
                int numPerPack = OrderSaleFormatter.resolveNumPerPack(orderItem, colorGroup, product).intValue();
                tuple2 = CartManager.getInstance().calcItemStock(orderItem, false, list, sku, numPerPack);
                textStr = tuple2 != null ? CartManager.getInstance().formatQuantityText(tuple2._1, tuple2._2) : "";
            }
            // Decides only the colour of the quantity cell below: text that passes is black, and
            // other text is red when stock checking is enabled.
            isSuccess = OrderSaleFormatter.isPlainNumberText(textStr);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }


        boolean hasRemark = !TextUtils.isEmpty(orderItem.getRemark());
        boolean hasPriceChanged = orderItem.isPriceChanged() || orderItem.isSaleChanged();
        // Encodes the marker drawn beside the size name: 1 for a remark only (accent dot), 2 for a
        // price or sale change only (red dot), 3 for both (half red, half accent), 0 for none.
        int extra = (hasRemark && !hasPriceChanged) ? 1 : (!hasRemark && hasPriceChanged) ? 2 : (hasPriceChanged && hasRemark) ? 3 : 0;
        if (orderItem.getSize() != null) {
            // The header text comes from the order item's size, not from the sku's size name.
            sizeName = orderItem.getSize();
        }
        DrawBean bean = new DrawBean();
        int level = 0;
        bean.withDivider = false;
        bean.height = rowHeight;
        bean.text = sizeName;
        bean.textColor = Color.GRAY;
        bean.dotMode = extra;
        bean.position = position;
        bean.highlighted = false;
        bean.level = level;
        drawBeans.add(bean);

        if (sizeRatioEnable) {
            DrawBean bean1 = new DrawBean();
            bean1.withDivider = false;
            bean1.height = rowHeight;
            if (!TextUtils.isEmpty(sizeName)) {
                bean1.text = String.valueOf(product.getSizeRatioByName(sizeName));
            }
            bean1.textColor = Color.WHITE;
            bean1.position = position;
            bean1.highlighted = false;
            bean1.level = ++level;
            bean1.bgEnable = true;

            drawBeans.add(bean1);
        }

        DrawBean bean2 = new DrawBean();
        bean2.withDivider = true;
        bean2.position = position;
        bean2.height = rowHeight;
        bean2.level = ++level;

        // On an item's first display, the computed stock seeds both stockNumber and stock on the
        // order item and the flag is cleared. Later rebuilds then show the value stored on the
        // item rather than recomputing it.
        if (CartManager.getInstance().getOrder().isInventoryOrder()) {
            if (orderItem.isFirstTime()) {
                orderItem.setStockNumber(BigDecimalUtils.bigDecimalToDouble(stockNumber));
                orderItem.setStock(BigDecimalUtils.bigDecimalToDouble(stockNumber));
                orderItem.setFirstTime(false);
            }
            BigDecimal stockNumber1 = BigDecimalUtils.doubleToBigDecimal(orderItem.getStockNumber());
            bean2.text = PrecisionFormatter.formatWithPrecision(stockNumber1, PrecisionAndStrategy.getCommonPrecision(), true);
            bean2.textColor = Color.BLACK;
        } else {
            // Non-inventory orders show the ordered number itself; the tuple computed above only
            // affects colour and the returned total.
            bean2.text = PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(orderItem.getNum()), PrecisionAndStrategy.getCommonPrecision(), true);
            bean2.textColor = isSuccess || !stockEnable ? Color.BLACK : Color.RED;
        }
        bean2.highlighted = true;
        drawBeans.add(bean2);
        if (CartManager.getInstance().getOrder().isInventoryOrder()) {
            return new MutableTuple2<>(stockNumber, BigDecimal.ZERO);
        } else {
            return tuple2;
        }
    }

    //在orderItems中找到匹配skuId的对象
    private OrderItem findOrderItem(Long id) {
        // Linear scan that returns the first item whose skuId equals id; a null id or an empty
        // list returns null.
        if (null != orderItems && orderItems.size() > 0) {
            for (OrderItem orderItem : orderItems) {
                if (null != id && id.longValue() == orderItem.getSkuId()) {
                    return orderItem;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measuredWidth = getMeasuredWidth();
        // level is the row index of the separator line: below the ratio row (y = 2 * rowHeight)
        // when ratios are shown, otherwise below the size row.
        int level = 2;
        int rowCount;
        if (sizeRatioEnable) {
            rowCount = 3;
        } else {
            rowCount = 2;
            level = 1;
        }
        for (DrawBean bean : drawBeans) {
            // Column width is width * beansPerColumn / totalBeans. Example: width 600 with ratios
            // and 4 columns gives 12 beans, so block = 600 * 3 / 12 = 150. Multiplying first keeps
            // integer division from truncating early, and an empty list never reaches the
            // division.
            drawCell(canvas, bean, measuredWidth * rowCount / drawBeans.size());
        }
        // textPaint also serves as the line paint, so its colour is reset before every line and
        // before every cell.
        textPaint.setColor(lineColor);
        canvas.drawLine(0, rowHeight * level, measuredWidth, rowHeight * level, textPaint);
        if (bottomLineEnable) {
            canvas.drawLine(0, rowHeight * (level + 1), measuredWidth, rowHeight * (level + 1) - 1, textPaint);
        }
    }

    private void drawCell(Canvas canvas, DrawBean bean, int block) {
        textPaint.setColor(bean.textColor);
        // Text wider than the column is cut to the characters that fit, and bean.text itself is
        // overwritten, so later draws use the shortened text.
        if (textPaint.measureText(bean.text) > block) {
            int index = textPaint.breakText(bean.text, 0, bean.text.length(), true, block, null);
            bean.text = bean.text.substring(0, index);
        }
        // Horizontal offset that centres the text in its column.
        float indent = (block - textPaint.measureText(bean.text)) / 2f;
        // Vertical baseline that centres the glyphs in a row, given that ascent is negative.
        // Example: height 90, ascent -33, descent 9 gives (90 - 9 + 33) / 2 = 57.
        float baseline = (bean.height - fontMetrics.descent - fontMetrics.ascent) / 2f;
        // Grey rounded background behind a ratio value, padded 15px on each side of the text and
        // reaching 10px past the baseline and past the text top.
        if (bean.bgEnable) {
            canvas.drawRoundRect(bean.position * block + indent - 15,
                    bean.height * bean.level + baseline + 10,
                    bean.position * block + indent + textPaint.measureText(bean.text) + 15,
                    bean.height * bean.level + baseline + textPaint.ascent() + textPaint.descent() - 10,
                    10, 10, bgPaint);
        }
        canvas.drawText(bean.text, bean.position * block + indent,
                bean.height * bean.level + baseline, textPaint);
        // A short vertical rule at the column's left edge, spanning the middle half of the row's
        // height.
        if (bean.withDivider) {
            textPaint.setColor(dividerColor);
            canvas.drawLine(bean.position * block - dividerWidth,
                    bean.height * bean.level + bean.height * 0.25f,
                    bean.position * block,
                    bean.height * bean.level + bean.height * 0.75f,
                    textPaint);
        }
        // The dot sits just right of the text end (column right minus indent, plus the radius).
        // offsetY ignores level, which places it in the top row; only size-name beans get a
        // nonzero dotMode.
        if (bean.dotMode != 0) {
            float offsetX = bean.position * block + block - indent + dotRadius;
            float offsetY = (bean.height - (fontMetrics.descent - fontMetrics.ascent)) / 2 - dotRadius;
            if (bean.dotMode == 1) {
                textPaint.setColor(accentColor);
                canvas.drawCircle(offsetX,
                        offsetY,
                        dotRadius, textPaint);
            } else if (bean.dotMode == 2) {
                textPaint.setColor(Color.RED);
                canvas.drawCircle(offsetX,
                        offsetY,
                        dotRadius, textPaint);
            } else if (bean.dotMode == 3) {
                textPaint.setColor(Color.RED);
                RectF rectF = new RectF(offsetX - dotRadius,
                        offsetY - dotRadius,
                        offsetX + dotRadius,
                        offsetY + dotRadius);
                // The sweep from 180 degrees paints the upper half red, and the sweep from 0 below
                // paints the lower half in the accent colour.
                canvas.drawArc(rectF, 180, 180, false, textPaint);
                textPaint.setColor(accentColor);
                canvas.drawArc(rectF, 0, 180, false, textPaint);
            }
        }
    }

    /**
     * Builds the table from every sku in the group and returns the raw sum of shop amounts, or
     * zero when the group is null or has fewer than two skus. roleId must not be null, because
     * addSkuAmountRow compares it to -1 by unboxing.
     */
    public BigDecimal getTotalAmount(ColorGroupItem cGroupItem, Long roleId) {
        BigDecimal sumTotalAmount = BigDecimal.ZERO;
        drawBeans.clear();
        if (null == cGroupItem) {
            return sumTotalAmount;
        }
        List<Sku> allSkuList = cGroupItem.getSkuList();

        if (null != allSkuList && allSkuList.size() > 1) {
            // The pack size comes from the product of the first sku's goods id and is applied to
            // every column.
            Product product2 = ProductRepository.INSTANCE.getProduct(allSkuList.get(0).getGoods_id().longValue());
            setVisibility(View.VISIBLE);
            int size = allSkuList.size();
            for (int i = 0; i < size; i++) {
                sumTotalAmount = BigDecimalUtils.safeAdd(sumTotalAmount, addSkuAmountRow(allSkuList.get(i), i, roleId, size, BigDecimalUtils.intToBigDecimal(product2.getNum_per_pack())));
            }
            invalidate();
        } else {
            setVisibility(View.GONE);
        }
        return sumTotalAmount;
    }

    private BigDecimal addSkuAmountRow(Sku sku, int position, Long roleId, int listSize, BigDecimal numPerPack) {
        BigDecimal amount;
        String sizeName;
        if (sku.getSize_name() == null) {
            sizeName = "";
        } else {
            sizeName = sku.getSize_name();
        }
        DrawBean bean = new DrawBean();
        int level = 0;
        bean.withDivider = false;
        bean.height = rowHeight;
        bean.text = sizeName;
        bean.textColor = Color.GRAY;
        bean.dotMode = 0;
        bean.position = position;
        bean.highlighted = false;
        bean.level = level;
        drawBeans.add(bean);
        if (sizeRatioEnable) {
            DrawBean bean1 = new DrawBean();
            bean1.withDivider = false;
            bean1.height = rowHeight;
            if (!TextUtils.isEmpty(sizeName)) {
                bean1.text = String.valueOf(product.getSizeRatioByName(sizeName));
            }
            bean1.textColor = Color.GREEN;
            bean1.dotMode = 0;
            bean1.position = position;
            bean1.highlighted = false;
            bean1.level = ++level;
            bean1.bgEnable = true;
            drawBeans.add(bean1);
        }
        // A roleId of -1 sums shop amounts over all roles; any other value reads the amount for
        // that role only.
        if (roleId == -1) {
            amount = OrderSaleFormatter.sumSkuShopNum(sku);
        } else {
            amount = OrderSaleFormatter.getSkuShopNum(sku, roleId);
        }
        DrawBean bean2 = new DrawBean();
        bean2.withDivider = true;
        bean2.position = position;
        bean2.height = rowHeight;
        // The cell shows the amount rounded to whole packs, but the unrounded amount is returned
        // and summed.
        bean2.text = PrecisionFormatter.formatWithPrecision(OrderSaleFormatter.roundToPack(amount, numPerPack), PrecisionAndStrategy.getCommonPrecision(), true);
        bean2.textColor = Color.BLACK;
        bean2.highlighted = true;
        bean2.level = ++level;
        drawBeans.add(bean2);
        return amount;
    }

    /**
     * One table cell: position is its column index and level its row (0 for the size name, 1 for
     * the ratio when shown, and the last level for the quantity).
     */
    static class DrawBean {
        public int height, dotMode, textColor, position, level;
        public String text = "";
        public boolean withDivider;
        public boolean highlighted;
        private boolean bgEnable;

        private DrawBean() {
        }

        @Override
        public String toString() {
            return "DrawBean{" +
                    "height=" + height +
                    ", dotMode=" + dotMode +
                    ", textColor=" + textColor +
                    ", position=" + position +
                    ", text='" + text + '\'' +
                    ", withDivider=" + withDivider +
                    ", flag=" + highlighted +
                    ", level=" + level +
                    ", bgEnable=" + bgEnable +
                    '}';
        }
    }
}
