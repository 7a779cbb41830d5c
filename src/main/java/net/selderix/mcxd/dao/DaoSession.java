/*
 * Builds the per-session DAOs. For each of eight entities it clones the DaoConfig registered by
 * DaoMaster, gives the clone its own identity scope of the requested type, creates the DAO over
 * it, and finally registers the DAO under its entity class so the base session's generic calls
 * (insert, load, query by entity class) find it. Cloning keeps this session's entity cache apart
 * from other sessions opened from the same master. clear empties all eight caches; the getters
 * return the DAOs fixed at construction.
 */
package net.selderix.mcxd.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session over the app's tables: one DAO per entity, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope, which
     * clear empties.
     */
    private final DaoConfig attributesDaoConfig;
    private final DaoConfig colorGroupItemDaoConfig;
    private final DaoConfig customerDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig orderItemDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig skuDaoConfig;
    private final DaoConfig skuStockDaoConfig;

    /**
     * Created once in the constructor and never replaced, so callers may hold on to them for the
     * session's life.
     */
    private final AttributesDao attributesDao;
    private final ColorGroupItemDao colorGroupItemDao;
    private final CustomerDao customerDao;
    private final OrderDao orderDao;
    private final OrderItemDao orderItemDao;
    private final ProductDao productDao;
    private final SkuDao skuDao;
    private final SkuStockDao skuStockDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database that every DAO here writes through.
        super(db);

        // Without clone every session would share and overwrite one config and its cache;
        // initIdentityScope must come before the DAO is built so the DAO picks up the scope.
        attributesDaoConfig = daoConfigMap.get(AttributesDao.class).clone();
        attributesDaoConfig.initIdentityScope(type);
        attributesDao = new AttributesDao(attributesDaoConfig, this);

        colorGroupItemDaoConfig = daoConfigMap.get(ColorGroupItemDao.class).clone();
        colorGroupItemDaoConfig.initIdentityScope(type);
        colorGroupItemDao = new ColorGroupItemDao(colorGroupItemDaoConfig, this);

        customerDaoConfig = daoConfigMap.get(CustomerDao.class).clone();
        customerDaoConfig.initIdentityScope(type);
        customerDao = new CustomerDao(customerDaoConfig, this);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);
        orderDao = new OrderDao(orderDaoConfig, this);

        orderItemDaoConfig = daoConfigMap.get(OrderItemDao.class).clone();
        orderItemDaoConfig.initIdentityScope(type);
        orderItemDao = new OrderItemDao(orderItemDaoConfig, this);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);
        productDao = new ProductDao(productDaoConfig, this);

        skuDaoConfig = daoConfigMap.get(SkuDao.class).clone();
        skuDaoConfig.initIdentityScope(type);
        skuDao = new SkuDao(skuDaoConfig, this);

        skuStockDaoConfig = daoConfigMap.get(SkuStockDao.class).clone();
        skuStockDaoConfig.initIdentityScope(type);
        skuStockDao = new SkuStockDao(skuStockDaoConfig, this);

        // Maps each entity class to its DAO, letting the base class route an entity object to the
        // right table without the caller naming the DAO.
        registerDao(Attributes.class, attributesDao);
        registerDao(ColorGroupItem.class, colorGroupItemDao);
        registerDao(Customer.class, customerDao);
        registerDao(Order.class, orderDao);
        registerDao(OrderItem.class, orderItemDao);
        registerDao(Product.class, productDao);
        registerDao(Sku.class, skuDao);
        registerDao(SkuStock.class, skuStockDao);
    }

    /**
     * Drops cached entities only; database rows are untouched, and later loads read fresh
     * instances from the tables.
     */
    public void clear() {
        attributesDaoConfig.clearIdentityScope();
        colorGroupItemDaoConfig.clearIdentityScope();
        customerDaoConfig.clearIdentityScope();
        orderDaoConfig.clearIdentityScope();
        orderItemDaoConfig.clearIdentityScope();
        productDaoConfig.clearIdentityScope();
        skuDaoConfig.clearIdentityScope();
        skuStockDaoConfig.clearIdentityScope();
    }

    public AttributesDao getAttributesDao() {
        return attributesDao;
    }

    public ColorGroupItemDao getColorGroupItemDao() {
        return colorGroupItemDao;
    }

    public CustomerDao getCustomerDao() {
        return customerDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public OrderItemDao getOrderItemDao() {
        return orderItemDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public SkuDao getSkuDao() {
        return skuDao;
    }

    public SkuStockDao getSkuStockDao() {
        return skuStockDao;
    }
}
