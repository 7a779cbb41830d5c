// Stand-in for com.aliyun.sls.android.sdk.SLSLog (Aliyun log service SDK, not served by any registry).
package com.aliyun.sls.android.sdk;

public class SLSLog {
    public static void enableLog() {
    }
}
