package unnamed;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * What LanguageApi asks the language server for: the texts of a locale, optionally of one type and
 * status, changed since utime, for one app.
 */
public final class LanguageRequest {
    private Locale locale;
    private String type;
    private String status;
    private String utime;
    private String appName;

    public LanguageRequest(Locale locale, String type, String status, String utime, String appName) {
        this.locale = locale;
        this.type = type;
        this.status = status;
        this.utime = utime;
        this.appName = appName;
    }

    /** Default-argument bridge: bits 1-4 of the mask leave type, status, utime and appName null. */
    public LanguageRequest(Locale locale, String type, String status, String utime, String appName, int mask,
                           DefaultConstructorMarker marker) {
        this(locale, (mask & 2) != 0 ? null : type, (mask & 4) != 0 ? null : status,
                (mask & 8) != 0 ? null : utime, (mask & 16) != 0 ? null : appName);
    }

    public final Locale getLocale() {
        return locale;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getUtime() {
        return utime;
    }

    public final void setUtime(String utime) {
        this.utime = utime;
    }

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }
}
