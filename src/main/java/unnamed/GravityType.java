package unnamed;

/**
 * Where an element of the ad popup sits in its frame: a side and a place along it.
 */
public enum GravityType {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    TOP_CENTER,
    BOTTOM_CENTER,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM
}
