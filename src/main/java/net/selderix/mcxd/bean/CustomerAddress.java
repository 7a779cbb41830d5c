/*
 * Read-only address record: an id, company name, phone and address text. isDefault turns the
 * numeric flag into a boolean.
 */
package net.selderix.mcxd.bean;

/**
 * One delivery address of a customer.
 */
public class CustomerAddress {
    private long id;
    private String company_name;
    private String phone;
    private String address;
    /** 1 for the customer's default address. */
    private int is_default;

    public long getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * True only for exactly 1; an unset flag reads as 0.
     */
    public boolean isDefault() {
        return is_default == 1;
    }
}
