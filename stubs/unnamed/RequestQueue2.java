/*
 * Stand-in for the request queue bundled inside the Bugtags SDK (its Volley-like networking), which
 * no registry serves. Plain: requests are queued and answered with a NetworkError; nothing is sent.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's shared queue, started on first use.
 */
public class RequestQueue2 {

    private static RequestQueue queue;
    private static final Map<String, QueueCallback> callbacks = new HashMap<>();

    public static synchronized <T> Request<T> add(Request<T> request) {
        if (queue == null) {
            queue = RequestQueueFactory.createRequestQueue();
        }
        return queue.add(request);
    }

    /**
     * Registers the callback for the responses under key; the stand-in gets none.
     */
    public static synchronized void add(String key, QueueCallback callback) {
        callbacks.put(key, callback);
    }

    public interface QueueCallback {
        void onResponse(JsonMap map);
    }
}
