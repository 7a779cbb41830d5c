/*
 * Holds the four string fields of a pay-by-code request and moves them through a Parcel, so the
 * request can travel in an Intent. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them: fee, client_id, mode, pay_code.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pays an amount with a code scanned from the payer's phone.
 */
public class AggregatePayRequest extends SuperRequest {

    private String fee;
    private String client_id;
    private String mode;
    private String pay_code;

    public AggregatePayRequest() {
    }

    /**
     * Any new field must be read here and written in writeToParcel at the same position; otherwise
     * the fields after it are read into the wrong slots.
     */
    protected AggregatePayRequest(Parcel in) {
        fee = in.readString();
        client_id = in.readString();
        mode = in.readString();
        pay_code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fee);
        dest.writeString(client_id);
        dest.writeString(mode);
        dest.writeString(pay_code);
    }

    /**
     * Parcelable needs this creator; it rebuilds the request through the parcel constructor.
     */
    public static final Parcelable.Creator<AggregatePayRequest> CREATOR = new Parcelable.Creator<AggregatePayRequest>() {
        @Override
        public AggregatePayRequest createFromParcel(Parcel in) {
            return new AggregatePayRequest(in);
        }

        @Override
        public AggregatePayRequest[] newArray(int size) {
            return new AggregatePayRequest[size];
        }
    };

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }
}
