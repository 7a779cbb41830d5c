package unnamed;

import android.view.Menu;

import androidx.appcompat.widget.PopupMenu;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.widget.shopcart.ShopCartBar;

/**
 * The popup menu of the cart bar, anchored on its customer button: the order types, then search a
 * customer, create one, go back to the default customer and, in foreign builds, look the company
 * up in the registry. The bar itself handles the picked item (ShopCartBar.onMenuItemClick).
 */
public class ShopCartBarPopupHelper {
    private final ShopCartBar bar;

    public ShopCartBarPopupHelper(ShopCartBar bar) {
        this.bar = bar;
    }

    /**
     * Opened by a tap on the customer name: the whole menu.
     */
    public void show() {
        showMenu(true, App.isForeign());
    }

    /**
     * The customer choices alone, for an order whose type stays as it is.
     */
    public void showSecondary() {
        showMenu(false, false);
    }

    private void showMenu(boolean withOrderTypes, boolean withMicroCompany) {
        PopupMenu popupMenu = new PopupMenu(bar.getContext(), bar.btnCustomer);
        popupMenu.inflate(R.menu.menu_shop_cart_bar);
        Menu menu = popupMenu.getMenu();
        menu.findItem(R.id.menu_order_sale).setVisible(withOrderTypes);
        menu.findItem(R.id.menu_order_retail).setVisible(withOrderTypes);
        menu.findItem(R.id.menu_order_purchase).setVisible(withOrderTypes);
        menu.findItem(R.id.menu_order_advance).setVisible(withOrderTypes);
        menu.findItem(R.id.menu_order_advance_search).setVisible(withOrderTypes);
        menu.findItem(R.id.menu_order_transfer).setVisible(withOrderTypes);
        menu.findItem(R.id.menu_order_expense).setVisible(withOrderTypes);
        menu.findItem(R.id.menu_order_inventory).setVisible(withOrderTypes);
        menu.findItem(R.id.menu_order_tag_print).setVisible(withOrderTypes);
        menu.findItem(R.id.menu_micro_company).setVisible(withMicroCompany);
        popupMenu.setOnMenuItemClickListener(bar);
        popupMenu.show();
    }
}
