package unnamed;

import android.os.Build;

import java.util.Map;

/**
 * 日志管理
 */
public class LogManager {

    private ClientInfo deviceProfile = new ClientInfo();
    private AccessConfig authConfig;

    /**
     * 单例
     */
    private static LogManager instance;
    /**
     * 日志客户端
     */
    private l logClient;
    /**
     * 日志客户端配置
     */
    private i clientConfig;

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }

        return instance;
    }

    /**
     * The client options are set once here. The client itself is built later, on the first send,
     * once credentials exist.
     */
    private LogManager() {
        clientConfig = new i();
        //日志客户端配置
        clientConfig.c(15000);
        clientConfig.b(15000);
        clientConfig.a(5);
        clientConfig.d(2);
        clientConfig.a(true);
        //启用移动网络+wifi
        clientConfig.a(i.a.WWAN_OR_WIFI);

        q.a();
    }

    /**
     * 初始化
     */
    public void init(ClientInfo deviceProfile, AccessConfig authConfig) {
        setDeviceProfile(deviceProfile);
        this.authConfig = authConfig;
    }


    public void setDeviceProfile(ClientInfo deviceProfile) {
        this.deviceProfile = deviceProfile;
    }

    /**
     * 初始化客户端
     */
    private void initClient() {
        // The provider trims each credential, so none of them may be null.
        LogCredentialProvider provider = new LogCredentialProvider(
                authConfig.getAccessKeyId(),
                authConfig.getAccessKeySecret(),
                authConfig.getSecurityToken());
        logClient = new l(AppContext.getInstance().getContext(), "http://cn-hangzhou.sls.aliyuncs.com", provider, clientConfig);
    }

    /**
     * 组装设备信息
     *
     * @return 设备信息
     */
    private String buildDeviceInfo() {
        // The result looks like "BRAND,MODEL,RELEASE,wifi,PID<pid>,<extra>".
        return Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE + "," + NetworkUtils.getNetworkType(AppContext.getInstance().getContext()) + ",PID" + deviceProfile.getPid() + "," + deviceProfile.getExtraInfo();
    }

    /**
     * 发送事件日志
     *
     * @param event 事件
     */
    public void sendEvent(Event event) {
        sendLog(JsonUtils.toMap(event));
    }

    /**
     * 发送日志
     */
    public void sendLog(Map<String, String> map) {
        // The client is built on the first call, even when the map turns out to be null.
        if (logClient == null) {
            Logger.info("日志初始化");
            initClient();
        }

        if (map == null) {
            Logger.debug("日志为空");
            return;
        }

        Logger.debug("发送的日志：", JsonUtils.toJson(map));

        al logGroup = new al("print log", "");

        ak logItem = new ak();
        // Every event field is copied into the log item, and device_info is added after them.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            logItem.a(entry.getKey(), entry.getValue());
        }

        logItem.a("device_info", buildDeviceInfo());

        logGroup.a(logItem);

        // Send errors are only logged and are never thrown to the caller.
        try {
            an request = new an("duokeyunyin", "log", logGroup);

            logClient.a(request, new ae<an, ap>() {
                @Override
                public void a(an request, ap result) {
                    Logger.info("onSuccess: " + request.d + "   " + result.a());
                }

                @Override
                public void a(an request, n sdkExc) {
                    Logger.debug("onFailure: " + request.d + "   "+sdkExc.b);
                    int errorCode = sdkExc.b;
                }
            });
        } catch (Exception e) {
            Logger.debug("发送日志异常：" + e.getMessage());
        }
    }
}
