package unnamed;

import android.content.Intent;

import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.module.main.cart.TransferWayActivity;
import net.selderix.mcxd.ui.widget.shopcart.ShopCartBar;

/**
 * Actions of the cart bar that go beyond its own views.
 */
public class ShopCartBarController {
    private final ShopCartBar shopCartBar;

    public ShopCartBarController(ShopCartBar shopCartBar) {
        this.shopCartBar = shopCartBar;
    }

    /**
     * The transport (shipping) way of the order, chosen on its own screen (request 1281).
     */
    public void showTransportWay() {
        shopCartBar.getCartFragment().startActivityForResult(
                new Intent(shopCartBar.getContext(), TransferWayActivity.class), 1281);
    }

    /**
     * Turns the cart into a transfer order between the company's shops: there is no customer, so
     * the default one is set and the products' transfer prices apply.
     */
    public void switchOrderType() {
        CartManager.getInstance().changeCustomerWithType(Customer.defaultCustomer(), true, true, Order.TYPE_TRANSFER);
        CartManager.getInstance().setOrderType(Order.TYPE_TRANSFER, true);
    }
}
