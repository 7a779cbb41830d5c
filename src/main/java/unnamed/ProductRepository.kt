package unnamed

import android.content.Context
import net.selderix.mcxd.App
import net.selderix.mcxd.dao.Attributes
import net.selderix.mcxd.dao.AttributesDao
import net.selderix.mcxd.dao.ColorGroupItem
import net.selderix.mcxd.dao.ColorGroupItemDao
import net.selderix.mcxd.dao.Customer
import net.selderix.mcxd.dao.DaoMaster
import net.selderix.mcxd.dao.DaoSession
import net.selderix.mcxd.dao.Order
import net.selderix.mcxd.dao.OrderDao
import net.selderix.mcxd.dao.OrderItem
import net.selderix.mcxd.dao.OrderItemDao
import net.selderix.mcxd.dao.Product
import net.selderix.mcxd.dao.ProductDao
import net.selderix.mcxd.dao.Sku
import net.selderix.mcxd.dao.SkuDao
import net.selderix.mcxd.dao.SkuStock
import net.selderix.mcxd.dao.SkuStockDao
import org.greenrobot.greendao.Property
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.query.QueryBuilder
import io.reactivex.Observable
import net.selderix.mcxd.bean.CartData
import net.selderix.mcxd.bean.PdaCartItem
import net.selderix.mcxd.bean.UpdateStockItem
import net.selderix.mcxd.bean.ProductDetail
import net.selderix.mcxd.bean.PromotionSkuChange
import net.selderix.mcxd.bean.Tuple2
import java.math.BigDecimal

/**
 * The local product and cart store over the greenDAO session: products, SKUs and stock from the
 * product sync, attributes, customers, and the cart's orders, colour groups and lines. The
 * database is opened on first use; each port has its own main database, and a roamed cart lives
 * in a database of its own (switchSession).
 */
object ProductRepository {

    private const val DB_PREFIX = "mcxd"
    private const val ROAM_DB_NAME = "roam"

    @JvmField
    val instance: ProductRepository = this

    private var helper: DaoMaster.OpenHelper? = null
    private var session: DaoSession? = null

    // ---- database and session ----

    /** Path prefix of the database files; a database named n is the file "<prefix>_n". */
    @JvmStatic
    fun getDbPath(): String = App.getContext().getDatabasePath(DB_PREFIX).path

    @JvmStatic
    fun getDbPath(repository: ProductRepository): String = repository.getDbPathOf()

    private fun getDbPathOf(): String = getDbPath()

    /** The main database of the current port. */
    @JvmStatic
    fun getMainDbName(): String {
        val port = AppSettingsStore.getLocalPortStr()
        return if (port.isEmpty()) "main" else "main_$port"
    }

    @JvmStatic
    fun getRoamDbName(): String = ROAM_DB_NAME

    /** Closes the open database and opens (creating on first use) the one named dbName. */
    @JvmStatic
    @Synchronized
    fun switchSession(context: Context, dbName: String): DaoSession {
        session?.clear()
        helper?.close()
        val openHelper = DaoMaster.DevOpenHelper(context, DB_PREFIX + "_" + dbName)
        val newSession = DaoMaster(openHelper.writableDb).newSession()
        helper = openHelper
        session = newSession
        return newSession
    }

    @JvmStatic
    @Synchronized
    fun getDaoSession(): DaoSession {
        return session ?: switchSession(
            App.getContext(),
            if (AppSettingsStore.isRoamStatus()) getRoamDbName() else getMainDbName()
        )
    }

    @JvmStatic
    fun getDaoSession(repository: ProductRepository): DaoSession = repository.sessionOf()

    private fun sessionOf(): DaoSession = getDaoSession()

    @JvmStatic
    fun getDatabase(): Database = getDaoSession().database

    /** Runs a statement as given; used for the sync's batched inserts. */
    @JvmStatic
    fun execSql(sql: String) {
        getDatabase().execSQL(sql)
    }

    private val productDao: ProductDao get() = getDaoSession().productDao
    private val skuDao: SkuDao get() = getDaoSession().skuDao
    private val skuStockDao: SkuStockDao get() = getDaoSession().skuStockDao
    private val attributesDao: AttributesDao get() = getDaoSession().attributesDao
    private val orderDao: OrderDao get() = getDaoSession().orderDao
    private val orderItemDao: OrderItemDao get() = getDaoSession().orderItemDao
    private val groupDao: ColorGroupItemDao get() = getDaoSession().colorGroupItemDao

    private fun currentOrderId(): Long? = CartManager.getInstance().order.id

    // ---- products, SKUs and stock ----

    @JvmStatic
    fun getProduct(id: Long?): Product? = if (id == null) null else productDao.load(id)

    @JvmStatic
    fun getProductById(id: Long?): Product? = getProduct(id)

    @JvmStatic
    fun findProduct(id: Long?): Product? = getProduct(id)

    @JvmStatic
    fun getProductBySkuId(skuId: Long?): Product? = getProduct(getSku(skuId)?.goods_id)

