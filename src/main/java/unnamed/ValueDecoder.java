package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Values that a web page passes in the bridge url are url-encoded (UTF-8).
 */
public final class ValueDecoder {

    private ValueDecoder() {
    }

    /**
     * The decoded value, or the value as given when it is not valid url encoding.
     */
    public static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
