/*
 * Checks with the server how much work time the current staff member has left and reacts to the
 * answer. If time remains, it sets a one-shot alarm that starts WorkTimeService when that time
 * runs out; if none remains, it opens RemainWorkTimeActivity or shows a blocking dialog on the
 * first activity in the app's stack. A dialogShowing flag and a scan of the activity stack keep
 * the dialog and the activity from being shown twice. Showing the dialog cancels the alarm and any
 * pending check.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.response.RemainWorkResponse;
import net.selderix.mcxd.service.remainwork.WorkTimeService;
import net.selderix.mcxd.ui.module.account.worktime.RemainWorkTimeActivity;

import unnamed.ApiClient2.ApiParams;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WorkTimeReminder {
    private boolean scheduled = false;
    private boolean dialogShowing = false;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private AlertDialog dialog;

    private static final WorkTimeReminder instance = new WorkTimeReminder();

    public static WorkTimeReminder getInstance() {
        return instance;
    }

    private WorkTimeReminder() {
    }

    AlarmManager alarmManager;
    PendingIntent alarmIntent;

    /**
     * The time is in seconds, so 3600 sets the alarm 3,600,000 ms from now. Once scheduled, the
     * same PendingIntent is reused, so the new time replaces the earlier alarm.
     */
    public void scheduleAlarm(long remainWorkTime) {
        long millis = remainWorkTime * 1000;
        if (scheduled) {
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + millis, alarmIntent);
            return;
        }
        alarmManager = (AlarmManager) App.getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(App.getContext(), WorkTimeService.class);
        alarmIntent = PendingIntent.getService(App.getContext(), 0, intent, 0);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + millis, alarmIntent);
        scheduled = true;
    }

    /**
     * Clears any earlier request so that only the latest answer is acted on. The flag decides
     * between opening the activity directly and showing the dialog.
     */
    public void checkRemainWork(final boolean openRemainWorkTimeActivity) {
        disposables.clear();
        ApiParams params = new ApiParams();
        params.putString("staff_id", String.valueOf(DataManager.getInstance().getConfig().getStaffId()));

        Disposable disposable = ApiClient2.getUserService()
                .getRemainWorkTime(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(response -> {
                    handleRemainWork(openRemainWorkTimeActivity, response);
                }, WorkTimeReminder::logError);
        disposables.add(disposable);
    }

    private void handleRemainWork(boolean openRemainWorkTimeActivity, RemainWorkResponse response) throws Exception {
        if (response.isSuccess()) {
            // A positive remaining time dismisses the dialog if it is up and resets the alarm.
            // Zero or less opens the activity or shows the idle message, but only when there is an
            // activity in the stack.
            if (response.getRemain_work_time() > 0) {
                if (dialog != null && dialogShowing) {
                    dialogShowing = false;
                    dialog.dismiss();
                }
                getInstance().scheduleAlarm(response.getRemain_work_time());
            } else {
                Activity activity = getTopActivity();
                if (activity != null) {
                    if (openRemainWorkTimeActivity) {
                        activity.startActivity(new Intent(activity, RemainWorkTimeActivity.class));
                    } else {
                        showDialog(activity, false);
                    }
                }
            }
        }
    }

    private static void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    /**
     * Returns without showing anything if RemainWorkTimeActivity is already in the stack, a dialog
     * is already up, or there is no activity. isTimeArrived picks the timeout message instead of
     * the idle one.
     */
    private void showDialog(final Activity activity, boolean isTimeArrived) {
        if (isRemainWorkActivityShown()) {
            return;
        }
        if (dialogShowing) {
            return;
        }
        if (activity == null) {
            return;
        }
        dialogShowing = true;

        // The dialog cannot be cancelled, so the only way out is the button, which clears the flag
        // and opens RemainWorkTimeActivity.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(isTimeArrived ? R.string.remain_work_time_timeout : R.string.remain_work_time_afk)
                .setCancelable(false)
                .setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogShowing = false;
                        activity.startActivity(new Intent(App.getContext(), RemainWorkTimeActivity.class));
                    }
                })
                .show();

        cancelAlarm();
    }

    /**
     * Also clears the disposables, which cancels a pending checkRemainWork request. It does
     * nothing if no alarm was set through scheduleAlarm.
     */
    public void cancelAlarm() {
        if (!scheduled) {
            return;
        }
        disposables.clear();
        scheduled = false;
        alarmManager.cancel(alarmIntent);
    }

    /**
     * Shows the timeout version of the dialog on the first activity in the stack, under the same
     * guards as showDialog.
     */
    public void showReminder() {
        showDialog(getTopActivity(), true);
    }

    /**
     * Returns the first entry of the AppLifecycleManager stack, or null when the stack is missing
     * or empty.
     */
    private Activity getTopActivity() {
        List<Activity> stack = AppLifecycleManager.instance.getActivityStack();
        if (stack != null && stack.size() > 0) {
            Activity activity = stack.get(0);
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    private boolean isRemainWorkActivityShown() {
        List<Activity> stack = AppLifecycleManager.instance.getActivityStack();
        if (stack != null && stack.size() > 0) {
            for (Activity activity : stack) {
                if (activity instanceof RemainWorkTimeActivity) {
                    return true;
                }
            }
        }
        return false;
    }
}
