/*
 * Manages one lazily built, indeterminate ProgressDialog and toasts for an Activity held only
 * weakly, and each method returns silently once that Activity has been collected. The dialog is
 * reused across show and hide calls, so later calls can change only its cancelability. Once a
 * dialog exists, release dismisses it and clears the reference, which turns every later call into
 * a no-op.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * 通用的等待框实现
 */
public class WaitDialogHelper {
    private ProgressDialog mDialog;
    /**
     * A weak reference keeps the helper from holding a finished Activity in memory.
     */
    private WeakReference<Activity> mReferActivity;

    public WaitDialogHelper(Activity activity) {
        mReferActivity = new WeakReference<>(activity);
    }

    public void showWaitDialog() {
        Activity activity = mReferActivity.get();
        if (activity == null)
            return;
        String msg = activity.getResources().getString(R.string.public_wait);

        showProgress(msg, null, true);
    }

    public void showProgress(CharSequence msg, CharSequence title, boolean cancelable) {

        Activity activity = mReferActivity.get();
        if (activity == null)
            return;


        // The message and title are set only when the dialog is created, so a later call with
        // different text still shows the first text.
        if (mDialog == null) {
            mDialog = new ProgressDialog(activity);
            mDialog.setMessage(msg);
            mDialog.setTitle(title);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(cancelable);
            mDialog.setIndeterminate(true);
        }
        // Applied again on every call because cancelable can differ between calls.
        mDialog.setCancelable(cancelable);
        if (!mDialog.isShowing()
                && !activity.isFinishing()) {
            mDialog.show();
        }
    }

    /***
     * 隐藏等待框
     */
    public void hideProgress() {
        Activity activity = mReferActivity.get();
        if (activity == null)
            return;

        if (mDialog != null
                && !activity.isFinishing()) {
            mDialog.dismiss();
        }
    }

    public void showToast(CharSequence msg) {
        Activity activity = mReferActivity.get();
        if (activity == null)
            return;

        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public void release(){
     if (mDialog!=null){
         mDialog.dismiss();
         // The reference is cleared only when a dialog was created.
         mReferActivity.clear();
     }
    }
}
