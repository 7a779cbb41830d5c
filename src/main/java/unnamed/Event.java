/*
 * Base log event whose fields carry Gson names. Each fluent setter returns this, so calls can be
 * chained.
 */
package unnamed;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

/**
 * 事件
 */
public class Event implements Serializable {
    /**
     * 打印事件
     */
    @SerializedName(value = "print_event")
    private String printEvent;
    private String payload;
    /**
     * 蓝牙系统
     */
    @SerializedName(value = "bluetooth_system")
    private String bluetoothSystem = "2.0";

    public Event withPrintEvent(String event) {
        this.printEvent = event;
        return this;
    }

    public Event withPayload(String payload) {
        this.payload = payload;
        return this;
    }
}
