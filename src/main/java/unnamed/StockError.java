/*
 * Place-order warning of type 1 with a subtitle; dismissing it sets PaymentManager's
 * warehouse-quantity skip flag, which buildOrderParams later sends as ignore_goods_warehouse_num
 * 1.
 */
package unnamed;

import net.selderix.mcxd.App;

public final class StockError implements BasePlaceOrderError {
    public StockError() {
    }

    @Override
    public boolean isShowSubTitle() {
        return true;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTips() {
        return App.getContext().getString(R.string.stock_error_tips);
    }

    @Override
    public void ignore() {
        PaymentManager.getInstance().setIgnoreGoodsWarehouseNum(true);
    }
}
