/*
 * A greenDAO entity for one product colour within an order, carrying price, discount, stock flags,
 * a sort value and a creation time, with lazily loaded links to its Attributes row, its Sku list
 * and its OrderItem list. The static factories build new items from BigDecimal inputs or copy an
 * existing item. The relation getters need a session set through __setDaoSession and throw
 * DaoException without one. Each getter caches its query result until the matching reset method
 * clears it. The filter methods prune lists passed in by the caller, and the promotion and
 * discount status methods classify the cached order items as none, some or all.
 */
package net.selderix.mcxd.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.BigDecimalUtils;
import unnamed.CartManager;
import org.greenrobot.greendao.DaoException;

public class ColorGroupItem implements Serializable, StockStatusable {

    private static final long serialVersionUID = -7069226094738260677L;

    private Long id;
    private Long product_id;
    private String pic_url;
    private Long color_id;
    private String color_name_not_size;
    private Long orderId;
    /** Used for active entity operations. */
    private transient ColorGroupItemDao myDao;

    private String remark;
    private Long attribute_id;
    private Integer num_per_pack;
    private Double price;
    private Double totalPrice;
    /**
     * totalWeight is a primitive, so it defaults to 0.0, while the boxed fields above default to
     * null.
     */
    private double totalWeight;
    private Double discount;
    private boolean confirmStock;
    private boolean stockStatus;
    private Integer order_by;
    // 订单品项创建时间

    private Long time;
    /**
     * realTotalNumber starts at 0.0, so its getter can unbox it on a fresh item. totalNumber has
     * no initial value, so getTotalNumber needs setTotalNumber to have been called first.
     */
    private Double totalNumber;
    private Double realTotalNumber = 0.0;


    /**
     * Delegates to the nine-argument factory with an order_by of 0.
     */
    public static ColorGroupItem createColorGroupItem(Long product_id,
                                                      String pic_url, Long color_id, String color_name, Long order_id,
                                                      BigDecimal num_per_pack, BigDecimal price, BigDecimal discount) {
        return createColorGroupItem(product_id, pic_url, color_id, color_name, order_id, num_per_pack, price, discount, 0);
    }

    /**
     * 创建一个colorgroupitem
     *
     * @param product_id     spu id
     * @param pic_url        颜色主图
     * @param color_id       颜色id
     * @param color_name     颜色名
     * @param order_id       order id
     * @param num_per_pack   每包件数
     * @param price          品项单价
     * @param discount       优惠
     * @param orderby        排序字段
     * @return 新品项
     */
    public static ColorGroupItem createColorGroupItem(Long product_id,
                                                      String pic_url, Long color_id, String color_name, Long order_id,
                                                      BigDecimal num_per_pack, BigDecimal price, BigDecimal discount, int orderby) {
        // The new item has no id, remark or attribute_id. The BigDecimal arguments are converted
        // through BigDecimalUtils, and time is stamped with the current clock.
        ColorGroupItem colorGroupItem = new ColorGroupItem();
        colorGroupItem.product_id = product_id;
        colorGroupItem.pic_url = pic_url;
        colorGroupItem.color_id = color_id;
        colorGroupItem.color_name_not_size = color_name;
        colorGroupItem.orderId = order_id;
        colorGroupItem.num_per_pack = BigDecimalUtils.bigDecimalToInt(num_per_pack);
        colorGroupItem.price = BigDecimalUtils.bigDecimalToDoubleMaybeNull(price);
        colorGroupItem.discount = BigDecimalUtils.bigDecimalToDoubleMaybeNull(discount);
        colorGroupItem.order_by = orderby;
        colorGroupItem.time = System.currentTimeMillis();
        return colorGroupItem;
    }

