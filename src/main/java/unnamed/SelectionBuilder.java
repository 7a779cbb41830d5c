package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import net.selderix.mcxd.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

/**
 * The picker options PhotoPicker.choose starts; forResult opens the system's image picker for the
 * chosen media types, for several images when more than one may be selected, or with capture the
 * system camera, which writes its picture to a file in the app's cache. The grid options (count
 * badges, columns, span, thumbnail scale, orientation, preview) are kept only. The picker answers
 * with the data Uri or, for several images, ClipData; pickedUris/pickedPaths read it, or the
 * camera's file.
 */
public final class SelectionBuilder {
    private final PhotoPicker picker;
    private final Set<MediaType> mediaTypes;
    private final boolean mediaTypeExclusive;
    private boolean countable;
    private boolean capture;
    private ImageLoader imageLoader;
    private int maxSelectable = 1;
    private int spanCount;
    private boolean showSingleMediaType;
    private int orientation;
    private float thumbnailScale;
    private boolean preview;
    private int columns;
    /** The file the camera was last asked to write, until forResult next opens the picker. */
    private static File captured;

    SelectionBuilder(PhotoPicker picker, Set<MediaType> mediaTypes, boolean mediaTypeExclusive) {
        this.picker = picker;
        this.mediaTypes = mediaTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionBuilder countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionBuilder capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public SelectionBuilder setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public SelectionBuilder maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionBuilder spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public SelectionBuilder showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionBuilder restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionBuilder thumbnailScale(float thumbnailScale) {
        this.thumbnailScale = thumbnailScale;
        return this;
    }

    public SelectionBuilder preview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public SelectionBuilder columns(int columns) {
        this.columns = columns;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = picker.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent;
        captured = null;
        if (capture) {
            captured = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", captured));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mediaTypes.size() == 1) {
                intent.setType(mediaTypes.iterator().next().getMimeType());
            } else {
                intent.setType("image/*");
                String[] mimeTypes = new String[mediaTypes.size()];
                int i = 0;
                for (MediaType type : mediaTypes) {
                    mimeTypes[i++] = type.getMimeType();
                }
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        }
        Fragment fragment = picker.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The images the system picker answered with: ClipData for several, else the data Uri; or the camera's file. */
    static ArrayList<Uri> pickedUris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (captured != null) {
            if (captured.exists()) {
                uris.add(Uri.fromFile(captured));
            }
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Their files: a file Uri's own path; a content Uri's image is copied into the app's cache. */
    static ArrayList<String> pickedPaths(Intent data) {
        Context context = App.getContext();
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : pickedUris(data)) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The path stays, so paths keep pace with pickedUris; a missing file is not uploaded.
                file.delete();
            }
            paths.add(file.getPath());
        }
        return paths;
    }
}
