/*
 * Fixed topic names used when publishing system events and print responses.
 */
package unnamed;

/**
 * 主题
 */
public enum MqttTopic {
    SYSTEM_EVENT("system/event"),
    SYSTEM_RESPONSE("system/response");

    private String topic;

    MqttTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
