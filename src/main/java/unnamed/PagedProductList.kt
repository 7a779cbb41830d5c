/*
 * Emits one page of all products with Dtime and Disable both 0, sorted by ascending Id, then
 * completes; the query runs at each subscription.
 */
package unnamed

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.dao.ProductDao

internal class PagedProductList(private val pageSize: Int, val pageNum: Int) : ObservableOnSubscribe<List<Product>> {
        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<List<Product>>) {
            // pageNum is zero-based, so pageSize 10 and pageNum 1 return rows 11 to 20; a page
            // past the end emits an empty list.
            emitter.onNext(
                    ProductRepository.getDaoSession(ProductRepository.instance).productDao.queryBuilder()
                            .where(ProductDao.Properties.Dtime.eq(0), ProductDao.Properties.Disable.eq(0))
                            .orderAsc(ProductDao.Properties.Id)
                            .limit(pageSize)
                            .offset(pageNum * pageSize)
                            .list()
            )
            emitter.onComplete()
        }
    }
