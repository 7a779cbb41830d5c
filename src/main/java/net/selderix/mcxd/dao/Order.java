/*
 * Holds one order record for the database layer: its type code, discount, shipping, shop,
 * warehouse, seller, customer and staff fields, plus a settings string parsed on demand into
 * OrderSettings. Line items and color-group items are loaded lazily through the attached
 * DaoSession and cached until reset. Calls to delete, refresh and update go through the OrderDao
 * taken from that same session, so __setDaoSession must run before any of them or they throw
 * DaoException. Type helpers compare the int type against the TYPE_ constants, and display labels
 * come from StringCache, with the instance label first consulting CartManager's global state.
 */
package net.selderix.mcxd.dao;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import net.selderix.mcxd.R;

import org.greenrobot.greendao.DaoException;
import unnamed.BuildFlavor;
import unnamed.CartManager;
import unnamed.OrderSettings;
import unnamed.OrderSettingsParser;
import unnamed.StringCache;

public class Order {

    /**
     * Values for discountType; an int field defaults to 0, so an order built with the no-argument
     * constructor counts as a percentage discount until setDiscountType is called.
     */
    public static final int DISCOUNT_PERCENT = 0;
    public static final int DISCOUNT_PRICE = 1;

    /**
     * Kept only in source, so the annotation is absent from class files and at runtime; it
     * declares no members and lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    /**
     * Type codes stored in the type field run from 1 to 9 and from 20 to 25, with nothing defined
     * from 10 to 19; getTypeName(int) falls back to the retail-order text for any code not listed.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_PURCHASE = 2;
    public static final int TYPE_RETURN = 3;
    public static final int TYPE_FACTORY = 4;
    public static final int TYPE_EXPENSE = 5;
    public static final int TYPE_ADVANCE = 6;
    public static final int TYPE_TRANSFER = 7;
    public static final int TYPE_INVENTORY = 8;
    public static final int TYPE_CASH = 9;
    public static final int TYPE_RETAIL = 20;
    public static final int TYPE_WHOLESALE = 21;
    public static final int TYPE_TAGPRINT = 22;
    public static final int TYPE_SUPPLY = 23;
    public static final int TYPE_SALE_BHB = 24;
    public static final int TYPE_SALE_PRE_BHB = 25;

    /**
     * Both fields are transient, so neither is part of the stored row; __setDaoSession sets them
     * together, and both are null while the entity is detached.
     */
    private transient DaoSession daoSession;

    private transient OrderDao myDao;

    /**
     * Row key, and also the key that getItems and getGroupItems pass to their queries, so it must
     * be set before either list is first loaded.
     */
    private Long id;

    private String flowStaffId;//流水所属员工id
    private String flowStaffName;//流水所属员工name

    private int discountType;//默认是打折
    private Double discount;//折扣

    private String remark;//订单的备注信息

    private String shipping_name;//快递方式
    private Double shipping_price;//快递费

    private Long shop_id;

    private String edit_id;//标识该单是否被修改过

    private String edit_number;

    private Long warehouse_id;

    private String shop_name;

    private int type;

    private Long seller_id;
    /**
     * 预售单id
     */
    private String advance_id;
    /**
     * 预售单number
     */
    private String advance_number;
    private String seller_name;

    private Long customer_id;

    private boolean showAddress;

    private boolean follow;

    private Long updateTime;

    /*字符串，用于存一些信息*/
    private String specialStr;

    private boolean unPending;//悬挂单

    private String set;//订单配置

    /**
     * Null means not yet loaded: getItems fills it from the database on first read and resetItems
     * clears it again; the full constructor never sets it.
     */
    private List<OrderItem> items;

    /**
     * Same lazy rule as items, filled by getGroupItems and cleared by resetGroupItems.
     */
    private List<ColorGroupItem> groupItems;

    public Order(Long id) {
        this.id = id;
    }

    public Order() {
    }

