/*
 * Maps OrderItem entities to and from the ORDER_ITEM SQLite table for greenDAO. Each column's
 * position is fixed in four places that must agree: the Properties ordinals, the createTable
 * column list, the bind indexes in bindValues (ordinal + 1), and the cursor offsets in the
 * readEntity methods. The sale_history list is stored in one TEXT column through
 * OrderItemSaleHistoryConverter. Two lazily built, parameterized queries load items by order, or
 * by product, color, group and order together. The deep-load methods join ATTRIBUTES on
 * ATTRIBUTE_ID so each item's Attributes arrive in the same row, which requires the DaoSession
 * from the two-argument constructor.
 */
package net.selderix.mcxd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.SkuSaleHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import unnamed.SqlUtils;

/**
 * DAO for table "ORDER_ITEM".
 */
public class OrderItemDao extends AbstractDao<OrderItem, Long> {

    /**
     * The SQL strings below repeat this name literally, so renaming the table means changing them
     * as well.
     */
    public static final String TABLENAME = "ORDER_ITEM";

    /**
     * Properties of entity OrderItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position in a row. The bind index is that
         * ordinal plus one, and the cursor index is offset plus the ordinal: Price, ordinal 10,
         * binds at 11 and reads at offset + 10. Id maps to _id, an INTEGER PRIMARY KEY, which
         * SQLite fills in on insert when it is bound as NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, Long.class, "orderId", false, "ORDER_ID");
        /**
         * SkuId uses primitive long, so its column is NOT NULL and is always bound. The four
         * boolean properties follow the same rule and are stored as 0 or 1.
         */
        public final static Property SkuId = new Property(2, long.class, "skuId", false, "SKU_ID");
        public final static Property Color_id = new Property(3, Long.class, "color_id", false, "COLOR_ID");
        public final static Property GroupId = new Property(4, Long.class, "groupId", false, "GROUP_ID");
        public final static Property Num = new Property(5, Double.class, "num", false, "NUM");
        public final static Property StockNumber = new Property(6, Double.class, "stockNumber", false, "STOCK_NUMBER");
        public final static Property Stock = new Property(7, Double.class, "stock", false, "STOCK");
        public final static Property ConfirmStock = new Property(8, boolean.class, "confirmStock", false, "CONFIRM_STOCK");
        public final static Property Num_per_pack = new Property(9, Integer.class, "num_per_pack", false, "NUM_PER_PACK");
        public final static Property Price = new Property(10, Double.class, "price", false, "PRICE");
        public final static Property OldPrice = new Property(11, Double.class, "oldPrice", false, "OLD_PRICE");
        public final static Property Sale = new Property(12, Double.class, "sale", false, "SALE");
        public final static Property OldSale = new Property(13, Double.class, "oldSale", false, "OLD_SALE");
        public final static Property Product_id = new Property(14, Long.class, "product_id", false, "PRODUCT_ID");
        public final static Property Size = new Property(15, String.class, "size", false, "SIZE");
        public final static Property Remark = new Property(16, String.class, "remark", false, "REMARK");
        public final static Property Attribute_id = new Property(17, Long.class, "attribute_id", false, "ATTRIBUTE_ID");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * field is a List of SkuSaleHistory.
         */
        public final static Property Sale_history = new Property(18, String.class, "sale_history", false, "SALE_HISTORY");
        public final static Property Is_promotion = new Property(19, Integer.class, "is_promotion", false, "IS_PROMOTION");
        public final static Property FirstTime = new Property(20, boolean.class, "firstTime", false, "FIRST_TIME");
        public final static Property OldNum = new Property(21, Double.class, "oldNum", false, "OLD_NUM");
        public final static Property OldPacket = new Property(22, Integer.class, "oldPacket", false, "OLD_PACKET");
        public final static Property FreshEnable = new Property(23, boolean.class, "freshEnable", false, "FRESH_ENABLE");
        public final static Property StockStatus = new Property(24, boolean.class, "stockStatus", false, "STOCK_STATUS");
    }

    /**
     * Both queries are built once on first use and then reused. Each call works on a per-thread
     * copy and sets its own parameters.
     */
    private Query<OrderItem> colorGroupItem_OrderItemListQuery;
    private Query<OrderItem> order_ItemsQuery;

    /**
     * One converter instance is shared by both bindValues methods and both readEntity methods.
     */
    private final OrderItemSaleHistoryConverter sale_historyConverter = new OrderItemSaleHistoryConverter();

    /**
     * Stays null when the one-argument constructor is used. attachEntity passes it to every
     * attached entity, and the deep-load SQL uses it to reach the Attributes DAO.
     */
    private DaoSession daoSession;


    public OrderItemDao(DaoConfig config) {
        super(config);
    }
    
    public OrderItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeated
        // calls succeed when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. Boxed entity types map to nullable columns and
        // primitive types to NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_ID\" INTEGER," + // 1: orderId
                "\"SKU_ID\" INTEGER NOT NULL ," + // 2: skuId
                "\"COLOR_ID\" INTEGER," + // 3: color_id
                "\"GROUP_ID\" INTEGER," + // 4: groupId
                "\"NUM\" REAL," + // 5: num
                "\"STOCK_NUMBER\" REAL," + // 6: stockNumber
                "\"STOCK\" REAL," + // 7: stock
                "\"CONFIRM_STOCK\" INTEGER NOT NULL ," + // 8: confirmStock
                "\"NUM_PER_PACK\" INTEGER," + // 9: num_per_pack
                "\"PRICE\" REAL," + // 10: price
                "\"OLD_PRICE\" REAL," + // 11: oldPrice
                "\"SALE\" REAL," + // 12: sale
                "\"OLD_SALE\" REAL," + // 13: oldSale
                "\"PRODUCT_ID\" INTEGER," + // 14: product_id
                "\"SIZE\" TEXT," + // 15: size
                "\"REMARK\" TEXT," + // 16: remark
                "\"ATTRIBUTE_ID\" INTEGER," + // 17: attribute_id
                "\"SALE_HISTORY\" TEXT," + // 18: sale_history
                "\"IS_PROMOTION\" INTEGER," + // 19: is_promotion
                "\"FIRST_TIME\" INTEGER NOT NULL ," + // 20: firstTime
                "\"OLD_NUM\" REAL," + // 21: oldNum
                "\"OLD_PACKET\" INTEGER," + // 22: oldPacket
                "\"FRESH_ENABLE\" INTEGER NOT NULL ," + // 23: freshEnable
                "\"STOCK_STATUS\" INTEGER NOT NULL );"); // 24: stockStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all of its rows. With ifExists true, dropping a table that is
        // absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderItem entity) {
        // The statement is reused between entities, and a null field skips its bind. Without
        // clearing, that parameter would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns a row id on insert;
            // updateKeyAfterInsert then writes that id back into the entity.
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
        stmt.bindLong(3, entity.getSkuId());
 
        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(4, color_id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
 
        Double num = entity.getNum();
        if (num != null) {
            stmt.bindDouble(6, num);
        }
 
        Double stockNumber = entity.getStockNumber();
        if (stockNumber != null) {
            stmt.bindDouble(7, stockNumber);
        }
 
        Double stock = entity.getStock();
        if (stock != null) {
            stmt.bindDouble(8, stock);
        }
        // True is stored as 1 and false as 0. The readEntity methods turn the value back into a
        // boolean with getShort(...) != 0.
        stmt.bindLong(9, entity.getConfirmStock() ? 1L: 0L);
 
        Integer num_per_pack = entity.getNum_per_pack();
        if (num_per_pack != null) {
            stmt.bindLong(10, num_per_pack);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(11, price);
        }
 
        Double oldPrice = entity.getOldPrice();
        if (oldPrice != null) {
            stmt.bindDouble(12, oldPrice);
        }
 
        Double sale = entity.getSale();
        if (sale != null) {
            stmt.bindDouble(13, sale);
        }
 
        Double oldSale = entity.getOldSale();
        if (oldSale != null) {
            stmt.bindDouble(14, oldSale);
        }
 
        Long product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindLong(15, product_id);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(16, size);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }
 
        Long attribute_id = entity.getAttribute_id();
        if (attribute_id != null) {
            stmt.bindLong(18, attribute_id);
        }
 
        List<SkuSaleHistory> sale_history = entity.getSale_history();
        if (sale_history != null) {
            // The converter returns an empty string for an empty list, so an empty list is stored
            // as text while a null list leaves the column NULL.
            stmt.bindString(19, sale_historyConverter.convertToDatabaseValue(sale_history));
        }
 
        Integer is_promotion = entity.getIs_promotion();
        if (is_promotion != null) {
            stmt.bindLong(20, is_promotion);
        }
        stmt.bindLong(21, entity.getFirstTime() ? 1L: 0L);
 
        Double oldNum = entity.getOldNum();
        if (oldNum != null) {
            stmt.bindDouble(22, oldNum);
        }
 
        Integer oldPacket = entity.getOldPacket();
        if (oldPacket != null) {
            stmt.bindLong(23, oldPacket);
        }
        stmt.bindLong(24, entity.getFreshEnable() ? 1L: 0L);
        // The last index, 25, equals the column count. A new column needs its own index here, in
        // the other bindValues, in createTable and in both readEntity methods.
        stmt.bindLong(25, entity.getStockStatus() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderItem entity) {
        // Same binding as the DatabaseStatement version, for Android's SQLiteStatement. The two
        // must stay index-for-index identical, or rows written through one path would be read back
        // shifted.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
        stmt.bindLong(3, entity.getSkuId());
 
        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(4, color_id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
 
        Double num = entity.getNum();
        if (num != null) {
            stmt.bindDouble(6, num);
        }
 
        Double stockNumber = entity.getStockNumber();
        if (stockNumber != null) {
            stmt.bindDouble(7, stockNumber);
        }
 
        Double stock = entity.getStock();
        if (stock != null) {
            stmt.bindDouble(8, stock);
        }
        stmt.bindLong(9, entity.getConfirmStock() ? 1L: 0L);
 
        Integer num_per_pack = entity.getNum_per_pack();
        if (num_per_pack != null) {
            stmt.bindLong(10, num_per_pack);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(11, price);
        }
 
        Double oldPrice = entity.getOldPrice();
        if (oldPrice != null) {
            stmt.bindDouble(12, oldPrice);
        }
 
        Double sale = entity.getSale();
        if (sale != null) {
            stmt.bindDouble(13, sale);
        }
 
        Double oldSale = entity.getOldSale();
        if (oldSale != null) {
            stmt.bindDouble(14, oldSale);
        }
 
        Long product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindLong(15, product_id);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(16, size);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }
 
        Long attribute_id = entity.getAttribute_id();
        if (attribute_id != null) {
            stmt.bindLong(18, attribute_id);
        }
 
        List<SkuSaleHistory> sale_history = entity.getSale_history();
        if (sale_history != null) {
            stmt.bindString(19, sale_historyConverter.convertToDatabaseValue(sale_history));
        }
 
        Integer is_promotion = entity.getIs_promotion();
        if (is_promotion != null) {
            stmt.bindLong(20, is_promotion);
        }
        stmt.bindLong(21, entity.getFirstTime() ? 1L: 0L);
 
        Double oldNum = entity.getOldNum();
        if (oldNum != null) {
            stmt.bindDouble(22, oldNum);
        }
 
        Integer oldPacket = entity.getOldPacket();
        if (oldPacket != null) {
            stmt.bindLong(23, oldPacket);
        }
        stmt.bindLong(24, entity.getFreshEnable() ? 1L: 0L);
        stmt.bindLong(25, entity.getStockStatus() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(OrderItem entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it receives the session; in a DAO built
        // without one, this is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the item's part of the row. A NULL _id yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderItem readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order, starting at offset, so it can also read the item's
        // part of a joined row (loadCurrentDeep reads from 0). The arguments must stay in the same
        // order as the OrderItem constructor's parameters. NOT NULL columns are read without an
        // isNull check.
        OrderItem entity = new OrderItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // orderId
            cursor.getLong(offset + 2), // skuId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // color_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // groupId
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // num
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // stockNumber
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // stock
            cursor.getShort(offset + 8) != 0, // confirmStock
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // num_per_pack
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // price
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // oldPrice
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // sale
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // oldSale
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // product_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // size
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // remark
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // attribute_id
            cursor.isNull(offset + 18) ? null : sale_historyConverter.convertToEntityProperty(cursor.getString(offset + 18)), // sale_history
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // is_promotion
            cursor.getShort(offset + 20) != 0, // firstTime
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // oldNum
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // oldPacket
            cursor.getShort(offset + 23) != 0, // freshEnable
            cursor.getShort(offset + 24) != 0 // stockStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderItem entity, int offset) {
        // Overwrites every field of an existing instance from the row instead of creating a new
        // object, using the same offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSkuId(cursor.getLong(offset + 2));
        entity.setColor_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setNum(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setStockNumber(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setStock(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setConfirmStock(cursor.getShort(offset + 8) != 0);
        entity.setNum_per_pack(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setOldPrice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setSale(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setOldSale(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setProduct_id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSize(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemark(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAttribute_id(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setSale_history(cursor.isNull(offset + 18) ? null : sale_historyConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setIs_promotion(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setFirstTime(cursor.getShort(offset + 20) != 0);
        entity.setOldNum(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setOldPacket(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setFreshEnable(cursor.getShort(offset + 23) != 0);
        entity.setStockStatus(cursor.getShort(offset + 24) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderItem entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so later updates and deletes
        // of this instance find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderItem entity) {
        // Returns null for a null entity, whereas hasKey dereferences its argument and so requires
        // a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderItem entity) {
        // A null id counts as having no key, which is the state of an entity not yet inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** Loads the items whose order id equals the given one. */
    public List<OrderItem> _queryOrder_Items(Long orderId) {
        // The lock only guards the one-time build, so two threads cannot both build and assign the
        // query. eq(null) is a placeholder whose value is supplied later through setParameter.
        synchronized (this) {
            if (order_ItemsQuery == null) {
                QueryBuilder<OrderItem> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.OrderId.eq(null));
                order_ItemsQuery = queryBuilder.build();
            }
        }
        // greenDAO's forCurrentThread returns an instance for the calling thread, so setting its
        // parameter does not disturb concurrent callers of the same cached query.
        Query<OrderItem> query = order_ItemsQuery.forCurrentThread();
        query.setParameter(0, orderId);
        return query.list();
    }

    /** Loads the items matching the given product, color, group and order ids. */
    public List<OrderItem> _queryColorGroupItem_OrderItemList(Long product_id, Long color_id, Long groupId, Long orderId) {
        synchronized (this) {
            if (colorGroupItem_OrderItemListQuery == null) {
                QueryBuilder<OrderItem> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Product_id.eq(null));
                queryBuilder.where(Properties.Color_id.eq(null));
                queryBuilder.where(Properties.GroupId.eq(null));
                queryBuilder.where(Properties.OrderId.eq(null));
                colorGroupItem_OrderItemListQuery = queryBuilder.build();
            }
        }
        // Parameter indexes follow the order of the where calls above: 0 is product_id, 1 is
        // color_id, 2 is groupId and 3 is orderId.
        Query<OrderItem> query = colorGroupItem_OrderItemListQuery.forCurrentThread();
        query.setParameter(0, product_id);
        query.setParameter(1, color_id);
        query.setParameter(2, groupId);
        query.setParameter(3, orderId);
        return query.list();
    }

    /**
     * Built once on first use and cached without a lock. Every build produces the same string, so
     * a racing rebuild gives an identical value.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T aliases ORDER_ITEM and T0 aliases ATTRIBUTES. The item columns come first, so the
            // attribute columns start right after the item's column count.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAttributesDao().getAllColumns());
            builder.append(" FROM ORDER_ITEM T");
            // The LEFT JOIN keeps items whose ATTRIBUTE_ID is NULL or has no match; their T0
            // columns come back NULL.
            builder.append(" LEFT JOIN ATTRIBUTES T0 ON T.\"ATTRIBUTE_ID\"=T0.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append their WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected OrderItem loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag is passed through to loadCurrent. loadDeep passes true for its single row,
        // and loadAllDeepFromCursor passes false because it already holds the identity-scope lock
        // for the whole loop.
        OrderItem entity = loadCurrent(cursor, 0, lock);

        // With 25 item columns the offset is 25, so the Attributes columns are read from position
        // 25 onward in the joined row.
        int offset = getAllColumns().length;

        Attributes attributes = loadCurrentOther(daoSession.getAttributesDao(), cursor, offset);
        entity.setAttributes(attributes);

        return entity;    
    }

    public OrderItem loadDeep(Long key) {
        // greenDAO's assertSinglePk throws unless the entity has exactly one primary-key column,
        // which holds here because of _id.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on T's primary-key column with a placeholder, which is filled from
        // keyArray.
        SqlUtils.appendPkWhere(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal string; for example, key 42 is passed as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // If moveToFirst finds no row, the result is null. If the first row is not also the
            // last, there were several matches, and this throws IllegalStateException with the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new OrderItem objects. */
    public List<OrderItem> loadAllDeepFromCursor(Cursor cursor) {
        // The count presizes the list and reserves identity-scope room for that many entities in
        // one step.
        int count = cursor.getCount();
        List<OrderItem> list = new ArrayList<OrderItem>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop rather than per row. The
            // finally block releases it even if reading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor, which does not close the cursor, and closes it here even when
     * loading fails.
     */
    protected List<OrderItem> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OrderItem> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep SELECT, so it must start with its own
        // keyword and name columns through the T and T0 aliases. For example, queryDeep("WHERE
        // T.ORDER_ID=?", "7") loads order 7's items with their attributes, binding "7" to the ?.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
