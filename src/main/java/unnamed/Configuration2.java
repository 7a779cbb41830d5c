/*
 * Holds mutable SDK settings: feature flags, log level, app key, version code, payload options,
 * reporter, crash and feedback activity classes, and a started flag. The four-argument constructor
 * copies the application, key, version and payload, then derives flags and the reporter from
 * SettingsPayload; the no-argument constructor leaves everything at Java defaults. Each flag comes
 * from the payload accessor on its own line, not from one of matching name, so debugEnabled is
 * read from isConsoleLogTracking.
 */
package unnamed;

import android.app.Application;

public class Configuration2 {


    /**
     * Set from isVerboseLog by the four-argument constructor.
     */
    private boolean screenshotEnabled;

    /**
     * Only setShakeEnabled writes this; neither constructor does.
     */
    private boolean shakeEnabled;

    /**
     * Defaults to 0; neither constructor sets it.
     */
    private int logLevel;

    private boolean nativeCrashEnabled;

    private boolean feedbackEnabled;
    private boolean autoUpload;


    public boolean getAutoUpload() {
        return autoUpload;
    }

    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }





    public boolean getFeedbackEnabled() {
        return feedbackEnabled;
    }

    public void setFeedbackEnabled(boolean feedbackEnabled) {
        this.feedbackEnabled = feedbackEnabled;
    }




    public boolean getNativeCrashEnabled() {
        return nativeCrashEnabled;
    }

    public void setNativeCrashEnabled(boolean nativeCrashEnabled) {
        this.nativeCrashEnabled = nativeCrashEnabled;
    }



    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }


    public void setShakeEnabled(boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

    private String appKey;
    /**
     * Defaults to false and neither constructor sets it, so getNetworkEnabled reports false until
     * setNetworkEnabled(true) is called.
     */
    private boolean networkEnabled;

    public String getAppKey() {
        return appKey;
    }


    public void setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
    }

    public int getVersionCode() {
        return versionCode;
    }

    private int versionCode;
    private boolean logEnabled;

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public SettingsPayload getOptions() {
        return options;
    }

    private SettingsPayload options;

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    private boolean debugEnabled;

    public Class getFeedbackActivity() {
        return feedbackActivity;
    }

    public void setFeedbackActivity(Class activityClass) {
        feedbackActivity = activityClass;
    }

    private Class feedbackActivity;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setCrashActivity(Class crashClazz) {
        crashActivity = crashClazz;
    }

    public Class getCrashActivity() {
        return crashActivity;
    }

    private Class crashActivity;

    public boolean getAnrEnabled() {
        return anrEnabled;
    }

    public void setAnrEnabled(boolean anrEnabled) {
        this.anrEnabled = anrEnabled;
    }

    private boolean anrEnabled;

    public boolean getScreenshotEnabled() {
        return screenshotEnabled;
    }

    public void setScreenshotEnabled(boolean screenshotEnabled) {
        this.screenshotEnabled = screenshotEnabled;
    }


    /**
     * All flags stay false, numbers 0 and references null, so getOptions and getApplication return
     * null.
     */
    public Configuration2() {

    }

    public Configuration2(Application application, String appKey, int versionCode, SettingsPayload options) {
        this.application = application;
        this.appKey = appKey;
        this.versionCode = versionCode;
        this.options = options;

        // options must be non-null: this first accessor call throws NullPointerException
        // otherwise.
        setDebugEnabled(options.isConsoleLogTracking());
        setLogEnabled(options.isCrashTracking());
        setAnrEnabled(options.isUserSteps());
        setAutoDetect(options.isUserLocation());
        setSessionTracking(options.isCrashWithScreenshot());
        setScreenshotEnabled(options.isVerboseLog());

        // The reporter is the listener carried by the payload.
        reporter = options.getListener();

        // autoUpload, feedbackEnabled and nativeCrashEnabled follow the same pattern, from
        // isDebugEnabled, isSessionTracking and isNetworkTracking.
        setAutoUpload(options.isDebugEnabled());
        setFeedbackEnabled(options.isSessionTracking());
        setNativeCrashEnabled(options.isNetworkTracking());
    }

    public Sender getReportSender() {
        return reportSender;
    }

    private Sender reportSender;

    public Sender getLogSender() {
        return logSender;
    }

    private Sender logSender;

    public Reporter getReporter() {
        return reporter;
    }

    private Reporter reporter;

    public Application getApplication() {
        return application;
    }

    private Application application;
    /**
     * Changed only through setStarted.
     */
    private boolean started = false;

    public boolean getStarted() {
        return started;
    }

    public boolean getOfficialPackage() {
        return officialPackage;
    }

    private boolean officialPackage;

    /**
     * Sets officialPackage only when an application is present and its package name equals
     * PackageUtils.getPackageName(); nothing here clears it, so once true it stays true.
     */
    public void verifyPackage() {
        if (application != null) {
            if (application.getPackageName().equals(PackageUtils.getPackageName()))
                officialPackage = true;
        }
    }

    public void setStarted(boolean isStarted) {
        started = isStarted;
    }

    public boolean getNetworkEnabled() {
        // Each call while disabled logs a debug line, then still returns the flag.
        if (!networkEnabled) {
            Logger3.d("Bugtags SDK network is disabled, may be you are using debug sdk!");
        }
        return networkEnabled;
    }

    /**
     * Private, so only the four-argument constructor sets autoDetect, from isUserLocation.
     */
    private void setAutoDetect(boolean autoDetect) {
        this.autoDetect = autoDetect;
    }

    public boolean getLogEnabled() {
        return logEnabled;
    }

    private boolean autoDetect = false;

    /**
     * Likewise private; sessionTracking is taken from isCrashWithScreenshot.
     */
    private void setSessionTracking(boolean sessionTracking) {
        this.sessionTracking = sessionTracking;
    }

    public boolean getDebugEnabled() {
        return debugEnabled;
    }

    public boolean getAutoDetect() {
        return autoDetect;
    }

    public boolean getSessionTracking() {
        return sessionTracking;
    }

    private boolean sessionTracking = false;


}
