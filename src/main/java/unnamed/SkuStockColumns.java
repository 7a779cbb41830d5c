package unnamed;

import net.selderix.mcxd.dao.SkuStockDao;

import org.greenrobot.greendao.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The SKU_STOCK columns that the product sync fills from per-warehouse SKU headers.
 */
public final class SkuStockColumns {
    public static final SkuStockColumns INSTANCE = new SkuStockColumns();

    private static final Property[] COLUMNS = {
            SkuStockDao.Properties.Sku_id,
            SkuStockDao.Properties.Num,
            SkuStockDao.Properties.One_num,
            SkuStockDao.Properties.One_store_stock,
            SkuStockDao.Properties.One_sold_stock,
            SkuStockDao.Properties.One_onway_stock,
            SkuStockDao.Properties.One_pre_sell_stock,
            SkuStockDao.Properties.One_pre_buy_stock
    };

    private SkuStockColumns() {
    }

    /**
     * Every SKU_STOCK column but the row id and the warehouse id, lower case, in table order:
     * sku_id first, then the stock counts that the feed sends as "column_warehouseId".
     */
    public List<String> getTempColumnList() {
        List<String> columns = new ArrayList<>();
        for (Property property : COLUMNS) {
            columns.add(property.columnName.toLowerCase());
        }
        return columns;
    }
}
