/*
 * Callbacks for two requests, fetching a pay code and submitting a payment, each reporting either
 * the response or a failure code and message.
 */
package unnamed;

import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface PayView extends LoadingView {
    void onPayCodeSuccess(PayBaseResponse<AggregatePayCode> response);
    void onPayCodeFailed(int code, String message);
    void onPayResultSuccess(PayBaseResponse response);
    void onPayResultFailed(int code, String message);
}
