/*
 * Holds one line of an order as a greenDAO entity: the SKU, quantity, pack size, price, discount
 * rate and remark, plus snapshots of the original quantity, pack, price and discount, and stock
 * figures used to warn on quantity changes. Its Attributes record is loaded lazily through a
 * DaoSession, so __setDaoSession must run before getAttributes, setPrice, resetPriceByAttribute,
 * delete, refresh or update, or they throw DaoException. The promotion flag and the discount
 * exclude each other. Marking an item promotional resets its discount to 1, and setting a real
 * discount on a promotional item reprices it from the product repository and clears the flag.
 */
package net.selderix.mcxd.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import net.selderix.mcxd.bean.SkuSaleHistory;

import unnamed.CartManager;
import org.greenrobot.greendao.DaoException;
import unnamed.BigDecimalUtils;
import unnamed.ProductRepository;
import unnamed.CommonUtils;

/**
 * The stockStatus flag behind the StockStatusable methods is a plain boolean that starts false.
 */
public class OrderItem implements Serializable,StockStatusable {

    private static final long serialVersionUID = 8905123661579353398L;
	private Long id;
	private Long orderId;
	private long skuId;
	private Long color_id;
    /**
     * 特价分组ID
     */
	private Long groupId;
	private Double num;
    /**
     * 修改数量时——服务返回的库存
     */
	private Double stockNumber;
    /**
     * 下单时刻的库存
     */
	private Double stock;
    /**
     * 数量发生改变后，与库存进行比较之后，用户是否确认
     */
	private boolean confirmStock;

	private Integer num_per_pack;
	private Double price;
    private Double sale;
	private Long product_id;
	private String size;
	private String remark;

	private Long attribute_id;
    private Integer is_promotion;
    /**
     * Copies share this list reference rather than duplicating it.
     */
    private List<SkuSaleHistory> sale_history;


    /**
     * 最初的商品下单数量
     */
    private Double oldNum;

    /**
     * 最初的商品包装数量
     */
    private Integer oldPacket;
    /**
     * 最初的商品原价
     */
    private Double oldPrice;
    private Double oldSale;
    /**
     * Starts true and changes only through the setter or the full constructor.
     */
    private boolean freshEnable = true;
    /**
     * 是否是第一次使用
     */
    private boolean firstTime = true;

    private boolean stockStatus;


    /**
     * 复制一个订单项对象
     */
    public static OrderItem createOrderItem(OrderItem original) {
        // Fields are copied one by one. oldNum, oldPacket, freshEnable, is_promotion, stockStatus,
        // the cached Attributes and the DAO session are not copied, so the copy has null
        // snapshots, freshEnable true, stockStatus false and isPromotion false. Because it has no
        // session, the copy throws DaoException from getAttributes or setPrice until
        // __setDaoSession is called.
        OrderItem item = new OrderItem();
        item.id = original.id;
        item.orderId = original.orderId;
        item.skuId = original.skuId;
        item.color_id = original.color_id;
        item.groupId = original.groupId;
        item.num = original.num;
        item.stockNumber = original.stockNumber;
        item.stock = original.stock;
        item.confirmStock = original.confirmStock;
        item.num_per_pack = original.num_per_pack;
        item.price = original.price;
        item.sale = original.sale;
        item.oldPrice = original.oldPrice;
        item.oldSale = original.oldSale;
        item.product_id = original.product_id;
        item.size = original.size;
        item.remark = original.remark;
        item.attribute_id = original.attribute_id;
        item.firstTime = original.firstTime;
        item.sale_history = original.sale_history;
        return item;
    }

    /**
     * 添加一个购物车条目
     */
    public static OrderItem createOrderItem(Long id, Long orderId, long skuId, Long color, BigDecimal num,
                                            BigDecimal number_per_package, BigDecimal price, BigDecimal oldPrice,
                                            BigDecimal discount, BigDecimal oldSale, Long productId,
                                            String remark, Long attributeId) {
		// Values are assigned straight to the fields, bypassing setPrice, setSale and
		// setIs_promotion, so the gift and promotion rules do not run here. groupId, stock,
		// stockNumber and size stay null, and firstTime stays true.
		OrderItem item = new OrderItem();
        item.id = id;
        item.orderId = orderId;
        item.skuId = skuId;
        item.color_id = color;
        item.num = BigDecimalUtils.toDouble(num);
        item.num_per_pack = BigDecimalUtils.toInteger(number_per_package);
        item.price = BigDecimalUtils.toDouble(price);
        item.oldPrice = BigDecimalUtils.toDouble(oldPrice);
        item.sale = BigDecimalUtils.toDouble(discount);
        // oldSale is taken from the oldSale argument
        item.oldSale = BigDecimalUtils.toDouble(oldSale);
        item.product_id = productId;
		item.remark = remark;
        item.attribute_id = attributeId;
		return item;
	}

