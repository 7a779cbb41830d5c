/*
 * Base for the cash strategies; it keeps the cash activity passed at construction in a protected
 * field that subclasses can use.
 */
package unnamed;

import net.selderix.mcxd.ui.module.pay.cash.CashActivity;

public abstract class BaseCashStrategy implements CashStrategy {

    protected CashActivity activity;

    public BaseCashStrategy(CashActivity activity) {
        this.activity = activity;
    }
}
