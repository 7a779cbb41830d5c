package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads a table's column names from the live schema.
 */
public class ColumnNames {

    /**
     * The columns of tableName in schema order, or null when the table can't be read.
     */
    public static List<String> getColumnNames(SqlHelper sqlHelper, String tableName) {
        Cursor cursor = null;
        try {
            cursor = sqlHelper.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
