package unnamed;

import net.selderix.mcxd.dao.Order;

/**
 * Server order type to the cart's order type.
 */
public class OrderTypeMapper {

    /**
     * A retail order is sent as type 1 with retail_type 1 (see PlaceOrderPresenter2), so that pair
     * comes back as Order.TYPE_RETAIL; every other type is kept.
     */
    public static int toOrderType(int type, int retailType) {
        if (type == Order.TYPE_DEFAULT && retailType == 1) {
            return Order.TYPE_RETAIL;
        }
        return type;
    }
}
