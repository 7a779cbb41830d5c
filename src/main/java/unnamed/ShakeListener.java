/*
 * Callback with one method, onShake, taking no arguments, returning nothing.
 */
package unnamed;


/**
 * 摇晃回调
 */
public interface ShakeListener {
    void onShake();
}
