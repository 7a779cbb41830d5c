/*
 * Maps Product objects to rows of the SQLite table PRODUCT and back, on top of greenDAO's
 * statement, cursor and Property types. The Properties ordinals, the column order in createTable,
 * the bind indexes in both bindValues overloads and the cursor offsets in readKey and both
 * readEntity overloads all follow one numbering of 42 fields, from id at 0 to weight at 41. Writes
 * go entity, then getters, then a statement whose parameter is ordinal plus one. Reads go cursor
 * column at offset plus ordinal, then a constructor or setters. The size list alone passes through
 * a SizeConverter, as text, on both paths.
 */
package net.selderix.mcxd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import net.selderix.mcxd.bean.Size;

import unnamed.BaseDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for Product keyed by a Long id; every override below relies on the column order declared in
 * createTable, so adding, removing or reordering a column means editing Properties, createTable,
 * both bindValues methods and both readEntity methods together.
 */
public class ProductDao extends BaseDao<Product, Long> {

    /**
     * Unquoted table name, the same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, the entity field name, a primary-key flag
         * and a column name; the ordinal is the column's position in the CREATE TABLE order and
         * the cursor offset used when reading. Id is the only one flagged as primary key, and it
         * maps to the column _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Item_ref = new Property(1, String.class, "item_ref", false, "ITEM_REF");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Pic_url = new Property(3, String.class, "pic_url", false, "PIC_URL");
        public final static Property Cat_id = new Property(4, String.class, "cat_id", false, "CAT_ID");
        public final static Property Num_per_pack = new Property(5, Integer.class, "num_per_pack", false, "NUM_PER_PACK");
        public final static Property Hot = new Property(6, Integer.class, "hot", false, "HOT");
        /**
         * The DESC column shares its name with an SQL keyword, which is why createTable quotes
         * every column name.
         */
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
        public final static Property Remark_package = new Property(8, String.class, "remark_package", false, "REMARK_PACKAGE");
        public final static Property Remark_material = new Property(9, String.class, "remark_material", false, "REMARK_MATERIAL");
        public final static Property Disable = new Property(10, Integer.class, "disable", false, "DISABLE");
        public final static Property Sku_id = new Property(11, String.class, "sku_id", false, "SKU_ID");
        public final static Property Dtime = new Property(12, Long.class, "dtime", false, "DTIME");
        public final static Property Sale = new Property(13, Double.class, "sale", false, "SALE");
        public final static Property Sale_1 = new Property(14, Double.class, "sale_1", false, "SALE_1");
        public final static Property Sale_2 = new Property(15, Double.class, "sale_2", false, "SALE_2");
        public final static Property Sale_3 = new Property(16, Double.class, "sale_3", false, "SALE_3");
        public final static Property Sale_4 = new Property(17, Double.class, "sale_4", false, "SALE_4");
        public final static Property Sale_last = new Property(18, Double.class, "sale_last", false, "SALE_LAST");
        public final static Property Sale_in_last = new Property(19, Double.class, "sale_in_last", false, "SALE_IN_LAST");
        public final static Property Price = new Property(20, Double.class, "price", false, "PRICE");
        public final static Property Last_price = new Property(21, Double.class, "last_price", false, "LAST_PRICE");
        public final static Property Price_in_last = new Property(22, Double.class, "price_in_last", false, "PRICE_IN_LAST");
        public final static Property Price_in = new Property(23, Double.class, "price_in", false, "PRICE_IN");
        /**
         * Ordinals from here on are written as sums, but each still evaluates to the next
         * position, so 23 + 1 is 24 for PRICE_1 and 23 + 8 is 31 for YEAR_ID, with no gap or
         * repeat.
         */
        public final static Property Price_1 = new Property(23 + 1, Double.class, "price_1", false, "PRICE_1");
        public final static Property Price_2 = new Property(23 + 2, Double.class, "price_2", false, "PRICE_2");
        public final static Property Price_3 = new Property(23 + 3, Double.class, "price_3", false, "PRICE_3");
        public final static Property Price_4 = new Property(23 + 4, Double.class, "price_4", false, "PRICE_4");
        public final static Property Price_5 = new Property(23 + 5, Double.class, "price_5", false, "PRICE_5");
        public final static Property Season_id = new Property(23 + 6, Long.class, "season_id", false, "SEASON_ID");
        public final static Property Brand_id = new Property(23 + 7, Long.class, "brand_id", false, "BRAND_ID");
        public final static Property Year_id = new Property(23 + 8, Long.class, "year_id", false, "YEAR_ID");
        /**
         * Back to literal ordinals, 32 follows YEAR_ID at 31.
         */
        public final static Property Click_volume = new Property(32, Integer.class, "click_volume", false, "CLICK_VOLUME");
        public final static Property PriceWithSale = new Property(33, String.class, "priceWithSale", false, "PRICE_WITH_SALE");
        /**
         * Declared as String because the column holds text, while the entity side is a List of
         * Size that size_listConverter turns into and out of that text.
         */
        public final static Property Size_list = new Property(34, String.class, "size_list", false, "SIZE_LIST");
        /**
         * 34 + 1 evaluates to 35, and each later sum also adds one to the previous ordinal, so
         * ITEM_REF_SEARCH_CODE is 36 and the rest run on to 41.
         */
        public final static Property Size_ratio_switch = new Property(34 + 1, Integer.class, "size_ratio_switch", false, "SIZE_RATIO_SWITCH");
        public final static Property Item_ref_search_code = new Property(35 + 1, String.class, "item_ref_search_code", false, "ITEM_REF_SEARCH_CODE");
        public final static Property Name_search_code = new Property(36 + 1, String.class, "name_search_code", false, "NAME_SEARCH_CODE");
        public final static Property Specification_piece_name = new Property(37 + 1, String.class, "specification_piece_name", false, "SPECIFICATION_PIECE_NAME");
        public final static Property Specification_pack_name = new Property(38 + 1, String.class, "specification_pack_name", false, "SPECIFICATION_PACK_NAME");
        public final static Property Positon_name = new Property(39 + 1, String.class, "positon_name", false, "POSITON_NAME");
        /**
         * 40 + 1 evaluates to 41, the last ordinal, which matches the final column in createTable,
         * bind index 42 and cursor offset plus 41.
         */
        public final static Property Weight = new Property(40 + 1, Double.class, "weight", false, "WEIGHT");
    }

    /**
     * One converter instance serves every row this DAO reads or writes, both for turning the size
     * list into the SIZE_LIST text and for turning that text back into a list.
     */
    private final SizeConverter size_listConverter = new SizeConverter();

    /**
     * Set only by the two-argument constructor; attachEntity hands it to every entity this DAO
     * attaches, so with the one-argument constructor the entities receive null.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession unset.
     */
    public ProductDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the base class and also keeps a copy here, since attachEntity reads
     * this field.
     */
    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed because the quoted table name is
        // appended directly after it; with ifNotExists false the statement fails if PRODUCT
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is double-quoted so names such as DESC are read as columns, not
        // keywords. _id as INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite pick the id when a NULL
        // is inserted and keeps it from reusing ids of deleted rows; every other column has no
        // constraint and accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT\"" +
                " (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_REF\" TEXT," + // 1: item_ref
                "\"NAME\" TEXT," + // 2: name
                "\"PIC_URL\" TEXT," + // 3: pic_url
                "\"CAT_ID\" TEXT," + // 4: cat_id
                "\"NUM_PER_PACK\" INTEGER," + // 5: num_per_pack
                "\"HOT\" INTEGER," + // 6: hot
                "\"DESC\" TEXT," + // 7: desc
                "\"REMARK_PACKAGE\" TEXT," + // 8: remark_package
                "\"REMARK_MATERIAL\" TEXT," + // 9: remark_material
                "\"DISABLE\" INTEGER," + // 10: disable
                "\"SKU_ID\" TEXT," + // 11: sku_id
                "\"DTIME\" INTEGER," + // 12: dtime
                "\"SALE\" REAL," + // 13: sale
                "\"SALE_1\" REAL," + // 14: sale_1
                "\"SALE_2\" REAL," + // 15: sale_2
                "\"SALE_3\" REAL," + // 16: sale_3
                "\"SALE_4\" REAL," + // 17: sale_4
                "\"SALE_LAST\" REAL," + // 18: sale_last
                "\"SALE_IN_LAST\" REAL," + // 19: sale_in_last
                "\"PRICE\" REAL," + // 20: price
                "\"LAST_PRICE\" REAL," + // 21: last_price
                "\"PRICE_IN_LAST\" REAL," + // 22: price_in_last
                "\"PRICE_IN\" REAL," + // 23: price_in
                "\"PRICE_1\" REAL," + // 24: price_1
                "\"PRICE_2\" REAL," + // 25: price_2
                "\"PRICE_3\" REAL," + // 26: price_3
                "\"PRICE_4\" REAL," + // 27: price_4
                "\"PRICE_5\" REAL," + // 28: price_5
                "\"SEASON_ID\" INTEGER," + // 29: season_id
                "\"BRAND_ID\" INTEGER," + // 30: brand_id
                "\"YEAR_ID\" INTEGER," + // 31: year_id
                "\"CLICK_VOLUME\" INTEGER," + // 32: click_volume
                "\"PRICE_WITH_SALE\" TEXT," + // 33: priceWithSale
                "\"SIZE_LIST\" TEXT," + // 34: size_list
                "\"SIZE_RATIO_SWITCH\" INTEGER," + // 35: size_ratio_switch
                "\"ITEM_REF_SEARCH_CODE\" TEXT," + // 36: item_ref_search_code
                "\"NAME_SEARCH_CODE\" TEXT," + // 37: name_search_code
                "\"SPECIFICATION_PIECE_NAME\" TEXT," + // 38: specification_piece_name
                "\"SPECIFICATION_PACK_NAME\" TEXT," + // 39: specification_pack_name
                "\"POSITON_NAME\" TEXT," + // 40: positon_name
                "\"WEIGHT\" REAL);"); // 41: weight
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when PRODUCT does not exist; the name is quoted
        // as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Product entity) {
        // Clearing first sets every parameter back to NULL, so a reused statement carries no value
        // over from the previous entity; each field below is bound only when non-null, and any
        // field left unbound is written as NULL.
        stmt.clearBindings();
 
        // Index 1 is the id; when it is null it stays NULL, so SQLite generates the key on insert
        // and updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each bind index is the Property ordinal plus one, because statement parameters count
        // from 1 while ordinals count from 0; item_ref has ordinal 1 and binds at 2.
        String item_ref = entity.getItem_ref();
        if (item_ref != null) {
            stmt.bindString(2, item_ref);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(4, pic_url);
        }
 
        String cat_id = entity.getCat_id();
        if (cat_id != null) {
            stmt.bindString(5, cat_id);
        }
 
        // Integer values are widened to long for bindLong, so a num_per_pack of 12 is stored as
        // the INTEGER 12 and read back with getInt.
        Integer num_per_pack = entity.getNum_per_pack();
        if (num_per_pack != null) {
            stmt.bindLong(6, num_per_pack);
        }
 
        Integer hot = entity.getHot();
        if (hot != null) {
            stmt.bindLong(7, hot);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        String remark_package = entity.getRemark_package();
        if (remark_package != null) {
            stmt.bindString(9, remark_package);
        }
 
        String remark_material = entity.getRemark_material();
        if (remark_material != null) {
            stmt.bindString(10, remark_material);
        }
 
        Integer disable = entity.getDisable();
        if (disable != null) {
            stmt.bindLong(11, disable);
        }
 
        String sku_id = entity.getSku_id();
        if (sku_id != null) {
            stmt.bindString(12, sku_id);
        }
 
        // dtime is a Long bound as a 64-bit integer, matching the INTEGER column and getLong on
        // read.
        Long dtime = entity.getDtime();
        if (dtime != null) {
            stmt.bindLong(13, dtime);
        }
 
        // Double fields bind with bindDouble into REAL columns, from sale at index 14 through
        // price_5 at index 29.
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
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(21, price);
        }
 
        Double last_price = entity.getLast_price();
        if (last_price != null) {
            stmt.bindDouble(22, last_price);
        }
 
        Double price_in_last = entity.getPrice_in_last();
        if (price_in_last != null) {
            stmt.bindDouble(23, price_in_last);
        }
 
        // price_in has ordinal 23 and binds at 24, just before the block written as 23 + 1 in
        // Properties, which binds at 25.
        Double price_in = entity.getPrice_in();
        if (price_in != null) {
            stmt.bindDouble(24, price_in);
        }
 
        Double price_1 = entity.getPrice_1();
        if (price_1 != null) {
            stmt.bindDouble(25, price_1);
        }
 
        Double price_2 = entity.getPrice_2();
        if (price_2 != null) {
            stmt.bindDouble(26, price_2);
        }
 
        Double price_3 = entity.getPrice_3();
        if (price_3 != null) {
            stmt.bindDouble(27, price_3);
        }
 
        Double price_4 = entity.getPrice_4();
        if (price_4 != null) {
            stmt.bindDouble(28, price_4);
        }
 
        Double price_5 = entity.getPrice_5();
        if (price_5 != null) {
            stmt.bindDouble(29, price_5);
        }
 
        // The three id-like Long fields bind at 30, 31 and 32, matching ordinals 29, 30 and 31.
        Long season_id = entity.getSeason_id();
        if (season_id != null) {
            stmt.bindLong(30, season_id);
        }
 
        Long brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindLong(31, brand_id);
        }
 
        Long year_id = entity.getYear_id();
        if (year_id != null) {
            stmt.bindLong(32, year_id);
        }
 
        Integer click_volume = entity.getClick_volume();
        if (click_volume != null) {
            stmt.bindLong(33, click_volume);
        }
 
        String priceWithSale = entity.getPriceWithSale();
        if (priceWithSale != null) {
            stmt.bindString(34, priceWithSale);
        }
 
        // The list is converted to text only when it is non-null, so the converter never sees null
        // here and a missing list leaves SIZE_LIST as NULL.
        List<Size> size_list = entity.getSize_list();
        if (size_list != null) {
            stmt.bindString(35, size_listConverter.convertToDatabaseValue(size_list));
        }
 
        Integer size_ratio_switch = entity.getSize_ratio_switch();
        if (size_ratio_switch != null) {
            stmt.bindLong(36, size_ratio_switch);
        }
 
        String item_ref_search_code = entity.getItem_ref_search_code();
        if (item_ref_search_code != null) {
            stmt.bindString(37, item_ref_search_code);
        }
 
        String name_search_code = entity.getName_search_code();
        if (name_search_code != null) {
            stmt.bindString(38, name_search_code);
        }
 
        String specification_piece_name = entity.getSpecification_piece_name();
        if (specification_piece_name != null) {
            stmt.bindString(39, specification_piece_name);
        }
 
        String specification_pack_name = entity.getSpecification_pack_name();
        if (specification_pack_name != null) {
            stmt.bindString(40, specification_pack_name);
        }
 
        String positon_name = entity.getPositon_name();
        if (positon_name != null) {
            stmt.bindString(41, positon_name);
        }
 
        // Last parameter, index 42, since the table has 42 columns from _id to WEIGHT.
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(42, weight);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Product entity) {
        // Same bindings as the DatabaseStatement overload above, with the same indexes and null
        // checks but on Android's own SQLiteStatement; a change to one overload has to be made in
        // the other as well.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String item_ref = entity.getItem_ref();
        if (item_ref != null) {
            stmt.bindString(2, item_ref);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(4, pic_url);
        }
 
        String cat_id = entity.getCat_id();
        if (cat_id != null) {
            stmt.bindString(5, cat_id);
        }
 
        Integer num_per_pack = entity.getNum_per_pack();
        if (num_per_pack != null) {
            stmt.bindLong(6, num_per_pack);
        }
 
        Integer hot = entity.getHot();
        if (hot != null) {
            stmt.bindLong(7, hot);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        String remark_package = entity.getRemark_package();
        if (remark_package != null) {
            stmt.bindString(9, remark_package);
        }
 
        String remark_material = entity.getRemark_material();
        if (remark_material != null) {
            stmt.bindString(10, remark_material);
        }
 
        Integer disable = entity.getDisable();
        if (disable != null) {
            stmt.bindLong(11, disable);
        }
 
        String sku_id = entity.getSku_id();
        if (sku_id != null) {
            stmt.bindString(12, sku_id);
        }
 
        Long dtime = entity.getDtime();
        if (dtime != null) {
            stmt.bindLong(13, dtime);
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
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(21, price);
        }
 
        Double last_price = entity.getLast_price();
        if (last_price != null) {
            stmt.bindDouble(22, last_price);
        }
 
        Double price_in_last = entity.getPrice_in_last();
        if (price_in_last != null) {
            stmt.bindDouble(23, price_in_last);
        }
 
        Double price_in = entity.getPrice_in();
        if (price_in != null) {
            stmt.bindDouble(24, price_in);
        }
 
        Double price_1 = entity.getPrice_1();
        if (price_1 != null) {
            stmt.bindDouble(25, price_1);
        }
 
        Double price_2 = entity.getPrice_2();
        if (price_2 != null) {
            stmt.bindDouble(26, price_2);
        }
 
        Double price_3 = entity.getPrice_3();
        if (price_3 != null) {
            stmt.bindDouble(27, price_3);
        }
 
        Double price_4 = entity.getPrice_4();
        if (price_4 != null) {
            stmt.bindDouble(28, price_4);
        }
 
        Double price_5 = entity.getPrice_5();
        if (price_5 != null) {
            stmt.bindDouble(29, price_5);
        }
 
        Long season_id = entity.getSeason_id();
        if (season_id != null) {
            stmt.bindLong(30, season_id);
        }
 
        Long brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindLong(31, brand_id);
        }
 
        Long year_id = entity.getYear_id();
        if (year_id != null) {
            stmt.bindLong(32, year_id);
        }
 
        Integer click_volume = entity.getClick_volume();
        if (click_volume != null) {
            stmt.bindLong(33, click_volume);
        }
 
        String priceWithSale = entity.getPriceWithSale();
        if (priceWithSale != null) {
            stmt.bindString(34, priceWithSale);
        }
 
        // Null lists skip the converter here too, as in the other overload.
        List<Size> size_list = entity.getSize_list();
        if (size_list != null) {
            stmt.bindString(35, size_listConverter.convertToDatabaseValue(size_list));
        }
 
        Integer size_ratio_switch = entity.getSize_ratio_switch();
        if (size_ratio_switch != null) {
            stmt.bindLong(36, size_ratio_switch);
        }
 
        String item_ref_search_code = entity.getItem_ref_search_code();
        if (item_ref_search_code != null) {
            stmt.bindString(37, item_ref_search_code);
        }
 
        String name_search_code = entity.getName_search_code();
        if (name_search_code != null) {
            stmt.bindString(38, name_search_code);
        }
 
        String specification_piece_name = entity.getSpecification_piece_name();
        if (specification_piece_name != null) {
            stmt.bindString(39, specification_piece_name);
        }
 
        String specification_pack_name = entity.getSpecification_pack_name();
        if (specification_pack_name != null) {
            stmt.bindString(40, specification_pack_name);
        }
 
        String positon_name = entity.getPositon_name();
        if (positon_name != null) {
            stmt.bindString(41, positon_name);
        }
 
        Double weight = entity.getWeight();
        if (weight != null) {
            stmt.bindDouble(42, weight);
        }
    }

    /**
     * Runs the base attach first, then gives the entity the session stored by the two-argument
     * constructor.
     */
    @Override
    protected final void attachEntity(Product entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block, offset plus 0; a NULL
        // there gives null rather than 0, because getLong alone would return 0 for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Builds a fresh Product through its constructor, passing the 42 values in ordinal order;
        // each column is checked with isNull first so NULL becomes a Java null instead of the 0 or
        // 0.0 that getInt, getLong or getDouble would give. Offset shifts the whole block, so with
        // offset 0 weight is read from cursor column 41, and with offset 10 from column 51.
        Product entity = new Product( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // item_ref
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic_url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cat_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // num_per_pack
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // hot
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark_package
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark_material
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // disable
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sku_id
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // dtime
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // sale
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // sale_1
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // sale_2
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // sale_3
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // sale_4
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // sale_last
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // sale_in_last
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // price
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // last_price
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // price_in_last
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // price_in
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // price_1
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // price_2
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // price_3
            cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27), // price_4
            cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28), // price_5
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // season_id
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // brand_id
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // year_id
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // click_volume
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // priceWithSale
            cursor.isNull(offset + 34) ? null : size_listConverter.convertToEntityProperty(cursor.getString(offset + 34)), // size_list
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // size_ratio_switch
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // item_ref_search_code
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // name_search_code
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // specification_piece_name
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // specification_pack_name
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // positon_name
            cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41) // weight
        );
        // The returned entity is not attached here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Overwrites every field of an existing entity from the cursor instead of allocating a new
        // one, using the same offsets and NULL handling as the constructor form above; a NULL
        // column sets the field to null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItem_ref(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCat_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNum_per_pack(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHot(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark_package(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark_material(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDisable(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSku_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDtime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setSale(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setSale_1(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setSale_2(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setSale_3(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setSale_4(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setSale_last(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setSale_in_last(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setPrice(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setLast_price(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setPrice_in_last(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setPrice_in(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setPrice_1(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setPrice_2(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setPrice_3(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setPrice_4(cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27));
        entity.setPrice_5(cursor.isNull(offset + 28) ? null : cursor.getDouble(offset + 28));
        entity.setSeason_id(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setBrand_id(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setYear_id(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setClick_volume(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setPriceWithSale(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // The converter is called only for a non-NULL SIZE_LIST, so a NULL column gives a null
        // list rather than whatever the converter would make of null.
        entity.setSize_list(cursor.isNull(offset + 34) ? null : size_listConverter.convertToEntityProperty(cursor.getString(offset + 34)));
        entity.setSize_ratio_switch(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setItem_ref_search_code(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setName_search_code(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSpecification_piece_name(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setSpecification_pack_name(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setPositon_name(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // Offset plus 41 is the last column of this entity's block.
        entity.setWeight(cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Product entity, long rowId) {
        // The row id SQLite assigned on insert becomes the entity's id, which fills in the id that
        // was null when bindValues left parameter 1 unbound.
        entity.setId(rowId);
        // Returned boxed as the Long key type of this DAO.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Product entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Product entity) {
        // Unlike getKey there is no null check, so the entity must be non-null; an entity whose id
        // is still null, for example one not yet inserted, reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Always true for Product, so rows of this table are open to updates as well as inserts
        // and deletes.
        return true;
    }
    
}
