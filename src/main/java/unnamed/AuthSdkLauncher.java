package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Runs an account action (logout, account switch) once the session's local data is saved: the
 * journal is uploaded first, then the cart, unless the session is a demo or has no device token.
 * The action runs whether the uploads succeed or fail.
 */
public final class AuthSdkLauncher {

    private AuthSdkLauncher() {
    }

    public static void launch(Context context, final Runnable action) {
        UploadManager2.startUpload("log_android", new UploadJournalListener() {
            @Override
            public void uploadFinish() {
                if (DataManager.getInstance().isSomeTypeAllowed() || TextUtils.isEmpty(DataManager.getInstance().getDeviceToken())) {
                    action.run();
                    return;
                }
                CartSyncManager.getInstance().uploadCartData(true, true, new SyncCallback() {
                    @Override
                    public void onSuccess() {
                        action.run();
                    }

                    @Override
                    public void onFailure() {
                        action.run();
                    }
                });
            }
        });
    }
}
