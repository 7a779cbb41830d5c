/*
 * Maps a data key to the string code that is sent in disconnect-reason messages.
 */
package unnamed;

/**
 * 断开连接的key
 */
public enum DisconnectDataKey {
    /**
     * 最后一次断开连接原因
     */
    LAST_DISCONNECT_REASON("1");

    private String code;

    DisconnectDataKey(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
