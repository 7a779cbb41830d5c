package unnamed;

import java.math.BigDecimal;

import net.selderix.mcxd.dao.ColorGroupItem;

/**
 * One row of the product stock list: a shop header (no color group) or a color group's stock in a
 * warehouse (-1 for all warehouses together), counted in packs of packet.
 */
public class ProductStockItem {
    private final String title;
    private final ColorGroupItem colorGroupItem;
    private final Long warehouseId;
    private final BigDecimal packet;

    public ProductStockItem(String title, ColorGroupItem colorGroupItem, Long warehouseId, BigDecimal packet) {
        this.title = title;
        this.colorGroupItem = colorGroupItem;
        this.warehouseId = warehouseId;
        this.packet = packet;
    }

    /**
     * 0 for a header row, 1 for a color group row.
     */
    public int getItemType() {
        return colorGroupItem == null ? 0 : 1;
    }

    public String getTitle() {
        return title;
    }

    public ColorGroupItem getColorGroupItem() {
        return colorGroupItem;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public BigDecimal getPacket() {
        return packet;
    }
}
