/*
 * Supplies fixed credentials to the log SDK. The constructor trims and stores three strings, and
 * each token request wraps them with Long.MAX_VALUE as the expiration value.
 */
package unnamed;

import com.aliyun.sls.android.sdk.core.auth.OSSFederationCredentialProvider;
import com.aliyun.sls.android.sdk.core.auth.OSSFederationToken;

public class LogCredentialProvider extends OSSFederationCredentialProvider {
    /**
     * A null argument throws NullPointerException from trim() before anything is stored.
     */
    public LogCredentialProvider(String stsKeyID, String stsKeySecret,
                                 String stsToken) {
        setAccessKeyId(stsKeyID.trim());
        setAccessKeySecret(stsKeySecret.trim());
        setSecurityToken(stsToken.trim());
    }

    /**
     * These fields have no initialisers, so declaring them after the constructor does not undo
     * what the setters wrote.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // Each call builds a new OSSFederationToken from the trimmed values.
        return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, Long.MAX_VALUE);
    }
}
