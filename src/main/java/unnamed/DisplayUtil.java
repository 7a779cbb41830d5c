/*
 * Converts between dp and px using the display density, and reads sizes either from the default
 * display through WindowManager (screen or real size) or from the context's resources (window
 * size). The private helper picks between normal and real metrics and falls back to the resources
 * when no window service exists.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * dp/px换算和屏幕、窗口尺寸
 */
public class DisplayUtil {

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dpToPx and dip2px are aliases that give the same result as dp2px.
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * px转dp，四舍五入
     */
    public static int px2dip(Context context, float px) {
        // For example, 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 整个屏幕的宽度（不含系统栏）
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context, false).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context, false).heightPixels;
    }

    /**
     * 屏幕的物理宽度（含系统栏）
     */
    public static int getRealScreenWidth(Context context) {
        return getDisplayMetrics(context, true).widthPixels;
    }

    /**
     * 当前窗口的宽度，分屏时小于屏幕宽度
     */
    public static int getWindowWidth(Context context) {
        // Taken from the context's resources rather than the display, so it follows the current
        // window size.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and that case yields a height of 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static DisplayMetrics getDisplayMetrics(Context context, boolean real) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window service, the resource metrics are returned and the real flag has no
        // effect.
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }
        if (real) {
            // Real metrics include the system bars, unlike getMetrics.
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }
}
