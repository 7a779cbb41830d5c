package unnamed;

/**
 * What the attached number keyboard shows and how it behaves: its texts, input style, the key
 * listener, the window dim amount, and whether it can be cancelled and opens with the keyboard up.
 */
public class AttachKeyBoardConfig {
    private String title;
    private String message;
    private String placeholder;
    private String content;
    private String hint;
    private String cancelText;
    private String confirmText;
    private ShopcartInputFieldProvider style;
    private AttachActionListener listener;
    private float width;
    private boolean cancelable;
    private boolean showKeyboard;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public ShopcartInputFieldProvider getStyle() {
        return style;
    }

    public AttachActionListener getListener() {
        return listener;
    }

    /** The window's dim amount (0 none, 1 fully dark). */
    public float getWidth() {
        return width;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isShowKeyboard() {
        return showKeyboard;
    }
}
