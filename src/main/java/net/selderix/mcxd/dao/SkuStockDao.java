/*
 * Stores stock records in the SKU_STOCK table through greenDAO. createTable and dropTable manage
 * the schema. The two bindValues methods copy an entity into a prepared statement, and readKey and
 * both readEntity methods rebuild entities from cursor rows. All of them rely on one fixed column
 * order: id, sku_id, warehouse_id, then seven nullable REAL quantities. The Properties ordinals
 * follow the same order, so changing a column means changing every one of these places together.
 */
package net.selderix.mcxd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key type is Long because the _id column is the row key. An entity whose id is null on insert
 * lets SQLite choose that key.
 */
public class SkuStockDao extends AbstractDao<SkuStock, Long> {

    /**
     * This name matches the quoted table name written out in the SQL below, so renaming one
     * requires renaming the other.
     */
    public static final String TABLENAME = "SKU_STOCK";

    public SkuStockDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor also hands the DAO its DaoSession; the one-argument constructor leaves it
     * without one.
     */
    public SkuStockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is put into both the table and the index statements. With ifNotExists
        // true, running this again on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, so it aliases SQLite's rowid and gets an assigned value
        // when inserted as NULL. SKU_ID and WAREHOUSE_ID are NOT NULL, while the seven quantity
        // columns accept NULL. The unique index that follows allows at most one row per sku and
        // warehouse pair, so inserting sku 5 in warehouse 2 twice fails on the second insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SKU_STOCK\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SKU_ID\" INTEGER NOT NULL ," + // 1: sku_id
                "\"WAREHOUSE_ID\" INTEGER NOT NULL ," + // 2: warehouse_id
                "\"NUM\" REAL," + // 3: num
                "\"ONE_NUM\" REAL," + // 4: one_num
                "\"ONE_STORE_STOCK\" REAL," + // 5: one_store_stock
                "\"ONE_SOLD_STOCK\" REAL," + // 6: one_sold_stock
                "\"ONE_ONWAY_STOCK\" REAL," + // 7: one_onway_stock
                "\"ONE_PRE_SELL_STOCK\" REAL," + // 8: one_pre_sell_stock
                "\"ONE_PRE_BUY_STOCK\" REAL);"); // 9: one_pre_buy_stock
        // 创建唯一索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SKU_STOCK_SKU_ID_WAREHOUSE_ID" +
                " ON \"SKU_STOCK\"" +
                " (\"SKU_ID\" ASC,\"WAREHOUSE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SKU_STOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SkuStock entity) {
        // The statement is reused across entities. Clearing it first keeps a value bound for an
        // earlier entity from leaking into a column this entity leaves null, because an unbound
        // slot is written as NULL.
        stmt.clearBindings();
 
        // Bind positions are 1-based and follow column order, so slot n fills column n-1. A null
        // id stays unbound, so SQLite assigns the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // sku_id and warehouse_id are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getSku_id());
        stmt.bindLong(3, entity.getWarehouse_id());
 
        Double num = entity.getNum();
        if (num != null) {
            stmt.bindDouble(4, num);
        }
 
        Double one_num = entity.getOne_num();
        if (one_num != null) {
            stmt.bindDouble(5, one_num);
        }
 
        Double one_store_stock = entity.getOne_store_stock();
        if (one_store_stock != null) {
            stmt.bindDouble(6, one_store_stock);
        }
 
        Double one_sold_stock = entity.getOne_sold_stock();
        if (one_sold_stock != null) {
            stmt.bindDouble(7, one_sold_stock);
        }
 
        Double one_onway_stock = entity.getOne_onway_stock();
        if (one_onway_stock != null) {
            stmt.bindDouble(8, one_onway_stock);
        }
 
        Double one_pre_sell_stock = entity.getOne_pre_sell_stock();
        if (one_pre_sell_stock != null) {
            stmt.bindDouble(9, one_pre_sell_stock);
        }
 
        Double one_pre_buy_stock = entity.getOne_pre_buy_stock();
        if (one_pre_buy_stock != null) {
            stmt.bindDouble(10, one_pre_buy_stock);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SkuStock entity) {
        // This method does the same binding as the DatabaseStatement version, but for the platform
        // SQLiteStatement. Any change to one must be made in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSku_id());
        stmt.bindLong(3, entity.getWarehouse_id());
 
        Double num = entity.getNum();
        if (num != null) {
            stmt.bindDouble(4, num);
        }
 
        Double one_num = entity.getOne_num();
        if (one_num != null) {
            stmt.bindDouble(5, one_num);
        }
 
        Double one_store_stock = entity.getOne_store_stock();
        if (one_store_stock != null) {
            stmt.bindDouble(6, one_store_stock);
        }
 
        Double one_sold_stock = entity.getOne_sold_stock();
        if (one_sold_stock != null) {
            stmt.bindDouble(7, one_sold_stock);
        }
 
        Double one_onway_stock = entity.getOne_onway_stock();
        if (one_onway_stock != null) {
            stmt.bindDouble(8, one_onway_stock);
        }
 
        Double one_pre_sell_stock = entity.getOne_pre_sell_stock();
        if (one_pre_sell_stock != null) {
            stmt.bindDouble(9, one_pre_sell_stock);
        }
 
        Double one_pre_buy_stock = entity.getOne_pre_buy_stock();
        if (one_pre_buy_stock != null) {
            stmt.bindDouble(10, one_pre_buy_stock);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first of this entity's columns, so it is read at offset itself. A NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SkuStock readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start within the cursor row. With offset 0, sku_id
        // comes from column 1 and one_pre_buy_stock from column 9; with offset 10 they move to
        // columns 11 and 19.
        SkuStock entity = new SkuStock(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sku_id
            cursor.getLong(offset + 2), // warehouse_id
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // num
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // one_num
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // one_store_stock
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // one_sold_stock
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // one_onway_stock
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // one_pre_sell_stock
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9) // one_pre_buy_stock
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SkuStock entity, int offset) {
        // This refills an existing entity in place from the same columns. Every field is
        // overwritten, so a NULL column sets the field to null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSku_id(cursor.getLong(offset + 1));
        entity.setWarehouse_id(cursor.getLong(offset + 2));
        entity.setNum(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setOne_num(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setOne_store_stock(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setOne_sold_stock(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setOne_onway_stock(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setOne_pre_sell_stock(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setOne_pre_buy_stock(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SkuStock entity, long rowId) {
        // The row id that SQLite assigned becomes the entity's id, so later updates and deletes by
        // key reach the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SkuStock entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SkuStock entity) {
        // This is true only once an id exists, either set by the caller or written back by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity SkuStock.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column's cursor position at offset 0, and the true flag marks Id
         * alone as the primary key. The last argument is the real column name used in queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sku_id = new Property(1, Long.class, "sku_id", false, "SKU_ID");
        public final static Property Warehouse_id = new Property(2, Long.class, "warehouse_id", false, "WAREHOUSE_ID");
        public final static Property Num = new Property(3, Double.class, "num", false, "NUM");
        public final static Property One_num = new Property(4, Double.class, "one_num", false, "ONE_NUM");
        public final static Property One_store_stock = new Property(5, Double.class, "one_store_stock", false, "ONE_STORE_STOCK");
        public final static Property One_sold_stock = new Property(6, Double.class, "one_sold_stock", false, "ONE_SOLD_STOCK");
        public final static Property One_onway_stock = new Property(7, Double.class, "one_onway_stock", false, "ONE_ONWAY_STOCK");
        public final static Property One_pre_sell_stock = new Property(8, Double.class, "one_pre_sell_stock", false, "ONE_PRE_SELL_STOCK");
        public final static Property One_pre_buy_stock = new Property(9, Double.class, "one_pre_buy_stock", false, "ONE_PRE_BUY_STOCK");
    }

}
