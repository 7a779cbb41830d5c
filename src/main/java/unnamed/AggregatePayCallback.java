/*
 * Callback contract for an aggregate payment: a success response, or a failure code with its
 * message.
 */
package unnamed;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface AggregatePayCallback {

    void onSuccess(PayBaseResponse<AggregatePay> aggregatePay);

    void onFailed(int code, String message);
}
