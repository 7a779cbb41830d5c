/*
 * View contract for the coupon presenter, adding nothing beyond BaseView.
 */
package unnamed;

public interface PromotionCouponView extends BaseView {

}
