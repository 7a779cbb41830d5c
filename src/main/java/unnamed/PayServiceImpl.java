/*
 * Implements each service call by turning the request into form fields and posting it through
 * ApiClient's current PayApi. buildParams adds the config's extra parameters after the request's
 * own fields. A config key therefore overrides a request field with the same name.
 */
package unnamed;

import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.request.SuperRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import java.util.HashMap;
import io.reactivex.Observable;

/**
 * 支付服务接口类的实现
 *
 * @see PayService
 */
public class PayServiceImpl implements PayService {

    @Override
    public Observable<PayBaseResponse<AggregatePay>> aggregatePay(SuperRequest request) {

        // getApi is called on each request, so a base URL or interceptor change applies to the
        // next call.
        return ApiClient.getApi().addAggregatePayment(buildParams(request));
    }

    @Override
    public Observable<PayBaseResponse<AggregatePayCode>> aggregatePayCode(SuperRequest request) {

        return ApiClient.getApi().getAggregatePayCode(buildParams(request));
    }

    @Override
    public Observable<PayBaseResponse> payResult(SuperRequest request) {

        return ApiClient.getApi().getPayResult(buildParams(request));
    }

    @Override
    public Observable<PayBaseResponse> refund(SuperRequest request) {

        return ApiClient.getApi().refund(buildParams(request));
    }

    private HashMap buildParams(SuperRequest request) {

        HashMap<String, Object> paramsMap = DataConverter.toMap(request);
        if (request instanceof RefundPayRequest) {
            // For refunds the phone stays on the client, where refund checks its length and the
            // dialog shows it masked.
            paramsMap.remove("phone");
        }
        // This requires setConfig to have run; if getParams returns null, only the request's own
        // fields are sent.
        HashMap<String, String> tmpParamsMap = (HashMap<String, String>) PayManager.getInstance().getConfig().getParams();
        if (tmpParamsMap != null) {
            // api_time is refreshed to the current epoch milliseconds on every request, but only
            // when the config already has that key.
            if (tmpParamsMap.containsKey("api_time")) {
                tmpParamsMap.put("api_time", String.valueOf(System.currentTimeMillis()));
            }
            paramsMap.putAll(tmpParamsMap);
        }
        return paramsMap;
    }
}
