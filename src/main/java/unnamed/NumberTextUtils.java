package unnamed;

/**
 * Checks on number text typed by the user.
 */
public final class NumberTextUtils {

    public static final NumberTextUtils INSTANCE = new NumberTextUtils();

    private NumberTextUtils() {
    }

    /** Digits with at most one decimal point, no sign: "12", "1.5", "1." are numeric, "", "." and "1-2" are not. */
    public final boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+\\.?[0-9]*|\\.[0-9]+");
    }
}
