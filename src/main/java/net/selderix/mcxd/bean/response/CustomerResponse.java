/*
 * Wraps one Customer, read from the key "info", and can build error-only instances.
 */
package net.selderix.mcxd.bean.response;

import net.selderix.mcxd.dao.Customer;

import com.google.gson.annotations.SerializedName;

public class CustomerResponse extends Response {
    @SerializedName(value = "info")
    public Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Sets only err and msg; customer stays null, so getCustomer returns null on an instance built
     * this way.
     */
    public static CustomerResponse createCustomerResponse(int errorCode, String msg) {
        CustomerResponse customerResponse = new CustomerResponse();
        customerResponse.setErr(errorCode);
        customerResponse.setMsg(msg);
        return customerResponse;
    }
}
