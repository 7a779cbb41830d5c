// Stand-in for com.aliyun.sls.android.sdk.ClientConfiguration (Aliyun log service SDK, not served by any
// registry). The stand-in client sends nothing, so the settings are not kept.
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {
    public enum NetworkPolicy {
        WWAN_OR_WIFI
    }

    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }

    public void setCachable(boolean cachable) {
    }

    public void setConnectType(NetworkPolicy connectType) {
    }
}
