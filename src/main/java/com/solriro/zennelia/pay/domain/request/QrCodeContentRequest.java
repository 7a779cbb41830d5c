/*
 * Holds the five string fields of a request for a pay code and parcels them for passing between
 * screens. writeToParcel writes client_id, mode, merchant_host, type and fee in that order. The
 * parcel constructor reads them back in the same order.
 */
package com.solriro.zennelia.pay.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks for a pay code to show to the payer; type is "ZFB" or "WX".
 */
public class QrCodeContentRequest extends SuperRequest {

    private String client_id;
    private String mode;
    private String merchant_host;
    private String type;
    private String fee;

    public QrCodeContentRequest() {
    }

    /**
     * The read order must stay in step with writeToParcel; reordering only one side would swap
     * values, such as type with fee.
     */
    protected QrCodeContentRequest(Parcel in) {
        client_id = in.readString();
        mode = in.readString();
        merchant_host = in.readString();
        type = in.readString();
        fee = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(client_id);
        dest.writeString(mode);
        dest.writeString(merchant_host);
        dest.writeString(type);
        dest.writeString(fee);
    }

    public static final Parcelable.Creator<QrCodeContentRequest> CREATOR = new Parcelable.Creator<QrCodeContentRequest>() {
        @Override
        public QrCodeContentRequest createFromParcel(Parcel in) {
            return new QrCodeContentRequest(in);
        }

        @Override
        public QrCodeContentRequest[] newArray(int size) {
            return new QrCodeContentRequest[size];
        }
    };

    /**
     * Sets client_id, the first field written to the parcel; this class has no getter for it.
     */
    public void setClientId(String clientId) {
        this.client_id = clientId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMerchant_host(String merchant_host) {
        this.merchant_host = merchant_host;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
