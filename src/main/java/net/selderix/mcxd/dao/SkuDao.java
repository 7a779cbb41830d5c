/*
 * Maps Sku objects to rows of the SKU table through greenDAO's AbstractDao, keyed by the Long _id
 * column. createTable and dropTable manage the schema. The two bindValues methods write an entity
 * into an insert or update statement, and the readEntity methods build or refresh an entity from a
 * cursor row; all of them rely on the column order fixed by Properties. The imgs list passes
 * through SkuImgsConverter as JSON text in both directions. Two lazily built, cached queries
 * return the rows for one goods_id, or for one goods_id and color_id pair, ordered by ORDER_BY.
 */
package net.selderix.mcxd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class SkuDao extends AbstractDao<Sku, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in the createTable and dropTable
     * SQL.
     */
    public static final String TABLENAME = "SKU";

    /**
     * Properties of entity Sku.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, which is three things at once. It is
         * the column position in createTable and the cursor position relative to offset in
         * readEntity. It is also one less than the bind index in bindValues. For example, Imgs has
         * ordinal 21, is read at offset + 21 and is bound at index 22. Id is the only primary key
         * and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Goods_id = new Property(1, Long.class, "goods_id", false, "GOODS_ID");
        public final static Property Goods_sn = new Property(2, String.class, "goods_sn", false, "GOODS_SN");
        /**
         * Order_by is the only primitive property; its column is NOT NULL, and it is the sort key
         * for both relationship queries.
         */
        public final static Property Order_by = new Property(3, int.class, "order_by", false, "ORDER_BY");
        public final static Property Color_id = new Property(4, Long.class, "color_id", false, "COLOR_ID");
        public final static Property Color_name = new Property(5, String.class, "color_name", false, "COLOR_NAME");
        public final static Property Color_name_not_size = new Property(6, String.class, "color_name_not_size", false, "COLOR_NAME_NOT_SIZE");
        public final static Property Size_name = new Property(7, String.class, "size_name", false, "SIZE_NAME");
        public final static Property Pic_url = new Property(8, String.class, "pic_url", false, "PIC_URL");
        public final static Property Num = new Property(9, Double.class, "num", false, "NUM");
        public final static Property One_num = new Property(10, Double.class, "one_num", false, "ONE_NUM");
        public final static Property Price_history = new Property(11, Double.class, "price_history", false, "PRICE_HISTORY");
        public final static Property Price_in_last = new Property(12, Double.class, "price_in_last", false, "PRICE_IN_LAST");
        public final static Property Sale = new Property(13, Double.class, "sale", false, "SALE");
        public final static Property Sale_1 = new Property(14, Double.class, "sale_1", false, "SALE_1");
        public final static Property Sale_2 = new Property(15, Double.class, "sale_2", false, "SALE_2");
        public final static Property Sale_3 = new Property(16, Double.class, "sale_3", false, "SALE_3");
        public final static Property Sale_4 = new Property(17, Double.class, "sale_4", false, "SALE_4");
        public final static Property Sale_last = new Property(18, Double.class, "sale_last", false, "SALE_LAST");
        public final static Property Sale_in_last = new Property(19, Double.class, "sale_in_last", false, "SALE_IN_LAST");
        public final static Property Auto_remark = new Property(20, String.class, "auto_remark", false, "AUTO_REMARK");
        /**
         * Imgs is declared as String, its column type, although the entity holds a List<String>
         * that imgsConverter turns into text.
         */
        public final static Property Imgs = new Property(21, String.class, "imgs", false, "IMGS");

        /**
         * Dtime is the last column, at ordinal 22; a property appended after it would take ordinal
         * 23 and bind index 24.
         */
        public final static Property Dtime = new Property(22, Long.class, "dtime", false, "DTIME");
    }

    /**
     * A single converter instance is shared by both bindValues overloads and both readEntity
     * methods.
     */
    private final SkuImgsConverter imgsConverter = new SkuImgsConverter();

    /**
     * Built on first use by _queryProduct_Skus and reused afterwards; it is created only while
     * holding the lock on this DAO.
     */
    private Query<Sku> product_SkusQuery;
    /**
     * Cached the same way, by _queryColorGroupItem_SkuList.
     */
    private Query<Sku> colorGroupItem_SkuListQuery;

    public SkuDao(DaoConfig config) {
        super(config);
    }

    public SkuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "SKU" (...), so
        // running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the indices used by Properties, bindValues and readEntity,
        // so reordering or inserting a column means changing all of them together. Declaring _id
        // as INTEGER PRIMARY KEY makes it the SQLite rowid, so a row inserted with a NULL id gets
        // a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"SKU\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GOODS_ID\" INTEGER," + // 1: goods_id
                "\"GOODS_SN\" TEXT," + // 2: goods_sn
                "\"ORDER_BY\" INTEGER NOT NULL ," + // 3: order_by
                "\"COLOR_ID\" INTEGER," + // 4: color_id
                "\"COLOR_NAME\" TEXT," + // 5: color_name
                "\"COLOR_NAME_NOT_SIZE\" TEXT," + // 6: color_name_not_size
                "\"SIZE_NAME\" TEXT," + // 7: size_name
                "\"PIC_URL\" TEXT," + // 8: pic_url
                "\"NUM\" REAL," + // 9: num
                "\"ONE_NUM\" REAL," + // 10: one_num
                "\"PRICE_HISTORY\" REAL," + // 11: price_history
                "\"PRICE_IN_LAST\" REAL," + // 12: price_in_last
                "\"SALE\" REAL," + // 13: sale
                "\"SALE_1\" REAL," + // 14: sale_1
                "\"SALE_2\" REAL," + // 15: sale_2
                "\"SALE_3\" REAL," + // 16: sale_3
                "\"SALE_4\" REAL," + // 17: sale_4
                "\"SALE_LAST\" REAL," + // 18: sale_last
                "\"SALE_IN_LAST\" REAL," + // 19: sale_in_last
                "\"AUTO_REMARK\" TEXT," + // 20: auto_remark
                "\"IMGS\" TEXT," + // 21: imgs
                "\"DTIME\" INTEGER);"); // 22: dtime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SKU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sku entity) {
        // Clearing first matters because a null field skips its bind. Only this clear turns that
        // slot into SQL NULL, rather than leaving a value from whatever entity the statement bound
        // before.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one above each property ordinal. A null id leaves _id
            // NULL, so SQLite assigns the rowid.
            stmt.bindLong(1, id);
        }

        Long goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindLong(2, goods_id);
        }

        String goods_sn = entity.getGoods_sn();
        if (goods_sn != null) {
            stmt.bindString(3, goods_sn);
        }
        // order_by is a primitive int and is bound unconditionally, matching its NOT NULL column.
        stmt.bindLong(4, entity.getOrder_by());

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(5, color_id);
        }

        String color_name = entity.getColor_name();
        if (color_name != null) {
            stmt.bindString(6, color_name);
        }

        String color_name_not_size = entity.getColor_name_not_size();
        if (color_name_not_size != null) {
            stmt.bindString(7, color_name_not_size);
        }

        String size_name = entity.getSize_name();
        if (size_name != null) {
            stmt.bindString(8, size_name);
        }

        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(9, pic_url);
        }

        Double num = entity.getNum();
        if (num != null) {
            stmt.bindDouble(10, num);
        }

        Double one_num = entity.getOne_num();
        if (one_num != null) {
            stmt.bindDouble(11, one_num);
        }

        Double price_history = entity.getPrice_history();
        if (price_history != null) {
            stmt.bindDouble(12, price_history);
        }

        Double price_in_last = entity.getPrice_in_last();
        if (price_in_last != null) {
            stmt.bindDouble(13, price_in_last);
        }

        Double sale = entity.getSale();
        if (sale != null) {
            stmt.bindDouble(14, sale);
        }

        Double sale_1 = entity.getSale_1();
        if (sale_1 != null) {
            stmt.bindDouble(15, sale_1);
        }

        Double sale_2 = entity.getSale_2();
        if (sale_2 != null) {
            stmt.bindDouble(16, sale_2);
        }

        Double sale_3 = entity.getSale_3();
        if (sale_3 != null) {
            stmt.bindDouble(17, sale_3);
        }

        Double sale_4 = entity.getSale_4();
        if (sale_4 != null) {
            stmt.bindDouble(18, sale_4);
        }

        Double sale_last = entity.getSale_last();
        if (sale_last != null) {
            stmt.bindDouble(19, sale_last);
        }

        Double sale_in_last = entity.getSale_in_last();
        if (sale_in_last != null) {
            stmt.bindDouble(20, sale_in_last);
        }

        String auto_remark = entity.getAuto_remark();
        if (auto_remark != null) {
            stmt.bindString(21, auto_remark);
        }

        List<String> imgs = entity.getImgs();
        if (imgs != null) {
            // The list is stored as the JSON text produced by imgsConverter. An empty list is
            // still bound; only a null list becomes SQL NULL.
            stmt.bindString(22, imgsConverter.convertToDatabaseValue(imgs));
        }

        Long dtime = entity.getDtime();
        if (dtime != null) {
            stmt.bindLong(23, dtime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. greenDAO
     * may call either, so the two must stay identical index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Sku entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long goods_id = entity.getGoods_id();
        if (goods_id != null) {
            stmt.bindLong(2, goods_id);
        }

        String goods_sn = entity.getGoods_sn();
        if (goods_sn != null) {
            stmt.bindString(3, goods_sn);
        }
        stmt.bindLong(4, entity.getOrder_by());

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(5, color_id);
        }

        String color_name = entity.getColor_name();
        if (color_name != null) {
            stmt.bindString(6, color_name);
        }

        String color_name_not_size = entity.getColor_name_not_size();
        if (color_name_not_size != null) {
            stmt.bindString(7, color_name_not_size);
        }

        String size_name = entity.getSize_name();
        if (size_name != null) {
            stmt.bindString(8, size_name);
        }

        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(9, pic_url);
        }

        Double num = entity.getNum();
        if (num != null) {
            stmt.bindDouble(10, num);
        }

        Double one_num = entity.getOne_num();
        if (one_num != null) {
            stmt.bindDouble(11, one_num);
        }

        Double price_history = entity.getPrice_history();
        if (price_history != null) {
            stmt.bindDouble(12, price_history);
        }

        Double price_in_last = entity.getPrice_in_last();
        if (price_in_last != null) {
            stmt.bindDouble(13, price_in_last);
        }

        Double sale = entity.getSale();
        if (sale != null) {
            stmt.bindDouble(14, sale);
        }

        Double sale_1 = entity.getSale_1();
        if (sale_1 != null) {
            stmt.bindDouble(15, sale_1);
        }

        Double sale_2 = entity.getSale_2();
        if (sale_2 != null) {
            stmt.bindDouble(16, sale_2);
        }

        Double sale_3 = entity.getSale_3();
        if (sale_3 != null) {
            stmt.bindDouble(17, sale_3);
        }

        Double sale_4 = entity.getSale_4();
        if (sale_4 != null) {
            stmt.bindDouble(18, sale_4);
        }

        Double sale_last = entity.getSale_last();
        if (sale_last != null) {
            stmt.bindDouble(19, sale_last);
        }

        Double sale_in_last = entity.getSale_in_last();
        if (sale_in_last != null) {
            stmt.bindDouble(20, sale_in_last);
        }

        String auto_remark = entity.getAuto_remark();
        if (auto_remark != null) {
            stmt.bindString(21, auto_remark);
        }

        List<String> imgs = entity.getImgs();
        if (imgs != null) {
            stmt.bindString(22, imgsConverter.convertToDatabaseValue(imgs));
        }

        Long dtime = entity.getDtime();
        if (dtime != null) {
            stmt.bindLong(23, dtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, hence offset + 0; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Sku readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code reads rows
        // that carry other columns before them. Each nullable column is checked with isNull first,
        // so NULL becomes null instead of a number. Constructor arguments follow the property
        // ordinals and must match the Sku constructor's parameter order.
        Sku entity = new Sku( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // goods_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goods_sn
                cursor.getInt(offset + 3), // order_by
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // color_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // color_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // color_name_not_size
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // size_name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pic_url
                cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // num
                cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // one_num
                cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // price_history
                cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // price_in_last
                cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // sale
                cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // sale_1
                cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // sale_2
                cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // sale_3
                cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // sale_4
                cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // sale_last
                cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // sale_in_last
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // auto_remark
                cursor.isNull(offset + 21) ? null : imgsConverter.convertToEntityProperty(cursor.getString(offset + 21)), // imgs
                cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22) // dtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Sku entity, int offset) {
        // Refreshes an existing instance in place from the same column layout, so an object
        // already handed out keeps its identity; this method must stay in step with the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoods_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGoods_sn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Read without a NULL check because the ORDER_BY column is declared NOT NULL.
        entity.setOrder_by(cursor.getInt(offset + 3));
        entity.setColor_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setColor_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColor_name_not_size(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPic_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNum(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setOne_num(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setPrice_history(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setPrice_in_last(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setSale(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setSale_1(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setSale_2(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setSale_3(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setSale_4(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setSale_last(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setSale_in_last(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setAuto_remark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // A NULL IMGS column gives a null list, while stored JSON text is parsed back into a list
        // by imgsConverter.
        entity.setImgs(cursor.isNull(offset + 21) ? null : imgsConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setDtime(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
    }

    @Override
    protected final Long updateKeyAfterInsert(Sku entity, long rowId) {
        // After an insert, the SQLite rowid becomes the entity's id, so a Sku inserted with a null
        // id can afterwards be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Sku entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Sku entity) {
        // Unlike getKey, this dereferences entity directly, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh entities in place.
        return true;
    }

    /**
     * Internal query to resolve the "skus" to-many relationship of Product.
     */
    public List<Sku> _queryProduct_Skus(Long goods_id) {
        // The null check and the build both happen under the lock, so two threads making the first
        // call concurrently cannot each build the query.
        synchronized (this) {
            if (product_SkusQuery == null) {
                QueryBuilder<Sku> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0, which is filled on each call below.
                queryBuilder.where(Properties.Goods_id.eq(null));
                // T is the alias greenDAO's query builder gives the SKU table; rows come back in
                // ascending ORDER_BY.
                queryBuilder.orderRaw("T.'ORDER_BY' ASC");
                product_SkusQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting a parameter here does
        // not disturb the same query running on another thread.
        Query<Sku> query = product_SkusQuery.forCurrentThread();
        query.setParameter(0, goods_id);
        return query.list();
    }

    /**
     * Internal query to resolve the "skuList" to-many relationship of ColorGroupItem.
     */
    public List<Sku> _queryColorGroupItem_SkuList(Long goods_id, Long color_id) {
        synchronized (this) {
            if (colorGroupItem_SkuListQuery == null) {
                QueryBuilder<Sku> queryBuilder = queryBuilder();
                // Parameter indices follow the order of the where calls: goods_id is slot 0 and
                // color_id is slot 1, so swapping these two lines would swap the meaning of the
                // setParameter calls below.
                queryBuilder.where(Properties.Goods_id.eq(null));
                queryBuilder.where(Properties.Color_id.eq(null));
                queryBuilder.orderRaw("T.'ORDER_BY' ASC");
                colorGroupItem_SkuListQuery = queryBuilder.build();
            }
        }
        Query<Sku> query = colorGroupItem_SkuListQuery.forCurrentThread();
        query.setParameter(0, goods_id);
        query.setParameter(1, color_id);
        // Returns every row matching both ids, sorted by ORDER_BY, or an empty list when none
        // match.
        return query.list();
    }

}