    /**
     * Assigns every persisted field directly, with none of the setter side effects, so a
     * promotional item can come back with a discount and a gift item with a nonzero price.
     */
    public OrderItem(Long id, Long orderId, long skuId, Long color_id,Long groupId, Double num,Double stockNumber,Double stock, boolean confirmStock,
                     Integer num_per_pack, Double price, Double oldPrice, Double sale,Double oldSale, Long product_id, String size,
                     String remark,Long attribute_id, List<SkuSaleHistory> sale_history,Integer is_promotion,boolean firstTime
            ,Double oldNum,Integer oldPacket, boolean freshEnable,boolean stockStatus) {
        this.stock = stock;
        this.stockNumber =stockNumber;
        this.confirmStock = confirmStock;

        this.id = id;
        this.orderId = orderId;
        this.skuId = skuId;
        this.color_id = color_id;
        this.groupId = groupId;
        this.num = num;
        this.num_per_pack = num_per_pack;
        this.price = price;
        this.oldPrice = oldPrice;
        this.size = size;
        this.sale = sale;
        this.oldSale = oldSale;
        this.product_id = product_id;
        this.remark = remark;
        this.attribute_id = attribute_id;
        this.firstTime = firstTime;
        this.sale_history = sale_history;
        this.oldNum  = oldNum;
        this.oldPacket = oldPacket;
        this.freshEnable = freshEnable;
        this.is_promotion = is_promotion;
        this.stockStatus = stockStatus;
    }

    public OrderItem() {
	}

	public OrderItem(Long id) {
		this.id = id;
	}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public Double getNum() {
        // A null quantity reads as 0, so callers can compare it without null checks.
        return num==null?0:num;
    }

    public void setNum(Double num) {
        this.num = num;
    }

    public Integer getNum_per_pack() {
        return num_per_pack;
    }

    public void setNum_per_pack(Integer num_per_pack) {
        this.num_per_pack = num_per_pack;
    }

    public Double getPrice() {
        return price==null?0:price;
    }

    public void setPrice(Double price) {
        // A gift attribute forces the price to 0 whatever is passed in. The second getAttributes
        // call reuses the cached record because the resolved key now matches.
        if(getAttributes()!=null&&getAttributes().isGive()){
            this.price = 0D;
        }else{
            this.price = price;
        }

    }

    public Double getSale() {
        return sale;
    }

    public void setSale(Double sale) {
        // Only a real discount reprices a promotional item; null or exactly 1 means no discount.
        // For example, with is_promotion 1, setSale(0.9) sets price and oldPrice to the customer
        // price for the current customer's VIP level, type and the SKU's price type, then clears
        // the flag. If the product is not found, the flag stays set and only the discount is
        // stored. The price is written directly, so the gift rule in setPrice is skipped.
        if(isPromotion()){
            if(sale!=null&&sale.compareTo(1D)!=0){
                Product product = ProductRepository.instance.getProductBySkuId(skuId);
                if(product!=null){
                    BigDecimal priceWithVIP = product.getCustomerPrice(CartManager.getInstance().getCustomer().getVip().intValue(), CartManager
                            .getInstance().getCustomer().getType().intValue(), ProductRepository.instance.getSkuPriceType(skuId), false);
                    price = BigDecimalUtils.toDouble(priceWithVIP);
                    oldPrice = BigDecimalUtils.toDouble(priceWithVIP);
                    is_promotion = 0;
                }
            }
        }
        // Stored in every branch, including when promotion handling changed nothing.
        this.sale = sale;
    }

    public Long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(Long product_id) {
        this.product_id = product_id;
    }

    public List<SkuSaleHistory> getSale_history() {
        return sale_history;
    }

    public void setSale_history(List<SkuSaleHistory> sale_history) {
        this.sale_history = sale_history;
    }
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

	private transient DaoSession daoSession;
	private transient OrderItemDao myDao;

