package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;

/**
 * Asks whether the payment behind a shown pay code has been made.
 */
public class QrCodePayRequest extends SuperRequest {

    private String pay_id;

    public QrCodePayRequest(String payId) {
        this.pay_id = payId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_id);
    }

    public String getPayId() {
        return pay_id;
    }
}
