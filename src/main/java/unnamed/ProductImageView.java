/*
 * Callbacks for saving, uploading, resetting the capture screen and reference checks.
 */
package unnamed;

public interface ProductImageView extends BaseView {
    void UploadImage();

    void itemRefIsRepeat(boolean isRepeated);

    void reset();

    void startCamera();
}
