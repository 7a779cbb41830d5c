package unnamed;

import com.solriro.zennelia.pay.domain.request.SuperRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import io.reactivex.Observable;

/**
 * 支付服务接口类
 *
 */
public interface PayService {

    /**
     * 聚合支付下单结果
     */
    Observable<PayBaseResponse<AggregatePay>> aggregatePay(SuperRequest request);

    /**
     * 生成聚合支付码支付请求
     */
    Observable<PayBaseResponse<AggregatePayCode>> aggregatePayCode(SuperRequest request);

    /**
     * 支付结果查询
     */
    Observable<PayBaseResponse> payResult(SuperRequest request);

    /**
     * 退款
     */
    Observable<PayBaseResponse> refund(SuperRequest request);

}
