/*
 * Loads product and SKU rows from separator-delimited text into the local database as batched
 * INSERT OR REPLACE statements. sync splits the header and data text, maps header positions onto
 * the PRODUCT and SKU table columns and onto per-warehouse stock columns, and renders chunks of
 * rows as SQL value lists into fields. It then calls syncProductAndSku, which runs one statement
 * per chunk for PRODUCT, then SKU, then SKU_STOCK. Each SKU line becomes one SKU_STOCK row per
 * configured warehouse.
 */
package net.selderix.mcxd.dao;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.Tuple2;

import unnamed.ColumnNames;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.ProductRepository;
import unnamed.SkuStockColumns;
import unnamed.SqlHelper;
import unnamed.AppSettingsStore;
import unnamed.StringCache;

public class ProductSyncToDataBase {

    /**
     * Column names of the PRODUCT table, read in the constructor; sync returns early when this
     * list or skuColumnList is null.
     */
    private final List<String> productColumnList;
    private final List<String> skuColumnList;
    public static final String INSERT_OR_REPLACE = "INSERT OR REPLACE INTO ";
    private static ProductSyncToDataBase instance;
    public static final String LINE_SEPARATOR = "\u0444";
    public static final String UNIT_SEPARATOR = "\u00fe";
    /**
     * Per-warehouse header positions for stock values, paired with the SKU_STOCK column text; set
     * by sync and read by appendSkuStockValue and syncProductAndSku.
     */
    private Tuple2<List<Tuple2<Long, List<Integer>>>, String> skuStockIndexs;
    private String productColumns;

    /**
     * Builds a new object on each call, so the table column lists are read from the database again
     * every time.
     */
    public static ProductSyncToDataBase getInstance() {
        return new ProductSyncToDataBase();
    }

    public ProductSyncToDataBase() {
        SqlHelper sqlHelper = new SqlHelper(ProductRepository.INSTANCE.getDatabase());
        productColumnList = ColumnNames.getColumnNames(sqlHelper, "PRODUCT");
        skuColumnList = ColumnNames.getColumnNames(sqlHelper, "SKU");
    }

    private String skuColumns;
    /**
     * Rendered value lists, one string per chunk, filled by sync and consumed by
     * syncProductAndSku; a null entry stands for a chunk whose lines were all empty.
     */
    private List<String> productValueList;
    private List<String> skuValueList;
    private List<String> skuStockValueList;

    /**
     * Headers are split on UNIT_SEPARATOR; data is split into lines on LINE_SEPARATOR, and each
     * line is split again on UNIT_SEPARATOR. Any empty argument, or a column list that could not
     * be read, makes it return without writing anything.
     */
    public void sync(final String productHeaders, final String skuHeaders, final String productDatas, final String skuDatas) {
        if (TextUtils.isEmpty(productHeaders) || TextUtils.isEmpty(skuHeaders) || TextUtils.isEmpty(productDatas) || TextUtils.isEmpty(skuDatas) || productColumnList == null || skuColumnList == null)
            return;
        String[] headProduct = productHeaders.split(UNIT_SEPARATOR);
        String[] headSku = skuHeaders.split(UNIT_SEPARATOR);
        // String.split drops trailing empty parts, so a header made only of separators yields no
        // parts and is rejected here.
        if (headProduct.length < 1 || headSku.length < 1)
            throw new RuntimeException(StringCache.getInstance().getString(R.string.header_data_empty9));
        String[] productValues = productDatas.split(LINE_SEPARATOR);
        String[] skuValues = skuDatas.split(LINE_SEPARATOR);
        // Index lists follow the table's column order, not the header order, and the column text
        // built next uses the same lists, so names and values line up.
        List<Integer> productIndexs = getIndexForHead(productColumnList, headProduct);
        List<Integer> skuIndexs = getIndexForHead(skuColumnList, headSku);
        skuStockIndexs = getSkuStockIndexs(headSku);
        productColumns = appendColumns(headProduct, productIndexs, true);
        skuColumns = appendColumns(headSku, skuIndexs, true);
        List<String[]> productValuePartitionList = ListUtils.partitionArray(productValues, 500);
        List<String[]> skuValuePartitionList = ListUtils.partitionArray(skuValues, 500);
        // Each SKU line yields one stock tuple per warehouse, so the 500 is divided by the
        // warehouse count to keep about 500 tuples per statement; with 4 warehouses, 125 lines
        // give 500 tuples.
        List<String[]> skuStockValuePartitionList = ListUtils.partitionArray(skuValues, 500 / skuStockIndexs._1.size());

        //4.单独获取每一行，然后value拼接
        productValueList = new ArrayList<>();
        skuValueList = new ArrayList<>();
        skuStockValueList = new ArrayList<>();
        for (String[] values : productValuePartitionList) {
            String value = appendValue(values, productIndexs);
            productValueList.add(value);
        }
        for (String[] values : skuValuePartitionList) {
            String value = appendValue(values, skuIndexs);
            skuValueList.add(value);
        }
        for (String[] values : skuStockValuePartitionList) {
            String value = appendSkuStockValue(values);
            skuStockValueList.add(value);
        }
        // Writing starts only after all three value lists are built, so an exception thrown above
        // leaves the tables untouched.
        syncProductAndSku();
    }

