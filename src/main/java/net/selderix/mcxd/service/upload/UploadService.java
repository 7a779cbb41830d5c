/*
 * Foreground service that has UploadManager3 dispatch its next task on each start command and save
 * its tasks to cache when the service is destroyed; nothing binds to it.
 */
package net.selderix.mcxd.service.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import unnamed.NotificationHelper;
import unnamed.UploadManager3;

public class UploadService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Same first argument as in UpdateOrderDataService but id 3, so the two services'
        // notifications do not replace each other.
        NotificationHelper.startForegroundNotification("updateOrder", this, 3);
        UploadManager3.getInstance().dispatchNext();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        UploadManager3.getInstance().saveTasksToCache();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
