package unnamed;

/**
 * Marks a screen that lists items of type T (the letter-indexed search screens).
 */
public interface ItemMarker<T> {
}
