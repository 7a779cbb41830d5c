/*
 * Adds the name of the connected device to the logged event.
 */
package unnamed;

/**
 * 连接事件
 */
public class ConnectEvent extends Event {
    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * Call this before any inherited setter, because those return Event and this method is not on
     * Event.
     */
    public ConnectEvent withDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

}
