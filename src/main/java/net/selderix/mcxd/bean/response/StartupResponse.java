package net.selderix.mcxd.bean.response;

import net.selderix.mcxd.bean.StartupInfo;
import net.selderix.mcxd.bean.Version;

/**
 * Start-up data of the logged-in device. Codes 7001 and 7002 carry the same data together with a
 * version prompt, so they count as success here.
 */
public class StartupResponse extends Response {

    private StartupInfo user_info;
    private Version version;

    @Override
    public boolean isSuccess() {
        return super.isSuccess() || getCode() == 7001 || getCode() == 7002;
    }

    public StartupInfo getStartupInfo() {
        return user_info;
    }

    public Version getVersion() {
        return version;
    }
}
