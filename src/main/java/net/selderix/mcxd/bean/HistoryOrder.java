/*
 * Holds one order record under its snake_case field names and lets it travel between Android
 * components as a Parcelable. Integer and string flags are turned into booleans by small
 * predicates: type codes, flags equal to 1, nonzero ids, and a negative client_id threshold. The
 * two price getters fall back differently when calc_price is missing. pos_payment stays a raw JSON
 * tree until hasPosPayment parses it. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order, because a Parcel carries no field names.
 */
package net.selderix.mcxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import unnamed.JsonHelper;

public class HistoryOrder implements Parcelable {
    private String id;
    private String from;
    private int type; // 订单类型 1-销售单 2-采购单 6-预收款单 8-盘点单 9-现款销售单
    private String doc_sn;
    private String pos_num;
    private String shop_id;
    private String staff_id;
    /**
     * Signed: values of -51 and below are what isTransferOrder and isLockedTransferOrder test for.
     */
    private long client_id;
    private String client_add_id;
    private String shipping_name;
    private String shipping_price;
    private String pay_name;
    private String currency;
    private String exchange_rate;
    private String transaction_id;
    private String edit_status;
    private String pay_status;
    private String customer_name;
    private String order_pack_num;
    private String goods_quantity;
    /**
     * Preferred price for getTotalPrice; getCalc_price reports it as zero when absent, so the two
     * getters disagree when it is null.
     */
    private BigDecimal calc_price;
    private int is_vat;
    private String tag;
    private String goods_img;
    private BigDecimal paid_price;
    private String show;
    private int goods_status;
    private int money_status;
    private int shipping_status;
    private long ctime;
    private String order_quantity_pack;
    private String trans_id;
    /**
     * Any nonzero value marks the order as a reserve in isReserve; zero means none.
     */
    private long reserve_id;
    private String from_vip;
    private int edit_timeout;
    /**
     * Used only by getTotalPrice, and only when calc_price is null; it has no getter of its own.
     */
    private BigDecimal total_price;
    private int show_attachment_tag;// 订单附件 0:无 1:有
    private int client_type;
    private boolean invoice_printed;
    private boolean distribution_printed;
    private ClientAddress client_address_info;
    private boolean is_printed;
    private int reserve_complete;
    private String remark;
    private double return_quantity;
    private int show_declaration;
    /**
     * Held as an unparsed JSON tree; hasPosPayment decodes it into Pay objects on every call
     * rather than caching a list.
     */
    private JsonElement pos_payment;
    private String number;

    /**
     * Result is true only when decoding yields a non-empty list. A null result, an empty array
     * such as [], or any exception thrown while parsing all give false, for example a JSON object
     * where a list is expected.
     */
    public boolean hasPosPayment() {
        boolean hasPay = false;
        try {
            List<Pay> pays = JsonHelper.getGson().fromJson(pos_payment, new TypeToken<ArrayList<Pay>>() {
            }.getType());
            if (pays != null && pays.size() > 0) {
                hasPay = true;
            }
        } catch (Exception e) {
            hasPay = false;
        }
        return hasPay;
    }

    public int getShow_attachment_tag() {
        return show_attachment_tag;
    }

