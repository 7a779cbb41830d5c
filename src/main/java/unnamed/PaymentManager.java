/*
 * Keeps the payment state of the current checkout in one process-wide instance: the shop's payment
 * modes, one Pay per mode, the enabled aggregate pays, the active AggregatePay, a customer-balance
 * Pay, and the confirmation flags sent with order requests. loadPays builds the lists at zero
 * price and, when converting a saved order, copies in its recorded amounts. Callers then set
 * prices and read totals, and clear() drops the lists. OrderPayPresenter reads the ignore flags
 * when building params, and clearIgnoreFlags resets them after a successful order.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.Nullable;

import com.solriro.zennelia.pay.domain.response.AggregatePay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Pay;
import net.selderix.mcxd.bean.Payment;
import net.selderix.mcxd.bean.Plugin;

public class PaymentManager {
    private List<Payment> payments; // A list of payment modes offered by the shop

    private List<Pay> pays; // Pays built from the payment modes, starting at zero price

    /**
     * Enabled aggregate modes, each starting at zero. Type 2 and type 3 lookups search this list.
     */
    private List<Pay> aggregatePays;

    /**
     * The aggregate payment in progress. hasAggregatePay requires it to be non-null.
     */
    private AggregatePay aggregatePay;

    /**
     * Balance part with id -1. It is listed by getAllPays only when its price is non-zero; clear()
     * zeroes it, and loadPays only overwrites it from a converted order's balance entry.
     */
    private Pay balancePay;

    /**
     * Created eagerly, and the constructor reads a string through App.getContext(), so the app
     * context must exist when the class is first used.
     */
    private static final PaymentManager instance = new PaymentManager();

    private boolean ignoreTotalDebt; //忽略总欠款

    private boolean ignoreGoodsWarehouseNum; //忽略库存数量

    private boolean ignoreBelowPriceIn; //忽略低于进货价

    private boolean ignoreOverdraft; //超出可用欠款

    private boolean ignoreVerify;


    private PaymentManager() {
        balancePay = new Pay(-1L, App.getContext().getString(R.string.custom_balance), BigDecimal.ZERO);
    }


    public static PaymentManager getInstance() {
        return instance;
    }

    public Pay getBalancePay() {
        return balancePay;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setAggregatePay(AggregatePay aggregatePay) {
        this.aggregatePay = aggregatePay;
    }

    public AggregatePay getAggregatePay() {
        return aggregatePay;
    }

    public List<Pay> getPays() {
        return pays;
    }

    public List<Pay> getAggregatePays() {
        return aggregatePays;
    }

    /**
     * Returns a new list each time: regular pays, then aggregate pays, then the balance pay if its
     * price is non-zero. Null lists are skipped.
     */
    public List<Pay> getAllPays() {
        List<Pay> payList = new ArrayList<>();
        if (pays != null) {
            payList.addAll(pays);
        }
        if (aggregatePays != null) {
            payList.addAll(aggregatePays);
        }
        if (BigDecimal.ZERO.compareTo(balancePay.price) != 0) {
            payList.add(balancePay);
        }
        return payList;
    }

    public boolean isAggregatePayEnabled() {
        return DataManager.getInstance().isPluginActive(Plugin.ID_MEMBER_SYSTEM);
    }
    /**
     * Resets the four ignore flags only when muti is false; ignoreVerify is never touched here.
     */
    public void clearIgnoreFlags(boolean muti) {
        if (!muti) {
            ignoreGoodsWarehouseNum = false;
            ignoreBelowPriceIn = false;
            ignoreTotalDebt = false;
            ignoreOverdraft = false;
        }
    }

    public boolean isIgnoreGoodsWarehouseNum() {
        return ignoreGoodsWarehouseNum;
    }

    public void setIgnoreGoodsWarehouseNum(boolean ignoreGoodsWarehouseNum) {
        this.ignoreGoodsWarehouseNum = ignoreGoodsWarehouseNum;
    }

    public boolean isIgnoreTotalDebt() {
        return ignoreTotalDebt;
    }

    public void setIgnoreTotalDebt(boolean ignoreTotalDebt) {
        this.ignoreTotalDebt = ignoreTotalDebt;
    }

    public boolean isIgnoreBelowPriceIn() {
        return ignoreBelowPriceIn;
    }

    public void setIgnoreBelowPriceIn(boolean ignoreBelowPriceIn) {
        this.ignoreBelowPriceIn = ignoreBelowPriceIn;
    }

    public boolean isIgnoreOverdraft() {
        return ignoreOverdraft;
    }

    public void setIgnoreOverdraft(boolean ignoreOverdraft) {
        this.ignoreOverdraft = ignoreOverdraft;
    }

    public boolean isIgnoreVerify() {
        return ignoreVerify;
    }

    public void setIgnoreVerify(boolean ignoreVerify) {
        this.ignoreVerify = ignoreVerify;
    }

    /**
     * Rebuilds pays and aggregatePays from the stored modes, all at zero, replacing any earlier
     * lists. Disabled aggregate modes are left out.
     */
    public void loadPays(boolean orderConverting) {
        payments =  AppSettingsStore.INSTANCE.getPayments();
        if (payments == null) {
            payments = new ArrayList<>();
        }


        pays = new ArrayList<>();
        for (Payment item : payments) {
            Pay pay = new Pay(Long.valueOf(item.getId()), item.getName(), BigDecimal.ZERO); // price is 0 in-effect
            pays.add(pay);
        }

        aggregatePays = new ArrayList<>();
        List<Payment> aggregatePayList = AppSettingsStore.INSTANCE.getAggregatePay();
        if (aggregatePayList != null && !aggregatePayList.isEmpty()) {
            for (Payment item : aggregatePayList) {
                if (item.enable()) {
                    Pay pay = new Pay(Long.valueOf(item.getId()), item.getName(), BigDecimal.ZERO);
                    aggregatePays.add(pay);
                }
            }
        }
        // When converting, the saved order's payments are merged in, matched by Pay.equals through
        // contains and indexOf. Unmatched entries are appended as the same objects.
        if (orderConverting) {
            List<Pay> posPayment = AppSettingsStore.INSTANCE.getOrderDetail().getPosPayment();
            if (posPayment == null) {
                return;
            }
            for (Pay item : posPayment) {
                if (item.isBalancePay()) {
                    balancePay.setPrice(item.price);
                    continue;
                }
                // Deductible entries that are not aggregate are skipped. Aggregate entries update
                // or append an aggregate pay and rebuild aggregatePay, so with several entries the
                // last one wins.
                if (item.isDeductible() || item.isAggregate()) {// 聚合支付
                    if (item.isAggregate()) {
                        if (aggregatePays.contains(item)) {
                            Pay pay = aggregatePays.get(aggregatePays.indexOf(item));
                            pay.setPrice(item.price);
                            pay.id = item.id;
                        } else {
                            aggregatePays.add(item);
                        }
                        aggregatePay = new AggregatePay();
                        // An entry that is not Alipay gets type 3, matching the types that
                        // getAggregatePayOfType checks.
                        aggregatePay.setPayType(item.isAlipay() ? 2 : 3); // alipay or weixin
                        aggregatePay.setPayMoney(item.price);
                        aggregatePay.setId(item.id);
                        aggregatePay.setPayment_id(item.payment_id);

                    }
                    continue;
                }
                // Regular entries copy their price onto the matching mode, or are added when no
                // mode matches.
                if (pays.contains(item)) {
                    Pay pay = pays.get(pays.indexOf(item));
                    pay.setPrice(item.price);
                } else {
                    pays.add(item);
                }
            }
        }
    }

    /**
     * Does nothing when the list is null or empty. Otherwise it reloads the enabled modes at zero,
     * which drops prices, ids and entries merged from a converted order.
     */
    public void resetAggregatePays() {
        if (aggregatePays == null || aggregatePays.size() < 1) {
            return;
        }
        aggregatePays.clear();
        List<Payment> aggregatePayList = AppSettingsStore.INSTANCE.getAggregatePay();
        if (aggregatePayList != null && !aggregatePayList.isEmpty()) {
            for (Payment item : aggregatePayList) {
                if (item.enable()) {
                    Pay pay = new Pay(Long.valueOf(item.getId()), item.getName(), BigDecimal.ZERO);
                    aggregatePays.add(pay);
                }
            }
        }
    }

    /**
     * The sum excludes the balance pay. Both lists must exist (after loadPays and before clear()),
     * or the loops fail on null.
     */
    public BigDecimal getTotalPaid() {
        BigDecimal total = BigDecimal.ZERO;
        for (Pay pay : pays) {
            total = total.add(pay.price);
        }
        for (Pay pay : aggregatePays) {
            total = total.add(pay.price);
        }
        return total;
    }

    public BigDecimal getAggregateTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (Pay pay : aggregatePays) {
            total = total.add(pay.price);
        }
        return total;
    }

    /**
     * True when at least one aggregate pay has the requested type: 2 for Alipay, 3 for WeChat.
     */
    public boolean hasAggregatePayOfType(int type) {
        Pay pay = getAggregatePayOfType(type);

        return pay != null;
    }

    @Nullable
    public Pay getAggregatePayOfType(int type) {
        for (Pay pay : aggregatePays) {
            if (type == 2 && pay.isAlipay()) {
                return pay;
            } else if (type == 3 && pay.isWechat()) {
                return pay;
            }
        }
        return null;
    }
    public boolean hasAggregatePay() {
        return getAggregateTotal().compareTo(BigDecimal.ZERO) != 0 && aggregatePay != null;
    }
    /**
     * True either when an Alipay pay exists and no aggregate payment is active, or when the active
     * one has type 2. Example: both types available and nothing paid gives true here and in
     * isWechatSelected alike.
     */
    public boolean isAlipaySelected() {
        boolean alipay = hasAggregatePayOfType(2) && !hasAggregatePay();
        boolean but = hasAggregatePay() && aggregatePay.getPayType() == 2;
        return alipay || but;
    }

    public boolean isWechatSelected() {
        boolean alipay = hasAggregatePayOfType(3) && !hasAggregatePay();
        boolean but = hasAggregatePay() && aggregatePay.getPayType() == 3;
        return alipay || but;
    }

    /**
     * Sets the price and id on the first pay of the given type; when no pay has that type, nothing
     * changes.
     */
    public void setAggregateMoneyByType(int type, BigDecimal money, long id) {
        Pay pay = getAggregatePayOfType(type);
        if (pay != null) {
            pay.setPrice(money);
            pay.id = id;
            Log.e("setAggregateMoneyByType", pay.toString());
        }
    }

    /**
     * Zeroes every aggregate price but keeps the ids; aggregatePay is not reset.
     */
    public void clearAggregateMoney() {
        for (Pay item : aggregatePays) {
            item.setPrice(BigDecimal.ZERO);
            Log.e("setAggregateMoneyByType", item.toString());
        }
    }
    public void clear() {
        aggregatePays = null;
        aggregatePay = null;
        pays = null;
        payments = null;
        balancePay.setPrice(BigDecimal.ZERO);
    }
}
