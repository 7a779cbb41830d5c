/*
 * Holds one customer or supplier record for storage, Java serialization, and passing between
 * Android components as a Parcelable. The type field separates customers from suppliers, and an id
 * of null or 0 marks the default entry that defaultCustomer and defaultSupplier create. The
 * boolean helpers turn the raw integer, string and Long fields into yes/no answers, each handling
 * null without throwing. writeToParcel and the Parcel constructor move every field, including
 * three that are not table columns, in one fixed order. The two must change together, or fields
 * shift and read as the wrong values.
 */
package net.selderix.mcxd.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Entity of table "CUSTOMER" (see CustomerDao): a customer or supplier kept on the device, e.g.
 * the customer of the current cart.
 */
public class Customer implements Serializable, Parcelable {

    /**
     * Fixed serialization version. Instances serialized before a change to it cannot be read back.
     */
    private static final long serialVersionUID = 1L;

    /** Id of the default (walk-in) customer and of the default supplier. */
    public static final long DEFAULT_ID = 0L;
    /**
     * Type codes compared by isCustomer and isSupplier. A record whose type is null or any other
     * number is neither.
     */
    public static final int TYPE_CUSTOMER = 1;
    public static final int TYPE_SUPPLIER = 2;

    /**
     * Boxed, so it may be null. isDefault treats both null and DEFAULT_ID as the default entry.
     */
    private Long id;
    private Integer vip;
    private Integer type;
    private String name;
    private String avatar;
    private String address;
    private String add_id;
    private Double debt;
    private String city;
    private String tel;
    private String fax;
    private String zip;
    private String sex;
    private String phone;
    private String country;
    private String remark;
    private String vat_num;
    private String wxuser_id;
    /**
     * Kept as text. isCurrentPointEnable parses it as a number when it is needed.
     */
    private String current_point;
    private Integer age;
    private String address_name;
    private String address_phone;
    private String address_address;
    /**
     * Primitive flag where exactly 1 means more addresses (isMoreAddress). It is parcelled with
     * writeInt, not writeValue.
     */
    private int is_more_address;
    private String member_num;
    private String email;
    private String company_name;
    private String birthday;
    private String bank_card1;
    private String bank_card2;
    private Long cat1_id;
    private Long cat2_id;
    private Long cat3_id;
    private Long cat4_id;
    private String cat1_name;
    private String cat2_name;
    private String cat3_name;
    private String cat4_name;
    private String id_number;
    private String province;
    private String vip_card_no;
    /**
     * Only a positive value counts as an expiry in hasExpire; null, 0 or a negative value count as
     * none.
     */
    private Long vip_card_expire;
    /**
     * Map of further Customer instances keyed by string. It is parcelled through Java
     * serialization, so every value in it must itself be serializable, which Customer is.
     */
    private HashMap<String, Customer> address_info;
    private String debt_limit;
    private String invoice_country;
    private String invoice_address;
    private String invoice_zip;
    private String tax_number;
    private String phone_code;
    private String vat_number;
    private String invoice_title;
    /**
     * Text flag. isUseSurtax accepts only the exact value "1".
     */
    private String use_surtax;
    private Long staff_id;
    private Double discount;

    /**
     * Leaves every boxed field null and every int at 0, so the new customer has no type and counts
     * as default.
     */
    public Customer() {
    }

