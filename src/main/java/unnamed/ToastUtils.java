/*
 * Shows toasts with the application context. The short and long methods share one static Toast
 * that is created on first use and afterwards only has its text replaced, so a new message
 * replaces the one on screen instead of queuing.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示提示框
 */
public class ToastUtils {
    private static Toast toast;
    private static boolean isShown;

    public static void showShortToast(Context context, CharSequence text) {
        // Using the application context keeps the static toast from holding on to an activity.
        context = context == null ? null : context.getApplicationContext();
        if (toast == null) {
            // The duration is fixed by whichever call creates the toast, and later calls keep it.
            // A long call made after a short one therefore still shows only briefly.
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void showShortToast(Context context, int resId) {

        showShortToast(context == null ? null : context.getApplicationContext(), context.getResources().getString(resId));
    }

    public static void showLongToast(Context context, CharSequence text) {
        context = context == null ? null : context.getApplicationContext();
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * 显示提示，延迟后再弹出一次
     */
    public static void showDelayedToast(Context context, CharSequence text) {
        // Shows the text now and again 3000 ms later (posted on the main thread: a text toast has
        // no view from Android 11 on).
        final Context finalContext = context;
        final CharSequence finalText = text;
        // Uses its own toasts rather than the shared one, created with the context as passed.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        long delayTime = 3000;

        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(finalContext, finalText, Toast.LENGTH_LONG).show();
            }
        }, delayTime);
    }
}
