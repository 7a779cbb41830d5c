/*
 * Builds the image action dialogs and turns each menu choice into a permission request followed by
 * a save, camera, gallery, preview or delete action. A menu tap goes through PermissionHelper2,
 * and its grant callback then calls ImagePicker, ImageSaver or a callback supplied by the caller.
 * A denial shows the permission title as a long toast. The class holds no dialog state of its own,
 * and getInstance hands out one shared instance. ImagePicker results come back later through
 * ImagePicker's own listener, not through these methods.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActionDialogs {

    /**
     * Receives the converted image path instead of the built-in save, so the caller decides what
     * happens once storage permission is granted.
     */
    public interface PathCallback {
        void onResult(String path);
    }

    /**
     * Invoked when the user picks the delete entry in showPathMenu or showFileMenu; the deletion
     * itself is left to the implementer.
     */
    public interface DeleteCallback {
        void onDelete();
    }


    private static ActionDialogs instance;

    /**
     * Creates the instance on the first call and reuses it afterwards; the class has no other
     * fields, so every caller shares a stateless object.
     */
    public static ActionDialogs getInstance() {
        if (instance == null) {
            instance = new ActionDialogs();
        }
        return instance;
    }

    /**
     * Passes a null PathCallback, so a granted permission leads straight to downloading and saving
     * the image.
     */
    public void showSaveOption(final Context context, final String path, final PermissionHelper2 permissionHelper) {
        showSaveMenu(context, path, null, permissionHelper);
    }

    public void showSaveMenu(final Context context, final String path, final PathCallback callback, final PermissionHelper2 permissionHelper) {
        // An empty or null path shows no dialog at all.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String[] items = {
                context.getString(R.string.image_menu_save)
        };
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The menu has only one entry, so any click means save. The dialog is
                        // dismissed after the request starts, before the permission result
                        // arrives.
                        saveUrlImage(context, path, callback, permissionHelper);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.public_cancel, null)
                .show();
    }

    public void saveUrlImage(Context context, String path, PathCallback callback, PermissionHelper2 permissionHelper) {
        // Empty or null paths are ignored, which also keeps CommonUtils.getPicUri from receiving
        // them.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The path goes through CommonUtils.getPicUri(path, false), and only its string form
        // reaches the callback or ImageSaver. A PathCallback therefore receives that converted
        // value, not the raw argument.
        requestSaveImage(context, CommonUtils.getPicUri(path, false).toString(), callback, permissionHelper);
    }

    private void requestSaveImage(final Context context, final String path, final PathCallback callback, PermissionHelper2 permissionHelper) {
        // The same title string is used as the permission prompt text and as the toast shown on
        // denial.
        final String title = context.getString(R.string.public_permission_storage);
        permissionHelper.requestPermissions2(title,
                new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onGranted(String... permissions) {
                        // A supplied callback replaces the save entirely, so nothing is downloaded
                        // in that branch.
                        if (callback != null) {
                            callback.onResult(path);
                        } else {
                            saveImage(context, path);
                        }
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        ToastUtils3.showLongToast(title);
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Uses a new ImageSaver for each save because ImageSaver keeps the url and callback in fields.
     * ImageSaver posts its callbacks to the main looper, so these toasts run on the UI thread.
     */
    private void saveImage(Context context, String url) {
        new ImageSaver().start2(context, url, new ImageSaver.SaveCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShortToast(context, R.string.image_saved);
            }

            @Override
            public void onError() {
                ToastUtils.showShortToast(context, R.string.image_save_failed);
            }
        });

    }

    public void showPathMenu(Context context, String url, ImagePicker mImagePicker,
                             final PermissionHelper2 permissionHelper, final DeleteCallback callback) {
        CharSequence[] items;
        // Without a url the menu leaves out save and delete, so positions 3 and 4 in the click
        // handler can only be reached when a url is present.
        if (TextUtils.isEmpty(url)) {
            items = new CharSequence[]{
                    context.getString(R.string.image_menu_no_image),
                    context.getString(R.string.image_menu_camera),
                    context.getString(R.string.image_menu_gallery)
            };
        } else {
            items = new CharSequence[]{
                    context.getString(R.string.image_menu_no_image),
                    context.getString(R.string.image_menu_camera),
                    context.getString(R.string.image_menu_gallery),
                    context.getString(R.string.image_menu_save),
                    context.getString(R.string.image_menu_delete)
            };
        }

        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions must match the order of the items array: 0 is no image, 1
                        // camera, 2 gallery, 3 save and 4 delete.
                        switch (which) {
                            case 0:
                                // Calls the picker's listener directly, so setListener must be
                                // called on mImagePicker before this menu is shown or this line
                                // throws NullPointerException.
                                mImagePicker.getListener().onNoImage();
                                break;
                            case 1:
                                requestCamera(context, mImagePicker, permissionHelper);
                                break;
                            case 2:
                                requestGallery(context, mImagePicker, permissionHelper);
                                break;
                            case 3:
                                // A null callback means the image is downloaded and saved once
                                // storage permission is granted.
                                saveUrlImage(context, url, null, permissionHelper);
                                break;
                            case 4:
                                if (callback != null) {
                                    callback.onDelete();
                                }
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.public_cancel, null)
                .show();
    }

    public void showFileMenu(Context context, final File file, ImagePicker mImagePicker,
                             final PermissionHelper2 permissionHelper, final DeleteCallback callback) {
        CharSequence[] items;
        // View and delete are offered only for a file that exists, so case 2 below, which reads
        // file.getPath(), never runs with a null file.
        if (file != null && file.exists()) {
            items = new CharSequence[]{
                    context.getString(R.string.image_menu_camera),
                    context.getString(R.string.image_menu_gallery),
                    context.getString(R.string.image_menu_view),
                    context.getString(R.string.image_menu_delete_file)
            };
        } else {
            items = new CharSequence[]{
                    context.getString(R.string.image_menu_camera),
                    context.getString(R.string.image_menu_gallery)
            };
        }

        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here the first entry is camera rather than no image, so every index is
                        // shifted by one compared with showPathMenu.
                        switch (which) {
                            case 0:
                                requestCamera(context, mImagePicker, permissionHelper);
                                break;
                            case 1:
                                requestGallery(context, mImagePicker, permissionHelper);
                                break;
                            case 2:
                                List<String> picPaths = new ArrayList<>();
                                picPaths.add(file.getPath());
                                // Previews a one-element list starting at index 0, passing an
                                // empty string as the third argument.
                                AccountNavigator.previewImages(context, picPaths, "", 0);
                                break;
                            case 3:
                                if (callback != null) {
                                    callback.onDelete();
                                }
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.public_cancel, null)
                .show();
    }

    /**
     * Gallery picking asks only for storage permission; a grant opens the system picker through
     * imagePicker.
     */
    private void requestGallery(Context context, final ImagePicker imagePicker, PermissionHelper2 permissionHelper) {
        final String title = context.getString(R.string.public_permission_storage);
        permissionHelper.requestPermissions2(title,
                new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onGranted(String... permissions) {
                        imagePicker.pickFromGallery();
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        ToastUtils3.showLongToast(title);
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Camera capture requests both CAMERA and storage permission because takePhoto writes the
     * photo into the public Pictures directory.
     */
    private void requestCamera(Context context, final ImagePicker imagePicker, PermissionHelper2 permissionHelper) {
        final String title = context.getString(R.string.public_permission_camera);
        permissionHelper.requestPermissions2(title,
                new PermissionHelper2.PermissionCallback() {
                    @Override
                    public void onGranted(String... permissions) {
                        imagePicker.takePhoto();
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        ToastUtils3.showLongToast(title);
                    }
                },
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
