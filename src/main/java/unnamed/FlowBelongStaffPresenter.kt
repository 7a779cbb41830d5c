/*
 * Loads the staff port list for a shop or order and turns it into a flat list grouped under shop
 * header rows for FlowBelongStaffView. getPortList sends the request on IO schedulers and
 * registers its Disposable in subscriptions2. On success it marks the selected staff member and
 * passes the grouped list to onGetPortSuccess.
 */
package unnamed

import io.reactivex.disposables.Disposable
import net.selderix.mcxd.bean.FlowStaffBelongBean
import net.selderix.mcxd.bean.response.PortResponse

class FlowBelongStaffPresenter : BasePresenter2<FlowBelongStaffView>() {
    /**
     * Walks the response in order and inserts a type 0 header with the shop name before the first
     * entry of each shop, so [A1, A2, B1] becomes [header A, A1, A2, header B, B1]. Entries are
     * not sorted, so a later A entry that follows B stays under header B. Entries become type 1
     * with trimmed names, and isSelect is only ever set to true.
     */
    private fun transfer2FlowBelongStaffList(selectStaffId: String?, response: PortResponse): List<FlowStaffBelongBean> {
        val list:MutableList<FlowStaffBelongBean> = mutableListOf()
        val shopName = HashSet<String?>()
        response.list.forEach { p ->
            if (!shopName.contains(p.shopName)) { // 不包含该店铺,则添加 一个左边店铺冠名栏
                shopName.add(p.shopName)
                val bean = FlowStaffBelongBean()
                bean.type = 0
                bean.leftName = p.shopName
                list.add(bean)
            }

            p.type = 1
            p.leftName = p.name.trim()
            if (selectStaffId != null && selectStaffId == p.id.toString()) {
                p.isSelect = true
            }
            list.add(p)

        }
        return list
    }

    /**
     * 获取归属员工端口
     */
    fun getPortList(shopId:String?, orderId:String?, selectStaffId: String?) {
        // Each id is added only when it is non-null, so a null shop or order id is left out of the
        // request.
        val params = ApiClient2.ApiParams()
        shopId?.let { params.putString("shop_id", it) }
        orderId?.let{params.putString("doc_id", it)}
        ApiClient2.getUserService().getPorts(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(object : ProgressSubscriber<PortResponse>(this.view) {
                    override fun onSuccess(response: PortResponse) {
                        response.list.forEach {
                            it.type = 1
                            if (selectStaffId != null && selectStaffId == it.id.toString()) {
                                it.isSelect = true
                            }
                        }

                        val flowBelongStaffList = transfer2FlowBelongStaffList(selectStaffId,response)

                        this@FlowBelongStaffPresenter.view.onGetPortSuccess(flowBelongStaffList)
                    }

                    override fun onSubscribe(d: Disposable) {
                        this@FlowBelongStaffPresenter.subscriptions2.add(d)
                        super.onSubscribe(d)
                    }
                })
    }
}
