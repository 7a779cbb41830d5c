/*
 * Runs runtime permission requests for an Activity or a Fragment host and keeps one pending
 * request code and callback until the matching result comes back. requestPermissionsWithCode
 * reports onGranted at once when everything is already granted. Otherwise it stores the pending
 * state, may show a dialog, and then calls request. onRequestPermissionsResult sorts the results
 * into granted and denied, and it clears the stored callback first so it fires only once. Only one
 * request can be pending at a time, and a newer request overwrites the stored code and callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。宿主的 onRequestPermissionsResult 要转给这里。
 * 需要说明理由时先弹出 message，确定后再申请。
 */
public class PermissionHelper2 {
    private static final int DEFAULT_REQUEST_CODE = 1000;

    private final Activity activity;
    private final Fragment fragment;
    /**
     * -1 means no request has been made yet, and it is the code that onRequestPermissionsResult
     * compares incoming results against.
     */
    private int pendingCode = -1;
    /**
     * Set to null before it is invoked, so each request reports at most once.
     */
    private PermissionCallback pendingCallback;

    public PermissionHelper2(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionHelper2(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * An empty permissions array returns true, so a request for no permissions goes straight to
     * onGranted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions2(String message, PermissionCallback callback, String... permissions) {
        requestPermissionsWithCode(message, DEFAULT_REQUEST_CODE, callback, permissions);
    }

    public void requestPermissionsWithCode(String message, final int requestCode, PermissionCallback callback,
                                           final String... permissions) {
        // For a fragment host this is null while the fragment is detached, and then the request is
        // dropped without any callback.
        Activity host = getActivity();
        if (host == null) {
            return;
        }
        if (hasPermissions(host, permissions)) {
            callback.onGranted(permissions);
            return;
        }
        // Stored before the dialog is shown, so a result that arrives via the OK button path still
        // finds its callback.
        pendingCode = requestCode;
        pendingCallback = callback;
        boolean showRationale = false;
        for (String permission : permissions) {
            // The flags are ORed, so one permission that needs a rationale shows the message for
            // the whole set.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(host, permission);
        }
        if (showRationale && message != null && !message.isEmpty()) {
            new AlertDialog.Builder(host)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request(requestCode, permissions);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the callback here makes a later result with the same code
                            // return early at the pendingCallback check.
                            PermissionCallback callback = pendingCallback;
                            pendingCallback = null;
                            if (callback != null) {
                                callback.onDenied(permissions);
                            }
                        }
                    })
                    .show();
        } else {
            request(requestCode, permissions);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for another request code, or results that arrive after the callback was already
        // used, are ignored.
        if (requestCode != pendingCode || pendingCallback == null) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than the permissions counts each missing entry as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty permissions array, as seen when the request was interrupted, goes to onDenied
        // with an empty array instead of onGranted.
        if (permissions.length > 0 && denied.isEmpty()) {
            callback.onGranted(permissions);
        } else {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }

    private void request(int requestCode, String[] permissions) {
        // A fragment request delivers its result to the fragment's own onRequestPermissionsResult,
        // which then has to forward it here.
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    /**
     * Only onGranted must be overridden, because onDenied does nothing by default.
     */
    public abstract static class PermissionCallback {
        public abstract void onGranted(String... permissions);

        public void onDenied(String... permissions) {
        }
    }
}