    /**
     * Unlike the factory above, this one takes the remark, attribute_id and creation time from the
     * caller instead of stamping the current clock.
     */
    public static ColorGroupItem createColorGroupItem(Long product_id,
                                                      String pic_url, Long color_id, String color_name, Long order_id,
                                                      BigDecimal num_per_pack, BigDecimal price, BigDecimal discount,
                                                      String remark, Long attribute_id, int order_by, long time) {
        ColorGroupItem colorGroupItem = new ColorGroupItem();
        colorGroupItem.product_id = product_id;
        colorGroupItem.pic_url = pic_url;
        colorGroupItem.color_id = color_id;
        colorGroupItem.color_name_not_size = color_name;
        colorGroupItem.orderId = order_id;
        colorGroupItem.num_per_pack = BigDecimalUtils.bigDecimalToInt(num_per_pack);
        colorGroupItem.price = BigDecimalUtils.bigDecimalToDoubleMaybeNull(price);
        colorGroupItem.discount = BigDecimalUtils.bigDecimalToDoubleMaybeNull(discount);
        colorGroupItem.remark = remark;
        colorGroupItem.attribute_id = attribute_id;
        colorGroupItem.order_by = order_by;
        colorGroupItem.time = time;
        return colorGroupItem;
    }


    /**
     * Copies the id and the other persisted fields but gives the copy a fresh time. totalWeight,
     * totalNumber, realTotalNumber, fromDetail, is_promotion, the cached relations and the session
     * stay at their defaults, so the copy is detached until __setDaoSession is called.
     */
    public static ColorGroupItem createColorGroupItem(ColorGroupItem old) {
        ColorGroupItem colorGroupItem = new ColorGroupItem();
        colorGroupItem.id = old.id;
        colorGroupItem.product_id = old.product_id;
        colorGroupItem.pic_url = old.pic_url;
        colorGroupItem.color_id = old.color_id;
        colorGroupItem.color_name_not_size = old.color_name_not_size;
        colorGroupItem.orderId = old.orderId;
        colorGroupItem.remark = old.remark;
        colorGroupItem.attribute_id = old.attribute_id;
        colorGroupItem.num_per_pack = old.num_per_pack;
        colorGroupItem.price = old.price;
        colorGroupItem.totalPrice = old.totalPrice;
        colorGroupItem.discount = old.discount;
        colorGroupItem.confirmStock = old.confirmStock;
        colorGroupItem.stockStatus = old.stockStatus;
        colorGroupItem.order_by = old.order_by;
        colorGroupItem.time = System.currentTimeMillis();
        return colorGroupItem;
    }