    public void setShow_attachment_tag(int show_attachment_tag) {
        this.show_attachment_tag = show_attachment_tag;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Like isReserveComplete, isVat and isTimeout, only the exact value 1 is true; 0, 2 or any
     * other number reads as false.
     */
    public boolean showDeclaration() {
        return show_declaration == 1;
    }

    public boolean isReserveComplete() {
        return reserve_complete == 1;
    }

    /**
     * Stores 1 or 0 so that isReserveComplete reads back the same boolean.
     */
    public void setReserve_complete(boolean reserve_complete) {
        this.reserve_complete = reserve_complete ? 1 : 0;
    }

    /**
     * Returns whether return_quantity is positive, not the quantity itself: 0.5 gives true, while
     * 0 or -1 gives false.
     */
    public boolean getReturnQuantity() {
        return return_quantity > 0;
    }

    public ClientAddress getClient_address_info() {
        return client_address_info;
    }

    public void setClient_address_info(ClientAddress client_address_info) {
        this.client_address_info = client_address_info;
    }

    public boolean isPrinted() {
        return is_printed;
    }

    public void setIs_printed(boolean is_printed) {
        this.is_printed = is_printed;
    }

    public boolean isDistribution_printed() {
        return distribution_printed;
    }

    public void setDistribution_printed(boolean distribution_printed) {
        this.distribution_printed = distribution_printed;
    }

    public boolean isInvoice_printed() {
        return invoice_printed;
    }

    public void setInvoice_printed(boolean invoice_printed) {
        this.invoice_printed = invoice_printed;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Falls back to total_price when calc_price is null, so unlike getCalc_price it can return
     * null if both are missing.
     */
    public BigDecimal getTotalPrice() {
        return calc_price == null ? total_price : calc_price;
    }

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getDoc_sn() {
        return doc_sn;
    }

    public String getPos_num() {
        return pos_num;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public long getClient_id() {
        return client_id;
    }

    public String getClient_add_id() {
        return client_add_id;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getEdit_status() {
        return edit_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getOrder_pack_num() {
        return order_pack_num;
    }

    public String getGoods_quantity() {
        return goods_quantity;
    }

    /**
     * Never returns null: a missing calc_price reads as BigDecimal.ZERO, which differs from the
     * fallback in getTotalPrice.
     */
    public BigDecimal getCalc_price() {
        return calc_price == null ? BigDecimal.ZERO : calc_price;
    }

    public boolean isVat() {
        return is_vat == 1;
    }

    public String getTag() {
        return tag;
    }

    public String getGoods_img() {
        return goods_img;
    }

    /**
     * Same null handling as getCalc_price: an absent paid_price is reported as zero.
     */
    public BigDecimal getPaidPrice() {
        return paid_price == null ? BigDecimal.ZERO : paid_price;
    }

    public String getShow() {
        return show;
    }

    public int getShipping_status() {
        return shipping_status;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public int getMoney_status() {
        return money_status;
    }

    /**
     * Any nonzero shipping_status counts as shipping, not just 1.
     */
    public boolean isShipping() {
        return shipping_status != 0;
    }

    public void setShipping_status(int shipping_status) {
        this.shipping_status = shipping_status;
    }

    public long getCtime() {
        return ctime;
    }

    public String getOrder_quantity_pack() {
        return order_quantity_pack;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getFrom_vip() {
        return from_vip;
    }

    public int getEdit_timeout() {
        return edit_timeout;
    }

    /**
     * Compares pay_name with the exact, case-sensitive literal payment_locking.
     */
    public boolean isLocked() {
        return pay_name.equals("payment_locking");
    }

    public boolean isReserve() {
        return reserve_id != 0;
    }

    /**
     * Each type predicate tests one code of the type field; a code outside the five, such as 3,
     * makes all of them return false.
     */
    public boolean isDefault() {
        return type == 1;
    }

    public boolean isAdvance() {
        return type == 6;
    }

    public boolean isCashOrder() {
        return type == 9;
    }

    public boolean isPurchaseOrder() {
        return type == 2;
    }

    public boolean isInventoryOrder() {
        return type == 8;
    }

    public int getType() {
        return type;
    }

    public boolean isTimeout() {
        return edit_timeout == 1;
    }

    public HistoryOrder() {
    }

    /**
     * The threshold is inclusive: client_id -51 gives true, -50 gives false, and any positive id
     * gives false.
     */
    public boolean isTransferOrder() {
        return client_id <= -51;
    }

    /**
     * Requires both the transfer threshold and isLocked, so a transfer order with any other
     * pay_name gives false.
     */
    public boolean isLockedTransferOrder() {
        return client_id <= -51 && isLocked();
    }

    /**
     * Despite the get prefix, returns a boolean that is true only when client_type is 1.
     */
    public boolean getClient_type() {
        return client_type == 1;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; inserting or reordering one read
     * shifts every value after it. The BigDecimal prices travel as Serializable and are cast back
     * here.
     */
    protected HistoryOrder(Parcel in) {
        id = in.readString();
        from = in.readString();
        type = in.readInt();
        doc_sn = in.readString();
        pos_num = in.readString();
        shop_id = in.readString();
        staff_id = in.readString();
        client_id = in.readLong();
        client_add_id = in.readString();
        shipping_name = in.readString();
        shipping_price = in.readString();
        pay_name = in.readString();
        currency = in.readString();
        exchange_rate = in.readString();
        transaction_id = in.readString();
        edit_status = in.readString();
        pay_status = in.readString();
        customer_name = in.readString();
        order_pack_num = in.readString();
        goods_quantity = in.readString();
        calc_price = (BigDecimal) in.readSerializable();
        is_vat = in.readInt();
        tag = in.readString();
        goods_img = in.readString();
        paid_price = (BigDecimal) in.readSerializable();
        show = in.readString();
        goods_status = in.readInt();
        money_status = in.readInt();
        shipping_status = in.readInt();
        ctime = in.readLong();
        order_quantity_pack = in.readString();
        trans_id = in.readString();
        reserve_id = in.readLong();
        from_vip = in.readString();
        edit_timeout = in.readInt();
        total_price = (BigDecimal) in.readSerializable();
        show_attachment_tag = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor; a new field must be added
        // at the same position in both methods.
        dest.writeString(id);
        dest.writeString(from);
        dest.writeInt(type);
        dest.writeString(doc_sn);
        dest.writeString(pos_num);
        dest.writeString(shop_id);
        dest.writeString(staff_id);
        dest.writeLong(client_id);
        dest.writeString(client_add_id);
        dest.writeString(shipping_name);
        dest.writeString(shipping_price);
        dest.writeString(pay_name);
        dest.writeString(currency);
        dest.writeString(exchange_rate);
        dest.writeString(transaction_id);
        dest.writeString(edit_status);
        dest.writeString(pay_status);
        dest.writeString(customer_name);
        dest.writeString(order_pack_num);
        dest.writeString(goods_quantity);
        dest.writeSerializable(calc_price);
        dest.writeInt(is_vat);
        dest.writeString(tag);
        dest.writeString(goods_img);
        dest.writeSerializable(paid_price);
        dest.writeString(show);
        dest.writeInt(goods_status);
        dest.writeInt(money_status);
        dest.writeInt(shipping_status);
        dest.writeLong(ctime);
        dest.writeString(order_quantity_pack);
        dest.writeString(trans_id);
        dest.writeLong(reserve_id);
        dest.writeString(from_vip);
        dest.writeInt(edit_timeout);
        dest.writeSerializable(total_price);
        dest.writeInt(show_attachment_tag);
    }

    /**
     * Android uses this to rebuild orders from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<HistoryOrder> CREATOR = new Creator<HistoryOrder>() {
        @Override
        public HistoryOrder createFromParcel(Parcel in) {
            return new HistoryOrder(in);
        }

        @Override
        public HistoryOrder[] newArray(int size) {
            return new HistoryOrder[size];
        }
    };
}
