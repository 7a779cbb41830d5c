package unnamed;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import java.util.Map;

/**
 * 支付API接口
 *
 */
public interface PayApi {

    /**
     * 聚合支付下单结果
     */
    @egs
    @ehc(a = "payment/add_aggregate_payment")
    Observable<PayBaseResponse<AggregatePay>> addAggregatePayment(@egr Map<String, Object> paramsMap);

    /**
     * 生成聚合支付码支付请求
     */
    @egs
    @ehc(a = "payment/get_aggregate_pay_code")
    Observable<PayBaseResponse<AggregatePayCode>> getAggregatePayCode(@egr Map<String, Object> paramsMap);

    /**
     * 支付结果查询
     */
    @egs
    @ehc(a = "payment/get_pay_result")
    Observable<PayBaseResponse> getPayResult(@egr Map<String, Object> paramsMap);

    /**
     * 退款
     */
    @egs
    @ehc(a = "payment/refund")
    Observable<PayBaseResponse> refund(@egr Map<String, Object> paramsMap);
}
