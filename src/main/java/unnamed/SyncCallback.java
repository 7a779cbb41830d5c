package unnamed;

/**
 * Result of a cart upload (CartSyncManager.uploadCartData): exactly one of the two is called.
 */
public interface SyncCallback {

    void onSuccess();

    void onFailure();
}
