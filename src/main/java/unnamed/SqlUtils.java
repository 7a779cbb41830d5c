package unnamed;

/**
 * SQL text helpers for the DAOs' hand-written joins (OrderItemDao.loadDeep).
 */
public class SqlUtils {

    /** Appends the columns as "alias"."column", separated by commas. */
    public static StringBuilder appendColumns(StringBuilder builder, String tableAlias, String[] columns) {
        return org.greenrobot.greendao.internal.SqlUtils.appendColumns(builder, tableAlias, columns);
    }

    /** Appends alias."pk"=? for the key column, so the key goes in as a parameter. */
    public static StringBuilder appendPkWhere(StringBuilder builder, String tableAlias, String[] pkColumns) {
        return org.greenrobot.greendao.internal.SqlUtils.appendColumnsEqValue(builder, tableAlias, pkColumns);
    }
}
