package net.selderix.mcxd.ui.module.product.choose

import net.selderix.mcxd.bean.response.NewProductResponse
import unnamed.ConfigManager
import unnamed.ListUtils
import unnamed.bpr
import unnamed.bpu
import unnamed.bqt

/**
 * Stores each page received. On the last page the utime is saved for the next sync. Otherwise it
 * emits pages 2..totalPage, one per group; totalPage 4 gives [2], [3], [4]. An unsuccessful
 * response returns the same as the last-page case.
 */
object PageRequestMapper : bqt<NewProductResponse, bpu<List<Int>>> {
    override fun apply(newProductResponse: NewProductResponse): bpu<List<Int>> {
        if (newProductResponse.isSuccess) {
            //save datas
            ConfigManager.getInstance().syncProducts(newProductResponse.goods_head, newProductResponse.sku_head, newProductResponse.goods_str, newProductResponse.sku_str)
            if (newProductResponse.isLast) {
                ConfigManager.getInstance().setCurrentId(newProductResponse.utime)
                return bpr.d()
            } else {
                val requestPages = ArrayList<Int>()
                val size = newProductResponse.totalPage
                for (index in 0 until size - 1) {
                    requestPages.add(index + 2)// remaining pages, starting from page 2
                }
                return bpr.a(ListUtils.partitionList(requestPages, 1))
            }
        }
        return bpr.d()
    }
}
