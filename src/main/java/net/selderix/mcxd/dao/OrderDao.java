/*
 * Maps Order objects to rows of the quoted "ORDERS" SQLite table and back, as the table-specific
 * half of greenDAO's AbstractDao. Properties gives each field an ordinal and a column name, and
 * createTable declares the columns in that same order. bindValues writes an entity into a prepared
 * statement at position ordinal + 1, and readEntity reads a cursor row at offset + ordinal. After
 * an insert, the new row id becomes the entity's key, and attached entities receive the stored
 * session. Any column change must be made in the same place in every one of these methods, or
 * values land in the wrong field.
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
 * DAO for table "ORDERS".
 */
public class OrderDao extends AbstractDao<Order, Long> {

    /**
     * Table name as used by the DAO; the SQL below always writes it in double quotes, as it does
     * every column name, so reserved words such as SET can serve as column names.
     */
    public static final String TABLENAME = "ORDERS";

    /**
     * Stays null when the single-argument constructor is used; attachEntity then hands null to
     * each entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the "_id" column; the boolean true marks it as
         * the key. Each ordinal equals the cursor distance from the offset, and the bind position
         * is that ordinal plus one. For example, Discount at ordinal 4 is bound at position 5 and
         * read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FlowStaffId = new Property(1, String.class, "flowStaffId", false, "FLOW_STAFF_ID");
        public final static Property FlowStaffName = new Property(2, String.class, "flowStaffName", false, "FLOW_STAFF_NAME");
        /**
         * Declared as primitive int, so its column is NOT NULL and bindValues always binds it,
         * with no null check.
         */
        public final static Property DiscountType = new Property(3, int.class, "discountType", false, "DISCOUNT_TYPE");
        public final static Property Discount = new Property(4, Double.class, "discount", false, "DISCOUNT");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Shipping_name = new Property(6, String.class, "shipping_name", false, "SHIPPING_NAME");
        public final static Property Shipping_price = new Property(7, Double.class, "shipping_price", false, "SHIPPING_PRICE");
        public final static Property Shop_id = new Property(8, Long.class, "shop_id", false, "SHOP_ID");
        public final static Property Edit_id = new Property(9, String.class, "edit_id", false, "EDIT_ID");
        public final static Property Edit_number = new Property(10, String.class, "edit_number", false, "EDIT_NUMBER");
        public final static Property Warehouse_id = new Property(11, Long.class, "warehouse_id", false, "WAREHOUSE_ID");
        public final static Property Shop_name = new Property(12, String.class, "shop_name", false, "SHOP_NAME");
        public final static Property Type = new Property(13, int.class, "type", false, "TYPE");
        public final static Property Seller_id = new Property(14, Long.class, "seller_id", false, "SELLER_ID");
        public final static Property Advance_id = new Property(15, String.class, "advance_id", false, "ADVANCE_ID");
        public final static Property Advance_number = new Property(16, String.class, "advance_number", false, "ADVANCE_NUMBER");
        public final static Property Seller_name = new Property(17, String.class, "seller_name", false, "SELLER_NAME");
        public final static Property Customer_id = new Property(18, Long.class, "customer_id", false, "CUSTOMER_ID");
        /**
         * The three boolean properties are stored as INTEGER 1 or 0, written by bindValues and
         * turned back into booleans by readEntity with a "!= 0" test.
         */
        public final static Property ShowAddress = new Property(19, boolean.class, "showAddress", false, "SHOW_ADDRESS");
        public final static Property Follow = new Property(20, boolean.class, "follow", false, "FOLLOW");
        public final static Property UpdateTime = new Property(21, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property SpecialStr = new Property(22, String.class, "specialStr", false, "SPECIAL_STR");
        public final static Property UnPending = new Property(23, boolean.class, "unPending", false, "UN_PENDING");
        /**
         * SET is an SQL keyword, which is why every statement here quotes its column names.
         */
        public final static Property Set = new Property(24, String.class, "set", false, "SET");
    }


