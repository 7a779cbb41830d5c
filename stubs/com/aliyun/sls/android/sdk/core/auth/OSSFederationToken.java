// Stand-in for com.aliyun.sls.android.sdk.core.auth.OSSFederationToken (Aliyun log service SDK, not served by
// any registry): a temporary access key, secret and security token with their expiry.
package com.aliyun.sls.android.sdk.core.auth;

public class OSSFederationToken {
    public OSSFederationToken(String tempAk, String tempSk, String securityToken, long expiration) {
    }
}
