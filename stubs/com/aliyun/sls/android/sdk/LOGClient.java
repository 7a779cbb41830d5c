// Stand-in for com.aliyun.sls.android.sdk.LOGClient (Aliyun log service SDK, not served by any registry).
// The log service is not rebuilt and nothing may leave the machine: logs are not kept or sent, and every
// post is reported to its callback as failed.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.OSSFederationCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

public class LOGClient {
    /** The code of a post that was not sent. */
    public static final int ERROR_NOT_SENT = -1;

    private final String endpoint;

    public LOGClient(Context context, String endpoint, OSSFederationCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        this.endpoint = endpoint;
    }

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback) {
        callback.onFailure(request, new LogException(ERROR_NOT_SENT,
                "no log service: " + request.logStoreName + " not posted to " + endpoint));
    }
}
