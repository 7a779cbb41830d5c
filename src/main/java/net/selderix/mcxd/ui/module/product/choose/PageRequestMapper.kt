/*
 * Maps the first page of a product sync to the further page numbers still to fetch. A successful
 * response is stored through DataManager.syncProducts. On the last page the stored utime is
 * advanced and nothing is emitted. Otherwise the remaining pages go out in groups made by
 * ListUtils.partitionList. A failed response emits nothing.
 */
package net.selderix.mcxd.ui.module.product.choose

import net.selderix.mcxd.bean.response.NewProductResponse
import unnamed.DataManager
import unnamed.ListUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object PageRequestMapper : Function<NewProductResponse, ObservableSource<List<Int>>> {
    override fun apply(newProductResponse: NewProductResponse): ObservableSource<List<Int>> {
        if (newProductResponse.isSuccess) {
            //save datas
            DataManager.getInstance().syncProducts(newProductResponse.goods_head, newProductResponse.sku_head, newProductResponse.goods_str, newProductResponse.sku_str)
            if (newProductResponse.isLast) {
                DataManager.getInstance().setCurrentId(newProductResponse.utime)
                return Observable.empty()
            } else {
                val requestPages = ArrayList<Int>()
                val size = newProductResponse.totalPage
                // With totalPage 4 this collects pages 2, 3 and 4; with totalPage 1 or less it
                // collects none.
                for (index in 0 until size - 1) {
                    requestPages.add(index + 2)// remaining pages, starting from page 2
                }
                return Observable.fromIterable(ListUtils.partitionList(requestPages, 1))
            }
        }
        return Observable.empty()
    }
}
