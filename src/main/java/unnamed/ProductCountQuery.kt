/*
 * Reads the current cart's special ids for category, brand, year and season, and turns the
 * non-empty lists into a SQL filter on products. It then runs two raw count queries on the product
 * database. Both queries share one product-id subquery. The warehouse for the stock count comes
 * from the order or, failing that, from the app config. The pair is emitted once and the stream
 * completes, whether or not the queries ran.
 */
package unnamed

import android.text.TextUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import net.selderix.mcxd.bean.Tuple2
import net.selderix.mcxd.dao.ProductDao
import net.selderix.mcxd.dao.SkuDao
import net.selderix.mcxd.dao.SkuStockDao

/**
 * 获取商品数量.
 * 按购物车的分类、品牌、年份、季节条件筛选商品，无条件时两项均为 0
 *
 * @return first 符合条件的可售商品的 SKU 数量
 * * second 其中在当前仓库库存为 0 的 SKU 数量
 */
internal object ProductCountQuery : ObservableOnSubscribe<Tuple2<Long, Long>> {

    override fun subscribe(emitter: ObservableEmitter<Tuple2<Long, Long>>) {
            val filters = ArrayList<Any>()
            var skuCount = 0L
            var stockCount = 0L
            // Collects the column-in-list fragments; if all four id lists are empty it stays empty
            // and both counts remain 0.
            var whereClause = ""
            val order = CartManager.getInstance().getOrder()

            val cartId = order.id

            // subIds is reused for each of the four keys, and each key is read for the same cart
            // id.
            var subIds = CartManager.getInstance().getSpecialIds(
              cartId,
              "goods.category"
            )
            if (subIds.size > 0) {
                whereClause = ProductDao.Properties.Cat_id.columnName + " in (" + StringHelper.joinLongs(
                  subIds
                ) + ")"
            }
            subIds = CartManager.getInstance().getSpecialIds(
              cartId,
              "goods.brand"
            )
            if (subIds.size > 0) {
                // The " and " separator is added only after an earlier fragment, so with only
                // brand ids the clause starts directly with the brand column.
                whereClause += (if (whereClause.isEmpty()) "" else " and ") + ProductDao.Properties.Brand_id.columnName + " in (" + StringHelper.joinLongs(
                  subIds
                ) + ")"
            }
            subIds = CartManager.getInstance().getSpecialIds(
              cartId,
              "goods.year"
            )
            if (subIds.size > 0) {
                whereClause += (if (whereClause.isEmpty()) "" else " and ") + ProductDao.Properties.Year_id.columnName + " in (" + StringHelper.joinLongs(
                  subIds
                ) + ")"
            }
            subIds = CartManager.getInstance().getSpecialIds(
              cartId,
              "goods.season"
            )
            if (subIds.size > 0) {
                whereClause += (if (whereClause.isEmpty()) "" else " and ") + ProductDao.Properties.Season_id.columnName + " in (" + StringHelper.joinLongs(
                  subIds
                ) + ")"
            }

            if (!TextUtils.isEmpty(whereClause)) {
                // This subquery selects the ids of matching products with Dtime and Disable both
                // 0; the filter is wrapped in parentheses before those two conditions are
                // appended.
                val preCondition = "select " + ProductDao.Properties.Id.columnName +
                    " from PRODUCT" +
                    "  where (" + whereClause +
                    ") and " + ProductDao.Properties.Dtime.columnName + " = 0 and " + ProductDao.Properties.Disable.columnName + " = 0"

                // select count(*) from sku where goods_id in (...)
                val preSql = "select count(*) from SKU" +
                    " where " + SkuDao.Properties.Goods_id.columnName + " in (" + preCondition + ")"

                // Uses the configured warehouse id when the order has none.
                var warehouseId = CartManager.getInstance().getOrder().warehouse_id
                if (warehouseId == null) {
                    warehouseId = DataManager.getInstance().config.warehouseId
                }
                // With isPartShipping the empty-stock test uses One_store_stock, otherwise
                // One_num; the b. prefix refers to the SKU_STOCK alias in the join below.
                val stockSql = if (DataManager.getInstance().isPartShipping) {
                    "b." + SkuStockDao.Properties.One_store_stock.columnName + " = 0"
                } else {
                    "b." + SkuStockDao.Properties.One_num.columnName + " = 0"
                }
                // If either query throws, the counts keep what was read before the failure and are
                // still emitted.
                try {
                    val db = ProductRepository.getDaoSession(ProductRepository.instance)
                        .database
                    // If moveToFirst returns false, skuCount stays at 0.
                    var cursor = db.rawQuery(preSql, null)
                    if (cursor.moveToFirst()) {
                        skuCount = cursor.getLong(0)
                    }
                    cursor.close()

                    // Counts SKU rows joined to their stock row in the chosen warehouse whose
                    // selected stock column is 0, limited to the same product subquery.
                    val stockSql2 =
                        "select count(*) from SKU as a join SKU_STOCK as b" +
                            " where a." + SkuDao.Properties.Id.columnName + " = b." + SkuStockDao.Properties.Sku_id.columnName +
                            " and b." + SkuStockDao.Properties.Warehouse_id.columnName + " = " + warehouseId +
                            " and a." + SkuDao.Properties.Goods_id.columnName + " in (" + preCondition + ") and " + stockSql
                    cursor = db.rawQuery(stockSql2, null)
                    if (cursor.moveToFirst()) {
                        stockCount = cursor.getLong(0)
                    }
                    cursor.close()
                } catch (e: Exception) {
                }

            }
            emitter.onNext(Tuple2<Long, Long>(skuCount, stockCount))
            emitter.onComplete()
    }
}
