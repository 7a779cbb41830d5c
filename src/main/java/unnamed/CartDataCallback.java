/*
 * Callback interface with one success hook, onBackSuccess.
 */
package unnamed;


public interface CartDataCallback {
    public void onBackSuccess();
}
