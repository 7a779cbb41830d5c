package net.selderix.mcxd.dao;

/**
 * A cart line (OrderItem) or colour group (ColorGroupItem) whose stock label can be toggled.
 */
public interface StockStatusable {
    boolean isStockStatus();

    void setStockStatus(boolean stockStatus);
}
