/*
 * Builds checkout parameters from the order detail stored in AppSettingsStore, which
 * OrderPrintPresenter.loadOrderDetail sets. Type, customer, amounts and order id all come from
 * that one object, so it must have been stored before buildParams runs.
 */
package unnamed;

import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.ui.module.pay.cash.CashActivity;

/**
 * 编辑已有订单，重新收款，需要传订单id过去
 */
public class EditCashStrategy extends BaseCashStrategy {

    public EditCashStrategy(CashActivity activity) { super(activity); }

    @Override
    public CashType getCashType() { return CashType.EditCash; }

    @Override
    public CheckoutInfo buildParams() {
        OrderDetail order = AppSettingsStore.INSTANCE.getOrderDetail();

        // The flag is true for order types 1 and 20, and for type 6 unless the customer is a
        // supplier; for example, type 6 with a supplier customer gives false.
        boolean isFree = order.getType() == 1 || order.getType() == 20 || (order.getType() == 6 && !order.getCustomer().isSupplier());

        return CheckoutInfo.builder().setClosed(true).setPaid(true).setQuantity(order.getType()).setFlagged(isFree).setCustomer(order.getCustomer()).setSubtotal(order.getTotalPrice()).setTotalPrice(order.getFree()).setRemarks(CartManager.getInstance().getStaffIdForOrder()).setInvoiceNo(CartManager.getInstance().getStaffNameForOrder()).setOrderNo(order.getId()).build();
    }
}
