/*
 * Keeps per-order options as a JSON string on an Order and changes them one field or list at a
 * time. Most setters take the cart's current order from CartManager, read its orderSet, change one
 * value and pass both to saveOrderSet. saveOrderSet serializes the whole settings object back into
 * order.set and then calls order.update(). The exceptions are the setChooseInventoryRange overload
 * and updateReductionInfo, which can act on an order supplied by the caller. getOrderSet and
 * createSetStr handle parsing that JSON and producing it for default settings.
 */
package net.selderix.mcxd.sp

import net.selderix.mcxd.bean.Tag
import net.selderix.mcxd.bean.response.AttachmentBean
import net.selderix.mcxd.bean.response.ReductionRule
import net.selderix.mcxd.dao.Order
import unnamed.DataManager
import unnamed.JsonUtils
import unnamed.CartManager
import unnamed.OrderSettings
import unnamed.PromotionCoupon

object OrderSetHelper {

    /**
     * Null or empty input gives a fresh default OrderSettings, and so does a parse that returns
     * null, so the result is never null.
     */
    fun getOrderSet(s: String?): OrderSettings {
        return if (s == null || s.isEmpty()) {
            OrderSettings()
        } else {
            JsonUtils.getInstance().fromJson(s, OrderSettings::class.java) ?: OrderSettings()
        }
    }

    /**
     * Serializes a default-constructed OrderSettings, giving the JSON form of the default
     * settings.
     */
    fun createSetStr(): String {
        return JsonUtils.getInstance().objectToJson(OrderSettings())
    }

    /**
     * Acts on the order passed in rather than on the cart's current one, unlike the one-argument
     * overload below.
     */
    fun setChooseInventoryRange(order: Order, chooseInventoryRange: Boolean) {
        val orderSettings = order.orderSet
        orderSettings.setChooseInventoryRange(chooseInventoryRange)
        saveOrderSet(order, orderSettings)
    }

    fun setChooseInventoryRange(chooseInventoryRange: Boolean) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setChooseInventoryRange(chooseInventoryRange)
        saveOrderSet(order, orderSettings)
    }

    fun setCustomerNameState(customerNameState: Boolean) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setCustomerNameState(customerNameState)
        saveOrderSet(order, orderSettings)
    }

    fun setUsePoint(points: Int) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setUsePoint(points)
        saveOrderSet(order, orderSettings)
    }

    /**
     * The whole settings object is written, not only the changed field. The JSON is stored in
     * order.set before update() is called on the order.
     */
    private fun saveOrderSet(order: Order, orderSettings: OrderSettings) {
        order.set = JsonUtils.getInstance().objectToJson(orderSettings)
        order.update()
    }

    fun setDiscountReduction(discountPrice: Int) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setDiscountReduction(discountPrice)
        saveOrderSet(order, orderSettings)
    }

    fun setIgnorePromotion(ignorePromotion: Boolean) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setIgnorePromotion(ignorePromotion)
        saveOrderSet(order, orderSettings)
    }

    fun setOrderTax(orderTax: Boolean) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setOrderTax(orderTax)
        saveOrderSet(order, orderSettings)
    }

    fun setTaxMode(taxMode: Int) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setTaxMode(taxMode)
        saveOrderSet(order, orderSettings)
    }

    fun setPromotionParticipation(participation: Boolean) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setPromotionParticipation(participation)
        saveOrderSet(order, orderSettings)
    }

    fun setSaleParticipation(participation: Boolean) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setSaleParticipation(participation)
        saveOrderSet(order, orderSettings)
    }

    fun setPayPromotion(payPromotion: Boolean) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setPayPromotion(payPromotion)
        saveOrderSet(order, orderSettings)
    }

    fun setLinkStaff(linkStaff: String) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.setLinkStaff(linkStaff)
        saveOrderSet(order, orderSettings)
    }

    fun updatePromotionCoupon(coupon: PromotionCoupon?) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.updatePromotionCoupon(coupon)
        saveOrderSet(order, orderSettings)
    }

    /**
     * A null order falls back to the cart's current order, asserted non-null with !!, so an absent
     * cart order makes this call throw.
     */
    fun updateReductionInfo(orders: Order?, rule: ReductionRule?) {
        var order = orders
        if (order == null) {
            order = CartManager.getInstance().getOrder()!!
        }
        val orderSettings = order.orderSet
        orderSettings.updateReductionInfo(rule)
        saveOrderSet(order, orderSettings)
    }

    fun addAttachmentsByBeanList(list: List<AttachmentBean>) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        // addAll appends without checking ids, so passing a bean that is already present leaves
        // two entries with that id.
        orderSettings.attachments.addAll(list)
        saveOrderSet(order, orderSettings)
    }

    fun addAttachments(list: List<String>) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        // Each id becomes a bean with the id as both its first and last argument and the fixed
        // values "image" and "1" between them. Existing attachments are not checked for the same
        // id.
        for (id in list) {
            val attachmentBean = AttachmentBean(id, "image", "1", id)
            orderSettings.attachments.add(attachmentBean)
        }
        saveOrderSet(order, orderSettings)
    }

    fun deleteAttachment(id: String) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        // Only the first attachment with a matching id is removed, so duplicates stay. The
        // settings are saved again even when nothing matched.
        val bean = orderSettings.attachments.firstOrNull { id == it.id }
        if (bean != null) {
            orderSettings.attachments.remove(bean)
        }
        saveOrderSet(order, orderSettings)
    }

    fun clearAttachments() {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        orderSettings.attachments.clear()
        saveOrderSet(order, orderSettings)
    }

    fun updateOrderTag(tagList: List<Tag>?) {
        val order = CartManager.getInstance().getOrder()
        val orderSettings = order.orderSet
        // Replaces the tag list instead of merging into it. Because the list is cleared first, a
        // null tagList leaves the order with no tags.
        orderSettings.orderTags.clear()
        if (tagList != null) {
            orderSettings.orderTags.addAll(tagList)
        }
        saveOrderSet(order, orderSettings)
    }

    /**
     * Splits on commas and drops only trailing empty pieces. It then keeps each known tag from
     * DataManager whose id, as text, appears in the list. The result follows DataManager's tag
     * order, and unknown ids are ignored. For example, "3,7," splits to ["3", "7"], and with known
     * ids 7, 5, 3 the order gets tags 7 and 3 in that order.
     */
    fun parseOrderTag(tag: String) {
        val list = tag.split(Regex(",")).dropLastWhile { it.isEmpty() }
        val tags: MutableList<Tag> = ArrayList()
        for (knownTag in DataManager.getInstance().tags) {
            if (list.contains(knownTag.id.toString())) {
                tags.add(knownTag)

            }
        }
        // The matches replace the order's tags, so input with no known ids clears them.
        updateOrderTag(tags)
    }


}
