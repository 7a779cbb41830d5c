// Stand-in for com.aliyun.sls.android.sdk.result.PostLogResult (Aliyun log service SDK, not served by any
// registry). The stand-in client never succeeds, so none is ever made.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
    private final int statusCode;

    public PostLogResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
