/*
 * Builds and immediately shows an AlertDialog with a title, message and negative and positive
 * buttons, returning it so the caller can dismiss it later; the shorter overload passes no dismiss
 * listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {
    public static AlertDialog showDialog(Context context, String title, String message, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return showDialog(context, title, message, negativeText, negativeListener, positiveText, positiveListener, null);
    }

    public static AlertDialog showDialog(Context context, String title, String message, String negativeText, DialogInterface.OnClickListener negativeListener, String positiveText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnDismissListener dismissListener) {
        // show() displays the dialog at once, so it needs the main thread and a context that can
        // host a window, such as an Activity.
        return new AlertDialog.Builder(context).setOnDismissListener(dismissListener).setTitle(title).setMessage(message).setNegativeButton(negativeText, negativeListener).setPositiveButton(positiveText, positiveListener).show();
    }
}
