/*
 * Immutable holder for seven strings that describe the signed-in user; each is set once in the
 * constructor and read back through its own getter.
 */
package unnamed;

/**
 * The user facts handed to the bug reporter: company, role, shop, staff and bound phone.
 */
public class BugTagUserInfo {
    private final String companyId;
    private final String companyName;
    private final String role;
    private final String shopName;
    private final String staffName;
    private final String staffId;
    private final String phone;

    /**
     * All seven parameters are Strings, so a call that swaps two of them still compiles; keep the
     * arguments in this exact order.
     */
    public BugTagUserInfo(String companyId, String companyName, String role, String shopName, String staffName,
                          String staffId, String phone) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.role = role;
        this.shopName = shopName;
        this.staffName = staffName;
        this.staffId = staffId;
        this.phone = phone;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getRole() {
        return role;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getPhone() {
        return phone;
    }
}
