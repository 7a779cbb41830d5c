package unnamed;

public class LogCredentialProvider extends z {
    /**
     * All three values are trimmed on the way in, so each argument must be non-null.
     */
    public LogCredentialProvider(String stsKeyID, String stsKeySecret,
                                 String stsToken) {
        setAccessKeyId(stsKeyID.trim());
        setAccessKeySecret(stsKeySecret.trim());
        setSecurityToken(stsToken.trim());
    }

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
    public aa a() {
        // Each call builds a new aa from the trimmed values.
        return new aa(accessKeyId, accessKeySecret, securityToken, Long.MAX_VALUE);
    }
}
