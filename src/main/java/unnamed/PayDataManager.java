/*
 * Holds the tender lines for the checkout in progress. init builds them from stored settings: one
 * zero-amount Pay for each configured payment plus a cash line, and one for each enabled aggregate
 * payment. Screens write amounts into these Pay objects, and the totals, change and per-type
 * checks read them back; in the lookups, payType 2 means an alipay line and 3 a wechat line. reset
 * clears every list, so init must run again before any total or lookup is used. A selected
 * AggregatePay, set separately, limits which aggregate type can still be used once an aggregate
 * amount exists.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import com.solriro.zennelia.pay.domain.response.AggregatePay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.Payment;

public class PayDataManager {
    private static PayDataManager instance;
    private List<Payment> payments;
    private List<Pay> normalPays;
    private List<Pay> aggregatePays;
    private Pay cashPay;

    private AggregatePay aggregatePay;

    public AggregatePay getAggregatePay() {
        return aggregatePay;
    }

    public static PayDataManager getInstance() {
        if (instance == null) {
            instance = new PayDataManager();
        }
        return instance;
    }

    /**
     * create returns a separate instance that is not tied to getInstance, so a caller can hold its
     * own set of lines.
     */
    public static PayDataManager create() {
        return new PayDataManager();
    }

    public List<Payment> getPayments() {
        return payments;
    }


    public List<Pay> getNormalPays() {
        return normalPays;
    }

    public List<Pay> getAggregatePays() {
        return aggregatePays;
    }

    /**
     * Returns a new list on each call, so adding to it does not change the stored lines; the Pay
     * objects themselves are shared.
     */
    public List<Pay> getAllPays() {
        List<Pay> allPays = new ArrayList<>();
        if (normalPays != null) {
            allPays.addAll(normalPays);
        }
        if (aggregatePays != null) {
            allPays.addAll(aggregatePays);
        }
        return allPays;
    }

    public Pay getCashPay() {
        return cashPay;
    }

    public void init() {

        payments = AppSettingsStore.INSTANCE.getPayments();
        normalPays = new ArrayList<>();
        if (payments != null) {
            for (Payment payment : payments) {
                normalPays.add(new Pay(payment.getId(), payment.getName(),BigDecimal.ZERO));
            }
        }
        // 现金支付的 payment_id 为 -3
        cashPay = (new Pay(-3L, "",BigDecimal.ZERO));
        // The cash line goes into normalPays, so totals and hasNonCashPayment loop over it
        // together with the configured payments.
        normalPays.add(cashPay);

        List<Payment> aPays = AppSettingsStore.INSTANCE.getAggregatePay();
        aggregatePays = new ArrayList<>();
        if (aPays != null) {
            for (Payment payment : aPays) {
                // Disabled aggregate payments are skipped, and an empty result makes
                // isAggregateUsable false.
                if (payment.enable()) {
                    aggregatePays.add(new Pay(payment.getId(), payment.getName(), BigDecimal.ZERO));
                }
            }
        }

    }

    /**
     * 是否启用启用支付宝和微信收款
     */
    public boolean isAggregateUsable() {
        // It also needs a cart customer, and a supplier customer cannot use aggregate payment.
        return !(getAggregatePays() == null || getAggregatePays().isEmpty())
                && !CartManager.getInstance().getCustomer().isSupplier();
    }

    /**
     *  聚合支付金额是否不为 0，且已设置聚合支付
     */
    public boolean hasAggregateAmount() {
        return getAggregateTotal().compareTo(BigDecimal.ZERO) != 0 && aggregatePay != null;
    }

    /**
     * 收款的支付宝情况
     */
    public boolean canUseAlipay() {
        // Example: with an alipay line and no aggregate amount, alipay is usable. Once 30 is
        // entered on an aggregate line, it stays usable only if the selected AggregatePay has pay
        // type 2.
        boolean hasSelectedAlipay = hasAggregateAmount() && aggregatePay.getPayType() == 2;
        return (hasPaymentType(2) && !hasAggregateAmount()) || hasSelectedAlipay;
    }

    /**
     * 收款的微信情况
     */
    public boolean canUseWechat() {
        boolean hasSelectedWechat = hasAggregateAmount() && aggregatePay.getPayType() == 3;
        return (hasPaymentType(3) && !hasAggregateAmount()) || hasSelectedWechat;
    }

    /**
     * 已支付的金额
     */
    public BigDecimal getTotalPaid() {
        BigDecimal amount = BigDecimal.ZERO;
        for (Pay pay : normalPays) {
            amount = amount.add(pay.price);
        }
        for (Pay pay : aggregatePays) {
            amount = amount.add(pay.price);
        }
        return amount;
    }


    /**
     * 已支付的金额减去现金金额
     */
    public BigDecimal getChangeAmount() {
        // Example: card 80 plus cash 50 gives a total of 130 and a result of 80.
        return getTotalPaid().subtract(cashPay.price);
    }

    /**
     * 是否有非现金支付的金额
     *
     * @return 是否有非现金
     */
    public boolean hasNonCashPayment() {
        for (Pay pay : normalPays) {
            // Only configured non-cash lines are checked; aggregate lines are not.
            if (pay.payment_id != -3L) {
                //如果某个非现金字段不为 0
                if (BigDecimal.ZERO.compareTo(pay.price) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public BigDecimal getAggregateTotal() {
        BigDecimal amount = BigDecimal.ZERO;
        for (Pay pay : aggregatePays) {
            amount = amount.add(pay.price);
        }
        return amount;
    }

    /**
     * 是否可用支付方式
     */
    public boolean hasPaymentType(int payType) {
        return  getPayByType(payType) != null;
    }

    public void reset () {
        aggregatePays = null;
        normalPays = null;
        cashPay = null;
        payments = null;
        aggregatePay = null;
    }


    /**
     * 根据 payType 找到 Pay
     */
    @Nullable
    public Pay getPayByType(int payType) {
        // The first matching line wins, and payType values other than 2 and 3 return null.
        for (Pay pay : aggregatePays) {
            if (payType == 2 && pay.isAlipay()) {
                return pay;
            } else if (payType == 3 && pay.isWechat()) {
                return pay;
            }
        }
        return null;
    }

    /**
     * 根据 payType 设置金额
     */
    public void setAggregateMoneyByType(int payType, BigDecimal total, long id) {
        Pay pay = getPayByType(payType);
        // When no line matches the type, nothing is changed.
        if (pay != null) {
            pay.setPrice(total);
            pay.id = id;
            Log.e("setAggregateMoneyByType", pay.toString());
        }
    }

    public void clearAggregateMoney() {
        for (Pay pay : aggregatePays) {
            pay.setPrice(BigDecimal.ZERO);
            Log.e("setAggregateMoneyByType", pay.toString());
        }
    }

    public void setAggregatePay(AggregatePay aggregatePay) {
        this.aggregatePay = aggregatePay;
    }
}
