/*
 * Shows a number field prefilled with the cart's current point count and, on OK, stores the parsed
 * value as the member points of the cart's order through CartManager.
 */
package net.selderix.mcxd.ui.dialog.order;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import net.selderix.mcxd.R;

import unnamed.CartManager;

/**
 * Asks how many of the customer's points the cart's order uses as payment; empty means none.
 */
public class OrderMemberPointDialog {
    private final Context context;

    public OrderMemberPointDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        int points = CartManager.getInstance().getPointCount();
        // A count of zero or less leaves the field empty instead of showing it.
        if (points > 0) {
            input.setText(String.valueOf(points));
            // Puts the cursor after the prefilled digits.
            input.setSelection(input.length());
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.member_points)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    int value;
                    try {
                        // Text too large for an int, such as "99999999999", throws
                        // NumberFormatException and is stored as 0, the same as empty text.
                        value = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                    CartManager.getInstance().setMemberPoint(CartManager.getInstance().getOrder().getId(), value);
                })
                .show();
    }
}
