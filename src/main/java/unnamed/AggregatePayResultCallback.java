/*
 * Callback contract with the same shape as the aggregate pay callback: a success response, or a
 * failure code and message.
 */
package unnamed;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface AggregatePayResultCallback {

    void onSuccess(PayBaseResponse<AggregatePay> aggregatePay);

    void onFailed(int code, String message);
}
