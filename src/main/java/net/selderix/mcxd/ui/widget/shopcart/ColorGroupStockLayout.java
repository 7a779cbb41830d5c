/*
 * Shows a color group's stock: picture, color name, pack size, a SkuStockAdapter list of its SKUs,
 * and the total stock as an amount plus a pack breakdown. setData stores the group and the pack
 * size, inflates the ViewStub and fills the views. It can run only once, because a ViewStub
 * inflates once. filterByWarehouse relies on the adapter and views built by setData, so it must
 * come after a setData call with non-null data.
 */
package net.selderix.mcxd.ui.widget.shopcart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriro.common.fresco.widget.FrescoImageView;
import com.solriro.common.imageViewer.ImageShowActivity;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.module.product.stock.SkuStockAdapter;

import udesk.sdk.demo.R;

import unnamed.BigDecimalUtils;
import unnamed.CommonUtils;
import unnamed.OrderSaleFormatter;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import com.jakewharton.rxbinding2.view.RxView;

public class ColorGroupStockLayout extends LinearLayout {
    private ViewStub stubView;
    FrescoImageView picView;
    TextView colorNameText;
    TextView quantityText;
    TextView amountText;
    private TextView subtotalText;
    RecyclerView skuRecycler;
    private ColorGroupItem colorGroupItem;
    /**
     * Holds the pack size given to setData; it is shown as "xN" and passed to the adapter and to
     * the pack rounding and formatting.
     */
    private BigDecimal quantity;
    private SkuStockAdapter adapter;

    public ColorGroupStockLayout(Context context) {
        this(context, null);
    }

    public ColorGroupStockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.layout_color_group_stock, this);
        stubView = (ViewStub) findViewById(R.id.stub_rcl);
    }


    /**
     * Null data returns before inflation, which leaves the adapter null.
     */
    public void setData(ColorGroupItem data, BigDecimal packSize) {
        if (data == null)
            return;
        colorGroupItem = data;
        quantity = packSize;
        findViews();
        populate();
    }

    /**
     * Filters the SKU rows and then totals the stock for the same warehouse. The amount is rounded
     * by pack size and formatted with the common precision, and the subtotal shows the pack
     * breakdown.
     */
    public void filterByWarehouse(long warehouseId) {
        adapter.setWarehouseId(warehouseId);
        BigDecimal total = sumStock(warehouseId);
        amountText.setText(PrecisionFormatter.formatWithPrecision(OrderSaleFormatter.roundToPack(total, quantity),
                PrecisionAndStrategy.getCommonPrecision(), true));
        subtotalText.setText(OrderSaleFormatter.formatPackText(total, quantity));
    }


    /**
     * A warehouse id of -1 sums each SKU's stock across all warehouses; any other id sums only
     * that warehouse. A null or empty SKU list gives zero.
     */
    private BigDecimal sumStock(long warehouseId) {
        BigDecimal sum = BigDecimal.ZERO;
        if (colorGroupItem != null && colorGroupItem.getSkuList() != null && colorGroupItem.getSkuList().size() > 0) {
            for (Sku sku : colorGroupItem.getSkuList()) {
                if (warehouseId == -1L) {
                    sum = BigDecimalUtils.safeAdd(sum, OrderSaleFormatter.sumSkuShopNum(sku));
                } else {
                    sum = BigDecimalUtils.safeAdd(sum, OrderSaleFormatter.getSkuShopNum(sku, warehouseId));
                }
            }
        }
        return sum;
    }

    @SuppressLint("CheckResult")
    private void populate() {
        // Uses the first SKU's picture when SKUs exist, otherwise the group's own picture.
        String picUrl = colorGroupItem.getSkuList() != null && colorGroupItem.getSkuList().size() != 0 ?
                colorGroupItem.getSkuList().get(0).getPic_url() : colorGroupItem.getPic_url();
        picView.loadUriWithSize(CommonUtils.getPicUri(picUrl, true), R.mipmap.ic_image_placeholder);
        RxView.clicks(picView)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(value -> openImage(picUrl, value));
        colorNameText.setText(colorGroupItem.getColor_name_not_size());
        quantityText.setText(String.format("x%s", this.quantity));

        skuRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SkuStockAdapter(getContext(), colorGroupItem, quantity);
        skuRecycler.setAdapter(adapter);
    }

    /**
     * A null or empty URL opens nothing. Otherwise the full-size image opens with picView as the
     * source view, and the context must be an Activity.
     */
    private void openImage(String pic, Object event) throws Exception {
        if (!TextUtils.isEmpty(pic)) {
            ImageShowActivity.startImageActivity((Activity) getContext(), picView,
                    CommonUtils.getPicUri(pic, false).toString());
        }
    }

    /**
     * Inflates the stub, so it may run only once, and binds the views from the inflated tree.
     */
    private View findViews() {
        View view = stubView.inflate();
        amountText = view.findViewById(R.id.tv_number);
        quantityText = view.findViewById(R.id.tv_quantity);
        picView = view.findViewById(R.id.iv_icon);
        colorNameText = view.findViewById(R.id.tv_name);
        subtotalText = view.findViewById(R.id.subtotalText);
        skuRecycler = view.findViewById(R.id.recycler_view);
        return view;
    }

    public ColorGroupItem getColorGroupItem() {
        return colorGroupItem;
    }
}
