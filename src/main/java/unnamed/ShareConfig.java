package unnamed;

/**
 * The keys the share SDK starts with: its app key and the WeChat and QQ app ids and keys, each
 * platform with its own switch.
 */
public class ShareConfig {
    private final String appKey;
    private final boolean wechatEnabled;
    private final String wechatAppId;
    private final String wechatAppKey;
    private final boolean qqEnabled;
    private final String qqAppId;
    private final String qqAppKey;

    public ShareConfig(String appKey, boolean wechatEnabled, String wechatAppId, String wechatAppKey,
                       boolean qqEnabled, String qqAppId, String qqAppKey) {
        this.appKey = appKey;
        this.wechatEnabled = wechatEnabled;
        this.wechatAppId = wechatAppId;
        this.wechatAppKey = wechatAppKey;
        this.qqEnabled = qqEnabled;
        this.qqAppId = qqAppId;
        this.qqAppKey = qqAppKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isWechatEnabled() {
        return wechatEnabled;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWechatAppKey() {
        return wechatAppKey;
    }

    public boolean isQqEnabled() {
        return qqEnabled;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }
}
