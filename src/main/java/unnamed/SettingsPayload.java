/*
 * Holds the SDK options set up through the Builder. It writes the tracking flags, version, build
 * and channel as JSON, and readFrom restores the same members. Subclasses can add members through
 * writeExtras and readExtras, which run inside the same object and do nothing here. dataMode,
 * cacheEnabled, extraInfo, the listener and the debug, session and network flags are carried on
 * the object but never written.
 */
package unnamed;

import android.os.Debug;
import android.text.TextUtils;

import java.io.IOException;

public class SettingsPayload implements JsonWriter2.JsonSerializable {

  private boolean consoleLogTracking;

  private boolean crashTracking;

  private boolean userSteps;

  private boolean userLocation;

  private boolean crashWithScreenshot;

  private String version;

  private Integer buildNumber;

  protected String channel;

  private boolean verboseLog;

  /**
   * A dataMode of 2 makes RemoteConfig read a bundled properties file instead of a server copy.
   */
  public int getDataMode() {
    return dataMode;
  }

  private int dataMode;

  private boolean cacheEnabled;

  public boolean isCacheEnabled() {
    return cacheEnabled;
  }

  public ExtraInfo getExtraInfo() {
    return extraInfo;
  }

  private ExtraInfo extraInfo;

  protected boolean sessionTracking;

  public boolean isNetworkTracking() {
    return networkTracking;
  }

  protected boolean networkTracking;

  protected boolean debugEnabled;

  private ConfigListener listener;

  /**
   * Leaves every field at its Java default, to be filled through readFrom.
   */
  public SettingsPayload() {
  }

  /**
   * Copies every builder field, so later changes to the builder do not affect this object.
   */
  public SettingsPayload(Builder builder) {
    this.consoleLogTracking = builder.consoleLog;
    this.crashTracking = builder.crashTracking;
    this.networkTracking = builder.networkTracking;
    this.userSteps = builder.userSteps;
    this.userLocation = builder.userLocation;
    this.crashWithScreenshot = builder.crashWithScreenshot;
    this.version = builder.version;
    this.buildNumber = builder.buildNumber;
    this.verboseLog = builder.verboseLog;
    this.cacheEnabled = builder.cacheEnabled;
    this.dataMode = builder.dataMode;
    this.extraInfo = builder.extraInfo;
    this.listener = builder.listener;
    this.channel = builder.channel;
    this.debugEnabled = builder.debugEnabled;
    this.sessionTracking = builder.sessionTracking;
  }

  /**
   * Setters exist only for five tracking flags. The other fields are public or protected and keep
   * their defaults unless same-package code or a subclass sets them.
   */
  public static class Builder {
    protected boolean consoleLog = true;

    /**
     * Checked when the builder is created, so crash tracking starts off while a debugger is
     * attached.
     */
    protected boolean crashTracking = !Debug.isDebuggerConnected();

    protected boolean userSteps = true;

    protected boolean userLocation = true;

    protected boolean crashWithScreenshot = true;

    public boolean debugEnabled;

    public boolean sessionTracking;

    public boolean networkTracking;

    protected boolean verboseLog = false;

    protected boolean cacheEnabled;

    protected String version = null;

    protected Integer buildNumber = null;

    /**
     * Defaults to 0, so the local properties mode (2) must be set explicitly.
     */
    protected int dataMode;

    protected ExtraInfo extraInfo;

    protected ConfigListener listener;

    protected String channel;


    public Builder setConsoleLog(boolean consoleLog) {
      this.consoleLog = consoleLog;
      return this;
    }

    public Builder setCrashTracking(boolean crashTracking) {
      this.crashTracking = crashTracking;
      return this;
    }

    public Builder setUserSteps(boolean userSteps) {
      this.userSteps = userSteps;
      return this;
    }

    public Builder setUserLocation(boolean userLocation) {
      this.userLocation = userLocation;
      return this;
    }

    public Builder setCrashWithScreenshot(boolean crashWithScreenshot) {
      this.crashWithScreenshot = crashWithScreenshot;
      return this;
    }
  }

  public boolean isConsoleLogTracking() {
    return consoleLogTracking;
  }

  public boolean isCrashTracking() {
    return crashTracking;
  }

  public boolean isUserSteps() {
    return userSteps;
  }

  public boolean isUserLocation() {
    return userLocation;
  }

  public boolean isCrashWithScreenshot() {
    return crashWithScreenshot;
  }

  public String getVersion() {
    return version;
  }

  public Integer getBuildNumber() {
    return buildNumber;
  }

  public boolean isVerboseLog() {
    return verboseLog;
  }

  public ConfigListener getListener() {
    return listener;
  }

  public String getChannel() {
    return channel;
  }

  public boolean isSessionTracking() {
    return sessionTracking;
  }

  public boolean isDebugEnabled() {
    return debugEnabled;
  }

  @Override public void writeTo(JsonWriter2 writer) throws IOException {
    writer.beginObject();
    writer.name("trackingConsoleLog").value(consoleLogTracking);
    writer.name("trackingCrashes").value(crashTracking);
    writer.name("trackingUserSteps").value(userSteps);
    writer.name("trackingUserLocation").value(userLocation);
    writer.name("crashWithScreenshot").value(crashWithScreenshot);

    // Optional members are written only when set, and an empty version counts as unset.
    if (!TextUtils.isEmpty(version)) writer.name("version").stringValue(version);
    if (buildNumber != null) writer.name("build").value(buildNumber);
    if (channel != null) writer.name("channel").stringValue(channel);

    writeExtras(writer);
    writer.endObject();
  }

  public void readFrom(JsonMap value) {
    consoleLogTracking = value.getBoolean("trackingConsoleLog");
    crashTracking = value.getBoolean("trackingCrashes");
    userSteps = value.getBoolean("trackingUserSteps");
    userLocation = value.getBoolean("trackingUserLocation");
    crashWithScreenshot = value.getBoolean("crashWithScreenshot");

    // Optional members are read only when present, so an absent key keeps the current value.
    if (value.has("version")) version = value.getString("version");
    if (value.has("build")) buildNumber = value.getInt("build");
    if (value.has("channel")) channel = value.getString("channel");

    readExtras(value);
  }

  /**
   * Called last in readFrom, after the standard members have been read.
   */
  public void readExtras(JsonMap value) {

  }

  public void writeExtras(JsonWriter2 serializer) throws IOException {

  }
}
