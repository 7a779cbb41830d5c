package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.selderix.mcxd.App;
import net.selderix.mcxd.ui.module.account.login.LoginActivity;
import net.selderix.mcxd.ui.module.account.security.ValidateActivity;
import net.selderix.mcxd.ui.module.main.MainActivity;

/**
 * Application-wide start-up and activity bookkeeping: starts the app's singletons, keeps the
 * stack of live activities (index 0 is the newest, i.e. the top), knows whether the app is in the
 * background, shows the app lock, and takes the app back to its main or login screen.
 */
public final class AppLifecycleManager implements DismissListener {
    public static final AppLifecycleManager INSTANCE = new AppLifecycleManager();
    public static final AppLifecycleManager instance = INSTANCE;
    public static final ShakeUtils shakeUtils = new ShakeUtils();

    private static final long MINUTE = 60 * 1000L;

    private final LinkedList<Activity> activityStack = new LinkedList<>();
    private Application application;
    private int startedCount;
    /** Last touch, or the moment the app went to the background. 0 before any. */
    private long lastInteraction;

    private AppLifecycleManager() {
    }

    /**
     * Called once from App.onCreate, before anything else of the app runs.
     */
    public void init(App app, Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks());
        DataManager.init(application);
        DebugConfig.load();
        ApiClient2.init(AppSettingsStore.INSTANCE.getBaseUrl(), null);
        FrescoHelper.initFresco(application);
        LanguageManager.init(application);
        LanguageManager.initPhilology();
        FlutterBootstrap.getInstance().init(application);
        // The pay screens take their toolbar colours, and the pay client its interceptor, from
        // these options (QrCodeActivity refuses to open without them); pay requests pass unchanged.
        PayManager.getInstance().init(application, 0).setListener(new ImageOptions.ImageOptionsBuilder()
                .setLoadingRes(Color.WHITE)
                .setPlaceholder(new ColorDrawable(ContextCompat.getColor(application, net.selderix.mcxd.R.color.colorAccent)))
                .setInterceptor(chain -> chain.proceed(chain.request()))
                .build());
    }

    public List<Activity> getActivityStack() {
        return new ArrayList<>(activityStack);
    }

    public Activity getActivityOfTop() {
        return activityStack.isEmpty() ? null : activityStack.getFirst();
    }

    /**
     * True while none of the app's activities is started (visible).
     */
    public boolean isRunBackground() {
        return startedCount <= 0;
    }

    public boolean isMainActivityOpened() {
        for (Activity activity : activityStack) {
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivity() {
        for (Activity activity : getActivityStack()) {
            activity.finish();
        }
    }

    public void clearActivityStack() {
        finishAllActivity();
        activityStack.clear();
    }

    /**
     * After a new login: a fresh MainActivity on a cleared task, so nothing of the old session is
     * left.
     */
    public void backToMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Brings the app to the front through its launcher screen, which opens the main screen as
     * coming from a notification.
     */
    public void backToApp() {
        Context context = App.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_BUNDLE", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    public DismissListener getOnInvalidListener() {
        return this;
    }

    /**
     * The device was unbound (or the session refused): the session and the background work end,
     * and the login screen opens on a cleared task.
     */
    @Override
    public void onDismiss() {
        LoginSession.clear();
        clearService();
        AccountNavigator.openLogin(App.getContext());
    }

    /**
     * Stops the background work of the session being left: data and cart sync, journal upload,
     * the work-time alarm and the upload service.
     */
    public static void clearService() {
        BaseDataSyncManager.getInstance().stopSync();
        CartSyncManager.getInstance().stop();
        JournalManager.INSTANCE.stop();
        WorkTimeReminder.getInstance().cancelAlarm();
        UploadManager3.getInstance().stopUploadService();
    }

    /**
     * Finishes every activity except the one that goes on to the next screen.
     */
    public static void finishActivitiesForAction(Activity activity) {
        for (Activity item : INSTANCE.getActivityStack()) {
            if (item != activity) {
                item.finish();
            }
        }
    }

    /**
     * Finishes every activity below the top one.
     */
    public static void finishBelowTop() {
        finishActivitiesForAction(INSTANCE.getActivityOfTop());
    }

    /**
     * A touch on any screen. With a lock delay of n minutes, a touch after n idle minutes locks
     * the app first.
     */
    public void onUserInteraction(Activity activity) {
        if (AppSettingsStore.getLockAppTime() > 0) {
            checkAppLock(activity);
        }
        lastInteraction = System.currentTimeMillis();
    }

    /**
     * Shows the lock screen when a password is set, a session is logged in and the app has been
     * left (or idle) for at least the lock delay; a delay of 0 locks whenever the app comes back.
     */
    private void checkAppLock(Activity activity) {
        if (lastInteraction == 0 || AppSettingsStore.isAppPasswordEmpty()
                || activity instanceof ValidateActivity || activity instanceof LoginActivity
                || !DataManager.getInstance().hasDeviceToken()) {
            return;
        }
        if (System.currentTimeMillis() - lastInteraction >= AppSettingsStore.getLockAppTime() * MINUTE) {
            activity.startActivity(new Intent(activity, ValidateActivity.class));
        }
    }

    private final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.addFirst(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                checkAppLock(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount <= 0) {
                lastInteraction = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    }

    /**
     * Whether the app-wide shake (plugin 212, the shake lottery) is on. PlaceOrderSuccessActivity
     * turns it off while it reads the accelerometer itself, and back on when it closes.
     */
    public static final class ShakeUtils {
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
