/*
 * Finds the SKU with the given goods_sn and, when found, the product it belongs to, then emits
 * both as one pair and completes; the query runs at each subscription.
 */
package unnamed

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import net.selderix.mcxd.bean.Tuple2
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.dao.ProductDao
import net.selderix.mcxd.dao.Sku
import net.selderix.mcxd.dao.SkuDao

internal class SkuProductLookup(private val goodsSn: String, private val includeCat: Boolean) : ObservableOnSubscribe<Tuple2<Product?, Sku?>> {

        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<Tuple2<Product?, Sku?>>) {
            // unique() gives null when no SKU matches, which skips the product lookup.
            val sku = ProductRepository.getDaoSession(ProductRepository.instance).skuDao.queryBuilder()
                    .where(SkuDao.Properties.Goods_sn.eq(goodsSn)).unique()
            var product: Product? = null
            if (sku != null) {
                // With includeCat the product must also have Cat_id -11; without it, any category
                // matches.
                if (!includeCat) {
                    product = ProductRepository.getDaoSession(ProductRepository.instance).productDao.queryBuilder()
                            .where(ProductDao.Properties.Id.eq(sku.goods_id)).unique()
                } else {
                    product = ProductRepository.getDaoSession(ProductRepository.instance).productDao.queryBuilder()
                            .where(ProductDao.Properties.Id.eq(sku.goods_id))
                            .where(ProductDao.Properties.Cat_id.eq(-11)).unique()
                }
            }

            // No SKU emits (null, null); a SKU whose product is not found emits (null, sku).
            emitter.onNext(Tuple2(product, sku))
            emitter.onComplete()
        }
    }
