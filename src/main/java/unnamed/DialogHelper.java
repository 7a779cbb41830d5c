/*
 * Shows an alert dialog with a padding warning title and an OK button with no listener, so OK just
 * closes it; returns the dialog already shown.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import net.selderix.mcxd.R;

public final class DialogHelper {


    public final AlertDialog showSizeRatioWarningDialog(Context context) {
        AlertDialog dialog = (new AlertDialog.Builder(context)).
                setTitle(R.string.SizeRate_PartialClass_PartialClass_padding_warning)
                .setPositiveButton(R.string.Public_okay, null).show();
        return dialog;
    }

}
