package unnamed;

/**
 * Marks a screen that lists items of type T (the letter-indexed search screens).
 */
public interface ItemMarker<T> {
    /** A row was picked; the screen closes when its config is cancelable. */
    void onItemClick();
}
