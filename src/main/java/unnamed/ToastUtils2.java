/*
 * Shows short or long toasts through one shared Toast, so a new message replaces the current text
 * instead of queuing another toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */

public class ToastUtils2 {
    /**
     * Created by the first call and reused afterwards, so its duration stays whatever that first
     * call chose, because later calls only change the text.
     */
    private static Toast toast;

    /**
     * 普通Toast
     */
    public static void showShortToast(Context context, CharSequence text) {
        if (context != null) {
            // The application context keeps the static Toast from holding a reference to an
            // Activity.
            context = context.getApplicationContext();
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showShortToastById(Context context, int stringId) {
        // context must be non-null here, since its resources are read to resolve stringId.
        showShortToast(context != null ? context.getApplicationContext() : null, context.getResources().getString(stringId));
    }

    public static void showLongToast(Context context, CharSequence text) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
