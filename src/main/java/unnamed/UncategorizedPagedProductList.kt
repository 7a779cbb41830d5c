/*
 * Emits one page of products whose Cat_id is not -11 and whose Dtime and Disable are both 0,
 * sorted by ascending Id, then completes.
 */
package unnamed

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.dao.ProductDao

internal class UncategorizedPagedProductList(private val pageSize: Int, val pageNum: Int) : ObservableOnSubscribe<List<Product>> {
        @Throws(Exception::class)
        override fun subscribe(emitter: ObservableEmitter<List<Product>>) {
            // Pages start at 0: pageSize 15 and pageNum 3 skip 45 rows; a page past the last row
            // emits an empty list.
            emitter.onNext(
                    ProductRepository.getDaoSession(ProductRepository.instance).productDao.queryBuilder()
                            .where(ProductDao.Properties.Cat_id.notEq(-11),
                                    ProductDao.Properties.Dtime.eq(0),
                                    ProductDao.Properties.Disable.eq(0))
                            .orderAsc(ProductDao.Properties.Id)
                            .limit(pageSize)
                            .offset(pageNum * pageSize)
                            .list()
            )
            emitter.onComplete()
        }
    }
