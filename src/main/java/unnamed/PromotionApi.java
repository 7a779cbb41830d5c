package unnamed;

import java.util.Map;

import net.selderix.mcxd.bean.PromotionCouponResponse;
import net.selderix.mcxd.bean.response.ReductionResponse;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PromotionApi {

    @GET("promotion/check_promotion_coupon")
    bpr<PromotionCouponResponse> checkPromotionCoupon(@QueryMap Map<String, String> map);
    @GET("promotion/get_by_order")
    bpr<ReductionResponse> getReductionByOrder(@QueryMap Map<String, String> map);
}