    @JvmStatic
    fun getProductsByIds(ids: Collection<Long>?): List<Product> {
        if (ids == null || ids.isEmpty()) return ArrayList()
        return productDao.queryBuilder().where(ProductDao.Properties.Id.`in`(ids)).list()
    }

    /** The stored products that share an item ref (a ref conflict after a sync). */
    @JvmStatic
    fun findProductsByItemRef(itemRef: String?, name: String?): List<Product> {
        if (itemRef == null) return ArrayList()
        return productDao.queryBuilder().where(ProductDao.Properties.Item_ref.eq(itemRef)).list()
    }

    @JvmStatic
    fun saveProduct(product: Product) {
        productDao.insertOrReplace(product)
    }

    @JvmStatic
    fun saveProducts(products: List<Product>?) {
        if (products != null) productDao.insertOrReplaceInTx(products)
    }

    @JvmStatic
    fun getSku(id: Long?): Sku? = if (id == null) null else skuDao.load(id)

    @JvmStatic
    fun getSkuById(id: Long?): Sku? = getSku(id)

    /** The SKU whose price type decides a line's customer price. */
    @JvmStatic
    fun getSkuPriceType(skuId: Long?): Sku? = getSku(skuId)

    @JvmStatic
    fun saveSku(sku: Sku) {
        skuDao.insertOrReplace(sku)
    }

    @JvmStatic
    fun saveSkus(skus: List<Sku>?) {
        if (skus != null) skuDao.insertOrReplaceInTx(skus)
    }

    @JvmStatic
    fun getSkuStock(skuId: Long?, warehouseId: Long?): SkuStock? {
        if (skuId == null || warehouseId == null) return null
        return skuStockDao.queryBuilder()
            .where(SkuStockDao.Properties.Sku_id.eq(skuId), SkuStockDao.Properties.Warehouse_id.eq(warehouseId))
            .limit(1).unique()
    }

    /** Stores a stock row; the (sku, warehouse) pair replaces the row it already has. */
    @JvmStatic
    fun saveSkuStock(stock: SkuStock) {
        val old = getSkuStock(stock.sku_id, stock.warehouse_id)
        if (old != null) stock.id = old.id
        skuStockDao.insertOrReplace(stock)
    }

    @JvmStatic
    fun saveStock(stock: SkuStock) = saveSkuStock(stock)

    /** The summed stock of a product's SKUs in one warehouse. */
    @JvmStatic
    fun getStockCount(productId: Long?, warehouseId: Long?): Long {
        if (productId == null || warehouseId == null) return 0L
        var total = 0.0
        for (sku in skuDao.queryBuilder().where(SkuDao.Properties.Goods_id.eq(productId)).list()) {
            total += getSkuStock(sku.id, warehouseId)?.num ?: 0.0
        }
        return total.toLong()
    }

    // ---- attributes ----

    @JvmStatic
    fun getAttributes(id: Long?): Attributes? = if (id == null) null else attributesDao.load(id)

    @JvmStatic
    fun getAttributeById(id: Long?): Attributes? = getAttributes(id)

    @JvmStatic
    fun getAttributeByCode(code: String?): Attributes? {
        if (code == null) return null
        return attributesDao.queryBuilder().where(AttributesDao.Properties.Code.eq(code)).limit(1).unique()
    }

    @JvmStatic
    fun getAttributesByCode(code: String?): Attributes? = getAttributeByCode(code)

    @JvmStatic
    fun findAttributes(code: String?): Attributes? = getAttributeByCode(code)

    @JvmStatic
    fun getAttributesByName(name: String?): Attributes? {
        if (name == null) return null
        return attributesDao.queryBuilder().where(AttributesDao.Properties.Name.eq(name)).limit(1).unique()
    }

    @JvmStatic
    fun saveAttributes(attributes: Attributes?) {
        if (attributes != null) attributesDao.insertOrReplace(attributes)
    }

    /** Stores the attribute list the startup sync brings. */
    @JvmStatic
    fun saveAttributes(attributes: List<Attributes>?) {
        if (attributes != null) attributesDao.insertOrReplaceInTx(attributes)
    }

    // ---- customers ----

    @JvmStatic
    fun getCustomer(id: Long?): Customer? = if (id == null) null else getDaoSession().customerDao.load(id)

    @JvmStatic
    fun getCustomerById(id: Long?): Customer? = getCustomer(id)

    @JvmStatic
    fun saveCustomer(customer: Customer?) {
        if (customer != null) getDaoSession().customerDao.insertOrReplace(customer)
    }

    // ---- orders (carts) ----

    @JvmStatic
    fun findOrder(id: Long?): Order? = if (id == null) null else orderDao.load(id)

    /** Inserts or replaces the order and returns its id. */
    @JvmStatic
    fun saveOrder(order: Order): Long = orderDao.insertOrReplace(order)

    @JvmStatic
    fun updateOrder(order: Order) {
        orderDao.update(order)
    }

