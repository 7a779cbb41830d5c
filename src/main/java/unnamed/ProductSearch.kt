/*
 * Maps a search string to two product lists that ProductRepository.queryProducts fills in place.
 * It picks the sort field, the sort direction and the order of three numbered steps from a stored
 * preference and from the mode, and passes flag through unchanged.
 */
package unnamed

import io.reactivex.functions.Function
import net.selderix.mcxd.bean.Tuple2
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.dao.ProductDao
import org.greenrobot.greendao.Property
import java.util.ArrayList

class ProductSearch internal constructor(private val mode: Int, private val flag: Boolean) : Function<String, Tuple2<List<Product>, List<Product>>> {
        override fun apply(query: String): Tuple2<List<Product>, List<Product>> {
          return searchProducts(query)
        }

    private fun searchProducts(query: String): Tuple2<List<Product>, List<Product>> {
      val forceUseItemRef = BuildFlavor.isForeign()
      // The stored value defaults to 2 when BuildFlavor.isForeign() is true and to 0 otherwise; 1
      // sorts by Click_volume, 2 by Item_ref_search_code, and any other value by Id.
      val sortFieldIndex = PrefsStore.get(
          "PLUGIN_PRODUCT_SEARCH_RESULT_MODE",
          if (forceUseItemRef) 2 else 0
      )
      val sortField: Property = when (sortFieldIndex) {
        1 -> ProductDao.Properties.Click_volume
        2 -> ProductDao.Properties.Item_ref_search_code
        else -> ProductDao.Properties.Id // default compare by 'id'
      }
      // Only value 2 sorts descending.
      val desc = sortFieldIndex != null && sortFieldIndex == 2
      val codeProducts = ArrayList<Product>()
      val noCodeProducts = ArrayList<Product>()
      // Mode 1 gives 2,1,3, mode 2 gives 3,1,2, and any other mode gives 1,2,3.
      val order = when (mode) {
        1 -> arrayListOf(2, 1, 3)
        2 -> arrayListOf(3, 1, 2)
        else -> arrayListOf(1, 2, 3)
      }
      ProductRepository.queryProducts(
          ProductRepository.instance,
          order,
          query,
          flag,
          sortField,
          desc,
          codeProducts,
          noCodeProducts
      )
      return Tuple2.create(codeProducts, noCodeProducts)
    }
}
