/*
 * Plain data holder for a customer's contact, membership, personal, tax, credit and invoice
 * details, made of public mutable fields with no behaviour.
 */
package net.selderix.mcxd.bean;

import java.math.BigDecimal;
import java.util.List;

public class CustomerInfo {
    public long id;
    public int type;
    public String phone_code;//国家编码
    public String phone;
    public String tel;
    public String fax;
    public String email;
    public String country;
    public String city;
    public String zip;
    public String navitePlace;
    public String cat1Id;
    public String cat2Id;
    public String cat3Id;
    public String cat4Id;
    public String member_num;
    public String staff_id;
    public int vip;
    public String vipCard;
    public String vipCardExpire;
    /**
     * Boxed so that an unknown sex can be kept as null instead of defaulting to 0.
     */
    public Integer sex;
    public String age;
    public String idCard;
    public String remark;
    public String name;
    public String avatar;
    public String use_surtax;
    public boolean isInternalPartner;
    public double discount;
    public String business_number;
    public String vat_num;
    public String birthday;
    public String address;
    /**
     * Kept as BigDecimal so that amounts stay exact, while debt_limit below is kept as text.
     */
    public BigDecimal overDraft;
    public String debt_limit;
    public String tax_number;
    public String bank_card1;
    public String bank_card2;
    /**
     * List of address entries for the customer, separate from the single address string and the
     * invoice address fields.
     */
    public List<CustomerAddressUpload> address_info;
    public String invoice_address;
    public String invoice_zip;
    public String invoice_country;
    public String invoice_title;
}
