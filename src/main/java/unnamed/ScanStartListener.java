package unnamed;

/**
 * Told when the pay camera screen has read a code from the scanner and starts the payment with it.
 */
public interface ScanStartListener {

    void start();
}
