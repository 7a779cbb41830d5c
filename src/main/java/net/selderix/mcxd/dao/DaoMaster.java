/*
 * Sets up the greenDAO schema for eight entity DAOs. Static helpers create or drop every table,
 * the constructor registers each DAO class so its config lands in daoConfigMap, and newSession
 * passes that map to a DaoSession. The OpenHelper subclasses tie this to the database lifecycle:
 * onCreate builds all tables, and DevOpenHelper's onUpgrade drops them and builds them again, so
 * stored rows do not survive a version change.
 */
package net.selderix.mcxd.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's database: creates the tables of every entity on first use and opens
 * DaoSessions over them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to both the master and the open helper; raising it sends an existing database through
     * onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true this can run on a database that already has some of the tables;
        // onCreate passes false because the database is new there.
        AttributesDao.createTable(db, ifNotExists);
        ColorGroupItemDao.createTable(db, ifNotExists);
        CustomerDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        OrderItemDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        SkuDao.createTable(db, ifNotExists);
        SkuStockDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that were never created are skipped instead of failing the
        // drop.
        AttributesDao.dropTable(db, ifExists);
        ColorGroupItemDao.dropTable(db, ifExists);
        CustomerDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        OrderItemDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        SkuDao.dropTable(db, ifExists);
        SkuStockDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface, then runs the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO class; DaoSession looks every one up
        // by class and clones it, so a DAO left out here makes the session constructor fail on a
        // null config.
        registerDaoClass(AttributesDao.class);
        registerDaoClass(ColorGroupItemDao.class);
        registerDaoClass(CustomerDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(OrderItemDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(SkuDao.class);
        registerDaoClass(SkuStockDao.class);
    }

    /**
     * Session scope caches entities by key, so loading the same row twice through this session
     * returns the same instance.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /** A schema change drops all tables and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // All rows are lost on any version change; onCreate then rebuilds the tables with
            // ifNotExists false.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
