package net.selderix.mcxd.bean;

import net.selderix.mcxd.dao.Order;

/**
 * Which order types the logged-in staff may create (from the startup info). It decides the type
 * a new cart starts with and whether a cart of some type may be kept.
 */
public class OrderAuthority {
    private boolean saleOrderEnable;
    private boolean purchaseOrderEnable;
    private boolean transferOrderEnable;
    private boolean retailOrderEnable;
    private boolean preSellOrderEnable;
    private boolean preBuyOrderEnable;
    private boolean inventoryOrderEnable;
    private boolean expenseOrderEnable;
    private boolean tagPrintOrderEnable;

    public void setSaleOrderEnable(boolean saleOrderEnable) {
        this.saleOrderEnable = saleOrderEnable;
    }

    public boolean getPurchaseOrderEnable() {
        return purchaseOrderEnable;
    }

    public void setPurchaseOrderEnable(boolean purchaseOrderEnable) {
        this.purchaseOrderEnable = purchaseOrderEnable;
    }

    public boolean getTransferOrderEnable() {
        return transferOrderEnable;
    }

    public void setTransferOrderEnable(boolean transferOrderEnable) {
        this.transferOrderEnable = transferOrderEnable;
    }

    public void setRetailOrderEnable(boolean retailOrderEnable) {
        this.retailOrderEnable = retailOrderEnable;
    }

    public boolean getPreSellOrderEnable() {
        return preSellOrderEnable;
    }

    public void setPreSellOrderEnable(boolean preSellOrderEnable) {
        this.preSellOrderEnable = preSellOrderEnable;
    }

    public void setPreBuyOrderEnable(boolean preBuyOrderEnable) {
        this.preBuyOrderEnable = preBuyOrderEnable;
    }

    public boolean getInventoryOrderEnable() {
        return inventoryOrderEnable;
    }

    public void setInventoryOrderEnable(boolean inventoryOrderEnable) {
        this.inventoryOrderEnable = inventoryOrderEnable;
    }

    public void setExpenseOrderEnable(boolean expenseOrderEnable) {
        this.expenseOrderEnable = expenseOrderEnable;
    }

    public void setTagPrintOrderEnable(boolean tagPrintOrderEnable) {
        this.tagPrintOrderEnable = tagPrintOrderEnable;
    }

    /**
     * The first type the staff may create, in the order sale, retail, purchase, advance (pre-sell
     * or pre-buy), transfer, expense, inventory, tag print. Sale when none is allowed.
     */
    public int getDefaultOrderType() {
        if (saleOrderEnable) {
            return Order.TYPE_DEFAULT;
        }
        if (retailOrderEnable) {
            return Order.TYPE_RETAIL;
        }
        if (purchaseOrderEnable) {
            return Order.TYPE_PURCHASE;
        }
        if (preSellOrderEnable || preBuyOrderEnable) {
            return Order.TYPE_ADVANCE;
        }
        if (transferOrderEnable) {
            return Order.TYPE_TRANSFER;
        }
        if (expenseOrderEnable) {
            return Order.TYPE_EXPENSE;
        }
        if (inventoryOrderEnable) {
            return Order.TYPE_INVENTORY;
        }
        if (tagPrintOrderEnable) {
            return Order.TYPE_TAGPRINT;
        }
        return Order.TYPE_DEFAULT;
    }

    /**
     * Whether the staff may create an order of this type. Returns and cash orders go with sales,
     * factory returns and supply orders with purchases, wholesale with retail.
     */
    public boolean hasOrderPermission(int type) {
        switch (type) {
            case Order.TYPE_DEFAULT:
            case Order.TYPE_RETURN:
            case Order.TYPE_CASH:
            case Order.TYPE_SALE_BHB:
            case Order.TYPE_SALE_PRE_BHB:
                return saleOrderEnable;
            case Order.TYPE_RETAIL:
            case Order.TYPE_WHOLESALE:
                return retailOrderEnable;
            case Order.TYPE_PURCHASE:
            case Order.TYPE_FACTORY:
            case Order.TYPE_SUPPLY:
                return purchaseOrderEnable;
            case Order.TYPE_ADVANCE:
                return preSellOrderEnable || preBuyOrderEnable;
            case Order.TYPE_TRANSFER:
                return transferOrderEnable;
            case Order.TYPE_EXPENSE:
                return expenseOrderEnable;
            case Order.TYPE_INVENTORY:
                return inventoryOrderEnable;
            case Order.TYPE_TAGPRINT:
                return tagPrintOrderEnable;
            default:
                return true;
        }
    }
}
