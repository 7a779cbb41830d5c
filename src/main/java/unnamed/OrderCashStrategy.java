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
        // Free applies to default and retail orders, and to advance orders only when the customer
        // is not a supplier.
        final boolean isFree = OrderCartManager.getInstance().getOrder().isDefaultOrder() || OrderCartManager.getInstance().getOrder().isRetailOrder() || (OrderCartManager.getInstance().getOrder().isAdvanceOrder() && !OrderCartManager.getInstance().getCustomer().isSupplier());
        // An empty flow staff id or name on the order falls back to the cart's staff for the
        // order; id and name are checked separately.
        String flowStaffId = TextUtils.isEmpty(OrderCartManager.getInstance().getOrder().getFlowStaffId()) ? OrderCartManager.getInstance().getStaffIdForOrder() : OrderCartManager.getInstance().getOrder().getFlowStaffId();
        String flowStaffName = TextUtils.isEmpty(OrderCartManager.getInstance().getOrder().getFlowStaffName()) ? OrderCartManager.getInstance().getStaffNameForOrder() : OrderCartManager.getInstance().getOrder().getFlowStaffName();
        // No order id is sent because the order is being created, and the free amount starts at
        // zero.
        return CheckoutInfo.builder().enableCash(true).enablePay(true).type(OrderCartManager.getInstance().getOrder().getType()).isFree(isFree).customer(OrderCartManager.getInstance().getCustomer()).totalPrice(OrderCartManager.getInstance().getPayableTotal()).freeAmount(BigDecimal.ZERO).staffId(flowStaffId).staffName(flowStaffName).orderId((String) null).build();
    }
}
