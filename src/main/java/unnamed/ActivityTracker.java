package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

import net.selderix.mcxd.App;

/**
 * Keeps what the app tracks outside its screens: the marketing activity (unread state and its
 * share link), the push and chat callbacks with the chat's unread count, crash reports to Bugly,
 * analytics events, and the user's touches (for the app lock).
 * <p>
 * The push (JPush) and chat (Udesk) SDKs are not part of this build: the callbacks are kept, and
 * the chat entry goes to the customer-service route.
 */
public final class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    public static final ActivityTracker instance = INSTANCE;

    private JPushCallBack pushCallBack;
    private UdeskCallBack udeskCallBack;
    /** Unread chat messages, shown as the More badge. */
    private int count;
    /** 1 while the current marketing activity has not been looked at. */
    private int unreadCount;
    private int readActivityVersion = -1;

    private ActivityTracker() {
    }

    /**
     * Called once at start, after Bugly: hooks up the push and chat callbacks.
     */
    public void startTracking() {
        CustomerServiceManager.INSTANCE.init();
    }

    public void register(Context context, JPushCallBack pushCallBack, UdeskCallBack udeskCallBack) {
        this.pushCallBack = pushCallBack;
        this.udeskCallBack = udeskCallBack;
    }

    /**
     * Push user: the company and the staff, also set as the crash reports' user.
     */
    public static void setUserInfo(String userId, String staffId) {
        CrashReport.setUserId(userId + "_" + staffId);
    }

    /**
     * A notification tapped while the main screen is open: notifications are chat messages, so
     * the chat opens.
     */
    public void handleNotificationClick(String extras) {
        openCustomerService();
    }

    /**
     * The chat with customer service, through the same route as the More page's entry.
     */
    public void openCustomerService() {
        PageRouter.INSTANCE.openPageByUrl(App.getContext(), PageRoute.ROUTE_NATIVE_CUSTOM_SERVICE.getPath(), 0, new HashMap<String, Object>(), null);
    }

    /**
     * The chat SDK's new-message callback: the unread count is kept for the badge and passed on.
     */
    public void onNewChatMessages(int msgCount) {
        count = msgCount;
        if (udeskCallBack != null) {
            udeskCallBack.newMsgCallback(msgCount);
        }
    }

    /**
     * The push SDK's callback for a tapped notification, with its extras.
     */
    public void onNotificationOpened(String extras) {
        if (pushCallBack != null) {
            pushCallBack.onNotificationClick(extras);
        }
    }

    public int getCount() {
        return count;
    }

    public void reset() {
        count = 0;
    }

    /**
     * After a config reload the activity counts as unread when it is open and newer than the one
     * last marked read.
     */
    public void onConfigReloaded() {
        net.selderix.mcxd.bean.Activity activity = DataManager.getInstance().getActivity();
        unreadCount = activity != null && activity.isActivityOpen() && activity.getActivityVersion() > readActivityVersion ? 1 : 0;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setRead() {
        net.selderix.mcxd.bean.Activity activity = DataManager.getInstance().getActivity();
        if (activity != null) {
            readActivityVersion = activity.getActivityVersion();
        }
        unreadCount = 0;
    }

    /**
     * The activity dialog shares to this platform of the share board.
     */
    public String getSharePlatform() {
        return "QQ";
    }

    /**
     * The page of the current activity (its dialog's confirm button), or null.
     */
    public String getShareLink() {
        net.selderix.mcxd.bean.Activity activity = DataManager.getInstance().getActivity();
        if (activity == null || activity.getAdminConfig() == null || activity.getAdminConfig().getRightButton() == null) {
            return null;
        }
        return activity.getAdminConfig().getRightButton().getUrl();
    }

    /**
     * Touches count as use of the app for the app lock's idle time.
     */
    public void trackTouch(Activity activity, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            AppLifecycleManager.instance.onUserInteraction(activity);
        }
    }

    /**
     * A caught error or notice sent to Bugly.
     */
    public void report(String msg) {
        CrashReport.postCatchedException(new Throwable(msg));
    }

    /**
     * Analytics event for a one-click phone login result.
     */
    public static void track(Context context, String code, String msg) {
        ShareManager.getInstance().reportLoginResult(context, code, msg);
    }
}
