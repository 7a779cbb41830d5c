package unnamed;

/**
 * Customer-service chat callback registered with ActivityTracker: the unread message count.
 */
public interface UdeskCallBack {

    void newMsgCallback(int msgCount);
}
