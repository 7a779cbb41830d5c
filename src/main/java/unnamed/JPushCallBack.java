package unnamed;

/**
 * Push notification callbacks registered with ActivityTracker. extras is the notification's
 * extra JSON as sent.
 */
public interface JPushCallBack {

    void onNotificationClick(String extras);

    void onNotificationReceive(String extras);
}
