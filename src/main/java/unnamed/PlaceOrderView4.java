package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.UpdateStockItem;
import net.selderix.mcxd.bean.response.PlaceOrderResponse;

public interface PlaceOrderView4 extends BaseView {
    void onPlaceOrderSuccess(String id);

    void onStockItemsResult(List<UpdateStockItem> list);

    void onNoStockItemsResult(List<UpdateStockItem> list, boolean init);

    /**
     * Called for code 6022 with the full response.
     */
    void onErrorNotExist(PlaceOrderResponse response);
    /**
     * Called with the item refs reported for code 3623.
     */
    void onCartGoodRepeat(List<String> response);

    class PlaceOrderParams {
        public String docId;
        public String remark;
        public String sn;
        public String printType;
        public String shippingInfo;
        public boolean isPrint;
        public int count = 1;
        /**
         * A stock-update row: type 0 is the section header, 1 a sku with its stock before and
         * after counting; counted is false while the sku has not been counted yet.
         */
        public int type;
        public String itemRef;
        public String colorName;
        public String sizeName;
        public String beforeStock;
        public String afterStock;
        public boolean counted;

        /**
         * The constructor overrides the initializer, so a new instance has count 0, not 1.
         */
        public PlaceOrderParams() {
            count = 0;
        }
    }
}
