/*
 * Callback contract for an upload's success, cancellation, failure or error.
 */
package unnamed;

public interface UploadTaskListener {
    void onSuccess();
    void onCancelled();
    void onFailed();
    void onError();
}
