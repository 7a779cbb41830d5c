// Stand-in for com.aliyun.sls.android.sdk.model.LogGroup (Aliyun log service SDK, not served by any
// registry). Logs are not kept, so the items put in it are dropped.
package com.aliyun.sls.android.sdk.model;

public class LogGroup {
    public LogGroup(String topic, String source) {
    }

    public void PutLog(Log log) {
    }
}
