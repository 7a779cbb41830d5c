package unnamed;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.OrderAuthority;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.ui.widget.shopcart.ShopCartBar;

/**
 * The document types the staff may create, the cart's current one checked; picking one switches
 * the cart bar to it. An advance order is a pre-sale to a customer when pre-selling is allowed,
 * otherwise a pre-buy from a supplier.
 */
public class OrderTypeDialog {
    private static final int[] TYPES = {Order.TYPE_DEFAULT, Order.TYPE_RETAIL, Order.TYPE_PURCHASE, Order.TYPE_ADVANCE,
            Order.TYPE_TRANSFER, Order.TYPE_EXPENSE, Order.TYPE_INVENTORY, Order.TYPE_TAGPRINT};

    private final ShopCartBar shopCartBar;

    public OrderTypeDialog(ShopCartBar shopCartBar) {
        this.shopCartBar = shopCartBar;
    }

    public void show() {
        final OrderAuthority authority = DataManager.getInstance().getConfig().getOrderAuthority();
        final List<Integer> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        int current = CartManager.getInstance().getOrder().getType();
        int checked = -1;
        for (int type : TYPES) {
            if (authority.hasOrderPermission(type)) {
                if (type == current) {
                    checked = types.size();
                }
                types.add(type);
                names.add(Order.getTypeName(type));
            }
        }
        new AlertDialog.Builder(shopCartBar.getContext())
                .setSingleChoiceItems(names.toArray(new String[0]), checked, (dialog, which) -> {
                    dialog.dismiss();
                    int type = types.get(which);
                    shopCartBar.customerSearchMode = type == Order.TYPE_ADVANCE && authority.getPreSellOrderEnable();
                    shopCartBar.changeOrderType(type);
                })
                .show();
    }
}
