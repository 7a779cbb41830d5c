/*
 * Downloads an APK from the URL in the "LINK" intent extra and opens the system installer for it.
 * The service runs in the foreground and shows a progress notification while it works.
 * onStartCommand builds that notification and starts foreground mode, then launches DownloadTask
 * only if no task exists yet, so further start commands during a download do nothing. DownloadTask
 * writes the response body to a fixed file, feeds percent progress into the same notification, and
 * at the end either installs or shows a failure toast before stopping the service. The
 * notification manager, the two builders and the task are fields shared between the service and
 * its inner task.
 */
package net.selderix.mcxd.service.appupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.Logger;
import unnamed.StringCache;
import unnamed.DeviceUtils;
import net.selderix.mcxd.R;

public class VersionUpdateService extends Service {
    /**
     * Id used for notify and startForeground on API 26 and above; the pre-O path uses id 1 in all
     * three places it posts.
     */
    public static int notificationId = 0x1234;
    /**
     * Channel created in onStartCommand and deleted again in onPostExecute.
     */
    public static String channelId = "zennelia";
    public static String channelName = "多客";
    /**
     * Set only below API 26, while modernBuilder is set only on 26 and above; every user repeats
     * the same SDK check, so the builder it touches has been created.
     */
    NotificationCompat.Builder compatBuilder;
    NotificationManager notificationManager;
    String downloadUrl;
    /**
     * Non-null once a download has been launched, which blocks a second launch in onStartCommand.
     */
    AsyncTask downloadTask;

    private Notification.Builder modernBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched before any start command so that both onStartCommand and the task's callbacks
        // can post notifications.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // When DeviceUtils.isAvailable() is false the service asks to stop right after creation.
        if (!DeviceUtils.isAvailable()) {
            stopSelf();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // super.onStartCommand returns START_STICKY, so after the process is killed the system may
        // restart the service with a null intent; there is no link then, so the service stops and
        // asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (downloadTask == null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel must exist before a notification using channelId is posted;
                    // lights, badge and vibration are off so repeated progress posts stay quiet.
                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(false);
                    channel.setShowBadge(false);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                    modernBuilder = new Notification.Builder(getApplicationContext(), channelId);
                    // setOnlyAlertOnce keeps the later progress re-posts from alerting again; the
                    // bar starts determinate at 0 of 100.
                    modernBuilder
                            .setContentTitle(resolveString(R.string.update_title))
                            .setContentText(resolveString(R.string.update_downloading_text))
                            .setTicker(resolveString(R.string.update_ticker))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setOnlyAlertOnce(true)
                            .setProgress(100, 0, false);
                    Notification notification = modernBuilder.build();
                    notificationManager.notify(notificationId, notification);
                    // The foreground notification shares notificationId with later notify calls,
                    // so progress updates replace it instead of adding new ones.
                    startForeground(notificationId, notification);
                } else {
                    // Pre-O builder without an initial progress bar, posted as foreground
                    // notification id 1.
                    compatBuilder = new NotificationCompat.Builder(this);
                    compatBuilder.setContentTitle(resolveString(R.string.update_title))
                            .setContentText(resolveString(R.string.update_downloading_text))
                            .setTicker(resolveString(R.string.update_ticker))
                            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                            .setSmallIcon(R.mipmap.ic_launcher);
                    startForeground(1, compatBuilder.build());
                }

                downloadUrl = intent.getStringExtra("LINK");
                // If the link is malformed, the URL constructor throws before execute, so
                // downloadTask stays null and a later start command can try again.
                downloadTask = new DownloadTask().execute(new URL(downloadUrl));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private String resolveString(@StringRes int resId) {
        return StringCache.getInstance().getString(resId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * stopForeground(false) leaves the last notification on screen after the service leaves
     * foreground mode.
     */
    private void stopUpdate() {
        stopForeground(false);
        stopSelf();
    }

    /**
     * onPreExecute runs on the main thread and picks the directory, doInBackground downloads on a
     * worker thread, and progress and result come back on the main thread.
     */
    class DownloadTask extends AsyncTask<URL, Integer, Boolean> {
        HttpURLConnection connection;
        DataInputStream input;
        FileOutputStream output;
        File apkFile;
        File saveDir;
        /**
         * Last percent that was handled; only a higher value re-posts the notification.
         */
        int lastProgress = 0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // App-specific external downloads directory, null when external storage is
            // unavailable, in which case getDir supplies a private internal directory instead.
            saveDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (saveDir == null) {
                saveDir = getDir(Environment.DIRECTORY_DOWNLOADS, Context.MODE_PRIVATE);
            }

        }

        @Override
        protected Boolean doInBackground(URL... url) {
            try {
                if (saveDir == null) {
                    return false;
                }
                lastProgress = 0;
                connection = (HttpURLConnection) url[0].openConnection();
                // Only the connect phase has a 5-second limit; no read timeout is set.
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                connection.connect();
                // Any response code other than 200 is treated as a failed download.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Logger.warn("ResponseCode" + connection.getResponseCode());
                    return false;
                }
                input = new DataInputStream(connection.getInputStream());
                // -1 when the server sends no length.
                final int contentLength = connection.getContentLength();

                // Fixed file name, opened without append, so each download overwrites the previous
                // APK.
                apkFile = new File(saveDir, "zennelia.apk");
                output = new FileOutputStream(apkFile, false);
                byte buffer[] = new byte[1024 * 1024];
                int readCount;
                // A double, so 100 * read / contentLength is a floating division: 3 MiB read of 12
                // MiB gives 25. With a length of -1 the result is negative and never passes the
                // check in onProgressUpdate.
                double read = 0;

                while ((readCount = input.read(buffer)) != -1) {
                    output.write(buffer, 0, readCount);
                    read += readCount;
                    // Called once per chunk, often with the same percent; onProgressUpdate filters
                    // out the repeats.
                    publishProgress((int) (100 * read / contentLength));
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Also runs on the early false returns; it closes only the streams that were
                // opened and disconnects outside the inner try, so a failing close does not skip
                // the disconnect.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached only after the read loop ends normally, because every failure path has
            // already returned false.
            return true;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

            if (progress[0] > lastProgress) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.notify(notificationId,
                            modernBuilder
                                    .setTicker(null)
                                    .setProgress(100, progress[0], false)
                                    .build());
                } else {
                    notificationManager.notify(1,
                            compatBuilder
                                    .setTicker(null)
                                    .setProgress(100, progress[0], false)
                                    .build());
                }
            }
            lastProgress = progress[0];

            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // doInBackground returns only true or false, so unboxing here cannot meet null.
            if (success) {
                installApp();
            } else {
                Toast.makeText(getApplicationContext(), resolveString(R.string.update_install_failed), Toast.LENGTH_SHORT).show();
            }
            // On API 26 and above, deleting the channel also removes its notification; below that,
            // the compat notification at id 1 is posted again in its final state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.deleteNotificationChannel(channelId);
            } else {
                notificationManager.notify(1,
                        compatBuilder
                                .build());
            }
            stopUpdate();
        }

        private void installApp() {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri path;
            Context context = getApplicationContext();
            // NEW_TASK is needed because the installer is started from the application context,
            // not from an activity.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
            intent.setFlags(flags);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                Logger.debug("installApp: %s", "7.0");
                // The authority must match a FileProvider declared in the manifest, and apkFile
                // must lie under a path that provider exposes.
                path = FileProvider.getUriForFile(context, "gm.android.commande.fileProvider", apkFile);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(path, "application/vnd.android.package-archive");
            } else {
                // Below API 24 a plain file Uri is passed to the installer.
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }

    }
}
