/*
 * Reads the status bar height and sets the status bar color and icon darkness on a window.
 * setStatusBarStyle picks the standard API by Android version and adds the MIUI or Flyme flag
 * chosen through RomUtils. The vendor flags are set through reflection, and a missing field or
 * method is caught rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置状态栏
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework dimension by name; a missing resource leaves the height at 0
        // before the extra is added.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        result += getExtraStatusBarHeight(context);
        return result;
    }

    public static int getExtraStatusBarHeight(Context context) {
        return 0;
    }

    public static boolean isKitKatOrLater(Context context) {
        // The context is not used; only the API level matters.
        return Build.VERSION.SDK_INT >= 19;
    }

    /**
     * Sets the status bar color and, if requested, dark status bar icons.
     * MIUI 6+ and Flyme 4+ devices additionally get their own dark mode flags.
     */
    public static void setStatusBarStyle(Window window, @ColorInt int lightStatusBarColor, @ColorInt int darkStatusBarColor, boolean shouldChangeIconColor) {
        boolean miui = RomUtils.isMiuiV6Plus();
        boolean flyme = RomUtils.isFlymeV4Plus();
        // On API 23 and above, the light status bar bit is set or cleared in the current
        // visibility flags, so the other flags are kept.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            if (shouldChangeIconColor) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//状态栏图标改为深色
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(systemUiVisibility);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(lightStatusBarColor);
        } else if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // API 21 and 22 cannot darken icons through the framework. The light color is used
            // only where the vendor flag can darken them; other systems get the dark color so that
            // white icons stay readable.
            if (miui || flyme) {
                window.setStatusBarColor(lightStatusBarColor);
            } else {
                window.setStatusBarColor(darkStatusBarColor);
            }
        }

        // Runs on every API level. The vendor flag is only ever turned on here and is never
        // cleared when shouldChangeIconColor is false; MIUI takes precedence over Flyme.
        if (miui && shouldChangeIconColor) {
            setMiuiDarkMode(window, true);
        } else if (flyme && shouldChangeIconColor) {
            setMeizuDarkMode(window, true);
        }
    }

    /**
     * 修改 miui6+ 状态栏字体颜色
     */
    private static void setMiuiDarkMode(Window window, boolean darkMode) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask, so passing the flag as both sets it, and
                // passing 0 with the mask clears it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏字体置黑
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置 flyme4+ 的状态栏，将状态栏图标和字体置黑
     */
    public static boolean setMeizuDarkMode(Window window, boolean darkMode) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static field, read with a null receiver. The flags belong to each
                // window and take effect when applied again through setAttributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                // Returns false when either field is missing or cannot be accessed.
                return false;
            }
        }
        return false;
    }
}