    @JvmStatic
    fun deleteOrder(order: Order) {
        orderDao.delete(order)
    }

    /** Drops the order's cached lines and groups; its columns keep the values set on it. */
    @JvmStatic
    fun refreshOrder(order: Order) {
        order.resetItems()
        order.resetGroupItems()
    }

    /** The held carts, latest first. */
    @JvmStatic
    fun getPendingOrders(): List<Order> =
        orderDao.queryBuilder().where(OrderDao.Properties.UnPending.eq(false))
            .orderDesc(OrderDao.Properties.UpdateTime).list()

    // ---- cart lines ----

    @JvmStatic
    fun getOrderItem(id: Long?): OrderItem? = if (id == null) null else orderItemDao.load(id)

    @JvmStatic
    fun saveItem(item: OrderItem) {
        orderItemDao.insertOrReplace(item)
        clearCache()
    }

    @JvmStatic
    fun saveOrderItem(item: OrderItem) = saveItem(item)

    @JvmStatic
    fun updateOrderItem(item: OrderItem) {
        orderItemDao.update(item)
    }

    @JvmStatic
    fun saveItems(items: List<OrderItem>?) {
        if (items != null) orderItemDao.insertOrReplaceInTx(items)
        clearCache()
    }

    @JvmStatic
    fun saveOrderItems(items: List<OrderItem>?) = saveItems(items)

    @JvmStatic
    fun deleteItem(item: OrderItem) {
        orderItemDao.delete(item)
        clearCache()
    }

    @JvmStatic
    fun deleteItems(items: List<OrderItem>?) {
        if (items != null) orderItemDao.deleteInTx(items)
        clearCache()
    }

    /** The order's lines of one SKU. */
    @JvmStatic
    fun querySkuItems(skuId: Long?, orderId: Long?): List<OrderItem> {
        if (skuId == null) return ArrayList()
        return orderItemDao.queryBuilder()
            .where(OrderItemDao.Properties.SkuId.eq(skuId), OrderItemDao.Properties.OrderId.eq(orderId)).list()
    }

    @JvmStatic
    fun getOrderItems(skuId: Long?, orderId: Long?): List<OrderItem> = querySkuItems(skuId, orderId)

    @JvmStatic
    fun getSkuItems(sku: Sku?, orderId: Long?): List<OrderItem> = querySkuItems(sku?.id, orderId)

    /** The other lines of the same SKU in the order. */
    @JvmStatic
    fun getSameSkuItems(orderId: Long?, item: OrderItem): MutableList<OrderItem> {
        val items = ArrayList(querySkuItems(item.skuId, orderId))
        items.removeAll { it.id == item.id }
        return items
    }

    /** The line of a SKU in a colour group of the current order. */
    @JvmStatic
    fun getItem(sku: Sku, groupId: Long?): OrderItem? =
        orderItemDao.queryBuilder().where(
            OrderItemDao.Properties.SkuId.eq(sku.id),
            OrderItemDao.Properties.GroupId.eq(groupId),
            OrderItemDao.Properties.OrderId.eq(currentOrderId())
        ).limit(1).unique()

    /** The other line of item's SKU in the group's order that carries the given attribute (none: null). */
    @JvmStatic
    fun findItemWithAttributes(group: ColorGroupItem, item: OrderItem, attributes: Attributes?): OrderItem? {
        val attributeId = attributes?.id
        return querySkuItems(item.skuId, group.orderId)
            .firstOrNull { it.id != item.id && it.attribute_id == attributeId }
    }

    // ---- colour groups ----

    @JvmStatic
    fun getColorGroupById(id: Long?): ColorGroupItem? = if (id == null) null else groupDao.load(id)

    @JvmStatic
    fun saveGroup(group: ColorGroupItem) {
        groupDao.insertOrReplace(group)
    }

    @JvmStatic
    fun saveColorGroup(group: ColorGroupItem) = saveGroup(group)

    @JvmStatic
    fun saveGroups(groups: List<ColorGroupItem>?) {
        if (groups != null) groupDao.insertOrReplaceInTx(groups)
    }

    @JvmStatic
    fun updateGroup(group: ColorGroupItem) {
        groupDao.update(group)
    }

    @JvmStatic
    fun updateColorGroup(group: ColorGroupItem) = updateGroup(group)

    @JvmStatic
    fun deleteGroup(group: ColorGroupItem) {
        groupDao.delete(group)
    }

    @JvmStatic
    fun deleteGroups(groups: List<ColorGroupItem>?) {
        if (groups != null) groupDao.deleteInTx(groups)
    }

    /** Deletes the group together with its lines. */
    @JvmStatic
    fun removeGroup(group: ColorGroupItem) {
        if (group.id != null) {
            orderItemDao.queryBuilder().where(OrderItemDao.Properties.GroupId.eq(group.id))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        }
        groupDao.delete(group)
        clearCache()
    }

