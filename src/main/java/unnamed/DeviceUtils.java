/*
 * Answers capability questions from the build flavor and from the device's screen configuration
 * and attached displays; each method is a stateless check.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;

/**
 * 设备和版本能力判断
 */
public class DeviceUtils {

    /**
     * 国外版从应用商店安装，不能自己下载安装包更新
     */
    public static boolean isUpdateSupported() {
        return !BuildFlavor.isForeign();
    }

    /**
     * 下载更新服务是否可用，同 isUpdateSupported
     */
    public static boolean isAvailable() {
        return isUpdateSupported();
    }

    /**
     * 国外版不提供国内的服务（如本机号码一键登录）
     */
    public static boolean isRestricted() {
        return BuildFlavor.isForeign();
    }

    public static boolean isPad(Context context) {
        // Masks out the size bucket of screenLayout; LARGE and XLARGE both count as a pad, while
        // NORMAL and SMALL do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 有第二块屏（客显屏）
     */
    public static boolean isDualScreen(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // getDisplays includes the built-in screen, so a count above one means at least one extra
        // display; a missing service reads as false.
        return displayManager != null && displayManager.getDisplays().length > 1;
    }
}
