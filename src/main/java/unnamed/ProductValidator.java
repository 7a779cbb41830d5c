/*
 * Checks whether a product can be selected, optionally with a toast, and whether stock covers a
 * quantity.
 */
package unnamed;

import net.selderix.mcxd.dao.Product;

public interface ProductValidator {

  boolean checkSelectable(Product product, boolean withToast, String entryTypeString);

  boolean checkStock(Product product, long qty);

}
