package net.selderix.mcxd.bean.response;

import net.selderix.mcxd.bean.StartupInfo;

public class LoginResponse extends Response {
    private StartupInfo user_info;

    private String key;

    /**
     * Returns the user_info field, which stays null when not set.
     */
    public StartupInfo getUserInfo() {
        return user_info;
    }

    public String getKey() {
        return key;
    }
}
