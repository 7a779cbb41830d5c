// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK, not served by any registry).
// Nothing is set up and nothing is kept.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