    /** The current order's colour groups of a product, in their sort order. */
    @JvmStatic
    fun getGroupsByProduct(productId: Long?): List<ColorGroupItem> =
        groupDao.queryBuilder().where(
            ColorGroupItemDao.Properties.Product_id.eq(productId),
            ColorGroupItemDao.Properties.OrderId.eq(currentOrderId())
        ).orderAsc(ColorGroupItemDao.Properties.Order_by).list()

    @JvmStatic
    fun getColorGroups(product: Product): List<ColorGroupItem> = getGroupsByProduct(product.id)

    /** The current order's groups of the SKU's colour. */
    @JvmStatic
    fun getGroups(product: Product, sku: Sku): List<ColorGroupItem> =
        groupDao.queryBuilder().where(
            ColorGroupItemDao.Properties.Product_id.eq(product.id),
            ColorGroupItemDao.Properties.Color_id.eq(sku.color_id),
            ColorGroupItemDao.Properties.OrderId.eq(currentOrderId())
        ).orderAsc(ColorGroupItemDao.Properties.Order_by).list()

    /** The group of the SKU's colour that has no attribute. */
    @JvmStatic
    fun getColorGroupItem(product: Product, sku: Sku): ColorGroupItem? =
        getGroups(product, sku).firstOrNull { it.attribute_id == null }

    @JvmStatic
    fun getColorGroupItem(product: Product, sku: Sku, attributeId: Long?): ColorGroupItem? =
        getGroups(product, sku).firstOrNull { it.attribute_id == attributeId }

    @JvmStatic
    fun getColorGroup(product: Product, sku: Sku): ColorGroupItem? = getColorGroupItem(product, sku)

    /** The group in the line's order, product and colour that carries the attribute. */
    @JvmStatic
    fun getGroupOfItem(item: OrderItem, attributeId: Long?): ColorGroupItem? =
        groupDao.queryBuilder().where(
            ColorGroupItemDao.Properties.OrderId.eq(item.orderId),
            ColorGroupItemDao.Properties.Product_id.eq(item.product_id),
            ColorGroupItemDao.Properties.Color_id.eq(item.color_id),
            ColorGroupItemDao.Properties.Attribute_id.eq(attributeId)
        ).limit(1).unique()

    /** The other groups of the same order, product and colour that have no attribute. */
    @JvmStatic
    fun getSiblingGroups(group: ColorGroupItem): MutableList<ColorGroupItem> =
        groupDao.queryBuilder().where(
            ColorGroupItemDao.Properties.OrderId.eq(group.orderId),
            ColorGroupItemDao.Properties.Product_id.eq(group.product_id),
            ColorGroupItemDao.Properties.Color_id.eq(group.color_id),
            ColorGroupItemDao.Properties.Attribute_id.isNull,
            ColorGroupItemDao.Properties.Id.notEq(group.id ?: -1L)
        ).list()

    /** The group of the same product and colour in the order that carries the attribute. */
    @JvmStatic
    fun queryGroupByAttribute(group: ColorGroupItem, orderId: Long?, attributeId: Long?): ColorGroupItem? =
        groupDao.queryBuilder().where(
            ColorGroupItemDao.Properties.OrderId.eq(orderId),
            ColorGroupItemDao.Properties.Product_id.eq(group.product_id),
            ColorGroupItemDao.Properties.Color_id.eq(group.color_id),
            ColorGroupItemDao.Properties.Attribute_id.eq(attributeId)
        ).limit(1).unique()

    /**
     * One group for each colour of the product's SKUs, saved in the current order with a line for
     * each SKU (as the cart builds them), so that the detail has rows to show.
     */
    @JvmStatic
    fun createGroups(product: Product): List<ColorGroupItem> =
        CartManager.getInstance().buildProductGroups(product, null, false, false)

    /** One unsaved group for each colour of the product's SKUs (the stock view). */
    @JvmStatic
    fun findColorGroups(productId: Long?): List<ColorGroupItem> {
        val product = getProduct(productId) ?: return ArrayList()
        val groups = ArrayList<ColorGroupItem>()
        val colors = HashSet<Long?>()
        for (sku in product.skus) {
            if (!colors.add(sku.color_id)) continue
            groups.add(
                ColorGroupItem.createColorGroupItem(
                    product.id, sku.pic_url, sku.color_id, sku.color_name_not_size, null,
                    BigDecimalUtils.intToBigDecimal(product.num_per_pack), BigDecimalUtils.doubleToBigDecimal(product.price),
                    BigDecimalUtils.doubleToBigDecimal(product.sale), groups.size
                )
            )
            groups.last().__setDaoSession(getDaoSession())
        }
        return groups
    }

    /**
     * The quantity of a group's lines: with real, in pieces (each line's count times its pack
     * size); otherwise the counts as entered.
     */
    @JvmStatic
    fun countNumber(group: ColorGroupItem, real: Boolean): Double {
        if (group.id == null) return 0.0
        var total = BigDecimal.ZERO
        val items = orderItemDao.queryBuilder().where(OrderItemDao.Properties.GroupId.eq(group.id)).list()
        for (item in items) {
            var num = BigDecimalUtils.doubleToBigDecimal(item.num)
            if (real) {
                val pack = item.num_per_pack ?: group.num_per_pack ?: 1
                num = num.multiply(BigDecimal.valueOf(pack.toLong()))
            }
            total = total.add(num)
        }
        return total.toDouble()
    }

