/*
 * Reads the UMENG_CHANNEL meta-data entry from the app's own manifest and gives null when it is
 * absent.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道号，取自清单里的 UMENG_CHANNEL
 */
public class ChannelUtils {

    /**
     * 没有配置时返回 null
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get("UMENG_CHANNEL");
            // String.valueOf covers values the manifest stores as numbers, which the Bundle
            // returns as Integer rather than String.
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
