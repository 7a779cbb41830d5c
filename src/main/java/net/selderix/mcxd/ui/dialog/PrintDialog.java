package net.selderix.mcxd.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import net.selderix.mcxd.R;

/**
 * Offered after a print when the server allows more copies: how many times the document was
 * printed so far, and a copy count (starting at the server's next print times) to print again.
 * Cancelling marks the dialog as cancelled by the user.
 */
public class PrintDialog extends AlertDialog {
    private static final int MAX_TIMES = 99;

    public interface OnPrintListener {
        void onPrint(int times);
    }

    private boolean cancelledByUser;

    public PrintDialog(Context context, int nextPrintTimes, int time, final OnPrintListener listener) {
        super(context);
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(1);
        picker.setMaxValue(Math.max(nextPrintTimes, MAX_TIMES));
        picker.setValue(Math.max(nextPrintTimes, 1));
        picker.setWrapSelectorWheel(false);
        setTitle(R.string.print_order_success);
        setMessage(context.getString(R.string.print_again_message, time));
        setView(picker);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelledByUser = true;
            }
        });
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picker.clearFocus();
                listener.onPrint(picker.getValue());
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelledByUser = true;
            }
        });
    }

    /**
     * True when the dialog was closed without printing again (cancel button, back or outside).
     */
    public boolean isCancelledByUser() {
        return cancelledByUser;
    }
}
