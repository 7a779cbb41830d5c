/*
 * Holds app and device info and writes them as one JSON object with "app" and "device" members,
 * plus any fields an ExtraWriter adds. The Context constructor fills the app info from the
 * settings. loadInfo attaches timing and the device source before a write. readFrom rebuilds both
 * parts from a parsed map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bugtags.library.obfuscated.AppInfo;
import com.bugtags.library.obfuscated.DeviceInfo;
import com.bugtags.library.obfuscated.DeviceInfoSource;

import java.io.IOException;

public class DataPayload implements JsonWriter2.JsonSerializable {

  private AppInfo appInfo;

  private DeviceInfo deviceInfo;

  private ExtraWriter extraWriter;

  /**
   * The version code is always set. The version is set only when non-empty and the build number
   * only when non-null; otherwise AppInfo keeps its own values. The settings are then applied
   * last.
   */
  public DataPayload(Context context, int versionCode, SettingsPayload options) {
    appInfo = new AppInfo(context);
    deviceInfo = new DeviceInfo(context);

    getAppInfo().setVersionCode(versionCode);
    if (!TextUtils.isEmpty(options.getVersion())) {
      getAppInfo().setVersion(options.getVersion());
    }
    if (options.getBuildNumber() != null) {
      getAppInfo().setBuildNumber(options.getBuildNumber());
    }
    getAppInfo().applySettings(options);
  }

  /**
   * Leaves both parts null until readFrom fills them.
   */
  public DataPayload() {
  }

  public void loadInfo(Context context) {
    appInfo.setTiming(new DurationPayload());
    deviceInfo.setSource(new DeviceInfoSource(context));
  }

  public void setExtraWriter(ExtraWriter extraWriter) {
    this.extraWriter = extraWriter;
  }

  /**
   * The extra writer gets this payload and the open writer, so it can add members before endObject
   * closes the object.
   */
  @Override public void writeTo(final JsonWriter2 writer) throws IOException {
    writer.beginObject();
    writer.name("app").value(appInfo);
    writer.name("device").value(deviceInfo);
    if (extraWriter != null) {
      extraWriter.write(this, writer);
    }
    writer.endObject();
  }

  /**
   * A null map leaves the current info untouched; otherwise both parts are replaced with new
   * objects read from their sub-maps.
   */
  public void readFrom(JsonMap value) {
    if (value != null) {
      appInfo = new AppInfo();
      appInfo.readFrom(value.getMap("app"));
      deviceInfo = new DeviceInfo();
      deviceInfo.readFrom(value.getMap("device"));
    }
  }

  public DeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  public AppInfo getAppInfo() {
    return appInfo;
  }

}
