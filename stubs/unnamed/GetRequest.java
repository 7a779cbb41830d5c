/*
 * Stand-in for the request queue bundled inside the Bugtags SDK (its Volley-like networking), which
 * no registry serves. Plain: requests are queued and answered with a NetworkError; nothing is sent.
 */
package unnamed;

public class GetRequest extends Request<JsonMap> {

    public GetRequest(int version, String url, Result.SuccessListener<JsonMap> successListener,
            Result.ErrorListener errorListener) {
        super(url, successListener, errorListener);
    }
}
