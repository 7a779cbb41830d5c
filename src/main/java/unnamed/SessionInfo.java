/*
 * Keeps session values for the whole process in static fields: app key, device id, locale, access
 * token, app name and secret. init sets them and the getters read them. init loads the access
 * token from preferences and saveAccessToken writes it back, so a token saved in one run is there
 * after the next init. The fab action strings are built from the app name and so depend on init
 * having run.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class SessionInfo {

  private static String appKey = "";

  private static String deviceId = "";

  private static String locale = "";

  private static String accessToken = "";
  /**
   * Both stay null until init sets them.
   */
  private static String appName;
  private static String appSecret;

  public static void init(Context context, String appKey, String appName, String appSecret) {
    SessionInfo.appKey = appKey;
    deviceId = DeviceIdHelper.getDeviceId(context);
    locale = Locale.getDefault().toString();
    accessToken =
        Prefs.read(context).getString("x-io.bugtags.library-access_token", "");
    SessionInfo.appName = appName;
    SessionInfo.appSecret = appSecret;

    // Logs only whether a token exists, not its value.
    Logger3.info("Try load access_token from cache : ", !TextUtils.isEmpty(accessToken));
  }

  public static String getAppKey() {
    return appKey;
  }

  public static String getAppSecret() {
    return appSecret;
  }

  public static String getAccessToken() {
    return accessToken;
  }

  public static void saveAccessToken(String accessToken, Context context) {
    // Without a context the token is neither stored nor kept in memory.
    if (context == null) {
      Logger3.error("Context is null!");
      return;
    }

    SessionInfo.accessToken = accessToken;
    Prefs.edit(context)
        .putString("x-io.bugtags.library-access_token", SessionInfo.accessToken)
        .commit();

    Logger3.debug("Save access_token: ", !TextUtils.isEmpty(SessionInfo.accessToken));
  }

  public static String getDeviceId() {
    return deviceId;
  }

  public static void setLocale(String locale) {
    // Empty values and a value equal to the current locale are ignored.
    if (!TextUtils.isEmpty(locale) && !locale.equals(SessionInfo.locale)) {
      SessionInfo.locale = locale;
    }
  }

  public static String getLocale() {
    return locale;
  }

  public static int getApiVersion() {
    return 2;
  }


  public static String getFabCancelAction() {
    // An app name of demo gives demo, a dot, then the action constant. Before init, the prefix is
    // "null".
    return String.format(
        "%s.%s",
        appName,
        "com.bugtags.library.fab.cancel"
    );
  }

  public static String getFabConfirmAction() {
    return String.format(
        "%s.%s",
        appName,
        "com.bugtags.library.fab.confirm"
    );
  }

  public static String getFabPortalAction() {
    return String.format(
        "%s.%s",
        appName,
        "com.bugtags.library.fab.portal"
    );
  }

  public static String getFabReportAction() {
    return String.format(
        "%s.%s",
        appName,
        "com.bugtags.library.fab.report"
    );
  }

  public static String getFabRestartLogAction() {
    return String.format(
        "%s.%s",
        appName,
        "com.bugtags.library.fab.restart.log"
    );
  }
}
