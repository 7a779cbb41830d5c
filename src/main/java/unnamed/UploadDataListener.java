package unnamed;

/**
 * Result of uploading the local data (journal, then cart) before a port is left. It is handed to
 * CartSyncManager as its SyncCallback, so onSuccess and onFailure lead to success and error.
 */
public interface UploadDataListener extends SyncCallback {

    void success();

    void error();

    @Override
    default void onSuccess() {
        success();
    }

    @Override
    default void onFailure() {
        error();
    }
}
