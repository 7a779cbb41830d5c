/*
 * Holds one order document as a mutable bean that Gson maps from JSON, screens read through
 * getters, and Android passes between components as a Parcelable. Money amounts are BigDecimal,
 * and their getters pass through BigDecimalUtils.bigDecimalOrZero. Status and flag fields are
 * plain ints, and the field comments list their codes. writeToParcel and the Parcel constructor
 * must walk the same fields in the same order. Some fields are left out of that walk and do not
 * survive a parcel round trip: number, the payment_seller staff pair, the point fields,
 * seller_info, attachments and the promotion fields.
 */
package net.selderix.mcxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.response.AttachmentBean;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Product;

import unnamed.BigDecimalUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Under Gson's default naming, each unannotated field binds to the JSON key spelled like its name,
 * so renaming a field also changes the key it reads.
 */
public class OrderDetail implements Parcelable {
    private String id;              // 订单ID
    private int type;               // 订单类型
    private int retail_type;               // 进销存单据类型
    private String doc_sn;          // 单据号
    private String pos_num;         // 本地单据号
    /**
     * Not parcelled, so it is null on an instance rebuilt from a Parcel; it is only read through
     * getNumber and has no setter.
     */
    private String number;
    @SerializedName("payment_seller_id")
    private String flowBelongStaffId;
    @SerializedName("payment_seller_name")
    private String flowBelongStaffName;
    private int is_vat;             // 是否开发票?1=是，0=否
    private String sale;            // 优惠(%)或（元）
    /**
     * This and the other BigDecimal amounts may be null in the field, since writeValue and
     * readValue keep null. Their getters return bigDecimalOrZero of the field rather than the
     * field itself.
     */
    private BigDecimal free;             // 优惠金额
    private String remark;          // 备注
    /**
     * setShop_id takes an int that widens into this long.
     */
    private long shop_id;           // 出货店铺
    /**
     * Has no setter; only deserialization or the Parcel constructor fill it.
     */
    private long real_shop_id;           // 真实出货店
    private long warehouse_id;
    private String warehouse_name;  // 出货店仓库名称
    private String shop_name;       // 出货店名称
    private String tag;             // 标签
    private String shipping_name;   // 配送方式
    private BigDecimal shipping_price;   // 配送费用
    private String pay_name;        // 支付方式
    private BigDecimal paid_price;       // 已支付
    private BigDecimal last_debt;        // 上次欠款
    private BigDecimal total_paid;       // 应付
    private BigDecimal total_debt;       // 总欠款
    private String currency;        // 货币
    private String exchange_rate;   // 货币汇率
    private String pic_domain;      // 单据缩略图域名
    private String total_quantity;  // 总件数
    private BigDecimal total_price;      // 总金额
    private BigDecimal total_vat;        // 总发票税额
    /**
     * used_point, point_sale and trans_mode are read through getUsedPoint, getPointSale and
     * getTransMode. They are not parcelled, so they come back as 0 after a parcel round trip.
     */
    private int used_point;
    private double point_sale;
    private int trans_mode; // 积分抵扣方式,0：不使用,1:按照总金额，2：手动输入积分，默认 0
    private int show;               // 是否显示订单底部
    private String transaction_id;  // 交易收据编号
    private String goods_quantity;
    private int edit_status;        // -1删除，0未提交（草稿），1提交，2已审核，3已拒绝，11发票已开，12发票已作废，21顾客已公开分享，22顾客已删除分享
    private int pay_status;         // 0未结清，1已结清
    private long ctime;
    private int edit_timeout;       // 0不可编辑，1可编辑
    private String trans_id;        // 交易记录 id
    private String reserve_id;        // 订购单 id
    private String pay_overflow;        // 用户付款超出
    private int goods_status;       // 货品出库状态：0未出货，1出货中，2已出货，3已完结；若出货状态（shipping_status）为已收货，这里恒为已出货
    private int money_status;       // 货品收款状态：0未收款，1部分收款，2已收款，3已完结
    private int shipping_status;    // 订单状态（已收货/未收货/部分收货/完结）
    private String order_quantity_pack;     // 下单总箱数
    private String order_quantity_one;      // 下单总箱数
    private int share_doc;      // 是否分享单据，0未分享，1已分享
    /**
     * Parcelled with writeParcelable and rebuilt with Customer's class loader; null is carried
     * through both ways.
     */
    private Customer customer;      // 顾客
    /**
     * pos_payment and payment_list hold Pay items whose equals compares payment_id only. List
     * lookups such as contains or indexOf therefore match on that id alone.
     */
    private ArrayList<Pay> pos_payment; // 收款方式
    /**
     * Not parcelled; OrderStaff.toStaff turns it into a Staff.
     */
    private OrderStaff seller_info;
    private ArrayList<Pay> payment_list;
    /**
     * Written fully qualified but it is the same dao.Product imported above, which lets
     * getGoods_info return it as List<Product>.
     */
    private ArrayList<net.selderix.mcxd.dao.Product> goods_info; // 商品清单
    private ArrayList<SkuInfo> sku_info;  //sku清单
    /**
     * attachments, promotionCoupon and promotion_ids are not parcelled, so they are null on a copy
     * rebuilt from a Parcel.
     */
    private List<AttachmentBean> attachments;
    @SerializedName("promotion_coupon")
    private PromotionCouponResponse.PromotionCouponBean promotionCoupon;
    private List<Long> promotion_ids;
    public boolean hasPromotionIds() {
        // Null and an empty list both give false, so callers need no separate null check.
        return promotion_ids != null && promotion_ids.size() > 0;
    }

