/*
 * Builds a single-choice list of staff names from DataManager, checks the order's current seller
 * by id, and passes the tapped staff member to CartManager.setSeller.
 */
package net.selderix.mcxd.ui.dialog.order;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Staff;

import unnamed.CartManager;
import unnamed.DataManager;

/**
 * Picks the seller of the cart's order among the staff of the shop; the current seller is checked.
 */
public class OrderStaffDialog {
    private final Context context;

    public OrderStaffDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        final List<Staff> staffs = DataManager.getInstance().getStaffOfShop();
        Long sellerId = CartManager.getInstance().getOrder().getSeller_id();
        String[] names = new String[staffs.size()];
        // -1 leaves no row checked, as when the order has no seller yet or the seller is not among
        // the shop's staff.
        int checked = -1;
        for (int i = 0; i < staffs.size(); i++) {
            names[i] = staffs.get(i).getName();
            if (sellerId != null && sellerId == staffs.get(i).getId()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.label_btn_choice_seller)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // Closing comes before setSeller; which is a valid index into staffs since
                    // names mirrors that list one to one.
                    dialog.dismiss();
                    CartManager.getInstance().setSeller(staffs.get(which));
                })
                .show();
    }
}