    /** To-one relationship, resolved on first access. */
    private Attributes attributes;
    private transient Long attributes__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public Attributes getAttributes() {
        Long __key = this.attribute_id;
        // Loads again whenever attribute_id differs from the key last resolved. When attribute_id
        // is null, the stored key stays null, so every call queries again.
        if (attributes__resolvedKey == null
                || !attributes__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
			AttributesDao targetDao = daoSession.getAttributesDao();
            Attributes attributesNew = targetDao.load(__key);
            // The record and its key are swapped together so another thread never sees one without
            // the other. The load itself runs outside the lock.
            synchronized (this) {
                attributes = attributesNew;
                attributes__resolvedKey = __key;
            }
        }
        return attributes;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setAttributes(Attributes attributes) {
        synchronized (this) {
            this.attributes = attributes;
            // Keeps the foreign key in step with the object and marks it resolved, so the next
            // getAttributes does not reload it.
            attribute_id = attributes == null ? null : attributes.getId();
            attributes__resolvedKey = attribute_id;
        }
    }

    /**
     * Delete this object from the database or its cache depending on the DAO configuration ({@link org.greenrobot.greendao.annotation.Entity#cacheEnabled()}).
     * In the case of caching, the object still stays in the cache, but is marked as [deleted](@ref isDeleted()).
     */
    public void delete() {
        // Requires an attached entity; myDao is set only by __setDaoSession.
        if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
        myDao.delete(this);
    }

    /**
     * Refresh this object from the database.
     * Any changes made to the database for this object are reset.
     * Unsaved changes to this object persist.
     * In the case of caching, the object is first evicted from the cache and loaded from the database.
     */
    public void refresh() {
        // Needs the same attached DAO as delete; a detached entity throws DaoException.
        if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
        myDao.refresh(this);
    }

    /**
     * Update the entity without any relations.
     */
    public void update() {
        // Needs the same attached DAO as delete; a detached entity throws DaoException.
        if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, and the later DAO calls then throw.
        myDao = daoSession != null ? daoSession.getOrderItemDao() : null;
    }

    @Override
    public boolean isStockStatus() {
        return stockStatus;
    }

    @Override
    public void setStockStatus(boolean stockStatus) {
        this.stockStatus = stockStatus;
    }

    public Long getAttribute_id() {
        return this.attribute_id;
    }

    public void setAttribute_id(Long attribute_id) {
        this.attribute_id = attribute_id;
    }

    public Long getColor_id() {
        return this.color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Double getStockNumber() {
        // Null reads as 0, like the other stock and snapshot getters.
        return stockNumber==null?0:stockNumber;
    }

    public void setStockNumber(Double stockNumber) {
        this.stockNumber = stockNumber;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }
    /**
     * Returns the same flag as isFirstTime.
     */
    public boolean getFirstTime() {
        return this.firstTime;
    }

    public Double getStock() {
        // Stock captured when the order was placed, read as 0 when unset.
        return stock==null?0:stock;
    }

    public void setStock(Double stock) {
        this.stock = stock ;
    }

    public boolean getConfirmStock() {
        return this.confirmStock;
    }

    public void setConfirmStock(boolean confirmStock) {
        this.confirmStock = confirmStock;
    }

    public Double getOldNum() {
        // Unset snapshot quantity reads as 0, so it cannot be told apart from an original quantity
        // of 0.
        return oldNum==null?0:oldNum;
    }

    public void setOldNum(Double oldNum) {
        this.oldNum = oldNum;
    }

    public Integer getOldPacket() {
        return oldPacket==null?0:oldPacket;
    }

    public void setOldPacket(Integer oldPacket) {
        this.oldPacket = oldPacket;
    }

    public Double getOldPrice() {
        return this.oldPrice;
    }

    public void setOldPrice(Double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public Double getOldSale() {
        return this.oldSale;
    }

    public void setOldSale(Double oldSale) {
        this.oldSale = oldSale;
    }
    public boolean isPriceChanged(){
        // Counts as changed when either value is missing. Otherwise Double.equals compares the
        // exact values: 10.0 and 10.0 is unchanged, while 10.0 and 9.99 is changed.
        return oldPrice==null||price==null||!oldPrice.equals(price);
    }
    public boolean isSaleChanged(){
        // Same rule for the discount rate. After setIs_promotion(1) sets both to 1, this returns
        // false.
        return oldSale==null||sale==null||!oldSale.equals(sale);
    }
    public boolean getStockStatus() {
        return this.stockStatus;
    }

    public boolean getFreshEnable() {
        return this.freshEnable;
    }

    public void setFreshEnable(boolean freshEnable) {
        this.freshEnable = freshEnable;
    }
    /**
     * @return 是否促销
     */
    public Integer getIs_promotion() {
        return CommonUtils.firstNonNull(is_promotion,0);
    }

    public void setIs_promotion(boolean is_promotion) {
        // Goes through the Integer overload, so true also resets any discount.
        setIs_promotion(is_promotion?1:0);
    }

    /**
     * @param is_promotion nullable
     */
    public void setIs_promotion(Integer is_promotion) {
        // Becoming promotional cancels a discount. For example, a sale of 0.8 becomes 1 and
        // oldSale becomes 1 too. A null sale, or one already at 1, is left alone, and any value
        // other than 1 leaves the discount as it is.
        if(is_promotion!=null&&is_promotion==1&&sale!=null&&sale.compareTo(1D)!=0){
            sale = 1D;
            oldSale = 1D;
        }
        this.is_promotion = is_promotion;
    }

    public boolean isPromotion() {
        // Only the value 1 counts; null, 0 or any other number means not promotional.
        return is_promotion!=null&&is_promotion==1;
    }
    public boolean hasSale() {
        // Only a rate strictly between 0 and 1 counts as a discount: 0.85 does, while 1 (full
        // price) and 0 do not.
        return sale!=null&&sale>0&&sale<1;
    }
    public void resetPriceByAttribute(){
        // Restores the original price unless the attribute marks a gift. setPrice repeats the gift
        // check, so every branch ends in the same result. If oldPrice is null, price becomes null
        // and getPrice then reads 0.
        if(getAttributes()!=null){
            if(getAttributes().isGive()){
                setPrice(0D);
            }else{
                setPrice(oldPrice);
            }
        }else{
            setPrice(oldPrice);
        }
    }
}
