/*
 * Callbacks that UploadTask.setStatus invokes, one each for the success, processing, fail and
 * error statuses.
 */
package unnamed;

public interface UploadListener {
    void onUploadSuccess();

    void onUploadStart();

    void onUploadFailed();

    void onUploadError();
}
