/*
 * Emits a single map whose only key, 0, holds the summed SKU count and summed stock of the given
 * products in the current order's warehouse, then completes; a null list emits zeros.
 */
package unnamed

import android.text.TextUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import net.selderix.mcxd.bean.Tuple2
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.dao.SkuDao

internal class CartStockCounter(private val products: List<Product>?) : ObservableOnSubscribe<Map<Long, Tuple2<Long, Long>>> {

        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<Map<Long, Tuple2<Long, Long>>>) {
            var totalSkuCount = 0L
            var totalStock = 0L
            if (products != null) {
                val warehouseId = CartManager.getInstance().getOrder().warehouse_id
                for (p in products) {
                    val skuCnt: Long
                    // Without a sku_id, the count comes from the SKU rows whose Goods_id is the
                    // product id.
                    if (TextUtils.isEmpty(p.sku_id)) {
                        skuCnt = ProductRepository.getDaoSession(ProductRepository.instance).skuDao.queryBuilder()
                                .where(SkuDao.Properties.Goods_id.eq(p.id)).count()
                    } else {
                        // Otherwise the ids are split on semicolons and trailing empty pieces are
                        // dropped, so "3;5;" counts 2.
                        skuCnt = p.sku_id.split(";".toRegex()).dropLastWhile { it.isEmpty() }.size.toLong()
                    }
                    totalSkuCount += skuCnt
                    // Stock is looked up per product, using the warehouse id read once before the
                    // loop.
                    val sc = ProductRepository.instance.getStockCount(p.id, warehouseId)
                    totalStock += sc
                }
            }
            val map = hashMapOf<Long, Tuple2<Long, Long>>()
            map.put(0L, Tuple2<Long, Long>(totalSkuCount, totalStock))
            emitter.onNext(map)
            emitter.onComplete()
        }
    }
