/*
 * Stand-in for the request queue bundled inside the Bugtags SDK (its Volley-like networking), which
 * no registry serves. Plain: requests are queued and answered with a NetworkError; nothing is sent.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> implements Comparable<Request<?>> {

    private final String url;
    private final Result.SuccessListener<T> successListener;
    private final Result.ErrorListener errorListener;
    private final Map<String, String> params = new LinkedHashMap<>();
    private RetryPolicy retryPolicy;
    private RequestQueue requestQueue;
    private int sequence;

    protected Request(String url, Result.SuccessListener<T> successListener, Result.ErrorListener errorListener) {
        this.url = url;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int compareTo(Request<?> other) {
        return sequence - other.sequence;
    }

    void deliverError(NetworkError error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }
}
