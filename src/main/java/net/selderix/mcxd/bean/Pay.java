/*
 * Represents one payment entry of an order, made of a payment_id, a display name and a price, and
 * is parcelled inside OrderDetail lists. Identity is payment_id alone, and the is* predicates test
 * fixed negative payment_id values.
 */
package net.selderix.mcxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class Pay implements Parcelable {

    public static final long PAY_TYPE_BALANCE_ID = -1;

    public Long id;
    public String payment_name;
    public BigDecimal price;
    public Long payment_id;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pay)) return false;

        Pay pay = (Pay) o;

        // Two Pays are equal when payment_id matches, whatever their id, name or price. payment_id
        // must be non-null here, or the call throws.
        return payment_id.equals(pay.payment_id);
    }

    @Override
    public int hashCode() {
        // Hashes payment_id only, to stay consistent with equals; a HashSet therefore holds at
        // most one Pay per payment_id.
        return payment_id.hashCode();
    }

    public Pay(Long paymentId, String name, BigDecimal price) {
        this.payment_id = paymentId;
        this.payment_name = name;
        this.price = price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public boolean isDeductible() {
        // Comparing the Long with an int literal unboxes it, so this is a value test: a payment_id
        // of -2L gives true, and a null payment_id throws.
        return payment_id == -2;
    }

    public boolean isBalancePay() {
        return PAY_TYPE_BALANCE_ID == payment_id;
    }

    public boolean isAggregate() {
        // -11 and -12 are the ids isAlipay and isWechat test, and the same values
        // Payment.Pay_AliPay and Pay_Wechat hold.
        return payment_id == -11 || payment_id == -12;
    }

    public boolean isAlipay() {
        return payment_id == -11;
    }

    public boolean isWechat() {
        return payment_id == -12;
    }

    public static final Creator<Pay> CREATOR = new Creator<Pay>() {
        @Override
        public Pay createFromParcel(Parcel in) {
            return new Pay(in);
        }

        @Override
        public Pay[] newArray(int size) {
            return new Pay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // id and payment_id go through writeValue so null Long values survive, and price uses
        // writeSerializable. Pay(Parcel) reads the four fields back in this order.
        parcel.writeValue(this.id);
        parcel.writeString(this.payment_name);
        parcel.writeSerializable(this.price);
        parcel.writeValue(this.payment_id);
    }

    protected Pay(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.payment_name = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.payment_id = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "Pay{" +
            "id=" + id +
            ", payment_name='" + payment_name + '\'' +
            ", price=" + price +
            ", payment_id=" + payment_id +
            '}';
    }
}