    // ---- the current cart ----

    /** The current order's lines, loaded once and kept until refreshItems, clearCache or a line is saved or deleted. */
    private var cartItems: List<OrderItem>? = null

    /** The products of the current order's lines, loaded once and kept until reloadProducts or clearCache. */
    private var cartProducts: MutableList<Product>? = null

    private fun items(): List<OrderItem> = cartItems ?: loadItems()

    private fun loadItems(): List<OrderItem> {
        val orderId = currentOrderId()
        val items: List<OrderItem> = if (orderId == null) ArrayList() else
            orderItemDao.queryBuilder().where(OrderItemDao.Properties.OrderId.eq(orderId)).list()
        cartItems = items
        return items
    }

    /** Reloads the current order's lines. */
    @JvmStatic
    fun refreshItems() {
        loadItems()
    }

    @JvmStatic
    fun reloadItems() = refreshItems()

    /** Reloads the products of the current order's lines. */
    @JvmStatic
    fun reloadProducts() {
        cartProducts = null
        getCartProducts()
    }

    /**
     * Drops the cached lines and products of the current order, and the session's cached products,
     * SKUs and stock (a sync writes their tables with raw SQL, past the session).
     */
    @JvmStatic
    fun clearCache() {
        cartItems = null
        cartProducts = null
        productDao.detachAll()
        skuDao.detachAll()
        skuStockDao.detachAll()
    }

    /** Drops what was cached for the order being edited (its lines and products). */
    @JvmStatic
    fun clearEditData() = clearCache()

    /** The products in the current cart, in the order their lines were added. */
    @JvmStatic
    fun getCartProducts(): MutableList<Product> {
        cartProducts?.let { return it }
        val products = ArrayList<Product>()
        val ids = LinkedHashSet<Long>()
        for (item in items()) {
            item.product_id?.let { ids.add(it) }
        }
        for (id in ids) {
            getProduct(id)?.let { products.add(it) }
        }
        cartProducts = products
        return products
    }

    /** The lines not on promotion (with a positive quantity). */
    @JvmStatic
    fun getGiftItems(): List<OrderItem> = items().filter { !it.isPromotion && it.num > 0 }

    /** The lines on promotion (with a positive quantity). */
    @JvmStatic
    fun getNormalItems(): List<OrderItem> = items().filter { it.isPromotion && it.num > 0 }

    /** The returned lines (negative quantity). */
    @JvmStatic
    fun getRefundItems(): List<OrderItem> = items().filter { it.num < 0 }

    /** The goods amount of an order's lines for its customer. */
    @JvmStatic
    fun calcOrderTotal(order: Order, customer: Customer): BigDecimal {
        var total = BigDecimal.ZERO
        val items = if (order.id == null) ArrayList() else
            orderItemDao.queryBuilder().where(OrderItemDao.Properties.OrderId.eq(order.id)).list()
        for (item in items) {
            total = total.add(
                CartManager.calcItemPrice(item, getProduct(item.product_id), order.type, customer.vip ?: 0, customer.type ?: 0)
            )
        }
        return total
    }

    /** The goods amount of a held order, the base of its total in the held-order list. */
    @JvmStatic
    fun getDiscountRate(order: Order, customer: Customer): BigDecimal = calcOrderTotal(order, customer)

    /**
     * The goods amount of the current cart: the in and out amounts together. It also hands the cart
     * bar its in and out figures: the pieces (packs times the pack size) and packs of the lines
     * going out (positive quantity) and coming back (negative), and the amounts of each.
     */
    @JvmStatic
    fun getTotalAmount(): BigDecimal {
        val cart = CartManager.getInstance()
        val sums = Array(6) { BigDecimal.ZERO }
        for (item in items()) {
            val product = getProduct(item.product_id) ?: continue
            val side = if (item.num < 0) 3 else 0
            val packs = BigDecimalUtils.doubleToBigDecimal(item.num)
            val pack = item.num_per_pack ?: product.num_per_pack ?: 1
            sums[side] = sums[side].add(packs.multiply(BigDecimal.valueOf(pack.toLong())))
            sums[side + 1] = sums[side + 1].add(packs)
            sums[side + 2] = sums[side + 2].add(CartManager.calcItemPrice(item, product, cart.order.type, cart.customer.vip ?: 0, cart.customer.type ?: 0))
        }
        cart.setFees(sums[0], sums[1], sums[3], sums[4], BigDecimal.ZERO)
        cart.setAmounts(sums[2], sums[5])
        return sums[2].add(sums[5])
    }

