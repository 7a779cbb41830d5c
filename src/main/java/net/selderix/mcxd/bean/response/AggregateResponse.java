/*
 * Turns the raw result object into a list of Payment read from its payment_way field.
 */
package net.selderix.mcxd.bean.response;

import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.Payment;

import unnamed.JsonHelper;
import com.google.gson.JsonObject;

public class AggregateResponse extends Response {

    private JsonObject result;

    public List<Payment> getAggregatePayments() {
        List<Payment> payments = new ArrayList<>();
        // A missing or empty result gives a new empty list instead of null.
        if (result == null || result.size() == 0) return payments;
        return JsonHelper.getInstance().listFromField(result.toString(), "payment_way", Payment.class);
    }
}
