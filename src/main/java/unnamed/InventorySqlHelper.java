/*
 * Assembles raw SQL strings that compare each order item's quantity with the SKU's recorded stock
 * in the order's warehouse. Every builder reads the current order and its warehouse id from
 * CartManager and picks the stock column from DataManager's part-shipping flag. The "sold" queries
 * cover items of this order that match getInventoryCartSql. The "unsettled" queries cover SKUs or
 * products that are not in that set, narrowed by the order's product filter from
 * getInventoryCategorySql. Callers execute the returned strings; nothing here runs a query.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItemDao;
import net.selderix.mcxd.dao.ProductDao;
import net.selderix.mcxd.dao.SkuDao;
import net.selderix.mcxd.dao.SkuStockDao;

/**
 * Builds raw SQL for the stock count of the current order. Each call reads the order and warehouse
 * from CartManager, so results follow whichever order is current.
 */
public final class InventorySqlHelper {
    /**
     * Stateless singleton; every value comes from CartManager and DataManager at call time.
     */
    public static final InventorySqlHelper INSTANCE = new InventorySqlHelper();

    private InventorySqlHelper() {
    }

    /**
     * Returns one row per matching order item in item-id order: sku id, product id, item ref, the
     * three colour/size names, quantity in pieces, recorded stock and purchase price.
     */
    public final String getSoldSkuSql() {
        String stock_column = getInventoryStockColumn();
        Order order = CartManager.getInstance().getOrder();
        Long warehouseId = order.getWarehouse_id();
        StringBuffer buffer = new StringBuffer();
        buffer.append("select a." + OrderItemDao.Properties.SkuId.columnName + ",b." +
                ProductDao.Properties.Id.columnName + ",b." +
                ProductDao.Properties.Item_ref.columnName + ",") ;
        buffer.append("c." + SkuDao.Properties.Color_name_not_size.columnName + ",c." +
                SkuDao.Properties.Color_name.columnName + ",c." +
                SkuDao.Properties.Size_name.columnName + ","
        );
        // Quantity is converted to single pieces: 3 packs with 10 per pack give 30.
        buffer.append("a." + OrderItemDao.Properties.StockNumber.columnName + " * a." +
                OrderItemDao.Properties.Num_per_pack.columnName + ",d." +
                stock_column + "," +
                getInventoryPriceInColumn("b.") + " ");
        // The tables are joined without ON clauses; the where clause below supplies every join
        // condition, so dropping one of them multiplies rows.
        buffer.append("from ORDER_ITEM as a join PRODUCT as b join SKU as c join SKU_STOCK as d ");
        buffer.append("where a." + OrderItemDao.Properties.Product_id.columnName + " = b." +
                ProductDao.Properties.Id.columnName + " and ") ;
        buffer.append("a." + OrderItemDao.Properties.SkuId.columnName + " = c." +
                SkuDao.Properties.Id.columnName + " and a." +
                OrderItemDao.Properties.SkuId.columnName + " ");
        // The warehouse id is concatenated into the text, so each string is tied to the order that
        // was current when it was built.
        buffer.append("= d." + SkuStockDao.Properties.Sku_id.columnName + " and d." +
                SkuStockDao.Properties.Warehouse_id.columnName + " = " +warehouseId+" and " +
                getInventoryCartSql("a.") + " ");
        buffer.append("order by a." + OrderItemDao.Properties.Id.columnName + " asc");
        Logger.debug("InventorySqlHelper:getSoldSkuSql:" + buffer.toString(),
                new Object[0]);
        String sql = buffer.toString();
        return sql;
    }

