package net.selderix.mcxd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.selderix.mcxd.R;

import unnamed.AppSettingsStore;

/**
 * Shown on the main screen after the cart switched to a stock-count (inventory) order: how the
 * count works, with "don't remind again", which turns the tip off for good.
 */
public class InventoryTipDialog extends Dialog {

    public InventoryTipDialog(Context context, int theme) {
        super(context, theme);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(context);
        message.setText(R.string.inventory_tip_message);
        content.addView(message);

        final CheckBox noRemind = new CheckBox(context);
        noRemind.setText(R.string.inventory_tip_no_remind);
        content.addView(noRemind);

        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (noRemind.isChecked()) {
                AppSettingsStore.setInventoryTip(false);
            }
            dismiss();
        });
        content.addView(ok);
        setContentView(content);
    }
}
