package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StringCache2 extends CacheStore<String> {



    /**
     * Constructs in-memory LRUCache and diskCache
     *
     * @param storeName      store name
     * @param appVersion     current app version
     * @param valueCount     the memoryCache size
     * @param diskCacheSizeM cache size in disk
     */
    public StringCache2(Context context, String storeName, int appVersion, int valueCount, long diskCacheSizeM) throws IOException {
        super(context, storeName, appVersion, valueCount, diskCacheSizeM);
    }

    @Override
    protected InputStream toStream(String value) {
        return encodeString(value);
    }

    @Override
    protected int sizeOf(String value) {
        return stringSize(value);
    }

    @Override
    protected String fromStream(InputStream stream) {
        return decodeString(stream);
    }

    /**
     * calculates the size of a string in bytes
     *
     * @param string to get size of
     * @return length of string in bytes
     */
    protected int stringSize(String string) {
        // Estimates the in-memory UTF-16 size at two bytes per char, so "abc" counts as 6. Null
        // counts as 0.
        return string != null ? string.length() * 2 : 0;
    }

    /**
     * Reads a string from the cached stream
     *
     * @param inputStream stream to read
     */
    protected String decodeString(InputStream inputStream) {
        try {
            // A read failure returns null, which get() treats as a cache miss.
            return IoUtils.readString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts string to UTF-8 InputStream
     *
     * @param value string value
     */
    protected InputStream encodeString(String value) {
        try {
            // Strings are stored as UTF-8. Java guarantees UTF-8 is available, so the catch is not
            // expected to run; if it did, null would be returned.
            return new ByteArrayInputStream(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


}
