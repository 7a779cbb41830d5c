package unnamed;

/**
 * The pages of the main screen's tab bar.
 */
public enum TabType {
    SEARCH,
    SHOPCART,
    HISTORY,
    REPORT,
    MORE
}
