package unnamed;

/**
 * One entry of a PopupMenuUtil menu: the type reported when it is clicked, the menu resource it
 * stands for (the plugin passes R.menu ids, which are no drawables, so nothing draws it), title,
 * text colour and text gravity, and whether it can be clicked.
 */
public class PopMenuItem {
    private final int type;
    private final int iconRes;
    private final String title;
    private final int textColor;
    private final int gravity;
    private final boolean enabled;

    public PopMenuItem(int type, int iconRes, String title, int textColor, int gravity, boolean enabled) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.textColor = textColor;
        this.gravity = gravity;
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
