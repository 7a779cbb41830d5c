// Stand-in for com.bugtags.library.obfuscated.AppInfo (Bugtags bug-reporting SDK internals, not served by any
// registry). Bug reporting is not rebuilt: the app facts given to it are not kept, and it writes an empty
// JSON object.
package com.bugtags.library.obfuscated;

import android.content.Context;

import java.io.IOException;

import unnamed.DurationPayload;
import unnamed.JsonMap;
import unnamed.JsonWriter2;
import unnamed.SettingsPayload;

public class AppInfo implements JsonWriter2.JsonSerializable {
    public AppInfo() {
    }

    public AppInfo(Context context) {
    }

    public void setVersionCode(int versionCode) {
    }

    public void setVersion(String version) {
    }

    public void setBuildNumber(Integer buildNumber) {
    }

    public void applySettings(SettingsPayload settings) {
    }

    public void setTiming(DurationPayload timing) {
    }

    public void readFrom(JsonMap value) {
    }

    @Override
    public void writeTo(JsonWriter2 writer) throws IOException {
        writer.beginObject();
        writer.endObject();
    }
}
