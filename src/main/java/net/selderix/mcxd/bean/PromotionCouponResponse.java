/*
 * Reply holding one coupon, which translateToPromotionCoupon turns into the app's PromotionCoupon.
 */
package net.selderix.mcxd.bean;

import java.math.BigDecimal;

import net.selderix.mcxd.bean.response.Response;

import unnamed.PromotionCoupon;

/**
 * A promotion coupon found by its code.
 */
public class PromotionCouponResponse extends Response {

    private PromotionCouponBean data;

    public PromotionCouponBean getData() {
        return data;
    }

    public static class PromotionCouponBean {
        private String id;
        private int type;
        private String name;
        private BigDecimal value;
        private BigDecimal condition;

        /**
         * A missing value or condition becomes BigDecimal.ZERO, so the built coupon never carries
         * a null amount; id, type and name pass through as they are.
         */
        public PromotionCoupon translateToPromotionCoupon() {
            return new PromotionCoupon(id, type, name,
                    value == null ? BigDecimal.ZERO : value,
                    condition == null ? BigDecimal.ZERO : condition);
        }
    }
}