    /**
     * Sets every persisted column in one call; the two child lists and the DAO session stay null,
     * so the lists load lazily and DAO calls throw until __setDaoSession attaches the entity.
     */
    public Order(Long id, String flowStaffId, String flowStaffName, int discountType, Double discount, String remark,
                 String shipping_name, Double shipping_price, Long shop_id, String edit_id, String edit_number, Long warehouse_id,
                 String shop_name, int type, Long seller_id, String advance_id, String advance_number, String seller_name,
                 Long customer_id, boolean showAddress, boolean follow, Long updateTime, String specialStr, boolean unPending,
                 String set) {
        this.id = id;
        this.flowStaffId = flowStaffId;
        this.flowStaffName = flowStaffName;
        this.discountType = discountType;
        this.discount = discount;
        this.remark = remark;
        this.shipping_name = shipping_name;
        this.shipping_price = shipping_price;
        this.shop_id = shop_id;
        this.edit_id = edit_id;
        this.edit_number = edit_number;
        this.warehouse_id = warehouse_id;
        this.shop_name = shop_name;
        this.type = type;
        this.seller_id = seller_id;
        this.advance_id = advance_id;
        this.advance_number = advance_number;
        this.seller_name = seller_name;
        this.customer_id = customer_id;
        this.showAddress = showAddress;
        this.follow = follow;
        this.updateTime = updateTime;
        this.specialStr = specialStr;
        this.unPending = unPending;
        this.set = set;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public Double getShipping_price() {
        return shipping_price;
    }

    public void setShipping_price(Double shipping_price) {
        this.shipping_price = shipping_price;
    }

    public Long getShop_id() {
        return shop_id;
    }

    public void setShop_id(Long shop_id) {
        this.shop_id = shop_id;
    }

    public String getEdit_id() {
        return edit_id;
    }

    public void setEdit_id(String edit_id) {
        this.edit_id = edit_id;
    }

    public String getEdit_number() {
        return edit_number;
    }

    public void setEdit_number(String edit_number) {
        this.edit_number = edit_number;
    }

    public Long getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(Long warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(Long seller_id) {
        this.seller_id = seller_id;
    }

    /**
     * Sets both staff fields together so the id and the name describe the same staff member.
     */
    public void setFlowBelongStaff(String flowStaffId, String flowStaffName) {
        setFlowStaffId(flowStaffId);
        setFlowStaffName(flowStaffName);
    }

    public String getFlowStaffId() {
        return this.flowStaffId;
    }

    public void setFlowStaffId(String flowStaffId) {
        this.flowStaffId = flowStaffId;
    }

    public String getFlowStaffName() {
        // Returns an empty string in place of null, unlike getFlowStaffId, which can return null.
        return flowStaffName == null ? "" : flowStaffName;
    }

    public void setFlowStaffName(String flowStaffName) {
        this.flowStaffName = flowStaffName;
    }

    public String getAdvance_id() {
        return this.advance_id;
    }

    public void setAdvance_id(String advance_id) {
        this.advance_id = advance_id;
    }

    public String getAdvance_number() {
        return this.advance_number;
    }

    public void setAdvance_number(String advance_number) {
        this.advance_number = advance_number;
    }

    public String getSeller_name() {
        return this.seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public Long getCustomer_id() {
        return this.customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public boolean isExpenseOrder() {
        return type == TYPE_EXPENSE;
    }

    public boolean isPurchaseOrder() {
        return type == TYPE_PURCHASE;
    }

    public boolean isDefaultOrder() {
        return type == TYPE_DEFAULT;
    }

    public boolean isAdvanceOrder() {
        return type == TYPE_ADVANCE;
    }

    public boolean isTransferOrder() {
        return type == TYPE_TRANSFER;
    }

    public boolean isInventoryOrder() {
        return type == TYPE_INVENTORY;
    }

    public boolean isRetailOrder() {
        return type == TYPE_RETAIL;
    }

    public boolean isCashOrder() {
        return type == TYPE_CASH;
    }

    public boolean isDefaultOrRetailOrder() {
        return isDefaultOrder() || isRetailOrder();
    }

    public boolean isTagPrint() {
        return type == TYPE_TAGPRINT;
    }

    public String getTypeName() {
        // Checks the cart's global state before this order's own type: while CartManager reports
        // an advance customer order, every order, whatever its type, gets the advance-cashier
        // label.
        if (CartManager.getInstance().isAdvanceCustomerOrder()) {
            //是预售收银订单
            return getKeyText(R.string.ADVANCE_CASHIER_ORDER);
        } else {
            return getTypeName(type);
        }
    }

    /**
     * 是否需要单据检查
     */
    public boolean isNeedCheckOrderData() {
        // True for type codes 1, 20 and 7 only.
        return isDefaultOrder() || isRetailOrder() || isTransferOrder();
    }

    /**
     * TYPE_DEFAULT and unknown codes share the RETAIL_ORDER text, while TYPE_RETAIL uses
     * RETAIL_MODE, so getTypeName(15) and getTypeName(1) return the same text but getTypeName(20)
     * differs.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case TYPE_DEFAULT:
                return getKeyText(R.string.RETAIL_ORDER);
            case TYPE_PURCHASE:
                return getKeyText(R.string.PURCHASE_ORDERS);
            case TYPE_RETURN:
                return getKeyText(R.string.RETURN_ORDER);
            case TYPE_FACTORY:
                return getKeyText(R.string.FACTORY_ORDER);
            case TYPE_EXPENSE:
                return getKeyText(R.string.COSTOM_ORDER);
            case TYPE_ADVANCE:
                return getKeyText(R.string.PRE_SELL_ORDER);
            case TYPE_TRANSFER:
                return getKeyText(R.string.TRANSFER_ORDER);
            case TYPE_INVENTORY:
                return getKeyText(R.string.INVENTORY_ORDER);
            case TYPE_RETAIL:
                return getKeyText(R.string.RETAIL_MODE);
            case TYPE_WHOLESALE:
                return getKeyText(R.string.WHOLESALE);
            case TYPE_TAGPRINT:
                return getKeyText(R.string.TAG_PRINT);
            case TYPE_SUPPLY:
                // Supply orders get a different label when BuildFlavor reports a foreign build;
                // every other case ignores the flavor.
                if (BuildFlavor.isForeign()) {
                    return getKeyText(R.string.SUPPLY_MODE);
                }
                return getKeyText(R.string.SUPPLY_ORDER);
            case TYPE_CASH:
                return getKeyText(R.string.CASH_ORDER);
            case TYPE_SALE_BHB:
                return getKeyText(R.string.SALE_BUHUOBAO);
            case TYPE_SALE_PRE_BHB:
                return getKeyText(R.string.PRE_SELL_BUHUOBAO);
            default:
                return getKeyText(R.string.RETAIL_ORDER);
        }
    }

    /**
     * All labels are looked up through the StringCache singleton, so no Context is needed here.
     */
    private static String getKeyText(@StringRes int resId) {
        return StringCache.getInstance().getString(resId);
    }

    /**
     * An order counts as being edited only when edit_id is non-empty and not "0": null, "" and "0"
     * give false, while "12" gives true.
     */
    public boolean inEdit() {
        return !TextUtils.isEmpty(edit_id) && !"0".equals(edit_id);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OrderItem> getItems() {
        // Loads once, on first read or after resetItems, and throws when no DaoSession is
        // attached; the query is keyed by id, so a null id gives whatever the DAO returns for it.
        // The field is read once: a reset on another thread between the check and the return must
        // not make this return null.
        List<OrderItem> loaded = items;
        if (loaded == null) {
            // Copies the session into a local so a concurrent __setDaoSession(null) cannot change
            // it between the null check and the query.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the first to store
            // its list keeps it and the other result is discarded, so both callers return the
            // stored list.
            List<OrderItem> itemsNew = daoSession.getOrderItemDao()._queryOrder_Items(id);
            synchronized (this) {
                if (items == null) {
                    items = itemsNew;
                }
                loaded = items;
            }
        }
        return loaded;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetItems() {
        // Synchronized on the same monitor as the check-and-store in getItems, so a reset cannot
        // interleave with it.
        items = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor has none
        // until it is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, refresh, update and any list not
        // yet loaded throw DaoException; lists already loaded stay cached and readable.
        myDao = daoSession != null ? daoSession.getOrderDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ColorGroupItem> getGroupItems() {
        List<ColorGroupItem> loaded = groupItems;
        if (loaded == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same load-once pattern as getItems, keyed by the same id, with its own cache field
            // and its own reset method.
            List<ColorGroupItem> groupItemsNew = daoSession.getColorGroupItemDao()._queryOrder_GroupItems(id);
            synchronized (this) {
                if (groupItems == null) {
                    groupItems = groupItemsNew;
                }
                loaded = groupItems;
            }
        }
        return loaded;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetGroupItems() {
        groupItems = null;
    }

    public int getDiscountType() {
        return this.discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }


    /**
     * Only value 1 is DISCOUNT_PRICE; any stored value other than 0 or 1 makes both
     * isDiscountPercent and isDiscountPrice false.
     */
    public boolean isDiscountPercent() {
        return this.discountType == DISCOUNT_PERCENT;
    }

    public boolean isDiscountPrice() {
        return this.discountType == DISCOUNT_PRICE;
    }

    public boolean isShowAddress() {
        return showAddress;
    }

    public void setShowAddress(boolean showAddress) {
        this.showAddress = showAddress;
    }

    /**
     * Returns the same value as isShowAddress, since both accessors read the one field.
     */
    public boolean getShowAddress() {
        return this.showAddress;
    }

    public boolean getFollow() {
        return this.follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public Long getUpdateTime() {
        // This getter has a side effect: the first read of a null time stamps the current
        // milliseconds and keeps that value, so later reads return the same value;
        // setUpdateTime(null) makes the next read stamp a new time.
        if (updateTime == null) {
            updateTime = System.currentTimeMillis();
        }
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getSpecialStr() {
        return this.specialStr;
    }

    public void setSpecialStr(String specialStr) {
        this.specialStr = specialStr;
    }

    public boolean getUnPending() {
        return unPending;
    }

    public void setUnPending(boolean unPending) {
        this.unPending = unPending;
    }

    public boolean hasDiscount() {
        // Only a percentage discount strictly between 0 and 1 counts: 0.8 gives true, while 1.0,
        // 0, null or any DISCOUNT_PRICE order gives false.
        return this.discountType == DISCOUNT_PERCENT && discount != null && discount > 0 && discount < 1;
    }

    public OrderSettings getOrderSet() {
        // Parses the settings string on every call with no caching, so a change made through
        // setSet shows on the next call; edits to a returned OrderSettings do not change the set
        // string.
        return OrderSettingsParser.parser.parse(set);
    }

    public void setSet(String set) {
        this.set = set;
    }

    public String getSet() {
        return set;
    }
}
