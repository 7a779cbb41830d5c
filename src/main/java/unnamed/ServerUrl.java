/*
 * Stores the parts of a server address and joins them into an HTTPS URL under /api; env is kept
 * but never used in the URL.
 */
package unnamed;

public class ServerUrl {
  private String scheme;
  private String subdomain;
  private String host;
  private String basePath;
  private String env;

  public ServerUrl(String host, String env) {
    this.scheme = "https";
    this.subdomain = "";
    this.basePath = "/api";
    setHostAndEnv(host, env);
  }

  public void setSubdomain(String subdomain) {
    this.subdomain = subdomain;
  }

  public String getSubdomain() {
    return subdomain;
  }

  public String getEnv() {
    return env;
  }

  public void setHostAndEnv(String host, String env) {
    this.host = host;
    this.env = env;
  }

  public String buildUrl() {
    return String.format("%s://%s%s%s", scheme, subdomain, host, basePath);
  }
}
