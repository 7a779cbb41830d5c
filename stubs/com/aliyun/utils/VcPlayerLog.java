// Stand-in for com.aliyun.utils.VcPlayerLog (Aliyun video player SDK, not served by any registry).
// Writes to the Android log.
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
