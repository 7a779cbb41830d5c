/*
 * Lists the reasons a connection can end, each with a string code that is stored and published.
 */
package unnamed;

/**
 * 断开连接原因
 */
public enum DisconnectReason {
    /**
     * 网络异常
     */
    NET_ERROR("5"),
    /**
     * 手动退出
     */
    MANUAL_QUIT("6"),
    /**
     * app被kill
     */
    APP_KILLED("7"),
    /**
     * 蓝牙断开
     */
    BLUETOOTH_DISCONNECT("8");

    private String code;

    DisconnectReason(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Codes "6" to "8" map to their own constants, and any other code, including "5" or "9", gives
     * NET_ERROR. A null argument throws NullPointerException from the string switch.
     */
    public static DisconnectReason fromCode(String v) {
        switch (v) {
            case "6":
                return MANUAL_QUIT;
            case "7":
                return APP_KILLED;
            case "8":
                return BLUETOOTH_DISCONNECT;
        }
        return NET_ERROR;
    }
}
