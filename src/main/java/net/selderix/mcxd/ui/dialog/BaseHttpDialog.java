package net.selderix.mcxd.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.disposables.CompositeDisposable;

import net.selderix.mcxd.R;

import unnamed.BaseView;
import unnamed.ToastUtils3;

/**
 * Base of the helpers that make server calls from a screen and answer with dialogs. It is the
 * calls' view: a progress dialog while they run, a toast for errors. Subclasses keep their
 * request disposables in disposables and their prompt in dialog.
 */
public class BaseHttpDialog implements BaseView {
    protected Context context;
    protected AlertDialog dialog;
    protected CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog progressDialog;

    public BaseHttpDialog(Context context) {
        this.context = context;
    }

    @Override
    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.p2_loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMessage(CharSequence message) {
        ToastUtils3.showLongToast(message);
    }

    /**
     * Cancels the requests still running; the helper stays usable.
     */
    public void cancelRequests() {
        disposables.clear();
    }

    /**
     * Cancels the requests and closes the dialogs, for when the screen goes away.
     */
    public void release() {
        disposables.clear();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private boolean isFinishing() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
