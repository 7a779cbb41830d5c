/*
 * Singleton that gives access to the preference store named user_data.
 */
package unnamed;

/**
 * 用户数据存储
 */
public class UserDataStore {
    /**
     * 单例
     */
    private static volatile UserDataStore instance;

    public static UserDataStore getInstance() {
        if (instance == null) {
            synchronized (UserDataStore.class) {
                if (instance == null) {
                    instance = new UserDataStore();
                }
            }
        }

        return instance;
    }

    /**
     * 获取数据
     *
     * @return 用户数据
     */
    public PreferenceStore getUserData() {
        // Looked up again on every call instead of cached, always using the app context.
        return PreferenceStore.getInstance(AppContext.getInstance().getContext(), "user_data");
    }
}
