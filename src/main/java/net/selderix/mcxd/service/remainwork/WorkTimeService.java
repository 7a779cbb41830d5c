/*
 * Service that asks WorkTimeReminder to show its reminder on every start command and cancels the
 * reminder's alarm when destroyed; nothing binds to it.
 */
package net.selderix.mcxd.service.remainwork;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import unnamed.WorkTimeReminder;

public class WorkTimeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is not read, so a restart with a null intent still shows the reminder.
        WorkTimeReminder.getInstance().showReminder();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        WorkTimeReminder.getInstance().cancelAlarm();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
