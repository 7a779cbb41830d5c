/*
 * Logic for the store-wide spend-threshold reduction promotion, held in a singleton.
 * openFullReduction gates everything: the order must be a default or retail sale and not being
 * edited, the promotion must be available, and the configured shop must be among its shops.
 * calculationReduction picks the rule for a total. getCartReductionText returns the formatted
 * reduction, plus a tip about the next tier or the top tier. Rules are read from AppSettingsStore
 * on every call and walked in list order, so results depend on that order.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.ReductionResult;
import net.selderix.mcxd.bean.response.ReductionRule;
import net.selderix.mcxd.dao.Order;
import kotlin.text.StringsKt;

/**
 * 全场满减促销活动助手类
 */
public final class ReductionHelper {

  public static final ReductionHelper INSTANCE = new ReductionHelper();

  private ReductionHelper() {

  }

  public final boolean openFullReduction(Order order) {
    if (order == null) {
      // A null order falls back to the cart's current order.
      order = CartManager.getInstance().getOrder();
    }
    Boolean sell = order != null ? order.isDefaultOrRetailOrder() : null;
    // A null flag, which includes the case where the cart has no order either, throws instead of
    // returning false.
    if (sell == null) {
      throw new NullPointerException();
    }
    if (!sell) {
      //销售模式才有
      return false;
    }
    boolean inEdit = order != null && order.inEdit();
    if (inEdit) {
      return false;
    }
    ReductionResult result = AppSettingsStore.INSTANCE.getFullReduction();
    if (!result.isAvailable()) {
      return false;
    }
    List<Long> fullShops = result.getFullShops();
    // A promotion with no listed shops counts as closed, even when it is marked available.
    boolean noAvailableShop = fullShops == null || fullShops.isEmpty();
    if (noAvailableShop) {
      return false;
    }
    for (Long shopId : fullShops) {
      //只有当前店面可用才有满减活动
      if (shopId.longValue() == DataManager.getInstance().getConfig().getShopId()) {
        return true;
      }
    }
    return false;
  }

  public final ReductionRule calculationReduction(Order order, BigDecimal totalPrice) {
    ReductionRule rule = null;
    if (this.openFullReduction(order)) {
      List<ReductionRule> shopRules = AppSettingsStore.INSTANCE.getFullReduction()
          .getShopRules();
      if (shopRules != null) {
        // Keeps the last rule whose threshold the total meets. With thresholds 100 and 200, a
        // total of 250 gives the 200 rule and 150 gives the 100 rule. The result is null when no
        // rule matches or the promotion is closed.
        for (ReductionRule reductionRule : shopRules) {
          if (BigDecimalUtils.moreThanEquals(totalPrice,
              BigDecimalUtils.doubleToBigDecimal(reductionRule.getFullPrice()))) {
            rule = reductionRule;
          }
        }
      }
    }
    return rule;
  }

  public final Tuple2<String, String> getCartReductionText(BigDecimal totalPrice) {
    // Both start at zero, so an empty rule list ends in the top-tier tip with zero amounts.
    BigDecimal subValue = BigDecimal.ZERO;
    BigDecimal maxValue = BigDecimal.ZERO;
    Order order = CartManager.getInstance().getOrder();
    String mTipText;
    if (openFullReduction(order)) {
      List<ReductionRule> shopRules = AppSettingsStore.INSTANCE.getFullReduction()
          .getShopRules();
      // Promotion open but no rules: zero reduction and an empty tip.
      if (shopRules == null) {
        return Tuple2.create(PrecisionFormatter.formatDecimal(subValue,
            PrecisionAndStrategy.getPrice(), true, true),
            CommonUtils.trimDecimalZeros(""));
      }
      for (ReductionRule reductionRule : shopRules) {
        BigDecimal base = BigDecimalUtils.doubleToBigDecimal(reductionRule.getFullPrice());
        // The walk stops at the first rule whose threshold is still above the total. subValue then
        // holds the previous tier's reduction, or zero if there is none.
        boolean more = BigDecimalUtils.moreThan(base, totalPrice);
        if (more) {
          mTipText = LanguageManager.getString("order_promotion_full_reduced_tips1");
          // Three values are substituted in turn: current reduction, amount still missing, next
          // tier's reduction. With rules 100→10 and 200→30 and a total of 150, these are 10, 50
          // and 30.
          mTipText = StringsKt.replaceFirst(mTipText, "",
              CommonUtils.trimDecimalZeros(subValue.toString()), false);
          mTipText = StringsKt.replaceFirst(mTipText, "",
              CommonUtils.trimDecimalZeros(
                  BigDecimalUtils.doubleToBigDecimal(reductionRule.getFullPrice())
                      .subtract(totalPrice).toString()), false);
          mTipText = StringsKt.replaceFirst(mTipText, "",
              CommonUtils.trimDecimalZeros(String.valueOf(reductionRule.getSubPrice())), false);
          return Tuple2.create(PrecisionFormatter.formatDecimal(subValue,
              PrecisionAndStrategy.getPrice(), true, true),
              mTipText);
        } else {
          // The total reaches this tier, so its reduction and threshold become the best so far.
          subValue = BigDecimalUtils.doubleToBigDecimal(reductionRule.getSubPrice());
          maxValue = BigDecimalUtils.doubleToBigDecimal(reductionRule.getFullPrice());
        }
      }
      //金额已达到全部满减规则 提示最高一档优惠
      mTipText = LanguageManager.getString("order_promotion_full_reduced_tips2");
      // Fills in the top threshold, then its reduction. A total of 250 with the rules above gives
      // 200 and 30.
      mTipText = StringsKt.replaceFirst(mTipText, "",
          CommonUtils.trimDecimalZeros(maxValue.toString()), false);
      mTipText = StringsKt.replaceFirst(mTipText, "",
          CommonUtils.trimDecimalZeros(subValue.toString()), false);
      return Tuple2.create(PrecisionFormatter.formatDecimal(subValue,
          PrecisionAndStrategy.getPrice(), true, true), mTipText);
    }
    // Promotion closed: zero reduction and an empty tip.
    return Tuple2.create(PrecisionFormatter.formatDecimal(subValue,
        PrecisionAndStrategy.getPrice(), true, true),
        CommonUtils.trimDecimalZeros(""));
  }

}
