package unnamed;

/**
 * The transfer price the user chose, in the server's terms (trans_mode).
 */
public class TransModeHelper {

    /**
     * The local choice (0-3 sale prices 1-4, 4 purchase price) as the server's type: 0 sale price
     * 1, 1 purchase price, 2-4 sale prices 2-4. The inverse of TransferPrice.transferNetModeIntoLocalMode.
     */
    public static String getTransMode() {
        switch (AppSettingsStore.getTransferSalePriceChoice()) {
            case 4:
                return "1";
            case 1:
                return "2";
            case 2:
                return "3";
            case 3:
                return "4";
            default:
                return "0";
        }
    }
}
