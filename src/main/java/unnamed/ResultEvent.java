/*
 * Adds the order id, packet id, data size and password fields to the logged event. Each setter
 * returns this for chaining.
 */
package unnamed;

/**
 * 结果日志
 */
public class ResultEvent extends Event {
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 数据包id
     */
    private String id;
    /**
     * 打印数据大小
     */
    private String dataLength;
    /**
     * 密码
     */
    private String password;

    /**
     * Call these before any inherited setter, because those return Event and end access to these
     * methods.
     */
    public ResultEvent withOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public ResultEvent withPassword(String password) {
        this.password = password;
        return this;
    }

    public ResultEvent withId(String id) {
        this.id = id;
        return this;
    }
    public ResultEvent withDataLength(String dataLength) {
        this.dataLength = dataLength;
        return this;
    }



}