    /**
     * Builds the DAO without a session, so the daoSession field stays null.
     */
    public OrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Stores the session so that attachEntity can pass it to each Order it attaches.
     */
    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement leaves an existing table alone instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (discountType, type, showAddress, follow, unPending) get NOT NULL
        // columns, while boxed and String fields stay nullable. "_id INTEGER PRIMARY KEY" makes
        // _id an alias for SQLite's rowid, so inserting a row with a null id lets SQLite pick one,
        // and updateKeyAfterInsert then reads it back.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FLOW_STAFF_ID\" TEXT," + // 1: flowStaffId
                "\"FLOW_STAFF_NAME\" TEXT," + // 2: flowStaffName
                "\"DISCOUNT_TYPE\" INTEGER NOT NULL ," + // 3: discountType
                "\"DISCOUNT\" REAL," + // 4: discount
                "\"REMARK\" TEXT," + // 5: remark
                "\"SHIPPING_NAME\" TEXT," + // 6: shipping_name
                "\"SHIPPING_PRICE\" REAL," + // 7: shipping_price
                "\"SHOP_ID\" INTEGER," + // 8: shop_id
                "\"EDIT_ID\" TEXT," + // 9: edit_id
                "\"EDIT_NUMBER\" TEXT," + // 10: edit_number
                "\"WAREHOUSE_ID\" INTEGER," + // 11: warehouse_id
                "\"SHOP_NAME\" TEXT," + // 12: shop_name
                "\"TYPE\" INTEGER NOT NULL ," + // 13: type
                "\"SELLER_ID\" INTEGER," + // 14: seller_id
                "\"ADVANCE_ID\" TEXT," + // 15: advance_id
                "\"ADVANCE_NUMBER\" TEXT," + // 16: advance_number
                "\"SELLER_NAME\" TEXT," + // 17: seller_name
                "\"CUSTOMER_ID\" INTEGER," + // 18: customer_id
                "\"SHOW_ADDRESS\" INTEGER NOT NULL ," + // 19: showAddress
                "\"FOLLOW\" INTEGER NOT NULL ," + // 20: follow
                "\"UPDATE_TIME\" INTEGER," + // 21: updateTime
                "\"SPECIAL_STR\" TEXT," + // 22: specialStr
                "\"UN_PENDING\" INTEGER NOT NULL ," + // 23: unPending
                "\"SET\" TEXT);"); // 24: set
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows. With ifExists false, dropping a missing table raises
        // an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Order entity) {
        // The statement may be reused, and a null field below is skipped rather than bound.
        // Clearing first resets every parameter to NULL. Without it, a skipped parameter would
        // keep the previous entity's value; for example, a null remark after a row with remark "x"
        // would store "x" again.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the rowid itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String flowStaffId = entity.getFlowStaffId();
        if (flowStaffId != null) {
            stmt.bindString(2, flowStaffId);
        }
 
        String flowStaffName = entity.getFlowStaffName();
        if (flowStaffName != null) {
            stmt.bindString(3, flowStaffName);
        }
        // Primitive getters cannot return null, so these fields are bound unconditionally.
        stmt.bindLong(4, entity.getDiscountType());
 
        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(5, discount);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String shipping_name = entity.getShipping_name();
        if (shipping_name != null) {
            stmt.bindString(7, shipping_name);
        }
 
        Double shipping_price = entity.getShipping_price();
        if (shipping_price != null) {
            stmt.bindDouble(8, shipping_price);
        }
 
        Long shop_id = entity.getShop_id();
        if (shop_id != null) {
            stmt.bindLong(9, shop_id);
        }
 
        String edit_id = entity.getEdit_id();
        if (edit_id != null) {
            stmt.bindString(10, edit_id);
        }
 
        String edit_number = entity.getEdit_number();
        if (edit_number != null) {
            stmt.bindString(11, edit_number);
        }
 
        Long warehouse_id = entity.getWarehouse_id();
        if (warehouse_id != null) {
            stmt.bindLong(12, warehouse_id);
        }
 
        String shop_name = entity.getShop_name();
        if (shop_name != null) {
            stmt.bindString(13, shop_name);
        }
        stmt.bindLong(14, entity.getType());
 
        Long seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(15, seller_id);
        }
 
        String advance_id = entity.getAdvance_id();
        if (advance_id != null) {
            stmt.bindString(16, advance_id);
        }
 
        String advance_number = entity.getAdvance_number();
        if (advance_number != null) {
            stmt.bindString(17, advance_number);
        }
 
        String seller_name = entity.getSeller_name();
        if (seller_name != null) {
            stmt.bindString(18, seller_name);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(19, customer_id);
        }
        // Booleans are encoded as 1L for true and 0L for false, matching the NOT NULL INTEGER
        // columns.
        stmt.bindLong(20, entity.getShowAddress() ? 1L: 0L);
        stmt.bindLong(21, entity.getFollow() ? 1L: 0L);
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(22, updateTime);
        }
 
        String specialStr = entity.getSpecialStr();
        if (specialStr != null) {
            stmt.bindString(23, specialStr);
        }
        stmt.bindLong(24, entity.getUnPending() ? 1L: 0L);
 
        String set = entity.getSet();
        if (set != null) {
            stmt.bindString(25, set);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's Database abstraction. The two
     * overloads must keep identical positions and null handling, or rows written through one would
     * differ from rows written through the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Order entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String flowStaffId = entity.getFlowStaffId();
        if (flowStaffId != null) {
            stmt.bindString(2, flowStaffId);
        }
 
        String flowStaffName = entity.getFlowStaffName();
        if (flowStaffName != null) {
            stmt.bindString(3, flowStaffName);
        }
        stmt.bindLong(4, entity.getDiscountType());
 
        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(5, discount);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String shipping_name = entity.getShipping_name();
        if (shipping_name != null) {
            stmt.bindString(7, shipping_name);
        }
 
        Double shipping_price = entity.getShipping_price();
        if (shipping_price != null) {
            stmt.bindDouble(8, shipping_price);
        }
 
        Long shop_id = entity.getShop_id();
        if (shop_id != null) {
            stmt.bindLong(9, shop_id);
        }
 
        String edit_id = entity.getEdit_id();
        if (edit_id != null) {
            stmt.bindString(10, edit_id);
        }
 
        String edit_number = entity.getEdit_number();
        if (edit_number != null) {
            stmt.bindString(11, edit_number);
        }
 
        Long warehouse_id = entity.getWarehouse_id();
        if (warehouse_id != null) {
            stmt.bindLong(12, warehouse_id);
        }
 
        String shop_name = entity.getShop_name();
        if (shop_name != null) {
            stmt.bindString(13, shop_name);
        }
        stmt.bindLong(14, entity.getType());
 
        Long seller_id = entity.getSeller_id();
        if (seller_id != null) {
            stmt.bindLong(15, seller_id);
        }
 
        String advance_id = entity.getAdvance_id();
        if (advance_id != null) {
            stmt.bindString(16, advance_id);
        }
 
        String advance_number = entity.getAdvance_number();
        if (advance_number != null) {
            stmt.bindString(17, advance_number);
        }
 
        String seller_name = entity.getSeller_name();
        if (seller_name != null) {
            stmt.bindString(18, seller_name);
        }
 
        Long customer_id = entity.getCustomer_id();
        if (customer_id != null) {
            stmt.bindLong(19, customer_id);
        }
        stmt.bindLong(20, entity.getShowAddress() ? 1L: 0L);
        stmt.bindLong(21, entity.getFollow() ? 1L: 0L);
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(22, updateTime);
        }
 
        String specialStr = entity.getSpecialStr();
        if (specialStr != null) {
            stmt.bindString(23, specialStr);
        }
        stmt.bindLong(24, entity.getUnPending() ? 1L: 0L);
 
        String set = entity.getSet();
        if (set != null) {
            stmt.bindString(25, set);
        }
    }

    @Override
    protected final void attachEntity(Order entity) {
        // Runs the base class handling first, then gives the entity the session stored by the
        // constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin. The key is at offset + 0,
        // and a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Arguments follow the Order constructor's parameter order, which matches the ordinals.
        // Nullable columns are checked with isNull so that NULL becomes null instead of a default
        // number. The NOT NULL int columns use getInt directly. The boolean columns are read with
        // getShort and count as true for any nonzero value, so 1 becomes true and 0 becomes false.
        Order entity = new Order( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // flowStaffId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // flowStaffName
                cursor.getInt(offset + 3), // discountType
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // discount
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shipping_name
                cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // shipping_price
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // shop_id
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // edit_id
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // edit_number
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // warehouse_id
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // shop_name
                cursor.getInt(offset + 13), // type
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // seller_id
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // advance_id
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // advance_number
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // seller_name
                cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // customer_id
                cursor.getShort(offset + 19) != 0, // showAddress
                cursor.getShort(offset + 20) != 0, // follow
                cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // updateTime
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // specialStr
                cursor.getShort(offset + 23) != 0, // unPending
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // set
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // Overwrites every field of an existing Order with the row at offset. The instance is
        // reused instead of replaced, using the same column reading rules as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFlowStaffId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFlowStaffName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDiscountType(cursor.getInt(offset + 3));
        entity.setDiscount(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShipping_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShipping_price(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setShop_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setEdit_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEdit_number(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWarehouse_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setShop_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setType(cursor.getInt(offset + 13));
        entity.setSeller_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setAdvance_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAdvance_number(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSeller_name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCustomer_id(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setShowAddress(cursor.getShort(offset + 19) != 0);
        entity.setFollow(cursor.getShort(offset + 20) != 0);
        entity.setUpdateTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setSpecialStr(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUnPending(cursor.getShort(offset + 23) != 0);
        entity.setSet(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Order entity, long rowId) {
        // Because _id aliases the rowid, the rowId returned by the insert is the new primary key.
        // It is stored on the entity so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Order entity) {
        // Returns null both for a null entity and for an entity that has not been given an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Order entity) {
        // Unlike getKey, this method does not accept a null entity. An Order whose id is null
        // counts as having no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing ORDERS rows from changed entities.
        return true;
    }
    
}
