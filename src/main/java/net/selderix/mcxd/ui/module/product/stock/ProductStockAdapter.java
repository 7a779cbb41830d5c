/*
 * Feeds a pinned-section list of product stock rows; each ProductStockItem's item type selects a
 * section header (type 0) or a stock row (type 1), and headers are the pinned type. For a stock
 * row, bindView works out the stock from the row's colour group and warehouse and shows it rounded
 * to the packet size and as pack text. It shows the size grid only when the group has several
 * SKUs. Tapping that grid opens one shared MutableColorGroupDialog, built lazily from the groups
 * passed to setColorGroups and addressed by the group's index in that list.
 */
package net.selderix.mcxd.ui.module.product.stock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.common.fresco.widget.FrescoImageView;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.dialog.MutableColorGroupDialog;
import net.selderix.mcxd.ui.widget.PinnedSectionListView;
import net.selderix.mcxd.ui.widget.shopcart.FormView;

import udesk.sdk.demo.R;

import unnamed.ViewHolder;
import kotlin.collections.CollectionsKt;
import unnamed.CommonUtils;
import io.reactivex.functions.Consumer;
import unnamed.MultiTypeListAdapter;
import unnamed.OrderSaleFormatter;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductStockItem;
import com.jakewharton.rxbinding2.view.RxView;