    /**
     * Takes the stored fields in declaration order. client_shop_id, extend_type and allow_debt are
     * not parameters and stay null or 0 after this constructor.
     */
    public Customer(Long id, Integer vip, Integer type, String name, String avatar, String address, String add_id, Double debt, String city, String tel, String fax, String zip, String sex, String phone, String country, String remark, String vat_num, String wxuser_id, String current_point, Integer age, String address_name, String address_phone, String address_address, int is_more_address, String member_num, String email, String company_name, String birthday, String bank_card1, String bank_card2, Long cat1_id, Long cat2_id, Long cat3_id, Long cat4_id, String cat1_name, String cat2_name, String cat3_name, String cat4_name, String id_number, String province, String vip_card_no, Long vip_card_expire, HashMap<String, Customer> address_info, String debt_limit, String invoice_country, String invoice_address, String invoice_zip, String tax_number, String phone_code, String vat_number, String invoice_title, String use_surtax, Long staff_id, Double discount) {
        this.id = id;
        this.vip = vip;
        this.type = type;
        this.name = name;
        this.avatar = avatar;
        this.address = address;
        this.add_id = add_id;
        this.debt = debt;
        this.city = city;
        this.tel = tel;
        this.fax = fax;
        this.zip = zip;
        this.sex = sex;
        this.phone = phone;
        this.country = country;
        this.remark = remark;
        this.vat_num = vat_num;
        this.wxuser_id = wxuser_id;
        this.current_point = current_point;
        this.age = age;
        this.address_name = address_name;
        this.address_phone = address_phone;
        this.address_address = address_address;
        this.is_more_address = is_more_address;
        this.member_num = member_num;
        this.email = email;
        this.company_name = company_name;
        this.birthday = birthday;
        this.bank_card1 = bank_card1;
        this.bank_card2 = bank_card2;
        this.cat1_id = cat1_id;
        this.cat2_id = cat2_id;
        this.cat3_id = cat3_id;
        this.cat4_id = cat4_id;
        this.cat1_name = cat1_name;
        this.cat2_name = cat2_name;
        this.cat3_name = cat3_name;
        this.cat4_name = cat4_name;
        this.id_number = id_number;
        this.province = province;
        this.vip_card_no = vip_card_no;
        this.vip_card_expire = vip_card_expire;
        this.address_info = address_info;
        this.debt_limit = debt_limit;
        this.invoice_country = invoice_country;
        this.invoice_address = invoice_address;
        this.invoice_zip = invoice_zip;
        this.tax_number = tax_number;
        this.phone_code = phone_code;
        this.vat_number = vat_number;
        this.invoice_title = invoice_title;
        this.use_surtax = use_surtax;
        this.staff_id = staff_id;
        this.discount = discount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }

    public Double getDebt() {
        return debt;
    }

