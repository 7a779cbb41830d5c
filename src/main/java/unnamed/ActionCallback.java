/*
 * Callback contract with three outcomes for an action: finished, retried or cancelled.
 */
package unnamed;

public interface ActionCallback {

  void onFinish();

  void onRetry();

  void onCancel();

}
