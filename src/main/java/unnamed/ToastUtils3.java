/*
 * Shows short or long toasts through ToastUtils with the application context from App, so callers
 * pass no Context.
 */
package unnamed;

import net.selderix.mcxd.App;

/**
 * 不用传Context的Toast，用应用的Context显示
 */
public class ToastUtils3 {

    public static void showShortToast(CharSequence text) {
        ToastUtils.showShortToast(App.getContext(), text);
    }

    public static void showLongToast(CharSequence text) {
        ToastUtils.showLongToast(App.getContext(), text);
    }
}
