/*
 * Lazily created shared holder for the current user info and members map. InitManager fills it
 * from init, members and passport responses.
 */
package unnamed;

public class UserCache {

  private static UserCache instance;

  private JsonMap userInfo;

  private JsonMap members;

  /**
   * synchronized, so concurrent first calls still create only one instance.
   */
  public synchronized static UserCache getInstance() {
    if (instance == null) {
      instance = new UserCache();
    }

    return instance;
  }

  public void setUserInfo(JsonMap userInfo) {
    this.userInfo = userInfo;
  }

  public JsonMap getUserInfo() {
    return userInfo;
  }

  public void setMembers(JsonMap members) {
    this.members = members;
  }

  public JsonMap getMembers() {
    return members;
  }
}
