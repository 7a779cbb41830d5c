package unnamed;

/**
 * Checks the text entered on the attached keyboard screen and hears when it is cancelled.
 */
public interface AttachCallback {

    /**
     * The error message for text, or null / empty when the text is valid.
     */
    String filterText(String text);

    void onDismiss();
}
