package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Main API entry for loading media from the host activity/fragment.
 */
public final class PhotoPicker {

    /**
     * Weak references keep the picker from holding the host alive, so both getters may return null
     * later.
     */
    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private PhotoPicker(Activity activity) {
        this(activity, null);
    }

    private PhotoPicker(Fragment fragment) {
        // getActivity() is null for a detached fragment, and the picker then has no activity.
        this(fragment.getActivity(), fragment);
    }

    private PhotoPicker(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Create a PhotoPicker for an Activity.
     *
     * @param activity Activity instance.
     * @return PhotoPicker instance.
     */
    public static PhotoPicker from(Activity activity) {
        return new PhotoPicker(activity);
    }

    /**
     * Create a PhotoPicker for a Fragment.
     *
     * @param fragment Fragment instance.
     * @return PhotoPicker instance.
     */
    public static PhotoPicker from(Fragment fragment) {
        return new PhotoPicker(fragment);
    }


    // Opens the picker for a single image with capture enabled
    public static void start(Activity activity, int requestCode) {
        PhotoPicker.from(activity)
                .choose(MediaType.ofImage())
                .countable(true)
                .capture(true)
                .maxSelectable(1)
                .setImageLoader(ImageLoader.createDefault())
                .forResult(requestCode);
    }

    public static void start(Fragment fragment, int requestCode) {
        PhotoPicker.from(fragment)
                .choose(MediaType.ofImage())
                .countable(true)
                .capture(true)
                .maxSelectable(1)
                .setImageLoader(ImageLoader.createDefault())
                .forResult(requestCode);
    }

    /**
     * Reads the system picker's or the camera's answer that SelectionBuilder.forResult asked for. A
     * null data from the picker throws.
     */
    public static List<Uri> obtainResult(Intent data) {
        return SelectionBuilder.pickedUris(data);
    }

    public static List<String> obtainPathResult(Intent data) {
        return SelectionBuilder.pickedPaths(data);
    }

    /**
     * Obtain a selection builder.
     *
     * @param mimeTypes MIME type set to select.
     * @return SelectionBuilder
     */
    public SelectionBuilder choose(Set<MediaType> mimeTypes) {
        // Defaults to exclusive, so only the given types are shown.
        return choose(mimeTypes, true);
    }

    /**
     * Obtain a selection builder.
     *
     * @param mediaTypes         MIME type set to select.
     * @param mediaTypeExclusive {@code true} for only show selected MIME types.
     * @return SelectionBuilder
     */
    public SelectionBuilder choose(Set<MediaType> mediaTypes,
            boolean mediaTypeExclusive) {
        return new SelectionBuilder(this, mediaTypes, mediaTypeExclusive);
    }

    @Nullable
    Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    Fragment getFragment() {
        // For pickers built from an Activity the reference wraps null, so this returns null.
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
