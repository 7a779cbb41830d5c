// Stand-in for com.aliyun.sls.android.sdk.model.Log (Aliyun log service SDK, not served by any registry):
// one log item. Logs are not kept, so its contents are dropped.
package com.aliyun.sls.android.sdk.model;

public class Log {
    public void PutContent(String key, String value) {
    }
}
