/*
 * Shows a three-item chooser dialog and routes each choice to the ImagePicker. The "others" item
 * calls the picker's listener directly. The camera and photos items first go through
 * PermissionHelper2.requestPermissions2 with a callback: on grant it calls takePhoto or
 * pickFromGallery, and on denial it shows the same rationale message as a long toast. The dialog
 * is built once in the constructor, and show() only displays it.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class ActionDialog {

    private Context context;
    /**
     * Stays null when the constructor returns early, which turns show() into a no-op.
     */
    private AlertDialog dialog;


    public ActionDialog(final Context context, final ImagePicker picker, final PermissionHelper2 permissionHelper) {
        this.context = context;
        // Without both collaborators none of the items could act, so no dialog is built at all.
        if (picker == null || permissionHelper == null) return;
        dialog = new AlertDialog.Builder(this.context)
                .setTitle(R.string.title_action)
                .setItems(new CharSequence[]{
                        this.context.getResources().getString(R.string.others),
                        this.context.getResources().getString(R.string.camera),
                        this.context.getResources().getString(R.string.photos)
                }, new DialogInterface.OnClickListener() {
                    // The which index follows the order of the items array: 0 is others, 1 is
                    // camera, 2 is photos, so reordering the strings means reordering these cases.
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            case 1:
                                // Declared final so the anonymous callback can capture it; the
                                // same text serves as the request rationale and the denial toast.
                                final String message = context.getString(R.string.camera_permission_message);
                                PermissionHelper2.PermissionCallback callback = new PermissionHelper2.PermissionCallback() {
                                    @Override
                                    public void onGranted(String... permissions) {
                                        picker.takePhoto();
                                    }

                                    @Override
                                    public void onDenied(String... permissions) {
                                        ToastUtils3.showLongToast(message);
                                    }
                                };
                                // The camera path asks for CAMERA and WRITE_EXTERNAL_STORAGE
                                // together in one request.
                                permissionHelper.requestPermissions2(
                                        message,
                                        callback,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                );
                                break;
                            case 2:
                                final String message2 = context.getString(R.string.photos_permission_message);
                                PermissionHelper2.PermissionCallback callback2 = new PermissionHelper2.PermissionCallback() {
                                    @Override
                                    public void onGranted(String... permissions) {
                                        picker.pickFromGallery();
                                    }

                                    @Override
                                    public void onDenied(String... permissions) {
                                        ToastUtils3.showLongToast(message2);
                                    }
                                };
                                // The gallery path asks only for WRITE_EXTERNAL_STORAGE.
                                permissionHelper.requestPermissions2(
                                        message2,
                                        callback2,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                break;
                            case 0:
                                // No permission request here; the listener is called at once.
                                picker.getListener().onPick();
                                break;
                            default:
                                break;
                        }
                    }
                }).create();

    }

    public void show() {
        // Guards the case where picker or permissionHelper was null.
        if (dialog != null) {
            dialog.show();
        }
    }
}