    public void setDebt(Double debt) {
        this.debt = debt;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVat_num() {
        return vat_num;
    }

    public void setVat_num(String vat_num) {
        this.vat_num = vat_num;
    }

    public String getWxuser_id() {
        return wxuser_id;
    }

    public void setWxuser_id(String wxuser_id) {
        this.wxuser_id = wxuser_id;
    }

    public String getCurrent_point() {
        return current_point;
    }

    public void setCurrent_point(String current_point) {
        this.current_point = current_point;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getAddress_phone() {
        return address_phone;
    }

    public void setAddress_phone(String address_phone) {
        this.address_phone = address_phone;
    }

    public String getAddress_address() {
        return address_address;
    }

    public void setAddress_address(String address_address) {
        this.address_address = address_address;
    }

    public int getIs_more_address() {
        return is_more_address;
    }

    public void setIs_more_address(int is_more_address) {
        this.is_more_address = is_more_address;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBank_card1() {
        return bank_card1;
    }

    public void setBank_card1(String bank_card1) {
        this.bank_card1 = bank_card1;
    }

    public String getBank_card2() {
        return bank_card2;
    }

    public void setBank_card2(String bank_card2) {
        this.bank_card2 = bank_card2;
    }

    public Long getCat1_id() {
        return cat1_id;
    }

    public void setCat1_id(Long cat1_id) {
        this.cat1_id = cat1_id;
    }

    public Long getCat2_id() {
        return cat2_id;
    }

    public void setCat2_id(Long cat2_id) {
        this.cat2_id = cat2_id;
    }

    public Long getCat3_id() {
        return cat3_id;
    }

    public void setCat3_id(Long cat3_id) {
        this.cat3_id = cat3_id;
    }

    public Long getCat4_id() {
        return cat4_id;
    }

    public void setCat4_id(Long cat4_id) {
        this.cat4_id = cat4_id;
    }

    public String getCat1_name() {
        return cat1_name;
    }

    public void setCat1_name(String cat1_name) {
        this.cat1_name = cat1_name;
    }

    public String getCat2_name() {
        return cat2_name;
    }

    public void setCat2_name(String cat2_name) {
        this.cat2_name = cat2_name;
    }

    public String getCat3_name() {
        return cat3_name;
    }

    public void setCat3_name(String cat3_name) {
        this.cat3_name = cat3_name;
    }

    public String getCat4_name() {
        return cat4_name;
    }

    public void setCat4_name(String cat4_name) {
        this.cat4_name = cat4_name;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getVip_card_no() {
        return vip_card_no;
    }

    public void setVip_card_no(String vip_card_no) {
        this.vip_card_no = vip_card_no;
    }

    public Long getVip_card_expire() {
        return vip_card_expire;
    }

    public void setVip_card_expire(Long vip_card_expire) {
        this.vip_card_expire = vip_card_expire;
    }

    public HashMap<String, Customer> getAddress_info() {
        return address_info;
    }

    public void setAddress_info(HashMap<String, Customer> address_info) {
        this.address_info = address_info;
    }

    public String getDebt_limit() {
        return debt_limit;
    }

    public void setDebt_limit(String debt_limit) {
        this.debt_limit = debt_limit;
    }

    public String getInvoice_country() {
        return invoice_country;
    }

    public void setInvoice_country(String invoice_country) {
        this.invoice_country = invoice_country;
    }

    public String getInvoice_address() {
        return invoice_address;
    }

    public void setInvoice_address(String invoice_address) {
        this.invoice_address = invoice_address;
    }

    public String getInvoice_zip() {
        return invoice_zip;
    }

    public void setInvoice_zip(String invoice_zip) {
        this.invoice_zip = invoice_zip;
    }

    public String getTax_number() {
        return tax_number;
    }

    public void setTax_number(String tax_number) {
        this.tax_number = tax_number;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public String getVat_number() {
        return vat_number;
    }

    public void setVat_number(String vat_number) {
        this.vat_number = vat_number;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getUse_surtax() {
        return use_surtax;
    }

    public void setUse_surtax(String use_surtax) {
        this.use_surtax = use_surtax;
    }

    public Long getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(Long staff_id) {
        this.staff_id = staff_id;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    /** Shop id of a supplier that is one of the company's own shops; not stored in the table. */
    private String client_shop_id;
    /** 1 for an internal partner; not stored in the table. */
    private int extend_type;
    /** 1 when the customer may leave an order unpaid; not stored in the table. */
    private int allow_debt;

    /**
     * Produces id 0, type customer, VIP level 0 and debt 0.0, with every other field null or 0.
     * isDefault is therefore true for it.
     */
    public static Customer defaultCustomer() {
        Customer customer = new Customer();
        customer.setId(DEFAULT_ID);
        customer.setType(TYPE_CUSTOMER);
        customer.setVip(0);
        customer.setDebt(0.0);
        return customer;
    }

    public static Customer defaultSupplier() {
        // Starts from the default customer and only switches the type. The supplier still has id 0
        // and counts as default.
        Customer customer = defaultCustomer();
        customer.setType(TYPE_SUPPLIER);
        return customer;
    }

    public boolean isDefault() {
        // The null check must come first, because comparing a null Long with the long constant
        // unboxes it and would throw. For example, id 0 gives true and id 17 gives false.
        return id == null || id == DEFAULT_ID;
    }

    public boolean isNotRetailCustomer() {
        // True for any id other than null or 0.
        return !isDefault();
    }

    public boolean isSupplier() {
        // Checks null before unboxing the type, so a missing type gives false here and in
        // isCustomer.
        return type != null && type == TYPE_SUPPLIER;
    }

    public boolean isCustomer() {
        return type != null && type == TYPE_CUSTOMER;
    }

    public boolean isUseSurtax() {
        // Only the exact string "1" enables the surtax. A null value or any other text gives
        // false.
        return "1".equals(use_surtax);
    }

    public boolean hasExpire() {
        return vip_card_expire != null && vip_card_expire > 0;
    }

    public boolean isMoreAddress() {
        return is_more_address == 1;
    }

    public boolean isExtendType() {
        return extend_type == 1;
    }

    public boolean isAllowDebt() {
        return allow_debt == 1;
    }

    public String getClient_shop_id() {
        return client_shop_id;
    }

    /** A transfer (type 7) needs a supplier that is one of the own shops. */
    public boolean hasChooseShop() {
        // For example, "12" gives true; a null or zero-length id, or "0", gives false.
        return client_shop_id != null && client_shop_id.length() > 0 && !"0".equals(client_shop_id);
    }

    /** The VIP level as shown on the customer's badge, empty when none. */
    public String getVipString() {
        // For example, level 3 gives "VIP3". A null level or level 0 gives no label.
        return vip == null || vip == 0 ? "" : "VIP" + vip;
    }

    public boolean isCurrentPointEnable() {
        try {
            // Parses the text as a number and enables only values above zero. "12.5" gives true,
            // while "0", "-3", null or non-numeric text give false, because the
            // NumberFormatException is caught.
            return current_point != null && Double.parseDouble(current_point) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Takes over the address fields of the same customer's older instance. */
    public void updateAddress(Customer old) {
        // Copies references, not contents. Afterwards both instances share the same address_info
        // map, so changing it through one is visible through the other.
        address = old.address;
        add_id = old.add_id;
        address_name = old.address_name;
        address_phone = old.address_phone;
        address_address = old.address_address;
        address_info = old.address_info;
        is_more_address = old.is_more_address;
    }

    /**
     * Required by Parcelable, so the framework can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            return new Customer(in);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    /**
     * readSerializable returns Serializable, so the cast to the map type is unchecked and is
     * suppressed here.
     */
    @SuppressWarnings("unchecked")
    protected Customer(Parcel in) {
        // Reads must follow writeToParcel's exact order and methods. Boxed fields use readValue so
        // a written null comes back as null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        vip = (Integer) in.readValue(Integer.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        avatar = in.readString();
        address = in.readString();
        add_id = in.readString();
        debt = (Double) in.readValue(Double.class.getClassLoader());
        city = in.readString();
        tel = in.readString();
        fax = in.readString();
        zip = in.readString();
        sex = in.readString();
        phone = in.readString();
        country = in.readString();
        remark = in.readString();
        vat_num = in.readString();
        wxuser_id = in.readString();
        current_point = in.readString();
        age = (Integer) in.readValue(Integer.class.getClassLoader());
        address_name = in.readString();
        address_phone = in.readString();
        address_address = in.readString();
        // Primitive ints are read with readInt, matching writeInt. Mixing these with readValue
        // would throw the rest of the parcel out of position.
        is_more_address = in.readInt();
        member_num = in.readString();
        email = in.readString();
        company_name = in.readString();
        birthday = in.readString();
        bank_card1 = in.readString();
        bank_card2 = in.readString();
        cat1_id = (Long) in.readValue(Long.class.getClassLoader());
        cat2_id = (Long) in.readValue(Long.class.getClassLoader());
        cat3_id = (Long) in.readValue(Long.class.getClassLoader());
        cat4_id = (Long) in.readValue(Long.class.getClassLoader());
        cat1_name = in.readString();
        cat2_name = in.readString();
        cat3_name = in.readString();
        cat4_name = in.readString();
        id_number = in.readString();
        province = in.readString();
        vip_card_no = in.readString();
        vip_card_expire = (Long) in.readValue(Long.class.getClassLoader());
        debt_limit = in.readString();
        invoice_country = in.readString();
        invoice_address = in.readString();
        invoice_zip = in.readString();
        tax_number = in.readString();
        phone_code = in.readString();
        vat_number = in.readString();
        invoice_title = in.readString();
        use_surtax = in.readString();
        staff_id = (Long) in.readValue(Long.class.getClassLoader());
        discount = (Double) in.readValue(Double.class.getClassLoader());
        // These three fields travel only through the parcel. The full constructor does not set
        // them, and no setters are shown for them.
        client_shop_id = in.readString();
        extend_type = in.readInt();
        allow_debt = in.readInt();
        // Read last because it was written last. The map's values are restored through Java
        // deserialization.
        address_info = (HashMap<String, Customer>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the value, which lets null boxed fields round-trip.
        // The order here is the contract the Parcel constructor reads back.
        dest.writeValue(id);
        dest.writeValue(vip);
        dest.writeValue(type);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(address);
        dest.writeString(add_id);
        dest.writeValue(debt);
        dest.writeString(city);
        dest.writeString(tel);
        dest.writeString(fax);
        dest.writeString(zip);
        dest.writeString(sex);
        dest.writeString(phone);
        dest.writeString(country);
        dest.writeString(remark);
        dest.writeString(vat_num);
        dest.writeString(wxuser_id);
        dest.writeString(current_point);
        dest.writeValue(age);
        dest.writeString(address_name);
        dest.writeString(address_phone);
        dest.writeString(address_address);
        dest.writeInt(is_more_address);
        dest.writeString(member_num);
        dest.writeString(email);
        dest.writeString(company_name);
        dest.writeString(birthday);
        dest.writeString(bank_card1);
        dest.writeString(bank_card2);
        dest.writeValue(cat1_id);
        dest.writeValue(cat2_id);
        dest.writeValue(cat3_id);
        dest.writeValue(cat4_id);
        dest.writeString(cat1_name);
        dest.writeString(cat2_name);
        dest.writeString(cat3_name);
        dest.writeString(cat4_name);
        dest.writeString(id_number);
        dest.writeString(province);
        dest.writeString(vip_card_no);
        dest.writeValue(vip_card_expire);
        dest.writeString(debt_limit);
        dest.writeString(invoice_country);
        dest.writeString(invoice_address);
        dest.writeString(invoice_zip);
        dest.writeString(tax_number);
        dest.writeString(phone_code);
        dest.writeString(vat_number);
        dest.writeString(invoice_title);
        dest.writeString(use_surtax);
        dest.writeValue(staff_id);
        dest.writeValue(discount);
        dest.writeString(client_shop_id);
        dest.writeInt(extend_type);
        dest.writeInt(allow_debt);
        // The map is written last with Java serialization. The matching readSerializable in the
        // Parcel constructor must stay last as well.
        dest.writeSerializable(address_info);
    }
}
