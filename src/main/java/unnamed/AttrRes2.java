package unnamed;

/**
 * Attribute sets of the app's own widgets, read from {@link R}.
 */
public final class AttrRes2 {

    public static final class StyleableIds {
        public static final int[] StateImageView = R.styleable.StateImageView;
        public static final int[] ToggleButton = R.styleable.ToggleButton;
        public static final int[] ToolbarCompat = R.styleable.ToolbarCompat;
    }
}
