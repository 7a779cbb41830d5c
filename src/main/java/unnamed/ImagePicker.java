/*
 * Launches the system camera or gallery for an Activity, support Fragment or platform Fragment,
 * then turns the returned result into a File for a PickerListener. takePhoto and pickFromGallery
 * start the external activity with one of two request codes. The host must forward its
 * onActivityResult to this object, which routes by code to the camera or gallery handler. The
 * camera path depends on photoPath: createImageFile sets it before launch and handleCameraResult
 * reads it afterwards, so the same instance must see both calls. Gallery results are resolved from
 * the returned Uri to a filesystem path through the media store DATA column.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.selderix.mcxd.bean.img.MultiImgResult;

public class ImagePicker {

    /**
     * Two distinct request codes let onActivityResult recognise its own results and ignore other
     * requests made by the host.
     */
    private static final int REQUEST_SYSTEM_PHOTO = 256;
    private static final int REQUEST_ALBUM_PICK = 512;

    /**
     * Loaded once in the constructor and used as the reason string for every onError call.
     */
    private final String fallbackMessage;
    /**
     * Target file of the latest capture. While it is empty, a camera result fails the exists check
     * and reports onError.
     */
    private String photoPath = "";
    private Object caller;
    private PickerListener listener;

    /**
     * Throws NullPointerException for null and IllegalArgumentException for any caller outside the
     * three supported host types, so later instanceof chains always find a match.
     */
    public ImagePicker(@NonNull Object caller) {
        this.caller = caller;
        fallbackMessage = StringCache.getInstance().getString(R.string.image_picker_failed);
        checkCaller(caller);
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    public PickerListener getListener() {
        return listener;
    }

    public void takePhoto() {
        // Returns without launching anything, and without any listener call, when
        // CameraUtils2.canOpenCamera() reports false.
        if (!CameraUtils2.canOpenCamera()) {
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = null;

        try {
            // Before API 24 the camera app receives a file Uri. From API 24 on it receives a
            // FileProvider content Uri together with a read grant flag.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(createImageFile());
            } else {
                uri = getUriForFile(createImageFile());
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        } catch (IOException e) {
            e.printStackTrace();
            photoPath = "";
        }
        // If createImageFile threw, the camera still launches without EXTRA_OUTPUT, and photoPath
        // is cleared so an earlier photo is not reported.
        if (uri != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        startForResult(caller, takePictureIntent, REQUEST_SYSTEM_PHOTO);
    }

    public void pickFromGallery() {
        // ACTION_PICK on the external images collection returns a content Uri in the data of the
        // result Intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startForResult(caller, intent, REQUEST_ALBUM_PICK);

    }

    /**
     * Uses the host's own startActivityForResult, so the result arrives in that host's
     * onActivityResult with codeType unchanged.
     */
    private void startForResult(@NonNull Object caller, @NonNull Intent intent, int codeType) {
        if (caller instanceof Activity) {
            Activity activity = (Activity) caller;
            activity.startActivityForResult(intent, codeType);
        } else if (caller instanceof Fragment) {
            Fragment fragment = (Fragment) caller;
            fragment.startActivityForResult(intent, codeType);
        } else if (caller instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) caller;
            fragment.startActivityForResult(intent, codeType);
        }

    }

    /**
     * A Fragment supplies its hosting Activity as the Context for the query. Any other caller type
     * yields an empty string, which handleGalleryResult treats as a failure.
     */
    private String resolvePath(@NonNull Object caller, Uri uri) {
        if (caller instanceof Activity) {
            return getPathFromUri((Activity) caller, uri);
        }
        if (caller instanceof Fragment) {
            return getPathFromUri(((Fragment) caller).getActivity(), uri);
        }
        if (caller instanceof android.app.Fragment) {
            return getPathFromUri(((android.app.Fragment) caller).getActivity(), uri);
        }
        return "";
    }

    /**
     * A Fragment supplies its hosting Activity as the Context, and all three caller types use the
     * same fixed authority.
     */
    private Uri getUriForFile(File file) {
        if (caller instanceof Activity) {
            Activity activity = (Activity) caller;
            return FileProvider.getUriForFile(activity,
                    "gm.android.commande.takephoto.fileprovider", file);
        }
        if (caller instanceof Fragment) {
            Fragment fragment = (Fragment) caller;
            return FileProvider.getUriForFile(fragment.getActivity(),
                    "gm.android.commande.takephoto.fileprovider", file);
        }
        if (caller instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) caller;
            return FileProvider.getUriForFile(fragment.getActivity(),
                    "gm.android.commande.takephoto.fileprovider", file);
        }
        return null;
    }


    private void checkCaller(@Nullable Object caller) {
        if (caller == null) {
            throw new NullPointerException("Activity or Fragment should not be null");
        }

        boolean isAndroidX = caller instanceof Activity;
        boolean isSupport = caller instanceof Fragment;
        boolean hasPermissionsDispatcher = caller instanceof android.app.Fragment;

        if (!isSupport && !isAndroidX && !hasPermissionsDispatcher) {
            throw new IllegalArgumentException(
                    "Caller must be an Activity or a Fragment.");
        }
    }


    /**
     * The host must forward its results here. Codes other than the two defined above return at
     * once, and any result code other than RESULT_OK on a recognised request is reported as
     * onCancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SYSTEM_PHOTO && requestCode != REQUEST_ALBUM_PICK) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SYSTEM_PHOTO:
                    handleCameraResult();
                    break;

                case REQUEST_ALBUM_PICK:
                    handleGalleryResult(data);
                    break;
            }
        } else {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    private void handleGalleryResult(Intent data) {
        // A null result Intent, an unresolvable Uri and a path whose file does not exist all end
        // in onError with fallbackMessage.
        if (data == null) {
            if (listener != null) {
                listener.onError(fallbackMessage);
            }
            return;
        }
        Uri selectedImage = data.getData();
        String imagePath = resolvePath(caller, selectedImage);
        if (TextUtils.isEmpty(imagePath)) {
            if (listener != null) {
                listener.onError(fallbackMessage);
            }
            return;
        }
        File file = new File(imagePath);
        // When no listener is set, every outcome in this method is silently dropped.
        if (file.exists() && listener != null) {
            listener.onImageChosen(file);
        } else {
            if (listener != null) {
                listener.onError(fallbackMessage);
            }
        }
    }

    private void handleCameraResult() {
        // Reads the path stored by createImageFile during takePhoto. If the camera app wrote
        // nothing there, the file does not exist and onError is reported.
        File file = new File(photoPath);
        if (file.exists() && listener != null) {
            listener.onPhotoTaken(file);
        } else {
            if (listener != null) {
                listener.onError(fallbackMessage);
            }
        }
    }


    private File createImageFile() throws IOException {
        // Names are JPEG_ plus a timestamp precise to the second plus .jpg, so two captures in the
        // same second map to the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + ".jpg";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            // mkdir creates only the last directory level. If it fails, the IOException thrown
            // here is caught by takePhoto, which then clears photoPath.
            if (!storageDir.mkdir()) {
                throw new IOException();
            }
        }
        File image = new File(storageDir, imageFileName);
        // Stores the absolute path before the camera runs so that handleCameraResult can find the
        // file later.
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Returns null for a null Uri or an unhandled scheme. A missing scheme or a file scheme yields
     * uri.getPath(). A content Uri is looked up through the DATA column of the first row, giving
     * null when the cursor is empty or the column is absent.
     */
    public static String getPathFromUri(Context context, final Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver()
                    .query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed after reading whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Callbacks a host implements to receive picker outcomes. This class calls onImageChosen,
     * onPhotoTaken, onError and onCancel, and ActionDialogs calls onNoImage.
     */
    public interface PickerListener {
        void onNoImage();

        void onImageChosen(File image);

        void onError(String reason);

        void onMultiImageChosen(MultiImgResult result);

        void onCancel();

        void onPhotoTaken(File photo);

        void onPick();
    }

    /**
     * Gives every listener method an empty body so a host overrides only the outcomes it cares
     * about.
     */
    public abstract static class PickerCallbackAdapter implements PickerListener{

        @Override
        public void onNoImage() {

        }

        @Override
        public void onImageChosen(File image) {

        }

        @Override
        public void onError(String reason) {

        }

        @Override
        public void onMultiImageChosen(MultiImgResult result) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onPhotoTaken(File photo) {

        }

        @Override
        public void onPick() {

        }
    }

}
