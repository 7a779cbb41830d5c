package unnamed;

import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;

public class OrderUtils {

    /**
     * The pieces a pack holds: the order line's own pack size, else its color group's, else the
     * product's; 1 when none is set.
     */
    public static int getPacket(ColorGroupItem group, OrderItem item, Product product) {
        if (item != null && item.getNum_per_pack() != null) {
            return item.getNum_per_pack();
        }
        if (group != null && group.getNum_per_pack() != null) {
            return group.getNum_per_pack();
        }
        if (product != null && product.getNum_per_pack() != null) {
            return product.getNum_per_pack();
        }
        return 1;
    }
}
