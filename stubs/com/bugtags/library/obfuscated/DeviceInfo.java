// Stand-in for com.bugtags.library.obfuscated.DeviceInfo (Bugtags bug-reporting SDK internals, not served by
// any registry). Bug reporting is not rebuilt: no device facts are kept, and it writes an empty JSON object.
package com.bugtags.library.obfuscated;

import android.content.Context;

import java.io.IOException;

import unnamed.JsonMap;
import unnamed.JsonWriter2;

public class DeviceInfo implements JsonWriter2.JsonSerializable {
    public DeviceInfo() {
    }

    public DeviceInfo(Context context) {
    }

    public void setSource(DeviceInfoSource source) {
    }

    public void readFrom(JsonMap value) {
    }

    @Override
    public void writeTo(JsonWriter2 writer) throws IOException {
        writer.beginObject();
        writer.endObject();
    }
}
