// Stand-in for com.aliyun.sls.android.sdk.LogException (Aliyun log service SDK, not served by any registry).
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    /** The SDK's error code for the failure. */
    public final int errorCode;

    public LogException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
