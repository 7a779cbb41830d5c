/*
 * Seeds two orders on one day with totals 30 and 12.5 and has TurnoverPresenter load the turnover
 * into an attached view. It then checks that a single day row with 42.5 comes back and that
 * user/get_turnover reached the office.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.selderix.mcxd.TestPosApplication;
import net.selderix.mcxd.bean.response.TurnoverResponse;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A request through ApiClient2 reaches the stand-in back office, and the presenter hands on what it parsed. */
@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {

    @Test
    public void turnoverIsSummedPerDayFromTheOrders() throws Exception {
        for (String total : new String[]{"30", "12.5"}) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("day", "2026-12-01");
            order.put("total_price", total);
            TestPosApplication.office.add("orders", order);
        }
        // loaded holds what the view got first: the parsed response on success, or the message on
        // error, which would then fail the cast below.
        final Object[] loaded = new Object[1];
        TurnoverPresenter presenter = new TurnoverPresenter();
        // Only OnLoadingSuccess and showErrorMessage record anything; the loading and progress
        // calls are ignored.
        presenter.attachView(new LoadingView2() {
            public void showLoading() { }
            public void hideLoading() { }
            public void OnLoadingSuccess(Object object) { loaded[0] = object; }
            public void showProgress() { }
            public void hideProgress() { }
            public void showErrorMessage(CharSequence message) { loaded[0] = message; }
        });
        presenter.loadTurnover();
        // The answer arrives off the test thread. The loop sleeps and idles 100 ms of main-looper
        // time up to 50 times, and stops as soon as a result is set.
        for (int i = 0; i < 50 && loaded[0] == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        TurnoverResponse response = (TurnoverResponse) loaded[0];
        // Both orders share one day, so the list has one entry, and its turnover is 30 + 12.5 =
        // 42.5, compared with zero tolerance.
        assertEquals(1, response.getList().size());
        assertEquals("2026-12-01", response.getList().get(0).time);
        assertEquals(42.5, response.getList().get(0).turnover, 0.0);
        assertTrue(TestPosApplication.office.received().stream().anyMatch(r -> r.startsWith("user/get_turnover")));
    }
}
