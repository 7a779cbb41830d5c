/*
 * Sends key-value log records to a remote store through the SLS Android SDK. The private
 * constructor sets the client options once, and init stores the device profile and credentials.
 * The client is built lazily on the first sendLog call from those credentials. Each record holds
 * the given fields plus a device_info entry, and it is posted asynchronously with the result only
 * logged.
 */
package unnamed;

import android.os.Build;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.Map;

/**
 * 日志管理
 */
public class LogManager {

    /**
     * Non-null from construction, so buildDeviceInfo can read it before init. Both init and
     * setDeviceProfile replace it.
     */
    private ClientInfo deviceProfile = new ClientInfo();
    /**
     * Must be set by init before the first sendLog, because initClient reads it.
     */
    private AccessConfig authConfig;

    /**
     * 单例
     */
    private static volatile LogManager instance;
    /**
     * 日志客户端
     */
    private LOGClient logClient;
    /**
     * 日志客户端配置
     */
    private ClientConfiguration clientConfig;

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static LogManager getInstance() {
        // Double-checked locking on a volatile field, so only one instance is created even when
        // threads race here.
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }

        return instance;
    }

    private LogManager() {
        clientConfig = new ClientConfiguration();
        //日志客户端配置
        clientConfig.setConnectionTimeout(15000);
        clientConfig.setSocketTimeout(15000);
        clientConfig.setMaxConcurrentRequest(5);
        clientConfig.setMaxErrorRetry(2);
        clientConfig.setCachable(true);
        //启用移动网络+wifi
        clientConfig.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);

        SLSLog.enableLog();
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
        LogCredentialProvider provider = new LogCredentialProvider(
                authConfig.getAccessKeyId(),
                authConfig.getAccessKeySecret(),
                authConfig.getSecurityToken());
        logClient = new LOGClient(AppContext.getInstance().getContext(), "http://cn-hangzhou.sls.aliyuncs.com", provider, clientConfig);
    }

    /**
     * 组装设备信息
     *
     * @return 设备信息
     */
    private String buildDeviceInfo() {
        // Fields are comma-joined as brand, model, release, network type, then "PID" followed
        // directly by the pid, then the extra info. Example: a pid of 7 gives the segment PID7.
        return Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE + "," + NetworkUtils.getNetworkType(AppContext.getInstance().getContext()) + ",PID" + deviceProfile.getPid() + "," + deviceProfile.getExtraInfo();
    }

    /**
     * 发送事件日志
     *
     * @param event 事件
     */
    public void sendEvent(Event event) {
        // Turns the event's fields into a string map and hands it to sendLog.
        sendLog(JsonUtils.toMap(event));
    }

    /**
     * 发送日志
     */
    public void sendLog(Map<String, String> map) {
        // The client is created before the map is checked, so even a call with null map
        // initialises it.
        if (logClient == null) {
            Logger.info("日志初始化");
            initClient();
        }

        if (map == null) {
            Logger.debug("日志为空");
            return;
        }

        Logger.debug("发送的日志：", JsonUtils.toJson(map));

        LogGroup logGroup = new LogGroup("print log", "");

        // Each call posts one group that holds a single log entry.
        Log logItem = new Log();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            logItem.PutContent(entry.getKey(), entry.getValue());
        }

        // This entry is added to every record, whatever keys the map already carries.
        logItem.PutContent("device_info", buildDeviceInfo());

        logGroup.PutLog(logItem);

        try {
            PostLogRequest request = new PostLogRequest("duokeyunyin", "log", logGroup);

            // Returns at once. The callback runs later and only logs the outcome, so this code
            // does not retry a failed post.
            logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest request, PostLogResult result) {
                    Logger.info("onSuccess: " + request.logStoreName + "   " + result.getStatusCode());
                }

                @Override
                public void onFailure(PostLogRequest request, LogException sdkExc) {
                    Logger.debug("onFailure: " + request.logStoreName + "   "+sdkExc.errorCode);
                    int errorCode = sdkExc.errorCode;
                }
            });
        } catch (Exception e) {
            Logger.debug("发送日志异常：" + e.getMessage());
        }
    }
}
