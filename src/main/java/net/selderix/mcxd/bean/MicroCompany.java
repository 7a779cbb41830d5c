package net.selderix.mcxd.bean;

import java.util.List;

/**
 * A company as the company registry lookup returns it (shown by MicroDialog).
 */
public class MicroCompany {
    public String country;
    public MicroAddress address;
    public List<String> vatNumbers;
    public String status;
    public String type;
    public String officeType;
    public String creditsafeId;
    public String safeNumber;
    public String regNumber;
    public String activityCode;
    public String dateOfLatestChange;

    public String getStatus() {
        return status;
    }
}
