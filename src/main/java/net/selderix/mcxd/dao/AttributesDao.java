/*
 * Maps Attributes entities to rows of the ATTRIBUTES table for greenDAO. The static methods create
 * or drop the table. The two bindValues overloads write an entity's eight fields into statement
 * parameters, and the two readEntity overloads build or overwrite an entity from cursor columns
 * starting at an offset. Columns are addressed only by position, so the ordinals in Properties,
 * the CREATE statement, the bind indexes and the cursor reads must all stay in the same order. The
 * Long id in column _id is the primary key and is written back onto the entity after an insert.
 */
package net.selderix.mcxd.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AttributesDao extends AbstractDao<Attributes, Long> {

    public static final String TABLENAME = "ATTRIBUTES";

    /**
     * Properties of entity Attributes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark _id as the primary key. The ordinals are the column
         * positions that readEntity adds to its offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Attribute_id = new Property(1, Long.class, "attribute_id", false, "ATTRIBUTE_ID");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Name_abbr = new Property(4, String.class, "name_abbr", false, "NAME_ABBR");
        /**
         * These three int properties map to NOT NULL columns, so they are always bound and read
         * without null checks, unlike the nullable Long and String columns above.
         */
        public final static Property Is_system = new Property(5, int.class, "is_system", false, "IS_SYSTEM");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Sort = new Property(7, int.class, "sort", false, "SORT");
    }


    public AttributesDao(DaoConfig config) {
        super(config);
    }

    public AttributesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the unique index statement. With ifNotExists
        // true, a second call leaves an existing table and index alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTRIBUTES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ATTRIBUTE_ID\" INTEGER," + // 1: attribute_id
                "\"CODE\" TEXT," + // 2: code
                "\"NAME\" TEXT," + // 3: name
                "\"NAME_ABBR\" TEXT," + // 4: name_abbr
                "\"IS_SYSTEM\" INTEGER NOT NULL ," + // 5: is_system
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"SORT\" INTEGER NOT NULL );"); // 7: sort
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ATTRIBUTES__id" +
                " ON \"ATTRIBUTES\" (\"_id\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement is left to fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTRIBUTES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attributes entity) {
        // The statement is reused, so clearing it first matters. When attribute_id, code, name or
        // name_abbr is null, its bind is skipped, and the parameter must then read as NULL rather
        // than keep the previous entity's value.
        stmt.clearBindings();
        // The id is unboxed with no null check, so the entity needs an id before it is bound here.
        stmt.bindLong(1, entity.getId().longValue());

        Long attribute_id = entity.getAttribute_id();
        if (attribute_id != null) {
            stmt.bindLong(2, attribute_id.longValue());
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String name_abbr = entity.getName_abbr();
        if (name_abbr != null) {
            stmt.bindString(5, name_abbr);
        }
        // Parameter indexes are the column ordinal plus one because SQLite parameters start at 1.
        // For example, sort at ordinal 7 binds to index 8.
        stmt.bindLong(6, entity.getIs_system());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getSort());
    }

    /**
     * Same bindings as the overload above, but for Android's own SQLiteStatement; auto-unboxing
     * stands in for the explicit longValue calls.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Attributes entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        Long attribute_id = entity.getAttribute_id();
        if (attribute_id != null) {
            stmt.bindLong(2, attribute_id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String name_abbr = entity.getName_abbr();
        if (name_abbr != null) {
            stmt.bindString(5, name_abbr);
        }
        stmt.bindLong(6, entity.getIs_system());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so the offset alone locates it.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Attributes readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a NULL ATTRIBUTE_ID or text column
        // becomes a Java null rather than whatever getLong or getString returns for it.
        Attributes entity = new Attributes( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // attribute_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // code
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name_abbr
                cursor.getInt(offset + 5), // is_system
                cursor.getInt(offset + 6), // status
                cursor.getInt(offset + 7) // sort
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Attributes entity, int offset) {
        // Overwrites every field of an existing instance in place, which is how greenDAO refreshes
        // an entity from its row. The offset allows columns of other entities to come before this
        // block in a joined row.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAttribute_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName_abbr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_system(cursor.getInt(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setSort(cursor.getInt(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Attributes entity, long rowId) {
        // After an insert, SQLite's rowid is the INTEGER PRIMARY KEY value, so it is stored as the
        // entity's id and returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Attributes entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Attributes entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for this entity type.
        return true;
    }

}
