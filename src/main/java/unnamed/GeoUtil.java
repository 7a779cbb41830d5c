package unnamed;

/**
 * Coordinates kept as millionths of a degree (E6), as GeoPoint stores them.
 */
public final class GeoUtil {

    private GeoUtil() {
    }

    public static double e6ToDegrees(long e6) {
        return e6 / 1E6;
    }
}
