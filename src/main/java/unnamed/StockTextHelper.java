/*
 * Turns a SKU's mutable stock values into text. formatStock splits a quantity into packs and
 * leftover units. The two fill methods clear a row container and add one equal-width TextView per
 * requested stock type, in list order. bindMutableStock just calls showStockInfo.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.StockDoc;
import net.selderix.mcxd.dao.Sku;

/**
 * 可变库存（待出库、待入库、在途、占货……）的文字
 */
public class StockTextHelper {

    /**
     * 按箱规拆成 箱数,零头x1，同 CartManager.getStockText；箱规为空或0时为空串
     */
    public static String formatStock(double stock, Integer numPerPack) {
        // A null or zero pack size gives empty text instead of a division by zero.
        if (numPerPack == null || numPerPack == 0) {
            return "";
        }
        BigDecimal total = BigDecimal.valueOf(stock);
        BigDecimal perPack = BigDecimal.valueOf(numPerPack);
        // Example: stock 25 with 12 per pack gives unit = 25 rem 12 = 1 and pack = (25 - 1) / 12 =
        // 2, so formatQuantityText gets 2 and 1.
        BigDecimal unit = BigDecimalUtils.safeRem(total, perPack);
        BigDecimal pack = BigDecimalUtils.safeDivide(BigDecimalUtils.safeSubtract(total, unit), perPack);
        return CartManager.getInstance().formatQuantityText(pack, unit);
    }

    /**
     * 每种库存一列，平分一行，只显示数量
     */
    public static void fillStockViews(LinearLayout container, Integer numPerPack, Sku sku, List<Integer> stockTypes,
                                      int textSizeSp, int gravity) {
        // Old children are removed first, so calling again on a reused container replaces the
        // columns instead of adding more.
        container.removeAllViews();
        for (Integer type : stockTypes) {
            TextView view = createTextView(container.getContext(), textSizeSp, gravity);
            view.setText(formatStock(stockOf(sku, type), numPerPack));
            container.addView(view);
        }
    }

    /**
     * 订货信息条：每种库存一列，显示 名称:数量
     */
    public static void showStockInfo(LinearLayout container, Integer numPerPack, Sku sku, List<Integer> stockTypes) {
        container.removeAllViews();
        for (Integer type : stockTypes) {
            TextView view = createTextView(container.getContext(), 12, Gravity.CENTER);
            // Each column shows the type's name from StockDoc, a colon and the pack text; with no
            // pack size, the part after the colon is empty.
            view.setText(StockDoc.getTypeName(type) + ":" + formatStock(stockOf(sku, type), numPerPack));
            container.addView(view);
        }
    }

    public static void bindMutableStock(LinearLayout container, Integer numPerPack, Sku sku, List<Integer> stockTypes) {
        showStockInfo(container, numPerPack, sku, stockTypes);
    }

    private static double stockOf(Sku sku, int type) {
        Double stock = sku.getMutableStock(type);
        // A SKU with no value for the type counts as 0 stock.
        return stock == null ? 0 : stock;
    }

    private static TextView createTextView(Context context, int textSizeSp, int gravity) {
        TextView view = new TextView(context);
        // Zero width with weight 1 makes the columns share the row equally.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        view.setTextSize(textSizeSp);
        view.setTextColor(ContextCompat.getColor(context, R.color.text_color_medium));
        view.setGravity(gravity);
        return view;
    }
}
