/*
 * Maps ColorGroupItem entities to the COLOR_GROUP_ITEM SQLite table for greenDAO. Properties fixes
 * each column's ordinal, type and name. createTable declares the same seventeen columns in the
 * same order. The two bindValues variants write an entity's fields to statement positions 1 to 17,
 * and the two readEntity variants read them back from a cursor starting at a given offset, so all
 * five must stay in step when a column changes. The primary key is the SQLite row id, copied into
 * the entity after each insert. _queryOrder_GroupItems serves the per-order lookup through a
 * lazily built, cached query.
 */
package net.selderix.mcxd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "COLOR_GROUP_ITEM": the colour groups (one product colour, or colour plus
 * attribute) of a cart order. The columns follow ColorGroupItem's full constructor.
 */
public class ColorGroupItemDao extends AbstractDao<ColorGroupItem, Long> {

    /**
     * The table name is repeated as a literal in createTable and dropTable, so a rename has to
     * touch all three places.
     */
    public static final String TABLENAME = "COLOR_GROUP_ITEM";

    /**
     * Properties of entity ColorGroupItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind index. For example, Price has ordinal 9, is
         * read at offset + 9 and is bound at index 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Product_id = new Property(1, Long.class, "product_id", false, "PRODUCT_ID");
        public final static Property Pic_url = new Property(2, String.class, "pic_url", false, "PIC_URL");
        public final static Property Color_id = new Property(3, Long.class, "color_id", false, "COLOR_ID");
        public final static Property Color_name_not_size = new Property(4, String.class, "color_name_not_size", false, "COLOR_NAME_NOT_SIZE");
        public final static Property OrderId = new Property(5, Long.class, "orderId", false, "ORDER_ID");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Attribute_id = new Property(7, Long.class, "attribute_id", false, "ATTRIBUTE_ID");
        public final static Property Num_per_pack = new Property(8, Integer.class, "num_per_pack", false, "NUM_PER_PACK");
        public final static Property Price = new Property(9, Double.class, "price", false, "PRICE");
        public final static Property TotalPrice = new Property(10, Double.class, "totalPrice", false, "TOTAL_PRICE");
        /**
         * TotalWeight, ConfirmStock and StockStatus use primitive types and NOT NULL columns. They
         * are therefore always bound and read without a null check, while every other column may
         * hold NULL.
         */
        public final static Property TotalWeight = new Property(11, double.class, "totalWeight", false, "TOTAL_WEIGHT");
        public final static Property Discount = new Property(12, Double.class, "discount", false, "DISCOUNT");
        public final static Property ConfirmStock = new Property(13, boolean.class, "confirmStock", false, "CONFIRM_STOCK");
        public final static Property StockStatus = new Property(14, boolean.class, "stockStatus", false, "STOCK_STATUS");
        public final static Property Order_by = new Property(15, Integer.class, "order_by", false, "ORDER_BY");
        public final static Property Time = new Property(16, Long.class, "time", false, "TIME");
    }

    /**
     * The session passed to the two-argument constructor, handed to each entity in attachEntity.
     * It stays null when the config-only constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryOrder_GroupItems under a lock on this DAO, then reused for every
     * later call.
     */
    private Query<ColorGroupItem> order_GroupItemsQuery;

    /**
     * This constructor sets no session, so attachEntity then gives entities a null session.
     */
    public ColorGroupItemDao(DaoConfig config) {
        super(config);
    }

    public ColorGroupItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it again
        // on an existing table does not raise an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An "_id" declared as INTEGER PRIMARY KEY aliases SQLite's rowid. An insert that leaves
        // it unbound therefore gets a fresh id, which updateKeyAfterInsert then stores back into
        // the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"COLOR_GROUP_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY, " +
                "\"PRODUCT_ID\" INTEGER, " +
                "\"PIC_URL\" TEXT, " +
                "\"COLOR_ID\" INTEGER, " +
                "\"COLOR_NAME_NOT_SIZE\" TEXT, " +
                "\"ORDER_ID\" INTEGER, " +
                "\"REMARK\" TEXT, " +
                "\"ATTRIBUTE_ID\" INTEGER, " +
                "\"NUM_PER_PACK\" INTEGER, " +
                "\"PRICE\" REAL, " +
                "\"TOTAL_PRICE\" REAL, " +
                "\"TOTAL_WEIGHT\" REAL NOT NULL, " +
                "\"DISCOUNT\" REAL, " +
                "\"CONFIRM_STOCK\" INTEGER NOT NULL, " +
                "\"STOCK_STATUS\" INTEGER NOT NULL, " +
                "\"ORDER_BY\" INTEGER, " +
                "\"TIME\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists a missing table is not an error; without it, dropping an absent table
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLOR_GROUP_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ColorGroupItem entity) {
        // Statements are reused across entities. Clearing first leaves every skipped nullable
        // field as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each index is the Property ordinal plus one.
            stmt.bindLong(1, id);
        }

        Long product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindLong(2, product_id);
        }

        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(3, pic_url);
        }

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(4, color_id);
        }

        String color_name_not_size = entity.getColor_name_not_size();
        if (color_name_not_size != null) {
            stmt.bindString(5, color_name_not_size);
        }

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(6, orderId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }

        Long attribute_id = entity.getAttribute_id();
        if (attribute_id != null) {
            stmt.bindLong(8, attribute_id);
        }

        Integer num_per_pack = entity.getNum_per_pack();
        if (num_per_pack != null) {
            // The Integer is widened to long, because the statement only offers bindLong for
            // integer columns.
            stmt.bindLong(9, num_per_pack);
        }

        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(10, price);
        }

        Double totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindDouble(11, totalPrice);
        }
        // totalWeight is a primitive double for a NOT NULL column, so it is bound unconditionally.
        stmt.bindDouble(12, entity.getTotalWeight());

        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(13, discount);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns; readEntity treats any non-zero value
        // as true.
        stmt.bindLong(14, entity.getConfirmStock() ? 1L : 0L);
        stmt.bindLong(15, entity.getStockStatus() ? 1L : 0L);

        Integer order_by = entity.getOrder_by();
        if (order_by != null) {
            stmt.bindLong(16, order_by);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(17, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ColorGroupItem entity) {
        // Same binding as the DatabaseStatement variant, for the Android statement type. The two
        // bodies must stay identical in order and indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindLong(2, product_id);
        }

        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(3, pic_url);
        }

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(4, color_id);
        }

        String color_name_not_size = entity.getColor_name_not_size();
        if (color_name_not_size != null) {
            stmt.bindString(5, color_name_not_size);
        }

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(6, orderId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }

        Long attribute_id = entity.getAttribute_id();
        if (attribute_id != null) {
            stmt.bindLong(8, attribute_id);
        }

        Integer num_per_pack = entity.getNum_per_pack();
        if (num_per_pack != null) {
            stmt.bindLong(9, num_per_pack);
        }

        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(10, price);
        }

        Double totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindDouble(11, totalPrice);
        }
        stmt.bindDouble(12, entity.getTotalWeight());

        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(13, discount);
        }
        stmt.bindLong(14, entity.getConfirmStock() ? 1L : 0L);
        stmt.bindLong(15, entity.getStockStatus() ? 1L : 0L);

        Integer order_by = entity.getOrder_by();
        if (order_by != null) {
            stmt.bindLong(16, order_by);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(17, time);
        }
    }

    @Override
    protected final void attachEntity(ColorGroupItem entity) {
        super.attachEntity(entity);
        // After the base class has attached the entity, this gives it the DAO's session, which is
        // null for the config-only constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives at the entity's first column. A NULL _id reads as a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ColorGroupItem readEntity(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns start, so the same code
        // works when other columns come first in the row. Each nullable column is checked with
        // isNull before reading, so NULL becomes null rather than a primitive value.
        ColorGroupItem entity = new ColorGroupItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // product_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pic_url
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // color_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // color_name_not_size
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // orderId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // attribute_id
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // num_per_pack
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // price
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // totalPrice
                cursor.getDouble(offset + 11), // totalWeight
                cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // discount
                cursor.getShort(offset + 13) != 0, // confirmStock
                cursor.getShort(offset + 14) != 0, // stockStatus
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // order_by
                cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // time
        );
        // Returns a new instance built through the full constructor, whose parameter order must
        // match the column ordinals.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ColorGroupItem entity, int offset) {
        // Refills an existing instance from the same offsets, overwriting every field, including
        // setting nullable ones back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProduct_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPic_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setColor_name_not_size(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttribute_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setNum_per_pack(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPrice(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setTotalPrice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setTotalWeight(cursor.getDouble(offset + 11));
        entity.setDiscount(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        // Any non-zero stored value reads as true, matching the 1/0 written by bindValues.
        entity.setConfirmStock(cursor.getShort(offset + 13) != 0);
        entity.setStockStatus(cursor.getShort(offset + 14) != 0);
        entity.setOrder_by(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(ColorGroupItem entity, long rowId) {
        // After an insert, the new row id becomes the entity's id. For example, rowId 42 leaves
        // getId() returning 42, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ColorGroupItem entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ColorGroupItem entity) {
        // Unlike getKey, this dereferences the entity, so it requires a non-null argument. An
        // entity without an id counts as unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports entities of this type as updateable to the base class.
        return true;
    }

    /** Loads the colour groups whose order id equals the given one (Order.getGroupItems). */
    public List<ColorGroupItem> _queryOrder_GroupItems(Long orderId) {
        // Locking on this DAO makes concurrent first calls build the query only once.
        synchronized (this) {
            if (order_GroupItemsQuery == null) {
                QueryBuilder<ColorGroupItem> queryBuilder = queryBuilder();
                // The eq(null) only creates placeholder parameter 0 for ORDER_ID; the real value
                // is set per call.
                queryBuilder.where(Properties.OrderId.eq(null));
                order_GroupItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter here
        // does not change a query another thread is running.
        Query<ColorGroupItem> query = order_GroupItemsQuery.forCurrentThread();
        // Parameter index 0 is the ORDER_ID placeholder created above.
        query.setParameter(0, orderId);
        // Runs the query and loads every matching colour group into a list.
        return query.list();
    }

}
