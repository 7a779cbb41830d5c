/*
 * Extends Gson's streaming writer so that objects able to write themselves can be nested in a
 * chain of name and value calls.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * JSON 流写入，能直接写实现了 JsonSerializable 的对象。name 返回本类，便于链式写 value。
 */
public class JsonWriter2 extends JsonWriter {

    public interface JsonSerializable {
        void writeTo(JsonWriter2 writer) throws IOException;
    }

    public JsonWriter2(Writer out) {
        super(out);
    }

    @Override
    public JsonWriter2 name(String name) throws IOException {
        super.name(name);
        return this;
    }

    /**
     * A null writes a JSON null; otherwise the object writes itself into this same writer.
     */
    public JsonWriter2 value(JsonSerializable value) throws IOException {
        if (value == null) {
            nullValue();
        } else {
            value.writeTo(this);
        }
        return this;
    }

    public JsonWriter2 stringValue(String value) throws IOException {
        super.value(value);
        return this;
    }

    public void write(JsonSerializable entity) throws IOException {
        value(entity);
    }
}
