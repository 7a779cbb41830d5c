/*
 * Pairs each image format with its MIME type. ofImage builds a new EnumSet holding all five
 * constants on each call.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

/**
 * The media types PhotoPicker can be asked for.
 */
public enum MediaType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mimeType;

    MediaType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static Set<MediaType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
