/*
 * Turns a request value into a JSON request body. The value is written with the Gson type adapter
 * into an in-memory buffer as UTF-8 and labelled application/json; charset=UTF-8.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import retrofit2.Converter;

final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public RequestBody convert(T t) throws IOException {
        return toRequestBody(t);
    }

    JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
            // newJsonWriter applies the Gson instance's output settings, such as null handling and
            // HTML escaping.
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes the OutputStreamWriter, which flushes its text
            // into the buffer; reading the bytes before that could miss characters still held in
            // the writer.
            jsonWriter.close();
            return RequestBody.create(mediaType, buffer.readByteString());
    }
}
