package unnamed;

/**
 * Checks for the behaviours that belong to the foreign (overseas) edition: prices with VAT, a
 * percent-off discount, day-month-year dates, the invoice address, and no print counter. Each
 * is true in the foreign build flavor.
 */
public final class ConfigChecker {

    private ConfigChecker() {
    }

    public static boolean isEnabled() {
        return BuildFlavor.isForeign();
    }

    /**
     * Customers carry an invoice address, and their phone is not checked against the domestic
     * 11-digit length.
     */
    public static boolean isInvoiceMode() {
        return BuildFlavor.isForeign();
    }

    public static boolean useDayMonthYearFormat() {
        return BuildFlavor.isForeign();
    }

    /**
     * The order history opens with a preset date filter (3) instead of none.
     */
    public static boolean isDefaultDateEnabled() {
        return BuildFlavor.isForeign();
    }

    /**
     * Order totals include VAT (total_vat is added to the total).
     */
    public static boolean isVatIncluded() {
        return BuildFlavor.isForeign();
    }

    /**
     * A discount is shown and entered as percent off ("-20%") instead of the 10-scale value.
     */
    public static boolean isPercentDiscount() {
        return BuildFlavor.isForeign();
    }

    /**
     * Printing reports next_print_times 0, as the print counter is not kept.
     */
    public static boolean shouldResetPrintTimes() {
        return BuildFlavor.isForeign();
    }
}
