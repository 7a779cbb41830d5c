package unnamed;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import java.util.Map;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import io.reactivex.Observable;

/**
 * 支付API接口
 *
 */
public interface PayApi {

    /**
     * 聚合支付下单结果
     */
    @FormUrlEncoded
    @POST("payment/add_aggregate_payment")
    Observable<PayBaseResponse<AggregatePay>> addAggregatePayment(@FieldMap Map<String, Object> paramsMap);

    /**
     * 生成聚合支付码支付请求
     */
    @FormUrlEncoded
    @POST("payment/get_aggregate_pay_code")
    Observable<PayBaseResponse<AggregatePayCode>> getAggregatePayCode(@FieldMap Map<String, Object> paramsMap);

    /**
     * 支付结果查询
     */
    @FormUrlEncoded
    @POST("payment/get_pay_result")
    Observable<PayBaseResponse> getPayResult(@FieldMap Map<String, Object> paramsMap);

    /**
     * 退款
     */
    @FormUrlEncoded
    @POST("payment/refund")
    Observable<PayBaseResponse> refund(@FieldMap Map<String, Object> paramsMap);
}
