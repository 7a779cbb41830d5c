/*
 * Reply with one page of customers.
 */
package net.selderix.mcxd.bean.response;

import java.util.List;

import net.selderix.mcxd.dao.Customer;

public class CustomersResponse extends Response {

    private int is_last;
    private List<Customer> list;

    public List<Customer> getList() {
        return list;
    }

    /**
     * True only when is_last is exactly 1; 0 or any other value reads as not last.
     */
    public boolean isLast() {
        return is_last == 1;
    }
}
