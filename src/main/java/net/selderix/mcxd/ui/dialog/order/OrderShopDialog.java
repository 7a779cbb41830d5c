/*
 * Builds a single-choice list of shop names from DataManager, checks the one whose id matches the
 * order's shop id, and hands the tapped shop to CartManager.applyShop.
 */
package net.selderix.mcxd.ui.dialog.order;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Shop;

import unnamed.CartManager;
import unnamed.DataManager;

/**
 * Picks the shop (and with it the warehouse) of the cart's order among the shops of the goods
 * group; the current one is checked.
 */
public class OrderShopDialog {
    private final Context context;

    public OrderShopDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        final List<Shop> shops = DataManager.getInstance().getShopsInGoodsGroup();
        Long shopId = CartManager.getInstance().getOrder().getShop_id();
        String[] names = new String[shops.size()];
        // Stays -1, which leaves no row checked, when the order has no shop or its shop is not in
        // the list.
        int checked = -1;
        for (int i = 0; i < shops.size(); i++) {
            names[i] = shops.get(i).getName();
            if (shopId != null && shopId == shops.get(i).getId()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.label_btn_choose_shop)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // The dialog is closed first, then the shop is applied; which indexes shops
                    // directly because names was filled in the same order.
                    dialog.dismiss();
                    CartManager.getInstance().applyShop(shops.get(which));
                })
                .show();
    }
}