    /**
     * Returns one row: the number of distinct products, then pieces and value where the quantity
     * is above stock, then pieces and value where it is below.
     */
    public final String getSoldStatisticsSql() {
        String stock_column = getInventoryStockColumn();
        Order order = CartManager.getInstance().getOrder();
        Long warehouseId = order.getWarehouse_id();
        // sold quantity in single pieces
        String soldCount = "a." + OrderItemDao.Properties.StockNumber.columnName + " * a." +
                OrderItemDao.Properties.Num_per_pack.columnName;
        StringBuffer buffer = new StringBuffer();
        // The surplus column is the quantity minus stock when the quantity is larger: 30 pieces
        // against a stock of 25 adds 5, and 20 against 25 adds 0.
        buffer.append("select count(distinct(a." + OrderItemDao.Properties
                .Product_id.columnName + ")),sum(case when "  + soldCount + " > b." +
                stock_column + " then " + soldCount + " - b." +
                stock_column + " else 0 end),");
        // The value is the piece difference times the product's purchase price, with a tiny offset
        // added before rounding so that values just under a rounding half still round up.
        buffer.append("sum(case when " + soldCount +
                " > b." + stock_column +
                " then round((" + soldCount +
                " - b." + stock_column + ") * "  +
                getInventoryPriceInColumn("c.") +
                " + 0.000001,");
        // The decimal places for round come from PrecisionHelper, so the value precision follows
        // that setting.
        buffer.append(PrecisionHelper.getCommonPrecision(17) +
                ") else 0 end),");
        // The shortage columns mirror the surplus ones: 20 pieces against a stock of 25 adds
        // abs(20 - 25) = 5.
        buffer.append("sum(case when " +
                soldCount + " < b." + stock_column +
                " then abs(" + soldCount + " - b." +
                stock_column + ") else 0 end),");
        buffer.append("sum(case when " + soldCount +
                " < b." + stock_column + " then round(abs(" +
                soldCount + " - b." + stock_column +
                ") * " +getInventoryPriceInColumn("c.") +
                " + 0.000001,");
        buffer.append(PrecisionHelper.getCommonPrecision(17) +
                ") else 0 end) ");
        // ORDER_ITEM rows are joined to SKU_STOCK on the SKU and warehouse, and to PRODUCT on the
        // product, all inside the where clause.
        buffer.append("from ORDER_ITEM as a join SKU_STOCK as b join PRODUCT as c where a." +
                OrderItemDao.Properties.SkuId.columnName + " = "
        );
        buffer.append("b." + SkuStockDao.Properties.Sku_id.columnName + " and b." +
                SkuStockDao.Properties.Warehouse_id.columnName + " = " +
                warehouseId + " and ")
        ;
        // Only items that pass the order condition are counted, the same set that getSoldSkuSql
        // lists.
        buffer.append("a." + OrderItemDao.Properties.Product_id.columnName + " = c. " +
                ProductDao.Properties.Id.columnName + " and "
                 + getInventoryCartSql("a.")
        )  ;
        Logger.debug("InventorySqlHelper:getSoldStatisticsSql:" + buffer.toString(),
                new Object[0]);
        String sql = buffer.toString();
        return sql;
    }

    /**
     * Returns one page of SKUs with no matching item in this order, restricted to the order's
     * warehouse and product filter; includeZero keeps SKUs whose stock is 0.
     */
    public final String getUnsettledSql(boolean includeZero, int pageSize, int page) {
        String stock_column = getInventoryStockColumn();
        Order order = CartManager.getInstance().getOrder();
        Long warehouseId = order.getWarehouse_id();
        StringBuffer buffer = new StringBuffer();
        buffer.append("select a." + SkuDao.
                Properties.Id.columnName + ",b." +
                ProductDao.Properties.Id.columnName + ",b." +
                ProductDao.
                        Properties.Item_ref.columnName + ",") ;
        buffer.append("a." + SkuDao.Properties.Color_name_not_size.columnName + ",a." +
                SkuDao.Properties.Color_name.columnName + ",a." +
                SkuDao.Properties.Size_name.columnName + ",");

        buffer.append("c." + stock_column + "," +
                getInventoryPriceInColumn("b.") + " "
        )  ;
        buffer.append("from SKU as a join PRODUCT as b join SKU_STOCK as c where ");
        buffer.append("a." + SkuDao.Properties.Goods_id.columnName + " = b." +
                ProductDao.Properties.Id.columnName + " and a." + SkuDao.Properties.Id.columnName + " = ")
        ;
        buffer.append("c." + SkuStockDao.Properties.Sku_id.columnName +
                        " and c." + SkuStockDao.Properties.Warehouse_id.columnName + " = " +
                          warehouseId + " and "
                 );
        // Unqualified column names are passed because the inner select reads ORDER_ITEM without an
        // alias.
        buffer.append("a." + SkuDao.Properties.Id.columnName + " not in(select "+ OrderItemDao.Properties.SkuId.columnName + " from ORDER_ITEM where " + getInventoryCartSql("") +  ") and "
        );
        if (!includeZero) {
            buffer.append("c." + stock_column + " != 0 and ");
        }

        // page counts from 0: pageSize 20 with page 2 gives limit 20 offset 40. When the filter is
        // empty, "1 = 1 " keeps the where clause valid, and no order by is added in that case.
        buffer.append(conditionOrTrue(getInventoryCategorySql("b.")) + " limit " + pageSize + " offset " +
                (page * pageSize)
        )   ;
        Logger.debug("InventorySqlHelper:getUnsettledSql:" + buffer.toString(), new Object[0]);
        String sql = buffer.toString();
        return sql;
    }

