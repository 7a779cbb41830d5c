/*
 * Keeps the last disconnect reason both in memory and in user preferences under the key
 * disconnect_reason. The first read loads the saved code, and each set writes the new value
 * through to the preferences at once.
 */
package unnamed;

public class DisconnectReasonStore {
    /**
     * 单例
     */
    private static volatile DisconnectReasonStore instance;

    /**
     * Null until the first get or set. After that the preferences are not read again.
     */
    private DisconnectReason disconnectReason;

    /**
     * 获取单例
     */
    public static DisconnectReasonStore getInstance() {
        if (instance == null) {
            synchronized (DisconnectReasonStore.class) {
                if (instance == null) {
                    instance = new DisconnectReasonStore();
                }
            }
        }

        return instance;
    }

    /**
     * 获取上一次断开连接原因
     *
     * @return 断开连接原因
     */
    public DisconnectReason getDisconnectReason() {
        if (disconnectReason == null) {
            // With no saved value, the default "5" gives NET_ERROR.
            disconnectReason = DisconnectReason.fromCode(UserDataStore.getInstance().getUserData().get("disconnect_reason", "5"));
        }

        return disconnectReason;
    }

    /**
     * 设置上一次断开连接原因
     *
     * @param disconnectReason 断开原因
     */
    public void setDisconnectReason(DisconnectReason disconnectReason) {
        this.disconnectReason = disconnectReason;
        // The argument must not be null, because its code is read here to store it.
        UserDataStore.getInstance().getUserData().put("disconnect_reason", disconnectReason.getCode());
    }
}
