/*
 * Maps a place-order warning code to its helper through the shared INSTANCE: 10010 yields a
 * StockError, 100063 a PurchaseError, and any other code throws IllegalArgumentException, so
 * callers must pass only these two codes.
 */
package unnamed;

public final class PlaceOrderErrorFactory {

    public static final PlaceOrderErrorFactory INSTANCE = new PlaceOrderErrorFactory();

    private PlaceOrderErrorFactory() {
    }

    public final BasePlaceOrderError getErrorHelper(int errorCode) {
        BasePlaceOrderError errorHelper;
        switch (errorCode) {
            case 10010:
                errorHelper = new StockError();
                break;
            case 100063:
                errorHelper = new PurchaseError();
                break;
            default:
                throw new IllegalArgumentException("不支持的提醒类型");
        }
        return errorHelper;
    }
}