    /**
     * Counts distinct products that have no item in this order and at least one SKU with nonzero
     * stock in the warehouse.
     */
    public final String getUnsettledAmountSql() {
        StringBuffer buffer = new StringBuffer();
        Order order = CartManager.getInstance().getOrder();
        Long warehouseId = order.getWarehouse_id();
        String stock_column = getInventoryStockColumn();
        buffer.append("select count(distinct(a." + ProductDao
.Properties.Id.columnName + ")) from PRODUCT as a join ") ;
        buffer.append("SKU as b join SKU_STOCK as c where a." + ProductDao.Properties.Id
                .columnName + " not in("
        )     ;
        // A product is excluded as soon as any of its items matches the order condition, even if
        // its other SKUs do not.
        buffer.append("select distinct(" + OrderItemDao.Properties.Product_id.columnName + ") " +
                "from ORDER_ITEM where " + getInventoryCartSql("") + ") "
        );
        buffer.append("and a." + ProductDao.
                Properties.Id.columnName + " = b." + SkuDao.Properties.Goods_id.columnName + " and ");
        buffer.append("b." + SkuDao.Properties.Id.columnName +
                " = c." + SkuStockDao.Properties.Sku_id.columnName + " and c." +
                SkuStockDao.Properties.Warehouse_id.columnName + " = " +
                warehouseId + " "
        );
        buffer.append("and c." + stock_column + " != 0 ");
        // The filter is requested without order by, because an order by clause would be invalid
        // inside a count query that follows with and.
        buffer.append("and " + conditionOrTrue(getInventoryCategorySql("a.", false)));
        Logger.debug("InventorySqlHelper:getUnsettledAmountSql:" + buffer.toString(), new Object[0]);
        String sql = buffer.toString();
        return sql;
    }

    /**
     * Returns one row over SKUs with no item in this order: zero-stock count, total SKU count,
     * then pieces and value of negative stock and of positive stock.
     */
    public final String getUnsettledStatisticsSql() {
        String stock_column = getInventoryStockColumn();
        Order order = CartManager.getInstance().getOrder();
        Long warehouseId = order.getWarehouse_id();
        StringBuffer buffer = new StringBuffer();
        buffer.append("select sum(case when c." +
                stock_column + " = 0 then 1 else 0 end),count(1),"
        ) ;
        buffer.append("sum(case when c." +
                stock_column + " < 0 then abs(c." +
                stock_column + ") else 0 end),"      );
        // The value is abs(stock × purchase price), rounded to PrecisionHelper's precision after a
        // small offset is added; a stock of -4 at a price of 2.5 gives 10.
        buffer.append("sum(case when c." + stock_column + " < 0 then round(abs(c." +
                stock_column
                + " * " + getInventoryPriceInColumn("b.") + ") + 0.0000001"
                + ", "  );
        buffer.append(PrecisionHelper.getCommonPrecision(17) +
                ") else 0 end),")    ;
        buffer.append("sum(case when c." + stock_column + " > 0 then abs(c." +
                stock_column + ") else 0 end),") ;

        buffer.append("sum(case when c." + stock_column + " > 0 then round(abs(c." +
                stock_column + " * " + getInventoryPriceInColumn("b.")
                + ") + 0.0000001"
                + ", ") ;
        buffer.append(PrecisionHelper.getCommonPrecision(17) +
                ") else 0 end) ");
        // The join and exclusion repeat getUnsettledSql, so the totals match the SKUs that its
        // pages list, but here stock 0 is kept and counted in the first column.
        buffer.append("from SKU as a join PRODUCT as b join SKU_STOCK as c where ");
        buffer.append("a." + SkuDao.Properties.Goods_id.columnName + " = b." +
                ProductDao.Properties.Id.columnName + " and a." +
                SkuDao.Properties.Id.columnName + " = "
        )           ;
        buffer.append("c." + SkuStockDao.Properties.Sku_id.columnName +
                " and c." + SkuStockDao.Properties.Warehouse_id.columnName + " = " +
                warehouseId + " and ");
        buffer.append("a." + SkuDao.Properties.Id.columnName + " not in(select " +
                OrderItemDao.Properties.SkuId.columnName +
                " from ORDER_ITEM where " +
                getInventoryCartSql("") +
                ") "       );
        buffer.append("and " + conditionOrTrue(getInventoryCategorySql("b.", false)));
        Logger.debug("InventorySqlHelper:getUnsettledStatisticsSql:" + buffer.toString(), new Object[0]);
        String sql = buffer.toString();
        return sql;
    }

    /**
     * Shortcut that asks for the filter with an order by on the product id.
     */
    public final String getInventoryCategorySql(String tableName) {
        return getInventoryCategorySql(tableName, true);
    }

