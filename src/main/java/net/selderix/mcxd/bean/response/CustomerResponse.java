package net.selderix.mcxd.bean.response;

import net.selderix.mcxd.dao.Customer;

import unnamed.JsonKeyAlias;

public class CustomerResponse extends Response {
    /**
     * Filled from the JSON key "info".
     */
    @JsonKeyAlias(alias = "info")
    public Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Builds an error-only response; customer stays null, so getCustomer returns null.
     */
    public static CustomerResponse createCustomerResponse(int errorCode, String msg) {
        CustomerResponse customerResponse = new CustomerResponse();
        customerResponse.setErr(errorCode);
        customerResponse.setMsg(msg);
        return customerResponse;
    }
}
