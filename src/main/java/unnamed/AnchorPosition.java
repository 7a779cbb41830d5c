package unnamed;

/**
 * Where a popup sits against its anchor view.
 */
public enum AnchorPosition {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    TOP_CENTER,
    BOTTOM_CENTER,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM
}
