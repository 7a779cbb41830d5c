package unnamed;

import android.app.Activity;

import kotlin.Metadata;

/**
 * 在顶层Activity的UI线程上触发日志上传
 */
@Metadata(
    mv = {1, 1, 13},
    d1 = {"\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"},
    d2 = {"<anonymous>", "", "run"}
)
final class ScanTask implements Runnable {
    public static final ScanTask INSTANCE;

    @Override
    public final void run() {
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