    /**
     * Needs sync to have filled the value lists and column texts first.
     */
    public void syncProductAndSku() {
        execSQL(productValueList, "PRODUCT", productColumns);
        execSQL(skuValueList, "SKU", skuColumns);
        execSQL(skuStockValueList, "SKU_STOCK", skuStockIndexs._2);
    }

    /**
     * Sends one INSERT OR REPLACE per chunk, so a row whose key already exists is replaced; a null
     * or empty list and null or empty chunks are skipped.
     */
    private void execSQL(List<String> valueList, String tablename, String columns) {
        if (valueList != null && valueList.size() > 0) {
            for (String value : valueList) {
                if (!TextUtils.isEmpty(value)) {
                    StringBuilder sqlSB = new StringBuilder(INSERT_OR_REPLACE).append(tablename).append(" ").append(columns).append(" VALUES ").append(value);
                    Logger.log("sql:%s", sqlSB.toString());
                    ProductRepository.INSTANCE.execSql(sqlSB.toString());
                }
            }
        }
    }

    //转换为column的index
    private List<Integer> getIndexForHead(final List<String> columnList, String[] headData) {
        //1.先命名列的索引
        List<Integer> indexList = new ArrayList<>();
        // For each table column, takes the first header position whose text equals the lower-cased
        // column name, reading a header of id as _id; columns absent from the header are left out.
        // With columns [_ID, NAME] and headers [name, id, extra], the result is [1, 0].
        for (String columnName : columnList) {
            if (!TextUtils.isEmpty(columnName))
                for (int i = 0; i < headData.length; i++) {
                    String head = headData[i];
                    if (head.equals("id")) {
                        head = "_id";
                    }
                    if (columnName.toLowerCase().equals(head)) {
                        indexList.add(i);
                        break;
                    }
                }
        }
        return indexList;
    }

    //2.命名每一行的索引
    private String appendValue(String[] values, List<Integer> indexList) {
        // Turns each non-empty line of the chunk into one parenthesised tuple and joins the tuples
        // with commas; returns null when every line is empty.
        StringBuffer sb = new StringBuffer();
        for (String item : values) {
            if (!TextUtils.isEmpty(item)) {
                // A positive limit keeps trailing empty fields, so a line ending in empty values
                // still has a part at each of those positions.
                String[] value = item.split(UNIT_SEPARATOR, 1000);
                sb.append(appendColumns(value, indexList, false)).append(",");
            }
        }
        String str = sb.toString();
        if (TextUtils.isEmpty(str))
            return null;
        str = str.substring(0, str.length() - 1);
        return str;
    }


