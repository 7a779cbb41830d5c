package com.solriro.zennelia.pay.domain.request;

import android.os.Parcelable;

/**
 * Base of the payment requests. Their fields are the form fields sent (see PayServiceImpl), and
 * the ones handed to the pay screens travel in an Intent.
 */
public abstract class SuperRequest implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
