/*
 * Runs one payment through the app's pay API against a BackOffice that is started before each test
 * and stopped after it. The test requests a pay code, queries its result before and after the
 * office marks it paid, and then checks which request the office received first. start() must run
 * before any ApiClient call so that the client uses the office's interceptor and base URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackOffice;

/** The pay API's requests reach the stand-in back office, and a payment stays unpaid until it is paid. */
@RunWith(RobolectricTestRunner.class)
public class PayApiTest {
    private BackOffice office;

    @Before
    public void start() throws Exception {
        office = BackOffice.start();
        ApiClient.setInterceptor(office.interceptor());
        ApiClient.setBaseUrl(office.baseUrl());
    }

    @After
    public void stop() {
        office.stop();
    }

    @Test
    public void payCodeThenResultStaysUnpaidUntilPaid() {
        Map<String, Object> order = new HashMap<>();
        order.put("fee", "12.50");
        order.put("type", "ZFB");
        PayBaseResponse<AggregatePayCode> code = ApiClient.getApi().getAggregatePayCode(order).blockingFirst();
        assertTrue(code.isSuccess());
        long payId = code.getResult().getId();
        // The code URL ends in "pay/" plus the id, e.g. "pay/42" for id 42, which ties it to the
        // payment that was just created.
        assertTrue(code.getResult().getCode_url().endsWith("pay/" + payId));

        Map<String, Object> query = new HashMap<>();
        query.put("pay_id", payId);
        PayBaseResponse unpaid = ApiClient.getApi().getPayResult(query).blockingFirst();
        assertFalse(unpaid.isSuccess());
        // 6101 is the code the office answers with while this payment is not yet paid.
        assertEquals(6101, unpaid.getCode());

        office.markPaid(String.valueOf(payId));
        assertTrue(ApiClient.getApi().getPayResult(query).blockingFirst().isSuccess());
        // The pay code request was sent before any result query, so it is the office's first
        // recorded request.
        assertTrue(office.received().get(0).startsWith("payment/get_aggregate_pay_code"));
    }
}
