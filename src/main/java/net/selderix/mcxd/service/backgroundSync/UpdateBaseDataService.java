package net.selderix.mcxd.service.backgroundSync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import unnamed.BaseDataSyncManager;

/**
 * Started by BaseDataSyncManager's 20-minute alarm: runs one background sync of the base data
 * (startup info, products, aggregate payments), then stops.
 */
public class UpdateBaseDataService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BaseDataSyncManager.getInstance().trySync(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
