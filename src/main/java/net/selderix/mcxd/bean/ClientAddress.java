package net.selderix.mcxd.bean;

/**
 * The delivery address an order was sent to.
 */
public class ClientAddress {
    private String company_name;
    private String phone;
    private String address;

    public String getCompany_name() {
        return company_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
