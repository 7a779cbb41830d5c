/*
 * Stand-in for the request queue bundled inside the Bugtags SDK (its Volley-like networking), which
 * no registry serves. Plain: requests are queued and answered with a NetworkError; nothing is sent.
 */
package unnamed;

public class Network {

    /**
     * Sends nothing: every request ends with this error.
     */
    public NetworkError performRequest(Request<?> request) {
        return new NetworkError("no network in the stand-in: " + request.getUrl());
    }
}
