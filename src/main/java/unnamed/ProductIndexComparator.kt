/*
 * Sorts products by where their id appears in the given list; an id missing from the list has
 * index -1 and sorts first.
 */
package unnamed

import net.selderix.mcxd.dao.Product
import java.util.Comparator

class ProductIndexComparator internal constructor(private val ids: List<Long>) : Comparator<Product> {
        override fun compare(p1: Product, p2: Product): Int {
            return compareByListIndex(p1, p2)
        }

        private fun compareByListIndex(p1: Product, p2: Product): Int {
            return ids.indexOf(p1.id) - ids.indexOf(p2.id)
        }
    }
