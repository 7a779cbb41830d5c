package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Process and task checks for the notification and customer-service callbacks.
 */
public class Util {

    /** Whether a process of this name is running. */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (processName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the top activity of the front task belongs to this app. */
    public static boolean isAppTopActivity(Context context) {
        ComponentName top = getTopActivity(context);
        return top != null && context.getPackageName().equals(top.getPackageName());
    }

    /** The class name of the front task's top activity, or "" when there is none. */
    public static String getTopActivityName(Context context) {
        ComponentName top = getTopActivity(context);
        return top != null ? top.getClassName() : "";
    }

    private static ComponentName getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return tasks.get(0).topActivity;
    }
}
