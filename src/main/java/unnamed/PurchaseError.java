/*
 * Place-order warning of type 2 without a subtitle; dismissing it sets PaymentManager's
 * below-price-in skip flag, which buildOrderParams later sends as ignore_below_price_in 1.
 */
package unnamed;

import net.selderix.mcxd.App;

public final class PurchaseError implements BasePlaceOrderError {
    public PurchaseError() {
    }

    @Override
    public boolean isShowSubTitle() {
        return false;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getTips() {
        return App.getContext().getString(R.string.purchase_error_tips);
    }

    @Override
    public void ignore() {
        PaymentManager.getInstance().setIgnoreBelowPriceIn(true);
    }
}
