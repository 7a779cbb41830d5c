// Stand-in for com.aliyun.sls.android.sdk.core.auth.OSSFederationCredentialProvider (Aliyun log service SDK,
// not served by any registry): the app supplies the temporary credentials.
package com.aliyun.sls.android.sdk.core.auth;

public abstract class OSSFederationCredentialProvider {
    public abstract OSSFederationToken getFederationToken();
}
