package unnamed;

/**
 * The two buttons of AttachDialogView.
 */
public interface AttachDialogListener {

    void onCancel();

    /**
     * content is the field's text as it is, possibly empty.
     */
    void onConfirm(String content);
}
