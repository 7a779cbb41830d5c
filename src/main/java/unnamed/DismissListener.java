package unnamed;

/**
 * Single-method callback invoked when something is dismissed.
 */
public interface DismissListener {

  void onDismiss();

}
