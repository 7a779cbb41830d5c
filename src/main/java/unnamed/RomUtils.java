/*
 * Detects MIUI and Flyme system builds and their major versions by reading system properties
 * through reflection on android.os.SystemProperties. The version checks feed
 * needsTranslucentStatus. A reflection failure returns the given default, so detection reports
 * false there.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 手机版本检查工具类
 */
public class RomUtils {
    public static boolean isMiui() {
        // MIUI is recognised by a non-empty version name property.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""));
    }

    public static boolean isMiuiV6Plus() {
        String miuiVersionName = getMiuiVersionName();
        if (!miuiVersionName.isEmpty()) {
            try {
                // Drops the first character and parses the rest, so "V12" gives 12 and passes.
                // Text that is not a number gives false.
                int miuiVersion = Integer.valueOf(miuiVersionName.substring(1));
                return miuiVersion >= 6;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static String getMiuiVersionName() {
        if (isMiui()) {
            return getSystemProperty("ro.miui.ui.version.name", "");
        } else {
            return "";
        }
    }

    public static boolean isFlyme() {
        return getBuildDisplayId().toLowerCase().contains("flyme");
    }


    public static boolean isFlymeV4Plus() {
        boolean flymeV4Plus = false;
        String flymeVersionName = getFlymeVersionName();
        if (!flymeVersionName.isEmpty()) {
            try {
                // The major digit sits at index 9 when the lowercased display id contains "os", as
                // in "Flyme OS 4.5". Otherwise it sits at index 6, as in "Flyme 5.1.0".
                flymeV4Plus = flymeVersionName.toLowerCase().contains("os") ? Integer.valueOf(flymeVersionName.substring(9, 10)) >=
                        4 : Integer.valueOf(flymeVersionName.substring(6, 7)) >= 4;
            } catch (NumberFormatException e) {
                flymeV4Plus = false;
            }
        }
        return flymeV4Plus;
    }

    /**
     * MIUI 6+ and Flyme 4+ set dark status bar icons through their own window flags, which take
     * effect with the translucent status flag kept; other systems have it cleared.
     */
    public static boolean needsTranslucentStatus() {
        return isMiuiV6Plus() || isFlymeV4Plus();
    }

    public static String getFlymeVersionName() {
        return isFlyme() ? getSystemProperty("ro.build.display.id", "") : "";
    }

    private static String getBuildDisplayId() {
        return getSystemProperty("ro.build.display.id", "");
    }

    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            // get is a static method, so the receiver passed to invoke is not used.
            return (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

}