    private String appendSkuStockValue(String[] values) {
        StringBuffer sb = new StringBuffer();
        for (String item : values) {
            if (!TextUtils.isEmpty(item)) {
                String[] value = item.split(UNIT_SEPARATOR, 1000);
                for (Tuple2<Long, List<Integer>> tuple2 : skuStockIndexs._1) {
                    sb.append(appendColumns(value, tuple2._2, false, String.valueOf(tuple2._1))).append(",");
                }
            }
        }
        String str = sb.toString();
        if (TextUtils.isEmpty(str))
            return null;
        str = str.substring(0, str.length() - 1);
        return str;
    }

    /**
     * Quotes a value as an SQL string literal, doubling single quotes, so O'Brien becomes
     * 'O''Brien'; a null value is appended as the text null inside quotes, and an empty value
     * gives ''.
     */
    private String transferToStr(String s) {
        if (!TextUtils.isEmpty(s)) {
            s = s.replace("'", "''");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("'").append(s).append("'");
        return sb.toString();
    }

    private String appendColumns(String[] datas, List<Integer> indexList, boolean isProduct) {
        return appendColumns(datas, indexList, isProduct, null);
    }

    /**
     * Renders the entries at the listed indexes as quoted items in one parenthesised,
     * comma-separated group; every index must be below datas.length. With isProduct set, an entry
     * reading id becomes _id, matching how getIndexForHead read the header. A warehouse id, when
     * given, goes first and unquoted.
     */
    private String appendColumns(String[] datas, List<Integer> indexList, boolean isProduct, String warehouseId) {
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        if (!TextUtils.isEmpty(warehouseId)) {
            sb.append(warehouseId + ",");
        }
        for (Integer index : indexList) {
            if (isProduct && "id".equals(datas[index])) {
                sb.append(transferToStr("_" + datas[index]));
            } else {
                sb.append(transferToStr(datas[index]));
            }

            sb.append(",");
        }
        String ret = sb.toString();
        return ret.substring(0, ret.length() - 1) + ")";
    }

    /**
     * For each warehouse, finds the header position of every stock column, looking for
     * column_warehouseId, or id in place of sku_id. The column text starts with warehouse_id and
     * lists only the first warehouse's matches, so later warehouses line up with it only when they
     * match the same columns. Columns [sku_id, num], warehouse 3 and headers [id, num_3] give ((3,
     * [0, 1])) and (warehouse_id,sku_id,num).
     */
    private Tuple2<List<Tuple2<Long, List<Integer>>>, String> getSkuStockIndexs(final String[] headData) {
        List<Long> warehouseIdList = AppSettingsStore.INSTANCE.getWareHouseIds();
        List<String> skuStockColumnList = SkuStockColumns.INSTANCE.getTempColumnList();
        List<Tuple2<Long, List<Integer>>> skuStockIndexs = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        sb.append("warehouse_id,");
        //1.先命名列的索引
        boolean isFirst = true;
        for (Long warehouseId : warehouseIdList) {
            List<Integer> indexList = new ArrayList<>();
            for (int i = 0; i < skuStockColumnList.size(); i++) {
                String columnName = skuStockColumnList.get(i);
                for (int j = 0; j < headData.length; j++) {
                    String head = headData[j];
                    if (!"sku_id".equals(skuStockColumnList.get(i))) {
                        columnName = skuStockColumnList.get(i) + "_" + warehouseId;
                    } else {
                        columnName = "id";
                    }
                    if (columnName.toLowerCase().equals(head)) {
                        if (isFirst) {
                            sb.append(skuStockColumnList.get(i));
                            sb.append(",");
                        }
                        indexList.add(j);
                        break;
                    }
                }
            }
            skuStockIndexs.add(Tuple2.create(warehouseId, indexList));
            isFirst = false;
        }
        return Tuple2.create(skuStockIndexs, sb.substring(0, sb.length() - 1) + ")");
    }
}
