/*
 * Mixes two sources: order type, customer and the flag come from the current CartManager order,
 * while subtotal, total and order id come from the order detail stored in AppSettingsStore.
 */
package unnamed;

import net.selderix.mcxd.bean.OrderDetail;
import net.selderix.mcxd.ui.module.pay.cash.CashActivity;

/**
 * 编辑已有订单，走收款流程
 */
public class EditOrderStrategy extends BaseCashStrategy {

    public EditOrderStrategy(CashActivity activity) { super(activity); }

    @Override
    public CashType getCashType() { return CashType.EditOrder; }

    @Override
    public CheckoutInfo buildParams() {
        // A stored order detail is required, because its total, free amount and id are read when
        // the result is built.
        OrderDetail order = AppSettingsStore.INSTANCE.getOrderDetail();
        // This uses the same rule as OrderCashStrategy: default or retail orders, or advance
        // orders whose customer is not a supplier.
        boolean isFree = CartManager.getInstance().getOrder().isDefaultOrder() || CartManager.getInstance().getOrder().isRetailOrder() || (CartManager.getInstance().getOrder().isAdvanceOrder() && !CartManager.getInstance().getCustomer().isSupplier());

        return CheckoutInfo.builder().setClosed(true).setPaid(true).setQuantity(CartManager.getInstance().getOrder().getType()).setFlagged(isFree).setCustomer(CartManager.getInstance().getCustomer()).setSubtotal(order.getTotalPrice()).setTotalPrice(order.getFree()).setRemarks(CartManager.getInstance().getStaffIdForOrder()).setInvoiceNo(CartManager.getInstance().getStaffNameForOrder()).setOrderNo(order.getId()).build();
    }
}
