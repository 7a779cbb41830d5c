package unnamed;

import android.database.Cursor;

import org.greenrobot.greendao.database.Database;

/**
 * Runs read queries on the product database for the sync code.
 */
public class SqlHelper {
    private final Database database;

    public SqlHelper(Database database) {
        this.database = database;
    }

    public Cursor rawQuery(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }
}
