/*
 * Receives a pay request's outcome: the typed response on success, or a code and message on
 * failure.
 */
package unnamed;

import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface AggregatePayView2 extends LoadingView {
    void onSuccess(PayBaseResponse<AggregatePay> payBaseResponse);
    void onFailed(int code, String message);
}
