package unnamed;

/**
 * Temporary credentials for the log upload service, as the log-parameter call returns them.
 */
public class AccessConfig {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
