/*
 * Stand-in for the request queue bundled inside the Bugtags SDK (its Volley-like networking), which
 * no registry serves. Plain: requests are queued and answered with a NetworkError; nothing is sent.
 */
package unnamed;

public class RetryPolicy {

    /**
     * The stand-in sends nothing, so timeout, retries and backoff are not kept.
     */
    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
    }
}
