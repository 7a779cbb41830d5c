/*
 * Holds one print job decoded from a message: its two ids and the raw bytes to print.
 */
package unnamed;

/**
 * 打印订单
 */
public class PrintOrder {
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 数据id
     */
    private String id;
    /**
     * 要打印的数据
     */
    private byte[] data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored array itself, so callers share it. It is null until setData is called.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
