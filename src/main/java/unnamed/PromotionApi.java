/*
 * Promotion and coupon lookups sent as GET requests, with each map's entries added to the URL as
 * encoded query parameters; they return Observables that send on subscription.
 */
package unnamed;

import java.util.Map;

import net.selderix.mcxd.bean.PromotionCouponResponse;
import net.selderix.mcxd.bean.response.ReductionResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import io.reactivex.Observable;

public interface PromotionApi {

    /**
     * Returns PromotionCouponResponse, the same type that CustomerApi.getPromotionCoupon returns.
     */
    @GET("promotion/check_promotion_coupon")
    Observable<PromotionCouponResponse> checkPromotionCoupon(@QueryMap Map<String, String> map);
    @GET("promotion/get_by_order")
    Observable<ReductionResponse> getReductionByOrder(@QueryMap Map<String, String> map);

    /** Full-reduction promotions. */
    @GET("promotion/b")
    Observable<ReductionResponse> getReductions(@QueryMap Map<String, String> params);

    @GET("promotion/get_coupon")
    Observable<PromotionCouponResponse> getCoupon(@QueryMap Map<String, String> params);
}
