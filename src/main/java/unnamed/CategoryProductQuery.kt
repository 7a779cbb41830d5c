/*
 * Maps a category id to one page of that category's products whose Dtime and Disable are both 0,
 * sorted by ascending Id; the query runs inside apply.
 */
package unnamed

import io.reactivex.functions.Function
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.dao.ProductDao

internal class CategoryProductQuery(private val pageSize: Int, val pageNum: Int) : Function<Long, List<Product>> {

        @Throws(Exception::class)
        override fun apply(id: Long): List<Product> {
            return queryByCategory(id)
        }

        private fun queryByCategory(id: Long): List<Product> {
            // Pages count from 0: pageSize 20 and pageNum 2 skip 40 rows and return rows 41 to 60.
            return ProductRepository.getDaoSession(ProductRepository.instance).productDao.queryBuilder()
                    .where(ProductDao.Properties.Cat_id.eq(id),
                            ProductDao.Properties.Dtime.eq(0),
                            ProductDao.Properties.Disable.eq(0))
                    .orderAsc(ProductDao.Properties.Id)
                    .limit(pageSize)
                    .offset(pageNum * pageSize)
                    .list()
        }
    }
