/*
 * Foreground service that asks CartSyncManager for a cart sync on every start command and stops
 * that manager when the service is destroyed; nothing binds to it.
 */
package net.selderix.mcxd.service.order;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import unnamed.NotificationHelper;
import unnamed.CartSyncManager;

public class UpdateOrderDataService extends Service {
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses foreground notification id 2, which differs from the id 3 used by UploadService.
        NotificationHelper.startForegroundNotification("updateOrder", this, 2);
        CartSyncManager.getInstance().syncCart(false);
        // The intent is never read, so a sticky restart with a null intent simply runs the sync
        // again.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        CartSyncManager.getInstance().stop();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
