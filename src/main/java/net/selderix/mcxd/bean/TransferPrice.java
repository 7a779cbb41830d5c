package net.selderix.mcxd.bean;

/**
 * One choice of the transfer-order price list: the local index (0-3 sale prices 1-4, 4 purchase
 * price) and its label.
 */
public class TransferPrice {
    private final int index;
    private final String name;

    public TransferPrice(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * The server's transfer price type (0 sale price 1, 1 purchase price, 2-4 sale prices 2-4) as
     * the local index; anything else gives 0.
     */
    public static int transferNetModeIntoLocalMode(String netMode) {
        int type;
        try {
            type = Integer.parseInt(netMode);
        } catch (Exception e) {
            return 0;
        }
        switch (type) {
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }
}
