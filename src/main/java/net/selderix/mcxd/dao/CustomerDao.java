/*
 * Maps Customer objects to and from rows of the CUSTOMER SQLite table on behalf of greenDAO's
 * AbstractDao, which drives inserts, updates, queries and key handling by calling the overrides
 * here. Each of the 54 columns has one fixed position: its Property ordinal, its place in the
 * CREATE TABLE statement, its bind index minus one, and its cursor offset from the entity's first
 * column. All four must stay in step. Writes go through one of the two bindValues overloads, reads
 * go through readKey or one of the two readEntity methods, and after an insert
 * updateKeyAfterInsert stores the new row id on the entity. The address_info map is the only field
 * that passes through a converter, which turns it into a text column and back.
 */
package net.selderix.mcxd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOMER".
*/
public class CustomerDao extends AbstractDao<Customer, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the same name out again in quoted
     * SQL, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "CUSTOMER";

    /**
     * Properties of entity Customer.
    */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, entity field name, whether it is the
         * primary key, and its column name. The ordinal is both the cursor offset read in
         * readEntity and one less than the parameter index used in bindValues. Id is the only
         * property marked as primary key, and it maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Vip and Type are boxed Integer, so they can be null; they are written with bindLong and
         * read back with getInt, which round-trips any int value unchanged.
         */
        public final static Property Vip = new Property(1, Integer.class, "vip", false, "VIP");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property Add_id = new Property(6, String.class, "add_id", false, "ADD_ID");
        /**
         * Debt is a Double stored in a REAL column, while Debt_limit at ordinal 43 is a String
         * stored as TEXT, so the two are held in different SQLite storage classes.
         */
        public final static Property Debt = new Property(7, Double.class, "debt", false, "DEBT");
        public final static Property City = new Property(8, String.class, "city", false, "CITY");
        public final static Property Tel = new Property(9, String.class, "tel", false, "TEL");
        public final static Property Fax = new Property(10, String.class, "fax", false, "FAX");
        public final static Property Zip = new Property(11, String.class, "zip", false, "ZIP");
        public final static Property Sex = new Property(12, String.class, "sex", false, "SEX");
        public final static Property Phone = new Property(13, String.class, "phone", false, "PHONE");
        public final static Property Country = new Property(14, String.class, "country", false, "COUNTRY");
        public final static Property Remark = new Property(15, String.class, "remark", false, "REMARK");
        public final static Property Vat_num = new Property(16, String.class, "vat_num", false, "VAT_NUM");
        public final static Property Wxuser_id = new Property(17, String.class, "wxuser_id", false, "WXUSER_ID");
        /**
         * Current_point is a String in a TEXT column, so SQL sees it as text, not as a number.
         */
        public final static Property Current_point = new Property(18, String.class, "current_point", false, "CURRENT_POINT");
        public final static Property Age = new Property(19, Integer.class, "age", false, "AGE");
        public final static Property Address_name = new Property(20, String.class, "address_name", false, "ADDRESS_NAME");
        public final static Property Address_phone = new Property(21, String.class, "address_phone", false, "ADDRESS_PHONE");
        public final static Property Address_address = new Property(22, String.class, "address_address", false, "ADDRESS_ADDRESS");
        /**
         * Is_more_address is the only property with a primitive type, int. Its column is declared
         * NOT NULL, it is bound without a null check and read without an isNull check, so an
         * entity never holds null for it.
         */
        public final static Property Is_more_address = new Property(23, int.class, "is_more_address", false, "IS_MORE_ADDRESS");
        public final static Property Member_num = new Property(24, String.class, "member_num", false, "MEMBER_NUM");
        public final static Property Email = new Property(25, String.class, "email", false, "EMAIL");
        public final static Property Company_name = new Property(26, String.class, "company_name", false, "COMPANY_NAME");
        public final static Property Birthday = new Property(27, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Bank_card1 = new Property(28, String.class, "bank_card1", false, "BANK_CARD1");
        public final static Property Bank_card2 = new Property(29, String.class, "bank_card2", false, "BANK_CARD2");
        /**
         * The four category id columns take ordinals 30 to 33 and the four name columns take 34 to
         * 37, so cat1_id and cat1_name sit four positions apart, for example bind indexes 31 and
         * 35.
         */
        public final static Property Cat1_id = new Property(30, Long.class, "cat1_id", false, "CAT1_ID");
        public final static Property Cat2_id = new Property(31, Long.class, "cat2_id", false, "CAT2_ID");
        public final static Property Cat3_id = new Property(32, Long.class, "cat3_id", false, "CAT3_ID");
        public final static Property Cat4_id = new Property(33, Long.class, "cat4_id", false, "CAT4_ID");
        public final static Property Cat1_name = new Property(34, String.class, "cat1_name", false, "CAT1_NAME");
        public final static Property Cat2_name = new Property(35, String.class, "cat2_name", false, "CAT2_NAME");
        public final static Property Cat3_name = new Property(36, String.class, "cat3_name", false, "CAT3_NAME");
        public final static Property Cat4_name = new Property(37, String.class, "cat4_name", false, "CAT4_NAME");
        public final static Property Id_number = new Property(38, String.class, "id_number", false, "ID_NUMBER");
        public final static Property Province = new Property(39, String.class, "province", false, "PROVINCE");
        public final static Property Vip_card_no = new Property(40, String.class, "vip_card_no", false, "VIP_CARD_NO");
        /**
         * Vip_card_expire is a Long in an INTEGER column and, like the other Long fields, may be
         * null.
         */
        public final static Property Vip_card_expire = new Property(41, Long.class, "vip_card_expire", false, "VIP_CARD_EXPIRE");
        /**
         * Declared as String because the column holds text. The entity's field is a HashMap of
         * String to Customer, which address_infoConverter turns into this string on write and back
         * into a map on read.
         */
        public final static Property Address_info = new Property(42, String.class, "address_info", false, "ADDRESS_INFO");
        public final static Property Debt_limit = new Property(43, String.class, "debt_limit", false, "DEBT_LIMIT");
        public final static Property Invoice_country = new Property(44, String.class, "invoice_country", false, "INVOICE_COUNTRY");
        public final static Property Invoice_address = new Property(45, String.class, "invoice_address", false, "INVOICE_ADDRESS");
        public final static Property Invoice_zip = new Property(46, String.class, "invoice_zip", false, "INVOICE_ZIP");
        public final static Property Tax_number = new Property(47, String.class, "tax_number", false, "TAX_NUMBER");
        public final static Property Phone_code = new Property(48, String.class, "phone_code", false, "PHONE_CODE");
        public final static Property Vat_number = new Property(49, String.class, "vat_number", false, "VAT_NUMBER");
        public final static Property Invoice_title = new Property(50, String.class, "invoice_title", false, "INVOICE_TITLE");
        public final static Property Use_surtax = new Property(51, String.class, "use_surtax", false, "USE_SURTAX");
        public final static Property Staff_id = new Property(52, Long.class, "staff_id", false, "STAFF_ID");
        /**
         * Discount has the last ordinal, 53. A new property would take ordinal 54, bind index 55,
         * cursor offset + 54 and a new column at the end of CREATE TABLE. An existing table would
         * also need its own schema change, since createTable with ifNotExists leaves a table that
         * is already there untouched.
         */
        public final static Property Discount = new Property(53, Double.class, "discount", false, "DISCOUNT");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity methods; it is
     * created with the DAO and kept for its whole life.
     */
    private final CustomerConverter address_infoConverter = new CustomerConverter();

    /**
     * Builds the DAO without a session; the base class takes the table's metadata from config.
     */
    public CustomerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to the base class, tying this DAO to that session.
     */
    public CustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CUSTOMER" (...),
        // which does nothing when the table already exists; with false SQLite raises an error in
        // that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. _id is INTEGER PRIMARY KEY, which in SQLite makes it an
        // alias of the rowid, so inserting a NULL id makes SQLite assign a new row id.
        // IS_MORE_ADDRESS is the only column declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VIP\" INTEGER," + // 1: vip
                "\"TYPE\" INTEGER," + // 2: type
                "\"NAME\" TEXT," + // 3: name
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"ADDRESS\" TEXT," + // 5: address
                "\"ADD_ID\" TEXT," + // 6: add_id
                "\"DEBT\" REAL," + // 7: debt
                "\"CITY\" TEXT," + // 8: city
                "\"TEL\" TEXT," + // 9: tel
                "\"FAX\" TEXT," + // 10: fax
                "\"ZIP\" TEXT," + // 11: zip
                "\"SEX\" TEXT," + // 12: sex
                "\"PHONE\" TEXT," + // 13: phone
                "\"COUNTRY\" TEXT," + // 14: country
                "\"REMARK\" TEXT," + // 15: remark
                "\"VAT_NUM\" TEXT," + // 16: vat_num
                "\"WXUSER_ID\" TEXT," + // 17: wxuser_id
                "\"CURRENT_POINT\" TEXT," + // 18: current_point
                "\"AGE\" INTEGER," + // 19: age
                "\"ADDRESS_NAME\" TEXT," + // 20: address_name
                "\"ADDRESS_PHONE\" TEXT," + // 21: address_phone
                "\"ADDRESS_ADDRESS\" TEXT," + // 22: address_address
                "\"IS_MORE_ADDRESS\" INTEGER NOT NULL ," + // 23: is_more_address
                "\"MEMBER_NUM\" TEXT," + // 24: member_num
                "\"EMAIL\" TEXT," + // 25: email
                "\"COMPANY_NAME\" TEXT," + // 26: company_name
                "\"BIRTHDAY\" TEXT," + // 27: birthday
                "\"BANK_CARD1\" TEXT," + // 28: bank_card1
                "\"BANK_CARD2\" TEXT," + // 29: bank_card2
                "\"CAT1_ID\" INTEGER," + // 30: cat1_id
                "\"CAT2_ID\" INTEGER," + // 31: cat2_id
                "\"CAT3_ID\" INTEGER," + // 32: cat3_id
                "\"CAT4_ID\" INTEGER," + // 33: cat4_id
                "\"CAT1_NAME\" TEXT," + // 34: cat1_name
                "\"CAT2_NAME\" TEXT," + // 35: cat2_name
                "\"CAT3_NAME\" TEXT," + // 36: cat3_name
                "\"CAT4_NAME\" TEXT," + // 37: cat4_name
                "\"ID_NUMBER\" TEXT," + // 38: id_number
                "\"PROVINCE\" TEXT," + // 39: province
                "\"VIP_CARD_NO\" TEXT," + // 40: vip_card_no
                "\"VIP_CARD_EXPIRE\" INTEGER," + // 41: vip_card_expire
                "\"ADDRESS_INFO\" TEXT," + // 42: address_info
                "\"DEBT_LIMIT\" TEXT," + // 43: debt_limit
                "\"INVOICE_COUNTRY\" TEXT," + // 44: invoice_country
                "\"INVOICE_ADDRESS\" TEXT," + // 45: invoice_address
                "\"INVOICE_ZIP\" TEXT," + // 46: invoice_zip
                "\"TAX_NUMBER\" TEXT," + // 47: tax_number
                "\"PHONE_CODE\" TEXT," + // 48: phone_code
                "\"VAT_NUMBER\" TEXT," + // 49: vat_number
                "\"INVOICE_TITLE\" TEXT," + // 50: invoice_title
                "\"USE_SURTAX\" TEXT," + // 51: use_surtax
                "\"STAFF_ID\" INTEGER," + // 52: staff_id
                "\"DISCOUNT\" REAL);"); // 53: discount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "CUSTOMER", which does nothing when
        // the table is missing; with false SQLite reports an error in that case. Either way every
        // stored customer row is removed along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 54 parameters of an insert or update statement from the entity, using parameter
     * index ordinal + 1 because SQLite numbers parameters from 1. This overload works through
     * greenDAO's DatabaseStatement wrapper. The SQLiteStatement overload below must bind the same
     * indexes in the same way, or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Customer entity) {
        // Resets every parameter to NULL first. Each nullable field below is bound only when it is
        // non-null, so without this a value left from an earlier entity would stay in place when
        // the same statement runs again.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite chooses the row id and
        // updateKeyAfterInsert later copies it back. An id that is already set is written as
        // given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The Integer is widened to long for bindLong; for example vip 3 is bound as 3L, and
        // readEntity narrows it back with getInt.
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(2, vip);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        // Strings are bound exactly as held, with no trimming. An empty string is stored as an
        // empty string, so only null produces a NULL column.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String add_id = entity.getAdd_id();
        if (add_id != null) {
            stmt.bindString(7, add_id);
        }
 
        // The Double goes through bindDouble into the REAL column DEBT, at parameter 8 for ordinal
        // 7.
        Double debt = entity.getDebt();
        if (debt != null) {
            stmt.bindDouble(8, debt);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }
 
        // Tel has ordinal 9, so it binds at parameter 10 and is read back from cursor offset + 9.
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(10, tel);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(11, fax);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(12, zip);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(13, sex);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(14, phone);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(15, country);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
 
        String vat_num = entity.getVat_num();
        if (vat_num != null) {
            stmt.bindString(17, vat_num);
        }
 
        String wxuser_id = entity.getWxuser_id();
        if (wxuser_id != null) {
            stmt.bindString(18, wxuser_id);
        }
 
        String current_point = entity.getCurrent_point();
        if (current_point != null) {
            stmt.bindString(19, current_point);
        }
 
        // Age is nullable like Vip and Type, so a missing age stays NULL rather than being stored
        // as 0.
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(20, age);
        }
 
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(21, address_name);
        }
 
        String address_phone = entity.getAddress_phone();
        if (address_phone != null) {
            stmt.bindString(22, address_phone);
        }
 
        String address_address = entity.getAddress_address();
        if (address_address != null) {
            stmt.bindString(23, address_address);
        }
        // No null check here, because the property type is primitive int and this parameter is
        // therefore always bound. The NOT NULL column needs that: left at the NULL set by
        // clearBindings, an insert would fail the constraint.
        stmt.bindLong(24, entity.getIs_more_address());
 
        String member_num = entity.getMember_num();
        if (member_num != null) {
            stmt.bindString(25, member_num);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(26, email);
        }
 
        String company_name = entity.getCompany_name();
        if (company_name != null) {
            stmt.bindString(27, company_name);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(28, birthday);
        }
 
        String bank_card1 = entity.getBank_card1();
        if (bank_card1 != null) {
            stmt.bindString(29, bank_card1);
        }
 
        String bank_card2 = entity.getBank_card2();
        if (bank_card2 != null) {
            stmt.bindString(30, bank_card2);
        }
 
        // Each of the four category ids is a nullable Long bound with bindLong. Any subset of them
        // can be set, and unset ones stay NULL independently.
        Long cat1_id = entity.getCat1_id();
        if (cat1_id != null) {
            stmt.bindLong(31, cat1_id);
        }
 
        Long cat2_id = entity.getCat2_id();
        if (cat2_id != null) {
            stmt.bindLong(32, cat2_id);
        }
 
        Long cat3_id = entity.getCat3_id();
        if (cat3_id != null) {
            stmt.bindLong(33, cat3_id);
        }
 
        Long cat4_id = entity.getCat4_id();
        if (cat4_id != null) {
            stmt.bindLong(34, cat4_id);
        }
 
        String cat1_name = entity.getCat1_name();
        if (cat1_name != null) {
            stmt.bindString(35, cat1_name);
        }
 
        String cat2_name = entity.getCat2_name();
        if (cat2_name != null) {
            stmt.bindString(36, cat2_name);
        }
 
        String cat3_name = entity.getCat3_name();
        if (cat3_name != null) {
            stmt.bindString(37, cat3_name);
        }
 
        String cat4_name = entity.getCat4_name();
        if (cat4_name != null) {
            stmt.bindString(38, cat4_name);
        }
 
        String id_number = entity.getId_number();
        if (id_number != null) {
            stmt.bindString(39, id_number);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(40, province);
        }
 
        String vip_card_no = entity.getVip_card_no();
        if (vip_card_no != null) {
            stmt.bindString(41, vip_card_no);
        }
 
        // A Long bound unchanged, so the full 64-bit range survives the round trip through the
        // INTEGER column.
        Long vip_card_expire = entity.getVip_card_expire();
        if (vip_card_expire != null) {
            stmt.bindLong(42, vip_card_expire);
        }

        // The map is turned into one string by the converter and bound as TEXT at parameter 43. A
        // null map leaves the column NULL and the converter is not called, so it never receives
        // null from here. An empty map is still passed to the converter.
        java.util.HashMap<String,net.selderix.mcxd.dao.Customer> address_info = entity.getAddress_info();
        if (address_info != null) {
            stmt.bindString(43, address_infoConverter.convertToDatabaseValue(address_info));
        }
 
        // Debt_limit is bound as text, unlike Debt, so whatever string the entity holds is stored
        // unchanged.
        String debt_limit = entity.getDebt_limit();
        if (debt_limit != null) {
            stmt.bindString(44, debt_limit);
        }
 
        String invoice_country = entity.getInvoice_country();
        if (invoice_country != null) {
            stmt.bindString(45, invoice_country);
        }
 
        String invoice_address = entity.getInvoice_address();
        if (invoice_address != null) {
            stmt.bindString(46, invoice_address);
        }
 
        String invoice_zip = entity.getInvoice_zip();
        if (invoice_zip != null) {
            stmt.bindString(47, invoice_zip);
        }
 
        String tax_number = entity.getTax_number();
        if (tax_number != null) {
            stmt.bindString(48, tax_number);
        }
 
        String phone_code = entity.getPhone_code();
        if (phone_code != null) {
            stmt.bindString(49, phone_code);
        }
 
        String vat_number = entity.getVat_number();
        if (vat_number != null) {
            stmt.bindString(50, vat_number);
        }
 
        String invoice_title = entity.getInvoice_title();
        if (invoice_title != null) {
            stmt.bindString(51, invoice_title);
        }
 
        String use_surtax = entity.getUse_surtax();
        if (use_surtax != null) {
            stmt.bindString(52, use_surtax);
        }
 
        // Staff_id is a nullable Long. No check here ties it to any other table, so any value is
        // stored as given.
        Long staff_id = entity.getStaff_id();
        if (staff_id != null) {
            stmt.bindLong(53, staff_id);
        }
 
        // Discount is the last field and uses parameter 54, the highest index in the statement.
        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(54, discount);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement directly. A
     * change to one overload has to be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Customer entity) {
        // Cleared for the same reason as in the other overload, so that skipped null fields end up
        // NULL.
        stmt.clearBindings();
 
        // As above, parameter 1 is left NULL when the id is unset so that SQLite assigns the row
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(2, vip);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
 
        String add_id = entity.getAdd_id();
        if (add_id != null) {
            stmt.bindString(7, add_id);
        }
 
        // REAL column, bound with bindDouble exactly as in the other overload.
        Double debt = entity.getDebt();
        if (debt != null) {
            stmt.bindDouble(8, debt);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(10, tel);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(11, fax);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(12, zip);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(13, sex);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(14, phone);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(15, country);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
 
        String vat_num = entity.getVat_num();
        if (vat_num != null) {
            stmt.bindString(17, vat_num);
        }
 
        String wxuser_id = entity.getWxuser_id();
        if (wxuser_id != null) {
            stmt.bindString(18, wxuser_id);
        }
 
        String current_point = entity.getCurrent_point();
        if (current_point != null) {
            stmt.bindString(19, current_point);
        }
 
        Integer age = entity.getAge();
        if (age != null) {
            stmt.bindLong(20, age);
        }
 
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(21, address_name);
        }
 
        String address_phone = entity.getAddress_phone();
        if (address_phone != null) {
            stmt.bindString(22, address_phone);
        }
 
        String address_address = entity.getAddress_address();
        if (address_address != null) {
            stmt.bindString(23, address_address);
        }
        // Always bound, for the same NOT NULL reason as in the other overload.
        stmt.bindLong(24, entity.getIs_more_address());
 
        String member_num = entity.getMember_num();
        if (member_num != null) {
            stmt.bindString(25, member_num);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(26, email);
        }
 
        String company_name = entity.getCompany_name();
        if (company_name != null) {
            stmt.bindString(27, company_name);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(28, birthday);
        }
 
        String bank_card1 = entity.getBank_card1();
        if (bank_card1 != null) {
            stmt.bindString(29, bank_card1);
        }
 
        String bank_card2 = entity.getBank_card2();
        if (bank_card2 != null) {
            stmt.bindString(30, bank_card2);
        }
 
        Long cat1_id = entity.getCat1_id();
        if (cat1_id != null) {
            stmt.bindLong(31, cat1_id);
        }
 
        Long cat2_id = entity.getCat2_id();
        if (cat2_id != null) {
            stmt.bindLong(32, cat2_id);
        }
 
        Long cat3_id = entity.getCat3_id();
        if (cat3_id != null) {
            stmt.bindLong(33, cat3_id);
        }
 
        Long cat4_id = entity.getCat4_id();
        if (cat4_id != null) {
            stmt.bindLong(34, cat4_id);
        }
 
        String cat1_name = entity.getCat1_name();
        if (cat1_name != null) {
            stmt.bindString(35, cat1_name);
        }
 
        String cat2_name = entity.getCat2_name();
        if (cat2_name != null) {
            stmt.bindString(36, cat2_name);
        }
 
        String cat3_name = entity.getCat3_name();
        if (cat3_name != null) {
            stmt.bindString(37, cat3_name);
        }
 
        String cat4_name = entity.getCat4_name();
        if (cat4_name != null) {
            stmt.bindString(38, cat4_name);
        }
 
        String id_number = entity.getId_number();
        if (id_number != null) {
            stmt.bindString(39, id_number);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(40, province);
        }
 
        String vip_card_no = entity.getVip_card_no();
        if (vip_card_no != null) {
            stmt.bindString(41, vip_card_no);
        }
 
        Long vip_card_expire = entity.getVip_card_expire();
        if (vip_card_expire != null) {
            stmt.bindLong(42, vip_card_expire);
        }

        // Must go through the same converter as the other overload, so both write paths store the
        // same text for the same map.
        java.util.HashMap<String,net.selderix.mcxd.dao.Customer> address_info = entity.getAddress_info();
        if (address_info != null) {
            stmt.bindString(43, address_infoConverter.convertToDatabaseValue(address_info));
        }
 
        String debt_limit = entity.getDebt_limit();
        if (debt_limit != null) {
            stmt.bindString(44, debt_limit);
        }
 
        String invoice_country = entity.getInvoice_country();
        if (invoice_country != null) {
            stmt.bindString(45, invoice_country);
        }
 
        String invoice_address = entity.getInvoice_address();
        if (invoice_address != null) {
            stmt.bindString(46, invoice_address);
        }
 
        String invoice_zip = entity.getInvoice_zip();
        if (invoice_zip != null) {
            stmt.bindString(47, invoice_zip);
        }
 
        String tax_number = entity.getTax_number();
        if (tax_number != null) {
            stmt.bindString(48, tax_number);
        }
 
        String phone_code = entity.getPhone_code();
        if (phone_code != null) {
            stmt.bindString(49, phone_code);
        }
 
        String vat_number = entity.getVat_number();
        if (vat_number != null) {
            stmt.bindString(50, vat_number);
        }
 
        String invoice_title = entity.getInvoice_title();
        if (invoice_title != null) {
            stmt.bindString(51, invoice_title);
        }
 
        String use_surtax = entity.getUse_surtax();
        if (use_surtax != null) {
            stmt.bindString(52, use_surtax);
        }
 
        Long staff_id = entity.getStaff_id();
        if (staff_id != null) {
            stmt.bindLong(53, staff_id);
        }
 
        // Last parameter, 54; the index set here and in the other overload must stay identical.
        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(54, discount);
        }
    }

    /**
     * The base class calls this after an insert with the row id SQLite returned. For example, an
     * entity inserted with a null id that SQLite stores as row 42 gets setId(42), and 42 is
     * returned as its key. Because _id aliases the rowid, the row id and the key are the same
     * number.
     */
    @Override
    protected final Long updateKeyAfterInsert(Customer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the key column, at the entity's first cursor position, and returns null when _id
     * is NULL. The offset lets the same code read a Customer whose columns start after another
     * table's columns in a joined cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Customer from one cursor row through the all-fields constructor, whose argument
     * order must match the ordinals. Each nullable column is checked with isNull first because
     * Android's SQLite cursors return 0 from getInt, getLong and getDouble for NULL; without the
     * check a NULL AGE would become age 0 instead of null.
     */
    @Override
    public Customer readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are read from 0 to 53; with offset 10, tel (ordinal 9) comes
        // from cursor column 19 and discount from column 63.
        Customer entity = new Customer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // vip
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // add_id
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // debt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // city
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fax
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // zip
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sex
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // phone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // country
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remark
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // vat_num
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // wxuser_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // current_point
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // age
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // address_name
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // address_phone
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // address_address
            cursor.getInt(offset + 23), // is_more_address
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // member_num
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // email
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // company_name
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // birthday
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // bank_card1
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // bank_card2
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // cat1_id
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // cat2_id
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // cat3_id
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // cat4_id
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // cat1_name
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // cat2_name
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // cat3_name
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // cat4_name
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // id_number
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // province
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // vip_card_no
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // vip_card_expire
            cursor.isNull(offset + 42) ? null : address_infoConverter.convertToEntityProperty(cursor.getString(offset + 42)), // address_info
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // debt_limit
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // invoice_country
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // invoice_address
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // invoice_zip
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // tax_number
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // phone_code
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // vat_number
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // invoice_title
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // use_surtax
            cursor.isNull(offset + 52) ? null : cursor.getLong(offset + 52), // staff_id
            cursor.isNull(offset + 53) ? null : cursor.getDouble(offset + 53) // discount
        );
        // Nothing here registers the new object with a session or cache; the entity is simply
        // handed back to the caller.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Customer from the cursor row instead of creating a new
     * one, so the base class can refresh an instance that other code already holds. Every field is
     * set, to null where the column is NULL, so no value from before the refresh survives.
     */
    @Override
    public void readEntity(Cursor cursor, Customer entity, int offset) {
        // Reading the id as well keeps the instance's key in step with the row it was refreshed
        // from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVip(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAdd_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDebt(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setCity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFax(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setZip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSex(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCountry(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setVat_num(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWxuser_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCurrent_point(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAge(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAddress_name(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAddress_phone(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAddress_address(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Read without an isNull check, matching the NOT NULL column and the primitive setter.
        entity.setIs_more_address(cursor.getInt(offset + 23));
        entity.setMember_num(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setEmail(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCompany_name(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBirthday(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBank_card1(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBank_card2(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCat1_id(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setCat2_id(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setCat3_id(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setCat4_id(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setCat1_name(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCat2_name(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCat3_name(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCat4_name(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setId_number(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setProvince(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setVip_card_no(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setVip_card_expire(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        // The stored string goes to the converter only when the column is not NULL; a NULL column
        // sets the map to null, not to an empty map.
        entity.setAddress_info(cursor.isNull(offset + 42) ? null : address_infoConverter.convertToEntityProperty(cursor.getString(offset + 42)));
        entity.setDebt_limit(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setInvoice_country(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setInvoice_address(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setInvoice_zip(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setTax_number(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setPhone_code(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setVat_number(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setInvoice_title(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setUse_surtax(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setStaff_id(cursor.isNull(offset + 52) ? null : cursor.getLong(offset + 52));
        // Last field, offset + 53. The sequence of setters has to cover the same 54 positions as
        // the constructor call in the other readEntity.
        entity.setDiscount(cursor.isNull(offset + 53) ? null : cursor.getDouble(offset + 53));
     }
    
    /**
     * A null entity yields a null key instead of an exception. Otherwise the id stored on the
     * entity is returned, which stays null until the caller or updateKeyAfterInsert sets it.
     */
    @Override
    public Long getKey(Customer entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads from entity directly, so callers must pass a non-null Customer. It
     * returns true whenever an id is set, whether by updateKeyAfterInsert or by the caller, and
     * does not check that such a row exists.
     */
    @Override    
    public boolean hasKey(Customer entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base class that Customer objects can be changed in place; the setter-based methods
     * here, updateKeyAfterInsert and the three-argument readEntity, depend on that.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
