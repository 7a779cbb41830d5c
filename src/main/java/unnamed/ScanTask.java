/*
 * Runnable singleton that JournalManager schedules; on each run, when DataManager reports a device
 * token and AppLifecycleManager has a top activity, it posts the log_android upload to that
 * activity's UI thread.
 */
package unnamed;

import android.app.Activity;


/**
 * 在顶层Activity的UI线程上触发日志上传
 */
final class ScanTask implements Runnable {
    public static final ScanTask INSTANCE;

    @Override
    public final void run() {
        // Every exception is swallowed because a periodic task that throws is never run again by
        // its executor.
        try {
            if (DataManager.getInstance().hasDeviceToken()) {
                AppLifecycleManager manager = AppLifecycleManager.instance;
                Activity activity = manager.getActivityOfTop();
                if (activity != null) {
                    activity.runOnUiThread((new Runnable() {
                        @Override
                        public final void run() {
                            UploadManager2.INSTANCE.upload("log_android", null);
                        }
                    }));
                }
            }
        } catch (Exception e) {
            // 忽略
        }

    }

    ScanTask() {
    }

    static {
        INSTANCE = new ScanTask();
    }
}
