/*
 * Callback interface with one success hook, onReloadSuccess.
 */
package unnamed;


public interface CartReloadCallback {
    public void onReloadSuccess();
}