    public Long getTime() {
        // A null time reads as 0, as on an item built with the no-argument constructor.
        return time == null ? 0l : time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getOrder_by() {
        // A null order_by reads as 0, matching the default that the short factory passes in.
        return order_by == null ? 0 : order_by;
    }

    public void setOrder_by(Integer order_by) {
        this.order_by = order_by;
    }

    public Long getColor_id() {
        return color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public String getColor_name_not_size() {
        return color_name_not_size;
    }

    public void setColor_name_not_size(String color_name_not_size) {
        this.color_name_not_size = color_name_not_size;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(Long product_id) {
        this.product_id = product_id;
    }

    @Override
    public boolean isStockStatus() {
        return stockStatus;
    }

    @Override
    public void setStockStatus(boolean stockStatus) {
        this.stockStatus = stockStatus;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getNum_per_pack() {
        return num_per_pack;
    }

    public void setNum_per_pack(Integer num_per_pack) {
        this.num_per_pack = num_per_pack;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public Double getDiscount() {
        // A null discount reads as 1, not 0.
        return discount == null ? 1 : discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /** To-one relationship, resolved on first access. */
    public Attributes getAttributes() {

        // The cached Attributes is reused only while attribute_id still equals the key it was
        // loaded for. After setAttribute_id changes the id, the next call loads again from the
        // DAO.
        Long __key = this.attribute_id;
        if (attributes__resolvedKey == null || !attributes__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AttributesDao targetDao = daoSession.getAttributesDao();
            Attributes attributesNew = targetDao.load(__key);
            // Only the assignment is locked and the load runs outside the lock, so two threads may
            // both query, but attributes and its resolved key are always set together.
            synchronized (this) {
                attributes = attributesNew;
                attributes__resolvedKey = __key;
            }
        }
        return attributes;
    }

    /**
     * Setting the object also sets attribute_id and the resolved key to its id, so getAttributes
     * returns it without a query. Passing null clears all three.
     */
    public void setAttributes(Attributes attributes) {
        synchronized (this) {
            this.attributes = attributes;
            attribute_id = attributes == null ? null : attributes.getId();
            attributes__resolvedKey = attribute_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are
     * not persisted, make changes to the target entity.
     */
    public List<Sku> getSkuList() {
        // The null check is repeated inside the lock so that a list stored meanwhile by another
        // thread wins, and every caller gets the same list instance.
        List<Sku> loaded = skuList;
        if (loaded == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SkuDao targetDao = daoSession.getSkuDao();
            // Skus are matched on product_id and color_id, not on this item's own id.
            List<Sku> skuListNew = targetDao._queryColorGroupItem_SkuList(product_id, color_id);
            synchronized (this) {
                if (skuList == null) {
                    skuList = skuListNew;
                }
                loaded = skuList;
            }
        }
        return loaded;
    }


    /**
     * Removes each Sku whose dtime is 1 from the list passed in, modifying it in place. Nothing is
     * removed unless this item is marked fromDetail and the cart's current order is being edited.
     */
    public void filterSkuByCondition(List<Sku> skuList) {
        if (isFromDetail() && CartManager.getInstance().getOrder().inEdit()) {
            List<Sku> removeSkuList = new ArrayList<>();
            for (Sku sku : skuList) {
                if (sku.getDtime() == 1) {
                    removeSkuList.add(sku);
                }
            }

            // Matches are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            skuList.removeAll(removeSkuList);
        }
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSkuList() {
        skuList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are
     * not persisted, make changes to the target entity.
     */
    public List<OrderItem> getOrderItemList() {
        List<OrderItem> loaded = orderItemList;
        if (loaded == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderItemDao targetDao = daoSession.getOrderItemDao();
            // Order items are matched on product_id, color_id, this item's id and orderId.
            List<OrderItem> orderItemListNew = targetDao._queryColorGroupItem_OrderItemList(product_id, color_id, id, orderId);
            synchronized (this) {
                if (orderItemList == null) {
                    orderItemList = orderItemListNew;
                }
                loaded = orderItemList;
            }
        }
        return loaded;
    }

    /**
     * 对查询出来的所有预购数据进行过滤
     *
     * @param skuList     sku 列表
     * @param orderItemList order items
     */
    public void filterOrderItemByCondition(List<Sku> skuList, List<OrderItem> orderItemList) {
        // Keeps only the order items whose skuId equals the id of some Sku in skuList, under the
        // same fromDetail and edit-mode guard. For example, passing the list already pruned by
        // filterSkuByCondition drops the order items of the removed Skus.
        if (isFromDetail() && CartManager.getInstance().getOrder().inEdit()) {
            List<OrderItem> removeOrderItemList = new ArrayList<>();
            for (OrderItem orderItem : orderItemList) {
                boolean isContained = false;
                for (Sku sku : skuList) {
                    // equals is called on the Sku id, so every Sku in the list needs a non-null
                    // id. The inner loop keeps scanning after a match, and isContained only ever
                    // changes to true.
                    if (sku.getId().equals(orderItem.getSkuId())) {
                        isContained = true;
                    }
                }
                if (!isContained) {
                    removeOrderItemList.add(orderItem);
                }
            }
            orderItemList.removeAll(removeOrderItemList);
        }

    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderItemList() {
        orderItemList = null;
    }

    /** Convenient call for {@link ColorGroupItemDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so delete, refresh and update all need the item to
        // be attached first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link ColorGroupItemDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link ColorGroupItemDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }


    /**
     * The resolved key, myDao and daoSession are transient, so Java serialization skips them. A
     * deserialized item has no session until __setDaoSession runs again.
     */
    private transient Long attributes__resolvedKey;

    private List<Sku> skuList;
    private List<OrderItem> orderItemList;
    // 商品颜色/属性
    private Attributes attributes;

    private transient DaoSession daoSession;
    /**
     * fromDetail is not part of the persisted constructor or the copy factory. It has to be set
     * explicitly to enable the two filter methods.
     */
    private boolean fromDetail;

    private int is_promotion;


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the item: myDao becomes null, so the DAO shortcuts and the
        // relation getters throw.
        myDao = daoSession != null ? daoSession.getColorGroupItemDao() : null;
    }

    public ColorGroupItem() {
    }

    public Long getAttribute_id() {
        return attribute_id;
    }

    public void setAttribute_id(Long attribute_id) {
        this.attribute_id = attribute_id;
    }

    /**
     * Sets the persisted fields one by one. fromDetail, is_promotion, totalNumber, realTotalNumber
     * and the cached relations keep their field defaults.
     */
    public ColorGroupItem(Long id, Long product_id, String pic_url, Long color_id, String color_name_not_size, Long orderId, String remark, Long attribute_id, Integer num_per_pack, Double price, Double totalPrice, double totalWeight, Double discount, boolean confirmStock, boolean stockStatus, Integer order_by, Long time) {
        this.id = id;
        this.product_id = product_id;
        this.pic_url = pic_url;
        this.color_id = color_id;
        this.color_name_not_size = color_name_not_size;
        this.orderId = orderId;
        this.remark = remark;
        this.attribute_id = attribute_id;
        this.num_per_pack = num_per_pack;
        this.price = price;
        this.totalPrice = totalPrice;
        this.totalWeight = totalWeight;
        this.discount = discount;
        this.confirmStock = confirmStock;
        this.stockStatus = stockStatus;
        this.order_by = order_by;
        this.time = time;
    }


    public boolean getConfirmStock() {
        return confirmStock;
    }

    public void setConfirmStock(boolean confirmStock) {
        this.confirmStock = confirmStock;
    }

    public double getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Double totalNumber) {
        this.totalNumber = totalNumber;
    }

    public double getRealTotalNumber() {
        return realTotalNumber;
    }

    public void setRealTotalNumber(Double realTotalNumber) {
        this.realTotalNumber = realTotalNumber;
    }

    public boolean getStockStatus() {
        return stockStatus;
    }

    public boolean isFromDetail() {
        return fromDetail;
    }

    public void setFromDetail(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }

    public int getIs_promotion() {
        return is_promotion;
    }

    public void setIs_promotion(int is_promotion) {
        this.is_promotion = is_promotion;
    }

    /**
     * Loads the order items through the cached relation, so it needs a session. It counts the
     * items whose is_promotion is 1 and returns 0 for none, 2 for all and 1 for some; for example,
     * 2 of 5 gives 1. An empty list gives 0 because the zero check comes before the size
     * comparison.
     */
    public int getPromotionStatus() {
        List<OrderItem> orderItems = getOrderItemList();
        int promotionCount = 0;
        for (OrderItem orderItem : orderItems) {
            if (orderItem.getIs_promotion() == 1) {
                promotionCount++;
            }
        }
        if (promotionCount == 0) {
            return 0;
        } else if (promotionCount == orderItems.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Uses the same 0/1/2 classification as getPromotionStatus but counts order items whose
     * hasSale() is true. For example, 3 of 3 gives 2 and 0 of 4 gives 0.
     */
    public int getDiscountStatus() {
        List<OrderItem> orderItems = getOrderItemList();
        int promotionCount = 0;
        for (OrderItem orderItem : orderItems) {
            if (orderItem.hasSale()) {
                promotionCount++;
            }
        }
        if (promotionCount == 0) {
            return 0;
        } else if (promotionCount == orderItems.size()) {
            return 2;
        } else {
            return 1;
        }
    }


}
