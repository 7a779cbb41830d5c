package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;

/**
 * Refunds an aggregate payment. The phone is only used on the client, to ask for a verification
 * code (vcode) when the server wants one.
 */
public class RefundPayRequest extends SuperRequest {

    private String pay_id;
    private String phone;
    private String vcode;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_id);
        dest.writeString(phone);
        dest.writeString(vcode);
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