    /** The weight of the current cart's lines: pieces times the product weight. */
    @JvmStatic
    fun getTotalWeight(): BigDecimal {
        var total = BigDecimal.ZERO
        for (item in items()) {
            val product = getProduct(item.product_id) ?: continue
            val pack = item.num_per_pack ?: product.num_per_pack ?: 1
            total = total.add(
                BigDecimalUtils.doubleToBigDecimal(item.num).multiply(BigDecimal.valueOf(pack.toLong()))
                    .multiply(BigDecimalUtils.doubleToBigDecimal(product.weight))
            )
        }
        return total
    }

    /** A group of a special-category product (cat_id -11). */
    @JvmStatic
    fun isSpecial(group: ColorGroupItem): Boolean = getProduct(group.product_id)?.isExpenseProduct == true

    /** Deletes the current order's lines and groups. */
    @JvmStatic
    fun clearCart() {
        val orderId = currentOrderId() ?: return
        orderItemDao.queryBuilder().where(OrderItemDao.Properties.OrderId.eq(orderId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        groupDao.queryBuilder().where(ColorGroupItemDao.Properties.OrderId.eq(orderId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
        getDaoSession().clear()
        clearCache()
    }

    /** The cached cart, for error reports. */
    @JvmStatic
    fun getData(): Map<String, Any?> = mapOf("items" to cartItems, "products" to cartProducts?.map { it.id })

    /** The cart tables and the current order id as JSON, for the cloud cart backup. */
    @JvmStatic
    fun getCartDataJson(): String {
        val s = getDaoSession()
        val data = CartData(
            s.attributesDao.loadAll(), s.colorGroupItemDao.loadAll(), s.customerDao.loadAll(),
            s.orderDao.loadAll(), s.orderItemDao.loadAll(), AppSettingsStore.getCurrentOrderId()
        )
        return JsonHelper.getInstance().toJson(data)
    }

    // ---- search ----

    /** The SKU whose barcode (goods_sn) is code, with its product; with expenseOnly only expense products. */
    @JvmStatic
    fun findByCode(code: String, expenseOnly: Boolean): Observable<Tuple2<Product?, Sku?>> =
        Observable.create(SkuProductLookup(code, expenseOnly))

    /** Searches by the product search mode set in the device settings. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun search(query: String, expenseOnly: Boolean): Observable<Tuple2<MutableList<Product>, MutableList<Product>>> {
        val mode = LocalSettingHelper.getLocalKeySetting("PLUGIN_PRODUCT_SEARCH_MODE")
        return Observable.just(query).map(ProductSearch(mode, expenseOnly))
            .map { it as Tuple2<MutableList<Product>, MutableList<Product>> }
    }

    /** Products whose item ref or name contains the keyword. */
    @JvmStatic
    fun searchProducts(keyword: String): Observable<List<Product>> = Observable.fromCallable {
        val like = "%$keyword%"
        productDao.queryBuilder()
            .whereOr(ProductDao.Properties.Item_ref.like(like), ProductDao.Properties.Name.like(like)).list()
    }

    /**
     * Fills codeProducts (the enabled products) and noCodeProducts (the disabled ones) with the
     * products matching the query, running the three matches in the given priority order (1 ref
     * equal, 2 ref contains, 3 name contains); a product is listed once. With expenseOnly only
     * expense products.
     */
    @JvmStatic
    fun queryProducts(
        repository: ProductRepository, order: List<Int>, query: String, expenseOnly: Boolean, sortField: Property,
        desc: Boolean, codeProducts: MutableList<Product>, noCodeProducts: MutableList<Product>
    ) {
        val seen = HashSet<Long>()
        for (match in order) {
            val qb = repository.productQuery()
            when (match) {
                1 -> qb.where(ProductDao.Properties.Item_ref.eq(query))
                2 -> qb.where(ProductDao.Properties.Item_ref.like("%$query%"))
                else -> qb.where(ProductDao.Properties.Name.like("%$query%"))
            }
            if (expenseOnly) qb.where(ProductDao.Properties.Cat_id.eq(Product.CAT_EXPENSE.toString()))
            if (desc) qb.orderDesc(sortField) else qb.orderAsc(sortField)
            for (product in qb.list()) {
                if (!seen.add(product.id)) continue
                if ((product.disable ?: 0) != 0) noCodeProducts.add(product) else codeProducts.add(product)
            }
        }
    }

    private fun productQuery(): QueryBuilder<Product> = productDao.queryBuilder()

    // ---- cart products and the product pages ----

    /** The ids of the products in the current cart. */
    @JvmStatic
    fun getAllIds(): Set<Long> {
        val ids = LinkedHashSet<Long>()
        for (product in getCartProducts()) ids.add(product.id)
        return ids
    }

    @JvmStatic
    fun getById(id: Long?): Product? = getProduct(id)

    @JvmStatic
    fun getByIds(ids: Collection<Long>?): List<Product> = getProductsByIds(ids)

    /** Orders two cart products by when their groups were last touched. */
    @JvmStatic
    fun compareById(id1: Long?, id2: Long?): Int = lastTouched(id1).compareTo(lastTouched(id2))

    private fun lastTouched(productId: Long?): Long =
        getGroupsByProduct(productId).maxOfOrNull { it.time } ?: 0L

    /** Whether the current cart has lines. */
    @JvmStatic
    fun hasData(): Boolean = items().isNotEmpty()

    /** The product pages of the product list: all sellable products. */
    @JvmStatic
    fun fetchProducts(pageSize: Int, page: Int): Observable<List<Product>> =
        Observable.create(PagedProductList(pageSize, page))

    /** Like fetchProducts, without the expense products (a default order sells none). */
    @JvmStatic
    fun fetchDefaultOrder(pageSize: Int, page: Int): Observable<List<Product>> =
        Observable.create(UncategorizedPagedProductList(pageSize, page))

    @JvmStatic
    fun fetchCategoryProducts(categoryId: Long, pageSize: Int, page: Int): Observable<List<Product>> =
        Observable.just(categoryId).map(CategoryProductQuery(pageSize, page))

    /** Stores a product detail from the server into its product row and returns the product. */
    @JvmStatic
    fun toProduct(detail: ProductDetail): Product {
        var product = getProduct(detail.id)
        if (product == null) {
            product = Product()
            product.id = detail.id
            productDao.insert(product)
        }
        product.update(detail)
        return product
    }

    /** Forgets a product the server no longer has. */
    @JvmStatic
    fun removeProduct(id: Long?) {
        if (id != null) productDao.deleteByKey(id)
        cartProducts = null
    }

    @JvmStatic
    fun remove(id: Long?) = removeProduct(id)

    @JvmStatic
    fun updateSkus(skus: List<Sku>?) = saveSkus(skus)

    /**
     * The current cart's lines of a product take its promotion price (price_5) as their price
     * and count as promotion lines.
     */
    @JvmStatic
    fun updateProductPrice(productId: Long?) {
        val product = getProduct(productId) ?: return
        val price5 = product.price_5 ?: return
        val lines = items().filter { it.product_id == productId }
        for (item in lines) {
            item.price = price5
            item.oldPrice = price5
            item.setIs_promotion(1)
        }
        saveItems(lines)
    }

    @JvmStatic
    fun updatePromotion(productId: Long?) = updateProductPrice(productId)

    /** The cart lines of the SKUs whose promotion changed, as entries of the price-change page. */
    @JvmStatic
    fun getPromotionChanges(skuIds: List<Long>?): ArrayList<PromotionSkuChange> {
        val changes = ArrayList<PromotionSkuChange>()
        if (skuIds == null) return changes
        for (item in items()) {
            if (!skuIds.contains(item.skuId)) continue
            val sku = getSku(item.skuId)
            val product = getProduct(item.product_id) ?: continue
            changes.add(
                PromotionSkuChange(
                    item.id, product.item_ref, product.id, sku?.size_name, sku?.color_name,
                    item.price, product.price ?: 0.0, item.attributes
                )
            )
        }
        return changes
    }

    /**
     * Warnings before cashing: the item refs of lines priced 0, and of lines priced below the
     * product's purchase price, each list joined with ",".
     */
    @JvmStatic
    fun getWarnings(): Tuple2<String, String> {
        val zero = LinkedHashSet<String>()
        val below = LinkedHashSet<String>()
        for (item in items()) {
            if (item.num == 0.0) continue
            val product = getProduct(item.product_id) ?: continue
            val ref = product.item_ref ?: continue
            if (item.price == 0.0) {
                zero.add(ref)
            } else if (product.price_in != null && item.price < product.price_in) {
                below.add(ref)
            }
        }
        return Tuple2.create(zero.joinToString(","), below.joinToString(","))
    }

    // ---- opening and switching the store (the port's database) ----

    /** Opens the database of the current port, or the roam database while roaming. */
    @JvmStatic
    fun init(context: Context) {
        switchSession(context, getLastKey())
    }

    /** The name of the database in use: the roam one while roaming, else the port's. */
    @JvmStatic
    fun getLastKey(): String = if (AppSettingsStore.isRoamStatus()) getRoamDbName() else getMainDbName()

    @JvmStatic
    fun loadProducts(context: Context, key: String) {
        switchSession(context, key)
    }

    /** After a port change: the new port's database is opened. */
    @JvmStatic
    fun refreshKey(portStr: String?) {
        switchSession(App.getContext(), getLastKey())
    }

    @JvmStatic
    fun reset() = clearCache()

    /** Deletes the synced products, SKUs and stock, so that the next sync loads them all again. */
    @JvmStatic
    fun clearAll() {
        skuStockDao.deleteAll()
        skuDao.deleteAll()
        productDao.deleteAll()
        getDaoSession().clear()
        clearCache()
    }

    /**
     * The current cart's lines for the PDA list, sorted like the cart (sortType 0 newest first,
     * 1 oldest first, 2/3 item ref up/down; other values as 0).
     */
    @JvmStatic
    @JvmOverloads
    fun getPdaCartItems(sortType: Int = 0): List<PdaCartItem> {
        val warehouseId = CartManager.getInstance().order.warehouse_id
        val result = ArrayList<PdaCartItem>()
        for (item in items()) {
            val product = getProduct(item.product_id) ?: continue
            val stock = getSkuStock(item.skuId, warehouseId)
            result.add(
                PdaCartItem(
                    product.id, item.id, item.attribute_id, item.remark, product.item_ref,
                    getColorGroupById(item.groupId)?.time ?: 0L, item.num, item.stockNumber, item.price,
                    item.num_per_pack ?: product.num_per_pack, product.num_per_pack,
                    stock?.one_num, stock?.one_store_stock,
                    product.specification_piece_name, product.specification_pack_name
                )
            )
        }
        when (sortType) {
            1 -> result.sortBy { it.time }
            2 -> result.sortBy { it.itemRef?.uppercase() ?: "" }
            3 -> result.sortByDescending { it.itemRef?.uppercase() ?: "" }
            else -> result.sortByDescending { it.time }
        }
        return result
    }

    @JvmStatic
    fun getOrderItem(sku: Sku, groupId: Long?): OrderItem? = getItem(sku, groupId)

    /**
     * The SKU count of the products the cart's filters select, and how many of them have no stock
     * in the order's warehouse (ProductCountQuery).
     */
    @JvmStatic
    fun getSkuNum(onlyNormal: Boolean): Observable<Tuple2<Long, Long>> = Observable.create(ProductCountQuery)

    /** SKU and stock totals of the given products in the order's warehouse (CartStockCounter). */
    @JvmStatic
    fun getSkuNumByProducts(products: List<Product>?): Observable<Map<Long, Tuple2<Long, Long>>> =
        Observable.create(CartStockCounter(products))

    // ---- stock count (inventory order) ----

    /** One UpdateStockItem a row of InventorySqlHelper's SKU queries (sku, product, ref, colours, size, count, stock, price). */
    private fun stockItem(c: android.database.Cursor, inventoryNum: String?): UpdateStockItem {
        val colorNotSize = c.getString(3)
        return UpdateStockItem(
            c.getLong(0), c.getLong(1), c.getString(2),
            if (colorNotSize.isNullOrEmpty()) c.getString(4) else colorNotSize, c.getString(5),
            inventoryNum ?: BigDecimal.valueOf(c.getDouble(6)).stripTrailingZeros().toPlainString(),
            BigDecimal.valueOf(c.getDouble(if (inventoryNum == null) 7 else 6)).stripTrailingZeros().toPlainString(),
            if (c.isNull(if (inventoryNum == null) 8 else 7)) null else c.getDouble(if (inventoryNum == null) 8 else 7)
        )
    }

    /**
     * The counted lines of the current inventory order, and their totals and those of the SKUs
     * not counted yet into stockQuery.
     */
    @JvmStatic
    fun getStockItems(stockQuery: StockQuery): List<UpdateStockItem> {
        val db = getDatabase()
        val sql = InventorySqlHelper.INSTANCE
        val items = ArrayList<UpdateStockItem>()
        db.rawQuery(sql.soldSkuSql, null).use { c ->
            while (c.moveToNext()) items.add(stockItem(c, null))
        }
        stockQuery.countedNum = items.size
        db.rawQuery(sql.soldStatisticsSql, null).use { c ->
            if (c.moveToFirst()) {
                stockQuery.goodsCountedNum = c.getInt(0)
                stockQuery.enterQuantity = c.getDouble(1)
                stockQuery.enterPrice = c.getDouble(2)
                stockQuery.returnQuantity = c.getDouble(3)
                stockQuery.returnPrice = c.getDouble(4)
            }
        }
        db.rawQuery(sql.unsettledStatisticsSql, null).use { c ->
            if (c.moveToFirst()) {
                stockQuery.stillUncountedNum = c.getInt(0)
                stockQuery.uncountedNum = c.getInt(1)
                stockQuery.uncountedEnterQuantity = c.getDouble(2)
                stockQuery.uncountedEnterPrice = c.getDouble(3)
                stockQuery.uncountedReturnQuantity = c.getDouble(4)
                stockQuery.uncountedReturnPrice = c.getDouble(5)
            }
        }
        db.rawQuery(sql.unsettledAmountSql, null).use { c ->
            if (c.moveToFirst()) stockQuery.uncountedGoodsNum = c.getInt(0)
        }
        return items
    }

    /**
     * One page of the SKUs the inventory order has not counted; includeZero keeps those with zero
     * stock, setZero shows them as counted 0.
     */
    @JvmStatic
    fun getNoStockItems(includeZero: Boolean, setZero: Boolean, pageSize: Int, page: Int): List<UpdateStockItem> {
        val items = ArrayList<UpdateStockItem>()
        getDatabase().rawQuery(InventorySqlHelper.INSTANCE.getUnsettledSql(includeZero, pageSize, page), null).use { c ->
            while (c.moveToNext()) items.add(stockItem(c, if (setZero) "0" else ""))
        }
        return items
    }
}
