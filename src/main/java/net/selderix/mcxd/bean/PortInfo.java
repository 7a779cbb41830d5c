package net.selderix.mcxd.bean;

/**
 * The port (company/staff account) the Flutter login page reports as logged in: the same keys
 * the native side sends to Flutter as user data (token, companyId, staffId, isDemo, masksToken).
 */
public class PortInfo {
    private String token;
    private long companyId;
    private long staffId;
    private int isDemo;
    private String masksToken;

    public String getToken() {
        return token;
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getStaffId() {
        return staffId;
    }

    public String getMasksToken() {
        return masksToken;
    }

    /** The demo shop's port (isDemo 1). */
    public boolean demoLogin() {
        return isDemo == 1;
    }
}
