/*
 * Stand-in for the request queue bundled inside the Bugtags SDK (its Volley-like networking), which
 * no registry serves. Plain: requests are queued and answered with a NetworkError; nothing is sent.
 */
package unnamed;

import android.os.Handler;

public class ResponseDelivery {

    private final Handler handler;

    public ResponseDelivery(Handler handler) {
        this.handler = handler;
    }

    public void postError(final Request<?> request, final NetworkError error) {
        handler.post(() -> request.deliverError(error));
    }
}
