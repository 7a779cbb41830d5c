/*
 * Lists the server endpoints, each as a path and an integer version. Full URLs are built by
 * putting the shared base URL from ServerConfig2 in front of the path.
 */
package unnamed;

public enum ApiEndpoint {

  INIT("/stat/init", 1), MEMBERS("/members/", 0), PASSPORT("/passport/login", 1), ISSUES(
      "/issues/", 1), FILE_UPLOAD("/files/upload", 1), FILE_SIGN(
      "/files/sign", 1);

  private String path;

  private int version;

  ApiEndpoint(String path, int version) {
    this.path = path;
    this.version = version;
  }

  public int getVersion() {
    return version;
  }

  public String getUrl() {
    return ServerConfig2.getBaseUrl() + path;
  }

  public String getPath() {
    return path;
  }

  /**
   * Joins the version and the full URL, so version 1 with base URL B gives "1:B/stat/init". It
   * reads the base URL at call time and is used as the RequestQueue2 key.
   */
  public String getKey() {
    return version + ":" + getUrl();
  }
}
