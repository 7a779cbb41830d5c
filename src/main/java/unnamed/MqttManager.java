/*
 * Keeps one MQTT session per product account. On connect it subscribes to the account's topic and
 * reports the last disconnect reason, and it publishes maps encoded as MessagePack.
 * setServerConfig, setAccount and setServerAddress must be called before connect, because connect,
 * the listeners and the retry delays read those fields. connect discards any earlier client,
 * builds a new one and sets shouldReconnect. A failed connect or a lost connection schedules
 * reconnectIfNeeded after a delay taken from ServerConfig, and disconnect clears the flag so those
 * retries stop. Incoming messages are parsed into print orders and passed to the app context.
 */
package unnamed;

import android.os.Build;

import java.io.IOException;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;

/**
 * 消息推送管理器
 */
public class MqttManager {
    /**
     * 设备唯一号
     */
    public static final String serialNumber = Build.SERIAL;
    /**
     * 默认服务器地址
     */
    private static String defaultServerUri = AppContext.getInstance().isBeta() ? "tcp://io-beta.mqtt-vendor.example:55558" : "tcp://io.mqtt-vendor.example:55558";
    /**
     * 单例
     */
    private static volatile MqttManager instance;

    /**
     * 连接的账号
     */
    private ServerConfig.ProductItem account;
    /**
     * 当前服务器
     */
    private String serverAddress;
    /**
     * MQTT客户端
     */
    private MqttAndroidClient mqttClient;
    /**
     * 服务器配置
     */
    private ServerConfig serverConfig;
    /**
     * 连接参数
     */
    private MqttConnectOptions connectOptions;
    /**
     * 是否需要重连
     */
    private boolean shouldReconnect;
    /**
     * 连接监听器
     */
    private IMqttActionListener connectListener = new IMqttActionListener() {
        // One listener is shared by every connect attempt, so each retry reports through the same
        // callbacks.
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Logger.debug("连接成功 ");
            try {
                Logger.debug("订阅的主题：" + getTopic());
                // Subscribes with QoS 2 to "<account name>/v2". If the subscribe call throws, the
                // disconnect reason is not sent.
                mqttClient.subscribe(getTopic(), 2);
                sendDisconnectReason(DisconnectReasonStore.getInstance().getDisconnectReason());
            } catch (MqttException e) {
                Logger.debug("订阅失败 " + e.getMessage());
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable e) {
            Logger.debug("连接失败 " + e.getMessage());
            // Records NET_ERROR, so the next successful connect reports it.
            DisconnectReasonStore.getInstance().setDisconnectReason(DisconnectReason.NET_ERROR);

            LogManager.getInstance().sendEvent(
                    new ResultEvent().withPayload(account.getName()).withPrintEvent("MQTT connect Refused")
            );

            // Retries after getRetryMillis, which is 1000 ms with the default of 1 second. If
            // disconnect has cleared shouldReconnect in the meantime, the retry does nothing.
            AppContext.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reconnectIfNeeded();
                }
            }, serverConfig.getRetryMillis());
        }
    };


    /**
     * 获取实例
     *
     * @return 实例
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }

        return instance;
    }

    /**
     * 设置服务器地址
     *
     * @param address 地址
     */
    public void setServerAddress(String address) {
        this.serverAddress = address;
    }

    /**
     * 设置服务器配置
     *
     * @param serverConfig 服务器配置
     */
    public MqttManager setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
        return this;
    }

    /**
     * 设置连接账号
     *
     * @param account 账号信息
     */
    public MqttManager setAccount(ServerConfig.ProductItem account) {
        this.account = account;
        return this;
    }

    /**
     * Example: an account named abc gives the topic abc/v2.
     */
    private String getTopic() {
        return account.getName() + "/v2";
    }

    /**
     * 发送断开连接原因
     *
     * @param disconnectReason 断开连接原因
     */
    public void sendDisconnectReason(DisconnectReason disconnectReason) {
        // The timestamp is whole seconds since the epoch. Example: 12345678 ms becomes "12345".
        Map<String, String> map = JsonUtils.toMap(new DisconnectReasonEvent(
                DisconnectDataKey.LAST_DISCONNECT_REASON.getCode(), disconnectReason.getCode(),
                String.valueOf(System.currentTimeMillis() / 1000)
        ));

        Logger.debug("sendLastDisconnectReason " + map.toString());

        publish(MqttTopic.SYSTEM_EVENT.getTopic(), map);
    }

    /**
     * 打印结果
     *
     * @param orderId 资源id
     * @param success 是否成功
     */
    public void sendPrintResult(String orderId, boolean success) {
        // Example: success true sends code "0", and false sends "-1".
        String code = success ? "0" : "-1";
        Map<String, String> map = JsonUtils.toMap(new PrintResult(orderId, code));

        Logger.debug("sendPrintEvent " + map.toString());

        publish(MqttTopic.SYSTEM_RESPONSE.getTopic(), map);
    }

    /**
     * 发布
     *
     * @param topic 主题
     * @param body  内容
     */
    public void publish(String topic, Map<String, String> body) {
        // Every publish uses QoS 2 and is not retained.
        Integer qos = 2;
        Boolean retained = false;
        try {
            MessageBufferPacker packer = MessagePack.newDefaultBufferPacker();
            // The map header count comes from body.size(), and then each key and value is packed
            // as a string, so the count matches the entries written.
            MessagePacker mapPacker = packer.packMapHeader(body.size());
            for (Map.Entry<String, String> entry : body.entrySet()) {
                mapPacker.packString(entry.getKey());
                mapPacker.packString(entry.getValue());
            }
            byte[] data = packer.toByteArray();
            // Needs the client created by connect, because disconnect sets mqttClient to null.
            mqttClient.publish(topic, data, qos, retained);
        } catch (MqttException | IOException e) {
            Logger.debug("发送mqtt失败:" + e.getMessage());
        }
    }


    /**
     * 连接服务器
     */
    public void connect() {
        LogManager.getInstance().sendEvent(
                new ResultEvent().withPayload(account.getName()).withPrintEvent("MQTT Connect for bluetooth connected")
        );
        // Discards any earlier client first. This also clears shouldReconnect, which is set again
        // below.
        disconnect();

        String address = serverAddress;

        Logger.info("mqtt 连接 clientId " + account.getName() + " 服务器地址：" + address);

        // The account name serves as the client id, the username and the topic prefix.
        mqttClient = new MqttAndroidClient(AppContext.getInstance().getContext(), address, account.getName());
        mqttClient.setCallback(new MqttCallbackHandler());

        // 配置连接参数
        connectOptions = new MqttConnectOptions();
        connectOptions.setCleanSession(false);
        connectOptions.setConnectionTimeout(20);
        // In MQTT connect options these values are seconds: a 20 s connect timeout and a 5 s
        // keep-alive.
        connectOptions.setKeepAliveInterval(5);

        // 设置连接的用户名
        connectOptions.setUserName(account.getName());
        connectOptions.setPassword(account.getSecret().toCharArray());
        Logger.info("mqtt连接 账号： " + account.getName());
        // This second call overrides the false set above, so each connection starts with a clean
        // session.
        connectOptions.setCleanSession(true);
        // Must be set before reconnectIfNeeded, which checks this flag first.
        shouldReconnect = true;
        reconnectIfNeeded();
    }


    /**
     * 重置
     */
    public void disconnect() {
        try {
            // shouldReconnect is cleared only when an account is set. The finally block always
            // drops the client reference, even when disconnect throws.
            if (account != null) {
                LogManager.getInstance().sendEvent(
                        new ResultEvent().withPayload(account.getName()).withPrintEvent("MQTT Disconnect for bluetooth disconnected")
                );
                shouldReconnect = false;
                // Only a connected client is asked to disconnect. A client that is not connected
                // is simply dropped.
                if (mqttClient != null && mqttClient.isConnected()) {
                    mqttClient.disconnect();
                }
            }
        } catch (MqttException e) {
            Logger.debug("断开mqtt连接出错：" + e.getMessage());
        } finally {
            mqttClient = null;
        }
    }

    /**
     * 重连接
     */
    private void reconnectIfNeeded() {
        Logger.info("是否需要重连" + shouldReconnect);
        // The flag is checked first, so with shouldReconnect false the client is never touched.
        // When no network is available nothing is scheduled here, and another attempt needs a new
        // callback or a new connect call.
        if (shouldReconnect && !mqttClient.isConnected()) {
            // 判断网络是否已连接
            if (NetworkUtils.isNetworkAvailable()) {
                try {
                    // Connects asynchronously, and connectListener receives the outcome.
                    mqttClient.connect(connectOptions, null, connectListener);
                } catch (MqttException e) {
                    Logger.debug("mqtt连接异常：" + e.getMessage());

                }
            }
        }
    }

    /**
     * mqtt回调
     */
    public class MqttCallbackHandler implements MqttCallback {

        @Override
        public void connectionLost(Throwable cause) {
            // Only a non-null cause is logged as an event, but a reconnect is scheduled either
            // way.
            if (cause != null) {
                Logger.debug("mqtt连接断开 " + cause.getMessage());
                LogManager.getInstance().sendEvent(
                        new ResultEvent()
                                .withPayload(account.getName()).withPrintEvent("MQTT Account or Password err")
                );
            }

            AppContext.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reconnectIfNeeded();
                }
            }, serverConfig.getTimeoutMillis());
        }

        /**
         * A message that cannot be read is skipped. A readable one must include a data field,
         * because its length is read here without a null check.
         */
        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The payload is logged as text decoded with the platform default charset.
            Logger.debug("收到mqtt消息： " + topic + " ----- " + new String(message.getPayload()));
            PrintOrder printOrder = MessageParser.parseMessage(message.getPayload());
            if (printOrder == null) {
                return;
            }

            LogManager.getInstance().sendEvent(
                    new ResultEvent().withOrderId(printOrder.getOrderId()).withId(printOrder.getId())
                            .withDataLength(String.valueOf(printOrder.getData().length))
                            .withPayload(account.getName())
                            .withPrintEvent("Receive order")
            );

            Logger.debug("收到打印数据大小： " + printOrder.getData().length);
            // The order is handed to the app context only after the receipt event has been logged.
            AppContext.getInstance().onPrintOrder(printOrder);
        }

        /**
         * Delivery confirmations for publishes are ignored.
         */
        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
