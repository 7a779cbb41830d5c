/*
 * Connects app-wide notification and unread-message callbacks to navigation and events, through a
 * single shared instance. init registers both callbacks once with ActivityTracker using the
 * application context. A notification click is passed on to ActivityTracker only when the named
 * process is running and the main activity is already open; otherwise the app is brought back to
 * the front instead. A new-message count is posted on the EventBus, and toMainActivity starts
 * MainActivity only when the app is not in the foreground.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import net.selderix.mcxd.App;
import net.selderix.mcxd.ui.module.main.MainActivity;
import kotlin.text.StringsKt;

/**
 * 客户服务
 */
public final class CustomerServiceManager {
    /**
     * The only instance; the constructor is private and the static block creates it once when the
     * class loads.
     */
    public static final CustomerServiceManager INSTANCE;

    private CustomerServiceManager() {
    }


    static {
        INSTANCE = new CustomerServiceManager();
    }

    public final void init() {
        // Call once at startup, since each call registers another pair of callbacks with the
        // tracker.
        ActivityTracker tracker = ActivityTracker.INSTANCE;
        Context context = App.getContext();
        tracker.register(context, new JPushCallBack() {

            @Override
            public void onNotificationClick(String extras) {
                // Both conditions below must hold before the click is handled: the process must be
                // running and the main activity must be open; every other case falls back to
                // backToApp.
                boolean activityRunning = Util.isProcessRunning(App.getContext(), "gm.android.commande");
                if (activityRunning) {

                    if (!AppLifecycleManager.instance.isMainActivityOpened()) {
                        AppLifecycleManager.instance.backToApp();
                    } else {
                        dealNotificationClick(extras);
                    }
                } else {
                    AppLifecycleManager.instance.backToApp();
                }
            }

            @Override
            public void onNotificationReceive(String extras) {
                // nothing to do when a notification arrives
            }
        }, new UdeskCallBack() {

            @Override
            public void newMsgCallback(int msgCount) {

                // broadcast the new unread message count
                EventBus.getInstance().post(new CodeDataHolder(100602, msgCount));
            }
        });
    }

    public final void toMainActivity() {
        // Stays false when the app is not in front, so the launch check below decides on its own.
        boolean isTopMainActivity = false;
        if (Util.isAppTopActivity(App.getContext())) {
            String topActivityName = Util.getTopActivityName(App.getContext()
            );
            String mainActivityName = MainActivity.class.getSimpleName();
            // The match is case-sensitive (ignoreCase is false) and matches by substring, so any
            // top activity whose name contains MainActivity's simple name counts as the main
            // activity.
            isTopMainActivity = StringsKt.contains(topActivityName, mainActivityName, false);
        }

        if (!isTopMainActivity) {
            // The activity is launched only when the app is in the background; if another of the
            // app's activities is on top, nothing happens.
            if (!Util.isAppTopActivity(App.getContext())) {
                Intent intent = new Intent(App.getContext(), MainActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent);
            }

        }
    }

    private final void dealNotificationClick(String extras) {
        ActivityTracker.INSTANCE.handleNotificationClick(extras);
    }
}
