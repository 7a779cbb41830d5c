/*
 * Holds three strings set once in the constructor; the class has no getters or setters, so the
 * fields are only reachable through the object itself.
 */
package unnamed;

/**
 * 断开连接原因事件，发到 MQTT 的系统事件主题
 */
public class DisconnectReasonEvent {
    /**
     * 事件key，见 DisconnectDataKey
     */
    private String key;
    /**
     * 断开原因，见 DisconnectReason
     */
    private String value;
    /**
     * 时间，秒
     */
    private String time;

    public DisconnectReasonEvent(String key, String value, String time) {
        this.key = key;
        this.value = value;
        this.time = time;
    }
}
