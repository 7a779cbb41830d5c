/*
 * Receives SKU totals, per-product SKU pairs, and a request to close.
 */
package unnamed;

import java.util.Map;

import net.selderix.mcxd.bean.Tuple2;

public interface SkuNumView extends BaseView {
    void finish();
    void onSkuNumResult(Long skuNum);
    void onSkuNumResult(Map<Long, Tuple2<Long,Long>> skuNum);
}
