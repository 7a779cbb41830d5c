/*
 * Stand-in for the request queue bundled inside the Bugtags SDK (its Volley-like networking), which
 * no registry serves. Plain: requests are queued and answered with a NetworkError; nothing is sent.
 */
package unnamed;

public class ByteArrayPool {

    public byte[] getBuf(int len) {
        return new byte[len];
    }

    public void returnBuf(byte[] buf) {
    }
}