    public String getFlowBelongStaffId() {
        return flowBelongStaffId;
    }

    public void setFlowBelongStaffId(String flowBelongStaffId) {
        this.flowBelongStaffId = flowBelongStaffId;
    }

    public String getFlowBelongStaffName() {
        return flowBelongStaffName;
    }

    public void setFlowBelongStaffName(String flowBelongStaffName) {
        this.flowBelongStaffName = flowBelongStaffName;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentBean> attachments) {
        this.attachments = attachments;
    }

    public PromotionCouponResponse.PromotionCouponBean getPromotionCoupon() {
        return promotionCoupon;
    }

    public void setPromotionCoupon(PromotionCouponResponse.PromotionCouponBean promotionCoupon) {
        this.promotionCoupon = promotionCoupon;
    }

    public String getNumber() {
        return number;
    }

    public int getUsedPoint() {
        return used_point;
    }

    public double getPointSale() {
        return point_sale;
    }

    public int getTransMode() {
        return trans_mode;
    }

    /**
     * Per the field comment the modes are 0, 1 and 2, but no range check is done here, so any int
     * is stored.
     */
    public void setTrans_mode(int mode) {
        this.trans_mode=mode;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getRetail_type() {
        return retail_type;
    }

    public String getDoc_sn() {
        return doc_sn;
    }

    public String getPos_num() {
        return pos_num;
    }

    /**
     * Only the exact value 1 counts. 0 or any other code, such as 2, gives false.
     */
    public boolean isVat() {
        return (is_vat == 1);
    }

    public String getSale() {
        return sale;
    }

    public BigDecimal getFree() {
        return BigDecimalUtils.bigDecimalOrZero(free);
    }

    public String getRemark() {
        return remark;
    }

    public long getShop_id() {
        return shop_id;
    }

    public long getReal_shop_id() {
        return real_shop_id;
    }

    public long getWarehouseId() {
        return warehouse_id;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getTag() {
        return tag;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public BigDecimal getShipping_price() {
        return BigDecimalUtils.bigDecimalOrZero(shipping_price);
    }

    public String getPay_name() {
        return pay_name;
    }

    public BigDecimal getPaid_price() {
        return BigDecimalUtils.bigDecimalOrZero(paid_price);
    }

    public BigDecimal getLast_debt() {
        return BigDecimalUtils.bigDecimalOrZero(last_debt);
    }

    public BigDecimal getTotal_paid() {
        return BigDecimalUtils.bigDecimalOrZero(total_paid);
    }

    public BigDecimal getTotal_debt() {
        return BigDecimalUtils.bigDecimalOrZero(total_debt);
    }

    public String getCurrency() {
        return currency;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    public String getPic_domain() {
        return pic_domain;
    }

    public String getTotal_quantity() {
        return total_quantity;
    }

    public BigDecimal getTotalPrice() {
        return BigDecimalUtils.bigDecimalOrZero(total_price);
    }

    public BigDecimal getTotal_vat() {
        return BigDecimalUtils.bigDecimalOrZero(total_vat);
    }

    public int getShow() {
        return show;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public int getEdit_status() {
        return edit_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public long getCtime() {
        return ctime;
    }

    public int getEdit_timeout() {
        return edit_timeout;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getReserve_id() {
        return reserve_id;
    }

    public String getPay_overflow() {
        return pay_overflow;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public int getMoney_status() {
        return money_status;
    }

    public int getShipping_status() {
        return shipping_status;
    }

    public String getOrder_quantity_pack() {
        return order_quantity_pack;
    }

    public String getOrder_quantity_one() {
        return order_quantity_one;
    }

    public Customer getCustomer() {
        return customer;
    }

    public OrderStaff getSeller_info() {
        return seller_info;
    }

    /**
     * Returns the field itself, not a copy. Edits made by the caller change this order's payments
     * and what is parcelled next.
     */
    public List<Pay> getPosPayment() {
        return pos_payment;
    }

    public List<Pay> getPayment_list(){
        return payment_list;
    }

    /**
     * Returns the stored list directly, which is null when neither JSON nor the parcel supplied
     * one.
     */
    public List<Product> getGoods_info() {
        return goods_info;
    }

    public List<SkuInfo> getSkuInfo() {
        return sku_info;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDoc_sn(String doc_sn) {
        this.doc_sn = doc_sn;
    }

    public void setPos_num(String pos_num) {
        this.pos_num = pos_num;
    }

    public void setIs_vat(int isVat) {
        this.is_vat = isVat;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public void setFree(BigDecimal free) {
        this.free = free;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Takes an int though shop_id is long. The value widens without loss, but ids above
     * Integer.MAX_VALUE cannot be passed through this setter.
     */
    public void setShop_id(int mShopId) {
        this.shop_id = mShopId;
    }

    public void setWarehouse_id(long id) {
        this.warehouse_id = id;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public void setShipping_price(BigDecimal shipping_price) {
        this.shipping_price = shipping_price;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public void setPaid_price(BigDecimal paid_price) {
        this.paid_price = paid_price;
    }

    public void setLast_debt(BigDecimal last_debt) {
        this.last_debt = last_debt;
    }

    public void setTotal_paid(BigDecimal total_paid) {
        this.total_paid = total_paid;
    }

    public void setTotal_debt(BigDecimal total_debt) {
        this.total_debt = total_debt;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setPic_domain(String pic_domain) {
        this.pic_domain = pic_domain;
    }

    public void setTotal_quantity(String total_quantity) {
        this.total_quantity = total_quantity;
    }

    public void setTotalPrice(BigDecimal total_price) {
        this.total_price = total_price;
    }

    public void setTotal_vat(BigDecimal total_vat) {
        this.total_vat = total_vat;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setEdit_status(int edit_status) {
        this.edit_status = edit_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setEdit_timeout(int edit_timeout) {
        this.edit_timeout = edit_timeout;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public void setReserve_id(String reserve_id) {
        this.reserve_id = reserve_id;
    }

    public void setPay_overflow(String pay_overflow) {
        this.pay_overflow = pay_overflow;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public void setMoney_status(int money_status) {
        this.money_status = money_status;
    }

    public void setShipping_status(int shipping_status) {
        this.shipping_status = shipping_status;
    }

    public void setOrder_quantity_pack(String order_quantity_pack) {
        this.order_quantity_pack = order_quantity_pack;
    }

    public void setOrder_quantity_one(String order_quantity_one) {
        this.order_quantity_one = order_quantity_one;
    }

    public int getShare_doc() {
        return share_doc;
    }

    public void setShare_doc(int share_doc) {
        this.share_doc = share_doc;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in this order.
     */
    public void setPosPayment(ArrayList<Pay> posPayment) {
        this.pos_payment = posPayment;
    }

    public String getGoods_quantity() {
        return goods_quantity;
    }

    public void setGoods_quantity(String goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild single instances and arrays
     * from a Parcel. Single instances are delegated to the protected Parcel constructor.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    /**
     * Leaves every field at its default, null or 0, until setters or deserialization fill it.
     */
    public OrderDetail() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no file descriptors among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parcel format. The Parcel constructor reads the same fields in
        // the same sequence, so adding, removing or moving a write without the matching read
        // shifts every later field.
        parcel.writeString(this.id);
        parcel.writeInt(this.type);
        parcel.writeInt(this.retail_type);
        parcel.writeString(this.doc_sn);
        parcel.writeString(this.pos_num);
        parcel.writeInt(this.is_vat);
        parcel.writeString(this.sale);
        // writeValue tags the value's type and accepts null, so a null amount is read back by
        // readValue as null.
        parcel.writeValue(this.free);
        parcel.writeString(this.remark);
        parcel.writeLong(this.shop_id);
        parcel.writeLong(this.real_shop_id);
        parcel.writeLong(this.warehouse_id);
        parcel.writeString(this.warehouse_name);
        parcel.writeString(this.shop_name);
        parcel.writeString(this.tag);
        parcel.writeString(this.shipping_name);
        parcel.writeValue(this.shipping_price);
        parcel.writeString(this.pay_name);
        parcel.writeValue(this.paid_price);
        parcel.writeValue(this.last_debt);
        parcel.writeValue(this.total_paid);
        parcel.writeValue(this.total_debt);
        parcel.writeString(this.currency);
        parcel.writeString(this.exchange_rate);
        parcel.writeString(this.pic_domain);
        parcel.writeString(this.total_quantity);
        parcel.writeValue(this.total_price);
        parcel.writeValue(this.total_vat);
        parcel.writeInt(this.show);
        parcel.writeString(this.transaction_id);
        parcel.writeInt(this.edit_status);
        parcel.writeInt(this.pay_status);
        parcel.writeLong(this.ctime);
        parcel.writeInt(this.edit_timeout);
        parcel.writeString(this.trans_id);
        parcel.writeString(this.reserve_id);
        parcel.writeString(this.pay_overflow);
        // goods_quantity sits here after pay_overflow, not at its declaration position; the read
        // side mirrors this spot.
        parcel.writeString(this.goods_quantity);
        parcel.writeInt(this.goods_status);
        parcel.writeInt(this.money_status);
        parcel.writeInt(this.shipping_status);
        parcel.writeString(this.order_quantity_pack);
        parcel.writeString(this.order_quantity_one);
        parcel.writeInt(this.share_doc);
        // The flags i are passed on, so Customer's own writeToParcel sees the same flags.
        parcel.writeParcelable(this.customer, i);
        // writeTypedList records a null list with a marker, and createTypedArrayList then returns
        // null, so null and empty lists stay distinct.
        parcel.writeTypedList(this.pos_payment);
        parcel.writeTypedList(this.payment_list);
        parcel.writeTypedList(this.goods_info);
        parcel.writeTypedList(this.sku_info);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any change on one side needs the same
     * change on the other.
     */
    protected OrderDetail(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.retail_type = in.readInt();
        this.doc_sn = in.readString();
        this.pos_num = in.readString();
        this.is_vat = in.readInt();
        this.sale = in.readString();
        // readValue returns whatever writeValue stored here, a BigDecimal or null, so the cast
        // passes null through.
        this.free = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.remark = in.readString();
        this.shop_id = in.readLong();
        this.real_shop_id = in.readLong();
        this.warehouse_id = in.readLong();
        this.warehouse_name = in.readString();
        this.shop_name = in.readString();
        this.tag = in.readString();
        this.shipping_name = in.readString();
        this.shipping_price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.pay_name = in.readString();
        this.paid_price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.last_debt = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.total_paid = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.total_debt = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.currency = in.readString();
        this.exchange_rate = in.readString();
        this.pic_domain = in.readString();
        this.total_quantity = in.readString();
        this.total_price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.total_vat = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.show = in.readInt();
        this.transaction_id = in.readString();
        this.edit_status = in.readInt();
        this.pay_status = in.readInt();
        this.ctime = in.readLong();
        this.edit_timeout = in.readInt();
        this.trans_id = in.readString();
        this.reserve_id = in.readString();
        this.pay_overflow = in.readString();
        this.goods_quantity = in.readString();
        this.goods_status = in.readInt();
        this.money_status = in.readInt();
        this.shipping_status = in.readInt();
        this.order_quantity_pack = in.readString();
        this.order_quantity_one = in.readString();
        this.share_doc = in.readInt();
        this.customer = in.readParcelable(Customer.class.getClassLoader());
        this.pos_payment = in.createTypedArrayList(Pay.CREATOR);
        this.payment_list = in.createTypedArrayList(Pay.CREATOR);
        // Each list is rebuilt with its element type's own CREATOR, so Pay, Product and SkuInfo
        // must keep their parcel formats in step with their writeToParcel.
        this.goods_info = in.createTypedArrayList(net.selderix.mcxd.dao.Product.CREATOR);
        this.sku_info = in.createTypedArrayList(SkuInfo.CREATOR);
    }


}
