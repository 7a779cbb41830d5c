/*
 * Shows a progress dialog and toasts for an activity that is held only by a weak reference.
 * showProgress, dismissProgress and showToast all return early once that activity has been
 * collected or after release has cleared the reference.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 加载弹窗
 */
public class LoadingDialog {
    private WeakReference<Activity> activityRef;
    private ProgressDialog progressDialog;

    public LoadingDialog(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void showProgress(CharSequence loadingMessage, CharSequence title, boolean cancelable) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The dialog is built only once. Message and title from later calls are ignored, and only
        // the cancelable flag is updated each time.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(loadingMessage);
            progressDialog.setTitle(title);
            progressDialog.setCancelable(cancelable);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setCancelable(cancelable);
        // Skips showing over a finishing activity and never shows the dialog twice.
        if (!progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(CharSequence msg) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public void release() {
        // The activity reference is cleared only when a dialog was created.
        if (progressDialog != null) {
            progressDialog.dismiss();
            activityRef.clear();
        }
    }
}
