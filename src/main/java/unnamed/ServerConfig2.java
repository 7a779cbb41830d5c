/*
 * Holds the server settings for the whole process in static fields. init stores the ServerUrl and
 * derives the base URL from its subdomain, and ApiEndpoint.getUrl puts that base URL in front of
 * each path. buildUrl yields the base URL plus the endpoint path in both branches, because getUrl
 * also reads getBaseUrl.
 */
package unnamed;

import android.content.Context;

public class ServerConfig2 {

  private static ServerUrl serverConfig;

  private static boolean debugMode;

  private static String baseUrl;

  public static boolean isDebugMode() {
    return debugMode;
  }

  private static final String defaultBaseUrl =
      new ServerUrl("tenant.service.example", "exclusive").buildUrl();

  public static void setDebugMode(boolean mode) {
    debugMode = mode;
  }

  public static void init(ServerUrl serverUrl, Context context) {
    serverConfig = serverUrl;

    updateBaseUrl(serverUrl.getSubdomain());
  }

  public static String buildUrl(ApiEndpoint endpoint) {
    if (getServerConfig() != null && "online".equals(ServerConfig2.getServerConfig()
        .getEnv())) {
      return baseUrl + endpoint.getPath();
    }

    return endpoint.getUrl();
  }

  /**
   * Falls back to a default online ServerUrl when none is stored, then applies the new subdomain
   * and rebuilds the base URL.
   */
  private static void updateBaseUrl(String subdomain) {
    if (serverConfig == null) {
      serverConfig = new ServerUrl("service.example", "online");
    }

    serverConfig.setSubdomain(subdomain);
    baseUrl = serverConfig.buildUrl();
  }

  public static ServerUrl getServerConfig() {
    return serverConfig;
  }

  public static String getBaseUrl() {
    return baseUrl;
  }
}