public final class ProductStockAdapter extends MultiTypeListAdapter<ProductStockItem> implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Created on the first size-grid tap that finds usable colour groups, then reused for every
     * later tap.
     */
    private MutableColorGroupDialog dialog;

    /**
     * Starts as an empty list, so getRealPosition works before setColorGroups is called.
     */
    private List<? extends ColorGroupItem> mColorGroups = CollectionsKt.emptyList();

    public ProductStockAdapter(List<ProductStockItem> list, Context context) {
        super(list, context);
    }

    @Override
    public int getViewType(int index, ProductStockItem data) {
        return data.getItemType();
    }

    @Override
    public ViewHolder createViewHolder(View view, int itemType) {
        // Types other than 0 and 1 fall back to a section holder; each holder's constructor fixes
        // the viewType that bindView tests.
        switch (itemType) {
            case 0:
                return new SectionHolder(view);

            case 1:
                return new ItemHolder(view);

            default:
                return new SectionHolder(view);
        }
    }

    @Override
    public void bindView(ViewHolder viewHolder, final ProductStockItem productStockItem) {
        // The holder's viewType, not the item's, picks the branch.
        if (viewHolder.viewType == 0) {
            SectionHolder h = (SectionHolder) viewHolder;
            h.getTextView().setText(productStockItem.getTitle());
        } else if (viewHolder.viewType == 1) {
            ItemHolder holder = (ItemHolder) viewHolder;
            // Multi-SKU means more than one SKU; the first SKU still supplies the image and, for a
            // single SKU, the colour name and stock.
            boolean hasMultiSku = productStockItem.getColorGroupItem() != null && productStockItem.getColorGroupItem().getSkuList().size() > 1;
            Sku firstSku = productStockItem.getColorGroupItem().getSkuList().get(0);

            holder.getTvPacket().setText(String.format("x%s", productStockItem.getPacket()));
            holder.getTvColorName().setText(hasMultiSku ? productStockItem.getColorGroupItem().getColor_name_not_size() : firstSku.getColor_name());

            holder.getImage().loadUriWithSize(CommonUtils.getPicUri(firstSku.getPic_url(), true), R.mipmap.ic_image_placeholder);
            final BigDecimal stock;
            if (hasMultiSku) {
                holder.getSizeLayout().setBottomLineEnable(true);
                stock = holder.getSizeLayout().getTotalAmount(productStockItem.getColorGroupItem(), productStockItem.getWarehouseId());
            } else {
                // Example: warehouse 5 or null reads getSkuShopNum for that warehouse, while
                // warehouse -1 takes sumSkuShopNum; multi-SKU groups are instead totalled by the
                // FormView.
                if (productStockItem.getWarehouseId() == null || productStockItem.getWarehouseId() != -1) {
                    stock = OrderSaleFormatter.getSkuShopNum(firstSku, productStockItem.getWarehouseId());
                } else {
                    stock = OrderSaleFormatter.sumSkuShopNum(firstSku);
                }
            }
            // roundToPack applies the packet size before formatting with the common precision;
            // tvStock shows the same stock as pack text.
            holder.getTvNumber().setText(PrecisionFormatter.formatDecimal$default(OrderSaleFormatter.roundToPack(stock, productStockItem.getPacket()), PrecisionAndStrategy.Companion.getCommon(), true, false, 8, null));
            holder.getTvStock().setText(OrderSaleFormatter.formatPackText(stock, productStockItem.getPacket()));

            holder.getSizeLayout().setVisibility(!hasMultiSku ? View.GONE : View.VISIBLE);

            // throttleFirst passes the first tap and drops further taps for one second, so a quick
            // double tap opens the dialog once.
            RxView.clicks(holder.getSizeLayout()).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object value) {
                    showMutableDialog(getRealPosition(productStockItem.getColorGroupItem()), productStockItem.getPacket(), productStockItem.getWarehouseId());
                }
            });
        }
    }


    /**
     * The dialog is built with the packet of the first call that succeeds; if building is skipped,
     * nothing is shown and the next tap tries again.
     */
    private void showMutableDialog(int position, BigDecimal packet, long warehouseId) {
        if (dialog == null) {
            initMutableDialog(packet);
        }
        if (dialog != null) {
            dialog.showStock(position, warehouseId);
        }
    }

    private void initMutableDialog(BigDecimal packet) {
        // Requires a non-null, non-empty list whose first group has at least one SKU.
        if (mColorGroups != null && !mColorGroups.isEmpty()) {
            if (mColorGroups.get(0).getSkuList().size() > 0) {
                dialog = new MutableColorGroupDialog(context);
                dialog.setStockData(mColorGroups, packet);
            }
        }
    }

    private int getRealPosition(ColorGroupItem colorGroup) {
        // indexOf depends on the group's equals and gives -1 when the group is not in the list.
        return mColorGroups.indexOf(colorGroup);
    }

    public final void setColorGroups(List<? extends ColorGroupItem> colorGroupItems) {
        mColorGroups = colorGroupItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the same type as getViewType; it must lie from 0 to getViewTypeCount minus one for
        // ListView recycling.
        return getItem(position).getItemType();
    }

    @Override
    public int getLayoutId(int itemViewType) {
        switch (itemViewType) {

            case 0:
                return R.layout.item_product_stock_section;

            case 1:
                return R.layout.item_product_stock;

            // Unknown types get layout id 0.
            default:
                return 0;
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only section headers report as pinned.
        return viewType == 0;
    }

    @Override
    public int getViewTypeCount() {
        // Counts types 0 and 1, matching the two holders and layouts.
        return 2;
    }

    /**
     * Header holder with viewType 0; SectionHolder_ViewBinding fills its field.
     */
    public static class SectionHolder extends ViewHolder {
        @BindView(R.id.item_name)
        public TextView textView;

        public SectionHolder(View view) {
            super(view, 0);
        }

        public final TextView getTextView() {
            return textView;
        }
    }


    /**
     * Stock row holder with viewType 1; ItemHolder_ViewBinding sets its public fields, which
     * bindView reads through these getters.
     */
    public static class ItemHolder extends ViewHolder {
        @BindView(R.id.tv_number)
        public TextView tvNumber;
        @BindView(R.id.tv_packet)
        public TextView tvPacket;
        @BindView(cn.udesk.R.id.image)
        public FrescoImageView image;
        @BindView(R.id.tv_color_name)
        public TextView tvColorName;
        @BindView(R.id.tv_stock)
        public TextView tvStock;
        @BindView(R.id.size_layout)
        public FormView sizeLayout;

        public ItemHolder(View view) {
            super(view, 1);
        }

        public final TextView getTvNumber() {
            return tvNumber;
        }

        public final TextView getTvPacket() {
            return tvPacket;
        }

        public final FrescoImageView getImage() {
            return image;
        }

        public final TextView getTvColorName() {
            return tvColorName;
        }

        public final TextView getTvStock() {
            return tvStock;
        }

        public final FormView getSizeLayout() {
            return sizeLayout;
        }
    }
}
