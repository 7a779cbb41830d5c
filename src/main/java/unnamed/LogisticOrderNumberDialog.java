/*
 * Shows a number picker in an alert dialog and passes the chosen count to the callback when OK is
 * pressed; cancel only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import net.selderix.mcxd.R;

/**
 * Asks how many logistics labels (parcels) to print for an order, from 1 to 99.
 */
public class LogisticOrderNumberDialog {
    private static final int MAX_NUMBER = 99;

    public interface Callback {
        void onNumberSelected(int num);
    }

    public void show(Context context, final Callback callback) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(1);
        picker.setMaxValue(MAX_NUMBER);
        picker.setValue(1);
        // Without wrapping, scrolling past 99 stops there instead of jumping back to 1.
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(context)
                .setTitle(R.string.print_order_logistic)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Clearing focus commits a number typed into the picker's text field, so
                    // getValue returns that number and not the previous value.
                    picker.clearFocus();
                    callback.onNumberSelected(picker.getValue());
                })
                .show();
    }
}
