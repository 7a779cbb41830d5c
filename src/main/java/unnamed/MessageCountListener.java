/*
 * Callback that receives the number of new messages as an int.
 */
package unnamed;


public interface MessageCountListener {

    /**
     * 【消息通知】
     */
    void onNewMessageCount(int msgCount);
}
