/*
 * Stores one fetched product page through DataManager.syncProducts, advancing the stored utime
 * once the last page arrives. A failed response is thrown as a RuntimeException with its message,
 * so the stream errors. The returned object carries no data.
 */
package net.selderix.mcxd.ui.module.product.choose

import net.selderix.mcxd.bean.response.NewProductResponse
import unnamed.DataManager
import io.reactivex.functions.Function

object ResponseSaver : Function<NewProductResponse, Any> {
    override fun apply(newProductResponse: NewProductResponse): Any {
        if (!newProductResponse.isSuccess) {
            throw RuntimeException(newProductResponse.msg)
        }
        DataManager.getInstance().syncProducts(newProductResponse.goods_head, newProductResponse.sku_head, newProductResponse.goods_str, newProductResponse.sku_str)
        if (newProductResponse.isLast) {
            DataManager.getInstance().setCurrentId(newProductResponse.utime)
        }
        return Any()
    }
}
