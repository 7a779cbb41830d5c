/*
 * Moves a Service to the foreground on API 26 and above by creating a notification channel with
 * lights, badge and vibration off, then starting foreground with an empty notification on that
 * channel; below API 26 it does nothing. Any exception is swallowed, so callers get no sign of
 * failure.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

public class NotificationHelper {
    public static void startForegroundNotification(String channelId, Service service, int notificationId) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, service.getApplication().getString(R.string.system_running), 3);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0});
                NotificationManager notificationManager = (NotificationManager) service.getSystemService("notification");
                assert notificationManager != null;
                notificationManager.createNotificationChannel(notificationChannel);
                // The channel has to exist before a notification is posted on channelId, hence
                // createNotificationChannel comes first.
                service.startForeground(notificationId, new Notification.Builder(service.getApplicationContext(), channelId).build());
            }
        } catch (Exception ignored) {
        }
    }
}
