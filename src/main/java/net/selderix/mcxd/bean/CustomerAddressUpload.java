/*
 * Editable form of a customer address. It is built empty, from four strings, or from a
 * CustomerAddress, then filled through setters. The default and delete flags are kept as 1/0 ints.
 */
package net.selderix.mcxd.bean;

/**
 * A customer's delivery address as the customer create/edit calls send it.
 */
public class CustomerAddressUpload {
    /**
     * A String here, unlike CustomerAddress's long id, so the copy constructor converts it.
     */
    private String id;
    private String company_name;
    private String phone;
    private String address;
    private String country;
    private String city;
    private String zip;
    /** 1 for the default address. */
    private int is_default;
    /** 1 when the address is to be deleted. */
    private int is_del;
    /** The address was added from the customer's own fields, not entered by hand. */
    private transient boolean autoAdd;

    /**
     * Leaves every string null and both flags at 0.
     */
    public CustomerAddressUpload() {
    }

    public CustomerAddressUpload(String id, String company_name, String phone, String address) {
        this.id = id;
        this.company_name = company_name;
        this.phone = phone;
        this.address = address;
    }

    /**
     * Copies the id, company, phone, address and default flag, while country, city and zip stay
     * null and is_del stays 0. For example, an address with id 42 marked default becomes id "42"
     * with is_default 1.
     */
    public CustomerAddressUpload(CustomerAddress address) {
        this(String.valueOf(address.getId()), address.getCompany_name(), address.getPhone(), address.getAddress());
        setDefault(address.isDefault());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public boolean isDefault() {
        return is_default == 1;
    }

    /** 1 for the default address, as the address call sends it. */
    public int getDef() {
        return is_default;
    }

    /**
     * Maps true to 1 and false to 0, so isDefault and getDef both reflect what was set.
     */
    public void setDefault(boolean isDefault) {
        this.is_default = isDefault ? 1 : 0;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setAutoAdd(boolean autoAdd) {
        this.autoAdd = autoAdd;
    }
}
