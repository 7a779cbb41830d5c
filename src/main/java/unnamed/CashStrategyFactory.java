/*
 * Picks the strategy for a cash type and hands the same activity to it. A type with no case throws
 * IllegalArgumentException, and a null type fails with NullPointerException from the switch.
 */
package unnamed;

import net.selderix.mcxd.ui.module.pay.cash.CashActivity;

public class CashStrategyFactory {

    public static CashStrategy create(CashActivity activity, CashType cashType) {
        switch (cashType) {
        case OrderCash:  return new OrderCashStrategy(activity);
        case EditCash:   return new EditCashStrategy(activity);
        case EditOrder:  return new EditOrderStrategy(activity);
        }
        throw new IllegalArgumentException("unknown cash type");
    }
}
