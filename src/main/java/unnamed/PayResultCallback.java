/*
 * Receives a pay response on success, or a failure code and message.
 */
package unnamed;

import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

public interface PayResultCallback {
    void onSuccess(PayBaseResponse aggregatePay);

    void onFailed(int code, String message);
}
