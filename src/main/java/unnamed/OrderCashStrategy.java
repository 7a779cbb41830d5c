/*
 * Builds checkout parameters for a new order using only CartManager state: the cart order's type
 * and flag, the customer and the payable total. The total price is zero and no order id is sent.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;

import net.selderix.mcxd.ui.module.pay.cash.CashActivity;

/**
 * 正常创建订单，走收款流程
 */
public class OrderCashStrategy extends BaseCashStrategy {
    public OrderCashStrategy(CashActivity activity) { super(activity); }

    @Override
    public CashType getCashType() { return CashType.OrderCash; }

    @Override
    public CheckoutInfo buildParams() {
        final boolean isFree = CartManager.getInstance().getOrder().isDefaultOrder() || CartManager.getInstance().getOrder().isRetailOrder() || (CartManager.getInstance().getOrder().isAdvanceOrder() && !CartManager.getInstance().getCustomer().isSupplier());
        // The order's own flow staff id is used when it is non-empty; when it is null or empty,
        // CartManager's staff id for the order is used. The name on the next line follows the same
        // rule.
        String flowStaffId = TextUtils.isEmpty(CartManager.getInstance().getOrder().getFlowStaffId()) ? CartManager.getInstance().getStaffIdForOrder() : CartManager.getInstance().getOrder().getFlowStaffId();
        String flowStaffName = TextUtils.isEmpty(CartManager.getInstance().getOrder().getFlowStaffName()) ? CartManager.getInstance().getStaffNameForOrder() : CartManager.getInstance().getOrder().getFlowStaffName();
        // The staff id goes into remarks and the staff name into the invoice number, as in the
        // edit strategies.
        return CheckoutInfo.builder().setClosed(true).setPaid(true).setQuantity(CartManager.getInstance().getOrder().getType()).setFlagged(isFree).setCustomer(CartManager.getInstance().getCustomer()).setSubtotal(CartManager.getInstance().getPayableTotal()).setTotalPrice(BigDecimal.ZERO).setRemarks(flowStaffId).setInvoiceNo(flowStaffName).setOrderNo((String) null).build();
    }
}
