/*
 * View callbacks for a finished inventory print and for the uncounted-products print flag.
 */
package unnamed;

public interface InventorySuccessView extends BaseView {
    void onPrintSuccess();

    boolean isPrintNotInventoryProduct();
}
