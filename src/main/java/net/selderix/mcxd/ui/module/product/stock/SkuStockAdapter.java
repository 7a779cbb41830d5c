/*
 * Fills a RecyclerView with one row per SKU of a color group, showing the SKU's size name, the
 * packet value and a stock quantity. The quantity comes from one warehouse or is summed over all
 * of them, depending on warehouseId. Changing warehouseId through setWarehouseId rebinds every
 * row. The quantity is shown twice: through roundToPack with the packet at common precision in
 * tvNumber, and as formatPackText of the same values in tvStock.
 */
package net.selderix.mcxd.ui.module.product.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.Sku;

import udesk.sdk.demo.R;

import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.OrderSaleFormatter;

public class SkuStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ColorGroupItem colorGroup;
    private BigDecimal packet;
    private List<Sku> skus;

    /**
     * Defaults to 0, so until setWarehouseId is called, rows show getSkuShopNum for warehouse id
     * 0.
     */
    private long warehouseId;

    public SkuStockAdapter(Context context, ColorGroupItem colorGroup, BigDecimal packet) {
        this.packet = packet;
        this.context = context;
        this.colorGroup = colorGroup;
        // The list is read once here. getItemCount treats a null list as empty.
        skus = colorGroup.getSkuList();
    }

    public void setWarehouseId(long warehouseId) {
        this.warehouseId = warehouseId;
        // Every row's quantity depends on warehouseId, so all rows must be rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sku_stock, parent, false);
        return new SkuHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates SkuHolder, so this cast always holds.
        SkuHolder skuHolder = (SkuHolder) holder;

        Sku sku = skus.get(position);
        // With packet 12 this shows "x12". A null packet shows "xnull".
        skuHolder.tvPacket.setText(String.format("x%s", packet));
        skuHolder.tvColorName.setText(sku.getSize_name());

        // -1 sums the quantity over all warehouses
        BigDecimal number;
        if (warehouseId == -1)
            number = OrderSaleFormatter.sumSkuShopNum(sku);
        else
            number = OrderSaleFormatter.getSkuShopNum(sku, warehouseId);

        skuHolder.tvNumber.setText(PrecisionFormatter.formatWithPrecision(OrderSaleFormatter.roundToPack(number, packet), PrecisionAndStrategy.getCommonPrecision(), true));
        skuHolder.tvStock.setText(OrderSaleFormatter.formatPackText(number, packet));
    }

    @Override
    public int getItemCount() {
        return skus == null ? 0 : skus.size();
    }

    /**
     * ButterKnife.bind fills the four annotated fields from itemView by id.
     */
    static class SkuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_packet)
        TextView tvPacket;
        @BindView(R.id.tv_color_name)
        TextView tvColorName;
        @BindView(R.id.tv_stock)
        TextView tvStock;

        SkuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
