// Stand-in for com.aliyun.sls.android.sdk.request.PostLogRequest (Aliyun log service SDK, not served by any
// registry). Logs are not kept, so only the log store's name is, for the callbacks to report.
package com.aliyun.sls.android.sdk.request;

import com.aliyun.sls.android.sdk.model.LogGroup;

public class PostLogRequest {
    public final String logStoreName;

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup) {
        this.logStoreName = logStoreName;
    }
}