    /**
     * Builds the product filter of the current order: either the designated product ids or
     * the category/brand/year/season filter, optionally followed by an order by clause.
     */
    public final String getInventoryCategorySql(String tableName, boolean hasOrderBy) {
        // The order by clause is appended only in the designated case or when at least one filter
        // is present; an empty result never carries it.
        String orderBy = "";
        if (hasOrderBy) {
            orderBy = "order by " + tableName + ProductDao.Properties.Id.columnName + " asc";
        }

        String route;
        CartManager shopcart = CartManager.getInstance();
        Tuple2 designationType = shopcart.getInventoryDesignation();
        Object isDesignated = designationType._1;
        // The first tuple element is the designated flag and the second is the list of product
        // ids; designated ids are used as given, without the dtime and disable checks.
        if ((Boolean) isDesignated) {
            route = ListUtils.buildInClause((List) designationType._2, tableName + ProductDao.Properties.Id.columnName, true)
                    + " " + orderBy;
        } else {
            Order order = CartManager.getInstance().getOrder();
            Long orderId = order.getId();
            // Each of the category, brand, year and season id lists stored for the order adds an
            // "in" condition; the conditions are joined with and, and empty lists are skipped.
            List categoryIds = CartManager.getInstance().getSpecialIds(orderId, "goods.category");
            if (categoryIds.size() > 0) {
                route = tableName + ProductDao.Properties.Cat_id.columnName + " in (" + OrderListUtils.joinLongs(categoryIds) + ")";
            } else {
                route = "";
            }

            List filterIds = CartManager.getInstance().getSpecialIds(orderId, "goods.brand");
            if (filterIds.size() > 0) {
                // The " and " separator is added only when an earlier condition exists, so a
                // brand-only filter starts directly with the brand column.
                route = (TextUtils.isEmpty(route) ? "" : route + " and ") + tableName + ProductDao.Properties.Brand_id.columnName + " in (" + OrderListUtils.joinLongs(filterIds) + ")";
            }

            filterIds = CartManager.getInstance().getSpecialIds(orderId, "goods.year");
            if (filterIds.size() > 0) {
                route = (TextUtils.isEmpty(route) ? "" : route + " and ") + tableName + ProductDao.Properties.Year_id.columnName + " in (" + OrderListUtils.joinLongs(filterIds) + ")";
            }

            filterIds = CartManager.getInstance().getSpecialIds(orderId, "goods.season");
            if (filterIds.size() > 0) {
                String seasonFilter = tableName + ProductDao.Properties.Season_id.columnName + " in (" + OrderListUtils.joinLongs(filterIds) + ")";
                route = (TextUtils.isEmpty(route) ? "" : route + " and ") + seasonFilter;
            }

            // When at least one filter applies, products must also have dtime 0 and disable 0;
            // with no filters the result stays empty and callers fall back to "1 = 1 ".
            if (!TextUtils.isEmpty(route)) {
                route = route + " and "
                        + tableName + ProductDao.Properties.Dtime.columnName + " = 0 and "
                        + tableName + ProductDao.Properties.Disable.columnName + " = 0 "
                        + orderBy;
            }
        }

        return route;
    }

    /**
     * Condition for the current order's items whose stock is confirmed or differs from the recorded stock.
     */
    private final String getInventoryCartSql(String tableName) {
        // With tableName "a." the result is "a.<order id column> = 7 and (a.<confirm column> = 1
        // or a.<quantity column> != a.<stock column>)", for an order with id 7.
        StringBuilder builder = (new StringBuilder()).
                append(tableName);
        String orderIdColumn = OrderItemDao.Properties.OrderId.columnName;

        Order order = CartManager.getInstance().getOrder();
        builder = builder.append(orderIdColumn + " = " + order.getId() + " and (").
                append(tableName);

        // The parentheses keep the or inside, so both alternatives stay restricted to the current
        // order when the string is joined with other conditions.
        return ((((builder.append(OrderItemDao.Properties.ConfirmStock.columnName + " = 1 or ").append(tableName))
                .append(OrderItemDao.Properties.StockNumber.columnName + " != ").append(tableName))
                .append(OrderItemDao.Properties.Stock.columnName + ")"))) .toString();
    }

    /**
     * In part-shipping mode the per-store stock column is used, otherwise the general one; every
     * query in one call uses the same choice.
     */
    private final String getInventoryStockColumn() {
        DataManager dataManager = DataManager.getInstance();
        String column;
        if (dataManager.isPartShipping()) {
            column = SkuStockDao.Properties.One_store_stock.columnName;
        } else {
            column = SkuStockDao.Properties.One_num.columnName;
        }

        return column;
    }

    /**
     * Returns the given condition, or an always-true condition when it is empty.
     */
    private final String conditionOrTrue(String condition) {
        // Used where a condition must follow " and " or " where ", so an empty filter does not
        // leave the SQL dangling.
        return TextUtils.isEmpty(condition) ? "1 = 1 " : condition;
    }

    /**
     * tableName must end with the alias dot, as in "b.", since it is prefixed directly to the
     * column name.
     */
    private final String getInventoryPriceInColumn(String tableName) {
        tableName = tableName + ProductDao.Properties.Price_in.columnName;
        return tableName;
    }
}
