/*
 * Reads a response body into the target type with the Gson type adapter, in lenient mode. The body
 * is closed once reading ends, whether or not reading succeeds.
 */
package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final static Charset defaultCharset = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        return fromResponseBody(responseBody);
    }

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public T fromResponseBody(ResponseBody responseBody) throws IOException {
            // string() loads the whole body into memory, so the full response is held before any
            // parsing starts.
            String responseStr = responseBody.string();
            MediaType mediaType = responseBody.contentType();
            // The charset comes from the Content-Type header, and UTF-8 is used when there is no
            // header or it names no charset.
            Charset charset = mediaType != null ? mediaType.charset(defaultCharset) : defaultCharset;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(responseStr.getBytes(charset));
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(reader);
            // Lenient mode accepts non-standard JSON such as unquoted names and single-quoted
            // strings.
            jsonReader.setLenient(true);
            try {
                return adapter.read(jsonReader);
            } finally {
                responseBody.close();
            }
    }
}
